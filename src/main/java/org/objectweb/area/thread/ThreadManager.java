/*
 * Tracks each hooked thread's Area. before_start looks up an area, enters it and remembers it for
 * that thread; after_exit removes the entry and exits the same area.
 */
package org.objectweb.area.thread;

import java.util.HashMap;

import org.objectweb.area.api.Area;
import org.objectweb.area.api.AreaManager;
import org.objectweb.area.lib.DefaultAreaManager;

public class ThreadManager {

    public static AreaManager manager = null;
    public static HashMap managedThreads = null;
    
    public static void before_start(Thread thread) {
        
        // Lazy creation under the class lock, so concurrent first calls share one manager and one
        // map.
        synchronized (ThreadManager.class) {
            if (manager == null) {
                manager = new DefaultAreaManager("ow_thread");
            }
            if (managedThreads == null) {
                managedThreads = new HashMap();
            }
        }
        Area area = manager.getAreaProvider().getArea(thread);        
        synchronized (managedThreads) {
            managedThreads.put(thread,area);
        }
        area.enter(thread);        
        
    }

    /**
     * Needs an earlier before_start for this thread; otherwise the map or the removed area is null
     * and the call throws NullPointerException.
     */
    public static void after_exit(Thread thread) {
        Area area;
        synchronized (managedThreads) {
            area = (Area) managedThreads.remove(thread);
        }
        area.exit(thread);
    }
}
