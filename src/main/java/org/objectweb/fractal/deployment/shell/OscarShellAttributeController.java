/*
 * Exposes the prompt string as a Fractal attribute through set_prompt and get_prompt.
 */
package org.objectweb.fractal.deployment.shell;

import org.objectweb.fractal.api.control.AttributeController;

public interface OscarShellAttributeController extends AttributeController {

    /**
     * Setter
     */
    void set_prompt(String value);

    /**
     * Getter
     */
    String get_prompt();

}
