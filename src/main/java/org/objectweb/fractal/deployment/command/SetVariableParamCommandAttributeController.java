/*
 * Declares the raw varname and value attributes; the parameterised command formats both only when
 * it executes.
 */
package org.objectweb.fractal.deployment.command;

import org.objectweb.fractal.api.control.AttributeController;

public interface SetVariableParamCommandAttributeController 
  extends AttributeController
{
  public void   setVarname(String value);
  public String getVarname();
  public void   setValue(String value);
  public String getValue();

}
