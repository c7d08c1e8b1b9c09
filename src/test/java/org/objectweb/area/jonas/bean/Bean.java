package org.objectweb.area.jonas.bean;

/** Bean class of the test EJB jar. */
public class Bean {
}
