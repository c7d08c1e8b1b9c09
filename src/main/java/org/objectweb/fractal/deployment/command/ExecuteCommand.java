/*
 * Runs cmd as it stands on the bound shell from execute(); the four phase methods do nothing.
 */
package org.objectweb.fractal.deployment.command;

/**
 * Executes cmd on the shell.
 */
public class ExecuteCommand 
  extends CommandToShell
{

  protected String cmd;

  protected String getLogHeader() {
  return "ExecuteCommand";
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
    info("Execute ("+cmd+")");
    // No #[key] replacement is done here, unlike the param commands.
    shell.execute(cmd);
  }

}
