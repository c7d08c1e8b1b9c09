/*
 * Stand-in for the logging API's Loggable: what a component taking a logger or a logger
 * factory implements.
 */
package org.objectweb.util.monolog.api;

public interface Loggable {

    Logger getLogger();

    void setLogger(Logger logger);

    LoggerFactory getLoggerFactory();

    void setLoggerFactory(LoggerFactory factory);
}
