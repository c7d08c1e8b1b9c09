/*
 * Presents the wait command as a Fractal component. The wait attribute, in whole seconds, sets the
 * pause that execute uses, and shell is the only client interface. The logger comes from the
 * factory bound under logger-factory; bindFc also accepts logger, which is neither listed nor
 * looked up.
 */
package org.objectweb.fractal.deployment.command;

import java.util.HashSet;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.IllegalBindingException;
import org.objectweb.fractal.deployment.shell.Shell;
import org.objectweb.util.monolog.api.Loggable;
import org.objectweb.util.monolog.api.Logger;
import org.objectweb.util.monolog.api.LoggerFactory;

public class FcWaitCommand
  extends    WaitCommand
  implements WaitCommandAttributeController
           , BindingController
           , Loggable
{

  /* Logges */
  private LoggerFactory loggerFactory;

  public Logger          getLogger() { 
    return logger; 
  }
  public void            setLogger(Logger log) { }
  public LoggerFactory   getLoggerFactory() { 
    return loggerFactory; 
  }
  public void            setLoggerFactory(LoggerFactory factory) 
  { 
    loggerFactory = factory; 
    // The factory must be non-null, since the logger named deployment is fetched from it
    // immediately.
    logger = getLoggerFactory().getLogger("deployment"); 
  }

  /* Attribute Controller */
  public void setWait(int value) { 
    // The value is in seconds; execute multiplies it by 1000 for Thread.sleep, so setWait(3) gives
    // a 3000 ms pause.
    wait = value; 
  }
  public int getWait() { 
    return wait; 
  }

  /* Binding Controller */
  public String[] listFc() 
  {
    HashSet _fcBindings_ = new HashSet();
    // The result is either empty or holds just shell.
    if ( shell           != null ) _fcBindings_.add( "shell" );
    return (String[]) _fcBindings_.toArray( new String[ _fcBindings_.size() ] );
  }
  public Object lookupFc(String name) throws NoSuchInterfaceException 
  {
    if (name.equals("shell")) return shell; 
    else throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
  }
  public void bindFc(String name, Object binding)
    throws NoSuchInterfaceException, IllegalBindingException 
  {
    try {
      // A wrong binding type raises ClassCastException, which the catch reports as
      // IllegalBindingException.
      if (name.equals("logger")) setLogger((Logger) binding);
      else if (name.equals("logger-factory")) setLoggerFactory((LoggerFactory) binding);
      else if (name.equals("shell")) shell = (Shell) binding;
      else throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
    } catch (ClassCastException ex) {
      throw new IllegalBindingException( "Failure when binding the " + name + " client interface: " + ex.getMessage());
    }
  }
  public void unbindFc(String name)
    throws NoSuchInterfaceException 
  {
    if (name.equals("shell")) shell = null;
    else throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
  }


}
