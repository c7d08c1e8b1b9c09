/*
 * Stand-in for the bytecode library's class visitor: a small replacement with only the member
 * that the thread tools use.
 */
package org.objectweb.asm;

public interface ClassVisitor {

    /**
     * Visits a method of the class; the returned visitor sees its instructions.
     */
    MethodVisitor visitMethod(int access, String name, String desc, String signature,
            String[] exceptions);
}
