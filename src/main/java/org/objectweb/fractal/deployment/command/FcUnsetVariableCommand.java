/*
 * Wraps the unset-variable command as a Fractal component with two client interfaces. shell runs
 * the shell operations. setVariable is the VariableCommand whose name and saved earlier value
 * execute uses to restore or clear the variable. There are no attributes, since everything execute
 * needs comes from the bound setVariable command. The logger comes from the factory bound under
 * logger-factory.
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

public class FcUnsetVariableCommand
  extends    UnsetVariableCommand
  implements BindingController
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
    // The factory must be non-null, because the inherited logger is fetched from it here under the
    // name deployment.
    logger = getLoggerFactory().getLogger("deployment"); 
  }
  
  /* Binding Controller */
  public String[] listFc() 
  {
    HashSet _fcBindings_ = new HashSet();
    if ( shell  != null ) _fcBindings_.add( "shell" );
    // setVariable appears only while bound, so the array holds zero, one or two names.
    if ( setVariable != null ) _fcBindings_.add( "setVariable" );
    return (String[]) _fcBindings_.toArray( new String[ _fcBindings_.size() ] );
  }
  public Object lookupFc(String name) throws NoSuchInterfaceException 
  {
    if (name.equals("shell")) return shell; 
    else if (name.equals("setVariable")) return setVariable; 
    else throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
  }
  public void bindFc(String name, Object binding)
    throws NoSuchInterfaceException, IllegalBindingException 
  {
    try {
      if (name.equals("logger")) setLogger((Logger) binding);
      else if (name.equals("logger-factory")) setLoggerFactory((LoggerFactory) binding);
      else if (name.equals("shell")) shell = (Shell) binding;
      else if (name.equals("setVariable")) setVariable = (VariableCommand) binding;
      else throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
    } catch (ClassCastException ex) {
      throw new IllegalBindingException( "Failure when binding the " + name + " client interface: " + ex.getMessage());
    }
  }
  public void unbindFc(String name)
    throws NoSuchInterfaceException 
  {
    if (name.equals("shell")) shell = null;
    else if (name.equals("setVariable")) setVariable = null;
    else throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
  }
}
