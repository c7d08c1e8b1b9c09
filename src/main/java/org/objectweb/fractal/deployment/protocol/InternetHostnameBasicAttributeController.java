/*
 * Implemented by FcInternetHostnameBasic, whose setter writes the field that getInternetHostname
 * then returns.
 */
package org.objectweb.fractal.deployment.protocol;

import org.objectweb.fractal.api.control.AttributeController;

/**
 * Attribute interface exposing the host name.
 */
public interface InternetHostnameBasicAttributeController extends AttributeController {

    public void setHostname(String value);

    public String getHostname();
}
