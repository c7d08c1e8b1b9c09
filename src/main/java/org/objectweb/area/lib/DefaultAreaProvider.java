/*
 * Maps keys, usually class or package names, to areas, and picks the area for a caller by walking
 * from the caller's class name up through its enclosing packages until a key matches. getArea also
 * counts, per area, how often each calling stack frame asked, and these counts are what
 * getCallerSTE_ hands to the statistics printers. Areas added without a key go to a separate list
 * that only the by-name lookup reads, so getAreas and the key lookup never see them.
 */
package org.objectweb.area.lib;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.objectweb.area.api.Area;
import org.objectweb.area.api.AreaProvider;

/**
 * Default implementation of interface AreaProvider.
 */
public class DefaultAreaProvider implements AreaProvider{


    public DefaultAreaProvider(){
        areas_ = new HashMap();
        callerSTE_ = new HashMap();
        allAreas_ = new ArrayList();
    }
    
	/**
	 * String representation of this provider of areas.
	 */    
    public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName());
		sb.append("[areas={");
		for (Iterator iter = areas_.keySet().iterator(); iter.hasNext();) {
			sb.append("[package=");
			Object element = iter.next();
			sb.append(element);
			sb.append(",area=");
			sb.append(areas_.get(element));
			sb.append("],");
		}
		sb.append("}]");
		return sb.toString();
    }

    protected HashMap  areas_;
    protected HashMap  callerSTE_;
    protected List allAreas_;

    /* (non-Javadoc)
	 * @see org.objectweb.area.api.AreaProvider#getAreas_()
	 */
	public Map getAreas_() {
		return areas_;
	}
	
    /* (non-Javadoc)
	 * @see org.objectweb.area.api.AreaProvider#getArea(java.lang.Object)
	 */
	public synchronized Area getArea(Object resource) {
		// get the caller
		StackTraceElement[] ste =  (new Throwable()).getStackTrace();
		// Frame 0 is getArea and frame 1 its direct caller; the frame counted is index 3, or index
		// 2 when the stack holds exactly three frames.
		StackTraceElement callerSTE = (ste.length == 3) ?
				ste[2] : ste[3] ;
		String caller = callerSTE.getClassName();

		// search corresponding area
		Object area = null;
		while(true) {
			// search corresponding area
			area = areas_.get(caller);
			if(area != null) // area was found
				break;
			// search in the parent package
			int index = caller.lastIndexOf('.', caller.length() - 2);
			caller = caller.substring(0, index+1);
		}

		// Add this caller to callerSTE_
		HashMap map = (HashMap)callerSTE_.get(area);
		if(map == null) {
			map = new HashMap();
			callerSTE_.put(area, map);
		}
		// Counts are keyed by the frame's string form, which holds class, method, file and line,
		// so each calling line gets its own counter starting at 1.
		String key = callerSTE.toString();
		Integer integer = (Integer)map.get(key);
		if(integer == null) {
			integer = new Integer(1);
		}
		else {
			integer = new Integer(integer.intValue()+1);
		}
		map.put(key, integer);
		
		return (Area)area;
	}

	/**
	 * Returns the area with the given name among all areas, or null.
	 */
	public Area getArea(String name) {
		Iterator areaIt = allAreas_.iterator();
		while(areaIt.hasNext()) {
			Area currentArea = (Area)areaIt.next();
			if(currentArea.getName().equals(name))
				return currentArea;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see org.objectweb.area.api.AreaProvider#getAreas()
	 */
	public Area[] getAreas() {
		// The set drops areas registered under several keys, so each area appears once; array
		// order follows the set, not the order of registration.
		Set areaSet = new HashSet(areas_.values());
		Area[] ret = new Area[areaSet.size()];
		Iterator it = areaSet.iterator();
		int cpt = 0;
		while(it.hasNext()) {
			ret[cpt] = (Area)it.next();
			cpt++;
		}
		return ret;
	}

	/* (non-Javadoc)
	 * @see org.objectweb.area.api.AreaProvider#addArea(org.objectweb.area.api.Area)
	 */
	public void addArea(Area area) {
		allAreas_.add(area);
	}

    /* (non-Javadoc)
     * @see org.objectweb.area.api.AreaProvider#addArea(java.lang.Object, org.objectweb.area.api.Area)
     */
    public boolean addArea(Object key, Area area) {
        // The first area put under a key stays; a duplicate key returns false and leaves the map
        // unchanged.
        if (areas_.containsKey(key)){
            return false;
        }
        areas_.put(key, area);
        return true;
    }
    
	/* (non-Javadoc)
	 * @see org.objectweb.area.api.AreaProvider#removeArea(java.lang.Object)
	 */
	public Area removeArea(Object key) {
        return (Area)areas_.remove(key);
    }

    public Set getPackages(Area area){
        Collection keys = areas_.keySet();
        Iterator keysIt = keys.iterator();
        Set ret = new HashSet();
        while (keysIt.hasNext()){
            // Every key is cast to String, and matching relies on the area's equals.
            String currentKey = (String)keysIt.next();
            if (areas_.get(currentKey).equals(area)){
                ret.add(currentKey);
            }
        }
        return ret;
    }
    
    public Map getCallers(Area area) {
    	// Null for an area that no getArea call has returned yet.
    	return (Map)callerSTE_.get(area);
    }

	public Map getCallerSTE_() {
		return callerSTE_;
	}

	

}
