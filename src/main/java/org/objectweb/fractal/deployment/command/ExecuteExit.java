package org.objectweb.fractal.deployment.command;

import org.objectweb.fractal.deployment.Deployment;

/**
 * Ends the remote shell with exit.
 */
public class ExecuteExit 
  extends CommandToShell
{

  protected String getLogHeader() {
  return "ExecuteExit";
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
    info("exit");
    // The shells are Deployments whose stop() sends exit without waiting for a prompt, which
    // never comes once the shell has ended.
    ((Deployment) shell).stop();
  }

}
