package org.objectweb.fractal.deployment.protocol;

import org.objectweb.fractal.api.control.AttributeController;

/**
 * Attribute interface exposing the user's name, password and private key path.
 */
public interface UserBasicAttributeController extends AttributeController {

    public void setName(String value);

    public String getName();

    public void setPassword(String value);

    public String getPassword();

    public void setPrivateKey(String value);

    public String getPrivateKey();
}
