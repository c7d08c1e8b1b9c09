/*
 * Starts the area service as the server would and then drives its MBeans, using three Worker
 * threads and one more started through HelloBean. The Workers enter their area through
 * ThreadManager's hooks and block on the shared latch release, so they stay counted while the Area
 * MBeans are read. The service's operations are then invoked around a generated bean jar, and
 * statistics and reports are produced. Counting down release at the end lets every Worker return
 * and call after_exit.
 */
package org.objectweb.area.jonas.example;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.objectweb.area.jonas.example.bean.HelloBean;
import org.objectweb.area.thread.ThreadManager;
import org.objectweb.jonas.service.ServiceManager;

/**
 * Starts the area service as the application server does, then calls each of its MBean
 * operations and the Area MBeans' attributes.
 * Run from the project folder: java -cp 'target/classes:target/lib/*'
 * org.objectweb.area.jonas.example.AreaServiceExample (jonas.base defaults to jonas-base).
 */
public class AreaServiceExample {

    /**
     * One count, so the single countDown at the end of main frees every blocked Worker at once.
     */
    static final CountDownLatch release = new CountDownLatch(1);

    /**
     * A thread that enters its area as an adapted Thread does, and waits until released.
     */
    public static class Worker extends Thread {
        public Worker() {
            // Runs on the creating thread before start(), as the hook in an adapted Thread
            // constructor does.
            ThreadManager.before_start(this);
        }

        public void run() {
            try {
                // An interrupt ends the wait early; the finally still makes the worker leave its
                // area.
                release.await();
            } catch (InterruptedException e) {
            } finally {
                ThreadManager.after_exit(this);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        if (System.getProperty("jonas.base") == null) {
            // A relative path, so it is resolved against the working folder.
            System.setProperty("jonas.base", "jonas-base");
        }
        String base = System.getProperty("jonas.base");
        // The host's part: the adapted runtime reads this area configuration at the first thread.
        System.setProperty("ow_thread.configuration.file", base + "/conf/area.xml");
        for (int i = 0; i < 3; i++) {
            // These Workers are created after the configuration property is set, since the area
            // configuration is read at the first thread.
            new Worker().start();
        }
        ServiceManager.getInstance().startServices();

        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName service = new ObjectName("AreaService:name=Service");
        System.out.println("registered " + service + ": " + server.isRegistered(service));
        printAreas(server);

        ObjectName ejbArea = new ObjectName("jonas:type=Area,serverName=jonas,name=EJBArea");
        server.setAttribute(ejbArea, new Attribute("Description", "beans of the example"));
        // The attribute is set twice: Limit 10 is taken, and the second set with 500 is meant to
        // be refused.
        server.setAttribute(ejbArea, new Attribute("Limit", Integer.valueOf(10)));
        try {
            server.setAttribute(ejbArea, new Attribute("Limit", Integer.valueOf(500)));
        } catch (Exception e) {
            // The MBean server wraps the area's refusal, so its cause carries the area's message.
            System.out.println("Limit 500 refused: " + e.getCause().getMessage());
        }
        System.out.println("EJBArea: " + server.getAttribute(ejbArea, "Description")
                + ", limit " + server.getAttribute(ejbArea, "Limit"));

        String jar = beanJar().getPath();
        // The operation's signature is named by type names; here it is one String, the jar path.
        server.invoke(service, "addPackageInEJBArea", new Object[] {jar}, new String[] {"java.lang.String"});
        System.out.println("EJBArea packages after addPackageInEJBArea: " + server.getAttribute(ejbArea, "Packages"));
        // By HelloBean's contract its thread is in its package's area, which the jar's packages
        // just added to EJBArea.
        new HelloBean().startWorker();
        System.out.println("EJBArea threads: " + server.getAttribute(ejbArea, "ResourceCounter")
                + ", callers " + server.getAttribute(ejbArea, "Callers"));

        // Null arguments and signature invoke the no-argument operations.
        server.invoke(service, "compareStatistics", null, null);
        server.invoke(service, "editReport", null, null);
        File[] reports = new File(base, "logs").listFiles();
        for (int i = 0; i < reports.length; i++) {
            // Only files named with the TMF_report_ prefix in base/logs are listed.
            if (reports[i].getName().startsWith("TMF_report_")) {
                System.out.println("report " + reports[i] + ": " + reports[i].length() + " bytes");
            }
        }

        server.invoke(service, "removePackageFromEJBArea", new Object[] {jar}, new String[] {"java.lang.String"});
        System.out.println("EJBArea packages after removePackageFromEJBArea: " + server.getAttribute(ejbArea, "Packages"));
        // Frees the three first Workers and HelloBean's worker.
        release.countDown();
    }

    static void printAreas(MBeanServer server) throws Exception {
        // The pattern matches every Area MBean in domain jonas, and the TreeSet prints them sorted
        // by ObjectName.
        Iterator it = new TreeSet(server.queryNames(new ObjectName("jonas:type=Area,*"), null)).iterator();
        while (it.hasNext()) {
            ObjectName name = (ObjectName) it.next();
            System.out.println(name);
            String[] attributes = {"Name", "Description", "Limit", "ResourceCounter", "MaxResourceCounter",
                "TotalResourceCounter", "Packages", "Resources"};
            for (int i = 0; i < attributes.length; i++) {
                System.out.println("  " + attributes[i] + " = " + server.getAttribute(name, attributes[i]));
            }
        }
    }

    /**
     * An EJB jar holding META-INF/ejb-jar.xml and the class of HelloBean.
     */
    static File beanJar() throws Exception {
        // The jar is a temporary file, deleted when the JVM exits.
        File jar = File.createTempFile("hello", ".jar");
        jar.deleteOnExit();
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        out.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
        out.write(("<ejb-jar><enterprise-beans><session><ejb-name>Hello</ejb-name><ejb-class>"
                + HelloBean.class.getName() + "</ejb-class></session></enterprise-beans></ejb-jar>").getBytes());
        // For example, org.objectweb.area.jonas.example.bean.HelloBean becomes
        // org/objectweb/area/jonas/example/bean/HelloBean.class, both the entry name and the
        // classpath resource read.
        String path = HelloBean.class.getName().replace('.', '/') + ".class";
        out.putNextEntry(new JarEntry(path));
        InputStream in = HelloBean.class.getResourceAsStream("/" + path);
        in.transferTo(out);
        in.close();
        // Closing the stream writes out the jar's final entries, so the file is complete only
        // after this.
        out.close();
        return jar;
    }
}
