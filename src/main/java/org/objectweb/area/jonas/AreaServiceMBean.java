package org.objectweb.area.jonas;

/**
 * Interface of the Java Bean for Thread Service control
 */
public interface AreaServiceMBean {
  /**
   * Affect an area to a bean and his package (message, context, ...)
   */
  public void addPackageInEJBArea(String filename);
  /**
   * Remove an area to a bean and his package (message, context, ...)
   */
  public void removePackageFromEJBArea(String filename);
  
  /**
   * send statistics comparison on log
   */
  public void compareStatistics();
  
  /**
   * create a new report file
   */
  public void editReport();
}
