package org.objectweb.fractal.deployment.parameter;

/**
 * Defines one parameter: value under name. A command binds one of these per key.
 */
public class ParametersBasic
        implements Parameters
{
  protected String name;
  protected String value;
  public String getParam(String key)
  {
    return key.equals(name) ? value : null;
  }
}
