/*
 * Stand-in for the host application server's EJB container traces: the logger the area service
 * writes to.
 */
package org.objectweb.jonas_ejb.container;

import org.objectweb.jonas.common.Log;
import org.objectweb.util.monolog.api.Logger;

public class TraceEjb {

    public static Logger interp = Log.getLogger("org.objectweb.jonas_ejb.interp");
}
