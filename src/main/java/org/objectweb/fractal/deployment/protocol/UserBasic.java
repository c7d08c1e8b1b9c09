package org.objectweb.fractal.deployment.protocol;

/**
 * Returns the name, password and private key path as set.
 */
public class UserBasic implements User {

    protected String name;

    protected String password;

    protected String privateKey;

    public String getUserName() {
        return name;
    }

    public String getUserPassword() {
        return password;
    }

    public String getUserPrivateKey() {
        return privateKey;
    }
}
