/*
 * Stand-in for the bytecode library's class reader: a small replacement that reads the class
 * file with javassist and shows each method and its instructions to a visitor. Instructions of a
 * kind that no visitor method takes are not shown and stay as they are. Debug information is
 * always kept.
 */
package org.objectweb.asm;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javassist.bytecode.BadBytecode;
import javassist.bytecode.ClassFile;
import javassist.bytecode.CodeAttribute;
import javassist.bytecode.CodeIterator;
import javassist.bytecode.ExceptionsAttribute;
import javassist.bytecode.MethodInfo;
import javassist.bytecode.SignatureAttribute;

public class ClassReader {

    private final byte[] bytes;

    public ClassReader(InputStream is) throws IOException {
        bytes = is.readAllBytes();
    }

    static ClassFile parse(byte[] bytes) {
        try {
            return new ClassFile(new DataInputStream(new ByteArrayInputStream(bytes)));
        } catch (IOException e) {
            throw new IllegalArgumentException("not a class file", e);
        }
    }

    public void accept(ClassVisitor cv, boolean skipDebug) {
        ClassFile classFile = parse(bytes);
        // The ClassWriter at the end of the adapter chain copies the class and applies what the
        // adapters add to it.
        ClassVisitor last = cv;
        while (last instanceof ClassAdapter) {
            last = ((ClassAdapter) last).cv;
        }
        if (last instanceof ClassWriter) {
            ((ClassWriter) last).start(bytes);
        }
        for (Iterator methods = classFile.getMethods().iterator(); methods.hasNext();) {
            MethodInfo method = (MethodInfo) methods.next();
            SignatureAttribute signature =
                (SignatureAttribute) method.getAttribute(SignatureAttribute.tag);
            ExceptionsAttribute exceptions = method.getExceptionsAttribute();
            String[] exceptionNames = null;
            if (exceptions != null) {
                exceptionNames = exceptions.getExceptions();
                for (int i = 0; i < exceptionNames.length; i++) {
                    exceptionNames[i] = exceptionNames[i].replace('.', '/');
                }
            }
            MethodVisitor mv = cv.visitMethod(method.getAccessFlags(), method.getName(),
                    method.getDescriptor(),
                    signature == null ? null : signature.getSignature(), exceptionNames);
            CodeAttribute code = method.getCodeAttribute();
            if (mv == null || code == null) {
                continue;
            }
            MethodVisitor end = mv;
            while (end instanceof MethodAdapter) {
                end = ((MethodAdapter) end).mv;
            }
            try {
                CodeIterator it = code.iterator();
                while (it.hasNext()) {
                    int pos = it.next();
                    Insn insn = Insn.read(it, pos, classFile.getConstPool());
                    if (insn != null) {
                        insn.accept(mv);
                        if (end instanceof ClassWriter.MethodWriter) {
                            ((ClassWriter.MethodWriter) end).endInstruction(pos, insn);
                        }
                    }
                }
                if (end instanceof ClassWriter.MethodWriter) {
                    ((ClassWriter.MethodWriter) end).endMethod();
                }
            } catch (BadBytecode e) {
                throw new IllegalArgumentException(method.getName() + method.getDescriptor(), e);
            }
        }
    }
}
