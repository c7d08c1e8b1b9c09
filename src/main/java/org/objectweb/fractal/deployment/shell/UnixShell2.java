package org.objectweb.fractal.deployment.shell;

/**
 * Same format and exit handling as UnixShell, but built on ShellnoPrompt.
 */
public abstract class UnixShell2 extends ShellnoPrompt {

    // -------------------------------------------------------------------------
    // Specific methods
    // -------------------------------------------------------------------------

    // Creates the ShellUnix component.
    protected UnixShell2() {
    }

    /**
     * Same conversion as UnixShell.format. Example: "%X%\y" becomes "${X}/y".
     */
    public String format(final String text) {
        String stg = text.replaceAll("\\\\", "/");
        while (stg.indexOf("%") >= 0) {
            stg = stg.replaceFirst("\\%", "\\${");
            stg = stg.replaceFirst("\\%", "}");
        }
        return stg;
    }

    // Stops the shell by sending "exit" through the protocol.
    public void stop() {
        info("Stopping");
        protocol.send("exit");
    }

}
