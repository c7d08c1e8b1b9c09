package org.objectweb.fractal.deployment.command;

import org.objectweb.fractal.deployment.Deployment;

/**
 * A step of a deployment; MacroCommand calls execute() on each command bound to a phase.
 */
public interface Command 
  extends Deployment
{
  public void execute();
}
