/*
 * Stand-in for the logging API's implementations: a LoggerFactory whose loggers write through
 * java.util.logging, under the name they are asked for.
 */
package org.objectweb.util.monolog;

import java.util.logging.Level;

import org.objectweb.util.monolog.api.Logger;
import org.objectweb.util.monolog.api.LoggerFactory;

public class JulLoggerFactory implements LoggerFactory {

    public Logger getLogger(String name) {
        final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(name);
        return new Logger() {
            public void log(int level, Object message) {
                // BasicLevel values are java.util.logging's, so parse finds SEVERE for ERROR.
                logger.log(Level.parse(Integer.toString(level)), String.valueOf(message));
            }
        };
    }
}
