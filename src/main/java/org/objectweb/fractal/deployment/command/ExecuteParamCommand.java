package org.objectweb.fractal.deployment.command;

/**
 * Executes cmd on the shell once each #[key] is replaced as in SetVariableParamCommand.
 */
public class ExecuteParamCommand 
  extends CommandToShell
{

  protected String cmd;

  protected String getLogHeader() {
  return "ExecuteParamCommand";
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
    String c = format(cmd);
    info("Execute ("+c+")");
    shell.execute(c);
  }

}
