/*
 * Implemented by FcInternetPortBasic, whose setter writes the int that getInternetPort then
 * returns.
 */
package org.objectweb.fractal.deployment.protocol;

import org.objectweb.fractal.api.control.AttributeController;

/**
 * Attribute interface exposing the port.
 */
public interface InternetPortBasicAttributeController extends AttributeController {

    public void setPort(int value);

    public int getPort();
}
