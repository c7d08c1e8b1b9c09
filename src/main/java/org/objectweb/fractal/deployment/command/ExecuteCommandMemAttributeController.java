package org.objectweb.fractal.deployment.command;

import org.objectweb.fractal.api.control.AttributeController;

/**
 * cmd, the command that ExecuteCommandMem executes, and label, the name its output is memorized
 * under.
 */
public interface ExecuteCommandMemAttributeController 
  extends AttributeController
{
  public void   setCmd(String value);
  public String getCmd();
  public void   setLabel(String value);
  public String getLabel();
}
