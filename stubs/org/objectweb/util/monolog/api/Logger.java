/*
 * Stand-in for the logging API's logger: a small replacement with only the members called.
 */
package org.objectweb.util.monolog.api;

public interface Logger {

    /**
     * Logs the message at the given BasicLevel.
     */
    void log(int level, Object message);
}
