package org.objectweb.fractal.deployment.protocol;

import org.objectweb.fractal.deployment.util.LoggedDeployment;

/**
 * Base of the protocols that reach a host over the network: the account, the host name and the
 * port are bound as "user", "hostname" and "port".
 */
public abstract class InternetProtocol extends LoggedDeployment implements Protocol {

    protected User user;

    protected InternetHostname hostname;

    protected InternetPort port;
}
