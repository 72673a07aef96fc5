/*
 * Checks that the resource adapter registers the alarm manager under its fixed object name on
 * start and removes it on stop. Each test gets a fresh MBean server before it runs and releases it
 * afterwards, so no registration carries over.
 */
package org.ow2.jasmine.interfaces.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.timer.Timer;
import javax.resource.spi.ResourceAdapter;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.ow2.jasmine.interfaces.jmx.alarms.JMXAlarmManager;

public class JMXResourceAdapterTest
{

    private MBeanServer server;

    private final ObjectName name = JMXAlarmManager.getObjectName();

    @Before
    public void createServer()
    {
        // The adapter takes the first MBean server found, which is this one
        server = MBeanServerFactory.createMBeanServer();
    }

    @After
    public void releaseServer()
    {
        // Releasing removes the server from the factory's list, so the next test's adapter finds
        // the new server and not this one.
        MBeanServerFactory.releaseMBeanServer(server);
    }

    @Test
    public void serverStartsTheDescribedAdapterWhichRegistersTheAlarmManagerUntilStopped() throws Exception
    {
        // Create the adapter as the server does: from the class that ra.xml names
        String adapterClass = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(getClass().getResourceAsStream("/META-INF/ra.xml"))
            .getElementsByTagName("resourceadapter-class").item(0).getTextContent().trim();
        // Creating the adapter by name checks that ra.xml names a ResourceAdapter class with a
        // public no-argument constructor.
        ResourceAdapter adapter = (ResourceAdapter) Class.forName(adapterClass).newInstance();

        adapter.start(null);
        assertTrue(server.isRegistered(name));
        adapter.stop();
        assertFalse(server.isRegistered(name));
    }

    @Test
    public void startReplacesAnMBeanUnderTheNameAndStopSkipsANameNoLongerRegistered() throws Exception
    {
        // Any MBean under the name will do here. The class-name check below shows that start
        // replaces it with the manager.
        server.registerMBean(new Timer(), name);
        JMXResourceAdapter adapter = new JMXResourceAdapter();

        adapter.start(null);
        assertEquals(JMXAlarmManager.class.getName(), server.getObjectInstance(name).getClassName());

        // The manager is removed behind the adapter's back, so stop must not fail on a name that
        // is no longer registered.
        server.unregisterMBean(name);
        adapter.stop();
        assertFalse(server.isRegistered(name));
    }

}
