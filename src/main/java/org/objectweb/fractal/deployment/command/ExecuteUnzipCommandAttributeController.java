package org.objectweb.fractal.deployment.command;

import org.objectweb.fractal.api.control.AttributeController;

/**
 * cmd, the archive that ExecuteUnzipCommand unzips, with any further arguments of unzip.
 */
public interface ExecuteUnzipCommandAttributeController 
  extends AttributeController
{
  public void   setCmd(String value);
  public String getCmd();
}
