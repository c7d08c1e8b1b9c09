/*
 * Drives a remote shell whose prompt is configured through _prompt. Each method copies that prompt
 * into the inherited prompt field, sends one line through the protocol, stores the returned stream
 * and blocks in waitForPrompt() until the prompt appears.
 */
package org.objectweb.fractal.deployment.shell;

public class OscarShell extends UnixShell {

    /**
     * The shell prompt.
     */
    protected String _prompt;

    // -------------------------------------------------------------------------
    // Specific methods
    // -------------------------------------------------------------------------

    protected String getLogHeader() {
        return "OscarShell";
    }

    public synchronized String execute(final String command) {
        info("Executing " + command);

        // waitForPrompt() returns at once while prompt is null, so the prompt is set before every
        // send.
        prompt = _prompt;
        in = protocol.send(command);
        waitForPrompt();

        return readOutput(command);
    }

    public synchronized void setVariable(final String name, final String value) {
        // The value goes through format(): C:\tools\%HOME% becomes C:/tools/${HOME}, giving for
        // example the line setenv PATH C:/tools/${HOME}.
        String local_value = format(value);

        info("Setting variable name=" + name + " value=" + local_value);

        StringBuffer command = new StringBuffer();

        command.append("setenv ");
        command.append(name);
        command.append(' ');
        command.append(local_value);

        prompt = _prompt;
        in = protocol.send(command.toString());
        // The shell's answer is read up to the prompt and then dropped.
        waitForPrompt();
    }

    public synchronized void unsetVariable(final String name) {
        info("Unsetting variable name=" + name);

        StringBuffer command = new StringBuffer();

        command.append("unsetenv ");
        command.append(name);

        prompt = _prompt;
        in = protocol.send(command.toString());
        waitForPrompt();
    }

    // Restores the configured prompt; the argument is ignored.
    public synchronized void setPrompt(String prompt) {
        this.prompt = _prompt;
    }

}
