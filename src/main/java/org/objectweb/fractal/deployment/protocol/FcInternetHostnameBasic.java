package org.objectweb.fractal.deployment.protocol;

/**
 * Attribute controller for the hostname attribute of InternetHostnameBasic.
 */
public class FcInternetHostnameBasic extends InternetHostnameBasic implements
        InternetHostnameBasicAttributeController {

    public void setHostname(final String value) {
        super.hostname = value;
    }

    public String getHostname() {
        return super.hostname;
    }
}
