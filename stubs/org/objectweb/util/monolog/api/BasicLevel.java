/*
 * Stand-in for the logging API's levels: a small replacement with only the levels that are
 * used. Their values are those of java.util.logging's SEVERE, WARNING, INFO and FINE.
 */
package org.objectweb.util.monolog.api;

public interface BasicLevel {

    int ERROR = 1000;

    int WARN = 900;

    int INFO = 800;

    int DEBUG = 500;
}
