package org.objectweb.fractal.deployment.protocol;

/**
 * Attribute controller for the port attribute of InternetPortBasic.
 */
public class FcInternetPortBasic extends InternetPortBasic implements
        InternetPortBasicAttributeController {

    public void setPort(final int value) {
        super.port = value;
    }

    public int getPort() {
        return super.port;
    }
}
