/*
 * Remote handle for an account. It keeps the Integer primary key read from the remote object and
 * rebuilds the reference by narrowing the home from the stored home handle and calling
 * findByPrimaryKey.
 */
package org.objectweb.jonas_gen.eb;

import eb.AccountHome;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.rmi.PortableRemoteObject;

import org.objectweb.carol.rmi.exception.RmiUtility;
import org.objectweb.jonas_ejb.container.JEntityHandle;

public class JOnASAccountImpl21832599253Handle extends JEntityHandle {

    public JOnASAccountImpl21832599253Handle(JOnASAccountImpl21832599253Remote h) {
        super(h);

        try {
            pk = (Integer) h.getPrimaryKey();
        } catch (Exception _e_) {
            // When the key cannot be read, the handle keeps a null key.
            pk = null;
        }
    }

    public EJBObject getEJBObject() throws RemoteException {
        try {
            Object ref = null;
            AccountHome home = null;
            try {
                // narrow, not a plain cast, converts the home from the home handle.
                home = (AccountHome) PortableRemoteObject.narrow(this.homehandle.getEJBHome(), AccountHome.class);
                ref = home.findByPrimaryKey((Integer) pk);
            } catch (Exception e) {
                throw new RemoteException("JOnASAccountImpl21832599253Handle.getEJBObject(): " + e, e);
            }
            return (EJBObject) ref;
        } catch (RemoteException e) {
            // If rethrowRmiException returns normally, the original RemoteException is still
            // thrown.
            RmiUtility.rethrowRmiException(e);
            throw e;
        }
    }
}
