/*
 * Checks the three statistics reports of an area manager: the report the example program prints at
 * shutdown when run in a child JVM, the report LogStatistics writes to a file, and the report
 * SwingStatistics appends to a text area on each button click. A shared manager named stats is
 * built once from the configuration that ManagerTest supplies. It is installed as
 * ThreadManager.manager before one HookedThread is created, so the reports on it list that thread
 * in its area. A separate fresh manager covers reports made before any thread was created through
 * it.
 */
package org.objectweb.area.lib;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.area.example.AreaExample;
import org.objectweb.area.example.AreaExample.HookedThread;
import org.objectweb.area.thread.ThreadManager;

class StatisticsTest {

    /**
     * Shared by every test here; it is set once in threadsInAreas and never replaced.
     */
    static DefaultAreaManager manager;

    @BeforeAll
    static void threadsInAreas() throws Exception {
        // The manager reads its configuration file from the property named after it, stats
        // followed by .configuration.file, so the property must be set before the constructor
        // runs.
        System.setProperty("stats.configuration.file", ManagerTest.configuration());
        manager = new DefaultAreaManager("stats");
        // Installing the manager before the thread is created is what gets that thread counted in
        // an area.
        ThreadManager.manager = manager;
        // The thread is created inside threadsInAreas, which is why the log report later credits
        // that method with one thread.
        new HookedThread(null, "counted");
    }

    @Test
    void defaultStatisticsArePrintedAtShutdownOfTheExample() throws Exception {
        // Runs the example in a new JVM with the same java binary and class path, so everything it
        // prints up to its shutdown can be read as a whole; stderr is merged into stdout.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), AreaExample.class.getName())
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        // The child's output is the failure message, so a nonzero exit shows what it printed.
        assertEquals(0, p.waitFor(), out);
        assertTrue(out.contains("worker-4 runs"), out);
        assertTrue(out.contains("===== Statitics on the DefaultAreaManager named ow_thread ====="));
        // A limit of 2, a maximum of 2 and a total of 4 mean four threads were created, at most
        // two were alive at once, and none were left at shutdown.
        assertTrue(out.contains("\tDescription        = threads created by the example\n"
                + "\tLimit              = 2\n\tResourceCounter    = 0\n"
                + "\tMaxResourceCounter = 2\n\tTotalResourceCounter = 4\n"), out);
        // Per-caller count: all four threads were created from AreaExample.main.
        assertTrue(out.contains("] 4\torg.objectweb.area.example.AreaExample.main("), out);
        assertTrue(out.contains(": ALERT"), out);
    }

    @Test
    void logStatisticsWritesTheReport(@TempDir Path dir) throws Exception {
        File report = dir.resolve("report").toFile();
        // Calls run directly on this thread, so the report is complete when the file is read on
        // the next line.
        new LogStatistics(manager, report).run();
        String text = Files.readString(report.toPath());
        assertTrue(text.contains("Statitics on the DefaultAreaManager named stats"), text);
        assertTrue(text.contains("\tArea description                       = the library\n"
                + "\tLimit                                  = 10\n"
                + "\tNumber of threads                      = 1\n"), text);
        // Index 0 is the first thread in the area, the counted thread created at startup.
        assertTrue(text.contains("\t[0] Thread[counted,"), text);
        assertTrue(text.contains("\t[0] 1\torg.objectweb.area.lib.StatisticsTest.threadsInAreas("),
                text);
    }

    @Test
    void reportsOfAManagerNotSetUpYetAndOfAFileThatCannotBeOpened(@TempDir Path dir) throws Exception {
        // This manager has had no threads created through it, yet its report must still end with
        // the closing line of equals signs.
        DefaultAreaManager fresh = new DefaultAreaManager("fresh");
        File report = dir.resolve("report").toFile();
        new LogStatistics(fresh, report).run();
        assertTrue(Files.readString(report.toPath()).endsWith("=====\n"));
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // DefaultStatistics prints to System.out, so the stream is swapped for a buffer and
        // restored in finally even if run fails.
        System.setOut(new PrintStream(printed, true));
        try {
            new DefaultStatistics(fresh).run();
        } finally {
            System.setOut(stdout);
        }
        assertTrue(printed.toString().contains("JRE bootstrap area"));
        assertTrue(printed.toString().endsWith("=====\n"));
        // The parent directory no does not exist, so the file cannot be opened; it is the
        // constructor, not run, that fails with an Error.
        assertThrows(Error.class, () -> new LogStatistics(fresh, dir.resolve("no/report").toFile()));
    }

    @Test
    void swingStatisticsButtonAppendsTheReport() throws Exception {
        // The window is built on the event thread and then found among all frames by its title,
        // which carries the manager's name.
        SwingUtilities.invokeAndWait(() -> new SwingStatistics(manager));
        Frame frame = null;
        // Only a showing frame counts, so a disposed frame with the same title is skipped.
        for (Frame f : Frame.getFrames()) {
            if (f.getTitle().equals("Statistics stats") && f.isShowing()) {
                frame = f;
            }
        }
        assertNotNull(frame);
        JButton button = (JButton) find(frame,
                c -> c instanceof JButton && ((JButton) c).getText().equals("Display Statistics"));
        JTextArea text = (JTextArea) find(frame, c -> c instanceof JTextArea);
        // Each click appends one full report; invokeAndWait makes both clicks finish before the
        // text is read.
        SwingUtilities.invokeAndWait(button::doClick);
        SwingUtilities.invokeAndWait(button::doClick);
        String shown = text.getText();
        // Splitting on the header gives one more piece than there are occurrences, so two reports
        // give three pieces.
        assertEquals(2, shown.split("Statitics on the AreaProvider").length - 1, shown);
        assertTrue(shown.contains("\tDescription        = the library\n"), shown);
        assertTrue(shown.contains("\t\t[0] Thread[counted,"), shown);
        // Disposing the frame keeps it out of later lookups by title.
        frame.dispose();
    }

    /**
     * Depth-first search of the component tree: a matching component is returned before its
     * children are searched, and null is returned when nothing in the tree matches.
     */
    static Component find(Container container, Predicate<Component> wanted) {
        for (Component c : container.getComponents()) {
            Component found = wanted.test(c) ? c
                    : c instanceof Container ? find((Container) c, wanted) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
