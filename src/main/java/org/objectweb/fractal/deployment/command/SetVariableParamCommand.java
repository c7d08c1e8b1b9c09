package org.objectweb.fractal.deployment.command;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.objectweb.fractal.deployment.parameter.Parameters;

public class SetVariableParamCommand 
  extends    CommandToShell
  implements VariableCommand
{

  protected String varname;
  protected String value;
  

  protected MyString echoBeg;
  protected MyString echoEnd;

  protected Map    param = new LinkedHashMap();
  protected String beforInstValue = null;

  public String getName(){
    return format(varname);
  }

  public String getBeforInstValue(){
    return beforInstValue;
  }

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
    // Name and value are both formatted at execution time, so param bindings must be in place
    // beforehand.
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
