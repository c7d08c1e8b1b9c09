/*
 * Stand-in for the bytecode library's class adapter: passes every visit on to cv.
 */
package org.objectweb.asm;

public class ClassAdapter implements ClassVisitor {

    protected ClassVisitor cv;

    public ClassAdapter(ClassVisitor cv) {
        this.cv = cv;
    }

    public MethodVisitor visitMethod(int access, String name, String desc, String signature,
            String[] exceptions) {
        return cv.visitMethod(access, name, desc, signature, exceptions);
    }
}
