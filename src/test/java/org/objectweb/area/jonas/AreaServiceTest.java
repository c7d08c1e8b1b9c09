/*
 * Tests the area service through the platform MBean server. start() clears the static
 * ThreadManager state, points jonas.base and the thread configuration at the jonas-base folder,
 * creates one HookedThread and starts the services once for the whole class. Every test then reads
 * or changes the same registered MBeans, so state set by one test, such as the EJBArea limit of
 * 30, stays visible to the others. Attributes and operations are reached by name strings, so a
 * mismatch shows only at run time.
 */
package org.objectweb.area.jonas;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.RuntimeErrorException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.area.example.AreaExample.HookedThread;
import org.objectweb.area.jonas.bean.Bean;
import org.objectweb.area.lib.NoLockArea;
import org.objectweb.area.thread.ThreadManager;
import org.objectweb.jonas.service.ServiceManager;

/**
 * The area service started by the server stand-in on the shipped jonas-base folder.
 */
class AreaServiceTest {

    static MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    static ObjectName service;

    /**
     * Only the name key varies: area("EJBArea") gives
     * jonas:type=Area,serverName=jonas,name=EJBArea.
     */
    static ObjectName area(String name) throws Exception {
        return new ObjectName("jonas:type=Area,serverName=jonas,name=" + name);
    }

    @BeforeAll
    static void start() throws Exception {
        // Both statics are cleared before the properties below are set, so the manager and thread
        // map start from null when the services start.
        ThreadManager.manager = null;
        ThreadManager.managedThreads = null;
        System.setProperty("jonas.base", "jonas-base");
        System.setProperty("ow_thread.configuration.file", "jonas-base/conf/area.xml");
        new HookedThread(null, "worker");
        ServiceManager.getInstance().startServices();
        // Operations on this name are invoked with a String signature array, as in
        // ejbPackageMappedThenUnmapped.
        service = new ObjectName("AreaService:name=Service");
    }

    @Test
    void startRegistersServiceAndOneMBeanPerArea() throws Exception {
        assertTrue(server.isRegistered(service));
        Set names = new HashSet();
        // Collects the name key of every area MBean; an extra or missing area makes the set
        // comparison fail.
        for (Object n : server.queryNames(new ObjectName("jonas:type=Area,*"), null)) {
            names.add(((ObjectName) n).getKeyProperty("name"));
        }
        assertEquals(Set.of("BootArea", "DefaultOTM", "ThreadRoot", "EJBArea"), names);
    }

    @Test
    void areaMBeanAttributes() throws Exception {
        ObjectName otm = area("DefaultOTM");
        Thread worker = new HookedThread(null, "worker");
        assertEquals("DefaultOTM", server.getAttribute(otm, "Name"));
        assertEquals("threads of every other package", server.getAttribute(otm, "Description"));
        assertEquals(100, server.getAttribute(otm, "Limit"));
        // At least two threads are expected inside: the worker created just above and the one
        // created in start().
        int inside = (Integer) server.getAttribute(otm, "ResourceCounter");
        assertTrue(inside >= 2);
        assertTrue((Integer) server.getAttribute(otm, "MaxResourceCounter") >= inside);
        assertTrue((Integer) server.getAttribute(otm, "TotalResourceCounter") >= inside);
        assertTrue(((List) server.getAttribute(otm, "Resources")).contains(worker.toString()));
        // DefaultOTM's only package entry is expected to be the empty string.
        assertEquals(Set.of(""), server.getAttribute(otm, "Packages"));
        // The callers record includes the creating method, which is this test method.
        assertTrue(server.getAttribute(otm, "Callers").toString().contains("AreaServiceTest.areaMBeanAttributes"));

        ObjectName ejb = area("EJBArea");
        // These writes change EJBArea for the rest of the class.
        server.setAttribute(ejb, new Attribute("Description", "beans"));
        server.setAttribute(ejb, new Attribute("Limit", 30));
        assertEquals("beans", server.getAttribute(ejb, "Description"));
        // above the parent ThreadRoot's limit of 100
        MBeanException refused = assertThrows(MBeanException.class,
                () -> server.setAttribute(ejb, new Attribute("Limit", 101)));
        // The refusal reaches the client wrapped in MBeanException; its cause must mention the
        // parent, and the limit must stay at the earlier 30, so a refused set leaves the old
        // value.
        assertTrue(refused.getCause().getMessage().contains("parent"));
        assertEquals(30, server.getAttribute(ejb, "Limit"));
    }

    @Test
    void ejbPackageMappedThenUnmapped(@TempDir File dir) throws Exception {
        // Builds a minimal EJB jar: an ejb-jar.xml naming Bean as a session bean class, plus
        // Bean's compiled class copied from target/test-classes, which must therefore already
        // exist there.
        File jar = new File(dir, "bean.jar");
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
        out.write(("<ejb-jar><enterprise-beans><session><ejb-class>" + Bean.class.getName()
                + "</ejb-class></session></enterprise-beans></ejb-jar>").getBytes());
        String path = Bean.class.getName().replace('.', '/') + ".class";
        out.putNextEntry(new JarEntry(path));
        out.write(Files.readAllBytes(new File("target/test-classes", path).toPath()));
        out.close();
        String[] sig = {"java.lang.String"};
        ObjectName ejb = area("EJBArea");

        // Adding maps Bean's package, with its trailing dot, into EJBArea; removing it must leave
        // only the org.objectweb.jonas_ejb. prefix.
        server.invoke(service, "addPackageInEJBArea", new Object[] {jar.getPath()}, sig);
        assertTrue(((Set) server.getAttribute(ejb, "Packages")).contains("org.objectweb.area.jonas.bean."));
        server.invoke(service, "removePackageFromEJBArea", new Object[] {jar.getPath()}, sig);
        assertEquals(Set.of("org.objectweb.jonas_ejb."), server.getAttribute(ejb, "Packages"));

        // A path with no file behind it is expected to surface as RuntimeErrorException, the MBean
        // server's wrapper for an Error.
        assertThrows(RuntimeErrorException.class, () -> server.invoke(service, "addPackageInEJBArea",
                new Object[] {new File(dir, "missing.jar").getPath()}, sig));
    }

    @Test
    void compareStatisticsAndReport(@TempDir File base) throws Exception {
        // compareStatistics prints to System.out, so it is captured in a buffer and restored in
        // finally even when invoke throws.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            server.invoke(service, "compareStatistics", null, null);
        } finally {
            System.setOut(stdout);
        }
        // The DefaultOTM count read here must appear as ",default=N,", e.g. ",default=3," with
        // three threads inside, and the line must carry the JVM's live thread count.
        int otm = (Integer) server.getAttribute(area("DefaultOTM"), "ResourceCounter");
        assertTrue(printed.toString().contains("JVM statistics : "
                + ManagementFactory.getThreadMXBean().getThreadCount() + " threads"), printed.toString());
        assertTrue(printed.toString().contains(",default=" + otm + ","), printed.toString());

        // editReport writes under jonas.base/logs, so jonas.base points at a temporary folder
        // holding an empty logs directory, then back to jonas-base.
        new File(base, "logs").mkdir();
        System.setProperty("jonas.base", base.getPath());
        try {
            server.invoke(service, "editReport", null, null);
        } finally {
            System.setProperty("jonas.base", "jonas-base");
        }
        File[] reports = new File(base, "logs").listFiles();
        assertEquals(1, reports.length);
        // Exactly one report, named TMF_report_ plus a year-month-day and hour:minute stamp, whose
        // thread count must match DefaultOTM's counter.
        assertTrue(reports[0].getName().matches("TMF_report_\\d{4}-\\d\\d-\\d\\d_\\d\\d:\\d\\d"));
        assertTrue(Files.readString(reports[0].toPath())
                .contains("Number of threads                      = " + otm));
    }

    @Test
    void logAlarmLogsTheResourceAndTheFullArea() {
        final List records = new ArrayList();
        Logger logger = Logger.getLogger("org.objectweb.area.jonas.LogAlarm");
        Handler handler = new Handler() {
            public void publish(LogRecord r) {
                records.add(r);
            }
            public void flush() {
            }
            public void close() {
            }
        };
        logger.addHandler(handler);
        try {
            // With a limit of 1 the first enter stays within the limit and logs nothing; the
            // second exceeds it and must yield exactly one SEVERE record naming the resource and
            // the area's description.
            NoLockArea full = new NoLockArea("full area", 1, new LogAlarm(), null);
            full.enter("first");
            assertTrue(records.isEmpty());
            full.enter("second");
            assertEquals(1, records.size());
            LogRecord r = (LogRecord) records.get(0);
            assertEquals(Level.SEVERE, r.getLevel());
            assertTrue(r.getMessage().contains("on resource second"));
            assertTrue(r.getMessage().contains("entering in " + NoLockArea.class.getName() + "[description=full area"));
        } finally {
            logger.removeHandler(handler);
        }
    }
}
