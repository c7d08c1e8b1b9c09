package org.objectweb.fractal.deployment.command;

import java.util.HashSet;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.IllegalBindingException;
import org.objectweb.fractal.deployment.shell.Shell;
import org.objectweb.util.monolog.api.Loggable;
import org.objectweb.util.monolog.api.Logger;
import org.objectweb.util.monolog.api.LoggerFactory;

/**
 * Component content for ExecuteParamCommand. It exposes the cmd attribute, one "shell" interface
 * and a collection of "param" interfaces kept in the param map under their full names.
 */
public class FcExecuteParamCommand extends ExecuteParamCommand implements ExecuteParamCommandAttributeController, BindingController, Loggable {


   // ----------------------------------------------------------------------
   // Implementation of the Loggable interface
   // ----------------------------------------------------------------------

   public Logger getLogger() {
      return super.logger;
   }

   /**
    * Does nothing. The logger passed in is dropped, so the logger in use is only ever the one set
    * by setLoggerFactory.
    */
   public void setLogger(final Logger log) {
   }

   // ----------------------------------------------------------------------
   // Logger factory accessors
   // ----------------------------------------------------------------------

   private LoggerFactory loggerFactory;

   public LoggerFactory getLoggerFactory() {
      return loggerFactory;
   }

   public void setLoggerFactory(final LoggerFactory factory) {
      loggerFactory = factory;
      // The factory must be non-null. A null factory clears the field and then throws
      // NullPointerException here.
      super.logger = getLoggerFactory().getLogger("deployment");
   }


	//-------------------------------------------------------------------
	// Implementation of the ExecuteParamCommandAttributeController interface
	//-------------------------------------------------------------------

	public void setCmd(String value) {
		super.cmd = value;
	}

	public String getCmd() {
		return super.cmd;
	}

	//-------------------------------------------------------------------
	// Implementation of the BindingController interface
	//-------------------------------------------------------------------

	/**
	 * Returns the names of the bound client interfaces of this component.
	 * 
	 * @return the names of the bound client interfaces of this component.
	 */
	public String[] listFc() {
		HashSet _fcBindings_ = new HashSet();
		if (shell != null) _fcBindings_.add("shell");
		// Every key in param is listed. A name stays listed until unbindFc removes it.
		_fcBindings_.addAll(param.keySet());
		return (String[]) (_fcBindings_.toArray(new String[_fcBindings_.size()]));
	}

	/**
	 * Returns the client interface of this component with the specified name.
	 * 
	 * @param clientItfName the name of the interface to be returned.
	 * @return the requested client interface.
	 * @throws NoSuchInterfaceException if the interface is not found.
	 */
	public Object lookupFc(String clientItfName) throws NoSuchInterfaceException {
		// Any name starting with "param" is answered from the map and never throws. A prefixed
		// name that was never bound gets whatever param.get returns.
		if (clientItfName.equals("shell")) return shell;
		else if (clientItfName.startsWith("param")) return param.get(clientItfName);
		throw new NoSuchInterfaceException(
				"Client interface '"
						+ clientItfName
						+ "' is undefined.");
	}

	/**
	 * Binds the specified component interface to the specified client interface
	 * of this component. If the specified client interface is a collection
	 * interface, this method adds a new client interface to bind the specified
	 * server interface.
	 * 
	 * @param clientItfName the name of the client interface to bind.
	 * @param serverItf the server interface to bind to the client interface.
	 * @throws NoSuchInterfaceException if the interface is not found.
	 * @throws IllegalBindingException if the server interface has the wrong
	 *      type.
	 */
	public void bindFc(final String clientItfName, final Object serverItf)
			throws NoSuchInterfaceException, IllegalBindingException {
		try {
			// ignore "logger" interface
			if (clientItfName.equals("logger")) {
				setLogger((Logger) serverItf);
			} else if (clientItfName.equals("logger-factory")) {
				setLoggerFactory((LoggerFactory) serverItf);
			} else if (clientItfName.equals("shell")) {
				shell = (Shell)serverItf;
			} else if (clientItfName.startsWith("param")) {
				// Matching is by prefix only, so "param", "param1" and "paramX" are all accepted
				// as separate entries. No cast is made, so any object type is stored.
				param.put(clientItfName,serverItf);
			} else {
				throw new NoSuchInterfaceException(
						"Client interface '"
								+ clientItfName
								+ "' is undefined.");
			}
		} catch (ClassCastException _x_) {
			throw new IllegalBindingException("Failure when binding the "
					+ clientItfName + " client interface: " + _x_.getMessage());
		}
	}

	/**
	 * Unbinds a component interface from the specified client interface of this
	 * component. If the specified client interface is a collection interface,
	 * this method removes the client interface that bound the given server
	 * interface.
	 * 
	 * @param clientItfName the name of the client interface to unbind.
	 * @throws NoSuchInterfaceException if the interface is not found.
	 */
	public void unbindFc(String clientItfName) throws NoSuchInterfaceException {
		if (clientItfName.equals("shell")) {
			shell = null;
		} else if (clientItfName.startsWith("param")) {
			// Removes by full name. The logger names are not handled here and throw
			// NoSuchInterfaceException.
			param.remove(clientItfName);
		} else {
			throw new NoSuchInterfaceException(
					"Client interface '"
					+ clientItfName + "' is undefined.");
		}
		
	}
}
