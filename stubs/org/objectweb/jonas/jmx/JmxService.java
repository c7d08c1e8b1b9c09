/*
 * Stand-in for the host application server's JMX service: the JDK's platform MBean server, in
 * which it registers the server's JVM MBean
 * "jonas:j2eeType=JVM,name=jonas,J2EEServer=jonas" (attribute allThreadsCount).
 */
package org.objectweb.jonas.jmx;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.objectweb.jonas.service.ServiceException;

public class JmxService {

    public interface JVMMBean {
        /** The JVM's live thread count. */
        int getallThreadsCount();
    }

    public static class JVM implements JVMMBean {
        public int getallThreadsCount() {
            return ManagementFactory.getThreadMXBean().getThreadCount();
        }
    }

    public JmxService() throws ServiceException {
        try {
            ObjectName jvm = new ObjectName(getDomainName() + ":j2eeType=JVM,name=" + getJonasServerName()
                    + ",J2EEServer=" + getJonasServerName());
            if (!getJmxServer().isRegistered(jvm)) {
                getJmxServer().registerMBean(new JVM(), jvm);
            }
        } catch (Exception e) {
            throw new ServiceException("can't register the JVM MBean", e);
        }
    }

    public MBeanServer getJmxServer() {
        return ManagementFactory.getPlatformMBeanServer();
    }

    public String getJonasServerName() {
        return "jonas";
    }

    public String getDomainName() {
        return "jonas";
    }
}
