/*
 * Gives a media entity bean container-managed persistence through JORM, keeping each persistent
 * value in a plain field of this subclass of MediaEntityBean. The persistence binding (the entity
 * switch cast to PBinding) reads and writes the fields through the pa* accessors. Bean code uses
 * the get/set pairs, which mark the context dirty. Single-valued relations are cached either as a
 * loaded local object or as a PName and resolved on demand, and the two-way pairs keep the peer
 * bean's back-reference in step. Multi-valued relations live in Set objects that are built once in
 * setEntityContext, reread lazily after each ejbLoad, and written in ejbStore only when modified.
 * The lifecycle runs setEntityContext, then _ejbCreate and ejbPostCreate for new rows or
 * ejbFindByPrimaryKey and ejbLoad for existing ones, then ejbStore, and finally ejbRemove, which
 * unlinks every relation before unexporting the key.
 */
package org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.emb.MediaEntityLocal;
import javax.transaction.SystemException;

import jorm.MediaEntityAccessor;

import org.objectweb.jonas.emb.meb.MediaEntityBean;
import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.JEntitySwitch;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.Coder;
import org.objectweb.jonas_ejb.container.jorm.MedorFactory;
import org.objectweb.jonas_ejb.container.jorm.PObject;
import org.objectweb.jonas_ejb.container.jorm.PObjectHome;
import org.objectweb.jonas_ejb.container.jorm.Set;
import org.objectweb.jonas_ejb.lib.JavaType;
import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PBinding;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionExistingDSI;
import org.objectweb.jorm.api.PExceptionIO;
import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PExceptionExistingName;
import org.objectweb.jorm.naming.api.PExceptionNaming;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.jorm.naming.api.PNamingContext;
import org.objectweb.jorm.type.api.PTypeSpace;
import org.objectweb.medor.api.MedorException;
import org.objectweb.medor.expression.lib.BasicParameterOperand;
import org.objectweb.medor.tuple.api.TupleCollection;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Each persistent value has two access paths: the public get/set pair inherited from the bean
 * contract, and a paGet/paSet pair from PAccessor. The pa pair is what pb.read and pb.write in
 * ejbLoad, ejbPostCreate, ejbStore and ejbRemove use, because they pass this object as the
 * accessor.
 */
public class JOnASMediaEntity_730910355Bean extends MediaEntityBean implements PAccessor, MediaEntityAccessor {
  /***********************/
  /* persistent fields */
  /***********************/

  private String cmpMimeType;

  @Override public String getCmpMimeType() {
    return this.cmpMimeType;
  }

  /**
   * Sets the dirty flag first, so the next ejbStore writes the row through the binding; without it
   * a changed value would stay only in memory.
   */
  @Override public void setCmpMimeType(String cmpMimeType) {
    this.ejbContext.setDirty(true);
    this.cmpMimeType = cmpMimeType;
  }

  /**
   * The PAccessor side returns the raw field and never touches the dirty flag, so writing the
   * state out does not itself mark the bean as changed.
   */
  @Override
  public String paGetCmpMimeType() {
    return cmpMimeType;
  }

  /**
   * No dirty flag here: values filled in by pb.read during ejbLoad must not make the freshly
   * loaded bean look modified.
   */
  @Override
  public void paSetCmpMimeType(String cmpMimeType) {
    this.cmpMimeType = cmpMimeType;
  }


  /**
   * Primitive, so it has no null state; _ejbCreate resets it to 0 before the bean's own create
   * logic runs.
   */
  private long cmpLastModified;

  @Override public long getCmpLastModified() {
    return this.cmpLastModified;
  }

  @Override public void setCmpLastModified(long cmpLastModified) {
    this.ejbContext.setDirty(true);
    this.cmpLastModified = cmpLastModified;
  }

  @Override
  public long paGetCmpLastModified() {
    return cmpLastModified;
  }

  @Override
  public void paSetCmpLastModified(long cmpLastModified) {
    this.cmpLastModified = cmpLastModified;
  }


  private byte[] cmpContent;

  /**
   * Returns the array itself, so changing its bytes in place does not go through setCmpContent and
   * does not set the dirty flag; only assigning a new array through the setter marks the row for
   * writing.
   */
  @Override public byte[] getCmpContent() {
    return this.cmpContent;
  }

  @Override public void setCmpContent(byte[] cmpContent) {
    this.ejbContext.setDirty(true);
    this.cmpContent = cmpContent;
  }

  @Override
  public byte[] paGetCmpContent() {
    return cmpContent;
  }

  @Override
  public void paSetCmpContent(byte[] cmpContent) {
    this.cmpContent = cmpContent;
  }


  private String cmpDescription;

  @Override public String getCmpDescription() {
    return this.cmpDescription;
  }

  @Override public void setCmpDescription(String cmpDescription) {
    this.ejbContext.setDirty(true);
    this.cmpDescription = cmpDescription;
  }

  @Override
  public String paGetCmpDescription() {
    return cmpDescription;
  }

  @Override
  public void paSetCmpDescription(String cmpDescription) {
    this.cmpDescription = cmpDescription;
  }


  private String cmpLocation;

  @Override public String getCmpLocation() {
    return this.cmpLocation;
  }

  @Override public void setCmpLocation(String cmpLocation) {
    this.ejbContext.setDirty(true);
    this.cmpLocation = cmpLocation;
  }

  @Override
  public String paGetCmpLocation() {
    return cmpLocation;
  }

  @Override
  public void paSetCmpLocation(String cmpLocation) {
    this.cmpLocation = cmpLocation;
  }


  private String cmpName;

  @Override public String getCmpName() {
    return this.cmpName;
  }

  @Override public void setCmpName(String cmpName) {
    this.ejbContext.setDirty(true);
    this.cmpName = cmpName;
  }

  @Override
  public String paGetCmpName() {
    return cmpName;
  }

  @Override
  public void paSetCmpName(String cmpName) {
    this.cmpName = cmpName;
  }


  private java.util.Vector cmpListeners;

  @Override public java.util.Vector getCmpListeners() {
    return this.cmpListeners;
  }

  @Override public void setCmpListeners(java.util.Vector cmpListeners) {
    this.ejbContext.setDirty(true);
    this.cmpListeners = cmpListeners;
  }

  /**
   * The persistence side sees the Vector only as a Serializable value.
   */
  @Override
  public Serializable paGetCmpListeners() {
    return cmpListeners;
  }

  /**
   * Casts back to Vector, so a stored value of any other Serializable type fails here with a
   * ClassCastException during the load.
   */
  @Override
  public void paSetCmpListeners(Serializable cmpListeners) {
    this.cmpListeners = (java.util.Vector)cmpListeners;
  }


  private String cmpIdentity;

  @Override public String getCmpIdentity() {
    return this.cmpIdentity;
  }

  /**
   * The key may only be assigned while setPkAllowed is true, which _ejbCreate sets just for the
   * call to super.ejbCreate; at any other time, for example after ejbActivate, an assignment
   * throws IllegalStateException before any state or dirty flag changes.
   */
  @Override public void setCmpIdentity(String cmpIdentity) {
    if(!setPkAllowed) {
      throw new IllegalStateException(
                                      "Must not reset a primary key value" + "(cmpIdentity field)");
    }
    this.ejbContext.setDirty(true);
    this.cmpIdentity = cmpIdentity;
  }

  @Override
  public String paGetCmpIdentity() {
    return cmpIdentity;
  }

  /**
   * Bypasses the setPkAllowed guard so that pb.read can fill in the key of an existing row.
   */
  @Override
  public void paSetCmpIdentity(String cmpIdentity) {
    this.cmpIdentity = cmpIdentity;
  }



  /***********************/
  /* CMR */
  /***********************/

  private MediaEntityLocal cmrOrginal = null;
  /**
   * The relation is held in one of two forms: the resolved local object in cmrOrginal, or its
   * persistent name here. Each setter nulls the form it does not fill, so a null object with a
   * non-null name means it has not been loaded yet.
   */
  private PName cmrOrginalPName = null;
  /**
   * Resolves the stored name into the local object only when no object is cached. A null name or a
   * null PName gives null from getPObject, so an empty relation stays null and the lookup is
   * simply repeated on the next access. A PException is logged and rethrown as an EJBException.
   */
  private void loadCMRCmrOrginal() {
    if (this.cmrOrginal == null) {
      try {
        this.cmrOrginal =
          (MediaEntityLocal) getPObject(this.cmrOrginalPName, true);
      } catch (PException pe) {
        TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the reference", pe);
        throw new EJBException("Impossible to load the reference", pe);
      }
    }
  }

  /**
   * Removal helper used by ejbRemove. It loads the current target, tells it to drop its Proxy
   * back-reference to this bean, then empties both cached forms and marks the bean dirty so the
   * cleared link gets written.
   */
  private void clearCmrOrginal() throws RemoveException {
    loadCMRCmrOrginal();
    if (this.cmrOrginal != null) {
      ((JOnASMediaEntityCoherenceHelper) this.cmrOrginal).jonasSetCmrProxy(null);
    }
    this.ejbContext.setDirty(true);
    this.cmrOrginalPName = null;
    this.cmrOrginal = null;
  }

  @Override public MediaEntityLocal getCmrOrginal() {
    loadCMRCmrOrginal();
    return this.cmrOrginal;
  }

  /**
   * Keeps the one-to-one link consistent on both sides. Example: this bean A sets its Orginal to B
   * while B's Proxy is C and A's old Orginal is D. C's Orginal is cleared, B's Proxy becomes A,
   * D's Proxy is cleared, and A stores B. The peers are updated through the one-sided jonas*
   * setters so the calls do not recurse back into this method.
   */
  @Override public void setCmrOrginal(MediaEntityLocal cmrOrginal) {
    loadCMRCmrOrginal();
    if (cmrOrginal != null) {
      JOnASMediaEntityCoherenceHelper jcmrProxy;
      try {
        // The argument must also implement JOnASMediaEntityCoherenceHelper; if its entity no
        // longer exists, the NoSuchObjectLocalException is turned into an IllegalArgumentException
        // before anything changes.
        jcmrProxy =
          ((JOnASMediaEntityCoherenceHelper) cmrOrginal).jonasGetCmrProxy();
      } catch (NoSuchObjectLocalException nsoe) {
        throw new IllegalArgumentException(nsoe.getMessage());
      }
      if (jcmrProxy != null) {
        try {
          // Detaches the bean that currently points at the argument, so the argument ends up with
          // exactly one referrer; any failure there aborts the assignment with an EJBException.
          jcmrProxy.jonasSetCmrOrginal(null);
        } catch (Exception e) {
          throw new EJBException("impossible to remove the relation of " +
                                 "the bean which references the parameter", e);
        }
      }
      // The back-reference handed to the peer is this bean's local object, or its remote EJB
      // object when the context returns no local one.
      JOnASMediaEntityCoherenceHelper h =
        (JOnASMediaEntityCoherenceHelper) this.ejbContext.get2EJBLocalObject();
      if (h == null) {
        h = (JOnASMediaEntityCoherenceHelper) this.ejbContext.getEJBObject();
      }
      ((JOnASMediaEntityCoherenceHelper) cmrOrginal).jonasSetCmrProxy(h);
    }
    // Drops the Proxy back-reference held by the target this bean pointed at before the call.
    if (this.cmrOrginal != null) {
      ((JOnASMediaEntityCoherenceHelper) this.cmrOrginal).jonasSetCmrProxy(null);
    }
    // The cached state and dirty flag change only for null or for a target not equal to the cached
    // one. The PName is nulled so paGetCmrOrginal derives it again from the new object.
    if( (cmrOrginal == null) || (!cmrOrginal.equals(this.cmrOrginal)) ){
      this.ejbContext.setDirty(true);
      this.cmrOrginalPName = null;
      this.cmrOrginal = cmrOrginal;
    }
  }

  /**
   * Derives the persistent name lazily: from the target's own PName when an object is cached,
   * otherwise from the null name of the "cmrOrginal" coder. The result is cached until a setter
   * clears it.
   */
  @Override public PName paGetCmrOrginal(Object ctx) throws PExceptionIO {
    if (this.cmrOrginalPName == null) {
      if (this.cmrOrginal != null) {
        this.cmrOrginalPName =
          ((PObject)this.cmrOrginal).getPName();
      } else {
        this.cmrOrginalPName =
          factory.getPNameCoder("cmrOrginal").getNull();
      }
    }
    return this.cmrOrginalPName;
  }

  /**
   * Called when the binding reads the row; it keeps only the name and drops any cached object, so
   * the next getter resolves the new name.
   */
  @Override public void paSetCmrOrginal(PName pn,
                                    Object ctx) throws PExceptionIO{
    this.cmrOrginal = null;
    this.cmrOrginalPName = pn;
  }

  /**
   * One-sided read used by a peer's setCmrProxy to find who currently points at that peer.
   */
  public JOnASMediaEntityCoherenceHelper jonasGetCmrOrginal(){
    loadCMRCmrOrginal();
    return (JOnASMediaEntityCoherenceHelper)cmrOrginal;
  }

  /**
   * One-sided write: updates only this bean's side, without touching any peer. This lets
   * setCmrProxy, clearCmrProxy and _ejbCreate change the link without triggering further coherence
   * calls.
   */
  public void jonasSetCmrOrginal(JOnASMediaEntityCoherenceHelper cmr){
    if( (cmr == null) || (!cmr.equals(this.cmrOrginal)) ){
      this.ejbContext.setDirty(true);
      this.cmrOrginalPName = null;
      this.cmrOrginal = (MediaEntityLocal) cmr;
    }
  }


  /**
   * Reverse side of the Orginal relation; the methods below mirror the Orginal ones, with Proxy
   * and Orginal swapped in every peer call.
   */
  private MediaEntityLocal cmrProxy = null;
  private PName cmrProxyPName = null;
  /**
   * Same lazy resolution as loadCMRCmrOrginal: a null or null-valued name leaves the field null,
   * and a PException becomes an EJBException.
   */
  private void loadCMRCmrProxy() {
    if (this.cmrProxy == null) {
      try {
        this.cmrProxy =
          (MediaEntityLocal) getPObject(this.cmrProxyPName, true);
      } catch (PException pe) {
        TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the reference", pe);
        throw new EJBException("Impossible to load the reference", pe);
      }
    }
  }

  /**
   * Used by ejbRemove: clears the target's Orginal back-reference, then both cached forms, and
   * marks the bean dirty.
   */
  private void clearCmrProxy() throws RemoveException {
    loadCMRCmrProxy();
    if (this.cmrProxy != null) {
      ((JOnASMediaEntityCoherenceHelper) this.cmrProxy).jonasSetCmrOrginal(null);
    }
    this.ejbContext.setDirty(true);
    this.cmrProxyPName = null;
    this.cmrProxy = null;
  }

  @Override public MediaEntityLocal getCmrProxy() {
    loadCMRCmrProxy();
    return this.cmrProxy;
  }

  /**
   * Same steps as setCmrOrginal: detach whoever the argument's Orginal is, point the argument's
   * Orginal at this bean, clear the old target's Orginal, then store the new value if it differs.
   */
  @Override public void setCmrProxy(MediaEntityLocal cmrProxy) {
    loadCMRCmrProxy();
    if (cmrProxy != null) {
      JOnASMediaEntityCoherenceHelper jcmrOrginal;
      try {
        jcmrOrginal =
          ((JOnASMediaEntityCoherenceHelper) cmrProxy).jonasGetCmrOrginal();
      } catch (NoSuchObjectLocalException nsoe) {
        throw new IllegalArgumentException(nsoe.getMessage());
      }
      if (jcmrOrginal != null) {
        try {
          jcmrOrginal.jonasSetCmrProxy(null);
        } catch (Exception e) {
          throw new EJBException("impossible to remove the relation of " +
                                 "the bean which references the parameter", e);
        }
      }
      JOnASMediaEntityCoherenceHelper h =
        (JOnASMediaEntityCoherenceHelper) this.ejbContext.get2EJBLocalObject();
      if (h == null) {
        h = (JOnASMediaEntityCoherenceHelper) this.ejbContext.getEJBObject();
      }
      ((JOnASMediaEntityCoherenceHelper) cmrProxy).jonasSetCmrOrginal(h);
    }
    if (this.cmrProxy != null) {
      ((JOnASMediaEntityCoherenceHelper) this.cmrProxy).jonasSetCmrOrginal(null);
    }
    if( (cmrProxy == null) || (!cmrProxy.equals(this.cmrProxy)) ){
      this.ejbContext.setDirty(true);
      this.cmrProxyPName = null;
      this.cmrProxy = cmrProxy;
    }
  }

  /**
   * Name derived lazily from the cached object's PName, or the "cmrProxy" coder's null name when
   * there is no target.
   */
  @Override public PName paGetCmrProxy(Object ctx) throws PExceptionIO {
    if (this.cmrProxyPName == null) {
      if (this.cmrProxy != null) {
        this.cmrProxyPName =
          ((PObject)this.cmrProxy).getPName();
      } else {
        this.cmrProxyPName =
          factory.getPNameCoder("cmrProxy").getNull();
      }
    }
    return this.cmrProxyPName;
  }

  @Override public void paSetCmrProxy(PName pn,
                                    Object ctx) throws PExceptionIO{
    this.cmrProxy = null;
    this.cmrProxyPName = pn;
  }

  public JOnASMediaEntityCoherenceHelper jonasGetCmrProxy(){
    loadCMRCmrProxy();
    return (JOnASMediaEntityCoherenceHelper)cmrProxy;
  }

  /**
   * One-sided setter called by the peer's setCmrOrginal and clearCmrOrginal and by _ejbCreate; it
   * never calls back into a peer.
   */
  public void jonasSetCmrProxy(JOnASMediaEntityCoherenceHelper cmr){
    if( (cmr == null) || (!cmr.equals(this.cmrProxy)) ){
      this.ejbContext.setDirty(true);
      this.cmrProxyPName = null;
      this.cmrProxy = (MediaEntityLocal) cmr;
    }
  }


  /**
   * Built once in setEntityContext; it is never null after that, and later code relies on this.
   */
  private Set cmrMetaData = null;
  /**
   * Reset to false by ejbLoad, so the first access after each load rereads the collection; set to
   * true only after a read succeeds.
   */
  private boolean cmrMetaDataloaded = false;
  /**
   * Name of the stored collection. It is exported lazily, with this bean's PName as owner, by
   * paGetCmrMetaData or ejbStore; _ejbCreate resets it to null.
   */
  private PName cmrMetaDataPName = null;
  /**
   * Reads the collection under the current transaction as broker. If the transaction manager
   * fails, jonasGetCurrentTransaction gives null and the read goes ahead with a null broker. A
   * failure leaves the loaded flag false and is rethrown as an EJBException carrying the innermost
   * cause.
   */
  private void loadGCCmrMetaData(){
    if(!cmrMetaDataloaded){
      try {
        Object broker = jonasGetCurrentTransaction();
        cmrMetaData.read(cmrMetaDataPName, null, broker);
        cmrMetaDataloaded = true;
      } catch (PException pe) {
        Exception e = getInnerException(pe);
        TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the CMR field", e);
        throw new EJBException("Impossible to load the CMR field", e);
      }
    }
  }

  /**
   * Returns the live Set, not a copy, so callers act directly on the bean's relation state.
   */
  @Override public java.util.Collection getCmrMetaData(){
    loadGCCmrMetaData();
    return this.cmrMetaData;
  }

  /**
   * A null argument is rejected. Passing the bean's own Set back is a no-op; without the identity
   * check, clear would empty the source before it was iterated, leaving the relation empty.
   * Elements are added with the one-argument add, whereas jonasSetCmrMetaData passes false as a
   * second argument.
   */
  @Override public void setCmrMetaData(java.util.Collection c) {
    if(c == null) {
      throw new IllegalArgumentException("Assign a null value to " +
                                         "a multivalued relationship");
    } else {
      loadGCCmrMetaData();
      if(c != this.cmrMetaData) {
        this.ejbContext.setDirty(true);
        this.cmrMetaData.clear();
        Iterator it = c.iterator();
        while(it.hasNext()) {
          cmrMetaData.add(it.next());
        }
      }
    }
  }

  /**
   * Exports a name for the collection from its binding, using this bean's PName as the owner. A
   * PExceptionIO passes through unchanged; any other PException is wrapped as a PExceptionIO.
   */
  @Override public PName paGetCmrMetaData(Object connection) throws PExceptionIO {
    if (this.cmrMetaDataPName == null) {
      try {
        this.cmrMetaDataPName =
          ((PNamingContext) factory.getPNameCoder("cmrMetaData"))
          .export(connection,
                  cmrMetaData.gcGetPBinding(),
                  ((PBinding) this.ejbContext.getEntitySwitch()).getPName());
      } catch (PExceptionIO pe) {
        throw pe;
      } catch (PException pe) {
        throw new PExceptionIO(pe, "Impossible to fetch a PName of the 'cmrMetaData' field");
      } 
    }
    return this.cmrMetaDataPName;
  }

  /**
   * Stores only the name; the loaded flag is untouched, so an already loaded Set is not reread
   * here.
   */
  @Override public void paSetCmrMetaData(PName pn, Object connection) throws PExceptionIO{
    this.cmrMetaDataPName = pn;
  }

  public java.util.Collection jonasGetCmrMetaData(){
    loadGCCmrMetaData();
    return this.cmrMetaData;
  }

  /**
   * Same replace logic as setCmrMetaData, except that each element is added with false as the
   * second argument to add.
   */
  public void jonasSetCmrMetaData(java.util.Collection c){
    if(c == null){
      throw new IllegalArgumentException("Assign a null value to a relationship");
    } else {
      loadGCCmrMetaData();
      if(c != this.cmrMetaData) {
        this.ejbContext.setDirty(true);
        this.cmrMetaData.clear();
        Iterator it = c.iterator();
        while(it.hasNext()) {
          this.cmrMetaData.add(it.next(),false);
        }
      }
    }
  }

  /**
   * Loads the Set first so the element is added to the stored contents rather than to an unread
   * Set; uses the false flag like the other jonas* mutators.
   */
  public void jonasAddCmrMetaData(JOnASMetaDataEntityCoherenceHelper data){
    loadGCCmrMetaData();
    cmrMetaData.add(data,false);
  }

  public void jonasRemoveCmrMetaData(JOnASMetaDataEntityCoherenceHelper data){
    loadGCCmrMetaData();
    cmrMetaData.remove(data,false);
  }

  /**
   * No action is taken when an element is written.
   */
  public void jonasElemWrittenCmrMetaData(JOnASMetaDataEntityCoherenceHelper elem){
    return;
  }



  /**
   * Second multi-valued relation. It is built, loaded, exported and written exactly like
   * cmrMetaData, with its own loaded flag and name.
   */
  private Set cmrChildren = null;
  private boolean cmrChildrenloaded = false;
  private PName cmrChildrenPName = null;
  /**
   * Lazy read under the current transaction; the flag turns true only after success, and a failure
   * becomes an EJBException with the innermost cause.
   */
  private void loadGCCmrChildren(){
    if(!cmrChildrenloaded){
      try {
        Object broker = jonasGetCurrentTransaction();
        cmrChildren.read(cmrChildrenPName, null, broker);
        cmrChildrenloaded = true;
      } catch (PException pe) {
        Exception e = getInnerException(pe);
        TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the CMR field", e);
        throw new EJBException("Impossible to load the CMR field", e);
      }
    }
  }

  @Override public java.util.Collection getCmrChildren(){
    loadGCCmrChildren();
    return this.cmrChildren;
  }

  /**
   * Rejects null and skips the bean's own Set, which would otherwise be cleared before it is
   * copied; other collections replace the contents element by element.
   */
  @Override public void setCmrChildren(java.util.Collection c) {
    if(c == null) {
      throw new IllegalArgumentException("Assign a null value to " +
                                         "a multivalued relationship");
    } else {
      loadGCCmrChildren();
      if(c != this.cmrChildren) {
        this.ejbContext.setDirty(true);
        this.cmrChildren.clear();
        Iterator it = c.iterator();
        while(it.hasNext()) {
          cmrChildren.add(it.next());
        }
      }
    }
  }

  /**
   * Exports the collection name lazily with this bean's PName as owner, wrapping any non-IO
   * PException as a PExceptionIO.
   */
  @Override public PName paGetCmrChildren(Object connection) throws PExceptionIO {
    if (this.cmrChildrenPName == null) {
      try {
        this.cmrChildrenPName =
          ((PNamingContext) factory.getPNameCoder("cmrChildren"))
          .export(connection,
                  cmrChildren.gcGetPBinding(),
                  ((PBinding) this.ejbContext.getEntitySwitch()).getPName());
      } catch (PExceptionIO pe) {
        throw pe;
      } catch (PException pe) {
        throw new PExceptionIO(pe, "Impossible to fetch a PName of the 'cmrChildren' field");
      } 
    }
    return this.cmrChildrenPName;
  }

  @Override public void paSetCmrChildren(PName pn, Object connection) throws PExceptionIO{
    this.cmrChildrenPName = pn;
  }

  public java.util.Collection jonasGetCmrChildren(){
    loadGCCmrChildren();
    return this.cmrChildren;
  }

  /**
   * One-sided replace; elements are added with the false flag, like jonasAddCmrChildren.
   */
  public void jonasSetCmrChildren(java.util.Collection c){
    if(c == null){
      throw new IllegalArgumentException("Assign a null value to a relationship");
    } else {
      loadGCCmrChildren();
      if(c != this.cmrChildren) {
        this.ejbContext.setDirty(true);
        this.cmrChildren.clear();
        Iterator it = c.iterator();
        while(it.hasNext()) {
          this.cmrChildren.add(it.next(),false);
        }
      }
    }
  }

  public void jonasAddCmrChildren(JOnASMediaEntityCoherenceHelper data){
    loadGCCmrChildren();
    cmrChildren.add(data,false);
  }

  public void jonasRemoveCmrChildren(JOnASMediaEntityCoherenceHelper data){
    loadGCCmrChildren();
    cmrChildren.remove(data,false);
  }

  public void jonasElemWrittenCmrChildren(JOnASMediaEntityCoherenceHelper elem){
    return;
  }



  /**
   * Version link, managed like cmrOrginal: a cached local object or a PName, kept in step with the
   * peer's PreviousVersion.
   */
  private MediaEntityLocal cmrNextVersion = null;
  private PName cmrNextVersionPName = null;
  /**
   * Resolves the name only when no object is cached; a null or null-valued name keeps the field
   * null.
   */
  private void loadCMRCmrNextVersion() {
    if (this.cmrNextVersion == null) {
      try {
        this.cmrNextVersion =
          (MediaEntityLocal) getPObject(this.cmrNextVersionPName, true);
      } catch (PException pe) {
        TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the reference", pe);
        throw new EJBException("Impossible to load the reference", pe);
      }
    }
  }

  /**
   * Used by ejbRemove: clears the next version's PreviousVersion back-reference, then both cached
   * forms, and marks the bean dirty.
   */
  private void clearCmrNextVersion() throws RemoveException {
    loadCMRCmrNextVersion();
    if (this.cmrNextVersion != null) {
      ((JOnASMediaEntityCoherenceHelper) this.cmrNextVersion).jonasSetCmrPreviousVersion(null);
    }
    this.ejbContext.setDirty(true);
    this.cmrNextVersionPName = null;
    this.cmrNextVersion = null;
  }

  @Override public MediaEntityLocal getCmrNextVersion() {
    loadCMRCmrNextVersion();
    return this.cmrNextVersion;
  }

  /**
   * Mirrors setCmrOrginal. Example: A sets NextVersion to B whose PreviousVersion is C, and A's
   * old NextVersion is D. C's NextVersion is cleared, B's PreviousVersion becomes A, D's
   * PreviousVersion is cleared, and A stores B.
   */
  @Override public void setCmrNextVersion(MediaEntityLocal cmrNextVersion) {
    loadCMRCmrNextVersion();
    if (cmrNextVersion != null) {
      JOnASMediaEntityCoherenceHelper jcmrPreviousVersion;
      try {
        jcmrPreviousVersion =
          ((JOnASMediaEntityCoherenceHelper) cmrNextVersion).jonasGetCmrPreviousVersion();
      } catch (NoSuchObjectLocalException nsoe) {
        throw new IllegalArgumentException(nsoe.getMessage());
      }
      if (jcmrPreviousVersion != null) {
        try {
          jcmrPreviousVersion.jonasSetCmrNextVersion(null);
        } catch (Exception e) {
          throw new EJBException("impossible to remove the relation of " +
                                 "the bean which references the parameter", e);
        }
      }
      JOnASMediaEntityCoherenceHelper h =
        (JOnASMediaEntityCoherenceHelper) this.ejbContext.get2EJBLocalObject();
      if (h == null) {
        h = (JOnASMediaEntityCoherenceHelper) this.ejbContext.getEJBObject();
      }
      ((JOnASMediaEntityCoherenceHelper) cmrNextVersion).jonasSetCmrPreviousVersion(h);
    }
    if (this.cmrNextVersion != null) {
      ((JOnASMediaEntityCoherenceHelper) this.cmrNextVersion).jonasSetCmrPreviousVersion(null);
    }
    if( (cmrNextVersion == null) || (!cmrNextVersion.equals(this.cmrNextVersion)) ){
      this.ejbContext.setDirty(true);
      this.cmrNextVersionPName = null;
      this.cmrNextVersion = cmrNextVersion;
    }
  }

  /**
   * Name comes from the cached object's PName, or the "cmrNextVersion" coder's null name when
   * empty, and is cached.
   */
  @Override public PName paGetCmrNextVersion(Object ctx) throws PExceptionIO {
    if (this.cmrNextVersionPName == null) {
      if (this.cmrNextVersion != null) {
        this.cmrNextVersionPName =
          ((PObject)this.cmrNextVersion).getPName();
      } else {
        this.cmrNextVersionPName =
          factory.getPNameCoder("cmrNextVersion").getNull();
      }
    }
    return this.cmrNextVersionPName;
  }

  @Override public void paSetCmrNextVersion(PName pn,
                                    Object ctx) throws PExceptionIO{
    this.cmrNextVersion = null;
    this.cmrNextVersionPName = pn;
  }

  public JOnASMediaEntityCoherenceHelper jonasGetCmrNextVersion(){
    loadCMRCmrNextVersion();
    return (JOnASMediaEntityCoherenceHelper)cmrNextVersion;
  }

  /**
   * One-sided update called by a peer's setCmrPreviousVersion or clearCmrPreviousVersion, and by
   * _ejbCreate.
   */
  public void jonasSetCmrNextVersion(JOnASMediaEntityCoherenceHelper cmr){
    if( (cmr == null) || (!cmr.equals(this.cmrNextVersion)) ){
      this.ejbContext.setDirty(true);
      this.cmrNextVersionPName = null;
      this.cmrNextVersion = (MediaEntityLocal) cmr;
    }
  }


  /**
   * Reverse side of cmrNextVersion, with the same two cached forms.
   */
  private MediaEntityLocal cmrPreviousVersion = null;
  private PName cmrPreviousVersionPName = null;
  private void loadCMRCmrPreviousVersion() {
    if (this.cmrPreviousVersion == null) {
      try {
        this.cmrPreviousVersion =
          (MediaEntityLocal) getPObject(this.cmrPreviousVersionPName, true);
      } catch (PException pe) {
        TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the reference", pe);
        throw new EJBException("Impossible to load the reference", pe);
      }
    }
  }

  /**
   * Clears the previous version's NextVersion back-reference before dropping both cached forms and
   * marking the bean dirty.
   */
  private void clearCmrPreviousVersion() throws RemoveException {
    loadCMRCmrPreviousVersion();
    if (this.cmrPreviousVersion != null) {
      ((JOnASMediaEntityCoherenceHelper) this.cmrPreviousVersion).jonasSetCmrNextVersion(null);
    }
    this.ejbContext.setDirty(true);
    this.cmrPreviousVersionPName = null;
    this.cmrPreviousVersion = null;
  }

  @Override public MediaEntityLocal getCmrPreviousVersion() {
    loadCMRCmrPreviousVersion();
    return this.cmrPreviousVersion;
  }

  /**
   * Same steps as setCmrNextVersion with the roles swapped: detach the argument's current
   * NextVersion holder, point it at this bean, clear the old target, then store.
   */
  @Override public void setCmrPreviousVersion(MediaEntityLocal cmrPreviousVersion) {
    loadCMRCmrPreviousVersion();
    if (cmrPreviousVersion != null) {
      JOnASMediaEntityCoherenceHelper jcmrNextVersion;
      try {
        jcmrNextVersion =
          ((JOnASMediaEntityCoherenceHelper) cmrPreviousVersion).jonasGetCmrNextVersion();
      } catch (NoSuchObjectLocalException nsoe) {
        throw new IllegalArgumentException(nsoe.getMessage());
      }
      if (jcmrNextVersion != null) {
        try {
          jcmrNextVersion.jonasSetCmrPreviousVersion(null);
        } catch (Exception e) {
          throw new EJBException("impossible to remove the relation of " +
                                 "the bean which references the parameter", e);
        }
      }
      JOnASMediaEntityCoherenceHelper h =
        (JOnASMediaEntityCoherenceHelper) this.ejbContext.get2EJBLocalObject();
      if (h == null) {
        h = (JOnASMediaEntityCoherenceHelper) this.ejbContext.getEJBObject();
      }
      ((JOnASMediaEntityCoherenceHelper) cmrPreviousVersion).jonasSetCmrNextVersion(h);
    }
    if (this.cmrPreviousVersion != null) {
      ((JOnASMediaEntityCoherenceHelper) this.cmrPreviousVersion).jonasSetCmrNextVersion(null);
    }
    if( (cmrPreviousVersion == null) || (!cmrPreviousVersion.equals(this.cmrPreviousVersion)) ){
      this.ejbContext.setDirty(true);
      this.cmrPreviousVersionPName = null;
      this.cmrPreviousVersion = cmrPreviousVersion;
    }
  }

  /**
   * Name comes from the cached object's PName, or the "cmrPreviousVersion" coder's null name when
   * there is no target.
   */
  @Override public PName paGetCmrPreviousVersion(Object ctx) throws PExceptionIO {
    if (this.cmrPreviousVersionPName == null) {
      if (this.cmrPreviousVersion != null) {
        this.cmrPreviousVersionPName =
          ((PObject)this.cmrPreviousVersion).getPName();
      } else {
        this.cmrPreviousVersionPName =
          factory.getPNameCoder("cmrPreviousVersion").getNull();
      }
    }
    return this.cmrPreviousVersionPName;
  }

  @Override public void paSetCmrPreviousVersion(PName pn,
                                    Object ctx) throws PExceptionIO{
    this.cmrPreviousVersion = null;
    this.cmrPreviousVersionPName = pn;
  }

  public JOnASMediaEntityCoherenceHelper jonasGetCmrPreviousVersion(){
    loadCMRCmrPreviousVersion();
    return (JOnASMediaEntityCoherenceHelper)cmrPreviousVersion;
  }

  /**
   * One-sided setter; it never calls a peer, so coherence calls end here.
   */
  public void jonasSetCmrPreviousVersion(JOnASMediaEntityCoherenceHelper cmr){
    if( (cmr == null) || (!cmr.equals(this.cmrPreviousVersion)) ){
      this.ejbContext.setDirty(true);
      this.cmrPreviousVersionPName = null;
      this.cmrPreviousVersion = (MediaEntityLocal) cmr;
    }
  }


  /**
   * Third multi-valued relation, built in setEntityContext and handled like cmrChildren.
   */
  private Set cmrParents = null;
  private boolean cmrParentsloaded = false;
  private PName cmrParentsPName = null;
  /**
   * Reads once per load under the current transaction; any PException becomes an EJBException with
   * the innermost cause.
   */
  private void loadGCCmrParents(){
    if(!cmrParentsloaded){
      try {
        Object broker = jonasGetCurrentTransaction();
        cmrParents.read(cmrParentsPName, null, broker);
        cmrParentsloaded = true;
      } catch (PException pe) {
        Exception e = getInnerException(pe);
        TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the CMR field", e);
        throw new EJBException("Impossible to load the CMR field", e);
      }
    }
  }

  @Override public java.util.Collection getCmrParents(){
    loadGCCmrParents();
    return this.cmrParents;
  }

  /**
   * Rejects null; replacing with the bean's own Set is skipped, since clearing it first would lose
   * its elements.
   */
  @Override public void setCmrParents(java.util.Collection c) {
    if(c == null) {
      throw new IllegalArgumentException("Assign a null value to " +
                                         "a multivalued relationship");
    } else {
      loadGCCmrParents();
      if(c != this.cmrParents) {
        this.ejbContext.setDirty(true);
        this.cmrParents.clear();
        Iterator it = c.iterator();
        while(it.hasNext()) {
          cmrParents.add(it.next());
        }
      }
    }
  }

  /**
   * Exports the collection name lazily with this bean's PName as owner, wrapping any non-IO
   * PException as a PExceptionIO.
   */
  @Override public PName paGetCmrParents(Object connection) throws PExceptionIO {
    if (this.cmrParentsPName == null) {
      try {
        this.cmrParentsPName =
          ((PNamingContext) factory.getPNameCoder("cmrParents"))
          .export(connection,
                  cmrParents.gcGetPBinding(),
                  ((PBinding) this.ejbContext.getEntitySwitch()).getPName());
      } catch (PExceptionIO pe) {
        throw pe;
      } catch (PException pe) {
        throw new PExceptionIO(pe, "Impossible to fetch a PName of the 'cmrParents' field");
      } 
    }
    return this.cmrParentsPName;
  }

  @Override public void paSetCmrParents(PName pn, Object connection) throws PExceptionIO{
    this.cmrParentsPName = pn;
  }

  public java.util.Collection jonasGetCmrParents(){
    loadGCCmrParents();
    return this.cmrParents;
  }

  /**
   * One-sided replace using add with the false flag.
   */
  public void jonasSetCmrParents(java.util.Collection c){
    if(c == null){
      throw new IllegalArgumentException("Assign a null value to a relationship");
    } else {
      loadGCCmrParents();
      if(c != this.cmrParents) {
        this.ejbContext.setDirty(true);
        this.cmrParents.clear();
        Iterator it = c.iterator();
        while(it.hasNext()) {
          this.cmrParents.add(it.next(),false);
        }
      }
    }
  }

  public void jonasAddCmrParents(JOnASMediaEntityCoherenceHelper data){
    loadGCCmrParents();
    cmrParents.add(data,false);
  }

  public void jonasRemoveCmrParents(JOnASMediaEntityCoherenceHelper data){
    loadGCCmrParents();
    cmrParents.remove(data,false);
  }

  public void jonasElemWrittenCmrParents(JOnASMediaEntityCoherenceHelper elem){
    return;
  }





  /***********************/
  /***********************/
  /* methods               */
  /***********************/
  /***********************/

  /***********************/
  /* ejbPostCreate methods */
  /***********************/
  @Override public void ejbPostCreate() throws CreateException {
    // The bean's own post-create runs first, so any relations it sets are included when the
    // complete state is written through the binding.
    super.ejbPostCreate();


    // The binding was exported by _ejbCreate, so writing through it stores the new row.
    PBinding pb =
      (PBinding) this.ejbContext.getEntitySwitch();
    Object connection = null;
    try {
      connection = factory.getConnection(null);
      pb.write(connection, this);
      // Clearing the flag after the write keeps the first ejbStore from rewriting unchanged state.
      // Any failure becomes an EJBException with the innermost message, and a failure to release
      // the connection is only logged.
      this.ejbContext.setDirty(false);
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ", getInnerException(e));
      throw new EJBException("Failed to create bean: " + getInnerException(e).getMessage());
    } finally {
      try {
        if (connection != null) {
          factory.releaseConnection(connection);
        }
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
      }
    }

  }


  /***********************/
  /* ejb create methods */
  /***********************/
  public PName _ejbCreate()
    throws CreateException{

    // Resets every field and relation so that nothing left from earlier use of this instance
    // carries into the new entity. The single references go through the one-sided jonas* setters,
    // so no peer bean is touched.
    this.cmpMimeType = null;
    this.cmpLastModified = 0;
    this.cmpContent = null;
    this.cmpDescription = null;
    this.cmpLocation = null;
    this.cmpName = null;
    this.cmpListeners = null;
    this.cmpIdentity = null;
    jonasSetCmrOrginal(null);
    jonasSetCmrProxy(null);
    // Empties each Set and forgets its name, so a fresh collection name is exported later for the
    // new key.
    cmrMetaData.reset();
    cmrMetaDataPName = null;
    cmrChildren.reset();
    cmrChildrenPName = null;
    jonasSetCmrNextVersion(null);
    jonasSetCmrPreviousVersion(null);
    cmrParents.reset();
    cmrParentsPName = null;
    // Opens the window in which setCmpIdentity is allowed, only for the bean's own create logic,
    // and closes it right after.
    setPkAllowed = true;
    super.ejbCreate();
    setPkAllowed = false;

    PBinding pb =
      (PBinding) this.ejbContext.getEntitySwitch();
    Object connection = null;
    try {
      connection = factory.getConnection(null);
      // Exports the binding under the identity value set by the bean, which reserves the key;
      // pb.getPName is then returned as the created primary key.
      pb.export(connection, JavaType.toObject(getCmpIdentity()));

      return pb.getPName();

    } catch (PExceptionExistingDSI e) {
      throw new DuplicateKeyException(e.getMessage());
    } catch (PExceptionExistingName e) {
      throw new DuplicateKeyException(e.getMessage());
    } catch (PExceptionNaming e) {
      throw new CreateException("The pk fields has not been initialized " +
        "the ejbCreate method of the bean MediaEntity");
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ", getInnerException(e));
      throw new CreateException("Failed to create bean: " + getInnerException(e).getMessage());
    } finally {
      try {
        if (connection != null) {
          factory.releaseConnection(connection);
        }
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
      }
    }
  }


  /***********************/
  /***********************/
  /* finder methods */
  /***********************/
  /***********************/


  /***********************/
  /* ejbFindByPrimaryKey */
  /***********************/

  public PName ejbFindByPrimaryKey(String pk)
    throws FinderException{

    // Decodes the string key into a PName using the home as a Coder, preferring the local home and
    // falling back to the remote one when there is none. A decode failure is logged and reported
    // as a FinderException before any connection is opened.
    PName pname;
    Coder coder = (Coder) this.ejbContext.getEntityFactory().getLocalHome();
    if (coder == null) {
      coder = (Coder) this.ejbContext.getEntityFactory().getHome();
    }

    Object connection = null;
    try {
      pname = (PName) coder.decode(pk);
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR,
        "Failed to decode the primary key:" + pk, e);
      throw new FinderException("Failed to decode the primary key:" + pk);
    }
    return ejbFindByPrimaryKey(pname);
  }

  /**
   * Binds the entity switch to the key and checks that the row exists. When it does not, the
   * binding is unbound again and an ObjectNotFoundException is thrown. That exception is caught
   * first and rethrown as is, so the generic handler below does not turn it into a plain
   * FinderException.
   */
  public PName ejbFindByPrimaryKey(PName primaryKey)
    throws FinderException{

    PBinding pb =
      (PBinding) this.ejbContext.getEntitySwitch();

    Object connection = null;
    try {
      connection = factory.getConnection(null);
      pb.bind(primaryKey);
      if (pb.exist(connection)) {
        return primaryKey;
      } else {
        pb.unbind();
        throw new ObjectNotFoundException("Object not found in database " +
          "(ejbFindByPrimaryKey(" + primaryKey  + "))");
      }
    } catch (ObjectNotFoundException onfe) {
      throw onfe;
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR,
        "Failed to find bean from database " +
        "in ejbFindByPrimaryKey" + primaryKey, getInnerException(e));
      throw new FinderException("Failed to find bean from database " +
        "in ejbFindByPrimaryKey");
    } finally {
      try {
        if (connection != null) {
          factory.releaseConnection(connection);
        }
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
      }
    }
  }

  /**
   * Runs the factory's query at index 38 with expr bound to parameter "?1". From each tuple it
   * collects the column whose index equals the metadata size. The do/while reads the current tuple
   * before calling next, and an empty result gives an empty list.
   */
  public java.util.Collection ejbFindByPartialDescription(String expr) throws FinderException {

    TupleCollection tc = null;
    Object connection = null;
    try {
      BasicParameterOperand[] pops = new BasicParameterOperand[1];
      pops[0] = new BasicParameterOperand(PTypeSpace.STRING,
                                          "?1",
                                          expr);
      connection = factory.getConnection(null);
      tc =
        factory.evaluate(connection,
                         38,
                         pops);
      ArrayList al = new ArrayList();
      if (!tc.isEmpty()) {
        do {
          al.add(tc.getTuple().getObject(
            tc.getMetaData().getSize()));
        } while(tc.next());
      }
      return al;
    } catch (PException pe) {
      TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindByPartialDescription", pe);
      throw new FinderException("An error occured during the evaluation of the FindByPartialDescription request:" + pe.getMessage());
    } catch (MedorException me) {
      TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindByPartialDescription", me);
      throw new FinderException("An error occured during the evaluation of the FindByPartialDescription request:" + me.getMessage());
    } finally {
      if (tc != null) {
        try {
          tc.close();
        } catch (Exception e) {
          TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method FindByPartialDescription", e);
        }
      }
      if (connection != null) {
        try {
          factory.releaseConnection(connection);
        } catch (Exception e) {
          TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
        }
      }
    }
  }


  /**
   * Same scheme as ejbFindByPartialDescription, but with query index 39; PException and
   * MedorException are both reported as a FinderException carrying the message.
   */
  public java.util.Collection ejbFindByPartialLocation(String expr) throws FinderException {

    TupleCollection tc = null;
    Object connection = null;
    try {
      BasicParameterOperand[] pops = new BasicParameterOperand[1];
      pops[0] = new BasicParameterOperand(PTypeSpace.STRING,
                                          "?1",
                                          expr);
      connection = factory.getConnection(null);
      tc =
        factory.evaluate(connection,
                         39,
                         pops);
      ArrayList al = new ArrayList();
      if (!tc.isEmpty()) {
        do {
          al.add(tc.getTuple().getObject(
            tc.getMetaData().getSize()));
        } while(tc.next());
      }
      return al;
    } catch (PException pe) {
      TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindByPartialLocation", pe);
      throw new FinderException("An error occured during the evaluation of the FindByPartialLocation request:" + pe.getMessage());
    } catch (MedorException me) {
      TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindByPartialLocation", me);
      throw new FinderException("An error occured during the evaluation of the FindByPartialLocation request:" + me.getMessage());
    } finally {
      if (tc != null) {
        try {
          tc.close();
        } catch (Exception e) {
          TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method FindByPartialLocation", e);
        }
      }
      if (connection != null) {
        try {
          factory.releaseConnection(connection);
        } catch (Exception e) {
          TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
        }
      }
    }
  }


  /***********************/
  // Entity callback methods
  /***********************/

  // initialize instance fields
  private boolean setPkAllowed = false;

  /**
   * The Sets are built only while factory is null, so this setup happens once per instance even if
   * the context is set again. Each Set gets its class mapping, a listener bound to this bean, and
   * a new binding; a binding failure is an EJBException. The superclass call comes last, after
   * ejbContext is assigned.
   */
  @Override public void setEntityContext(EntityContext ec) {
    setPkAllowed = false;
    this.ejbContext = (JEntityContext) ec;

    if(factory == null) {
      factory =
        (MedorFactory) this.ejbContext.getEntityFactory();

      Object connection = null;


      // init Set
      this.cmrMetaData = new Set();
      PClassMapping cmrMetaDataCM = factory.getGenClassMapping("cmrMetaData");
      this.cmrMetaData.setPClassMapping(cmrMetaDataCM);
      this.cmrMetaData.setListener(new cmrMetaDataOfMediaEntityListener(this));
      try {
        this.cmrMetaData.setPBinding(cmrMetaDataCM.createPBinding());
      } catch (PException pe) {
        TraceEjb.interp.log(BasicLevel.ERROR,
                            "Impossible to create a PBinding for the relation cmrMetaData", pe);
        throw new EJBException("Impossible to create a PBinding for the relation cmrMetaData", pe);
      }

      // init Set
      this.cmrChildren = new Set();
      PClassMapping cmrChildrenCM = factory.getGenClassMapping("cmrChildren");
      this.cmrChildren.setPClassMapping(cmrChildrenCM);
      this.cmrChildren.setListener(new cmrChildrenOfMediaEntityListener(this));
      try {
        this.cmrChildren.setPBinding(cmrChildrenCM.createPBinding());
      } catch (PException pe) {
        TraceEjb.interp.log(BasicLevel.ERROR,
                            "Impossible to create a PBinding for the relation cmrChildren", pe);
        throw new EJBException("Impossible to create a PBinding for the relation cmrChildren", pe);
      }

      // init Set
      this.cmrParents = new Set();
      PClassMapping cmrParentsCM = factory.getGenClassMapping("cmrParents");
      this.cmrParents.setPClassMapping(cmrParentsCM);
      this.cmrParents.setListener(new cmrParentsOfMediaEntityListener(this));
      try {
        this.cmrParents.setPBinding(cmrParentsCM.createPBinding());
      } catch (PException pe) {
        TraceEjb.interp.log(BasicLevel.ERROR,
                            "Impossible to create a PBinding for the relation cmrParents", pe);
        throw new EJBException("Impossible to create a PBinding for the relation cmrParents", pe);
      }

    }

    super.setEntityContext(ec);
  }

  /**
   * Closes the key-assignment window, so a pooled instance brought back for an existing entity
   * cannot change its key.
   */
  @Override public void ejbActivate() {
    setPkAllowed = false;
    super.ejbActivate();
  }

  /**
   * Binds the switch to its primary key and reads all fields through this object as accessor
   * within the current transaction. The loaded flags are then reset so each Set is reread on first
   * use, and the dirty flag is cleared. super.ejbLoad runs only after the fields hold the new
   * values.
   */
  @Override public void ejbLoad() {

    Object connection = null;
    PBinding pb = null;

    pb =
      (PBinding) this.ejbContext.getEntitySwitch();
    try {
      connection = factory.getConnection(null);
      pb.bind((PName) ((JEntitySwitch)pb).getPrimaryKey());
      pb.read(connection, this, jonasGetCurrentTransaction());
      cmrMetaDataloaded = false;
      cmrChildrenloaded = false;
      cmrParentsloaded = false;
      this.ejbContext.setDirty(false);
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR, "Jorm could not load bean instance");
      throw new EJBException(getInnerException(e));
    } finally {
      try {
        if (connection != null) {
          factory.releaseConnection(connection);
        }
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
      }
    }

    super.ejbLoad();
  }

  /**
   * The bean's own ejbStore runs first, so its last changes are included. Nothing is written
   * unless the row is dirty or some Set reports modification. Example: only cmrChildren changed,
   * so no row write happens, pk is fetched from the entity switch, and a connection is opened just
   * before that Set is written.
   */
  @Override public void ejbStore() {
    super.ejbStore();

    if ( this.ejbContext.isDirty()
         || cmrMetaData.gcIsModified()
         || cmrChildren.gcIsModified()
         || cmrParents.gcIsModified()
         ) {
      Object connection = null;
      try {
        PName pk = null;
        // The row is written only when dirty, and the flag is cleared right after, so a later
        // store skips it unless fields change again.
        if (this.ejbContext.isDirty()) {
          connection = factory.getConnection(null);
          PBinding pb =
            (PBinding) this.ejbContext.getEntitySwitch();
          pk = (PName) ((JEntitySwitch)pb).getPrimaryKey();
          pb.bind(pk);
          pb.write(connection, this);
          this.ejbContext.setDirty(false);
        }
        if(cmrMetaData.gcIsModified()) {
          // A collection without a name is exported first, using the row's key as owner, because
          // Set.write needs the collection name.
          if (cmrMetaDataPName == null) {
            if (pk == null) {
              pk = (PName) this.ejbContext.getEntitySwitch().getPrimaryKey();
            }
            try {
              cmrMetaDataPName =
                ((PNamingContext) factory.getPNameCoder("cmrMetaData"))
                .export(connection,
                        cmrMetaData.gcGetPBinding(),
                        pk);
            } catch (PExceptionIO pe) {
              throw pe;
            } catch (PException pe) {
              throw new PExceptionIO(pe, "Impossible to fetch a PName of the 'cmrMetaData' field");
            } 
          }
          if (connection == null) {
            connection = factory.getConnection(null);
          }
          cmrMetaData.write(cmrMetaDataPName,
                            connection);
        }
        if(cmrChildren.gcIsModified()) {
          if (cmrChildrenPName == null) {
            if (pk == null) {
              pk = (PName) this.ejbContext.getEntitySwitch().getPrimaryKey();
            }
            try {
              cmrChildrenPName =
                ((PNamingContext) factory.getPNameCoder("cmrChildren"))
                .export(connection,
                        cmrChildren.gcGetPBinding(),
                        pk);
            } catch (PExceptionIO pe) {
              throw pe;
            } catch (PException pe) {
              throw new PExceptionIO(pe, "Impossible to fetch a PName of the 'cmrChildren' field");
            } 
          }
          if (connection == null) {
            connection = factory.getConnection(null);
          }
          cmrChildren.write(cmrChildrenPName,
                            connection);
        }
        if(cmrParents.gcIsModified()) {
          if (cmrParentsPName == null) {
            if (pk == null) {
              pk = (PName) this.ejbContext.getEntitySwitch().getPrimaryKey();
            }
            try {
              cmrParentsPName =
                ((PNamingContext) factory.getPNameCoder("cmrParents"))
                .export(connection,
                        cmrParents.gcGetPBinding(),
                        pk);
            } catch (PExceptionIO pe) {
              throw pe;
            } catch (PException pe) {
              throw new PExceptionIO(pe, "Impossible to fetch a PName of the 'cmrParents' field");
            } 
          }
          if (connection == null) {
            connection = factory.getConnection(null);
          }
          cmrParents.write(cmrParentsPName,
                            connection);
        }
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to store",
          getInnerException(e));
        // Any failure, including a wrapped PExceptionIO from an export, aborts the store as an
        // EJBException; the innermost cause is logged.
        throw new EJBException(e);
      } finally {
        try {
          if (connection != null) {
            factory.releaseConnection(connection);
          }
        } catch (Exception e) {
          TraceEjb.logger.log(
            BasicLevel.ERROR, "Impossible to release connection", e);
        }
      }
    }
  }

  /**
   * Re-entry guard: while relations are being cleared, a nested ejbRemove on this same instance
   * returns immediately. The finally block resets the flag even when clearing fails.
   */
  private boolean ejbRemoveCalled = false;
  @Override public void ejbRemove() throws RemoveException {

    if (ejbRemoveCalled) {
      return;
    } else {
      ejbRemoveCalled = true;
    }

    try {
      // The bean's own remove logic runs first. Then every relation is cleared, so peers drop
      // their back-references and each Set is loaded before being emptied.
      super.ejbRemove();

      clearCmrOrginal();
      clearCmrProxy();
      loadGCCmrMetaData();
      cmrMetaData.clear();
      loadGCCmrChildren();
      cmrChildren.clear();
      clearCmrNextVersion();
      clearCmrPreviousVersion();
      loadGCCmrParents();
      cmrParents.clear();

    } finally {
      ejbRemoveCalled = false;
    }

    // After unlinking, the key is unexported and the cleared state is written. Each collection is
    // then given a name if it lacks one, unexported, and written empty, all on one connection.
    PBinding pb =
      (PBinding) this.ejbContext.getEntitySwitch();
    Object connection = null;
    try {
      connection = factory.getConnection(null);
      PName pk = (PName) ((JEntitySwitch) pb).getPrimaryKey();
      pb.bind((PName) ((JEntitySwitch) pb).getPrimaryKey());
      pb.unexport(connection);
      pb.write(connection, this);

      //pour les collections
      if (cmrMetaDataPName == null) {
        cmrMetaDataPName =
          ((PNamingContext) factory.getPNameCoder("cmrMetaData"))
          .export(connection,
                  cmrMetaData.gcGetPBinding(),
                  pk);
      }
      pb = cmrMetaData.gcGetPBinding();
      pb.bind(cmrMetaDataPName);
      pb.unexport(connection);
      cmrMetaData.write(cmrMetaDataPName,
                        connection);

      //pour les collections
      if (cmrChildrenPName == null) {
        cmrChildrenPName =
          ((PNamingContext) factory.getPNameCoder("cmrChildren"))
          .export(connection,
                  cmrChildren.gcGetPBinding(),
                  pk);
      }
      pb = cmrChildren.gcGetPBinding();
      pb.bind(cmrChildrenPName);
      pb.unexport(connection);
      cmrChildren.write(cmrChildrenPName,
                        connection);

      //pour les collections
      if (cmrParentsPName == null) {
        cmrParentsPName =
          ((PNamingContext) factory.getPNameCoder("cmrParents"))
          .export(connection,
                  cmrParents.gcGetPBinding(),
                  pk);
      }
      pb = cmrParents.gcGetPBinding();
      pb.bind(cmrParentsPName);
      pb.unexport(connection);
      cmrParents.write(cmrParentsPName,
                        connection);


      // Clearing the flag keeps a later store from writing the removed bean again. Failures become
      // a RemoveException carrying the outer exception's message.
      this.ejbContext.setDirty(false);
    } catch (Exception e) {
      TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to remove",
                          getInnerException(e));
      throw new RemoveException(e.getMessage());
    } finally {
      try {
        if (connection != null) {
          factory.releaseConnection(connection);
        }
      } catch (Exception e) {
        TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
      }
    }
  }


  /***********************/
  /***********************/
  /* Non public methods  */
  /***********************/
  /***********************/


  /***********************/
  /* fields */
  /***********************/

  /**
   * The {@link JEntityContext} to which this instance is
   * associated. 
   */
  protected JEntityContext ejbContext = null;

  /**
   * Assigned from the entity factory in setEntityContext. It supplies connections, name coders,
   * class mappings, the finder queries and the transaction manager.
   */
  private MedorFactory factory = null;

  /***********************/
  /* private methods */
  /***********************/

  /**
   * Return the reference to the local object (or the remote one when
   * local is false) represented by the given PName.
   * @throws PException If an error occurs while trying to get the object 
   * represented by the given PName
   */
  private Object getPObject(PName pname, boolean local) 
    throws PException {
    // A missing name or a null-valued PName both mean "no target" and give null; lazy loaders rely
    // on this for empty relations.
    if ( pname == null || pname.isNull()) {
      return null;
    }
    // Finds the target bean's factory through the name's manager, cast to PBinder, whose binder
    // class mapping is that factory. Every caller in this class passes local = true, so the local
    // home resolves the object.
    JEntityFactory remoteFactory = 
      (JEntityFactory)((PBinder)pname.getPNameManager()).getBinderClassMapping();
    if (local) {
      return ((PObjectHome)remoteFactory.getLocalHome())
        .getPObject(pname);
    } else {
      return ((PObjectHome)remoteFactory.getHome())
        .getPObject(pname);
    }
  }

  public Object getMemoryInstance(){
    return this;
  }

  /**
   * Follows the chain through nested PException, nested MedorException and EJBException causes
   * until none is left. Example: an EJBException caused by a PException that nests exception X
   * returns X. It never returns null, since it only steps to a non-null inner exception.
   */
  private static Exception getInnerException(Exception e) {
    boolean rootCause = false;
    Exception inner = e;
    while(rootCause == false) {
        if(((inner instanceof PException) && (((PException)inner).getNestedException() != null))) {
            inner = ((PException)inner).getNestedException();
        } else if(((inner instanceof MedorException) && (((MedorException)inner).getNestedException() != null))) {
            inner = ((MedorException)inner).getNestedException();
        } else if(((inner instanceof EJBException) && (((EJBException)inner).getCausedByException() != null))) {
            inner = ((EJBException)inner).getCausedByException();
        } else {
            rootCause = true;
        }
    }
    return inner;
  }

  /**
   * Asks the factory's transaction manager for the current transaction, which is null when none is
   * associated. On SystemException it logs and returns null, so the lazy collection reads go ahead
   * with a null broker.
   */
  private Object jonasGetCurrentTransaction() {
    try {
      return factory.getTransactionManager().getTransaction();
    } catch (SystemException se) {
      TraceEjb.logger.log(BasicLevel.ERROR, "Cannot get the current transaction to do the read:", se);
      return null;
    }
  }

}
