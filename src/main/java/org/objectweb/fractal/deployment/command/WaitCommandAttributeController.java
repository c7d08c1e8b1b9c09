/*
 * Declares the wait attribute: the number of seconds the wait command pauses in execute.
 */
package org.objectweb.fractal.deployment.command;

import org.objectweb.fractal.api.control.AttributeController;

public interface WaitCommandAttributeController 
  extends AttributeController
{
  public void setWait(int value);
  public int getWait();
}
