/*
 * Supplies a port number; InternetProtocol holds one bound as "port".
 */
package org.objectweb.fractal.deployment.protocol;

public interface InternetPort {

    public int getInternetPort();
}
