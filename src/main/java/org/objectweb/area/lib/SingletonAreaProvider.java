package org.objectweb.area.lib;

import java.util.HashMap;
import java.util.Map;

import org.objectweb.area.api.Area;
import org.objectweb.area.api.AreaProvider;

/**
 * This is AreaProvider that allows several components to share the same area, whatever their Java package is.
 */
public class SingletonAreaProvider implements AreaProvider {
	
	/**
	 * The same area is returned for every resource, so all of them share one set of counters.
	 */
	protected Area singletonArea_;
	
	/**
	 * Creates a new SingletonAreaProvider object.
	 */
	public SingletonAreaProvider(Area singleton) {
		singletonArea_ = singleton;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append ( this.getClass().getName() );
		sb.append('[');
		sb.append("singleton=");
		sb.append(singletonArea_);
		sb.append(']');
		
		return sb.toString();
	}
	
	public Map getAreas_() {
			
			HashMap ret = new HashMap();
			// The map always holds exactly this one area.
			ret.put("", singletonArea_);
			return ret;
		}
	
	// Every resource is mapped to the same singleton area.
	public Area getArea(Object resource) {
		
		return singletonArea_;
	}
	
	/**
	 * Areas are not stored; every lookup still returns the singleton.
	 */
	public void addArea(Area area) {
	}
	
	public boolean addArea(Object key, Area area) {
		// Returns true even though nothing is stored.
		return true;
	}
	
	public Area removeArea(Object key) {
		
		// Nothing is ever removed, so null is always returned.
		return null;
	}
	
	public Area[] getAreas() {
		
		Area[] ret = {singletonArea_};
		return ret;
	}
	
	public Map getCallerSTE_() {
		// Callers are not tracked; SwingStatistics prints no callers for this provider.
		return null;
	}

}
