/*
 * Stand-in replacement for javax.rmi.PortableRemoteObject, gone from JDK 17: only the member the
 * project calls, unexporting through the JDK's own RMI runtime.
 */
package javax.rmi;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;

public class PortableRemoteObject {

    /**
     * Takes the object out of the runtime at once, even while a call to it (such as the one that
     * asks for its removal) is still running; NoSuchObjectException if it was not exported.
     */
    public static void unexportObject(Remote obj) throws NoSuchObjectException {
        UnicastRemoteObject.unexportObject(obj, true);
    }
}
