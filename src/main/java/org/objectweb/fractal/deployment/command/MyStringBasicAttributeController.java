/*
 * Declares get and set accessors for a string attribute named stg, for use through the Fractal
 * attribute controller.
 */
package org.objectweb.fractal.deployment.command;

import org.objectweb.fractal.api.control.AttributeController;

public interface MyStringBasicAttributeController
        extends AttributeController
{
  public void setStg(String value); 
  public String getStg();
}
