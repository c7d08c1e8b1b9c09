/*
 * Wraps OscarShell as a Fractal component. Its binding controller accepts a protocol, a logger
 * factory and a logger, and its attribute controller reads and writes the prompt. Logging goes
 * through a logger taken from the factory. The bound protocol is the one execute() and the
 * variable methods send commands through, so it must be bound before they are used.
 */
package org.objectweb.fractal.deployment.shell;

import java.util.HashSet;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.IllegalBindingException;
import org.objectweb.fractal.deployment.protocol.Protocol;
import org.objectweb.util.monolog.api.Loggable;
import org.objectweb.util.monolog.api.Logger;
import org.objectweb.util.monolog.api.LoggerFactory;

/**
 * To BindingController
 *       
 * To AttributeController
 *       
 * To Loggable
 *       
 */
public class FcOscarShell extends OscarShell implements
        OscarShellAttributeController, BindingController, Loggable {

    /*
     * To Loggable
     * 
     */
    private LoggerFactory loggerFactory;

    public Logger getLogger() {
        return super.logger;
    }

    // Ignored: the logger is taken from the logger factory
    public void setLogger(final Logger log) {
    }

    public LoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    public void setLoggerFactory(final LoggerFactory factory) {
        loggerFactory = factory;
        // The factory must not be null, since the logger named deployment is fetched from it at
        // once and replaces the current one.
        super.logger = getLoggerFactory().getLogger("deployment");
    }

    /*
     * To AttributeController
     * 
     */
    public void set_prompt(final String value) {
        // OscarShell copies this value into prompt before every command, so a change takes effect
        // on the next command.
        super._prompt = value;
    }

    public String get_prompt() {
        return super._prompt;
    }

    /*
     * 
     * To BindingController
     * 
     */
    public String[] listFc() {
        // Only protocol is reported, and only while bound; logger and logger-factory bindings are
        // accepted by bindFc but never listed or looked up.
        HashSet _fcBindings_ = new HashSet();
        if (protocol != null) {
            _fcBindings_.add("protocol");
        }
        return (String[]) _fcBindings_
                .toArray(new String[_fcBindings_.size()]);
    }

    public Object lookupFc(final String name) throws NoSuchInterfaceException {
        if (name.equals("protocol")) {
            return super.protocol;
        }
        throw new NoSuchInterfaceException("Client interface '" + name
                + "' is undefined.");
    }

    public void bindFc(final String name, final Object binding)
            throws NoSuchInterfaceException, IllegalBindingException {
        // A binding of the wrong type, such as a String bound as protocol, surfaces as
        // ClassCastException and is turned into IllegalBindingException.
        try {
            if (name.equals("logger")) {
                this.setLogger((Logger) binding);
            } else if (name.equals("logger-factory")) {
                this.setLoggerFactory((LoggerFactory) binding);
            } else if (name.equals("protocol")) {
                super.protocol = (Protocol) binding;
            } else {
                throw new NoSuchInterfaceException("Client interface '" + name
                        + "' is undefined.");
            }
        } catch (ClassCastException ex) {
            throw new IllegalBindingException(
                    "Failure when binding the "
                            + name
                            + " client interface: "
                            + ex.getMessage());
        }
    }

    public void unbindFc(final String name) throws NoSuchInterfaceException {
        if (name.equals("protocol")) {
            // Only protocol can be unbound, and it must be bound again before another command is
            // run.
            super.protocol = null;
            return;
        }
        throw new NoSuchInterfaceException("Client interface '" + name
                + "' is undefined.");
    }
}
