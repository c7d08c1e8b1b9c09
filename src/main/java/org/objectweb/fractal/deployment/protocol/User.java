package org.objectweb.fractal.deployment.protocol;

/**
 * The account a protocol logs in with. An empty or null private key means password login.
 */
public interface User {

    public String getUserName();

    public String getUserPassword();

    /** Path of the private key file. */
    public String getUserPrivateKey();
}
