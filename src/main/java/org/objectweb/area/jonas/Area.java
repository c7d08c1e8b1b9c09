/*
 * Exposes one area as a JMX MBean by wrapping an org.objectweb.area.api.Area and forwarding each
 * attribute read or write to it. Resources are turned into their toString forms before they reach
 * JMX. An Error thrown while setting the limit is rethrown as a checked Exception. Packages and
 * callers are not held by the area itself: they are looked up through the global
 * ThreadManager.manager, which must be a DefaultAreaManager whose provider is a
 * DefaultAreaProvider.
 */
package org.objectweb.area.jonas;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.objectweb.area.lib.DefaultAreaManager;
import org.objectweb.area.lib.DefaultAreaProvider;
import org.objectweb.area.thread.ThreadManager;

/**
 * Implements the MBean gathering the area configuration.
 *
 * @see org.objectweb.area.api.Area
 *
 */
public class Area implements AreaMBean {
    
    /**
     * Attributes
     */
    protected org.objectweb.area.api.Area area;
    
    /**
     * Constructor
     */
    public Area(org.objectweb.area.api.Area area){
        // The wrapped area is shared rather than copied, so changes made through JMX act on the
        // live area.
        this.area = area;
    }

    /**
     * JMX part
     */
    public String getName() {
        return this.area.getName();
    }

    public String getDescription() {
        return area.getDescription();
    }

    public void setDescription(String description){
        area.setDescription(description);        
    }

    public int getLimit() {
        return area.getLimit();
    }
    
    public void setLimit(int limit) throws Exception{
        try {
            area.setLimit(limit);
        }
        catch (Error e) {
            // Only the message survives the conversion; the Error's type and stack trace are
            // dropped.
            throw new Exception(e.getMessage());
        }
    }

    public List getResources() {
        Object[] resources = area.getResources();
        String[] result = new String[resources.length];
        for (int i=0; i<resources.length; i++) {
            // Each resource is reported by its toString, so JMX clients see plain strings whatever
            // the resource type.
            result[i] = resources[i].toString();
        }
        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove entries.
        return Arrays.asList(result);
    }
    
    public int getResourceCounter() {
        return area.getResourceCounter();
    }
    
    public int getMaxResourceCounter() {
        return area.getMaxResourceCounter();
    }

    public int getTotalResourceCounter() {
        return area.getTotalResourceCounter();
    }
    
    public Set getPackages(){
        // A manager of another type fails here with a ClassCastException.
        DefaultAreaManager aManager = (DefaultAreaManager) ThreadManager.manager;
        DefaultAreaProvider areaProvider = (DefaultAreaProvider) aManager.getAreaProvider();
        return areaProvider.getPackages(this.area);
    }
    
    public Map getCallers(){
        DefaultAreaManager aManager = (DefaultAreaManager) ThreadManager.manager;
        DefaultAreaProvider areaProvider = (DefaultAreaProvider) aManager.getAreaProvider();
        return areaProvider.getCallers(this.area);
    }


}
