package org.objectweb.area.api;

import java.util.Map;

/**
 * Interface of providers of areas.
 * Providers of areas allows to manage several sets of areas
 * on the same JRE, ex: select sets of areas from the name of the JRE.
 * This is the methods at system levels.
 */
public interface AreaProvider {

	/**
     * Returns the area associated with the given resource.
     * @param resource area's resource.
     */
    Area getArea(Object resource);

    /**
     * Adds an area to the provider. This is added to all areas of provider.
     * @param area area.
     */
    void addArea(Area area);
    
	/**
     * Adds an area to the provider. This is an association between object and area.
     * @param key (often package name)
     * @param area area
     */
    boolean addArea(Object key, Area area);
    
	/**
     * Removes an association from provider of areas.
     * @param key (often package name)
     */
    Area removeArea(Object key) ;
    
	/**
	 * Gets all areas contains in this provider
     * @return All of areas
	 */
	Area[] getAreas();

    
    
	// Used to compute statistics
	/**
	 * @return key of area with corresponding area
     * value is an Area
	 */
	Map getAreas_();
	/**
	 * Callers of the area, method and line of code
	 * value is a map of callers to integers
	 */
	Map getCallerSTE_();
    

    
   
	
}
