/*
 * Server-side dispatcher for the single remove operation: it checks the call identity, runs remove
 * on the target and acknowledges a normal, empty return. A negative opnum means the call names its
 * method by hash, while a non-negative one must come with interfaceHash.
 */
package org.objectweb.carol.irmi.test;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class RemoverImpl_Skel implements Skeleton {
    private static final Operation[] operations = {
        new Operation("void remove()")
    };

    private static final long interfaceHash = 6050463679874269973L;

    public void dispatch(Remote obj, RemoteCall theCall, int opnum,
                         long hash)
        throws Exception {
        // Only one hash is accepted for the negative case, and it maps to operation 0; any other
        // hash is rejected.
        if (opnum < 0) {
            if (hash == -5013858639939630501L) {
                opnum = 0;
            } else {
                throw new UnmarshalException("invalid method hash");
            }
        } else if (hash != interfaceHash)
            throw new SkeletonMismatchException("interface hash mismatch");
        // Throws ClassCastException if the exported object is not a RemoverImpl.
        RemoverImpl server = (RemoverImpl) obj;
        switch (opnum) {
        case 0:
            // remove takes no arguments, so the input stream is released before the method runs.
            theCall.releaseInputStream();
            server.remove();
            try {
                // true signals a normal return, and nothing is written after it because remove
                // returns void.
                theCall.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        default:
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations() {
        // Returns a copy so callers cannot alter the shared static table.
        return operations.clone();
    }
}
