package org.objectweb.fractal.deployment.command;

/**
 * Lets UnsetVariableCommand read the variable name and the value to restore.
 */
public interface VariableCommand 
{


  /** Get the variableName */
  public String getName();

  /** Get the value of the variable before the installation of software */
  public String getBeforInstValue();

}
