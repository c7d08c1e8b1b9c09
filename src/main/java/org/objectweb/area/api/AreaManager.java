package org.objectweb.area.api;

/**
 * Interface of area managers.
 */
public interface AreaManager {

    /**
     * Returns the provider of areas on the JRE on which it is called.
     */
    AreaProvider getAreaProvider();
}
