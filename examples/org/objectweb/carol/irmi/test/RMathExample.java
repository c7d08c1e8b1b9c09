/*
 * Runs an RMI server and its client in one JVM. The server half creates a registry on the port and
 * exports RMathImpl and RemoverImpl. The client half looks both up through a registry stub and
 * calls each add overload, div and remove.
 */
package org.objectweb.carol.irmi.test;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Example: a server exports an RMathImpl and a RemoverImpl on loopback with a registry on the
 * port given (1099 by default); a client in the same run looks them up and calls them.
 */
public class RMathExample {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 1099;
        // Set before any export, so the exported stubs carry the loopback address.
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");

        // server
        Registry registry = LocateRegistry.createRegistry(port);
        RMathImpl mathImpl = new RMathImpl();
        RemoverImpl removerImpl = new RemoverImpl();
        // Port 0 lets the RMI runtime pick the port of each exported object.
        registry.rebind("RMath", UnicastRemoteObject.exportObject(mathImpl, 0));
        registry.rebind("Remover", UnicastRemoteObject.exportObject(removerImpl, 0));

        // client
        Registry server = LocateRegistry.getRegistry("127.0.0.1", port);
        RMath math = (RMath) server.lookup("RMath");
        System.out.println("client stub: " + math.getClass().getName());
        // The byte overload returns int, so 100 + 100 gives 200 without wrapping; likewise 30000 +
        // 30000 gives 60000 for short.
        System.out.println("add(byte 100, byte 100) = " + math.add((byte) 100, (byte) 100));
        // The chars add as their codes: 97 + 98 = 195.
        System.out.println("add('a', 'b') = " + math.add('a', 'b'));
        System.out.println("add(2.25, 2.25) = " + math.add(2.25, 2.25));
        System.out.println("add(1f, 0.5f) = " + math.add(1f, 0.5f));
        System.out.println("add(3, 4) = " + math.add(3, 4));
        // 5000000000 is above the int range, which the long overload keeps.
        System.out.println("add(2500000000L, 2500000000L) = " + math.add(2500000000L, 2500000000L));
        System.out.println("add(\"remote \", \"math\") = " + math.add("remote ", "math"));
        System.out.println("add(short 30000, short 30000) = " + math.add((short) 30000, (short) 30000));
        System.out.println("div(7, 2) = " + math.div(7, 2));
        try {
            math.div(1, 0);
        } catch (ArithmeticException e) {
            // The server's exception reaches the client with its stack, so the first frame is the
            // server's div.
            System.out.println("div(1, 0) threw " + e + " at " + e.getStackTrace()[0]);
        }
        Remover remover = (Remover) server.lookup("Remover");
        remover.remove();
        System.out.println("remove() returned");
        try {
            // The catch expects the first remove to have taken the remover out of export.
            remover.remove();
        } catch (java.rmi.NoSuchObjectException e) {
            System.out.println("remove() again threw " + e);
        }

        // Passing true unexports even with calls in progress; unexporting also lets the JVM's RMI
        // threads end.
        UnicastRemoteObject.unexportObject(mathImpl, true);
        UnicastRemoteObject.unexportObject(registry, true);
    }
}
