/*
 * Runs groups of commands for the four deployment phases. Each phase map is a LinkedHashMap, so
 * its commands run in insertion order; the keys are not used here. Each phase method copies the
 * map's values into an array, then calls execute on each in turn, so an empty map only logs the
 * phase message.
 */
package org.objectweb.fractal.deployment.command;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.objectweb.fractal.deployment.Deployment;
import org.objectweb.fractal.deployment.util.LoggedComponent;

public class MacroCommand 
  extends    LoggedComponent
  implements Deployment
{

  /**
   * Values must be Command objects; any other type fails with ClassCastException when the phase
   * runs.
   */
  protected Map install  = new LinkedHashMap();
  protected Map start    = new LinkedHashMap();
  protected Map stop     = new LinkedHashMap();
  protected Map uninstall= new LinkedHashMap();

  protected String getLogHeader() {
    return "MacroCommand";
  }

  public void install() {
    info("Installing");
    // The values are snapshotted before any command runs, so the commands execute from the array
    // and not while the map is being iterated.
    Command[] toDeploy = new Command[install.size()];
    int cpt = 0;
    Iterator iter = install.values().iterator();
    while(iter.hasNext()) {
      toDeploy[cpt] = (Command) iter.next();
      cpt ++;
    } 
    // Commands run in array order; an exception from one stops the rest of this phase, because
    // nothing catches it.
    for(int i = 0 ; i < toDeploy.length ; i++) { toDeploy[i].execute(); } 
  }

  public void start() {
    info("Starting...");
    // Same snapshot-then-execute sequence as install, over the start map.
    Command[] toDeploy = new Command[start.size()];
    int cpt = 0;
    Iterator iter = start.values().iterator();
    while(iter.hasNext()) {
      toDeploy[cpt] = (Command) iter.next();
      cpt ++;
    } 
    for(int i = 0 ; i < toDeploy.length ; i++) { toDeploy[i].execute(); } 
  }

  public void stop() {
    info("Stopping");
    Command[] toDeploy = new Command[stop.size()];
    int cpt = 0;
    Iterator iter = stop.values().iterator();
    while(iter.hasNext()) {
      toDeploy[cpt] = (Command) iter.next();
      cpt ++;
    }
    for(int i = 0 ; i < toDeploy.length ; i++) { toDeploy[i].execute(); }
  }

  public void uninstall() { 
    info("Uninstalling");
    Command[] toDeploy = new Command[uninstall.size()];
    int cpt = 0;
    Iterator iter = uninstall.values().iterator();
    while(iter.hasNext()) {
      toDeploy[cpt] = (Command) iter.next();
      cpt ++;
    }      
    for(int i = 0 ; i < toDeploy.length ; i++) { toDeploy[i].execute(); }
  }

}
