package org.objectweb.area.example;

import org.objectweb.area.lib.DefaultAreaManager;
import org.objectweb.area.lib.DefaultStatistics;
import org.objectweb.area.lib.SwingStatistics;
import org.objectweb.area.thread.ThreadManager;

/**
 * Example of the area framework: runs four worker threads through ThreadManager's hooks, at most
 * two at a time in the area Workers of ow_thread.xml, and prints the statistics when the JVM
 * exits. With the argument "window", the statistics window opens too and the JVM runs until it
 * is stopped.
 */
public class AreaExample {

    /**
     * Does what an adapted Thread does: its constructor calls before_start, its end after_exit.
     */
    public static class HookedThread extends Thread {

        public HookedThread(Runnable task, String name) {
            super(task, name);
            ThreadManager.before_start(this);
        }

        public void run() {
            try {
                super.run();
            } finally {
                ThreadManager.after_exit(this);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        for (int i = 1; i <= 4; i++) {
            final String name = "worker-" + i;
            // Blocks while two workers are in the area Workers.
            Thread worker = new HookedThread(new Runnable() {
                public void run() {
                    System.out.println(name + " runs");
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                    }
                }
            }, name);
            System.out.println(name + " entered " + ThreadManager.managedThreads.get(worker));
            worker.start();
        }
        DefaultAreaManager manager = (DefaultAreaManager) ThreadManager.manager;
        new DefaultStatistics(manager);
        if (args.length > 0 && args[0].equals("window")) {
            new SwingStatistics(manager);
        }
    }
}
