package org.objectweb.area.lib;

import org.objectweb.area.api.Alarm;
import org.objectweb.area.api.Area;

/**
 * Default implementation of interface Alarm: prints the alert on the error stream.
 */
public class DefaultAlarm implements Alarm {

	public void alert(Area area, Object resource) {
		String message = this + ": ALERT" + "\n";
		message += "\ton resource " + resource;
		message += "\tentering in " + area;
		if (System.err != null) { // System.err may be null while the JVM starts
			System.err.println(message);
		}
	}
}
