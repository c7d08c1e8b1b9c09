/*
 * Stand-in for the host application server's bean naming helper.
 */
package org.objectweb.jonas_ejb.lib;

public class BeanNaming {

    /**
     * "a.b.C" gives "a.b"; a class of the unnamed package gives "".
     */
    public static String getPackageName(String className) {
        int index = className.lastIndexOf('.');
        return index < 0 ? "" : className.substring(0, index);
    }
}
