/*
 * Stand-in for the logging API's logger factory: a small replacement with only the member called.
 */
package org.objectweb.util.monolog.api;

public interface LoggerFactory {

    Logger getLogger(String name);
}
