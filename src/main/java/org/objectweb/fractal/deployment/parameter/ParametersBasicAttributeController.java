package org.objectweb.fractal.deployment.parameter;

import org.objectweb.fractal.api.control.AttributeController;

/**
 * Attribute interface exposing the name of the parameter and its value.
 */
public interface ParametersBasicAttributeController
        extends AttributeController
{
  public void setName(String value); 
  public String getName();
  public void setValue(String value); 
  public String getValue();
}
