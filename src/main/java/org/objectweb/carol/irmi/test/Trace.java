/*
 * Records the call stack at construction time and renders it as text only when first asked,
 * keeping that text for later calls.
 */
package org.objectweb.carol.irmi.test;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 *  This class generate a stack trace every time an object is created.
 */
public class Trace {

    private Throwable trace;
    private String str;

    public Trace() {
        trace = new Throwable();
        str = null;
    }

    public String toString() {
        // Formats on the first call only and reuses the cached text afterwards.
        if (str == null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            trace.printStackTrace(printWriter);
            printWriter.flush();
            str = stringWriter.toString();
        }
        return str;
    }
}
