package org.objectweb.fractal.deployment.command;

import org.objectweb.fractal.deployment.idMemorizer.IdMemorizer;

/**
 * Executes cmd on the shell and memorizes its output under label in the id memorizer, for an
 * ExecuteCommandId to use later.
 */
public class ExecuteCommandMem 
  extends CommandToShell
{

  protected String cmd;
  protected String label;

  protected IdMemorizer id;

  protected String getLogHeader() {
  return "ExecuteCommandMem";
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
    info("Execute ("+cmd+") memorized as "+label);
    id.setId(label,shell.execute(cmd));
  }

}
