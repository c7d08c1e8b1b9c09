package org.objectweb.fractal.deployment.util;

import org.objectweb.util.monolog.api.BasicLevel;
import org.objectweb.util.monolog.api.Logger;

/**
 * Base of the components that log. The logger is set by the Fc classes from their logger
 * factory; each message is headed by getLogHeader().
 */
public abstract class LoggedComponent {

    protected Logger logger;

    protected abstract String getLogHeader();

    protected void info(final String message) {
        logger.log(BasicLevel.INFO, getLogHeader() + ": " + message);
    }
}
