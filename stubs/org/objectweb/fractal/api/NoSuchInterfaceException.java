/*
 * Stand-in for the component API's NoSuchInterfaceException: thrown when an interface name is
 * unknown to a component.
 */
package org.objectweb.fractal.api;

public class NoSuchInterfaceException extends Exception {

    public NoSuchInterfaceException(String msg) {
        super(msg);
    }
}
