package org.objectweb.fractal.deployment.command;

import org.objectweb.fractal.api.control.AttributeController;

/**
 * cmd, the command that ExecuteCommandId executes.
 */
public interface ExecuteCommandIdAttributeController 
  extends AttributeController
{
  public void   setCmd(String value);
  public String getCmd();
}
