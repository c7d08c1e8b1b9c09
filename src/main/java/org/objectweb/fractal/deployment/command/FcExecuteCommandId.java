package org.objectweb.fractal.deployment.command;

import java.util.HashSet;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.IllegalBindingException;
import org.objectweb.fractal.deployment.idMemorizer.IdMemorizer;
import org.objectweb.fractal.deployment.shell.Shell;
import org.objectweb.util.monolog.api.Loggable;
import org.objectweb.util.monolog.api.Logger;
import org.objectweb.util.monolog.api.LoggerFactory;

/**
 * Component content for ExecuteCommandId. It exposes the cmd attribute and two client interfaces,
 * "shell" and "id", and takes its logger only from the bound logger factory.
 */
public class FcExecuteCommandId extends ExecuteCommandId implements ExecuteCommandIdAttributeController, BindingController, Loggable {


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
	// Implementation of the ExecuteCommandIdAttributeController interface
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
		// Lists only non-null bindings. Because a HashSet is used, "shell" and "id" come back in
		// no fixed order.
		if (id != null) _fcBindings_.add("id");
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
		if (clientItfName.equals("shell")) return shell;
		// An unbound "shell" or "id" returns null instead of throwing. A null name throws
		// NullPointerException.
		if (clientItfName.equals("id")) return id;
		throw new NoSuchInterfaceException(
				"Client interface '"
						+ clientItfName
						+ "' is undefined.");
	}

	/**
	 * Binds the specified component interface to the specified client interface
	 * of this component.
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
				// The cast still runs, so a non-Logger object fails with IllegalBindingException
				// even though the value is then ignored.
				setLogger((Logger) serverItf);
			} else if (clientItfName.equals("logger-factory")) {
				setLoggerFactory((LoggerFactory) serverItf);
			} else if (clientItfName.equals("shell")) {
				shell = (Shell)serverItf;
			} else if (clientItfName.equals("id")) {
				// Anything that is not an IdMemorizer raises ClassCastException, which is rethrown
				// below as IllegalBindingException. Null passes the cast and leaves id unbound.
				id = (IdMemorizer)serverItf;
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
	 * component.
	 * 
	 * @param clientItfName the name of the client interface to unbind.
	 * @throws NoSuchInterfaceException if the interface is not found.
	 */
	public void unbindFc(String clientItfName) throws NoSuchInterfaceException {
		// Only "shell" and "id" can be unbound. The logger names throw NoSuchInterfaceException
		// here.
		if (clientItfName.equals("shell")) {
			shell = null;
		} else if (clientItfName.equals("id")) {
			id = null;
		} else {
			throw new NoSuchInterfaceException(
					"Client interface '"
					+ clientItfName + "' is undefined.");
		}
		
	}
}
