/*
 * Stand-in for the bytecode library's class writer: a small replacement that copies the class
 * read by ClassReader and inserts, before an instruction, what an adapter visits before passing
 * that instruction on. javassist moves the branches, exception ranges and debug tables, and
 * rebuilds the stack maps of the methods it changed.
 */
package org.objectweb.asm;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javassist.ClassPool;
import javassist.bytecode.BadBytecode;
import javassist.bytecode.Bytecode;
import javassist.bytecode.ClassFile;
import javassist.bytecode.CodeAttribute;
import javassist.bytecode.MethodInfo;

public class ClassWriter implements ClassVisitor {

    /** Whether the maximum stack size of a changed method is computed again. */
    private final boolean computeMaxs;

    private ClassFile classFile;

    public ClassWriter(boolean computeMaxs) {
        this.computeMaxs = computeMaxs;
    }

    void start(byte[] bytes) {
        classFile = ClassReader.parse(bytes);
    }

    public MethodVisitor visitMethod(int access, String name, String desc, String signature,
            String[] exceptions) {
        for (Iterator methods = classFile.getMethods().iterator(); methods.hasNext();) {
            MethodInfo method = (MethodInfo) methods.next();
            if (method.getName().equals(name) && method.getDescriptor().equals(desc)) {
                return new MethodWriter(method);
            }
        }
        throw new UnsupportedOperationException("no method " + name + desc + " to copy");
    }

    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            classFile.write(new DataOutputStream(bytes));
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Collects the instructions visited for one instruction of the read method.
     */
    class MethodWriter implements MethodVisitor {

        private final MethodInfo method;

        private final List visited = new ArrayList();

        /** Code to insert, by position in the read method. */
        private final TreeMap insertions = new TreeMap();

        MethodWriter(MethodInfo method) {
            this.method = method;
        }

        public void visitInsn(int opcode) {
            visited.add(new Insn(opcode, -1, null, null, null));
        }

        public void visitVarInsn(int opcode, int var) {
            visited.add(new Insn(opcode, var, null, null, null));
        }

        public void visitMethodInsn(int opcode, String owner, String name, String desc) {
            visited.add(new Insn(opcode, -1, owner, name, desc));
        }

        /**
         * The read instruction at pos has been shown to the adapters: it must come last, and
         * what came before it is inserted before it.
         */
        void endInstruction(int pos, Insn read) {
            int last = visited.size() - 1;
            if (last < 0 || !visited.get(last).equals(read)) {
                throw new UnsupportedOperationException(method.getName() + method.getDescriptor()
                        + ": an adapter may only add instructions before one it passes on");
            }
            if (last > 0) {
                Bytecode code = new Bytecode(classFile.getConstPool());
                for (int i = 0; i < last; i++) {
                    ((Insn) visited.get(i)).write(code);
                }
                insertions.put(Integer.valueOf(pos), code.get());
            }
            visited.clear();
        }

        void endMethod() throws BadBytecode {
            if (insertions.isEmpty()) {
                return;
            }
            CodeAttribute code = method.getCodeAttribute();
            // From the end, so the positions still to come are not moved. A branch to pos then
            // lands on the inserted code.
            for (Iterator it = insertions.descendingMap().entrySet().iterator(); it.hasNext();) {
                Map.Entry insertion = (Map.Entry) it.next();
                code.iterator().insert(((Integer) insertion.getKey()).intValue(),
                        (byte[]) insertion.getValue());
            }
            if (computeMaxs) {
                code.computeMaxStack();
            }
            method.rebuildStackMapIf6(ClassPool.getDefault(), classFile);
        }
    }
}
