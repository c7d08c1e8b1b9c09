package org.objectweb.area.lib;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.objectweb.area.api.Alarm;
import org.objectweb.area.api.Area;
import org.objectweb.area.api.AreaProvider;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an area configuration file and fills a provider of areas.
 * <pre>
 * &lt;areas&gt;
 *   &lt;area name="Root" limit="100"&gt;
 *     &lt;area name="Work" class="org.objectweb.area.lib.NoLockArea" description="workers"
 *           limit="10" alarm="org.objectweb.area.lib.DefaultAlarm"&gt;
 *       &lt;package name="com.example."/&gt;
 *       &lt;class name="com.example.Main"/&gt;
 *     &lt;/area&gt;
 *   &lt;/area&gt;
 * &lt;/areas&gt;
 * </pre>
 * An area nested in another is its child. Package names end with '.', and the empty name is the
 * root of all packages. class and alarm take the given defaults.
 */
public class SAXHandler extends DefaultHandler {

	protected AreaProvider areaProvider_;
	protected Alarm defaultAlarm_;
	protected String defaultAreaClassName_;

	/**
	 * Areas whose element is open, the innermost last.
	 */
	protected List openAreas_ = new ArrayList();

	public void readConfigurationFile(String file, AreaProvider areaProvider,
			Alarm defaultAlarm, String defaultAreaClassName) {
		areaProvider_ = areaProvider;
		defaultAlarm_ = defaultAlarm;
		defaultAreaClassName_ = defaultAreaClassName;
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new File(file), this);
		} catch (Exception e) {
			throw new Error("Can't read the area configuration file " + file, e);
		}
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("area")) {
			Area area = (Area) newInstance(attributes.getValue("class"), defaultAreaClassName_);
			area.setName(attributes.getValue("name"));
			area.setDescription(attributes.getValue("description"));
			String alarm = attributes.getValue("alarm");
			area.setAlarm(alarm == null ? defaultAlarm_ : (Alarm) newInstance(alarm, null));
			if (!openAreas_.isEmpty()) {
				Area parent = (Area) openAreas_.get(openAreas_.size() - 1);
				area.setParent(parent);
				parent.setChild(area);
			}
			String limit = attributes.getValue("limit");
			if (limit != null) {
				area.setLimit(Integer.parseInt(limit));
			}
			areaProvider_.addArea(area);
			openAreas_.add(area);
		} else if (qName.equals("package") || qName.equals("class")) {
			areaProvider_.addArea(attributes.getValue("name"),
					(Area) openAreas_.get(openAreas_.size() - 1));
		}
	}

	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("area")) {
			openAreas_.remove(openAreas_.size() - 1);
		}
	}

	protected Object newInstance(String className, String defaultClassName) {
		try {
			return Class.forName(className == null ? defaultClassName : className)
					.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new Error(e);
		}
	}
}
