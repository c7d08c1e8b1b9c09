/*
 * Stand-in for the host application server's loader of an EJB jar's classes.
 */
package org.objectweb.jonas_lib.loader;

import java.net.URL;
import java.net.URLClassLoader;

public class EjbJarClassLoader extends URLClassLoader {

    public EjbJarClassLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
    }
}
