/*
 * Runs inside JOnAS and publishes the configured thread areas through JMX. doInit must run first:
 * it stores the configuration file name and the EJB area name from two JNDI properties. doStart
 * reads that file under jonas.base/conf, registers the service itself, and registers one Area
 * wrapper per configured area under names from buildObjectName. The MBean operations parse an EJB
 * deployment descriptor to add or remove the beans' packages in the EJB area. Other operations
 * print thread counts from the JVM MBean beside three area MBeans, or write a report file under
 * jonas.base/logs.
 */
package org.objectweb.area.jonas;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.NamingException;

import org.objectweb.area.lib.DefaultAreaManager;
import org.objectweb.area.lib.DefaultAreaProvider;
import org.objectweb.area.lib.LogStatistics;
import org.objectweb.area.thread.ThreadManager;
import org.objectweb.jonas.jmx.JmxService;
import org.objectweb.jonas.server.LoaderManager;
import org.objectweb.jonas.service.AbsServiceImpl;
import org.objectweb.jonas.service.ServiceException;
import org.objectweb.jonas.service.ServiceManager;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.deployment.api.BeanDesc;
import org.objectweb.jonas_ejb.deployment.api.DeploymentDesc;
import org.objectweb.jonas_ejb.deployment.lib.wrapper.EjbManagerWrapper;
import org.objectweb.jonas_ejb.lib.BeanNaming;
import org.objectweb.jonas_lib.deployment.api.DeploymentDescException;
import org.objectweb.jonas_lib.loader.EjbJarClassLoader;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Implements a JOnAS service managing a thread manager
 *
 */
public class AreaService extends AbsServiceImpl
  implements AreaServiceMBean {
  /**
   * Class attributes
   */
    private String areaConfigurationFileName ;
    /**
     * Set only by doInit, which fails if the JNDI lookup fails.
     */
    private String ejbAreaName;
    
  /**
   * Constructor.
   * Do nothing currently.
   */
  public AreaService() {
  }

  /**
   * This will be called once in the server lifetime, at startup .
   * Reads the area configuration file name and the EJB area name.
   * @param ctx The JNDI Context
   * @throws ServiceException Service initialization failed
   */
  public void doInit(Context ctx)
    throws ServiceException {
      
        // A failed lookup makes initialization fail, so the service never starts without both
        // properties.
        try {
            // Both values are cast to String, so a non-String binding escapes as a
            // ClassCastException rather than a ServiceException.
            this.areaConfigurationFileName = (String) ctx.lookup("jonas.service.thread.file");
            this.ejbAreaName = (String)ctx.lookup("jonas.service.thread.ejbareaname");
        }    
        catch (NamingException e) {
            throw new ServiceException("Can't find Service property", e);
        }
  }

  /**
   * Start the service.
   * Registers the service and the configured areas as MBeans.
   * @throws ServiceException If the service manager can't be obtained
   */
  public void doStart() throws ServiceException {
      ServiceManager serviceManager;
      MBeanServer mbeanServer;

      try { //initialization of the monitoring
          serviceManager = ServiceManager.getInstance();
      } catch (Exception exc) {
          exc.printStackTrace(System.err);
          // The cause is only printed to standard error; the thrown ServiceException carries no
          // cause.
          throw new ServiceException("ERROR");
      }

      mbeanServer = ((JmxService)serviceManager.getJmxService()).getJmxServer();

      //register the thread service
      try {
          ObjectName objectName = new ObjectName("AreaService", "name", "Service");
          // A registration failure is only logged, so start-up carries on to the areas.
          mbeanServer.registerMBean(this, objectName);
      } catch (Exception exc) {
          TraceEjb.interp.log(BasicLevel.ERROR, exc.getMessage() );
      }
       
      // read Area configuration
      String jonasBase = System.getProperty("jonas.base");
      DefaultAreaManager aManager = (DefaultAreaManager) ThreadManager.manager ; 
      // The path is jonas.base plus "/conf/" plus the file name from doInit, e.g. "/srv/jonas" and
      // "area.xml" give "/srv/jonas/conf/area.xml". An unset jonas.base yields a path starting
      // with "null".
      aManager.readConfigurationFile(jonasBase + "/conf/" + this.areaConfigurationFileName);
      DefaultAreaProvider areaProvider = (DefaultAreaProvider) aManager.getAreaProvider();
      // The areas come from the configuration just read, so this must follow
      // readConfigurationFile.
      org.objectweb.area.api.Area[] theAreas = areaProvider.getAreas();
      int cpt;
      
      //register Areas monitoring attributes
      for(cpt = 0 ; cpt<theAreas.length ; cpt++){
          org.objectweb.area.api.Area currentArea = theAreas[cpt];
          String areaName = currentArea.getName();
          org.objectweb.area.jonas.Area wrapper = new org.objectweb.area.jonas.Area(currentArea);
          try {
              // With domain "jonas", server "jonas" and area "BootArea" this gives
              // "jonas:type=Area,serverName=jonas,name=BootArea". A name that ObjectName rejects
              // lands in the catch below, and only that area is skipped.
              ObjectName areaObjectName = new ObjectName(buildObjectName("name="+areaName));
              mbeanServer.registerMBean(wrapper, areaObjectName);
          } catch (Exception exc) {
              // Each area has its own try, so one failed registration does not stop the rest.
              TraceEjb.interp.log(BasicLevel.ERROR, exc.getMessage() );
          }            
      }
   
  }

  /**
   * Stop the service.
   * Do nothing currently.
   */
  public void doStop() throws ServiceException {
  }
  
  /**
   * Builds the ObjectName based from the J2EE Management Model.
   * @param String the specific elements of the ObjectName
   * @return String the built ObjectName
   */
  public static String buildObjectName(String elt) {
        // sb stays null if either catch below runs, so the final toString then throws a
        // NullPointerException to the caller.
        StringBuffer sb = null;
        String serverName;
        String domainName;
        JmxService jmxService;
        try {
            // Gets JMX Service
            jmxService = (JmxService) ServiceManager.getInstance().getJmxService();
            serverName = jmxService.getJonasServerName();
            domainName = jmxService.getDomainName();
            sb = new StringBuffer(domainName);
            sb.append(":type=Area");
            sb.append(",serverName=" + serverName);
            // An empty elt gives just "domain:type=Area,serverName=name" with no trailing comma.
            if (!(elt.equals(""))) {
                sb.append("," + elt);
            }
        } catch (ServiceException e) {
            TraceEjb.interp.log(BasicLevel.ERROR, "can't get JMX Service");
        } catch (Exception e) {
            TraceEjb.interp.log(BasicLevel.ERROR, "can't get Service Manager");
        }
        return sb.toString();
    }
  
  /*
   * MBean's methods
   */
  
  public void addPackageInEJBArea(String filename) {
      //get the beanDesc from the xml file
      DeploymentDesc dd = getDeploymentDesc(filename);
      // getDeploymentDesc throws an Error instead of returning on failure, so dd is usable here.
      BeanDesc[] bDesc = dd.getBeanDesc();
      int i;
      BeanDesc currentBeanDesc;
      Set packagesSet = new HashSet();
      //build the set of packages pointed
      for(i=0;i<bDesc.length;i++){
          currentBeanDesc = bDesc[i];
          // The set removes duplicates, so several beans in one package add a single key. The
          // trailing dot makes the key a package prefix.
          packagesSet.add(BeanNaming.getPackageName(currentBeanDesc.getEjbClass().getName())+".");
      }
      DefaultAreaManager aManager = (DefaultAreaManager) ThreadManager.manager ; 
      DefaultAreaProvider areaProvider = (DefaultAreaProvider) aManager.getAreaProvider();
      // get the EJB Area
      org.objectweb.area.api.Area ejbArea = areaProvider.getArea(this.ejbAreaName);
      Iterator it = packagesSet.iterator();
      while(it.hasNext()){
          String currentPackage = (String) it.next();
          // Every package found in the descriptor is mapped to the same EJB area.
          areaProvider.addArea(currentPackage, ejbArea);
      }
      TraceEjb.interp.log(BasicLevel.INFO, "bean's package added to EJB Area.") ;
  }

  /**
   * Same descriptor walk as addPackageInEJBArea, so the same set of keys is removed.
   */
  public void removePackageFromEJBArea(String filename){
      //get the beanDesc from the xml file
      DeploymentDesc dd = getDeploymentDesc(filename);
      BeanDesc[] bDesc = dd.getBeanDesc();
      int i;
      BeanDesc currentBeanDesc;
      Set packagesSet = new HashSet();
      //build the set of packages pointed
      for(i=0;i<bDesc.length;i++){
          currentBeanDesc = bDesc[i];
          packagesSet.add(BeanNaming.getPackageName(currentBeanDesc.getEjbClass().getName())+".");
      }
      DefaultAreaManager aManager = (DefaultAreaManager) ThreadManager.manager ; 
      DefaultAreaProvider areaProvider = (DefaultAreaProvider) aManager.getAreaProvider();
      Iterator it = packagesSet.iterator();
      while(it.hasNext()){
          String currentPackage = (String) it.next();
          // Removal goes by package key only and does not check which area the key was mapped to.
          areaProvider.removeArea(currentPackage);
      }
      TraceEjb.interp.log(BasicLevel.INFO, "bean's package removed from EJB Area.") ;
  }
  
  /**
   * Four independent lookups fill the counters; each failure prints its stack trace and leaves
   * that count at 0. The printed total then reflects only the lookups that worked.
   */
  public void compareStatistics() {
      //get ServiceManager
      int nbJVM = 0;
      ServiceManager sm;
      
      Integer recoveredInt;
      try {
          sm = ServiceManager.getInstance();
          MBeanServer mbeanServer = ((JmxService)sm.getJmxService()).getJmxServer();
          //-- a success or not management --
          recoveredInt = (Integer) mbeanServer.getAttribute(new ObjectName("jonas:j2eeType=JVM,name=jonas,J2EEServer=jonas"), "allThreadsCount");
          nbJVM = recoveredInt.intValue();
      } catch (Exception e) {
          e.printStackTrace();
      }
      
      int nbBoot = 0;
      int nbDefault = 0;
      int nbJonas = 0;
      
      try {
          sm = ServiceManager.getInstance();
          MBeanServer mbeanServer = ((JmxService)sm.getJmxService()).getJmxServer();
          //-- a success or not management --
          // The area names are built as doStart registers them, server name included.
          recoveredInt = (Integer) mbeanServer.getAttribute(new ObjectName(buildObjectName("name=BootArea")), "ResourceCounter");
          nbBoot = recoveredInt.intValue();
      } catch (Exception e) {
          e.printStackTrace();
      }

      try {
          sm = ServiceManager.getInstance();
          MBeanServer mbeanServer = ((JmxService)sm.getJmxService()).getJmxServer();
          // Same lookup as BootArea, for the DefaultOTM area.
          recoveredInt = (Integer) mbeanServer.getAttribute(new ObjectName(buildObjectName("name=DefaultOTM")), "ResourceCounter");
          nbDefault = recoveredInt.intValue();
      } catch (Exception e) {
          e.printStackTrace();
      }

      try {
          sm = ServiceManager.getInstance();
          MBeanServer mbeanServer = ((JmxService)sm.getJmxService()).getJmxServer();
          recoveredInt = (Integer) mbeanServer.getAttribute(new ObjectName(buildObjectName("name=ThreadRoot")), "ResourceCounter");
          nbJonas = recoveredInt.intValue();
      } catch (Exception e) {
          e.printStackTrace();
      }
      // E.g. boot 3, default 5 and jonas 12 give 20, printed beside the JVM's own thread count.
      int nbTMF = nbBoot + nbDefault + nbJonas;

      //print the comparotor
      System.out.println("Statistics comparison :");
      System.out.println("JVM statistics : "+nbJVM+" threads");
      System.out.println("TMF statistics : "+nbTMF+" threads (boot="+nbBoot+",default="+nbDefault+",jonas="+nbJonas+")");
    }
  
  public void editReport(){
        DefaultAreaManager manager = (DefaultAreaManager) ThreadManager.manager ; 
        //build the name
        Calendar today = new GregorianCalendar();
        int month = today.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so it is shifted to the usual 1 to 12.
        month++;
        int day = today.get(Calendar.DAY_OF_MONTH);
        int hour = today.get(Calendar.HOUR_OF_DAY);
        int min = today.get(Calendar.MINUTE);
        
        // Each field below 10 gets a leading zero, e.g. month 3 becomes "03" and minute 7 becomes
        // "07". Hour and minute are joined by ':'.
        String fileName = "TMF_report_"+today.get(Calendar.YEAR)+"-"+(month<10?"0":"")+month+"-"+(day<10?"0":"")+day+"_"+(hour<10?"0":"")+hour+":"+(min<10?"0":"")+min;
        //launch
        String jonasBase = System.getProperty("jonas.base");
        File f = new File(jonasBase+"/logs/"+fileName);
        LogStatistics stats = new LogStatistics(manager, f);
        // run is called directly, so the report is written on the calling thread before editReport
        // returns.
        stats.run();
  }    
  
  /**
   * Class private methods
   */
  private DeploymentDesc getDeploymentDesc(String filename){
      // Loads the descriptor of one EJB jar through its own class loader, with the server's
      // applications loader as parent.
      DeploymentDesc dd = null;
      try {
          URL[] url = new URL[1];
          url[0] = new File(filename).toURL();
          ClassLoader ejbClassLoader=null;
          ClassLoader earClassLoader=null;
          ClassLoader appsClassLoader=null;

          LoaderManager lm = LoaderManager.getInstance();
          appsClassLoader = lm.getAppsLoader();

          // The jar's single URL becomes the class path, so bean classes resolve against it before
          // descriptor parsing.
          ejbClassLoader = new EjbJarClassLoader(url,appsClassLoader);

          // The EAR loader is passed as null because the jar is handled on its own, outside any
          // EAR.
          dd = EjbManagerWrapper.getDeploymentDesc(url[0], ejbClassLoader, earClassLoader);
      }
      catch (DeploymentDescException e) {
          e.printStackTrace();
          // Each failure is rethrown as an unchecked Error wrapping the cause, so the MBean
          // operations need no throws clause.
          throw new Error(e);
      }
      catch (NamingException e) {
          e.printStackTrace();
          throw new Error(e);
      }
      catch (IOException e) {
          // An IOException most likely means the file could not be read, so its name is printed to
          // help the operator.
          System.err.println("JOnAS thread service : unable to find " + filename);
          e.printStackTrace();        
          throw new Error(e);
      }  
      catch (Exception e) {
          e.printStackTrace();
          throw new Error(e);
      }
      return dd;
  }
}
