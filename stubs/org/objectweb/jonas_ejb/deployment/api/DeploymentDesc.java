/*
 * Stand-in for the host application server's deployment descriptor of an EJB jar.
 */
package org.objectweb.jonas_ejb.deployment.api;

public class DeploymentDesc {

    private BeanDesc[] beanDesc;

    public DeploymentDesc(BeanDesc[] beanDesc) {
        this.beanDesc = beanDesc;
    }

    public BeanDesc[] getBeanDesc() {
        return beanDesc;
    }
}
