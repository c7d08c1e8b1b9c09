/*
 * Stand-in for the host application server's description of one bean of a deployment
 * descriptor.
 */
package org.objectweb.jonas_ejb.deployment.api;

public class BeanDesc {

    private Class ejbClass;

    public BeanDesc(Class ejbClass) {
        this.ejbClass = ejbClass;
    }

    public Class getEjbClass() {
        return ejbClass;
    }
}
