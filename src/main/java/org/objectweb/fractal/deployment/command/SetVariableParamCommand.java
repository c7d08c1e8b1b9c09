/*
 * Works like the plain set-variable command, but passes varname and value through the inherited
 * format method before using them. getName also formats, so an unset command reading the name
 * targets the same variable that execute set.
 */
package org.objectweb.fractal.deployment.command;

public class SetVariableParamCommand 
  extends    CommandToShell
  implements VariableCommand
{

  protected String varname;
  protected String value;
  

  protected MyString echoBeg;
  protected MyString echoEnd;

  protected String beforInstValue = null;

  public String getName(){
    return format(varname);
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
    String n = format(varname);
    String v = format(value);
    info("SetVariable ("+n+","+v+")");
    // check if the varname already exists
    String stg = shell.execute(echoBeg.getString()+n+echoEnd.getString());
    if (stg.trim().equals("0"))
      beforInstValue = null;
    else
      beforInstValue = shell.execute(shell.format("echo %"+n+"%"));
    shell.setVariable(n,v);
  }
}
