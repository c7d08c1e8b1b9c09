/*
 * Stores and loads the account entity's three persistent fields (balance, customer, accno) through
 * a JORM binding, adding persistence around the bean logic in the superclass. setEntityContext
 * caches the MedorFactory and the select-for-update flag, and every later method draws a
 * connection from that factory and releases it in a finally block. Setters mark the context dirty.
 * Load, post-create, store and remove clear the dirty flag, and ejbStore writes only while it is
 * set. Creation takes two calls: _ejbCreate fills the fields and exports the key, then
 * ejbPostCreate writes the state. Finders either bind a name and test that it exists, or evaluate
 * numbered factory queries and return PNames.
 */
package org.objectweb.jonas_gen.eb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.ejb.CreateException;
import javax.ejb.DuplicateKeyException;
import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

import jorm.AccountsampleAccessor;
import jorm.AccountsampleState;

import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.JEntitySwitch;
import org.objectweb.jonas_ejb.container.TraceEjb;
import org.objectweb.jonas_ejb.container.jorm.Coder;
import org.objectweb.jonas_ejb.container.jorm.MedorFactory;
import org.objectweb.jonas_ejb.container.jorm.PObjectHome;
import org.objectweb.jonas_ejb.lib.JavaType;
import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PBinding;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionExistingDSI;
import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PExceptionExistingName;
import org.objectweb.jorm.naming.api.PExceptionNaming;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.jorm.naming.api.PNameCoder;
import org.objectweb.jorm.naming.api.PNameGetter;
import org.objectweb.jorm.type.api.PTypeSpace;
import org.objectweb.medor.api.MedorException;
import org.objectweb.medor.expression.lib.BasicParameterOperand;
import org.objectweb.medor.tuple.api.TupleCollection;
import org.objectweb.util.monolog.api.BasicLevel;

public class JOnASAccountImpl21832599253Bean extends AccountsampleState implements PAccessor, AccountsampleAccessor {

    // =========================================================================
    // 
    // Instance Variables 
    // 
    // =========================================================================

    /**
     * current context
     */
    protected JEntityContext ejbContext = null;

    /**
     * the factory in charge of the PObject fetched at first by this bean
     */
    private MedorFactory factory = null;

    /**
     * allows setting the pk fields of the bean during ejbCreate
     */
    private boolean setPkAllowed = false;

    /** Use SELECT FOR UPDATE if server configuration allows */
    private boolean selectForUpdate = false;

    // =========================================================================
    // 
    // Other Methods 
    // 
    // =========================================================================

    /**
     * Encode the name with the right coder
     * @param coderName coder of the supporting system
     * @return response of the encoding
     */
    public PNameGetter encode(String coderName, PName pname) throws PExceptionNaming {
        // Uses the factory cached by setEntityContext, so this only works after a context has been
        // set on the instance.
        PNameCoder coder = factory.getPNameCoder(coderName);

        // A null name is swapped for the coder's own null name, so encodeAbstract is never given
        // null by this method.
        if (pname == null) {
            pname = coder.getNull();
        }
        return ((PNameGetter) coder.encodeAbstract(pname));
    }

    /**
     * Decode the name with the right coder
     */
    public PName decode(String coderName, PNameGetter getter, Object key) throws PExceptionNaming {
        PNameCoder coder = factory.getPNameCoder(coderName);

        // A null getter is not decoded; it maps straight to the coder's null name, and otherwise
        // the key is handed through to decodeAbstract.
        if (getter == null) {
            return coder.getNull();
        } else {
            return coder.decodeAbstract(getter, key);
        }

    }

    // ----------------------------------------------------
    // Get and Set methods for persistent field balance
    // ----------------------------------------------------

    public double getBalance() {
        return paGetBalance();
    }

    public void setBalance(double myParam) {
        // Marking the context dirty before changing the field is what makes ejbStore write this
        // change back; without it, the new value would not be written by ejbStore.
        ejbContext.setDirty(true);
        paSetBalance(myParam);
        return;
    }

    // ----------------------------------------------------
    // Get and Set methods for persistent field customer
    // ----------------------------------------------------

    public String getCustomer() {
        return paGetCustomer();
    }

    public void setCustomer(String myParam) {
        // Same dirty marking as setBalance, so ejbStore will write the new customer value.
        ejbContext.setDirty(true);
        paSetCustomer(myParam);
        return;
    }

    // ----------------------------------------------------
    // Get and Set methods for persistent field accno
    // ----------------------------------------------------

    public int getAccno() {
        return paGetAccno();
    }

    /**
     * The key field is writable only while setPkAllowed is true, which _ejbCreate sets just around
     * super.ejbCreate; any other call throws IllegalStateException.
     */
    public void setAccno(int myParam) {
        // reset the pk if it was not wanted
        if (!setPkAllowed) {
            throw new IllegalStateException("Must not reset a primary key value" + "(paGetAccno() field)");
        }

        ejbContext.setDirty(true);
        paSetAccno(myParam);
        return;
    }

    // ---------------------------------------------------- 
    // "classic ejbPostCreate": writes the new bean state to the store
    // ---------------------------------------------------- 
    public void ejbPostCreate(int accno, String customer, double balance) {

        // Superclass post-create logic runs first, so any field changes it makes are included in
        // the write below.
        super.ejbPostCreate(accno, customer, balance);

        // The entity switch also serves as the JORM binding for this instance, already exported
        // under the new key by _ejbCreate.
        PBinding pb_tmp = (PBinding) ejbContext.getEntitySwitch();
        Object currentConn = null;

        try {
            currentConn = factory.getConnection(null);
            // Writes the whole state and then clears dirty, so a following ejbStore writes again
            // only if a setter has run since.
            pb_tmp.write(currentConn, this);
            ejbContext.setDirty(false);
        } catch (Exception _e_) {
            // Logs and reports the innermost cause found by getInnerException rather than the
            // wrapping exception.
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ", getInnerException(_e_));
            throw new EJBException("Failed to create bean: " + getInnerException(_e_).getMessage());
        } finally {
            // A failure to release is only logged, so it cannot replace an exception already
            // leaving the try block.
            try {
                if (currentConn != null) {
                    factory.releaseConnection(currentConn);
                }
            } catch (Exception e2) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e2);
            }
        }
    }

    // --------------------------------------------------------------------------------
    // "ejbCreate" methods
    // --------------------------------------------------------------------------------
    public PName _ejbCreate(int accno, String customer, double balance) throws CreateException {
        // reinitialize the fields
        paSetBalance(0);
        // The pa setters are used directly so the reset neither marks the context dirty nor trips
        // the primary-key guard in setAccno.
        paSetCustomer(null);
        paSetAccno(0);

        // Opens the only window in which setAccno accepts a value, for the length of the
        // superclass ejbCreate, which sets the key fields.
        setPkAllowed = true;
        super.ejbCreate(accno, customer, balance);
        setPkAllowed = false;

        PBinding pb_tmp = (PBinding) ejbContext.getEntitySwitch();
        Object currentConn = null;

        try {
            currentConn = factory.getConnection(null);
            // Registers the binding under the key object built from the accno just set, which
            // reserves that key in the store.
            pb_tmp.export(currentConn, JavaType.toObject(getAccno()));

            // The name produced by export is returned to the caller as the new instance's
            // identity.
            return pb_tmp.getPName();
        } catch (PExceptionExistingDSI _e_) {
            // There already is an object with this pk:
            // ejbCreate must throw a DuplicateKeyException 
            throw new DuplicateKeyException(_e_.getMessage());
        } catch (PExceptionExistingName _e_) {
            // A clash in the naming layer is reported the same way as an already stored object
            // with this key.
            throw new DuplicateKeyException(_e_.getMessage());
        } catch (PExceptionNaming _e_) {
            // Any other naming failure becomes a CreateException whose message blames key fields
            // left unset by ejbCreate.
            throw new CreateException("The pk fields has not been initialized " + "the ejbCreate method of the bean" + " " + "AccountImpl2");
        } catch (Exception _e_) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to create bean: ", getInnerException(_e_));
            throw new CreateException("Failed to create bean: " + getInnerException(_e_).getMessage());
        } finally {
            try {
                if (currentConn != null) {
                    factory.releaseConnection(currentConn);
                }
            } catch (Exception e2) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e2);
            }
        }
    }

    // --------------------------------------------------------------------------------
    // "Home" find methods
    // --------------------------------------------------------------------------------
    public PName ejbFindByPrimaryKey(Integer pk) throws FinderException {
        PName pname = null;

        // The local home is preferred as the key coder, and the remote home is used only when
        // there is no local home.
        Coder pk_coder = ((Coder) ejbContext.getEntityFactory().getLocalHome());

        if (pk_coder == null) {
            pk_coder = ((Coder) ejbContext.getEntityFactory().getHome());
        }
        Object currentConn = null;
        try {
            // Decode the pk
            pname = pk_coder.decode(pk);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to decode the primary key:" + pk, e);
            throw new FinderException("Failed to decode the primary key:" + pk);
        }
        // The decoded name goes to the PName overload, which does the actual existence check in
        // the store.
        return ejbFindByPrimaryKey(pname);
    }

    /**
     *  This method does the real job of the ejbFindByPrimaryKey
     * @param pname name of the object in medor
     * @return name of the object to return
     */
    public PName ejbFindByPrimaryKey(PName pname) throws FinderException {
        // Binding the switch to the name comes first, so that exist tests the store for this
        // particular key.
        PBinding bdi = (PBinding) ejbContext.getEntitySwitch();
        Object currentConn = null;
        try {
            currentConn = factory.getConnection(null);
            bdi.bind(pname);
            if (bdi.exist(currentConn)) {
                return pname;
            } else {
                // Unbinding on a miss keeps the switch from staying attached to a name with no
                // stored object.
                bdi.unbind();
                throw new ObjectNotFoundException("Object not found in " + "database (ejbFindByPrimaryKey(" + pname + "))");
            }
        } catch (ObjectNotFoundException e) {
            // Rethrown unchanged so the generic handler below does not turn it into a plain
            // FinderException.
            throw e;
        } catch (Exception _e_) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Failed to find bean from database in ejbFindByPrimaryKey" + pname, getInnerException(_e_));
            throw new FinderException("Failed to find bean from database in ejbFindByPrimaryKey");
        } finally {
            try {
                if (currentConn != null) {
                    factory.releaseConnection(currentConn);
                }
            } catch (Exception e2) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e2);
            }
        }
    }

    public PName ejbFindByNumber(int accno) throws FinderException {

        TupleCollection tupleCollection = null;
        Object currentConn = null;
        try {
            // Execute the request with the factory 
            BasicParameterOperand list[] = new BasicParameterOperand[1];
            // Binds accno to the query parameter named ?1 with the int type.
            list[0] = new BasicParameterOperand(PTypeSpace.INT, "?1", accno);
            currentConn = factory.getConnection(null);
            // Evaluates the factory's query selected by index 7 with the one-parameter list.
            tupleCollection = factory.evaluate(currentConn, 7, list);
            
            // if there is no object responded verify the script of the 
            // request 
            if (tupleCollection.isEmpty()) {
                // ObjectNotFoundException is a FinderException, so it passes the two catch clauses
                // below unchanged.
                throw new ObjectNotFoundException("The bean was not found" + " in the support");
            }
            
            // if there is more than one object, throw an exception 
            PName pobject = (PName) tupleCollection.getTuple().getObject(tupleCollection.getMetaData().getSize());
            // Any tuple after the first means the number is not unique, which a single-object
            // finder must reject.
            if (!tupleCollection.isLast()) {
                throw new FinderException("There is more than one object in " + "response to the FindByNumber single-object finder");
            }
            return pobject;
        } catch (PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of " + "the finder method FindByNumber", getInnerException(e));
            throw new FinderException("An error occured during the evaluation " + "of the FindByNumber request:" + e.getMessage());
        } catch (MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of " + "the finder method FindByNumber", getInnerException(e));
            throw new FinderException("An error occured during the evaluation " + "of the FindByNumber request:" + e.getMessage());
        } finally {
            // The tuple collection is closed before the connection it was read through is
            // released; each close failure is only logged.
            if (tupleCollection != null) {
                try {
                    tupleCollection.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the " + "TupleCollection in the finder method FindByNumber", e);
                }
            }
            if (currentConn != null) {
                try {
                    factory.releaseConnection(currentConn);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }

    /**
     * Gathers the result-name column of every tuple of factory query 6 into a list; with no tuples
     * it returns an empty enumeration.
     */
    public Enumeration ejbFindAllAccounts() throws FinderException {
        TupleCollection tupleCollection = null;
        Object currentConn = null;

        try {
            BasicParameterOperand[] list = new BasicParameterOperand[0];
            currentConn = factory.getConnection(null);
            tupleCollection = factory.evaluate(currentConn, 6, list);

            ArrayList ar = new ArrayList();
            // isEmpty is checked first because the do-while reads the current tuple before it ever
            // calls next.
            if (!tupleCollection.isEmpty()) {
                do {
                    // Same column position as in ejbFindByNumber: getSize() of the metadata.
                    ar.add(tupleCollection.getTuple().getObject(tupleCollection.getMetaData().getSize()));
                } while (tupleCollection.next());
            }
            // The list is complete before the finally block closes the collection, so the
            // enumeration is still readable afterwards.
            return Collections.enumeration(ar);
        } catch (PException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindAllAccounts", e);
            throw new FinderException("An error occured during the evaluation " + "of the FindAllAccounts request:" + e.getMessage());
        } catch (MedorException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Problem during the evaluation of FindAllAccounts", e);
            throw new FinderException("An error occured during the evaluation " + "of the FindAllAccounts request:" + e.getMessage());
        } finally {
            if (tupleCollection != null) {
                try {
                    tupleCollection.close();
                } catch (Exception e) {
                    TraceEjb.interp.log(BasicLevel.ERROR, "failed to close the " + "TupleCollection in the finder method FindAllAccounts", e);
                }
            }
            if (currentConn != null) {
                try {
                    factory.releaseConnection(currentConn);
                } catch (Exception e) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "impossible to close a connection", e);
                }
            }
        }
    }

    public void setEntityContext(EntityContext ctx) {
        // A new context always starts with the key guard closed.
        setPkAllowed = false;
        ejbContext = (JEntityContext) ctx;

        // The factory and the select-for-update setting are fetched only on the first context;
        // later contexts on the same instance reuse them.
        if (factory == null) {
            factory = (MedorFactory) ejbContext.getEntityFactory();
            Object connection = null;
            selectForUpdate = factory.getSelectForUpdate();
        }

        // The superclass gets the context only after the persistence fields are in place.
        super.setEntityContext(ctx);
    }

    public void ejbActivate() {
        // Activation closes the key guard again before the superclass runs.
        setPkAllowed = false;
        super.ejbActivate();
    }

    public void ejbLoad() {

        Object currentConn = null;

        PBinding pb = (PBinding) ejbContext.getEntitySwitch();
        try {
            currentConn = factory.getConnection(null);
            // The switch's primary key is the PName of this instance; binding it comes before the
            // read.
            pb.bind((PName) ((JEntitySwitch) pb).getPrimaryKey());
            // Reads under the current transaction, passing null if none could be obtained, and
            // uses SELECT FOR UPDATE when the factory enabled it.
            pb.read(currentConn, this, jonasGetCurrentTransaction(), selectForUpdate);
            // State just read matches the store, so nothing is pending for ejbStore.
            ejbContext.setDirty(false);
        } catch (Exception e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Jorm could not load bean instance");
            // Wraps the innermost cause rather than the JORM wrapper.
            throw new EJBException(getInnerException(e));
        } finally {
            try {
                if (currentConn != null) {
                    factory.releaseConnection(currentConn);
                }
            } catch (Exception _e) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", _e);
            }
        }
        // Superclass ejbLoad runs after the fields are filled, so it sees the loaded values.
        super.ejbLoad();
    }

    public void ejbStore() {
        // Superclass store runs first; any setter it calls marks the context dirty in time for the
        // check below.
        super.ejbStore();

        // When nothing changed, no connection is taken at all.
        if (ejbContext.isDirty()) {
            Object currentConn = null;

            try {
                // Store the bean instance only if one of its fields was modified.
                PBinding bdi = null;

                if (ejbContext.isDirty()) {
                    currentConn = factory.getConnection(null);
                    bdi = (PBinding) ejbContext.getEntitySwitch();
                    bdi.bind((PName) ((JEntitySwitch) bdi).getPrimaryKey());
                    bdi.write(currentConn, this);
                    ejbContext.setDirty(false);
                }
            } catch (Exception _e_) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to store", getInnerException(_e_));
                // Unlike the create and find methods, this wraps the original exception; only the
                // log line uses the inner cause.
                throw new EJBException(_e_);
            } finally {
                try {
                    if (currentConn != null) {
                        factory.releaseConnection(currentConn);
                    }
                } catch (Exception e2) {
                    TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e2);
                }
            }
        }
    }

    /**
     * Set while super.ejbRemove runs, so that a nested ejbRemove call returns at once.
     */
    private boolean ejbRemoveCalled = false;

    /**
     * Removes the bean from the store; protected against recursive calls.
     */
    public void ejbRemove() throws RemoveException {

        // recursion avoidance 
        if (ejbRemoveCalled) {
            return;
        }
        ejbRemoveCalled = true;

        // The flag is cleared even if super.ejbRemove throws; in that case the exception leaves
        // the method before the store is touched.
        try {
            super.ejbRemove();
        } finally {
            ejbRemoveCalled = false;
        }

        PBinding pb = (PBinding) ejbContext.getEntitySwitch();

        Object currentConn = null;
        try {
            currentConn = factory.getConnection(null);
            PName pk = (PName) ((JEntitySwitch) pb).getPrimaryKey();
            pb.bind((PName) ((JEntitySwitch) pb).getPrimaryKey());

            // The name is unexported first, then the state is written through the same connection,
            // both before the connection is released.
            pb.unexport(currentConn);
            pb.write(currentConn, this);

            ejbContext.setDirty(false);
        } catch (Exception _e_) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to remove", getInnerException(_e_));
            // Uses the outer exception's message, not the inner cause's.
            throw new RemoveException(_e_.getMessage());
        } finally {
            try {
                if (currentConn != null) {
                    factory.releaseConnection(currentConn);
                }
            } catch (Exception e2) {
                TraceEjb.logger.log(BasicLevel.ERROR, "Impossible to release connection", e2);
            }
        }
    }

    /** 
     * Gets the PObject named by a PName, or null if the name is null. 
     * @param mainPName PName of the PObject to look up 
     * @param returnLocal if true, the local home is used, otherwise the remote home 
     * @return the PObject found through the selected home 
     * @exception PException if the lookup fails 
     */
    private Object getPObject(PName mainPName, boolean returnLocal) throws PException {
        Object ref = null;
        // if mainPName is null, the returned value is null 
        // if all the attributes of mainPName are null, the returned value is null 
        if ((mainPName == null) || mainPName.isNull())
            return null;
        PBinder pnmgr = (PBinder) mainPName.getPNameManager();

        JEntityFactory factoryMapping = (JEntityFactory) pnmgr.getBinderClassMapping();

        if (returnLocal)
            ref = ((PObjectHome) factoryMapping.getLocalHome()).getPObject(mainPName);
        else
            ref = ((PObjectHome) factoryMapping.getHome()).getPObject(mainPName);
        return ref;
    }

    /**
     * Returns this instance, the same PAccessor that is passed to read and write.
     */
    public Object getMemoryInstance() {
        return this;
    }

    /**
     * Follows nested causes of PException, MedorException and EJBException until it reaches
     * another type or a null cause. For example, a PException wrapping a MedorException that wraps
     * an SQLException yields the SQLException.
     */
    private static Exception getInnerException(Exception exception) {
        boolean finished = false;
        Exception e = exception;
        while (!finished) {
            if (e instanceof PException) {
                if (((PException) e).getNestedException() != null) {
                    e = ((PException) e).getNestedException();
                } else {
                    finished = true;
                }
            } else if (e instanceof MedorException) {
                if (((MedorException) e).getNestedException() != null) {
                    e = ((MedorException) e).getNestedException();
                } else {
                    finished = true;
                }
            } else if (e instanceof EJBException) {
                if (((EJBException) e).getCausedByException() != null) {
                    e = ((EJBException) e).getCausedByException();
                } else {
                    finished = true;
                }
            } else {
                finished = true;
            }
        }
        return e;
    }

    /**
     * Gets the current transaction, or null if it cannot be obtained
     */
    private Object jonasGetCurrentTransaction() {
        // Asks the factory's transaction manager for the current transaction; on SystemException
        // it logs the error and returns null.
        TransactionManager tx = factory.getTransactionManager();
        Object current = null;
        try {
            current = tx.getTransaction();
        } catch (SystemException e) {
            TraceEjb.logger.log(BasicLevel.ERROR, "Cannot get the current transaction to do the read:", e);
        }
        return current;
    }
}
