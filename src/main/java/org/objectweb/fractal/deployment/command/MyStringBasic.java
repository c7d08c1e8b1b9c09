/*
 * Returns the stored stg text, which stays null until something assigns it.
 */
package org.objectweb.fractal.deployment.command;

public class MyStringBasic
        implements MyString
{
  protected String stg;
  public String getString()
  {
    return stg;
  }
}
