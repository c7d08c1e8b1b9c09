/*
 * Exposes a name attribute as a Fractal attribute controller with a getter and setter.
 */
package org.objectweb.fractal.deployment.protocol;

import org.objectweb.fractal.api.control.AttributeController;

public interface SSH_JschAttributeController extends AttributeController {

    public void setName(final String name);

    public String getName();

}
