package org.objectweb.area.lib;

import org.objectweb.area.api.Alarm;
import org.objectweb.area.api.Area;

/** An alarm class to name in the alarm.class property. */
public class RecordingAlarm implements Alarm {

    public void alert(Area area, Object resource) {
    }
}
