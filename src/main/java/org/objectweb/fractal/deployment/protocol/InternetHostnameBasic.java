package org.objectweb.fractal.deployment.protocol;

/**
 * Returns the host name as set.
 */
public class InternetHostnameBasic implements InternetHostname {

    protected String hostname;

    public String getInternetHostname() {
        return hostname;
    }
}
