/*
 * Stand-in for the host application server's loader manager: the applications' loader is the
 * loader of the host's own classes.
 */
package org.objectweb.jonas.server;

import javax.naming.NamingException;

public class LoaderManager {

    private static LoaderManager instance = null;

    public static synchronized LoaderManager getInstance() {
        if (instance == null) {
            instance = new LoaderManager();
        }
        return instance;
    }

    /**
     * Declares NamingException, as its caller expects of the host; this stand-in never throws it.
     */
    public ClassLoader getAppsLoader() throws NamingException {
        return LoaderManager.class.getClassLoader();
    }
}
