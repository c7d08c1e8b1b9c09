/*
 * Stand-in for the host application server's ServiceException: what a service's lifecycle
 * throws when it fails.
 */
package org.objectweb.jonas.service;

public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
