package org.objectweb.fractal.deployment.command;

import org.objectweb.fractal.deployment.idMemorizer.IdMemorizer;

/**
 * Executes cmd on the shell once each #[label] is replaced by the id memorized under that label.
 * Example: "kill #[pid]" after an ExecuteCommandMem memorized "42" as pid gives "kill 42". A
 * label with nothing memorized stays as it is.
 */
public class ExecuteCommandId 
  extends CommandToShell
{

  protected String cmd;

  protected IdMemorizer id;

  protected String format(String text) {
    String stg = text;
    int index = 0;
    while(true) {
      int beg = stg.indexOf("#[",index);
      if (beg < 0) break;
      int end = stg.indexOf(']',beg+2);
      if (end < beg) break;
      String value = id.getId(stg.substring(beg+2,end));
      if (value != null) {
        stg = stg.substring(0,beg)+value+stg.substring(end+1);
        index = beg+value.length();
      } else {
        index = end;
      }
    }
    return stg;
  }

  protected String getLogHeader() {
  return "ExecuteCommandId";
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
