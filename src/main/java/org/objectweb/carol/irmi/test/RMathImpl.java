package org.objectweb.carol.irmi.test;

/**
 * Server side of RMath. It implements the remote interface directly, so once exported the
 * runtime hands clients an RMathImpl_Stub.
 */
public class RMathImpl implements RMath {

    public int add(byte i, byte j) {
        return i + j;
    }

    public int add(char i, char j) {
        return i + j;
    }

    public double add(double i, double j) {
        return i + j;
    }

    public float add(float i, float j) {
        return i + j;
    }

    public int add(int i, int j) {
        return i + j;
    }

    public long add(long i, long j) {
        return i + j;
    }

    public String add(String i, String j) {
        return i + j;
    }

    public int add(short i, short j) {
        return i + j;
    }

    public int div(int i, int j) {
        return i / j;
    }
}
