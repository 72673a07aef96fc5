/*
 * A JCA resource adapter whose start attaches to an MBean server and registers the alarm manager
 * singleton under its object name. It reuses the first server that MBeanServerFactory finds, or
 * creates one if there is none. Each registered name is recorded, and stop unregisters every
 * recorded name. JMX registration errors are printed to standard error rather than thrown. The
 * inbound endpoint hooks do nothing, and no XA resources are offered.
 */
package org.ow2.jasmine.interfaces.jmx;

import java.util.ArrayList;
import java.util.List;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;
import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.ResourceAdapterInternalException;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.xa.XAResource;

import org.ow2.jasmine.interfaces.jmx.alarms.JMXAlarmManager;

public class JMXResourceAdapter implements ResourceAdapter
{

    /**
     * Set only by start, so stop and register need start to have run first.
     */
    private MBeanServer server;

    /**
     * Names that stop will unregister. A name is added even when its registration printed an
     * error, so stop may then report it as not found.
     */
    private List<ObjectName> names = new ArrayList<ObjectName>();

    public void start(final BootstrapContext bootstrapContext) throws ResourceAdapterInternalException
    {
        // Reuse the first existing MBean server, or create one if none exists
        List<MBeanServer> servers = MBeanServerFactory.findMBeanServer(null);
        if (servers.size() > 0)
        {
            server = servers.get(0);
        }
        else
        {
            server = MBeanServerFactory.createMBeanServer(null);
        }

        register(JMXAlarmManager.getInstance(), JMXAlarmManager.getObjectName());
        // The name is recorded after the register call, so stop unregisters it along with any
        // other recorded names.
        names.add(JMXAlarmManager.getObjectName());
    }

    public void stop()
    {
        for (ObjectName name : names)
        {
            try
            {
                // Failures are caught for each name in turn, so one bad name does not keep the
                // remaining names from being unregistered.
                server.unregisterMBean(name);
            }
            catch (InstanceNotFoundException e)
            {
                System.err.println("Unable to unregister a name of a JMX external interface: " + name);
                e.printStackTrace();
            }
            catch (MBeanRegistrationException e)
            {
                System.err.println("Unable to unregister a name of a JMX external interface: " + name);
                e.printStackTrace();
            }
        }
    }

    private void register(final Object object, final ObjectName name)
    {
        try
        {
            // An MBean already under this name is removed first, so registering replaces it
            // instead of failing with InstanceAlreadyExistsException.
            if (server.isRegistered(name))
            {
                server.unregisterMBean(name);
            }
            server.registerMBean(object, name);
        }
        catch (InstanceNotFoundException e)
        {
            System.err.println("Unable to register a name of a JMX external interface: " + name);
            e.printStackTrace();
        }
        catch (InstanceAlreadyExistsException e)
        {
            System.err.println("Unable to register a name of a JMX external interface: " + name);
            e.printStackTrace();
        }
        catch (MBeanRegistrationException e)
        {
            System.err.println("Unable to register a name of a JMX external interface: " + name);
            e.printStackTrace();
        }
        catch (NotCompliantMBeanException e)
        {
            System.err.println("Unable to register a name of a JMX external interface: " + name);
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so no message endpoints are ever activated or deactivated.
     */
    public void endpointActivation(final MessageEndpointFactory messageEndpointFactory,
        final ActivationSpec activationSpec) throws ResourceException
    {
    }

    public void endpointDeactivation(final MessageEndpointFactory messageEndpointFactory,
        final ActivationSpec activationSpec)
    {
    }

    public XAResource[] getXAResources(final ActivationSpec[] activationSpecs) throws ResourceException
    {
        // Returns null, which gives no XA resources for transaction recovery.
        return null;
    }

}
