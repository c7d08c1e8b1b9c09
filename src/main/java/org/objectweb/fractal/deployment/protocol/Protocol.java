package org.objectweb.fractal.deployment.protocol;

import java.io.InputStream;

/**
 * Carries commands to a remote shell.
 */
public interface Protocol {

    /**
     * Sends the command and returns the stream the replies arrive on.
     */
    public InputStream send(String command);
}
