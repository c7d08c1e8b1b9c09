/*
 * When executed, pauses for wait seconds, then sends an empty command to the shell if wait is
 * positive; the lifecycle methods do nothing.
 */
package org.objectweb.fractal.deployment.command;

public class WaitCommand 
  extends    CommandToShell
{

  protected int wait;

  protected String getLogHeader() {
  return "WaitCommand";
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
    info("waiting");
    try{
      // An interrupt ends the pause early, and execution then carries on normally.
      Thread.sleep(wait*1000);
    }catch(InterruptedException e){}
    if (wait > 0)
    {
	shell.execute("");
    }
  }

}
