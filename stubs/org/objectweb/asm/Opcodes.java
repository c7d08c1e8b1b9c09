/*
 * Stand-in for the bytecode library's opcode constants: a small replacement with only the
 * constants that the thread tools use (org.objectweb.area.thread).
 */
package org.objectweb.asm;

public interface Opcodes {

    int ALOAD = 25;

    int RETURN = 177;

    int INVOKESTATIC = 184;
}
