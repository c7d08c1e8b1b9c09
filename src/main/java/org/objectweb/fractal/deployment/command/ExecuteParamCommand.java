package org.objectweb.fractal.deployment.command;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.objectweb.fractal.deployment.parameter.Parameters;

/**
 * Executes cmd on the shell once each #[key] is replaced as in SetVariableParamCommand.
 */
public class ExecuteParamCommand 
  extends CommandToShell
{

  protected String cmd;

  protected Map    param = new LinkedHashMap();

  /**
   * Replaces each #[key] with the value from the first Parameters in param, in insertion order,
   * that defines key. Unknown keys stay as they are.
   */
  protected String format(String text) {
    String stg = text;
    int index = 0;
    String remplace = null;
    while(true) {
      int beg = stg.indexOf("#[",index);
      if (beg < 0) break;
      int end = stg.indexOf(']',beg+2);
      if (end < beg) break;
      String key = stg.substring(beg+2,end);
      Iterator iter = param.values().iterator();
      while(iter.hasNext()) {
        Parameters p = (Parameters) iter.next();
        remplace = p.getParam(key);
        if (remplace!=null) break;
      }
      if (remplace != null) {
        stg = stg.replaceFirst("#\\["+key+"\\]",Matcher.quoteReplacement(remplace));
        index = beg;
      } else {
        index = end;
      }
    }
    return stg;
  }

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
