package org.objectweb.fractal.deployment.command;

/**
 * Unzips on the shell the archive that cmd names, after its #[key] are replaced; files already
 * there are overwritten, so unzip asks nothing.
 */
public class ExecuteUnzipCommand 
  extends ExecuteParamCommand
{

  protected String getLogHeader() {
  return "ExecuteUnzipCommand";
  }

  public void execute()
  {
    String c = "unzip -o "+format(cmd);
    info("Execute ("+c+")");
    shell.execute(c);
  }

}
