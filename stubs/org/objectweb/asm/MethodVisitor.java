/*
 * Stand-in for the bytecode library's method visitor: a small replacement with only the members
 * that the thread tools use. Opcodes are the JVM's; a local variable instruction is always given
 * in its long form (ALOAD 0 for aload_0).
 */
package org.objectweb.asm;

public interface MethodVisitor {

    /**
     * Visits an instruction without operand, such as RETURN.
     */
    void visitInsn(int opcode);

    /**
     * Visits a load or store of a local variable, or RET.
     */
    void visitVarInsn(int opcode, int var);

    /**
     * Visits a method call; owner is an internal name such as java/lang/Thread.
     */
    void visitMethodInsn(int opcode, String owner, String name, String desc);
}
