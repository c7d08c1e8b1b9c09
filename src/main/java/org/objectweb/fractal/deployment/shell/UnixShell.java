package org.objectweb.fractal.deployment.shell;

public abstract class UnixShell extends ShellPrompt {

    // -------------------------------------------------------------------------
    // Specific methods
    // -------------------------------------------------------------------------

    // Creates the ShellUnix component.
    protected UnixShell() {
    }

    /**
     * Each pair of % becomes ${ and }. Example: "C:\a\%HOME%" becomes "C:/a/${HOME}". A lone %
     * leaves a lone ${.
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

        // Does not wait for a prompt or read the reply.
        protocol.send("exit");
    }

}
