package org.objectweb.carol.irmi.test;

import java.rmi.NoSuchObjectException;

import javax.rmi.PortableRemoteObject;

/**
 * Remover implementation that unexports itself when removed.
 */
public class RemoverImpl implements Remover {
    /**
     * After this returns, the object no longer accepts remote calls; it throws
     * NoSuchObjectException if it was not exported.
     */
    public void remove() throws NoSuchObjectException {
        PortableRemoteObject.unexportObject(this);
    }
}
