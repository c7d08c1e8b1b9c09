/*
 * Declares the varname and value attributes: the variable name and the text the set-variable
 * command assigns to it.
 */
package org.objectweb.fractal.deployment.command;

import org.objectweb.fractal.api.control.AttributeController;

public interface SetVariableCommandAttributeController 
  extends AttributeController
{
  public void   setVarname(String value);
  public String getVarname();
  public void   setValue(String value);
  public String getValue();
}
