/*
 * Supplies one string to commands, such as the text placed around a variable name in a shell
 * check.
 */
package org.objectweb.fractal.deployment.command;

public interface MyString 
{
  public String getString();
}
