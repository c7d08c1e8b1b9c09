/*
 * Exposes the parameterised variable-setting command as a Fractal component. Besides the fixed
 * shell, echoBeg and echoEnd interfaces, it accepts any number of client interfaces whose names
 * start with param. These are kept in the param map, keyed by their full names. varname and value
 * are set raw through the attribute accessors. The logger comes from the factory bound under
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

public class FcSetVariableParamCommand
  extends    SetVariableParamCommand
  implements SetVariableParamCommandAttributeController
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
    // The factory must be non-null, since the inherited logger is fetched from it at once under
    // the name deployment.
    logger = getLoggerFactory().getLogger("deployment"); 
  }

  /* Attribute Controller */
  public void   setVarname(String value) { 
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
    HashSet _fcBindings_ = new HashSet();
    if ( shell           != null ) _fcBindings_.add( "shell" );
    if ( echoBeg         != null ) _fcBindings_.add( "echoBeg" );
    if ( echoEnd         != null ) _fcBindings_.add( "echoEnd" );
    // Each bound param entry is listed by its full key. For example, after bindFc("param1", x) and
    // bindFc("param2", y), the result holds param1 and param2 along with any non-null fixed
    // interfaces.
    _fcBindings_.addAll( param.keySet() );
    return (String[]) _fcBindings_.toArray( new String[ _fcBindings_.size() ] );
  }
  public Object lookupFc(String name) throws NoSuchInterfaceException 
  {
    // The fixed names are tested first, so only other names beginning with param reach the map. An
    // unbound param name gives null from get rather than an exception.
    if (name.equals("shell")) return shell; 
    else if (name.equals("echoBeg")) return echoBeg; 
    else if (name.equals("echoEnd")) return echoEnd; 
    else if (name.startsWith("param")) return param.get(name); 
    else throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
  }
  public void bindFc(String name, Object binding)
    throws NoSuchInterfaceException, IllegalBindingException 
  {
    try {
      // A param binding is stored without a cast, so any object type is accepted and rebinding the
      // same name replaces the earlier entry. The other casts turn a wrong type into
      // IllegalBindingException through the catch below.
      if (name.equals("logger")) setLogger((Logger) binding);
      else if (name.equals("logger-factory")) setLoggerFactory((LoggerFactory) binding);
      else if (name.equals("shell")) shell = (Shell) binding;
      else if (name.equals("echoBeg")) echoBeg = (MyString) binding;
      else if (name.equals("echoEnd")) echoEnd = (MyString) binding;
      else if (name.startsWith("param")) param.put(name,binding);
      else throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
    } catch (ClassCastException ex) {
      throw new IllegalBindingException( "Failure when binding the " + name + " client interface: " + ex.getMessage());
    }
  }
  public void unbindFc(String name)
    throws NoSuchInterfaceException 
  {
    // Removing a param name that was never bound leaves the map unchanged and does not throw.
    if (name.equals("shell")) shell = null;
    else if (name.equals("echoBeg")) echoBeg = null;
    else if (name.equals("echoEnd")) echoEnd = null;
    else if (name.startsWith("param")) param.remove(name);
    else throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
  }
}
