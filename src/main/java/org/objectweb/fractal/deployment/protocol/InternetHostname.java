/*
 * Supplies a host name; InternetProtocol holds one bound as "hostname".
 */
package org.objectweb.fractal.deployment.protocol;

public interface InternetHostname {

    public String getInternetHostname();
}
