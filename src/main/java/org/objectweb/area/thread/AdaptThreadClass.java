/*
 * Rewrites the bytecode of java.lang.Thread so that thread life-cycle points call into
 * ThreadManager; on a runtime whose vendor starts with IBM it rewrites java.lang.ThreadGroup
 * instead. main reads the class file through the system class loader, streams it from a
 * ClassReader through an adapter into a ClassWriter, and writes the result to disk. visitMethod
 * passes methods through unchanged except constructors and methods named exit. In those, each void
 * return is preceded by a static call that hands this thread to ThreadManager.before_start or
 * after_exit.
 */
package org.objectweb.area.thread;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.objectweb.asm.ClassAdapter;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodAdapter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 *
 *  This class adapts the bytecode compiled of the
 *  java.lang.Thread class so that the java.lang.Thread instances can
 *  be managed through Areas.
 */

public class AdaptThreadClass extends ClassAdapter implements Opcodes {
    
    protected static final String THREAD_CLASS =
        "java/lang/Thread";
    
    protected static final String THREAD_TYPE =
        "Ljava/lang/Thread;";

    protected static final String THREADGROUP_CLASS =
        "java/lang/ThreadGroup";

    /**
     * Internal name used by the injected INVOKESTATIC, so it must match ThreadManager's real
     * package and class name or the rewritten class cannot resolve its hooks.
     */
    protected static final String THREAD_MANAGER_CLASS =
        "org/objectweb/area/thread/ThreadManager";
    
    protected static final String FIELD_NAME = "area";

    protected static final String FIELD_TYPE =
        "Lorg/objectweb/area/api/Area;";

    protected static boolean is_jre_14_ = false;
    protected static boolean is_jre_15_ = false;

    public AdaptThreadClass(ClassVisitor cv) {
        super(cv);
    }
      
    /**
     * Forwards the method header to the next visitor first so that an output visitor exists, then
     * wraps it for matching names so that every instruction still reaches the writer. Matching is
     * by name alone, so every constructor and every overload named exit is adapted.
     */
    public MethodVisitor visitMethod(int access, 
                                     String name,
                                     String desc, 
                                     String signature, 
                                     String[] exceptions) {
           
        MethodVisitor visitor = cv.visitMethod(access, name, desc, signature, exceptions);

        if (name.equals("<init>")) {
            // In a constructor, RETURN comes after the superclass constructor and field setup, so
            // the hook sees a fully built Thread; the constructor's tail becomes aload_0,
            // invokestatic before_start, return.
            visitor = new MethodAdapter(visitor) {
                public void visitInsn(int opcode) {
                    // Only the void RETURN opcode is matched, so a path that leaves by a thrown
                    // exception, or that returns a value, gets no call.
                    if (opcode == Opcodes.RETURN) {
                        // add ThreadManager.before_start(this) call
                        mv.visitVarInsn(Opcodes.ALOAD, 0);
                        mv.visitMethodInsn
                            (Opcodes.INVOKESTATIC, 
                             THREAD_MANAGER_CLASS, 
                             "before_start",
                             "(" + THREAD_TYPE + ")V"); 
                    }
                    // The original instruction is always forwarded after any injected code. The
                    // pushed reference is consumed by the static call, so the stack is back at its
                    // prior depth when the return runs.
                    mv.visitInsn(opcode);
                }
            };
        }
        else if (name.equals("exit")) {
            // Same pattern for exit: the hook runs as the last step before the method returns,
            // after the method's own work.
            visitor = new MethodAdapter(visitor) {
                public void visitInsn(int opcode) {
                    if (opcode == Opcodes.RETURN) {
                        // add ThreadManager.after_exit(this) call
                        mv.visitVarInsn(Opcodes.ALOAD, 0);
                        mv.visitMethodInsn
                            (Opcodes.INVOKESTATIC, 
                             THREAD_MANAGER_CLASS, 
                             "after_exit",
                             "(" + THREAD_TYPE + ")V"); 
                    }
                    mv.visitInsn(opcode);
                }
            };
        }

        return visitor;

    }

    /**
     * Expects args[0] as a path prefix that is joined to the file name without a separator; for
     * example, "build/" gives build/Thread.class while "build" gives buildThread.class. With no
     * argument, the args[0] access throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {

        String javaVersion = System.getProperty("java.version");
        System.out.println("Java Version is " 
                           + javaVersion 
                           + " of " + System.getProperty("java.vendor"));

        String outputFilePath = args[0];
    
        // Only one of the two classes is adapted and written per run, chosen by the vendor string.
        if (System.getProperty("java.vendor").startsWith("IBM")) {
            System.out.println
            ("Reading the java.lang.ThreadGroup class bytecode...");
            InputStream is = 
                ClassLoader.getSystemResourceAsStream(THREADGROUP_CLASS + ".class");
            System.out.println
                ("Adapting the java.lang.ThreadGroup class bytecode...");                           
            ClassReader cr = new ClassReader(is);
            // true asks ASM to recompute the maximum stack and locals, because the injected aload
            // adds a stack slot that the original maxima may not cover.
            ClassWriter cw = new ClassWriter(true);
            ClassVisitor cv = new AdaptThreadGroupClass(cw);
            // false keeps debug information. The reader drives the whole visit chain
            // synchronously, so the writer holds the complete class when accept returns.
            cr.accept(cv, false);
            byte[] newBytecode = cw.toByteArray();
            System.out.println
                ("Writing the adapted java.lang.ThreadGroup class bytecode");
            System.out.println("into the file " + outputFilePath + 
                               "ThreadGroup.class");            
            FileOutputStream os = 
                new FileOutputStream(outputFilePath + "ThreadGroup.class");
            os.write(newBytecode);
            os.close();
         }
        else {
            System.out.println("Reading the java.lang.Thread class bytecode...");
            InputStream is = 
                ClassLoader.getSystemResourceAsStream(THREAD_CLASS + ".class");
            System.out.println("Adapting the java.lang.Thread class bytecode...");                           
            ClassReader cr = new ClassReader(is);
            ClassWriter cw = new ClassWriter(true);
            ClassVisitor cv = new AdaptThreadClass(cw);
            cr.accept(cv, false);
            byte[] newBytecode = cw.toByteArray();
            System.out.println
                ("Writing the adapted java.lang.Thread class bytecode");
            System.out.println("into the file " + outputFilePath + 
                               "Thread.class");
            FileOutputStream os = 
                new FileOutputStream(outputFilePath + "Thread.class");
            os.write(newBytecode);
            os.close();
        }
    }
}
