/*
 * Implements the local home of a media entity bean on top of an entity container. Each public call
 * fills an invocation for the security check and opens a request context with preInvoke. It then
 * borrows a bean context and instance from the factory held in the inherited bf field and calls
 * the matching bean method. create and the finders bind the borrowed context to an entity switch
 * for the current transaction and return that switch's local object, while the home business
 * methods always hand the context back. Keys are Strings outside and persistence names inside,
 * converted by decode and encode through the factory's binder.
 */
package org.objectweb.jonas_gen.javax.emb;

import java.util.Iterator;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.objectweb.jonas_ejb.container.JEntityLocal;
import org.objectweb.jonas_ejb.container.JEntitySwitch;
import org.objectweb.jonas_ejb.container.RequestCtx;
import org.objectweb.jonas_ejb.deployment.api.EntityDesc;
import org.objectweb.jonas_ejb.lib.EJBInvocation;
import org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMediaEntity_730910355Bean;

/**
 *
 * The generated class for the Home Interface of the EJB
 * JOnASMediaEntity
 *
 * This class was generated using JOnAS 4.6.0
 *
 * @see javax.emb.MediaEntityLocalHome
 */
public class JOnASMediaEntity_730910355LocalHome extends org.objectweb.jonas_ejb.container.JEntityLocalHome implements org.objectweb.jonas_ejb.container.jorm.Coder , org.objectweb.jonas_ejb.container.jorm.PObjectHome , javax.emb.MediaEntityLocalHome {

  /** The JOnAS version which has generated this class **/
  public final static String JONAS_VERSION = "4.6.0";

  /**
   *
   * @param d the class descriptor
   * @param f the object factory
   */
  public  JOnASMediaEntity_730910355LocalHome (EntityDesc d, org.objectweb.jonas_ejb.container.JEntityFactory f) {
    // The descriptor and factory go straight to the superclass; this class has no instance fields,
    // and every method reaches the factory through the inherited bf field.
    super(d, f);
  }

  /**
   * Create method
   *
   * @return javax.ejb.EJBLocalObject
   *
   * @exception javax.ejb.CreateException if the
   * creation failed.
   **/
  public javax.emb.MediaEntityLocal create() throws javax.ejb.CreateException  {
    // The invocation must carry the bean and the arguments before checkSecurity runs; here there
    // are no arguments, so the array is empty.
    EJBInvocation inv = new EJBInvocation();
    inv.methodPermissionSignature = "";
    inv.arguments = new Object[] {};
    // Every method here opens its request context with the same code 3; oldCtx keeps that context
    // so the finally block closes exactly the one opened and can record failures in its sysExc.
    RequestCtx rctx = preInvoke(3);
    RequestCtx oldCtx = rctx;
    Throwable ohnonon = null;
    org.objectweb.jonas_ejb.container.JEntityFactory f  = (org.objectweb.jonas_ejb.container.JEntityFactory)bf;
    org.objectweb.jonas_ejb.container.JEntityContext btjc = null;
    boolean success = false;
    org.objectweb.jonas_ejb.container.JEntitySwitch btjes;
    try {
        // A new switch is taken first and the context is tied to it before the instance is
        // fetched, so the created entity gets its own identity.
        btjes  = f.getJEntitySwitch ();
        btjc  = (org.objectweb.jonas_ejb.container.JEntityContext)f.getJContext (btjes);
        btjc.setEntitySwitch (btjes );
        JOnASMediaEntity_730910355Bean btb  = (JOnASMediaEntity_730910355Bean)btjc.getInstance ();
        inv.bean = btb;
        checkSecurity(inv);
        rctx.bmcalled = true;
        // _ejbCreate returns the persistence name of the new entity, and the state is set to 2
        // before that name is registered, the same value the finders set after their query.
        org.objectweb.jorm.naming.api.PName redoPk  = btb._ejbCreate ();
        btjc.setState(2);
        // The boolean from rebindEJB decides whether a failing ejbPostCreate must remove the
        // registration for redoPk again.
        boolean existentRedo  = f.rebindEJB (rctx.currTx, btjc, redoPk );
        try {
          btb.ejbPostCreate ();
        } catch (EJBException btreak  ) {
          // Only an EJBException from ejbPostCreate triggers this cleanup, and only when rebindEJB
          // returned true; the exception is then rethrown and recorded by the outer handler.
          if (existentRedo ) {
            f.removeEJB (redoPk );
          }
	  throw btreak;
        }
        // Once bindICtx has tied the context to the current transaction, the switch owns it, so
        // success is set and the finally block no longer releases it.
        btjes.bindICtx (rctx.currTx, btjc);
        success = true;
        btjc.setNewInstance ();
      } catch (javax.ejb.AccessLocalException sece) {
        // A security refusal is wrapped in an EJBException without being recorded in sysExc,
        // unlike the other failures below.
        throw new EJBException("Security Exception thrown by an enterprise Bean", sece);
      } catch (javax.ejb.EJBException ejbe) {
        oldCtx.sysExc = ejbe;
        throw ejbe;
      } catch (java.lang.RuntimeException re) {
        oldCtx.sysExc = re;
        throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
      } catch (java.lang.Error erre) {
        oldCtx.sysExc = erre;
        throw new EJBException("Error thrown by an enterprise Bean"+erre);
      } catch (java.rmi.RemoteException rme) {
        oldCtx.sysExc = rme;
        throw new EJBException("Remote Exception raised:", rme);
      } finally {
        // The context goes back to the factory only when it was never bound, for example when
        // checkSecurity or _ejbCreate threw.
        if (!success && (btjc != null)) {
          f.releaseJContext (btjc);
        }
        postInvoke(oldCtx);
      }
      // Reached only when the try block finished, so btjes always holds the switch created above.
      return (javax.emb.MediaEntityLocal)btjes.getLocal ();
    }

    /**
     * findByPrimaryKey method
     *
     * @return javax.ejb.EJBLocalObject
     *
     * @exception javax.ejb.FinderException if the
     * finder failed.
     **/
    public javax.emb.MediaEntityLocal findByPrimaryKey(String key) throws javax.ejb.FinderException  {
        EJBInvocation inv = new EJBInvocation();
        inv.methodPermissionSignature = "";
        inv.arguments = new Object[] {key};
        RequestCtx rctx = preInvoke(3);
        RequestCtx oldCtx = rctx;
        Throwable ohnonon = null;
        org.objectweb.jonas_ejb.container.JEntityFactory f  = (org.objectweb.jonas_ejb.container.JEntityFactory)bf;
        org.objectweb.jonas_ejb.container.JEntityContext btjc = null;
        org.objectweb.jonas_ejb.container.JEntitySwitch btjes = null;
        boolean success = false;
        try {
          // The context is borrowed without a switch, so the security check runs before any switch
          // is allocated, unlike in create.
          btjc  = (org.objectweb.jonas_ejb.container.JEntityContext)f.getJContext (null);
          JOnASMediaEntity_730910355Bean btb  = (JOnASMediaEntity_730910355Bean)btjc.getInstance ();
          inv.bean = btb;
          checkSecurity(inv);
          btjes  = f.getJEntitySwitch ();
          btjc.setEntitySwitch (btjes );
          // The state is 4 while the key is decoded and 2 once lookup starts, the same pair the
          // collection finders set around their query.
          btjc.setState(4);
          rctx.bmcalled = true;
          // A key the binder cannot decode raises PException, which reaches the caller as an
          // EJBException with the text "decoding PK failed".
          org.objectweb.jorm.naming.api.PName otherpk  = decode(key);
          btjc.setState (2);
          // If existEJB returns a switch for this name, that switch replaces the freshly taken
          // one; if it returns null, the bean's own finder must confirm the key.
          org.objectweb.jonas_ejb.container.JEntitySwitch q  = f.existEJB (otherpk , btjes );
          if (q != null) {
            btjes = q;
            btjc.setEntitySwitch (btjes );
          } else {
            try {
              otherpk = btb.ejbFindByPrimaryKey (key);
            }  catch (javax.ejb.FinderException fe) {
              // On a FinderException the entry for otherpk is removed before the exception goes
              // back to the caller unchanged and unrecorded.
              f.removeEJB (otherpk );
              throw fe;
            }
          }
          // The result of tryBindICtx decides ownership: if binding fails, the finally block
          // releases the context, but the local object of btjes is still returned.
          success = btjes.tryBindICtx (rctx.currTx, btjc, true);
        } catch (javax.ejb.EJBException ejbe) {
          oldCtx.sysExc = ejbe;
          throw ejbe;
        } catch (java.lang.RuntimeException re) {
          oldCtx.sysExc = re;
          throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
        } catch (java.lang.Error err) {
          oldCtx.sysExc = err;
          throw new EJBException("Error thrown by an enterprise Bean"+err);
        } catch (java.rmi.RemoteException rme) {
          oldCtx.sysExc = rme;
          throw new EJBException("Remote Exception raised:", rme);
        } catch (org.objectweb.jorm.api.PException pe) {
          oldCtx.sysExc = pe;
          throw new EJBException("decoding PK failed",pe);
        } finally {
          if (!success && (btjc != null)) {
            f.releaseJContext (btjc);
          }
          postInvoke(oldCtx);
        }
        return (javax.emb.MediaEntityLocal)btjes.getLocal ();
      }

    /**
     * Home business method: the borrowed context is never tied to an entity, so the finally block
     * always releases it; a MediaException from the bean passes through without being recorded.
     */
    public java.net.URL[] exportMedia(javax.emb.MediaEntityLocal[] p0, java.net.URL p1) throws javax.emb.MediaException {
      EJBInvocation inv = new EJBInvocation();
      inv.methodPermissionSignature = "";
      inv.arguments = new Object[] {p0, p1};
      RequestCtx rctx = preInvoke(3);
      RequestCtx oldCtx = rctx;
      org.objectweb.jonas_ejb.container.JEntityFactory f  = (org.objectweb.jonas_ejb.container.JEntityFactory)bf;
      org.objectweb.jonas_ejb.container.JEntityContext btjc = null;
      try {
        btjc  = (org.objectweb.jonas_ejb.container.JEntityContext)f.getJContext (null);
        JOnASMediaEntity_730910355Bean btb  = (JOnASMediaEntity_730910355Bean)btjc.getInstance ();
        inv.bean = btb;
        checkSecurity(inv);
        rctx.bmcalled = true;
        return btb.ejbHomeExportMedia(p0, p1);
      } catch (javax.ejb.EJBException ejbe) {
        oldCtx.sysExc = ejbe;
        throw ejbe;
      } catch (java.lang.RuntimeException re) {
        oldCtx.sysExc = re;
        throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
      } catch (java.lang.Error erre) {
        oldCtx.sysExc = erre;
        throw new EJBException("Error thrown by an enterprise Bean"+erre);
      } catch (java.rmi.RemoteException rme) {
        oldCtx.sysExc = rme;
        throw new EJBException("Remote Exception raised:", rme);
      } finally {
        if ( (btjc != null)) {
          f.releaseJContext (btjc);
        }
        postInvoke(oldCtx);
      }
    }


    /**
     * findByPartialDescription method
     *
     * @param description the media description key
     * @return the Collection of MediaEntities localHome
     *
     * @exception javax.ejb.FinderException if the
     * finder failed.
     **/
    public java.util.Collection findByPartialDescription(String description) throws javax.ejb.FinderException  {
      // res gathers the local objects, and wasFilled records whether the borrowed context has been
      // bound to one of the found entities.
      Vector res  = new Vector ();
      boolean wasFilled  = false;
      EJBInvocation inv = new EJBInvocation();
      inv.methodPermissionSignature = "";
      inv.arguments = new Object[] {description};
      RequestCtx rctx = preInvoke(3);
      RequestCtx oldCtx = rctx;
      Throwable ohnonon = null;
      org.objectweb.jonas_ejb.container.JEntityFactory f  = (org.objectweb.jonas_ejb.container.JEntityFactory)bf;
      org.objectweb.jonas_ejb.container.JEntityContext btjc = null;
      try {
        // The factory is synchronized for the current transaction before any context is borrowed
        // or the bean's finder runs.
        f.syncForFind (rctx.currTx);
        btjc  = (org.objectweb.jonas_ejb.container.JEntityContext)f.getJContext (null);
        JOnASMediaEntity_730910355Bean btb  = (JOnASMediaEntity_730910355Bean)btjc.getInstance ();
        inv.bean = btb;
        checkSecurity(inv);
        btjc.setState(4);
        rctx.bmcalled = true;
                           // The bean's finder returns persistence names, which the loop below
                           // turns into local objects in the same order.
                           java.util.Collection retval = btb.ejbFindByPartialDescription(description);
                           btjc.setState(2);
        // bind the context to the current Tx once, not read-only
        Iterator it  = retval.iterator ();
        JEntitySwitch fes  = null;
        while (it.hasNext ()) {
                                Object finderElement = it.next ();
                         org.objectweb.jorm.naming.api.PName result  = (org.objectweb.jorm.naming.api.PName)finderElement;
          // A null reference or a null-valued name still yields an element: names [a, null, b]
          // give [local a, null, local b], keeping positions aligned with the finder's result.
          if ((result != null) && !(result.isNull())) {
          fes = f.getEJB (finderElement					);
          if (!wasFilled) {
            // The context is offered only until one switch accepts it; if the first element's
            // tryBindICtx returns false, the next element tries again, and after a success the
            // rest just add their local objects.
            wasFilled  = fes.tryBindICtx (rctx.currTx, btjc, false);
          }
          res.addElement (fes.getLocal ());
        }
	else {
	res.addElement(null);
	 }
        }
      } catch (javax.ejb.AccessLocalException sece) {
        throw new EJBException("Security Exception thrown by an enterprise Bean", sece);
      } catch (javax.ejb.EJBException ejbe) {
        oldCtx.sysExc = ejbe;
        throw ejbe;
      } catch (java.lang.RuntimeException re) {
        oldCtx.sysExc = re;
        throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
      } catch (java.lang.Error erre) {
        oldCtx.sysExc = erre;
        throw new EJBException("Error thrown by an enterprise Bean"+erre);
      } catch (java.rmi.RemoteException rme) {
        oldCtx.sysExc = rme;
        throw new EJBException("Remote Exception raised:", rme);
      } finally {
        // When no switch accepted the context, including an empty finder result, it goes back to
        // the factory here.
        if (!wasFilled && (btjc != null)) {
          f.releaseJContext (btjc);
        }
        postInvoke(oldCtx);
      }
        // An empty finder result gives an empty Vector, not null.
        return res;
      }


    /**
     * findByPartialLocation method
     *
     * @param urls the media URL key
     * @return the Collection of MediaEntities localHome
     *
     * @exception javax.ejb.FinderException if the
     * finder failed.
     **/
    public java.util.Collection findByPartialLocation(String urls) throws javax.ejb.FinderException  {
      // Same flow as findByPartialDescription, with the bean's location finder supplying the
      // persistence names.
      Vector res  = new Vector ();
      boolean wasFilled  = false;
      EJBInvocation inv = new EJBInvocation();
      inv.methodPermissionSignature = "";
      inv.arguments = new Object[] {urls};
      RequestCtx rctx = preInvoke(3);
      RequestCtx oldCtx = rctx;
      Throwable ohnonon = null;
      org.objectweb.jonas_ejb.container.JEntityFactory f  = (org.objectweb.jonas_ejb.container.JEntityFactory)bf;
      org.objectweb.jonas_ejb.container.JEntityContext btjc = null;
      try {
        f.syncForFind (rctx.currTx);
        btjc  = (org.objectweb.jonas_ejb.container.JEntityContext)f.getJContext (null);
        JOnASMediaEntity_730910355Bean btb  = (JOnASMediaEntity_730910355Bean)btjc.getInstance ();
        inv.bean = btb;
        checkSecurity(inv);
        btjc.setState(4);
        rctx.bmcalled = true;
                           java.util.Collection retval = btb.ejbFindByPartialLocation(urls);
                           btjc.setState(2);
        // bind the context to the current Tx once, not read-only
        Iterator it  = retval.iterator ();
        JEntitySwitch fes  = null;
        while (it.hasNext ()) {
                                Object finderElement = it.next ();
                         org.objectweb.jorm.naming.api.PName result  = (org.objectweb.jorm.naming.api.PName)finderElement;
          if ((result != null) && !(result.isNull())) {
          fes = f.getEJB (finderElement					);
          if (!wasFilled) {
            // As in the description finder, only the first switch that accepts the context keeps
            // it, and later elements only add their local objects.
            wasFilled  = fes.tryBindICtx (rctx.currTx, btjc, false);
          }
          res.addElement (fes.getLocal ());
        }
	else {
	res.addElement(null);
	 }
        }
      } catch (javax.ejb.AccessLocalException sece) {
        throw new EJBException("Security Exception thrown by an enterprise Bean", sece);
      } catch (javax.ejb.EJBException ejbe) {
        oldCtx.sysExc = ejbe;
        throw ejbe;
      } catch (java.lang.RuntimeException re) {
        oldCtx.sysExc = re;
        throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
      } catch (java.lang.Error erre) {
        oldCtx.sysExc = erre;
        throw new EJBException("Error thrown by an enterprise Bean"+erre);
      } catch (java.rmi.RemoteException rme) {
        oldCtx.sysExc = rme;
        throw new EJBException("Remote Exception raised:", rme);
      } finally {
        if (!wasFilled && (btjc != null)) {
          // A context that no switch accepted, as with an empty result, is released here.
          f.releaseJContext (btjc);
        }
        postInvoke(oldCtx);
      }
        return res;
      }

    /**
     * Same flow as exportMedia; CreateException and MediaException from the bean reach the caller
     * without being recorded in sysExc.
     */
    public javax.emb.MediaEntityLocal[] importMedia(java.net.URL[] p0, String[] p1) throws javax.ejb.CreateException, javax.emb.MediaException {
      EJBInvocation inv = new EJBInvocation();
      inv.methodPermissionSignature = "";
      inv.arguments = new Object[] {p0, p1};
      RequestCtx rctx = preInvoke(3);
      RequestCtx oldCtx = rctx;
      org.objectweb.jonas_ejb.container.JEntityFactory f  = (org.objectweb.jonas_ejb.container.JEntityFactory)bf;
      org.objectweb.jonas_ejb.container.JEntityContext btjc = null;
      try {
        btjc  = (org.objectweb.jonas_ejb.container.JEntityContext)f.getJContext (null);
        JOnASMediaEntity_730910355Bean btb  = (JOnASMediaEntity_730910355Bean)btjc.getInstance ();
        inv.bean = btb;
        checkSecurity(inv);
        rctx.bmcalled = true;
        return btb.ejbHomeImportMedia(p0, p1);
      } catch (javax.ejb.EJBException ejbe) {
        oldCtx.sysExc = ejbe;
        throw ejbe;
      } catch (java.lang.RuntimeException re) {
        oldCtx.sysExc = re;
        throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
      } catch (java.lang.Error erre) {
        oldCtx.sysExc = erre;
        throw new EJBException("Error thrown by an enterprise Bean"+erre);
      } catch (java.rmi.RemoteException rme) {
        oldCtx.sysExc = rme;
        throw new EJBException("Remote Exception raised:", rme);
      } finally {
        if ( (btjc != null)) {
          f.releaseJContext (btjc);
        }
        postInvoke(oldCtx);
      }
    }

    public java.net.URL publishContent(javax.emb.Media p0, byte p1, javax.emb.ProtocolConstraints p2) throws javax.emb.MediaException {
      EJBInvocation inv = new EJBInvocation();
      inv.methodPermissionSignature = "";
      // The byte argument is boxed into a Byte because the invocation arguments are an Object
      // array.
      inv.arguments = new Object[] {p0, new Byte(p1), p2};
      RequestCtx rctx = preInvoke(3);
      RequestCtx oldCtx = rctx;
      org.objectweb.jonas_ejb.container.JEntityFactory f  = (org.objectweb.jonas_ejb.container.JEntityFactory)bf;
      org.objectweb.jonas_ejb.container.JEntityContext btjc = null;
      try {
        btjc  = (org.objectweb.jonas_ejb.container.JEntityContext)f.getJContext (null);
        JOnASMediaEntity_730910355Bean btb  = (JOnASMediaEntity_730910355Bean)btjc.getInstance ();
        inv.bean = btb;
        checkSecurity(inv);
        rctx.bmcalled = true;
        return btb.ejbHomePublishContent(p0, p1, p2);
      } catch (javax.ejb.EJBException ejbe) {
        oldCtx.sysExc = ejbe;
        throw ejbe;
      } catch (java.lang.RuntimeException re) {
        oldCtx.sysExc = re;
        throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
      } catch (java.lang.Error erre) {
        oldCtx.sysExc = erre;
        throw new EJBException("Error thrown by an enterprise Bean"+erre);
      } catch (java.rmi.RemoteException rme) {
        oldCtx.sysExc = rme;
        throw new EJBException("Remote Exception raised:", rme);
      } finally {
        if ( (btjc != null)) {
          f.releaseJContext (btjc);
        }
        postInvoke(oldCtx);
      }
    }

    /**
     * Same flow as publishContent, returning the bean's Media result.
     */
    public javax.emb.Media publishMedia(javax.emb.MediaEntityLocal[] p0, byte p1, javax.emb.ProtocolConstraints p2) throws javax.emb.MediaException {
      EJBInvocation inv = new EJBInvocation();
      inv.methodPermissionSignature = "";
      inv.arguments = new Object[] {p0, new Byte(p1), p2};
      RequestCtx rctx = preInvoke(3);
      RequestCtx oldCtx = rctx;
      org.objectweb.jonas_ejb.container.JEntityFactory f  = (org.objectweb.jonas_ejb.container.JEntityFactory)bf;
      org.objectweb.jonas_ejb.container.JEntityContext btjc = null;
      try {
        btjc  = (org.objectweb.jonas_ejb.container.JEntityContext)f.getJContext (null);
        JOnASMediaEntity_730910355Bean btb  = (JOnASMediaEntity_730910355Bean)btjc.getInstance ();
        inv.bean = btb;
        checkSecurity(inv);
        rctx.bmcalled = true;
        return btb.ejbHomePublishMedia(p0, p1, p2);
      } catch (javax.ejb.EJBException ejbe) {
        oldCtx.sysExc = ejbe;
        throw ejbe;
      } catch (java.lang.RuntimeException re) {
        oldCtx.sysExc = re;
        throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
      } catch (java.lang.Error erre) {
        oldCtx.sysExc = erre;
        throw new EJBException("Error thrown by an enterprise Bean"+erre);
      } catch (java.rmi.RemoteException rme) {
        oldCtx.sysExc = rme;
        throw new EJBException("Remote Exception raised:", rme);
      } finally {
        if ( (btjc != null)) {
          f.releaseJContext (btjc);
        }
        postInvoke(oldCtx);
      }
    }

  /**
   * remove method
   *
   * @param primaryKey
   *		the primary key of the entity
   *
   * @exception javax.ejb.RemoveException if the remove failed.
   * @exception EJBException if the entity could not be found
   *            or removed
   **/
  public void remove(Object primaryKey) throws javax.ejb.RemoveException, javax.ejb.EJBException {
      EJBInvocation inv = new EJBInvocation();
      inv.methodPermissionSignature = "";
      inv.arguments = new Object[] {primaryKey};
      RequestCtx rctx = preInvoke(3);
      RequestCtx oldCtx = rctx;
      Throwable ohnonon = null;
      org.objectweb.jonas_ejb.container.JEntityFactory f  = (org.objectweb.jonas_ejb.container.JEntityFactory)bf;
      org.objectweb.jonas_ejb.container.JEntityContext btjc = null;
      boolean success = false;
      try {
        // The factory call with true comes first, before any context is borrowed for the removal.
        f.dummyFinderException (true);
        btjc  = (org.objectweb.jonas_ejb.container.JEntityContext)f.getJContext (null);
        JOnASMediaEntity_730910355Bean btb  = (JOnASMediaEntity_730910355Bean)btjc.getInstance ();
        inv.bean = btb;
        checkSecurity(inv);
        // check that the entity exists, then mark its context as removed
        org.objectweb.jorm.naming.api.PName pk  = decode ((String)primaryKey);
        JEntitySwitch jes  = f.getEJB (pk);
        btjc.setEntitySwitch (jes);
        // A missing entity makes the finder throw FinderException, which reaches the caller as an
        // EJBException carrying only its text.
        btb.ejbFindByPrimaryKey (pk);
        // getICtx supplies the context for this entity in the current transaction, which replaces
        // the borrowed one; success is set only afterwards, so failures up to here release the
        // borrowed context.
        btjc = (org.objectweb.jonas_ejb.container.JEntityContext)jes.getICtx (rctx.currTx, btjc);
        success = true;
        rctx.bmcalled = true;
        btjc.setRemoved ();
      } catch (javax.ejb.EJBException ejbe) {
        oldCtx.sysExc = ejbe;
        throw ejbe;
      } catch (java.lang.RuntimeException re) {
        oldCtx.sysExc = re;
        throw new EJBException("RuntimeException thrown by an enterprise Bean", re);
      } catch (java.lang.Error erre) {
        oldCtx.sysExc = erre;
        throw new EJBException("Error thrown by an enterprise Bean"+erre);
      } catch (java.rmi.RemoteException rme) {
        oldCtx.sysExc = rme;
        throw new EJBException("Remote Exception raised:", rme);
      } catch (org.objectweb.jorm.api.PException pe) {
        oldCtx.sysExc = pe;
        throw new EJBException("JORM PException thrown", pe);
      } catch (FinderException fe) {
        oldCtx.sysExc = fe;
        throw new EJBException(fe.toString());
      } finally {
        if (!success && (btjc != null)) {
          f.releaseJContext (btjc);
        }
        postInvoke(oldCtx);
      }
    }

  /**
   * Creates a new local object bound to the factory.
   *
   */
  public JEntityLocal createLocalObject () {
    // Each call builds a new local object bound to the same factory.
    return new JOnASMediaEntity_730910355Local(( org.objectweb.jonas_ejb.container.JEntityFactory)bf);
  }

  /**
   * Decodes the Primary Key encoded as String.
   *
   * @param key the primary key in string form.
   * @return the primary key in generator form.
   * @throws PException
   */

  public org.objectweb.jorm.naming.api.PName decode (Object key)
         throws org.objectweb.jorm.api.PException, UnsupportedOperationException {

    // A null key maps to the binder's null name, and encode maps null names back to null, so
    // decode(null) followed by encode gives null again.
    if (key == null) {
      return (org.objectweb.jorm.naming.api.PName)
             ((org.objectweb.jorm.api.PClassMapping)bf).getPBinder().getNull();
    }
    // Any non-null key is cast to String, so a key of another type raises ClassCastException
    // rather than PException.
    return (org.objectweb.jorm.naming.api.PName)
           ((org.objectweb.jorm.api.PClassMapping)bf).getPBinder().decodeString((String)key);
  }

  /**
   * Encodes the Primary Key decoded as a generator name.
   *
   * @param key the primary key in jorm form.
   * @return the primary key in String form.
   * @throws PException
   */
  public Object encode (org.objectweb.jorm.naming.api.PName key)
         throws org.objectweb.jorm.api.PException, UnsupportedOperationException {
    // A null reference and a null-valued name both encode to null, mirroring how decode treats a
    // null key.
    if ((key == null) || key.isNull()) {
      return null;
    }
    return ((org.objectweb.jorm.api.PClassMapping)bf).getPBinder().encodeString(key);
  }

  /**
   * Get the PObject corresponding to the given JORM name.
   * @param na The JORM name.
   * @return The corresponding PObject.
   */
  public org.objectweb.jonas_ejb.container.jorm.PObject getPObject (org.objectweb.jorm.naming.api.PName na) {
    // The factory's switch for the name supplies its local object, which is returned cast to
    // PObject.
    return (org.objectweb.jonas_ejb.container.jorm.PObject)((org.objectweb.jonas_ejb.container.JEntityFactory)bf).getEJB(na).getLocal();
  }

}
