/*
 * Rewrites java.lang.ThreadGroup so that adding a thread to a group and removing it call
 * ThreadManager. visitMethod forwards every method and wraps only add and remove when they take a
 * single Thread and return void, injecting a static call before each RETURN. main reads the class
 * through the system class loader, runs it through this adapter into a ClassWriter and writes a
 * single class file.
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
 *  java.lang.ThreadGroup class so that the java.lang.Thread instances can
 *  be managed through Areas.
 *
 */

public class AdaptThreadGroupClass extends ClassAdapter implements Opcodes {
    
    protected static final String THREAD_CLASS =
        "java/lang/Thread";

    protected static final String THREADGROUP_CLASS =
        "java/lang/ThreadGroup";
    
    protected static final String THREAD_TYPE =
        "Ljava/lang/Thread;";
    
    protected static final String THREAD_MANAGER_CLASS =
        "org/objectweb/area/thread/ThreadManager";
    
    public AdaptThreadGroupClass(ClassVisitor cv) {
        super(cv);
    }
      
    public MethodVisitor visitMethod(int access, 
                                     String name,
                                     String desc, 
                                     String signature, 
                                     String[] exceptions) {
           
        MethodVisitor visitor = cv.visitMethod(access, name, desc, signature, exceptions);

        // Both the name and the exact descriptor (Ljava/lang/Thread;)V must match, so overloads
        // with any other parameter list stay untouched.
        if (name.equals("add") && desc.equals("(" + THREAD_TYPE + ")V")) {
            visitor = new MethodAdapter(visitor) {
                public void visitInsn(int opcode) {
                    // Local slot 1 holds the Thread argument because slot 0 is this in an instance
                    // method, so the hook receives the added thread, not the group. A path that
                    // leaves by a thrown exception gets no call.
                    if (opcode == Opcodes.RETURN) {
                        // add ThreadManager.before_start(added Thread) call
                        mv.visitVarInsn(Opcodes.ALOAD, 1);
                        mv.visitMethodInsn
                            (Opcodes.INVOKESTATIC, 
                             THREAD_MANAGER_CLASS, 
                             "before_start",
                             "(" + THREAD_TYPE + ")V"); 
                    }
                    mv.visitInsn(opcode);
                }
            };
        }
        else if (name.equals("remove") && desc.equals("(" + THREAD_TYPE + ")V")) {
            // remove hands the removed thread to after_exit just before returning, after the
            // method's own body has run.
            visitor = new MethodAdapter(visitor) {
                public void visitInsn(int opcode) {
                    if (opcode == Opcodes.RETURN) {
                        // add ThreadManager.after_exit(removed Thread) call
                        mv.visitVarInsn(Opcodes.ALOAD, 1);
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
     * Unlike AdaptThreadClass.main, the argument here is the full output file path. It defaults to
     * ThreadGroup.class in the working directory when none is given.
     */
    public static void main(String[] args) throws Exception {

        
        String javaVersion = System.getProperty("java.version");
        System.out.println("Java Version is " + javaVersion);

	String outputFile = args.length > 0 ? args[0] : "ThreadGroup.class";

	System.out.println("Reading the java.lang.ThreadGroup class bytecode...");
	InputStream is = ClassLoader.getSystemResourceAsStream(THREADGROUP_CLASS + ".class");
	System.out.println("Adapting the java.lang.ThreadGroup class bytecode...");

	ClassReader cr = new ClassReader(is);
	// true recomputes the maximum stack and locals so they fit the pushed argument.
	ClassWriter cw = new ClassWriter(true);
	ClassVisitor cv = new AdaptThreadGroupClass(cw);
	cr.accept(cv, false);
	byte[] newBytecode = cw.toByteArray();
	System.out.println("Writing the adapted java.lang.ThreadGroup class bytecode");
	System.out.println("into the file " + outputFile);
	FileOutputStream os = new FileOutputStream(outputFile);
	os.write(newBytecode);
	os.close();
    }
}
