package org.objectweb.fractal.deployment.command;

import java.util.HashSet;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.IllegalBindingException;
import org.objectweb.util.monolog.api.Loggable;
import org.objectweb.util.monolog.api.Logger;
import org.objectweb.util.monolog.api.LoggerFactory;

/**
 * Component content for MacroCommand. It has four collection interfaces, routed by name prefix
 * into the install, start, stop and uninstall maps, and no shell.
 */
public class FcMacroCommand extends MacroCommand implements BindingController, Loggable {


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
	// Implementation of the BindingController interface
	//-------------------------------------------------------------------

	/**
	 * Returns the names of the bound client interfaces of this component.
	 * 
	 * @return the names of the bound client interfaces of this component.
	 */
	public String[] listFc() {
		HashSet _fcBindings_ = new HashSet();
		// The four prefixes never overlap: "uninstall1" does not start with "install", and "stop"
		// does not start with "start". Each name therefore sits in exactly one map, and the union
		// loses nothing.
		_fcBindings_.addAll(install.keySet());
		_fcBindings_.addAll(start.keySet());
		_fcBindings_.addAll(stop.keySet());
		_fcBindings_.addAll(uninstall.keySet());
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
		// Because the prefixes are disjoint, the order of these checks does not change which map
		// is used. A prefixed name that was never bound does not throw.
		if (clientItfName.startsWith("install")) return install.get(clientItfName);
		else if (clientItfName.startsWith("start")) return start.get(clientItfName);
		else if (clientItfName.startsWith("stop")) return stop.get(clientItfName);
		else if (clientItfName.startsWith("uninstall")) return uninstall.get(clientItfName);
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
			} else if (clientItfName.startsWith("install")) {
				// No cast is made for the four collections, so any object is stored. Only the
				// logger names can raise IllegalBindingException. For example, "install2" lands in
				// install.
				install.put(clientItfName,serverItf);
			} else if (clientItfName.startsWith("start")) {
				start.put(clientItfName,serverItf);
			} else if (clientItfName.startsWith("stop")) {
				stop.put(clientItfName,serverItf);
			} else if (clientItfName.startsWith("uninstall")) {
				uninstall.put(clientItfName,serverItf);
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
		// Unbinding uses the same prefix routing as bindFc. "logger" and "logger-factory" cannot
		// be unbound and throw NoSuchInterfaceException.
		if (clientItfName.startsWith("install")) {
			install.remove(clientItfName);
		} else if (clientItfName.startsWith("start")) {
			start.remove(clientItfName);
		} else if (clientItfName.startsWith("stop")) {
			stop.remove(clientItfName);
		} else if (clientItfName.startsWith("uninstall")) {
			uninstall.remove(clientItfName);
		} else {
			throw new NoSuchInterfaceException(
					"Client interface '"
					+ clientItfName + "' is undefined.");
		}
		
	}
}
