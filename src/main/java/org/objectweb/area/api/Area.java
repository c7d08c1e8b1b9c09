package org.objectweb.area.api;

import java.util.Set;

/**
 * Interface of areas.
 * An area limits the number of concurrent resources (often threads) inside it.
 */
public interface Area {

    /**
     * Returns the name of the area.
     */
    String getName();

    /**
     * Sets the name of the area.
     * @param name name of the area.
     */
    void setName(String name);

    /**
     * Returns the description of the area.
     */
    String getDescription();

    /**
     * Sets the description of the area.
     * @param description description of the area.
     */
    void setDescription(String description);

    /**
     * Returns the limit (maximum designed number of resources) of the area.
     */
    int getLimit();

    /**
     * Sets the limit (maximum designed number of resources) of the area.
     * @param limit limit of the area.
     * @throws Error if the area refuses the limit.
     */
    void setLimit(int limit);

    /**
     * Returns the alarm of the area.
     */
    Alarm getAlarm();

    /**
     * Sets the alarm raised when the area is full.
     * @param alarm the alarm.
     */
    void setAlarm(Alarm alarm);

    /**
     * Returns the parent of the area.
     */
    Area getParent();

    /**
     * Sets the parent of the area.
     * @param parent the parent.
     */
    void setParent(Area parent);

    /**
     * Returns the children of the area.
     */
    Set getChildren();

    /**
     * Adds one child to the area.
     * @param child the child to add.
     */
    void setChild(Area child);

    /**
     * Returns the resources currently in the area.
     */
    Object[] getResources();

    /**
     * Returns the current number of resources in the area.
     */
    int getResourceCounter();

    /**
     * Returns the maximum number of resources that were in the area at the same time.
     */
    int getMaxResourceCounter();

    /**
     * Returns the total number of resources that entered the area.
     */
    int getTotalResourceCounter();

    /**
     * Enters the area with the given resource.
     * @param resource the resource entering.
     */
    void enter(Object resource);

    /**
     * Exits the area with the given resource.
     * @param resource the resource leaving.
     */
    void exit(Object resource);
}
