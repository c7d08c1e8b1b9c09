package org.objectweb.fractal.deployment.shell;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base for shells that do not wait for a prompt. readOutput takes only what is already buffered.
 */
public abstract class ShellnoPrompt extends ShellToProtocol {

    // -------------------------------------------------------------------------
    // State parameters
    // -------------------------------------------------------------------------

    protected String promptToUse = "distant_machine_prompt >";

    /**
     * The expected shell prompt. Used to detect when a command is finished.
     */
    protected String prompt = null;

    /** The input stream of the communication channel. */
    protected InputStream in;

    /** The result of the given command. */
    protected String output;

    // -------------------------------------------------------------------------
    // Specific methods
    // -------------------------------------------------------------------------

    // Creates the ShellnoPrompt component.
    protected ShellnoPrompt() {
    }

    // Returns the result of the given command..
    protected synchronized String readOutput(final String command) {
        // Without a stream or a command, the previous output is returned unchanged.
        if ((in == null) || (command == null) || (command.equals(""))) {
            return this.output;
        }

        byte[] tmp = new byte[1024];
        String buffer = "";

        try {
            // Reads only bytes already available; output arriving later is left for a later read.
            while (in.available() > 0) {
                int i = in.read(tmp, 0, 1024);
                if (i > 0) {
                    buffer = buffer + new String(tmp, 0, i);
                }
                // output() receives all text collected so far after every chunk.
                output(buffer);
            }
        } catch (IOException exp) {
            exp.printStackTrace();
        }

        return buffer.trim();
    }

}
