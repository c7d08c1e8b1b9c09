/*
 * Stand-in for the component API's IllegalBindingException: thrown when a binding is refused,
 * such as a server interface of the wrong type.
 */
package org.objectweb.fractal.api.control;

public class IllegalBindingException extends Exception {

    public IllegalBindingException(String msg) {
        super(msg);
    }
}
