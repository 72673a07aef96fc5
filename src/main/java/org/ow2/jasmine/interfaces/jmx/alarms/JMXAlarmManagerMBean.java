package org.ow2.jasmine.interfaces.jmx.alarms;

/**
 * Management interface of the alarm manager: being its standard MBean interface lets the resource
 * adapter register the manager in an MBean server.
 */
public interface JMXAlarmManagerMBean
{
}
