/*
 * Writes a plain-text report of an area manager's bootstrap and main area providers to a file. The
 * constructor opens the stream; run writes a fixed header block, the current time, then each
 * provider through displayAreaProvider, which prints every distinct area's counters, its current
 * resources and how many times each calling frame asked for it. run ends by flushing and closing
 * the stream, which is opened only in the constructor, so one report is written per instance.
 */
package org.objectweb.area.lib;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.objectweb.area.api.Area;
import org.objectweb.area.api.AreaProvider;

/**
 * Dumps statics into a file.
 *
 */
public class LogStatistics extends Thread {
	
	/**
     * Print stream on which displays statistics.
     */
    protected PrintStream out = null;
	
    /**
     * Area manager which uses this statistics.
     */
    protected DefaultAreaManager areaManager_;
    
    /**
     * Constructor, opens a print stream on the given file.
     */
    public LogStatistics(DefaultAreaManager areaManager, File f){
    	
        // Only the manager's name_, bootstrapAreaProvider_ and areaProvider_ fields are read, and
        // only when run executes, so the report shows their state at that moment.
        areaManager_ = areaManager;
        
        try {
            // When the file cannot be opened, the failure is thrown to the caller as an Error.
            out = new PrintStream(f);
		} catch (FileNotFoundException e) {
			throw new Error(e);
		}
    }
    
    /**
	 * Displays an area.
	 * @param area to display
	 */
    protected void displayArea(Area area){
        out.println("\tArea description                       = " + area.getDescription());
        out.println("\tLimit                                  = " + area.getLimit());
		// The counts labelled as threads are the area's resource counts: current, highest at once,
		// and total entries since creation.
		out.println("\tNumber of threads                      = " + area.getResourceCounter());
		out.println("\tMaximum number of simultaneous threads = " + area.getMaxResourceCounter());
		out.println("\tTotal number of threads                = " + area.getTotalResourceCounter());
        out.println("\tThreads:");
	    // For DefaultArea, getResources copies the list into a fresh array, so printing does not
	    // walk the area's live list.
	    Object[] resources = area.getResources();
	    for (int i = 0; i < resources.length; i++) {
           out.println("\t[" + i + "] " + resources[i]);
		}
    }
    
    /**
	 * Displays an area provider and all areas contained therein.
	 * @param area provider to display
	 */
    public void displayAreaProvider(AreaProvider areaProvider){
        
        // A singleton provider is shown through its single area, with no caller data; a provider
        // not set up yet (null) shows nothing.
        if(areaProvider instanceof SingletonAreaProvider)
            displayArea(((SingletonAreaProvider)areaProvider).singletonArea_);
        else if(areaProvider != null){
        	// getAreas returns each area once even when several keys share it, so an area bound to
        	// several packages is printed a single time.
        	Area[] areas = areaProvider.getAreas();
            if (areas != null)
            	for(int cpt = 0 ; cpt < areas.length ; cpt++) {
                    
                    // Display the area
                    Area currentArea = areas[cpt];
                    out.println("===========================================================================================");
                    displayArea(currentArea);                
                    out.println("");
                    out.println("\tThreads created by:");
                    
                    // Display the callers
                    HashMap callers = 
                    	(HashMap)areaProvider.getCallerSTE_().get(currentArea);
                    if(callers != null) {
                    	int i = 0;
                    	for (Iterator iterCallers = 
                    			callers.keySet().iterator(); iterCallers.hasNext();) {
        		        Object key = iterCallers.next();
        		        // Each line holds an index, the number of requests, a tab, then the
        		        // frame's string form, e.g. "[0] 3" followed by the frame.
        		        out.println("\t[" + i +"] " + callers.get(key)+ "\t" + key);
        		        i++;
                    	}
                    }                
                    out.println("===========================================================================================");
                }
            }
    }
    
    /**
     * @see java.lang.Thread#run()
     */
    public void run(){

    	// Taken once at the start, so the printed time is when the report began, not when it
    	// finished.
    	Date today = new Date();

    	// headline
		out.println("/*====================================================================");
		out.println("");
		out.println("ObjectWeb Area Management Framework");
		out.println("Copyright (C) 2005 Example Research Group");
		out.println("Contact: team@mail.example");
		out.println("This library is free software; you can redistribute it and/or");
		out.println("modify it under the terms of the GNU Lesser General Public");
		out.println("License as published by the Free Software Foundation; either");
		out.println("version 2.1 of the License, or any later version.");
		out.println("");
		out.println("This library is distributed in the hope that it will be useful,");
		out.println("but WITHOUT ANY WARRANTY; without even the implied warranty of");
		out.println("MERCHANTABILITY or FITNESS FOR A PARTICULAR PURPOSE. See the GNU");
		out.println("Lesser General Public License for more details.");
		out.println("");
		out.println("You should have received a copy of the GNU Lesser General Public");
		out.println("License along with this library; if not, write to the Free Software");
		out.println("Foundation, Inc., 59 Temple Place, Suite 330, Boston, MA  02111-1307");
		out.println("USA");
		out.println("");
		out.println("Initial developer(s): Jane Doe.");
		out.println("Contributor(s): John Roe.");
		out.println("");
		out.println("=====================================================================*/");
		out.println("");
		out.println("");
    	
    	out.println(today);
    	
    	out.println("=============================");
    	out.println("");
    	out.println("");
    	
    	// Display statistics
        out.println("========== Statitics on the DefaultAreaManager named " + areaManager_.name_ + " ==========");
        
        out.println("===== Statitics on the bootstrapAreaProvider =====");
        displayAreaProvider(areaManager_.bootstrapAreaProvider_);
        out.println("");
        
        out.println("=====     Statitics on the AreaProvider      =====");
        // areaProvider_ is null until the manager's getAreaProvider creates it, so an early report
        // may show only this heading.
        displayAreaProvider(areaManager_.areaProvider_);
        out.println("===========================================================================================");    
        
        // The stream is closed here, so the file is complete once run returns.
        out.flush();
        out.close();
    }
    

}
