/*
 * Provides the persistent state of a MetaDataEntity bean on top of MetaDataEntityBean: four plain
 * fields, two lazily loaded one-to-one version links and three lazily loaded relationship
 * collections. Bean code goes through get/set methods, which mark the EJB context dirty, while the
 * binding obtained from the entity switch reads and writes the same fields through the pa* methods
 * of PAccessor without touching the dirty flag. setEntityContext must run first, because it builds
 * the three Set objects that the create, load, store and remove paths all use. ejbLoad fills the
 * fields and marks the collections unloaded, and ejbStore writes only what the dirty flag or a
 * collection's modified flag reports. ejbRemove clears every relationship before removing the
 * bean's name and the collections' names from the store.
 */
package org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.emb.MetaDataEntityLocal;
import javax.transaction.SystemException;

import jorm.MetaDataEntityAccessor;

import org.objectweb.jonas.emb.meb.MetaDataEntityBean;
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
import org.objectweb.medor.expression.api.ParameterOperand;
import org.objectweb.medor.expression.lib.BasicParameterOperand;
import org.objectweb.medor.tuple.api.Tuple;
import org.objectweb.medor.tuple.api.TupleCollection;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Each persistent field has two access paths: the get/set pair used by bean code, where the setter
 * sets the context's dirty flag so ejbStore writes the row, and the paGet/paSet pair, through
 * which the PBinding fills or reads the bean during read and write calls without changing the
 * dirty flag.
 */
public class JOnASMetaDataEntity_1453463185Bean
        extends MetaDataEntityBean
        implements PAccessor, MetaDataEntityAccessor {

    /**
     * The cmpLastModified field
     **/
    private long cmpLastModified;

    /**
     * The identity field
     **/
    private String identity;

    /**
     * The cmpName field
     **/
    private String cmpName;

    /**
     * The cmpXMLContent field
     **/
    private String cmpXMLContent;

    /**
     * The cmrDataParents field
     **/
    private Set cmrDataParents = null;
    /**
     * True once cmrDataParents has been read from the store; ejbLoad sets it back to false, so the
     * next access reads the collection again under the current transaction.
     */
    private boolean cmrDataParentsloaded = false;
    /**
     * Store name of the cmrDataParents collection; null means it is not known yet, and
     * paGetCmrDataParents or ejbStore exports one, with this bean's own name as the owner.
     */
    private PName cmrDataParentsPName = null;

    /**
     * The cmrDataChildren field
     **/
    private Set cmrDataChildren = null;
    private boolean cmrDataChildrenloaded = false;
    private PName cmrDataChildrenPName = null;

    /**
     * The cmrNextVersion field
     **/
    private MetaDataEntityLocal cmrNextVersion = null;
    /**
     * Store name of the next-version link; null means it is derived again from cmrNextVersion the
     * next time the binding asks for it, while a set name with a null reference means the
     * reference is loaded through this name on demand.
     */
    private PName cmrNextVersionPName = null;

    /**
     * The cmrPreviousVersion field
     **/
    private MetaDataEntityLocal cmrPreviousVersion = null;
    /**
     * Works like cmrNextVersionPName, but for the previous-version link.
     */
    private PName cmrPreviousVersionPName = null;

    /**
     * The cmrMediaContent field
     **/
    private Set cmrMediaContent = null;
    private boolean cmrMediaContentloaded = false;
    /**
     * Store name of the cmrMediaContent collection, handled like cmrDataParentsPName.
     */
    private PName cmrMediaContentPName = null;


    /**
     * Reference to the EJBContext
     **/
    protected JEntityContext ejbContext = null;


    // Generator specific fields

    private MedorFactory factory = null;


    public long getCmpLastModified() {
        return this.cmpLastModified;
    }

    public void setCmpLastModified(long argCmpLastModified) {
        // The dirty flag is set before the assignment, so ejbStore writes the row;
        // paSetCmpLastModified skips this because the binding calls it while loading.
        ejbContext.setDirty(true);
        this.cmpLastModified = argCmpLastModified;
    }

    public long paGetCmpLastModified() {
        return this.cmpLastModified;
    }

    public void paSetCmpLastModified(long argCmpLastModified) {
        this.cmpLastModified = argCmpLastModified;
    }

    public String getIdentity() {
        return this.identity;
    }

    public void setIdentity(String argIdentity) {
        // setPkAllowed is true only while _ejbCreate runs super.ejbCreate(), so the identity can
        // be assigned during creation only; any other call throws IllegalStateException.
        if (setPkAllowed == false) {
            throw new IllegalStateException("Must not reset a primary key value(identity field)");
        }
        ejbContext.setDirty(true);
        this.identity = argIdentity;
    }

    public String paGetIdentity() {
        return this.identity;
    }

    /**
     * Used by the binding during a read, so it bypasses the setPkAllowed check and the dirty flag.
     */
    public void paSetIdentity(String argIdentity) {
        this.identity = argIdentity;
    }

    public String getCmpName() {
        return this.cmpName;
    }

    public void setCmpName(String argCmpName) {
        // Sets the dirty flag so the new name is written at the next ejbStore.
        ejbContext.setDirty(true);
        this.cmpName = argCmpName;
    }

    public String paGetCmpName() {
        return this.cmpName;
    }

    public void paSetCmpName(String argCmpName) {
        this.cmpName = argCmpName;
    }

    public String getCmpXMLContent() {
        return this.cmpXMLContent;
    }

    public void setCmpXMLContent(String argCmpXMLContent) {
        // Sets the dirty flag so the new content is written at the next ejbStore.
        ejbContext.setDirty(true);
        this.cmpXMLContent = argCmpXMLContent;
    }

    public String paGetCmpXMLContent() {
        return this.cmpXMLContent;
    }

    public void paSetCmpXMLContent(String argCmpXMLContent) {
        this.cmpXMLContent = argCmpXMLContent;
    }

    /**
     * Reads the collection at most once per load cycle, using its stored name and the current
     * transaction. On a PException, the innermost cause is logged and wrapped in an EJBException;
     * the loaded flag stays false, so the next access tries again.
     */
    private void loadGCCmrDataParents() {
        if (!cmrDataParentsloaded) {
            try {
                cmrDataParents.read(cmrDataParentsPName, null, jonasGetCurrentTransaction());
                cmrDataParentsloaded = true;
            } catch (PException e) {
                Exception exc = getInnerException(e);
                TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the CMR field", exc);
                throw new EJBException("Impossible to load the CMR field", exc);
            }
        }
    }

    /**
     * the getter for the cmr field cmrDataParents
     * A java.util.Collection is returned
     **/
    public java.util.Collection getCmrDataParents() {
        // The live Set is returned rather than a copy, so changes a caller makes to it go straight
        // into the relationship.
        loadGCCmrDataParents();
        return cmrDataParents;
    }

    /**
     * the setter for the cmr field cmrDataParents
     * A java.util.Collection is received
     **/
    public void setCmrDataParents(java.util.Collection argCmrDataParents) {
        // A null collection is refused; to empty the relationship, pass an empty collection
        // instead, which leaves the Set cleared.
        if (argCmrDataParents == null) {
            throw new IllegalArgumentException("Assign a null value to a multivalued relationship");
        }

        loadGCCmrDataParents();

        // The check is by reference: passing back the Set returned by getCmrDataParents does
        // nothing. Any other collection replaces the contents with the one-argument add, while the
        // jonas* variants below call add with false.
        if (argCmrDataParents != cmrDataParents) {
            ejbContext.setDirty(true);
            cmrDataParents.clear();
            Iterator it = argCmrDataParents.iterator();
            while (it.hasNext()) {
                cmrDataParents.add(it.next());
            }
        }
    }

    // Methods specific to the PAccessor interface

    /**
     * Returns the PName of the cmrDataParents collection, exporting it first if it is not yet known.
     **/
    public PName paGetCmrDataParents(Object medium) throws PExceptionIO {
        if (cmrDataParentsPName == null) {
            try {
                // The name comes from the field's naming context. The Set's binding is exported
                // with this bean's own PName as the owner, so the collection's name depends on the
                // bean's identity. A PExceptionIO passes through unchanged; any other PException
                // is wrapped in a PExceptionIO.
                cmrDataParentsPName = (PName) ((PNamingContext) factory.getPNameCoder("cmrDataParents")).export(medium, cmrDataParents.gcGetPBinding(), (PName) ((PBinding) ejbContext.getEntitySwitch()).getPName());
            } catch (PExceptionIO pio) {
                throw pio;
            } catch (PException e) {
                throw new PExceptionIO(e, "Impossible to fetch a PName of the 'cmrDataParents' field");
            }
        }
        return cmrDataParentsPName;
    }

    /**
     * Sets cmrDataParentsPName, but does not touch to the content of the Collection(cmrDataParents)
     */
    public void paSetCmrDataParents(PName argCmrDataParents, Object medium) throws PExceptionIO {
        // The binding calls this during ejbLoad's read. ejbLoad then clears the loaded flag, so
        // the contents are read under this name only when the collection is next accessed.
        this.cmrDataParentsPName = argCmrDataParents;
    }

    // Methods used to keep both sides of the relations coherent

    public Collection jonasGetCmrDataParents() {
        // Same lazy load as getCmrDataParents, for the coherence methods.
        loadGCCmrDataParents();
        return cmrDataParents;
    }

    public void jonasSetCmrDataParents(Collection argCmrDataParents) {
        if (argCmrDataParents == null) {
            throw new IllegalArgumentException("Assign a null value to a relationship");
        }

        loadGCCmrDataParents();

        if (argCmrDataParents != cmrDataParents) {
            ejbContext.setDirty(true);
            cmrDataParents.clear();
            Iterator it = argCmrDataParents.iterator();
            while (it.hasNext()) {
                // Elements are added with false, as in every coherence method here, unlike the
                // bean-level setter.
                cmrDataParents.add(it.next(), false);
            }
        }
    }

    public void jonasAddCmrDataParents(JOnASMetaDataEntityCoherenceHelper arg) {
        loadGCCmrDataParents();
        // Loads first so the element joins the stored contents rather than an unread, empty Set.
        cmrDataParents.add(arg, false);
    }

    public void jonasRemoveCmrDataParents(JOnASMetaDataEntityCoherenceHelper arg) {
        loadGCCmrDataParents();
        cmrDataParents.remove(arg, false);
    }

    public void jonasElemWrittenCmrDataParents(JOnASMetaDataEntityCoherenceHelper arg) {
        // Does nothing: this side needs no action when an element of the collection is written.
        return;
    }

    /**
     * Same lazy-load rule as loadGCCmrDataParents, for the children collection.
     */
    private void loadGCCmrDataChildren() {
        if (!cmrDataChildrenloaded) {
            try {
                cmrDataChildren.read(cmrDataChildrenPName, null, jonasGetCurrentTransaction());
                cmrDataChildrenloaded = true;
            } catch (PException e) {
                Exception exc = getInnerException(e);
                TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the CMR field", exc);
                throw new EJBException("Impossible to load the CMR field", exc);
            }
        }
    }

    /**
     * the getter for the cmr field cmrDataChildren
     * A java.util.Collection is returned
     **/
    public java.util.Collection getCmrDataChildren() {
        loadGCCmrDataChildren();
        return cmrDataChildren;
    }

    /**
     * the setter for the cmr field cmrDataChildren
     * A java.util.Collection is received
     **/
    public void setCmrDataChildren(java.util.Collection argCmrDataChildren) {
        // A null collection is refused; pass an empty collection to clear the relationship.
        if (argCmrDataChildren == null) {
            throw new IllegalArgumentException("Assign a null value to a multivalued relationship");
        }

        loadGCCmrDataChildren();

        // The check is by reference, as in setCmrDataParents; any other collection replaces the
        // contents with the one-argument add.
        if (argCmrDataChildren != cmrDataChildren) {
            ejbContext.setDirty(true);
            cmrDataChildren.clear();
            Iterator it = argCmrDataChildren.iterator();
            while (it.hasNext()) {
                cmrDataChildren.add(it.next());
            }
        }
    }

    // Methods specific to the PAccessor interface

    /**
     * Returns the PName of the cmrDataChildren collection, exporting it first if it is not yet known.
     **/
    public PName paGetCmrDataChildren(Object medium) throws PExceptionIO {
        if (cmrDataChildrenPName == null) {
            try {
                // Exported with this bean's PName as the owner; the exception handling is the same
                // as for cmrDataParents.
                cmrDataChildrenPName = (PName) ((PNamingContext) factory.getPNameCoder("cmrDataChildren")).export(medium, cmrDataChildren.gcGetPBinding(), (PName) ((PBinding) ejbContext.getEntitySwitch()).getPName());
            } catch (PExceptionIO pio) {
                throw pio;
            } catch (PException e) {
                throw new PExceptionIO(e, "Impossible to fetch a PName of the 'cmrDataChildren' field");
            }
        }
        return cmrDataChildrenPName;
    }

    /**
     * Sets cmrDataChildrenPName, but does not touch to the content of the Collection(cmrDataChildren)
     */
    public void paSetCmrDataChildren(PName argCmrDataChildren, Object medium) throws PExceptionIO {
        // Only the name changes; ejbLoad clears the loaded flag after the read, so the contents
        // are read lazily.
        this.cmrDataChildrenPName = argCmrDataChildren;
    }

    // Methods used to keep both sides of the relations coherent

    public Collection jonasGetCmrDataChildren() {
        loadGCCmrDataChildren();
        return cmrDataChildren;
    }

    public void jonasSetCmrDataChildren(Collection argCmrDataChildren) {
        if (argCmrDataChildren == null) {
            throw new IllegalArgumentException("Assign a null value to a relationship");
        }

        loadGCCmrDataChildren();

        if (argCmrDataChildren != cmrDataChildren) {
            ejbContext.setDirty(true);
            cmrDataChildren.clear();
            Iterator it = argCmrDataChildren.iterator();
            while (it.hasNext()) {
                // Coherence path: elements are added with false.
                cmrDataChildren.add(it.next(), false);
            }
        }
    }

    public void jonasAddCmrDataChildren(JOnASMetaDataEntityCoherenceHelper arg) {
        loadGCCmrDataChildren();
        // Loads before adding, so the stored elements are kept.
        cmrDataChildren.add(arg, false);
    }

    public void jonasRemoveCmrDataChildren(JOnASMetaDataEntityCoherenceHelper arg) {
        loadGCCmrDataChildren();
        // Loads before removing, so the removal applies to the stored contents.
        cmrDataChildren.remove(arg, false);
    }

    public void jonasElemWrittenCmrDataChildren(JOnASMetaDataEntityCoherenceHelper arg) {
        return;
    }

    /**
     * Loads only while the reference is null. getPObject returns null for a missing or null-valued
     * name, so an empty link stays null and is checked again on each access. A PException is
     * logged and wrapped in an EJBException.
     */
    private void loadCMRCmrNextVersion() {
        if (cmrNextVersion == null) {
            try {
                cmrNextVersion = (MetaDataEntityLocal) getPObject(cmrNextVersionPName, true);
            } catch (PException e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the reference", e);
                throw new EJBException("Impossible to load the reference", e);
            }
        }
    }

    /**
     * Used by ejbRemove. It loads the current target, clears that target's previous-version link,
     * then nulls both the name and the reference and marks the bean dirty, so the empty link is
     * written.
     */
    private void clearCmrNextVersion() throws RemoveException {
        // load the reference
        loadCMRCmrNextVersion();

        //remove the recip
        if (cmrNextVersion != null) {
            ((JOnASMetaDataEntityCoherenceHelper) cmrNextVersion).jonasSetCmrPreviousVersion(null);
        }

        //write the changes
        ejbContext.setDirty(true);
        cmrNextVersionPName = null;
        cmrNextVersion = null;
    }

    /**
     * The getter for the field cmrNextVersion
     * A javax.emb.MetaDataEntityLocal is returned
     **/
    public MetaDataEntityLocal getCmrNextVersion() {
        // Resolves the reference from cmrNextVersionPName on first access after a load.
        loadCMRCmrNextVersion();
        return cmrNextVersion;
    }

    /**
     * The setter for the field cmrNextVersion
     * A javax.emb.MetaDataEntityLocal is received
     **/
    public void setCmrNextVersion(MetaDataEntityLocal argCmrNextVersion) {
        //load the old reference
        loadCMRCmrNextVersion();

        // preset the recip to the new value
        if (argCmrNextVersion != null) {
            // disconnect the old recip from the bean which will reference the argument
            JOnASMetaDataEntityCoherenceHelper helper;
            // Step one: the new target may already be the next version of another bean X, because
            // its previous-version link points to X. X is fetched here so that X can be unlinked.
            try {
                helper =
                        ((JOnASMetaDataEntityCoherenceHelper) argCmrNextVersion).jonasGetCmrPreviousVersion();
            } catch (NoSuchObjectLocalException e) {
                // A target that no longer exists is reported to the caller as an
                // IllegalArgumentException.
                throw new IllegalArgumentException(e.getMessage());
            }
            // Unlinking X keeps the link one-to-one. Example: A.next is B and
            // C.setCmrNextVersion(B) is called; B.previous is A, so A.next becomes null, then
            // B.previous becomes C.
            if (helper != null) {
                try {
                    helper.jonasSetCmrNextVersion(null);
                } catch (Exception e) {
                    throw new EJBException("impossible to remove the relation of the bean which references the parameter", e);
                }
            }

            //connect the parameter to the current bean
            JOnASMetaDataEntityCoherenceHelper helperC = (JOnASMetaDataEntityCoherenceHelper) ejbContext.get2EJBLocalObject();
            // The local object is preferred as the back reference; the remote EJBObject is used
            // only when no local object is returned.
            if (helperC == null) {
                helperC =
                        (JOnASMetaDataEntityCoherenceHelper) ejbContext.getEJBObject();
            }
            ((JOnASMetaDataEntityCoherenceHelper) argCmrNextVersion).jonasSetCmrPreviousVersion(helperC);
        }

        // The old target's previous-version link is cleared so that it no longer points at this
        // bean. When the argument is null, this is the only unlinking done.
        if (cmrNextVersion != null) {
            // if recip is not null
            //remove the recip
            ((JOnASMetaDataEntityCoherenceHelper) cmrNextVersion).jonasSetCmrPreviousVersion(null);
        }

        //write the changes
        if (argCmrNextVersion == null || !argCmrNextVersion.equals(this.cmrNextVersion)) {
            // Only a null or different value replaces the field. The name is nulled so that
            // paGetCmrNextVersion derives it again from the new reference at the next write; an
            // equal value leaves the dirty flag and the state unchanged.
            ejbContext.setDirty(true);
            cmrNextVersionPName = null;
            cmrNextVersion = argCmrNextVersion;
        }
    }

    // Methods specific to the PAccessor interface

    /**
     * Returns the PName of the cmrNextVersion reference, computing it first if it is not yet known.
     **/
    public PName paGetCmrNextVersion(Object medium) throws PExceptionIO {
        // Computed lazily: the name of the referenced PObject, or the coder's null name when there
        // is no reference, so the binding never receives a Java null.
        if (cmrNextVersionPName == null) {
            if (cmrNextVersion != null) {
                cmrNextVersionPName = ((PObject) cmrNextVersion).getPName();
            } else {
                cmrNextVersionPName = (PName) factory.getPNameCoder("cmrNextVersion").getNull();
            }
        }
        return cmrNextVersionPName;
    }

    /**
     * Sets cmrNextVersionPName and drops the loaded reference(cmrNextVersion) so that it is reloaded on demand
     */
    public void paSetCmrNextVersion(PName argCmrNextVersion, Object medium) throws PExceptionIO {
        // The reference is dropped first, so loadCMRCmrNextVersion resolves it again through the
        // new name instead of returning a stale object.
        cmrNextVersion = null;
        this.cmrNextVersionPName = argCmrNextVersion;
    }

    // Methods used to keep both sides of the relations coherent

    /**
     * The getter for the cmrNextVersion field
     * the java type returned is represented by a JOnASMetaDataEntityCoherenceHelper interface
     **/
    public JOnASMetaDataEntityCoherenceHelper jonasGetCmrNextVersion() {
        // The same lazy load as getCmrNextVersion, typed for the coherence interface.
        loadCMRCmrNextVersion();
        return (JOnASMetaDataEntityCoherenceHelper) cmrNextVersion;
    }

    /**
     * The setter for the cmrNextVersion field
     * the java type received is represented by a JOnASMetaDataEntityCoherenceHelper interface
     **/
    public void jonasSetCmrNextVersion(JOnASMetaDataEntityCoherenceHelper
                                               argCmrNextVersion) {
        // Changes only this side and calls nothing on the other bean. The reciprocal updates are
        // made by setCmrNextVersion and setCmrPreviousVersion, so the two sides don't call each
        // other back.
        if (argCmrNextVersion == null || !argCmrNextVersion.equals(cmrNextVersion)) {
            ejbContext.setDirty(true);
            cmrNextVersionPName = null;
            cmrNextVersion = (MetaDataEntityLocal) argCmrNextVersion;
        }
    }

    /**
     * Mirrors loadCMRCmrNextVersion for the previous-version link; a missing or null-valued name
     * gives null.
     */
    private void loadCMRCmrPreviousVersion() {
        if (cmrPreviousVersion == null) {
            try {
                cmrPreviousVersion = (MetaDataEntityLocal) getPObject(cmrPreviousVersionPName, true);
            } catch (PException e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the reference", e);
                throw new EJBException("Impossible to load the reference", e);
            }
        }
    }

    /**
     * Used by ejbRemove: it clears the previous version's next-version link, then empties this
     * side and marks the bean dirty.
     */
    private void clearCmrPreviousVersion() throws RemoveException {
        // load the reference
        loadCMRCmrPreviousVersion();

        //remove the recip
        if (cmrPreviousVersion != null) {
            ((JOnASMetaDataEntityCoherenceHelper) cmrPreviousVersion).jonasSetCmrNextVersion(null);
        }

        //write the changes
        ejbContext.setDirty(true);
        cmrPreviousVersionPName = null;
        cmrPreviousVersion = null;
    }

    /**
     * The getter for the field cmrPreviousVersion
     * A javax.emb.MetaDataEntityLocal is returned
     **/
    public MetaDataEntityLocal getCmrPreviousVersion() {
        // Resolves the reference from cmrPreviousVersionPName on first access after a load.
        loadCMRCmrPreviousVersion();
        return cmrPreviousVersion;
    }

    /**
     * The setter for the field cmrPreviousVersion
     * A javax.emb.MetaDataEntityLocal is received
     **/
    public void setCmrPreviousVersion(MetaDataEntityLocal argCmrPreviousVersion) {
        //load the old reference
        loadCMRCmrPreviousVersion();

        // preset the recip to the new value
        if (argCmrPreviousVersion != null) {
            // disconnect the old recip from the bean which will reference the argument
            JOnASMetaDataEntityCoherenceHelper helper;
            // The new previous version may already have a next version Y, which must be unlinked
            // first to keep the link one-to-one.
            try {
                helper =
                        ((JOnASMetaDataEntityCoherenceHelper) argCmrPreviousVersion).jonasGetCmrNextVersion();
            } catch (NoSuchObjectLocalException e) {
                // A target that no longer exists becomes an IllegalArgumentException.
                throw new IllegalArgumentException(e.getMessage());
            }
            // Example: B.previous is A and D.setCmrPreviousVersion(A) is called; A.next is B, so
            // B.previous becomes null, then A.next becomes D.
            if (helper != null) {
                try {
                    helper.jonasSetCmrPreviousVersion(null);
                } catch (Exception e) {
                    throw new EJBException("impossible to remove the relation of the bean which references the parameter", e);
                }
            }

            //connect the parameter to the current bean
            JOnASMetaDataEntityCoherenceHelper helperC = (JOnASMetaDataEntityCoherenceHelper) ejbContext.get2EJBLocalObject();
            // Falls back to the remote EJBObject when there is no local object.
            if (helperC == null) {
                helperC =
                        (JOnASMetaDataEntityCoherenceHelper) ejbContext.getEJBObject();
            }
            ((JOnASMetaDataEntityCoherenceHelper) argCmrPreviousVersion).jonasSetCmrNextVersion(helperC);
        }

        // The old previous version stops pointing at this bean through its next-version link.
        if (cmrPreviousVersion != null) {
            // if recip is not null
            //remove the recip
            ((JOnASMetaDataEntityCoherenceHelper) cmrPreviousVersion).jonasSetCmrNextVersion(null);
        }

        //write the changes
        if (argCmrPreviousVersion == null || !argCmrPreviousVersion.equals(this.cmrPreviousVersion)) {
            // Replaces the field only for a null or different value, and nulls the name so it is
            // derived again from the new reference at the next write.
            ejbContext.setDirty(true);
            cmrPreviousVersionPName = null;
            cmrPreviousVersion = argCmrPreviousVersion;
        }
    }

    // Methods specific to the PAccessor interface

    /**
     * Returns the PName of the cmrPreviousVersion reference, computing it first if it is not yet known.
     **/
    public PName paGetCmrPreviousVersion(Object medium) throws PExceptionIO {
        // Derives the name from the referenced PObject, or uses the coder's null name when the
        // link is empty.
        if (cmrPreviousVersionPName == null) {
            if (cmrPreviousVersion != null) {
                cmrPreviousVersionPName = ((PObject) cmrPreviousVersion).getPName();
            } else {
                cmrPreviousVersionPName = (PName) factory.getPNameCoder("cmrPreviousVersion").getNull();
            }
        }
        return cmrPreviousVersionPName;
    }

    /**
     * Sets cmrPreviousVersionPName and drops the loaded reference(cmrPreviousVersion) so that it is reloaded on demand
     */
    public void paSetCmrPreviousVersion(PName argCmrPreviousVersion, Object medium) throws PExceptionIO {
        // The reference is dropped before the name is stored, so the next access reloads it
        // through the new name.
        cmrPreviousVersion = null;
        this.cmrPreviousVersionPName = argCmrPreviousVersion;
    }

    // Methods used to keep both sides of the relations coherent

    /**
     * The getter for the cmrPreviousVersion field
     * the java type returned is represented by a JOnASMetaDataEntityCoherenceHelper interface
     **/
    public JOnASMetaDataEntityCoherenceHelper jonasGetCmrPreviousVersion() {
        // The same lazy load as getCmrPreviousVersion, typed for the coherence interface.
        loadCMRCmrPreviousVersion();
        return (JOnASMetaDataEntityCoherenceHelper) cmrPreviousVersion;
    }

    /**
     * The setter for the cmrPreviousVersion field
     * the java type received is represented by a JOnASMetaDataEntityCoherenceHelper interface
     **/
    public void jonasSetCmrPreviousVersion(JOnASMetaDataEntityCoherenceHelper
                                                   argCmrPreviousVersion) {
        // Changes only this side and does not call the other bean, so the pair of setters can't
        // recurse into each other.
        if (argCmrPreviousVersion == null || !argCmrPreviousVersion.equals(cmrPreviousVersion)) {
            ejbContext.setDirty(true);
            cmrPreviousVersionPName = null;
            cmrPreviousVersion = (MetaDataEntityLocal) argCmrPreviousVersion;
        }
    }

    /**
     * Same lazy-load rule as the other collections: one read per load cycle, and an EJBException
     * on failure.
     */
    private void loadGCCmrMediaContent() {
        if (!cmrMediaContentloaded) {
            try {
                cmrMediaContent.read(cmrMediaContentPName, null, jonasGetCurrentTransaction());
                cmrMediaContentloaded = true;
            } catch (PException e) {
                Exception exc = getInnerException(e);
                TraceEjb.logger.log(BasicLevel.ERROR, "impossible to load the CMR field", exc);
                throw new EJBException("Impossible to load the CMR field", exc);
            }
        }
    }

    /**
     * the getter for the cmr field cmrMediaContent
     * A java.util.Collection is returned
     **/
    public java.util.Collection getCmrMediaContent() {
        loadGCCmrMediaContent();
        return cmrMediaContent;
    }

    /**
     * the setter for the cmr field cmrMediaContent
     * A java.util.Collection is received
     **/
    public void setCmrMediaContent(java.util.Collection argCmrMediaContent) {
        // A null collection is refused; an empty one clears the media content.
        if (argCmrMediaContent == null) {
            throw new IllegalArgumentException("Assign a null value to a multivalued relationship");
        }

        loadGCCmrMediaContent();

        // The check is by reference; any other collection replaces the contents with the
        // one-argument add.
        if (argCmrMediaContent != cmrMediaContent) {
            ejbContext.setDirty(true);
            cmrMediaContent.clear();
            Iterator it = argCmrMediaContent.iterator();
            while (it.hasNext()) {
                cmrMediaContent.add(it.next());
            }
        }
    }

    // Methods specific to the PAccessor interface

    /**
     * Returns the PName of the cmrMediaContent collection, exporting it first if it is not yet known.
     **/
    public PName paGetCmrMediaContent(Object medium) throws PExceptionIO {
        if (cmrMediaContentPName == null) {
            try {
                // Exported with this bean's PName as the owner; PExceptionIO passes through, and
                // other PExceptions are wrapped.
                cmrMediaContentPName = (PName) ((PNamingContext) factory.getPNameCoder("cmrMediaContent")).export(medium, cmrMediaContent.gcGetPBinding(), (PName) ((PBinding) ejbContext.getEntitySwitch()).getPName());
            } catch (PExceptionIO pio) {
                throw pio;
            } catch (PException e) {
                throw new PExceptionIO(e, "Impossible to fetch a PName of the 'cmrMediaContent' field");
            }
        }
        return cmrMediaContentPName;
    }

    /**
     * Sets cmrMediaContentPName, but does not touch to the content of the Collection(cmrMediaContent)
     */
    public void paSetCmrMediaContent(PName argCmrMediaContent, Object medium) throws PExceptionIO {
        // Only the name is stored; the contents are read lazily after ejbLoad clears the flag.
        this.cmrMediaContentPName = argCmrMediaContent;
    }

    // Methods used to keep both sides of the relations coherent

    public Collection jonasGetCmrMediaContent() {
        loadGCCmrMediaContent();
        return cmrMediaContent;
    }

    public void jonasSetCmrMediaContent(Collection argCmrMediaContent) {
        if (argCmrMediaContent == null) {
            throw new IllegalArgumentException("Assign a null value to a relationship");
        }

        loadGCCmrMediaContent();

        if (argCmrMediaContent != cmrMediaContent) {
            ejbContext.setDirty(true);
            cmrMediaContent.clear();
            Iterator it = argCmrMediaContent.iterator();
            while (it.hasNext()) {
                // Coherence path: elements are added with false.
                cmrMediaContent.add(it.next(), false);
            }
        }
    }

    /**
     * The element type here is JOnASMediaEntityCoherenceHelper, unlike the two collections above.
     * As there, the Set is loaded before the change.
     */
    public void jonasAddCmrMediaContent(JOnASMediaEntityCoherenceHelper arg) {
        loadGCCmrMediaContent();
        cmrMediaContent.add(arg, false);
    }

    public void jonasRemoveCmrMediaContent(JOnASMediaEntityCoherenceHelper arg) {
        loadGCCmrMediaContent();
        cmrMediaContent.remove(arg, false);
    }

    public void jonasElemWrittenCmrMediaContent(JOnASMediaEntityCoherenceHelper arg) {
        // Does nothing when an element is written.
        return;
    }


    public void ejbPostCreate() throws CreateException {
        // The superclass's post-create work runs first, so any fields it sets are part of the
        // first write.
        super.ejbPostCreate();
        PBinding murMapping =
                (PBinding) ejbContext.getEntitySwitch();
        Object medium = null;
        try {
            // Writes the full state through the binding on its own connection, then clears the
            // dirty flag so the first ejbStore doesn't write the same values again. A failure
            // becomes an EJBException carrying the innermost message; the connection is released
            // in finally, and a release failure is only logged.
            medium = factory.getConnection(null);
            murMapping.write(medium, this);
            ejbContext.setDirty(false);

        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ", getInnerException(e));
            throw new EJBException("Failed to create bean: " + (getInnerException(e)).getMessage());
        } finally {
            try {
                if (medium != null) {
                    factory.releaseConnection(medium);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }


    }

    /**
     * Open only during super.ejbCreate() in _ejbCreate; setEntityContext and ejbActivate set it
     * back to false.
     */
    private boolean setPkAllowed = false;

    /**
     * Every field is reset first, so no value left from an earlier use of this instance reaches
     * the new bean; the collections are reset and their names nulled so that new names are
     * exported later.
     */
    public PName _ejbCreate() throws CreateException {
        /** resetting the cmp fields **/
        cmpLastModified = 0;
        identity = null;
        cmpName = null;
        cmpXMLContent = null;

        /**  resetting the cmr fields **/
        cmrDataParents.reset();
        cmrDataParentsPName = null;

        cmrDataChildren.reset();
        cmrDataChildrenPName = null;

        // The version links are cleared through the coherence setters, which also null their names
        // and mark the bean dirty.
        jonasSetCmrNextVersion(null);

        jonasSetCmrPreviousVersion(null);

        cmrMediaContent.reset();
        cmrMediaContentPName = null;


        // The window in which setIdentity is allowed spans only the superclass's ejbCreate. If
        // that call throws, the flag stays true until setEntityContext or ejbActivate resets it.
        setPkAllowed = true;
        super.ejbCreate();
        setPkAllowed = false;

        PBinding murMapping =
                (PBinding) ejbContext.getEntitySwitch();

        Object medium = null;
        try {
            medium = factory.getConnection(null);
            // Gives the bean's binding a store name built from the identity. An existing
            // data-store entry or name becomes a DuplicateKeyException, and a naming error, such
            // as an identity left unset, becomes a CreateException.
            murMapping.export(medium, JavaType.toObject(this.getIdentity()));

        } catch (PExceptionExistingDSI ex) {
            throw new DuplicateKeyException(ex.getMessage());
        } catch (PExceptionExistingName ex) {
            throw new DuplicateKeyException(ex.getMessage());
        } catch (PExceptionNaming ex) {
            throw new CreateException("The pk fields has not been initialized the ejbCreate method of the bean MetaDataEntity");
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ", getInnerException(e));
            throw new CreateException("Failed to create bean: " + (getInnerException(e)).getMessage());
        } finally {
            try {
                if (medium != null) {
                    factory.releaseConnection(medium);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
        // The name assigned by the export above is returned to the caller.
        return murMapping.getPName();
    }

    public PName ejbFindByPrimaryKey(String encodedPK) throws FinderException {
        // The home acts as a Coder for string keys; the local home is used when present, otherwise
        // the remote home.
        Coder remoteCoder = (Coder) ejbContext.getEntityFactory().getLocalHome();
        if (remoteCoder == null) {
            remoteCoder = (Coder) ejbContext.getEntityFactory().getHome();
        }
        Object medium = null;
        PName decodedPK = null;
        try {
            // A key that can't be decoded becomes a FinderException; the cause is only logged.
            decodedPK = (PName) remoteCoder.decode(encodedPK);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to decode the primary key:" + encodedPK, e);
            throw new FinderException("Failed to decode the primary key:" + encodedPK);
        }
        return ejbFindByPrimaryKey(decodedPK);
    }


    /**
     * Binds the binding to the key and checks that the bean exists in the store. On a miss the
     * binding is unbound, so it doesn't stay bound to a missing entry.
     */
    public PName ejbFindByPrimaryKey(PName pk) throws FinderException {
        PBinding murMapping =
                (PBinding) ejbContext.getEntitySwitch();

        Object medium = null;

        try {
            medium = factory.getConnection(null);

            // Bind the key and check that the bean exists
            murMapping.bind(pk);
            if (!murMapping.exist(medium)) {
                murMapping.unbind();
                throw new ObjectNotFoundException("Object not found in database (ejbFindByPrimaryKey(" + pk + "))");
            }
            return pk;
        } catch (ObjectNotFoundException e) {
            // ObjectNotFoundException is a FinderException, so it is rethrown here before the
            // generic catch would turn it into a plain FinderException.
            throw e;
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to find bean from database in ejbFindByPrimaryKey" + pk, getInnerException(e));
            throw new FinderException("Failed to find bean from database in ejbFindByPrimaryKey");
        } finally {
            try {
                if (medium != null) {
                    factory.releaseConnection(medium);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
    }

    /**
     * Builds the three relationship Sets once per instance, guarded by the factory null check.
     * Each Set gets its class mapping, a listener that refers to this bean, and a new binding.
     * Everything else in this class depends on this having run.
     */
    public void setEntityContext(EntityContext ctx) {

        setPkAllowed = false;

        ejbContext = (JEntityContext) ctx;
        if (factory == null) {
            factory = (MedorFactory) ejbContext.getEntityFactory();
            Object medium = null;

            cmrDataParents = new Set();
            PClassMapping pcmcmrDataParents = factory.getGenClassMapping("cmrDataParents");
            cmrDataParents.setPClassMapping(pcmcmrDataParents);
            cmrDataParents.setListener(new cmrDataParentsOfMetaDataEntityListener(this));
            try {
                // A binding that can't be created makes the instance unusable, so an EJBException
                // is thrown.
                cmrDataParents.setPBinding(pcmcmrDataParents.createPBinding());
            } catch (PException e) {
                TraceEjb.interp.log(BasicLevel.ERROR, "Impossible to create a PBinding for the relation cmrDataParents", e);
                throw new EJBException("Impossible to create a PBinding for the relation cmrDataParents", e);
            }

            cmrDataChildren = new Set();
            PClassMapping pcmcmrDataChildren = factory.getGenClassMapping("cmrDataChildren");
            cmrDataChildren.setPClassMapping(pcmcmrDataChildren);
            cmrDataChildren.setListener(new cmrDataChildrenOfMetaDataEntityListener(this));
            try {
                cmrDataChildren.setPBinding(pcmcmrDataChildren.createPBinding());
            } catch (PException e) {
                TraceEjb.interp.log(BasicLevel.ERROR, "Impossible to create a PBinding for the relation cmrDataChildren", e);
                throw new EJBException("Impossible to create a PBinding for the relation cmrDataChildren", e);
            }

            cmrMediaContent = new Set();
            PClassMapping pcmcmrMediaContent = factory.getGenClassMapping("cmrMediaContent");
            cmrMediaContent.setPClassMapping(pcmcmrMediaContent);
            cmrMediaContent.setListener(new cmrMediaContentOfMetaDataEntityListener(this));
            try {
                cmrMediaContent.setPBinding(pcmcmrMediaContent.createPBinding());
            } catch (PException e) {
                TraceEjb.interp.log(BasicLevel.ERROR, "Impossible to create a PBinding for the relation cmrMediaContent", e);
                throw new EJBException("Impossible to create a PBinding for the relation cmrMediaContent", e);
            }


        }

        // The superclass is given the context only after this class's setup is complete.
        super.setEntityContext(ctx);
    }

    public void ejbActivate() {
        // Closes the primary-key window for an instance taken back into use.
        setPkAllowed = false;
        super.ejbActivate();
    }

    /**
     * Binds the binding to the primary key held by the entity switch and reads every field through
     * the pa setters, including the collection names and version-link names.
     */
    public void ejbLoad() {
        Object medium = null;
        PBinding murMapping =
                (PBinding) ejbContext.getEntitySwitch();

        try {
            medium = factory.getConnection(null);

            // Get the content of the bean
            murMapping.bind((PName) (((JEntitySwitch) murMapping).getPrimaryKey()));
            murMapping.read(medium, this, jonasGetCurrentTransaction());

            //set the Collections fields not loaded
            cmrDataParentsloaded = false;
            cmrDataChildrenloaded = false;
            cmrMediaContentloaded = false;

            // The freshly read state matches the store, so nothing is dirty.
            ejbContext.setDirty(false);

        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Jorm could not load bean instance");
            // The log line carries no exception; the innermost cause travels in the EJBException.
            throw new EJBException(getInnerException(e));
        } finally {
            try {
                if (medium != null) {
                    factory.releaseConnection(medium);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
        // The superclass's ejbLoad runs last, so it sees the loaded state.
        super.ejbLoad();
    }

    public void ejbStore() {
        // The superclass runs first, so fields it changes through setters are included in this
        // store.
        super.ejbStore();
        // Nothing is written when neither the dirty flag nor any collection reports a change. A
        // connection is opened at most once, and the primary key is fetched at most once.
        if (ejbContext.isDirty() || cmrDataParents.gcIsModified() || cmrDataChildren.gcIsModified() || cmrMediaContent.gcIsModified()) {
            Object medium = null;
            try {
                PName pk = null;
                // The bean row is written only when a plain field or a version link changed;
                // collection-only changes skip it.
                if (ejbContext.isDirty()) {
                    medium = factory.getConnection(null);
                    PBinding murMapping =
                            (PBinding) ejbContext.getEntitySwitch();
                    pk = (PName) ((JEntitySwitch) murMapping).getPrimaryKey();
                    murMapping.bind(pk);
                    murMapping.write(medium, this);
                    ejbContext.setDirty(false);
                }
                if (cmrDataParents.gcIsModified()) {
                    // A new bean's collection may still have no name; one is exported here with
                    // the primary key as the owner before the write.
                    if (cmrDataParentsPName == null) {
                        if (pk == null) {
                            pk = (PName) ejbContext.getEntitySwitch().getPrimaryKey();
                        }
                        try {
                            cmrDataParentsPName = (PName) ((PNamingContext) factory.getPNameCoder("cmrDataParents")).export(medium, cmrDataParents.gcGetPBinding(), pk);
                        } catch (PExceptionIO pio) {
                            throw pio;
                        } catch (PException e) {
                            throw new PExceptionIO(e, "Impossible to fetch a PName of the 'cmrDataParents' field");
                        }
                    }
                    // Opened here when the bean row itself was clean and so no connection exists
                    // yet.
                    if (medium == null) {
                        medium = factory.getConnection(null);
                    }
                    cmrDataParents.write(cmrDataParentsPName, medium);
                }
                // Same steps as for cmrDataParents: ensure a name, ensure a connection, then write
                // the Set.
                if (cmrDataChildren.gcIsModified()) {
                    if (cmrDataChildrenPName == null) {
                        if (pk == null) {
                            pk = (PName) ejbContext.getEntitySwitch().getPrimaryKey();
                        }
                        try {
                            cmrDataChildrenPName = (PName) ((PNamingContext) factory.getPNameCoder("cmrDataChildren")).export(medium, cmrDataChildren.gcGetPBinding(), pk);
                        } catch (PExceptionIO pio) {
                            throw pio;
                        } catch (PException e) {
                            throw new PExceptionIO(e, "Impossible to fetch a PName of the 'cmrDataChildren' field");
                        }
                    }
                    if (medium == null) {
                        medium = factory.getConnection(null);
                    }
                    cmrDataChildren.write(cmrDataChildrenPName, medium);
                }
                // Same steps for the media content collection.
                if (cmrMediaContent.gcIsModified()) {
                    if (cmrMediaContentPName == null) {
                        if (pk == null) {
                            pk = (PName) ejbContext.getEntitySwitch().getPrimaryKey();
                        }
                        try {
                            cmrMediaContentPName = (PName) ((PNamingContext) factory.getPNameCoder("cmrMediaContent")).export(medium, cmrMediaContent.gcGetPBinding(), pk);
                        } catch (PExceptionIO pio) {
                            throw pio;
                        } catch (PException e) {
                            throw new PExceptionIO(e, "Impossible to fetch a PName of the 'cmrMediaContent' field");
                        }
                    }
                    if (medium == null) {
                        medium = factory.getConnection(null);
                    }
                    cmrMediaContent.write(cmrMediaContentPName, medium);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to store", getInnerException(e));
                // Wraps the original exception; only the log shows the innermost cause.
                throw new EJBException(e);
            } finally {
                try {
                    if (medium != null) {
                        factory.releaseConnection(medium);
                    }
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
                }
            }
        }
    }

    /**
     * Reentry guard: a second call made while relationships are being cleared returns at once. It
     * is reset in finally, so it covers only the clearing phase.
     */
    private boolean ejbRemoveCalled = false;

    public void ejbRemove() throws RemoveException {

        if (ejbRemoveCalled) {
            return;
        }

        ejbRemoveCalled = true;
        try {
            // The superclass is removed first. Each collection is then loaded before it is
            // cleared, so the clear applies to the stored contents and not to an unread Set.
            super.ejbRemove();

            //delete the recip of the cmr fields

            loadGCCmrDataParents();
            cmrDataParents.clear();

            loadGCCmrDataChildren();
            cmrDataChildren.clear();

            // The one-to-one links are cleared on both sides, through the helpers that also update
            // the other bean.
            clearCmrNextVersion();

            clearCmrPreviousVersion();

            loadGCCmrMediaContent();
            cmrMediaContent.clear();

        } finally {
            ejbRemoveCalled = false;
        }
        //delete the pname of the cmr fields
        PBinding murMapping =
                (PBinding) ejbContext.getEntitySwitch();

        Object medium = null;
        try {
            // Removes the bean's own name and writes its final state; then, for each collection,
            // ensures it has a name, binds the collection's binding to it, removes that name and
            // writes the now empty Set.
            medium = factory.getConnection(null);

            // pk is the owner name used to export any collection name still missing.
            PName pk = (PName) (((JEntitySwitch) murMapping).getPrimaryKey());

            // Unexport the bean and write its state
            murMapping.bind((PName) (((JEntitySwitch) murMapping).getPrimaryKey()));
            murMapping.unexport(medium);
            murMapping.write(medium, this);

            if (cmrDataParentsPName == null) {
                cmrDataParentsPName = (PName) ((PNamingContext) factory.getPNameCoder("cmrDataParents")).export(medium, cmrDataParents.gcGetPBinding(), pk);
            }
            PBinding csMapping = (PBinding) cmrDataParents.gcGetPBinding();
            csMapping.bind(cmrDataParentsPName);
            csMapping.unexport(medium);

            cmrDataParents.write(cmrDataParentsPName, medium);

            if (cmrDataChildrenPName == null) {
                cmrDataChildrenPName = (PName) ((PNamingContext) factory.getPNameCoder("cmrDataChildren")).export(medium, cmrDataChildren.gcGetPBinding(), pk);
            }
            csMapping = (PBinding) cmrDataChildren.gcGetPBinding();
            csMapping.bind(cmrDataChildrenPName);
            csMapping.unexport(medium);

            cmrDataChildren.write(cmrDataChildrenPName, medium);

            if (cmrMediaContentPName == null) {
                cmrMediaContentPName = (PName) ((PNamingContext) factory.getPNameCoder("cmrMediaContent")).export(medium, cmrMediaContent.gcGetPBinding(), pk);
            }
            csMapping = (PBinding) cmrMediaContent.gcGetPBinding();
            csMapping.bind(cmrMediaContentPName);
            csMapping.unexport(medium);

            cmrMediaContent.write(cmrMediaContentPName, medium);


            // Cleared so that a later ejbStore doesn't write this removed state again.
            ejbContext.setDirty(false);

        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to remove", getInnerException(e));
            // Only the message is kept in the RemoveException; the innermost cause is logged.
            throw new RemoveException(e.getMessage());
        } finally {
            try {
                if (medium != null) {
                    factory.releaseConnection(medium);
                }
            } catch (Exception e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e);
            }
        }
    }

    /**
     * Runs a query held by the factory with the condition as a string parameter named "?1", and
     * turns each result row into a local object.
     */
    public Collection ejbSelectByPartialString(String condition)
            throws FinderException {
        TupleCollection tmpResults = null;
        Object medium = null;
        try {
            BasicParameterOperand thematicArg = new BasicParameterOperand(PTypeSpace.STRING, "?1", condition);
            medium = factory.getConnection(null);
            // The query is chosen by this identifier held in the factory; it is not built here.
            int queryId = 24;

            tmpResults = (TupleCollection)
                    factory.evaluate(medium, queryId, new ParameterOperand[]{thematicArg});
            ArrayList results = new ArrayList();

            // An empty result gives an empty list. The loop reads the current tuple before
            // advancing, so it relies on a non-empty collection being positioned on its first
            // tuple.
            if (!tmpResults.isEmpty()) {
                do {
                    Tuple tuple = tmpResults.getTuple();
                    // The PName is read from the column at index getSize() of the result metadata;
                    // getPObject turns it into a local object.
                    PName pName = (PName) tuple.getObject(tmpResults.getMetaData().getSize());
                    Object pObj = getPObject(pName, true);
                    results.add(pObj);
                } while (tmpResults.next());
            }
            return results;
        } catch (PException mee) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of the ejbSelect method ejbSelectByPartialString", mee);
            throw new FinderException("An error occured during the evaluation of the ejbSelectByPartialString request:" + mee.getMessage());
        } catch (MedorException mee) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of the ejbSelect method ejbSelectByPartialString", getInnerException(mee));
            throw new FinderException("An error occured during the evaluation of the ejbSelectByPartialString request:" + mee.getMessage());
        } finally {
            // The tuples are closed first and the connection released after; a failure in either
            // is only logged, so the result or the original exception still reaches the caller.
            if (tmpResults != null) {
                try {
                    tmpResults.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the TupleCollection in the finder method ejbSelectByPartialString", e);
                }
            }
            if (medium != null) {
                try {
                    factory.releaseConnection(medium);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }

    /**
     * Returns null for a missing or null-valued name. Otherwise the entity factory is reached
     * through the name's PBinder class mapping, and the object is fetched from the local or remote
     * home; every call in this class passes true.
     */
    private Object getPObject(PName pName, boolean localHome) throws PException {
        if (pName == null || pName.isNull()) {
            return null;
        }

        JEntityFactory factory = (JEntityFactory) ((PBinder) pName.getPNameManager()).getBinderClassMapping();


        if (localHome) {
            return ((PObjectHome) factory.getLocalHome()).getPObject(pName);
        } else {
            return ((PObjectHome) factory.getHome()).getPObject(pName);
        }
    }

    /**
     * Returns this bean as its own memory instance
     */
    public Object getMemoryInstance() {
        // The bean itself holds the state, so it serves as its own memory instance.
        return this;
    }

    /**
     * Unwraps nested PException, MedorException and EJBException causes until one has none.
     * Example: an EJBException caused by a PException with a nested exception E returns E, and an
     * exception of any other type is returned unchanged.
     */
    private static Exception getInnerException(Exception exc) {
        boolean find = false;
        while (!find) {
            if (exc instanceof PException &&
                    ((PException) exc).getNestedException() != null) {
                exc = ((PException) exc).getNestedException();
            } else if (exc instanceof MedorException &&
                    ((MedorException) exc).getNestedException() != null) {
                exc = ((MedorException) exc).getNestedException();
            } else if (exc instanceof EJBException &&
                    ((EJBException) exc).getCausedByException() != null) {
                exc = ((EJBException) exc).getCausedByException();
            } else {
                find = true;
            }
        }
        return exc;
    }

    /**
     * A SystemException is logged and null is returned, so the read that follows gets a null
     * transaction rather than failing.
     */
    private Object jonasGetCurrentTransaction() {
        try {
            return factory.getTransactionManager().
                    getTransaction();
        } catch (SystemException se) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Cannot get the current transaction to do the read:", se);
            return null;
        }
    }

}
