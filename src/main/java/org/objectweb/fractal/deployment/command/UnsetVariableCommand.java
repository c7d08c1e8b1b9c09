/*
 * Undoes a set-variable command. It reads the variable name and saved old value from the bound
 * VariableCommand, then either removes the variable or restores that value.
 */
package org.objectweb.fractal.deployment.command;

public class UnsetVariableCommand 
  extends    CommandToShell
{

  protected VariableCommand setVariable;
  
  protected String getLogHeader() {
  return "UnsetVariableCommand";
  }
  
  public void install(){}
  public void start()
  {}
  public void stop()
  {}
  public void uninstall()
  {}
  public void execute()
  {
    String name = setVariable.getName();
    info("UnsetVariable("+name+")");
    String beforInstValue = setVariable.getBeforInstValue();
    // Null means no old value was captured, either because the variable was absent or because the
    // set command has not executed; an empty string is treated the same way, so the variable is
    // removed.
    if (beforInstValue==null || beforInstValue.equals("")) {
      shell.unsetVariable(name);
    } else {
      shell.setVariable(name,setVariable.getBeforInstValue());
    }
  }

}
