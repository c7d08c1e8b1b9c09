/*
 * Stand-in for the component API's BindingController: binds, looks up, lists and unbinds a
 * component's client interfaces by name.
 */
package org.objectweb.fractal.api.control;

import org.objectweb.fractal.api.NoSuchInterfaceException;

public interface BindingController {

    String[] listFc();

    Object lookupFc(String clientItfName) throws NoSuchInterfaceException;

    void bindFc(String clientItfName, Object serverItf)
            throws NoSuchInterfaceException, IllegalBindingException;

    void unbindFc(String clientItfName) throws NoSuchInterfaceException;
}
