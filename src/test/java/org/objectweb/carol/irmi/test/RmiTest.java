/*
 * Exercises Java RMI with stub and skeleton classes against a registry created in this JVM on a
 * free loopback port. Remote objects are exported on an anonymous port, bound, and looked up again
 * through a client-side registry reference, so calls go through the stub and the network. Each
 * test unexports what it exported. The skeleton is also driven directly with a recording
 * RemoteCall proxy, to check how it selects a method by number or by hash.
 */
package org.objectweb.carol.irmi.test;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RemoteCall;
import java.rmi.server.SkeletonMismatchException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RmiTest {

    /**
     * The registry's port, found free at startup.
     */
    static int port;
    static Registry registry;

    @BeforeAll
    static void startRegistry() throws Exception {
        // Exported references name the loopback address, so the stubs handed to clients connect to
        // 127.0.0.1.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        // Binding port 0 lets the system pick a free port; closing the socket releases it so the
        // registry can take it.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        registry = LocateRegistry.createRegistry(port);
    }

    @AfterAll
    static void stopRegistry() throws Exception {
        // A forced unexport, so the registry's listener does not outlive the tests.
        UnicastRemoteObject.unexportObject(registry, true);
    }

    /** Exports impl, binds it and returns what a client looks up. */
    static Remote serve(Remote impl, String name) throws Exception {
        // rebind replaces any earlier binding of the name, and the lookup goes through a fresh
        // registry reference as a client's would.
        registry.rebind(name, UnicastRemoteObject.exportObject(impl, 0));
        return LocateRegistry.getRegistry("127.0.0.1", port).lookup(name);
    }

    @Test
    void arithmeticRunsOnTheServerThroughTheStub() throws Exception {
        RMathImpl impl = new RMathImpl();
        RMath math = (RMath) serve(impl, "math");
        try {
            assertInstanceOf(RMathImpl_Stub.class, math);
            // 100 + 100 as bytes must give 200, not -56, so the sum is not narrowed back to byte.
            assertEquals(200, math.add((byte) 100, (byte) 100));
            // 'a' is 97 and 'b' is 98, so the char sum is 195.
            assertEquals(195, math.add('a', 'b'));
            assertEquals(4.5, math.add(2.25, 2.25));
            assertEquals(1.5f, math.add(1f, 0.5f));
            assertEquals(7, math.add(3, 4));
            // Each operand is beyond the int range, and the sum 5000000000 must come back whole.
            assertEquals(5000000000L, math.add(2500000000L, 2500000000L));
            assertEquals("ab", math.add("a", "b"));
            // 30000 + 30000 = 60000 is above short's maximum of 32767, so the result must be wider
            // than short.
            assertEquals(60000, math.add((short) 30000, (short) 30000));
            // Integer division truncates: 7 / 2 is 3.
            assertEquals(3, math.div(7, 2));
            // The runtime rethrows the server's own exception, its trace starting in RMathImpl.div.
            ArithmeticException e = assertThrows(ArithmeticException.class, () -> math.div(1, 0));
            assertEquals(RMathImpl.class.getName() + ".div",
                e.getStackTrace()[0].getClassName() + "." + e.getStackTrace()[0].getMethodName());
        } finally {
            // Unexported even when an assertion fails.
            UnicastRemoteObject.unexportObject(impl, true);
        }
    }

    @Test
    void removeUnexportsTheRemover() throws Exception {
        Remover remover = (Remover) serve(new RemoverImpl(), "remover");
        // The first call unexports the object on the server, so the same stub then fails with
        // NoSuchObjectException.
        remover.remove();
        assertThrows(NoSuchObjectException.class, remover::remove);
    }

    @Test
    void skeletonRunsRemoveForItsNumberOrHashOnly() throws Exception {
        final List calls = new ArrayList();
        // A RemoteCall proxy that records each method called on it as the name plus its arguments,
        // and returns null.
        RemoteCall call = (RemoteCall) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { RemoteCall.class }, (proxy, method, args) -> {
                calls.add(method.getName() + (args == null ? "" : Arrays.asList(args)));
                return null;
            });
        RemoverImpl_Skel skel = new RemoverImpl_Skel();
        long interfaceHash = 6050463679874269973L, removeHash = -5013858639939630501L;
        // Not exported: had remove() run, it would throw NoSuchObjectException instead.
        RemoverImpl idle = new RemoverImpl();
        // Method number 0 with a hash other than the interface hash is a mismatch, number 1 is out
        // of range, and -1 selects by hash, but the interface hash is no method's hash. None of
        // these reach the call object.
        assertThrows(SkeletonMismatchException.class, () -> skel.dispatch(idle, call, 0, removeHash));
        assertThrows(UnmarshalException.class, () -> skel.dispatch(idle, call, 1, interfaceHash));
        assertThrows(UnmarshalException.class, () -> skel.dispatch(idle, call, -1, interfaceHash));
        assertEquals(List.of(), calls);

        // The two accepted ways to name remove: number 0 with the interface hash, or -1 with
        // remove's own hash.
        long[][] ways = { { 0, interfaceHash }, { -1, removeHash } };
        for (long[] way : ways) {
            // A fresh exported object on each pass, since a successful dispatch unexports it.
            RemoverImpl impl = new RemoverImpl();
            Remover client = (Remover) UnicastRemoteObject.exportObject(impl, 0);
            calls.clear();
            skel.dispatch(impl, call, (int) way[0], way[1]);
            // The skeleton releases the argument stream and then asks for a result stream with
            // true, the flag of a normal return.
            assertEquals(List.of("releaseInputStream", "getResultStream[true]"), calls);
            // The client stub now fails, which shows that remove ran on impl.
            assertThrows(NoSuchObjectException.class, client::remove);
        }
    }

    @Test
    void traceKeepsTheStackWhereItWasMade() {
        // The Trace is created inside made, so that frame must appear in its text.
        Trace trace = made();
        String text = trace.toString();
        assertTrue(text.startsWith("java.lang.Throwable") && text.contains("RmiTest.made("), text);
        // A second toString returns the very same String instance, so the text is built once and
        // kept.
        assertSame(text, trace.toString());
    }

    private static Trace made() {
        return new Trace();
    }
}
