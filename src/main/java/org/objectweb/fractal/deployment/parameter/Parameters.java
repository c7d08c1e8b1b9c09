package org.objectweb.fractal.deployment.parameter;

/**
 * Supplies the values that replace #[key] in the param commands.
 */
public interface Parameters 
{
  /** The value of key, or null when key is not defined here. */
  public String getParam(String key);
}
