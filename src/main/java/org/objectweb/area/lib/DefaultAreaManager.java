package org.objectweb.area.lib;

import org.objectweb.area.api.Alarm;
import org.objectweb.area.api.AreaManager;
import org.objectweb.area.api.AreaProvider;

/**
 * Default implementation of interface AreaManager.
 */
public class DefaultAreaManager implements AreaManager{

    /**
     * Name of System property for enabling or disabling traces of this.
     * By default, traces are disabled.
     */
    public static final String TRACE_FLAG_PROPERTY_NAME = "trace";

    /**
     * Default value of trace flag.
     */
    public static final String DEFAULT_TRACE_FLAG = "false";

    /**
     * Name of System property for storing the default alarm class's name.
     */
    public static final String ALARM_CLASS_PROPERTY_NAME = "alarm.class";
    
    /**
     * Default alarm class's name.
     * "org.objectweb.area.lib.DefaultAlarm" is default value.
     */
    public static final String DEFAULT_ALARM_CLASS = 
    		DefaultAlarm.class.getName();

    /**
     * Name of System property for storing the default area class's name.
     */
    public static final String AREA_CLASS_PROPERTY_NAME = "area.class";
    
    /**
     * Default area class's name. 
     * "org.objectweb.area.lib.DefaultArea" is default value.
     */
    public static final String DEFAULT_AREA_CLASS = 
    		DefaultArea.class.getName();

    /**
     * Name of System property for storing the default area provider class's name.
     */
    public static final String AREA_PROVIDER_CLASS_PROPERTY_NAME = "area.provider.class";
    
    /**
     * Default area provider class's name. 
     * "org.objectweb.area.lib.DefaultAreaProvider" is default value.
     */
    public static final String DEFAULT_AREA_PROVIDER_CLASS = 
    		DefaultAreaProvider.class.getName();
   
    /**
     * Name of System property for storing the path of area's configuration file.
     */
    public static final String CONFIGURATION_FILE_PROPERTY_NAME = 
    		"configuration.file";
    
    /**
     * Description of the JRE bootstrap area.
     */
    public static final String BOOTSTRAP_AREA_DESCRIPTION = 
    		"JRE bootstrap area";
    
    /**
     * Limit of the JRE bootstrap area.
     */
    public static final int BOOTSTRAP_AREA_LIMIT = 
    		20;
    
    /**
     * Default constructor.
     * @param name system property prefix.
     */
    public DefaultAreaManager(String name){
        // No system property is read here, so construction works early in JVM startup. The
        // bootstrap provider holds a single DefaultArea with limit 20 and no parent, using
        // DefaultAlarm whatever the alarm.class property says.
        name_ = name;
        // Initialize trace_
        trace_ = false;
        // Initialize defaultAlarm_
        defaultAlarm_ = new DefaultAlarm();             
        // Initialize defaultAreaClassName_
        defaultAreaClassName_ = DefaultAreaManager.DEFAULT_AREA_CLASS;        
        
        // Initialize bootstrapAreaProvider_
        bootstrapAreaProvider_ = new SingletonAreaProvider(
        		new DefaultArea (
        				BOOTSTRAP_AREA_DESCRIPTION,
        				BOOTSTRAP_AREA_LIMIT,
        				defaultAlarm_,
        				null));
        
        // Initialize areaProvider_ lazyly during getAreaProvider() call.
        areaProvider_ = null;     
    }	

    /**
     * Display message if traces are enabled.
     * @param message message to trace.
     */
    protected void trace(String message){
        if (trace_){
        	if (System.out != null) { // System.out may be null
        		System.out.println(message);
        	}
        }    	    	
    }

    /**
     * Create an new instance of the given class name by using current thread's context classloader,
     * or default classloader if not initialized.
     * @param className classname of object to create
     * @return a new instance of the given class name
     */
    protected Object newInstance(String className){
        try {
        	Class clazz = null;
        	// While the JVM is not ready, the context classloader may be null, so Class.forName
        	// with this class's loader is used. The class needs a public no-argument constructor;
        	// any failure, including a missing class, is rethrown as Error.
        	if (isJvmNotInitialized()) {
        		clazz = Class.forName(className);
        	} else {
        		clazz = Thread.currentThread().getContextClassLoader().loadClass(className);
        	}
            return clazz.newInstance();
        } catch (Throwable e) {
        	throw new Error(e);
        }
    }
    
    /**
     * Returns the property named by concatenating <code>name_</code>,
     * '.' and the given propertyName, or default value if any. 
     * @param propertyName property name to search
     * @param defaultValue value to return if property is undefined
     * @return the property named by <code>name_ + '.' + given propertyName</code>, or defaultValue if any.
     * @see java.lang.System#getProperty(java.lang.String,java.lang.String);
     */
    protected String getProperty(String propertyName, String defaultValue){        
        // With name_ "tmf" and propertyName "trace", this reads the system property "tmf.trace".
        return System.getProperty(
        		name_ + '.' + propertyName,
        		defaultValue);
    }

    /**
     * Returns true while system properties or the context classloader are not available yet.
     */
    protected boolean isJvmNotInitialized(){
    	// Returns false only when system properties, the current thread and its context
    	// classloader are all non-null.
    	if ((System.getProperties() != null)
    			&& (Thread.currentThread() != null)
    			&& (Thread.currentThread().getContextClassLoader() != null)) {
    		return false;
    	} else {
    		return true;
    	}
    }
    
    
    /**
     * Returns a string representation of this.
     */
    public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName());
		sb.append('[');
		sb.append("name=");
		sb.append(name_);
		sb.append(',');
		sb.append("bootstrapAreaManager=");
		sb.append(bootstrapAreaProvider_);
		sb.append(',');
		sb.append("areaManager=");
		sb.append(areaProvider_);
		sb.append(']');
		return sb.toString();
    }
    
   /**
     * Name of this area manager
     */
    protected String name_;

    /**
     * Flag about traces, use carefully !
     */
    protected boolean trace_;

   /**
     * Default alarm
     */
	protected Alarm defaultAlarm_;

    /**
     * Default area class
     */
	protected String defaultAreaClassName_;

   /**
     * Bootstrap areaProvider_
     */
    protected AreaProvider bootstrapAreaProvider_;

    /**
     * Lazyly constructed area provider
     */
     protected AreaProvider areaProvider_;

	/**
     * Returns the provider of areas on the JRE on which it is called.
     * The real costly first time treatment.
     * @return the provider of areas.
     */
    public synchronized AreaProvider getAreaProvider(){
        // Once areaProvider_ is set, every later call returns it without reading properties again.
        if (areaProvider_ != null)
        	return areaProvider_;
        // Before the JVM is ready, the bootstrap provider is returned and areaProvider_ stays
        // null, so a later call retries the full setup.
        if (isJvmNotInitialized()) {
        	return bootstrapAreaProvider_;
        }
        // Initialize trace_
        trace_ = Boolean.valueOf(
        	getProperty(TRACE_FLAG_PROPERTY_NAME, DEFAULT_TRACE_FLAG)).
        	booleanValue();
        // Initialize defaultAlarm_
        String alarmClassName = getProperty(ALARM_CLASS_PROPERTY_NAME, DEFAULT_ALARM_CLASS);
        // The alarm must exist before the configuration is read, since readConfigurationFile
        // passes defaultAlarm_ on.
        defaultAlarm_ = (Alarm)newInstance(alarmClassName);
        // Initialize defaultAreaClassName_
        defaultAreaClassName_ = getProperty(AREA_CLASS_PROPERTY_NAME, DEFAULT_AREA_CLASS);
        // Initialize areaProvider_
        String areaProviderClassName = getProperty(
        		AREA_PROVIDER_CLASS_PROPERTY_NAME, DEFAULT_AREA_PROVIDER_CLASS);
        // areaProvider_ is set before the configuration is read, because readConfigurationFile
        // hands it to the SAX handler. A getAreaProvider call made by this thread while reading
        // takes the fast path; other threads wait until the setup is done.
        areaProvider_ = (AreaProvider)newInstance(areaProviderClassName);
                
        // read configuration file
		String configurationFile = getProperty(CONFIGURATION_FILE_PROPERTY_NAME, name_ +".xml");
		
		// Try to read the configuration file. If it fails, try again!
		try {
			// The first failure is printed to System.err and the read is tried once more. A second
			// failure propagates to the caller, with areaProvider_ already set.
			readConfigurationFile(configurationFile);
		} catch (Throwable t) {
			t.printStackTrace(System.err);
			readConfigurationFile(configurationFile);
		}
 			        
        return areaProvider_;
    }
    
    
    /**
     * read the configuration file
     */
    public void readConfigurationFile(String filename){
        SAXHandler saxHandler = new SAXHandler();
		saxHandler.readConfigurationFile(
        		filename, areaProvider_, defaultAlarm_, defaultAreaClassName_);
	}
    


    /**
     * Returns the bootstrap provider of areas
     * @return the Bootstrap provider of areas.
     */
    public AreaProvider getBootstrapAreaProvider(){
        return bootstrapAreaProvider_;
    }
	
}
