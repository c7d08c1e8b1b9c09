/*
 * Tests DefaultAreaManager, configured by system properties prefixed with its name; each test uses
 * its own prefix, m1 to m4, so their settings stay apart. The areas come from areas.xml on the
 * test classpath. Tests that create threads first install their manager in the static
 * ThreadManager.manager, then check which area each thread was mapped to and the counters and
 * callers that mapping produced.
 */
package org.objectweb.area.lib;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.objectweb.area.api.Area;
import org.objectweb.area.api.AreaProvider;
import org.objectweb.area.example.AreaExample.HookedThread;
import org.objectweb.area.thread.ThreadManager;

class ManagerTest {

    static String configuration() throws Exception {
        // Turns the classpath resource into a file path, which the configuration property takes.
        return new File(ManagerTest.class.getResource("/areas.xml").toURI()).getPath();
    }

    /** Creates a thread from a class of this package other than ManagerTest. */
    static class OtherCreator {
        static Thread create() {
            return new HookedThread(null, "other");
        }
    }

    @Test
    void readsPropertiesAndConfigurationAndMapsCallers() throws Exception {
        // Sets for m1 the trace flag, the alarm, area and provider classes, and the configuration
        // file.
        System.setProperty("m1.trace", "true");
        System.setProperty("m1.alarm.class", RecordingAlarm.class.getName());
        System.setProperty("m1.area.class", DefaultArea.class.getName());
        System.setProperty("m1.area.provider.class", DefaultAreaProvider.class.getName());
        System.setProperty("m1.configuration.file", configuration());
        DefaultAreaManager manager = new DefaultAreaManager("m1");
        // Installed before any thread is created below, so their creation is counted.
        ThreadManager.manager = manager;

        DefaultAreaProvider provider = (DefaultAreaProvider) manager.getAreaProvider();
        assertTrue(manager.trace_);
        assertSame(provider, manager.getAreaProvider());
        Area root = provider.getArea("Root");
        Area lib = provider.getArea("Lib");
        Area tests = provider.getArea("Tests");
        // Four areas are expected, of which Root, Lib and Tests are checked.
        assertEquals(4, provider.getAreas().length);
        assertTrue(root instanceof NoLimitArea);
        assertEquals(DefaultArea.class, lib.getClass());
        assertEquals("the library", lib.getDescription());
        assertEquals(10, lib.getLimit());
        assertTrue(root.getAlarm() instanceof RecordingAlarm);
        assertEquals(DefaultAlarm.class, tests.getAlarm().getClass());
        // The parent link must hold both ways: Root is Lib's parent and lists Lib among its
        // children.
        assertSame(root, lib.getParent());
        assertTrue(root.getChildren().contains(lib));
        assertEquals(java.util.Set.of("org.objectweb.area.lib."), provider.getPackages(lib));

        // the class is mapped itself, another class of its package goes to the package's area
        Thread[] threads = new Thread[2];
        for (int i = 0; i < 2; i++) {
            threads[i] = new HookedThread(null, "mine");
        }
        Thread other = OtherCreator.create();
        assertEquals(tests, ThreadManager.managedThreads.get(threads[0]));
        assertEquals(lib, ThreadManager.managedThreads.get(other));
        // Tests holds the two threads created here; Root counts 3, those two plus the one mapped
        // to Lib.
        assertEquals(2, tests.getResourceCounter());
        assertEquals(3, root.getResourceCounter());
        // One caller entry, the creating test method, counting the 2 threads it created.
        Map callers = provider.getCallers(tests);
        assertEquals(1, callers.size());
        String caller = (String) callers.keySet().iterator().next();
        assertTrue(caller.startsWith("org.objectweb.area.lib.ManagerTest.readsProperties"), caller);
        assertEquals(2, callers.get(caller));

        // Removing by the class name returns the Tests area; adding Lib under the empty key is
        // refused.
        assertSame(tests, provider.removeArea("org.objectweb.area.lib.ManagerTest"));
        assertFalse(provider.addArea("", lib));
    }

    @Test
    void defaultsAndMissingConfiguration() {
        // The constructor succeeds with a missing file; the Error naming the file comes only from
        // getAreaProvider, and the defaults (no trace, DefaultAlarm, DefaultAreaProvider) are
        // still in place.
        System.setProperty("m2.configuration.file", "no-such-file.xml");
        DefaultAreaManager manager = new DefaultAreaManager("m2");
        Error e = assertThrows(Error.class, manager::getAreaProvider);
        assertTrue(e.getMessage().contains("no-such-file.xml"), e.getMessage());
        assertFalse(manager.trace_);
        assertTrue(manager.defaultAlarm_ instanceof DefaultAlarm);
        assertTrue(manager.areaProvider_ instanceof DefaultAreaProvider);
    }

    @Test
    void threadsStartingAndExitingAtOnceKeepTheirAreas() throws Exception {
        System.setProperty("m4.configuration.file", configuration());
        DefaultAreaManager manager = new DefaultAreaManager("m4");
        ThreadManager.manager = manager;
        // Four starters each run 200 rounds of 50 threads, calling before_start on all then
        // after_exit on all, without starting them: 4 × 200 × 50 = 40000 entries. Failures go to a
        // synchronized list since starters add concurrently.
        List failures = Collections.synchronizedList(new ArrayList());
        Thread[] starters = new Thread[4];
        for (int i = 0; i < starters.length; i++) {
            starters[i] = new Thread(() -> {
                try {
                    for (int round = 0; round < 200; round++) {
                        Thread[] threads = new Thread[50];
                        for (int j = 0; j < threads.length; j++) {
                            threads[j] = new Thread();
                            ThreadManager.before_start(threads[j]);
                        }
                        for (Thread t : threads) {
                            ThreadManager.after_exit(t);
                        }
                    }
                } catch (Throwable t) {
                    failures.add(t);
                }
            });
            starters[i].start();
        }
        for (Thread t : starters) {
            t.join();
        }
        assertEquals(List.of(), failures);
        DefaultAreaProvider provider = (DefaultAreaProvider) manager.getAreaProvider();
        Area root = provider.getArea("Root");
        // After every exit Root must hold 0 with 40000 entries in total, all under a single
        // caller.
        assertEquals(0, root.getResourceCounter());
        assertEquals(40000, root.getTotalResourceCounter());
        assertEquals(List.of(40000), new ArrayList(provider.getCallers(root).values()));
    }

    @Test
    void bootstrapProviderServesOneArea() {
        // Any key, an Object or a String, must give the same single area, with limit 20, the only
        // one listed and the one mapped under the empty key.
        AreaProvider bootstrap = new DefaultAreaManager("m3").getBootstrapAreaProvider();
        Area area = bootstrap.getArea(new Object());
        assertSame(area, bootstrap.getArea("anything"));
        assertEquals("JRE bootstrap area", area.getDescription());
        assertEquals(20, area.getLimit());
        assertArrayEquals(new Area[] {area}, bootstrap.getAreas());
        assertEquals(Map.of("", area), bootstrap.getAreas_());
    }
}
