/*
 * Tests the bytecode adapters that insert ThreadManager hooks into Thread, ThreadGroup and a
 * Thread subclass. Each adapter's output is parsed with Javassist and compared method by method
 * with the class it came from. A hooked method must load a given local and call the named static
 * hook right before each void return, and every other method must keep its exact bytes. The last
 * test loads an adapted subclass through its own class loader. Through
 * ThreadManager.managedThreads and the area it maps to, it checks that threads enter the area on
 * construction and leave it on exit.
 */
package org.objectweb.area.thread;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javassist.bytecode.ClassFile;
import javassist.bytecode.CodeIterator;
import javassist.bytecode.ConstPool;
import javassist.bytecode.MethodInfo;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.area.api.Area;
import org.objectweb.area.lib.DefaultAreaManager;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;

class AdaptToolsTest {

    @TempDir
    Path dir;

    /** A thread whose constructor jumps to its return on one path, adapted as Thread is. */
    public static class Worker extends Thread {
        /**
         * With early true the if jumps past setName straight to the end of the constructor; the
         * test below creates one thread each way to check that both paths reach the hook.
         */
        public Worker(boolean early) {
            if (!early) {
                setName("late");
            }
        }

        /**
         * A static factory lets the test build instances reflectively from the class its own
         * loader defines.
         */
        public static Worker create(boolean early) {
            return new Worker(early);
        }

        /**
         * Empty, yet hooked like Thread.exit, so invoking it runs the after_exit hook.
         */
        public void exit() {
        }
    }

    /**
     * Parses a class file with Javassist from any stream, whether a file or a JDK resource.
     */
    static ClassFile read(InputStream in) throws Exception {
        return new ClassFile(new DataInputStream(in));
    }

    /**
     * Checks that each hooked method calls the hook on the given local just before every RETURN
     * and that every other method has the code of the original.
     */
    static void assertAdapted(ClassFile original, Path adapted, String[] hooked, int local)
            throws Exception {
        ClassFile cf = read(Files.newInputStream(adapted));
        ConstPool cp = cf.getConstPool();
        int hooks = 0;
        for (Iterator it = cf.getMethods().iterator(); it.hasNext();) {
            MethodInfo m = (MethodInfo) it.next();
            // Same name and descriptor in the original; it supplies both the unchanged bytes and
            // the expected length.
            MethodInfo o = find(original, m);
            String hook = null;
            // hooked holds pairs of a method and the hook it must call. A bare name such as <init>
            // matches every overload, while add(Ljava/lang/Thread;)V matches only the method whose
            // descriptor is (Ljava/lang/Thread;)V.
            for (int i = 0; i < hooked.length; i += 2) {
                if (m.getName().equals(hooked[i].split("\\(")[0])
                        && (hooked[i].indexOf('(') < 0 || hooked[i].endsWith(m.getDescriptor()))) {
                    hook = hooked[i + 1];
                }
            }
            // Abstract and native methods have no code to compare.
            if (m.getCodeAttribute() == null) {
                continue;
            }
            // A method with no hook must match the original byte for byte.
            if (hook == null) {
                assertArrayEquals(o.getCodeAttribute().getCode(), m.getCodeAttribute().getCode(),
                        m.getName() + m.getDescriptor());
                continue;
            }
            List positions = new ArrayList();
            // Records the offset of every instruction so that, at a return, the two instructions
            // before it can be found.
            for (CodeIterator ci = m.getCodeAttribute().iterator(); ci.hasNext();) {
                int pos = ci.next();
                positions.add(pos);
                // 177 is the void RETURN opcode. Before it there must be an aload of the local (42
                // is aload_0, so local 1 gives 43) and an invokestatic (184) whose constant pool
                // index names the hook in ThreadManager.
                if (ci.byteAt(pos) == 177) {
                    int call = (Integer) positions.get(positions.size() - 2);
                    int load = (Integer) positions.get(positions.size() - 3);
                    assertEquals(42 + local, ci.byteAt(load), m.getName() + " at " + load);
                    assertEquals(184, ci.byteAt(call));
                    int index = ci.u16bitAt(call + 1);
                    assertEquals(ThreadManager.class.getName(), cp.getMethodrefClassName(index));
                    assertEquals(hook, cp.getMethodrefName(index));
                    hooks++;
                }
            }
            // Each hook adds four bytes per return: one for the aload and three for the
            // invokestatic with its two-byte index. A method of n bytes with one return must
            // therefore become n + 4 bytes, so any other added instruction would change the
            // length.
            assertEquals(o.getCodeAttribute().getCodeLength() + 4 * countReturns(o),
                    m.getCodeAttribute().getCodeLength(), m.getName() + m.getDescriptor());
        }
        // Counted over all methods of the class together, not per method.
        assertTrue(hooks >= 2);
    }

    /**
     * Matches on both name and descriptor, because overloads share a name.
     */
    static MethodInfo find(ClassFile cf, MethodInfo m) {
        for (Iterator it = cf.getMethods().iterator(); it.hasNext();) {
            MethodInfo o = (MethodInfo) it.next();
            if (o.getName().equals(m.getName()) && o.getDescriptor().equals(m.getDescriptor())) {
                return o;
            }
        }
        return null;
    }

    /**
     * Counts only opcode 177, the void return that each hook precedes.
     */
    static int countReturns(MethodInfo m) throws Exception {
        int n = 0;
        for (CodeIterator ci = m.getCodeAttribute().iterator(); ci.hasNext();) {
            n += ci.byteAt(ci.next()) == 177 ? 1 : 0;
        }
        return n;
    }

    /**
     * Reads the class bytes of the JDK running the test through the system class loader, so the
     * expected code is that of this JVM.
     */
    static ClassFile jdk(String name) throws Exception {
        return read(ClassLoader.getSystemResourceAsStream(name + ".class"));
    }

    @Test
    void adaptThreadClassHooksConstructorsAndExit() throws Exception {
        // The argument is an output directory ending with a separator; Thread.class is written
        // into it.
        AdaptThreadClass.main(new String[] {dir + File.separator});
        // In Thread, every constructor calls before_start and exit calls after_exit, each loading
        // local 0, the thread itself.
        assertAdapted(jdk("java/lang/Thread"), dir.resolve("Thread.class"),
                new String[] {"<init>", "before_start", "exit", "after_exit"}, 0);
    }

    @Test
    void onIbmRuntimesAdaptThreadClassAdaptsThreadGroup() throws Exception {
        String vendor = System.getProperty("java.vendor");
        // The vendor is switched to send the adapter down its other branch, and it is restored in
        // finally so later tests see the real vendor.
        System.setProperty("java.vendor", "IBM Corporation");
        try {
            AdaptThreadClass.main(new String[] {dir + File.separator});
        } finally {
            System.setProperty("java.vendor", vendor);
        }
        // On that branch Thread is left alone and only ThreadGroup is written.
        assertFalse(Files.exists(dir.resolve("Thread.class")));
        // In ThreadGroup, add and remove take the thread as their first argument, local 1, which
        // the hooks load.
        assertAdapted(jdk("java/lang/ThreadGroup"), dir.resolve("ThreadGroup.class"),
                new String[] {"add(Ljava/lang/Thread;)V", "before_start",
                        "remove(Ljava/lang/Thread;)V", "after_exit"}, 1);
    }

    @Test
    void adaptThreadGroupClassHooksAddAndRemove() throws Exception {
        Path out = dir.resolve("Group.class");
        // Unlike AdaptThreadClass, this tool takes the full path of the output file.
        AdaptThreadGroupClass.main(new String[] {out.toString()});
        assertAdapted(jdk("java/lang/ThreadGroup"), out,
                new String[] {"add(Ljava/lang/Thread;)V", "before_start",
                        "remove(Ljava/lang/Thread;)V", "after_exit"}, 1);
    }

    @Test
    void adaptedThreadEntersTheAreaOfItsCreatorsPackageAndLeavesOnExit() throws Exception {
        // Manager t1 reads its configuration from this property; the test expects areas.xml to
        // place threads created from this package in the area named Threads.
        System.setProperty("t1.configuration.file",
                new File(getClass().getResource("/areas.xml").toURI()).getPath());
        ThreadManager.manager = new DefaultAreaManager("t1");
        ClassWriter cw = new ClassWriter(true);
        // Worker's compiled bytes are adapted with AdaptThreadClass, as Thread is, and then
        // defined by the loader below.
        new ClassReader(getClass().getResourceAsStream("AdaptToolsTest$Worker.class"))
                .accept(new AdaptThreadClass(cw), false);
        final byte[] bytes = cw.toByteArray();
        // Defines only Worker from the adapted bytes and delegates every other name, so
        // ThreadManager and the test share one copy of each class. findLoadedClass prevents a
        // second definition of the same name, which would fail with a LinkageError.
        ClassLoader loader = new ClassLoader(getClass().getClassLoader()) {
            protected synchronized Class loadClass(String name, boolean resolve)
                    throws ClassNotFoundException {
                if (!name.equals(Worker.class.getName())) {
                    return super.loadClass(name, resolve);
                }
                Class c = findLoadedClass(name);
                return c != null ? c : defineClass(name, bytes, 0, bytes.length);
            }
        };
        Class worker = loader.loadClass(Worker.class.getName());
        // early takes the jump to the end, late runs setName first; both must enter the area.
        Thread early = (Thread) worker.getMethod("create", boolean.class).invoke(null, true);
        Thread late = (Thread) worker.getMethod("create", boolean.class).invoke(null, false);

        // managedThreads maps each registered thread to its area.
        Area area = (Area) ThreadManager.managedThreads.get(early);
        assertEquals("Threads", area.getName());
        assertSame(area, ThreadManager.managedThreads.get(late));
        // Resources are listed in the order the threads registered.
        assertEquals(List.of(early, late), List.of(area.getResources()));
        // Invoked reflectively because Worker here is the adapted class, not the one the test was
        // compiled against. Its after_exit hook removes early from both the area and the map.
        worker.getMethod("exit").invoke(early);
        assertEquals(List.of(late), List.of(area.getResources()));
        assertFalse(ThreadManager.managedThreads.containsKey(early));
        // The total counts every thread ever registered, so it stays at 2 after one thread leaves.
        assertEquals(2, area.getTotalResourceCounter());
    }
}
