package org.objectweb.fractal.deployment.util;

import org.objectweb.fractal.deployment.Deployment;

/**
 * Base of the shells and protocols: a logged component with the deployment phases, which do
 * nothing unless overridden, and output(), which shows the remote text as it arrives.
 */
public abstract class LoggedDeployment extends LoggedComponent implements Deployment {

    protected void output(final String text) {
        System.out.print(text);
        System.out.flush();
    }

    public void install() {
    }

    public void start() {
    }

    public void stop() {
    }

    public void uninstall() {
    }
}
