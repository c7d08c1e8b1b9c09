package org.objectweb.fractal.deployment.parameter;

/**
 * Attribute controller for the name and value attributes of ParametersBasic.
 */
public class FcParametersBasic extends ParametersBasic implements ParametersBasicAttributeController {

	public void setName(final String value) {
		super.name = value;
	}

	public String getName() {
		return super.name;
	}

	public void setValue(final String value) {
		super.value = value;
	}

	public String getValue() {
		return super.value;
	}

}
