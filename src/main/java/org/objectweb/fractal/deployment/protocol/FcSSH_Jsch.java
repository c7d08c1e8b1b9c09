/*
 * Fractal component content for an SSH protocol: it adds the name attribute and a binding
 * controller over the user, hostname and port fields it inherits. bindFc also accepts "logger" and
 * "logger-factory", but only the factory has an effect, since setLoggerFactory asks it for the
 * "deployment" logger and setLogger discards its argument. The three service interfaces can be
 * listed, looked up and unbound; the two logging ones can only be bound.
 */
package org.objectweb.fractal.deployment.protocol;

import java.util.HashSet;

import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.IllegalBindingException;
import org.objectweb.util.monolog.api.Loggable;
import org.objectweb.util.monolog.api.Logger;
import org.objectweb.util.monolog.api.LoggerFactory;

/**
 * Component content for SSH_Jsch. It exposes the name attribute and the "user", "hostname" and
 * "port" client interfaces, and takes its logger only from the bound logger factory.
 */
public class FcSSH_Jsch extends SSH_Jsch implements SSH_JschAttributeController,
        BindingController, Loggable {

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

    /**
     * The factory is asked for the logger at once, so binding a null factory throws a
     * NullPointerException from the getLogger call.
     */
    public void setLoggerFactory(final LoggerFactory factory) {
        loggerFactory = factory;
        super.logger = getLoggerFactory().getLogger("deployment");
    }

    public void setName(final String name) {
        super.name = name;
    }

    public String getName() {
        return super.name;
    }

    /**
     * Only the bound (non-null) service interfaces are listed, in HashSet order; the logging
     * interfaces never appear, even when bound.
     */
    public String[] listFc() {
        HashSet _fcBindings_ = new HashSet();
        if (user != null) _fcBindings_.add("user");
        if (hostname != null) _fcBindings_.add("hostname");
        if (port != null) _fcBindings_.add("port");
        return (String[]) _fcBindings_.toArray(new String[_fcBindings_.size()]);
    }

    /**
     * A known interface that is not bound returns null; only an unknown name throws.
     */
    public Object lookupFc(final String name) throws NoSuchInterfaceException {
        if (name.equals("user")) return user;
        else if (name.equals("hostname")) return hostname;
        else if (name.equals("port")) return port;
        throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
    }

    /**
     * A binding of the wrong type makes the cast throw ClassCastException, rethrown as
     * IllegalBindingException with the interface name; binding a name again replaces the earlier
     * value.
     */
    public void bindFc(final String name, final Object binding)
            throws NoSuchInterfaceException, IllegalBindingException {
        try {
            if (name.equals("logger")) setLogger((Logger) binding);
            else if (name.equals("logger-factory")) setLoggerFactory((LoggerFactory) binding);
            else if (name.equals("user")) user = (User) binding;
            else if (name.equals("hostname")) hostname = (InternetHostname) binding;
            else if (name.equals("port")) port = (InternetPort) binding;
            else throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
        } catch (ClassCastException ex) {
            throw new IllegalBindingException("Failure when binding the " + name
                    + " client interface: " + ex.getMessage());
        }
    }

    /**
     * "logger" and "logger-factory" cannot be unbound and throw as unknown names do.
     */
    public void unbindFc(final String name) throws NoSuchInterfaceException {
        if (name.equals("user")) user = null;
        else if (name.equals("hostname")) hostname = null;
        else if (name.equals("port")) port = null;
        else throw new NoSuchInterfaceException("Client interface '" + name + "' is undefined.");
    }
}
