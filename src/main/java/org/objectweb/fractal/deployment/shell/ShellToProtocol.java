package org.objectweb.fractal.deployment.shell;

import org.objectweb.fractal.deployment.protocol.Protocol;
import org.objectweb.fractal.deployment.util.LoggedDeployment;

/**
 * Common base that holds the Protocol through which shells send commands; subclasses decide how
 * replies are read.
 */
public abstract class ShellToProtocol extends LoggedDeployment implements Shell {

    // -------------------------------------------------------------------------
    // State parameters
    // -------------------------------------------------------------------------

    // The protocol between the backend and the shell.
    protected Protocol protocol;

    // -------------------------------------------------------------------------
    // Specific methods
    // -------------------------------------------------------------------------

    // Creates the Shell component.
    protected ShellToProtocol() {
    }

}
