package org.objectweb.fractal.deployment.command;

/**
 * Attribute controller for the stg attribute of MyStringBasic.
 */
public class FcMyStringBasic extends MyStringBasic implements MyStringBasicAttributeController {

	public void setStg(final String value) {
		// Stored as given, with no check. Null is accepted.
		super.stg = value;
	}

	public String getStg() {
		return super.stg;
	}

}
