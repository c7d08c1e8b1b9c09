/*
 * Stand-in for the component API's AttributeController: the marker interface of the interfaces
 * that expose a component's attributes.
 */
package org.objectweb.fractal.api.control;

public interface AttributeController {
}
