/*
 * Stand-in for the host application server's log: loggers of the logging API stand-in, which
 * write through java.util.logging.
 */
package org.objectweb.jonas.common;

import org.objectweb.util.monolog.JulLoggerFactory;
import org.objectweb.util.monolog.api.Logger;
import org.objectweb.util.monolog.api.LoggerFactory;

public class Log {

    private static final LoggerFactory factory = new JulLoggerFactory();

    public static Logger getLogger(String name) {
        return factory.getLogger(name);
    }
}
