/*
 * Stand-in for the host application server's exception for a deployment descriptor that can't
 * be read.
 */
package org.objectweb.jonas_lib.deployment.api;

public class DeploymentDescException extends Exception {

    public DeploymentDescException(String message, Throwable cause) {
        super(message, cause);
    }
}
