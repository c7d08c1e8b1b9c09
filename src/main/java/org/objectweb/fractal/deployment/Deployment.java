package org.objectweb.fractal.deployment;

/**
 * The four phases of a deployment: what is deployed can be installed, started, stopped and
 * uninstalled.
 */
public interface Deployment {

    public void install();

    public void start();

    public void stop();

    public void uninstall();
}
