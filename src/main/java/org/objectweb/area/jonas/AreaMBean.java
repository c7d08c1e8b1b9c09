package org.objectweb.area.jonas;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Interface of the Java Bean for Area observing.
 * 
 * @see org.objectweb.area.api.Area
 */

public interface AreaMBean {

    /**
     * get the Area name
     * @return the setted name
     */
    public String getName();

    /**
     * get the Area description
     * @return the setted description
     */
    public String getDescription();

    /**
     * set the Area description
     * @param description the desired description
     */
    public void setDescription(String description);

    /**
     * get the Area limit
     * @return the setted limit
     */
    public int getLimit();

    /**
     * set the Area limit
     * @param limit the desired limit
     * @exception Exception if the area rejects the limit
     */
    public void setLimit(int limit) throws Exception;

    /**
     * get the Area resources
     * @return the resources current in the Area
     */
    public List getResources();
    
    /**
     * get the Area resource total
     * @return the resources number current in the Area
     */
    public int getResourceCounter();
    
    /**
     * get the Area resource maximum
     * @return the maximal number of resource for this Area
     */
    public int getMaxResourceCounter();
    /**
     * get the total number of resources number for this Area
     * @return the total number of resources counted for the Area
     */
    public int getTotalResourceCounter();

    /**
     * get the packages affected to this area
     */
    public Set getPackages();
    
    /**
     * get the callers of this area
     */
    public Map getCallers();

}
