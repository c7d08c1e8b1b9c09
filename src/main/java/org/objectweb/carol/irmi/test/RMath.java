package org.objectweb.carol.irmi.test;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote arithmetic: one add for each argument type and an integer division. The signatures are
 * those the stub names, so the runtime's per-method hashes match the stub's.
 */
public interface RMath extends Remote {

    int add(byte i, byte j) throws RemoteException;

    int add(char i, char j) throws RemoteException;

    double add(double i, double j) throws RemoteException;

    float add(float i, float j) throws RemoteException;

    int add(int i, int j) throws RemoteException;

    long add(long i, long j) throws RemoteException;

    String add(String i, String j) throws RemoteException;

    int add(short i, short j) throws RemoteException;

    /**
     * A zero divisor ends in the ArithmeticException of the integer division.
     */
    int div(int i, int j) throws RemoteException;
}
