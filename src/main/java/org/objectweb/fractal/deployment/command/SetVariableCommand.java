/*
 * Sets a shell variable after recording its earlier value, so an unset command can restore it
 * later. execute asks the shell whether varname exists, stores the old value or null in
 * beforInstValue, then assigns the new value. Only execute does work; shell, echoBeg and echoEnd
 * must be bound first.
 */
package org.objectweb.fractal.deployment.command;

public class SetVariableCommand 
  extends    CommandToShell
  implements VariableCommand
{

  protected String varname;
  protected String value;

  protected MyString echoBeg;
  protected MyString echoEnd;
  
  protected String beforInstValue = null;

  public String getName(){
    return varname;
  }

  public String getBeforInstValue(){
    return beforInstValue;
  }

  protected String getLogHeader() {
  return "VariableCommand";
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
    info("SetVariable ("+varname+","+value+")");
    // check if the varname already exists
    String stg = shell.execute(echoBeg.getString()+varname+echoEnd.getString());
    // Output of 0 after trimming, for example "0\n", is taken to mean the variable is absent, so
    // no old value is kept; any other output leads to a read of the current value.
    if (stg.trim().equals("0"))
      beforInstValue = null;
    else
      beforInstValue = shell.execute(shell.format("echo %"+varname+"%"));
    shell.setVariable(varname,value);
  }

}
