package org.objectweb.fractal.deployment.protocol;

/**
 * Returns the port as set.
 */
public class InternetPortBasic implements InternetPort {

    protected int port;

    public int getInternetPort() {
        return port;
    }
}
