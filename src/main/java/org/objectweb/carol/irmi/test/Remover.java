package org.objectweb.carol.irmi.test;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This interface contains methods which must be available remotely.
 */
public interface Remover extends Remote {
    /**
     * Every remote method must declare RemoteException for RMI to accept the interface.
     */
    void remove()
        throws RemoteException;
}
