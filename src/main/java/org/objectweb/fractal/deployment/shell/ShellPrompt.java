/*
 * Reads a remote shell's output from a stream until a known prompt appears, then keeps the text
 * before the prompt as the command result. Subclasses set prompt and in and send a command. They
 * then call waitForPrompt(), which fills output, and readOutput(), which cuts the echoed command
 * off that text.
 */
package org.objectweb.fractal.deployment.shell;

import java.io.IOException;
import java.io.InputStream;

public abstract class ShellPrompt extends ShellToProtocol {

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

    // Creates the ShellPrompt component.
    protected ShellPrompt() {
    }

    // Waits for the end of the given command result.
    protected synchronized void waitForPrompt() {
        // With no prompt or stream there is nothing to wait for, and output keeps the previous
        // command's result.
        if ((this.prompt == null) || (in == null)) {
            return;
        }

        StringBuffer readBuffer = new StringBuffer();
        String buffer = "";
        String endBuffer = "";

        output("> ");

        output = "";
        byte[] tmp = new byte[1024];
        try {
            while (true) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
                while (in.available() > 0) {
                    int i = in.read(tmp, 0, 1024);

                    // strip escape sequences (ESC followed by two bytes)
                    int p = 0;
                    // Compacts tmp in place: for the bytes ESC [ K a, q jumps from 0 to 3, a is
                    // copied to slot 0 and p ends at 1, so i becomes 1.
                    int q = 0;
                    while (q < i) {
                        // control character
                        while ((q < i) && (tmp[q] == 27)) {
                            q += 3;
                        }
                        if (q >= i) {
                            break;
                        }
                        if (p < q) {
                            tmp[p] = tmp[q];
                        }
                        q++;
                        p++;
                    }
                    i = p;
                    if (i > 0) {
                        readBuffer.append(new String(tmp, 0, i));
                        buffer = endBuffer + new String(tmp, 0, i);
                    } else {
                        buffer = "";
                    }

                    if (buffer.length() > 0) {
                        if (buffer.endsWith(prompt)) {
                            buffer = buffer.substring(0, buffer.length()
                                    - prompt.length());
                            endBuffer = "";
                        } else {
                            // A chunk that starts with a leading part of the prompt is held in
                            // endBuffer and put in front of the next chunk rather than echoed now;
                            // a chunk ending with the prompt is echoed without it.
                            for (int j = 1; j < prompt.length(); j++) {
                                if ((buffer.startsWith(prompt.substring(0, j)))
                                        && (buffer.length() >= j)) {
                                    endBuffer = buffer;
                                    buffer = "";
                                }
                            }
                        }
                    }

                    // The output built here is kept only if a read throws; on success it is
                    // replaced below from readBuffer.
                    output(buffer);
                    output += buffer;
                }

                try {
                    Thread.sleep(100);
                } catch (Exception ee) {
                }

                // Finishes when the raw text ends with the prompt; the output is the raw text
                // before it.
                int j = readBuffer.lastIndexOf(prompt);
                // The loop ends only when the prompt is seen or a read throws IOException;
                // surrounding blanks are ignored, so a prompt ending in a space still matches.
                if ((j < 0) || (!readBuffer.toString().trim().endsWith(prompt.trim()))) {
                    continue;
                }

                output = readBuffer.substring(0, j);

                output = output.trim();
                // Example: prompt $ and raw text ls, newline, file, newline, $ give \nls\nfile,
                // which readOutput("ls") turns into file.
                output = "\n" + output;

                break;
            }
        } catch (IOException e) {
            System.err.println("erreur " + e);
        }
    }

    // Returns the result of the given command..
    protected synchronized String readOutput(final String command) {
        if ((in == null) || (command == null) || (command.equals(""))) {
            return this.output;
        }

        // Expects the command to be echoed and followed by one line break, which is skipped; a
        // command echoed at the very end yields an empty string.
        int i = output.indexOf(command);

        if (i < 0) {
            return this.output;
        }

        String stg = "";
        if (i + command.length() + 1 <= output.length()) {
            stg = output.substring(i + command.length() + 1);
        }

        return stg.trim();
    }

}
