/*
 * Wraps the variable-setting command as a Fractal component. The attribute accessors fill varname
 * and value, and bindFc wires in the shell and the two MyString pieces that execute later reads.
 * Binding is done by interface name. shell, echoBeg and echoEnd land in inherited fields, while
 * logger and logger-factory are passed to the logging setters. The command's logger is derived
 * from the factory bound under logger-factory.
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

public class FcSetVariableCommand
  extends    SetVariableCommand
  implements SetVariableCommandAttributeController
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
    // The inherited logger is fetched from the new factory under the name deployment, so the
    // factory passed in must be non-null.
    logger = getLoggerFactory().getLogger("deployment"); 
  }

  /* Attribute Controller */
  public void   setVarname(String value) { 
    // Written straight into the field that execute reads, so the new name applies on the next
    // execute call.
    varname = value; 
  }
  public String getVarname() { 
    return varname; 
  }
  public void   setValue(String value) { 
    this.value = value; 
  }
  public String getValue() { 
    return value; 
  }

  /* Binding Controller */
  public String[] listFc() 
  {
    // Only interfaces whose reference is currently non-null are reported, so a fresh command gives
    // an empty array; the HashSet gives no fixed order.
    HashSet _fcBindings_ = new HashSet();
    if ( shell           != null ) _fcBindings_.add( "shell" );
    if ( echoBeg         != null ) _fcBindings_.add( "echoBeg" );
    if ( echoEnd         != null ) _fcBindings_.add( "echoEnd" );
    return (String[]) _fcBindings_.toArray( new String[ _fcBindings_.size() ] );
  }
  public Object lookupFc(String name) throws NoSuchInterfaceException 
  {
    // A known but unbound name returns null rather than throwing; only unknown names raise
    // NoSuchInterfaceException. logger and logger-factory are accepted by bindFc but are not
    // looked up here.
    if (name.equals("shell")) return shell; 
    else if (name.equals("echoBeg")) return echoBeg; 
    else if (name.equals("echoEnd")) return echoEnd; 
    else throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
  }
  public void bindFc(String name, Object binding)
    throws NoSuchInterfaceException, IllegalBindingException 
  {
    try {
      // Each cast matches the target field's type. A wrong object type raises ClassCastException,
      // which the catch turns into IllegalBindingException, while an unknown name leaves as
      // NoSuchInterfaceException.
      if (name.equals("logger")) setLogger((Logger) binding);
      else if (name.equals("logger-factory")) setLoggerFactory((LoggerFactory) binding);
      else if (name.equals("shell")) shell = (Shell) binding;
      else if (name.equals("echoBeg")) echoBeg = (MyString) binding;
      else if (name.equals("echoEnd")) echoEnd = (MyString) binding;
      else throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
    } catch (ClassCastException ex) {
      throw new IllegalBindingException( "Failure when binding the " + name + " client interface: " + ex.getMessage());
    }
  }
  public void unbindFc(String name)
    throws NoSuchInterfaceException 
  {
    // Setting a field to null drops the name from listFc; execute needs shell, echoBeg and echoEnd
    // bound again before it runs.
    if (name.equals("shell")) shell = null;
    else if (name.equals("echoBeg")) echoBeg = null;
    else if (name.equals("echoEnd")) echoEnd = null;
    else throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
  }


}
