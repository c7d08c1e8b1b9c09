/*
 * Fractal attribute controller for a login account: each setter writes the UserBasic field that
 * the matching getUser... method returns, so a change shows up at once to whoever holds the User.
 */
package org.objectweb.fractal.deployment.protocol;

/**
 * Attribute controller for the name, password and privateKey attributes of UserBasic.
 */
public class FcUserBasic extends UserBasic implements UserBasicAttributeController {

    public void setName(final String value) {
        super.name = value;
    }

    public String getName() {
        return super.name;
    }

    public void setPassword(final String value) {
        super.password = value;
    }

    public String getPassword() {
        return super.password;
    }

    public void setPrivateKey(final String value) {
        super.privateKey = value;
    }

    public String getPrivateKey() {
        return super.privateKey;
    }
}
