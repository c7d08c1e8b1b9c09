/*
 * Stand-in for the host application server's service manager: it holds the JMX service and
 * starts the services named in jonas.base/conf/services.properties, handing each the
 * properties "jonas.service.<name>.*" as its Context.
 */
package org.objectweb.jonas.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.objectweb.jonas.jmx.JmxService;

public class ServiceManager {

    private static ServiceManager instance = null;

    private JmxService jmxService = null;

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    public synchronized Object getJmxService() throws ServiceException {
        if (jmxService == null) {
            jmxService = new JmxService();
        }
        return jmxService;
    }

    /**
     * Reads jonas.base/conf/services.properties; for each name of "jonas.services", creates the
     * class "jonas.service.<name>.class", then calls init with its Context and start.
     */
    public void startServices() throws Exception {
        Properties props = new Properties();
        InputStream in = new FileInputStream(
                new File(System.getProperty("jonas.base"), "conf/services.properties"));
        try {
            props.load(in);
        } finally {
            in.close();
        }
        StringTokenizer names = new StringTokenizer(props.getProperty("jonas.services", ""), " ,");
        while (names.hasMoreTokens()) {
            String prefix = "jonas.service." + names.nextToken() + ".";
            final Properties serviceProps = new Properties();
            for (Iterator it = props.keySet().iterator(); it.hasNext();) {
                String key = (String) it.next();
                if (key.startsWith(prefix)) {
                    serviceProps.put(key, props.getProperty(key));
                }
            }
            AbsServiceImpl service = (AbsServiceImpl) Class.forName(props.getProperty(prefix + "class"))
                    .getDeclaredConstructor().newInstance();
            // A Context whose lookup reads the service's properties; no naming provider behind it.
            service.init(new InitialContext(true) {
                public Object lookup(String name) throws NamingException {
                    Object value = serviceProps.get(name);
                    if (value == null) {
                        throw new NameNotFoundException(name);
                    }
                    return value;
                }
            });
            service.start();
        }
    }
}
