package org.objectweb.area.api;

/**
 * Interface of alarms, alerted when a resource enters a full area.
 */
public interface Alarm {

    /**
     * Alerts that the given resource is entering the given full area.
     * @param area the full area.
     * @param resource the resource entering.
     */
    void alert(Area area, Object resource);
}
