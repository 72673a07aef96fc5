package org.ow2.jasmine.interfaces.jmx.alarms;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * The alarm manager, of which there is one instance, registered under one fixed name.
 */
public final class JMXAlarmManager implements JMXAlarmManagerMBean
{

    private static final JMXAlarmManager INSTANCE = new JMXAlarmManager();

    private static final ObjectName OBJECT_NAME;

    static
    {
        try
        {
            OBJECT_NAME = new ObjectName(JMXAlarmManager.class.getPackage().getName() + ":type=JMXAlarmManager");
        }
        catch (MalformedObjectNameException e)
        {
            // The name is fixed, so this only happens if it is miswritten here
            throw new IllegalStateException(e);
        }
    }

    private JMXAlarmManager()
    {
    }

    public static JMXAlarmManager getInstance()
    {
        return INSTANCE;
    }

    public static ObjectName getObjectName()
    {
        return OBJECT_NAME;
    }

}
