package org.objectweb.area.jonas;

import org.objectweb.area.api.Alarm;
import org.objectweb.jonas.common.Log;
import org.objectweb.util.monolog.api.BasicLevel;
import org.objectweb.util.monolog.api.Logger;

/**
 * Implement an alarm when a threshold is crossed.
 * Logs the warning.
 *
 */
public class LogAlarm
  implements Alarm {
    
    /**
     * run method call when a thread crosses the threshold of it's Area
     * @param area the area having a problem
     * @param resource the resource launching the bug
     */
  public void alert(org.objectweb.area.api.Area area, Object resource) {
      // The message is built from the toString() of the resource and the area, each on its own
      // tab-indented line.
      String message = "\n\ton resource "+resource+"\n";
      message+= "\tentering in "+area+"\n";
      //get the logger
      Logger logger = Log.getLogger("org.objectweb.area.jonas.LogAlarm");
      logger.log(BasicLevel.ERROR, message);
  }
}
