/*
 * Local-interface proxy that forwards each media entity call to the bean instance the container
 * ties to the caller's transaction, wrapping it in the container's request lifecycle. Every method
 * follows one sequence: preInvoke opens a RequestCtx, bs.getICtx finds the entity context for
 * rctx.currTx, checkSecurity runs against an EJBInvocation, rctx.bmcalled is raised, the bean
 * method runs, and postInvoke closes the request in a finally block. System failures are stored in
 * rctx.sysExc and surfaced as EJBException, while declared checked exceptions such as
 * MediaException pass through untouched. Business methods fetch the context with true; remove and
 * the jonas-prefixed relationship accessors pass false. Keys are held as JORM PName values and
 * encoded through the home, used as a Coder, only when getPrimaryKey is asked for.
 */
package org.objectweb.jonas_gen.javax.emb;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;
import javax.emb.Media;
import javax.emb.MediaConverterSpec;
import javax.emb.MediaEntityLocal;
import javax.emb.MediaException;
import javax.emb.MediaFormat;
import javax.emb.MediaHeader;
import javax.emb.MediaListener;
import javax.emb.MetaDataEntityLocal;

import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.JEntityLocal;
import org.objectweb.jonas_ejb.container.RequestCtx;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.Coder;
import org.objectweb.jonas_ejb.container.jorm.PObject;
import org.objectweb.jonas_ejb.lib.EJBInvocation;
import org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMediaEntityCoherenceHelper;
import org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMediaEntity_730910355Bean;
import org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMetaDataEntityCoherenceHelper;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * The javax.emb.MediaEntity Enterprise Java Bean.
 * Stub class for an Enterprise Java Bean.
 * This stub implements the EJBLocalObject interface.
 */
public class JOnASMediaEntity_730910355Local
  extends JEntityLocal
  implements PObject, MediaEntityLocal, JOnASMediaEntityCoherenceHelper
{
  /**
   * Hands the entity factory to JEntityLocal and sets nothing else. The class declares no fields,
   * so bs, preInvoke, postInvoke, checkSecurity and getEJBLocalHome used below all come from
   * JEntityLocal or its supertypes.
   */
  public JOnASMediaEntity_730910355Local(JEntityFactory ef){
    super(ef);
  }

  /**
   * Sends a new name to the bean inside a full container request. The steps here are the template
   * for every business method below: build the invocation record, open the request, look up the
   * context for the current transaction, check security against the instance, flag the call,
   * delegate, then close the request in finally. MediaException thrown by the bean is not caught
   * here, so it reaches the caller unchanged while postInvoke still runs and rctx.sysExc stays
   * unset.
   */
  public void setName(String p1) throws MediaException  {
    // A new record is built for each call and kept local, so nothing from an earlier call can
    // reach this security check.
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    // Arguments go into an Object array in declared order, so checkSecurity sees the same p1 the
    // bean will receive; here args has length 1.
    Object[] args = { p1 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(2);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      // The context was looked up for rctx.currTx with true as the second flag, unlike remove and
      // the jonas-prefixed helpers, which pass false. The instance it holds is the one object that
      // both the security check and the bean call target.
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      // Runs only after inv.bean is set, so the check sees the concrete instance. If it throws,
      // the bmcalled assignment and the bean call are both skipped, and the exception goes through
      // the catch clauses below.
      checkSecurity(inv);

      // Marks on the shared RequestCtx that the bean method is about to run; any exception raised
      // earlier in the try block leaves this assignment unexecuted.
      rctx.bmcalled = true;
      // call the bean method
      ((JOnASMediaEntity_730910355Bean) targetObj).setName (p1);
    } catch (EJBException sysExc) {
      // This clause must come before the RuntimeException one, because EJBException extends
      // RuntimeException and Java rejects a catch for a subclass placed after its superclass. The
      // exception is recorded in rctx.sysExc and rethrown as the same object.
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      // Any other unchecked failure is recorded and wrapped with the original kept as the cause;
      // for example a NullPointerException inside the bean reaches the caller as an EJBException
      // whose cause is that NullPointerException.
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      // Errors are recorded in rctx.sysExc like the other system failures before an EJBException
      // is thrown in their place.
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      // Java allows this clause only because some call in the try block declares RemoteException;
      // the local method does not declare it, so it is recorded and surfaced as an EJBException.
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Returns the bean's location URL through the same request cycle. This method passes 3 to
   * preInvoke, as do the getters, exportMedia, importMedia, remove and the jonas-prefixed helpers,
   * while the setters and the add and remove methods for listeners and metadata pass 2.
   */
  public java.net.URL getLocation(){
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    // With no parameters the arguments array is empty rather than null, so the security record
    // holds an array of length 0.
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      // The return expression below is evaluated before the finally block runs, so postInvoke
      // executes after the bean has produced the URL but before the caller receives it; an
      // exception from postInvoke would replace that return.
      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getLocation ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Returns the modification time as a primitive long, so unlike the object getters it has no null
   * result; a failure can only appear as an EJBException from the handlers.
   */
  public long getLastModified(){
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getLastModified ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Same write path as setName with a String argument; MediaException from the bean passes through
   * the catch clauses untouched, and postInvoke still closes the request.
   */
  public void setDescription(String p1) throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = { p1 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(2);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      ((JOnASMediaEntity_730910355Bean) targetObj).setDescription (p1);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Returns the description through the read path. Nothing here inspects the value, so whatever
   * the bean returns, including null, is handed back as is.
   */
  public String getDescription(){
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getDescription ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Forwards a batch of converter specs to the bean in one request, so the whole batch runs under
   * a single security check and a single postInvoke.
   */
  public void convert(MediaConverterSpec[] p1) throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    // The spec array is stored as one element of args, so checkSecurity sees an args length of 1
    // whether three specs or none are passed; a null or empty array reaches the bean unchanged.
    Object[] args = { p1 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(2);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      ((JOnASMediaEntity_730910355Bean) targetObj).convert (p1);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Takes a target URL and returns the URL the bean reports. Although it takes an argument, it
   * passes 3 to preInvoke like the getters, not 2 like the setters, and MediaException passes
   * through uncaught.
   */
  public java.net.URL exportMedia(java.net.URL p1) throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = { p1 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).exportMedia (p1);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Declares both MediaException and CreateException; neither is caught here, so either leaves the
   * method directly with rctx.sysExc unset while postInvoke still runs. It passes 3 to preInvoke
   * although it changes the bean's content.
   */
  public void importMedia(java.net.URL p1, String p2) throws MediaException , CreateException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    // Two arguments give args a length of 2, in declared order: the source URL first, then the
    // String.
    Object[] args = { p1, p2 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      ((JOnASMediaEntity_730910355Bean) targetObj).importMedia (p1, p2);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Registers a listener on the bean. Its signature declares no checked exception, so every
   * failure reaches the caller as an EJBException from the handlers below.
   */
  public void addListener(MediaListener p1) {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = { p1 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(2);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      ((JOnASMediaEntity_730910355Bean) targetObj).addListener (p1);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Adds a metadata entity to the bean through the write path with preInvoke(2); the reference is
   * passed as received, and with no checked exception declared every failure surfaces as
   * EJBException.
   */
  public void addMetaData(MetaDataEntityLocal p1) {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = { p1 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(2);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      ((JOnASMediaEntity_730910355Bean) targetObj).addMetaData (p1);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Returns the child entities exactly as the bean returns them; this layer makes no copy and no
   * null check, so callers get the bean's own array reference.
   */
  public MediaEntityLocal[] getChildren(){
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getChildren ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Returns the registered listeners through the read path with preInvoke(3); the array comes
   * straight from the bean and, with no checked exception declared, failures arrive only as
   * EJBException.
   */
  public MediaListener[] getListeners(){
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getListeners ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Returns the attached metadata entities as the bean reports them; the result is captured by the
   * return statement before postInvoke runs in finally.
   */
  public MetaDataEntityLocal[] getMetaData(){
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getMetaData ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Returns the bean's next-version entity or whatever the bean yields, including null, without
   * inspection; it declares no checked exception, so bean failures arrive as EJBException.
   */
  public MediaEntityLocal getNextVersion(){
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getNextVersion ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Returns the parent entities through the read path; like getChildren it hands back the bean's
   * array without copying or checking it.
   */
  public MediaEntityLocal[] getParents(){
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getParents ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Returns the previous-version entity; pairs with setPreviousVersion further down, which goes
   * through the write path with preInvoke(2) and may throw MediaException, while this getter
   * declares nothing checked.
   */
  public MediaEntityLocal getPreviousVersion(){
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getPreviousVersion ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Removes a listener through the write path with preInvoke(2); a listener the bean does not hold
   * is passed along like any other, since this layer does no lookup of its own.
   */
  public void removeListener(MediaListener p1) {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = { p1 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(2);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      ((JOnASMediaEntity_730910355Bean) targetObj).removeListener (p1);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Detaches a metadata entity through the write path; it mirrors addMetaData in argument shape,
   * preInvoke value and exception handling.
   */
  public void removeMetaData(MetaDataEntityLocal p1) {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = { p1 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(2);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      ((JOnASMediaEntity_730910355Bean) targetObj).removeMetaData (p1);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Replaces the children with the given array, stored as one element of args; MediaException from
   * the bean passes straight to the caller.
   */
  public void setChildren(MediaEntityLocal[] p1) throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = { p1 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(2);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      ((JOnASMediaEntity_730910355Bean) targetObj).setChildren (p1);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Byte-array overload of setContent; Java picks between it and the stream overload at compile
   * time from the argument's static type, and the array is passed to the bean as received.
   */
  public void setContent(byte[] p1) throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = { p1 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(2);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      ((JOnASMediaEntity_730910355Bean) targetObj).setContent (p1);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Stream overload of setContent; the stream is only placed in args and handed to the bean, so
   * this layer neither reads nor closes it.
   */
  public void setContent(java.io.InputStream p1) throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = { p1 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(2);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      ((JOnASMediaEntity_730910355Bean) targetObj).setContent (p1);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Sets the bean's location URL through the write path with preInvoke(2); getLocation above reads
   * it back through preInvoke(3).
   */
  public void setLocation(java.net.URL p1) throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = { p1 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(2);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      ((JOnASMediaEntity_730910355Bean) targetObj).setLocation (p1);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Sets the MIME type string through the write path; a MediaException from the bean passes
   * through uncaught while postInvoke still runs.
   */
  public void setMimeType(String p1) throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = { p1 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(2);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      ((JOnASMediaEntity_730910355Bean) targetObj).setMimeType (p1);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Links the previous version through the write path; unlike setProxy it declares MediaException,
   * which passes through uncaught.
   */
  public void setPreviousVersion(MediaEntityLocal p1) throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = { p1 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(2);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      ((JOnASMediaEntity_730910355Bean) targetObj).setPreviousVersion (p1);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Takes a MediaEntityLocal as the proxy, while getProxy returns a Media; it declares no checked
   * exception, so bean failures reach the caller only as EJBException.
   */
  public void setProxy(MediaEntityLocal p1) {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = { p1 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(2);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      ((JOnASMediaEntity_730910355Bean) targetObj).setProxy (p1);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Unlike the business methods, security is checked before the context is fetched, and inv.bean
   * is left unset for that check. The context is fetched with false, as in the relationship
   * helpers, and no bean instance is taken from it.
   */
  public void remove() throws RemoveException {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    // No parameters, so the record carries an empty array and, unlike the business methods, no
    // bean reference when checkSecurity sees it.
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // check the security
      checkSecurity(inv);

      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);

      // The flag is raised even though no bean method follows; the only action after it is marking
      // the context removed, and a failure there is recorded in rctx.sysExc like a bean failure.
      rctx.bmcalled = true;
      // JOnAS specific : setRemoved must be done by the container
      ictx.setRemoved();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Reads the name through the read path; unlike getDescription it declares MediaException, which
   * passes through without touching rctx.sysExc.
   */
  public String getName() throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getName ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Returns the content bytes as the bean returns them; no copy is made here, and the array is
   * captured before postInvoke runs.
   */
  public byte[] getContent() throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getContent ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Returns the content size as a primitive long; MediaException from the bean passes through,
   * other failures become EJBException.
   */
  public long getSize() throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getSize ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Returns the media header object the bean builds or holds, passed back without inspection
   * through the read path.
   */
  public MediaHeader getHeader() throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getHeader ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Returns the media format as the bean reports it; MediaException passes through uncaught, so
   * callers must handle it themselves.
   */
  public MediaFormat getFormat() throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getFormat ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Reads the MIME type string back through the read path; the value set by setMimeType comes back
   * only as the bean returns it.
   */
  public String getMimeType() throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getMimeType ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Returns the proxy typed as Media, not MediaEntityLocal as setProxy takes; the bean's result is
   * handed back unchanged.
   */
  public Media getProxy() throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    Object[] args = new Object [0];
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).getProxy ();
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Reads content starting at position p1 into buffer p2 and returns the bean's int result; the
   * buffer is the caller's own array, so the bean fills it in place.
   */
  public int readContent(long p1,byte[] p2) throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    // Primitives cannot sit in an Object array, so the long is boxed: readContent(1024L, buf)
    // yields args of Long 1024 and buf.
    Object[] args = { new Long(p1), p2 }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).readContent (p1, p2);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * Ranged overload of readContent, passing position, buffer, offset and length to the bean in
   * that order and returning its int result.
   */
  public int readContent(long p1,byte[] p2,int p3,int p4) throws MediaException  {
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    // Each primitive is boxed for the record: readContent(1024L, buf, 0, 512) yields args of Long
    // 1024, buf, Integer 0 and Integer 512, four elements in declared order.
    Object[] args = { new Long(p1), p2, new Integer(p3), new Integer(p4) }; 
    inv.arguments = args;

    // call BeanManager prolog
    RequestCtx rctx = preInvoke(3);

    // call the bean itself
    try {
      // get the instance
      JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,true);
      Object targetObj = ictx.getInstance();

      // Prepare the security context
      inv.bean = targetObj;
      checkSecurity(inv);

      rctx.bmcalled = true;
      // call the bean method
      return ((JOnASMediaEntity_730910355Bean) targetObj).readContent (p1, p2, p3, p4);
    } catch (EJBException sysExc) {
      rctx.sysExc = sysExc;
      throw (sysExc);
    } catch (RuntimeException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
    } catch (java.lang.Error sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
    } catch (RemoteException sysExc) {
      rctx.sysExc = sysExc;
      throw (new EJBException("Remote Exception raised:", sysExc));
    } finally {
      // call BeanManager epilog
      postInvoke(rctx);
    }
  }



  /**
   * getPrimaryKey
   * @return Object The primary key of the bean
   */
  public Object getPrimaryKey() {
    // get the pk
    try {
      // The inherited key is the stored persistent name; the home, cast to Coder, encodes it into
      // the key form clients see. getPName returns the same value without this step. Any failure,
      // including a ClassCastException from either cast, lands in the catch below.
      return ((Coder) getEJBLocalHome()).encode((PName) super.getPrimaryKey());
    } catch (Exception e) {
      // Catching Exception covers every checked and unchecked failure of the two casts and the
      // encode call; each is logged at ERROR on the container trace logger before an EJBException
      // is thrown.
      TraceEjb.interp.log(BasicLevel.ERROR,"Impossible to translate the PName in Primary key", e);
      throw (new EJBException("Impossible to translate the PName in Primary key", e));
    }
  }

  /**
   * getPName
   * @return PName The persistent name of the bean
   */
  public PName getPName() {
    // Skips the Coder step and catches nothing, so a stored key that is not a PName raises
    // ClassCastException straight to the caller.
    return (PName) super.getPrimaryKey();
  }


      /**
       * Relationship accessor that returns the bean's jonasGetCmrOrginal value inside a container
       * request. All jonas-prefixed methods below share this shape: preInvoke(3), context lookup
       * with false, a security check whose record carries only the bean, the bmcalled flag,
       * delegation and postInvoke in finally. Getters keep the result in jonasTmp and return it
       * after the finally block.
       */
      public JOnASMediaEntityCoherenceHelper jonasGetCmrOrginal() {
        JOnASMediaEntityCoherenceHelper jonasTmp =null;

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        // The invocation record is created inside the try here, after the context lookup, whereas
        // the business methods build it before preInvoke.
        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          // Only inv.bean is filled in; neither arguments nor methodPermissionSignature is
          // assigned, so checkSecurity sees whatever EJBInvocation sets by default for them.
          EJBInvocation inv = new EJBInvocation();
          // The instance is cast directly to the bean type, so the call below needs no cast; a
          // mismatched instance would throw ClassCastException, which the RuntimeException clause
          // records and wraps.
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          // Set after the security check passes, so a rejected check leaves the flag unset and the
          // bean accessor uncalled.
          rctx.bmcalled = true;
          // call the bean method
          jonasTmp = targetObj.jonasGetCmrOrginal ();
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
        // Reached only when no exception escaped the try, so jonasTmp then holds exactly what the
        // bean returned, null included.
        return jonasTmp;
     }

      /**
       * Setter for the jonasSetCmrOrginal value; it follows the helper pattern of
       * jonasGetCmrOrginal, passes p1 to the bean as received and returns nothing, so no jonasTmp
       * local is needed.
       */
      public void jonasSetCmrOrginal(JOnASMediaEntityCoherenceHelper p1) {

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          targetObj.jonasSetCmrOrginal (p1);
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
     }

      /**
       * Returns the bean's jonasGetCmrProxy value through the helper pattern, holding it in
       * jonasTmp until postInvoke has run.
       */
      public JOnASMediaEntityCoherenceHelper jonasGetCmrProxy() {
        JOnASMediaEntityCoherenceHelper jonasTmp =null;

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          jonasTmp = targetObj.jonasGetCmrProxy ();
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
        return jonasTmp;
     }

      /**
       * Passes p1 to the bean's jonasSetCmrProxy inside one request; like every helper it declares
       * no checked exception, so all failures surface as EJBException.
       */
      public void jonasSetCmrProxy(JOnASMediaEntityCoherenceHelper p1) {

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          targetObj.jonasSetCmrProxy (p1);
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
     }

      /**
       * Returns the Collection from jonasGetCmrMetaData as the bean gives it; no copy is made
       * here, so callers see the bean's own collection object.
       */
      public Collection jonasGetCmrMetaData() {
        Collection jonasTmp =null;

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          jonasTmp = targetObj.jonasGetCmrMetaData ();
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
        return jonasTmp;
     }

      /**
       * Hands a whole Collection to the bean's jonasSetCmrMetaData; the jonasAdd and jonasRemove
       * variants below work on single JOnASMetaDataEntityCoherenceHelper values instead.
       */
      public void jonasSetCmrMetaData(Collection p1) {

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          targetObj.jonasSetCmrMetaData (p1);
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
     }

      /**
       * Adds one metadata helper through jonasAddCmrMetaData; a duplicate or null p1 is passed on
       * unchanged, since this layer performs no checks of its own.
       */
      public void jonasAddCmrMetaData(JOnASMetaDataEntityCoherenceHelper p1) {

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          targetObj.jonasAddCmrMetaData (p1);
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
     }

      /**
       * Removes one metadata helper through jonasRemoveCmrMetaData, under the same context lookup
       * with false and the same exception mapping as the other helpers.
       */
      public void jonasRemoveCmrMetaData(JOnASMetaDataEntityCoherenceHelper p1) {

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          targetObj.jonasRemoveCmrMetaData (p1);
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
     }

      /**
       * Returns the Collection from jonasGetCmrChildren unchanged, held in jonasTmp and returned
       * after postInvoke has closed the request.
       */
      public Collection jonasGetCmrChildren() {
        Collection jonasTmp =null;

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          jonasTmp = targetObj.jonasGetCmrChildren ();
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
        return jonasTmp;
     }

      /**
       * Replaces the whole children Collection through jonasSetCmrChildren; the single-item
       * jonasAddCmrChildren and jonasRemoveCmrChildren follow below.
       */
      public void jonasSetCmrChildren(Collection p1) {

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          targetObj.jonasSetCmrChildren (p1);
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
     }

      /**
       * Adds one child helper through jonasAddCmrChildren; unlike the metadata variant, p1 is
       * typed as the media entity helper interface this class also implements.
       */
      public void jonasAddCmrChildren(JOnASMediaEntityCoherenceHelper p1) {

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          targetObj.jonasAddCmrChildren (p1);
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
     }

      /**
       * Removes one child helper through jonasRemoveCmrChildren, with the same request cycle and
       * EJBException mapping as jonasAddCmrChildren.
       */
      public void jonasRemoveCmrChildren(JOnASMediaEntityCoherenceHelper p1) {

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          targetObj.jonasRemoveCmrChildren (p1);
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
     }

      /**
       * Returns the single helper from jonasGetCmrNextVersion, null included, after postInvoke has
       * run in the finally block.
       */
      public JOnASMediaEntityCoherenceHelper jonasGetCmrNextVersion() {
        JOnASMediaEntityCoherenceHelper jonasTmp =null;

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          jonasTmp = targetObj.jonasGetCmrNextVersion ();
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
        return jonasTmp;
     }

      /**
       * Passes a single helper to jonasSetCmrNextVersion; as a setter it keeps no local result and
       * returns after postInvoke.
       */
      public void jonasSetCmrNextVersion(JOnASMediaEntityCoherenceHelper p1) {

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          targetObj.jonasSetCmrNextVersion (p1);
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
     }

      /**
       * Returns the helper from jonasGetCmrPreviousVersion; the business method getPreviousVersion
       * reads through the context with true, while this helper uses false.
       */
      public JOnASMediaEntityCoherenceHelper jonasGetCmrPreviousVersion() {
        JOnASMediaEntityCoherenceHelper jonasTmp =null;

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          jonasTmp = targetObj.jonasGetCmrPreviousVersion ();
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
        return jonasTmp;
     }

      /**
       * Passes p1 to jonasSetCmrPreviousVersion; unlike the business method setPreviousVersion it
       * declares no MediaException and uses preInvoke(3) rather than 2.
       */
      public void jonasSetCmrPreviousVersion(JOnASMediaEntityCoherenceHelper p1) {

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          targetObj.jonasSetCmrPreviousVersion (p1);
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
     }

      /**
       * Returns the Collection from jonasGetCmrParents as the bean gives it, with no copy or check
       * at this layer.
       */
      public Collection jonasGetCmrParents() {
        Collection jonasTmp =null;

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          jonasTmp = targetObj.jonasGetCmrParents ();
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
        return jonasTmp;
     }

      /**
       * Replaces the whole parents Collection through jonasSetCmrParents under one security check
       * and one postInvoke.
       */
      public void jonasSetCmrParents(Collection p1) {

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          targetObj.jonasSetCmrParents (p1);
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
     }

      /**
       * Adds one parent helper through jonasAddCmrParents; the argument is handed on as received,
       * null and duplicates included.
       */
      public void jonasAddCmrParents(JOnASMediaEntityCoherenceHelper p1) {

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          targetObj.jonasAddCmrParents (p1);
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
     }

      /**
       * Removes one parent helper through jonasRemoveCmrParents, the last helper, following the
       * same preInvoke(3), false lookup, security check and finally sequence as the rest.
       */
      public void jonasRemoveCmrParents(JOnASMediaEntityCoherenceHelper p1) {

        // call BeanManager prolog
        RequestCtx rctx = preInvoke(3);

        try{
          // get the instance
          JEntityContext ictx = (JEntityContext) bs.getICtx(rctx.currTx,false);
          EJBInvocation inv = new EJBInvocation();
          JOnASMediaEntity_730910355Bean targetObj = (JOnASMediaEntity_730910355Bean)ictx.getInstance();
          inv.bean = targetObj;
          checkSecurity(inv);
          rctx.bmcalled = true;
          // call the bean method
          targetObj.jonasRemoveCmrParents (p1);
        } catch (EJBException sysExc) {
          rctx.sysExc = sysExc;
          throw (sysExc);
        } catch (java.lang.RuntimeException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("RuntimeException thrown by an enterprise Bean", sysExc));
        } catch (java.lang.Error sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Error thrown by an enterprise Bean"+sysExc));
        } catch (java.rmi.RemoteException sysExc) {
          rctx.sysExc = sysExc;
          throw (new EJBException("Remote Exception raised:", sysExc));
        } finally {
          // call BeanManager epilog
          postInvoke(rctx);
        }
     }

}
