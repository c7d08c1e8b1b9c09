/*
 * Stand-in for the bytecode library's method adapter: passes every visit on to mv.
 */
package org.objectweb.asm;

public class MethodAdapter implements MethodVisitor {

    protected MethodVisitor mv;

    public MethodAdapter(MethodVisitor mv) {
        this.mv = mv;
    }

    public void visitInsn(int opcode) {
        mv.visitInsn(opcode);
    }

    public void visitVarInsn(int opcode, int var) {
        mv.visitVarInsn(opcode, var);
    }

    public void visitMethodInsn(int opcode, String owner, String name, String desc) {
        mv.visitMethodInsn(opcode, owner, name, desc);
    }
}
