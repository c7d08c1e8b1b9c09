package org.objectweb.area.lib;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Iterator;

import org.objectweb.area.api.Area;
import org.objectweb.area.api.AreaProvider;

/**
 * Default implementation of statistics on AreaManagers as a shutdown hook.
 */
public class DefaultStatistics extends Thread{    
    
	/**
     * Print stream on which displays statistics.
     */
    protected final PrintStream out;
	
    /**
     * Area manager which uses this statistics.
     */
    protected DefaultAreaManager areaManager_;
    
    /**
     * Default constructor, this automagically registers itself as a shutdown hook.
     */
    public DefaultStatistics(DefaultAreaManager areaManager_){
        // Registering in the constructor makes run() execute once at JVM shutdown. The same
        // instance cannot be registered twice.
        Runtime.getRuntime().addShutdownHook(this);
        // The stream is captured now, so a later System.setOut does not redirect the statistics.
        out = System.out;
        this.areaManager_ = areaManager_;
    }
    
    /**
	 * Displays an area.
	 * @param area to display
	 */
    protected void displayArea(Area area){
        out.println(area);
        out.println("\tDescription        = " + area.getDescription());
        out.println("\tLimit              = " + area.getLimit());
		out.println("\tResourceCounter    = " + area.getResourceCounter());
		out.println("\tMaxResourceCounter = " + area.getMaxResourceCounter());
		out.println("\tTotalResourceCounter = " + area.getTotalResourceCounter());
		
        out.println("\tResources");
	    Object[] resources = area.getResources();
	    for (int i = 0; i < resources.length; i++) {
           out.println("\t[" + i + "] " + resources[i]);
		}
    }
    
    /**
	 * Displays an area provider and all areas contained therein.
	 * @param area provider to display
	 */
    protected void displayAreaProvider(AreaProvider areaProvider){
        
        // A singleton provider is shown through its single area, with no caller data; a provider
        // not set up yet (null) shows nothing.
        if(areaProvider instanceof SingletonAreaProvider)
            displayArea(((SingletonAreaProvider)areaProvider).singletonArea_);
        else if(areaProvider != null){
            // Iterates keys, not distinct areas, so an area mapped under several packages is
            // printed once per key.
            HashMap areas = (HashMap)areaProvider.getAreas_();
            if (areas != null)
            for (Iterator iter = areas.keySet().iterator(); iter.hasNext();) {
                Object javaPackage = iter.next();
                
                // Display the area
                out.println("==================================================================");
                displayArea((Area) areas.get(javaPackage));                
                out.println("==================================================================");
                out.println("\tCallers");
                
                // Display the callers
                HashMap callers = 
                	(HashMap)areaProvider.getCallerSTE_().get(areas.get(javaPackage));
                if(callers != null) {
                	int i=0;
                	for (Iterator iterCallers = 
                			callers.keySet().iterator(); iterCallers.hasNext();) {
	    		        Object key = iterCallers.next();
	    		        out.println("\t\t[" + i +"] " + callers.get(key)+ "\t" + key);
	    		        i++;
                	}
                }                
                out.println("==================================================================");
            }
        }
    }
    
    /**
     * @see java.lang.Thread#run()
     */
    public void run(){
    	    	
    	// Display statistics
        out.println("===== Statitics on the DefaultAreaManager named " + areaManager_.name_ + " =====");
        
        out.println("===== Statitics on the bootstrapAreaProvider =====");
        displayAreaProvider(areaManager_.bootstrapAreaProvider_);
                
        out.println("===== Statitics on the AreaProvider =====");
        // areaProvider_ stays null until getAreaProvider has completed its full setup.
        displayAreaProvider(areaManager_.areaProvider_);
         out.println("===============================================================================");
    }   
}
