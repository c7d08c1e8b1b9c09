package org.objectweb.fractal.deployment.shell;

/**
 * This interface must be implemented by shells.
 */
public interface Shell {
    // -------------------------------------------------------------------------
    // Specific methods
    // -------------------------------------------------------------------------

    /**
     * Formats a given path to avoid OS specific characters. It is used to
     * replace all "\" characters by "/" characters, and all "%" characters by
     * "${" and "}".
     * 
     * @param path
     *            the path to format.
     * @return the formatted path.
     */
    String format(String path);

    /**
     * Execute the given command on the shell.
     * 
     * @param command
     *            the command to execute.
     * @return the result of the command execution.
     */
    String execute(String command);

    // Set an environment variable.
    void setVariable(String name, String value);

    // Unset an environment variable.
    void unsetVariable(String name);
}
