package org.objectweb.fractal.deployment.command;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.objectweb.fractal.deployment.parameter.Parameters;
import org.objectweb.fractal.deployment.shell.Shell;
import org.objectweb.fractal.deployment.util.LoggedComponent;

/**
 * Base of the commands that run through a shell, bound as "shell". The param commands also
 * bind Parameters as "param..." and replace #[key] with their values.
 */
public abstract class CommandToShell 
  extends    LoggedComponent
  implements Command
{
  protected Shell shell;

  protected Map    param = new LinkedHashMap();

  /**
   * Replaces each #[key] with the value from the first Parameters in param, in insertion order,
   * that defines key. Unknown keys stay as they are. Example: "#[home]/bin" with home = "C:\x"
   * gives "C:\x/bin".
   */
  protected String format(String text) {
    String stg = text;
    int index = 0;
    String remplace = null;
    while(true) {
      int beg = stg.indexOf("#[",index);
      if (beg < 0) break;
      int end = stg.indexOf(']',beg+2);
      // A "#[" with no closing bracket ends the scan.
      if (end < beg) break;
      String key = stg.substring(beg+2,end);
      Iterator iter = param.values().iterator();
      while(iter.hasNext()) {
        Parameters p = (Parameters) iter.next();
        remplace = p.getParam(key);
        if (remplace!=null) break;
      }
      if (remplace != null) {
        // quoteReplacement keeps backslashes and $ in the value literal.
        stg = stg.replaceFirst("#\\["+key+"\\]",Matcher.quoteReplacement(remplace));
        // Scanning resumes at the replaced spot, so a #[...] inside a substituted value is
        // expanded too.
        index = beg;
      } else {
        index = end;
      }
    }
    return stg;
  }
}
