/*
 * Exposes the MetaDataEntity bean's business operations and relationship accessors to local
 * callers by wrapping each call to the bean instance in container bookkeeping. The business and
 * relationship wrappers call preInvoke for a RequestCtx, fetch the JEntityContext for rCtx.currTx
 * from bs, run checkSecurity on an EJBInvocation, set bmcalled, delegate to the
 * JOnASMetaDataEntity_1453463185Bean instance, and end in postInvoke from a finally block.
 * Failures are stored in rCtx.sysExc before being rethrown as EJBException, so postInvoke runs
 * after sysExc is set. remove differs by checking security first and marking the context removed
 * instead of calling the bean. getPrimaryKey turns the inherited PName key into a primary key
 * through the home's Coder.
 */
package org.objectweb.jonas_gen.javax.emb;

import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.RemoveException;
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
import org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMetaDataEntityCoherenceHelper;
import org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMetaDataEntity_1453463185Bean;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.util.monolog.api.BasicLevel;

/**
 * Local Interface for Entity Bean: MetaDataEntity.
 */
public class JOnASMetaDataEntity_1453463185Local
extends JEntityLocal implements PObject, MetaDataEntityLocal, JOnASMetaDataEntityCoherenceHelper {

    /** Constructor.
     */
    public JOnASMetaDataEntity_1453463185Local(JEntityFactory jef) {
        // call superclass constructor
        super(jef);
    };
    
    /**
     * Read wrapper. It passes 3 to preInvoke and true to getICtx, the same pair that every
     * business getter below uses, including the overloads that take arguments. The empty arguments
     * array tells checkSecurity that the call has no parameters.
     */
    public String getName() {
        // Each call builds a fresh invocation object. It carries the bean instance, the permission
        // signature and the argument values that checkSecurity receives for this one request.
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        ejbinv.arguments = new Object[0];
    
        // preInvoke is called before the try block. If it throws, none of the catch clauses and no
        // postInvoke run for this call. Once rCtx exists, everything else is inside the try, so
        // postInvoke is reached on every path.
        RequestCtx rCtx = preInvoke(3);
        try {
            // The context is looked up on each call from the request's currTx, not cached in a
            // field. The instance is cast to the generated bean class so its concrete methods can
            // be called. A ClassCastException here would be caught below as a RuntimeException and
            // wrapped.
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            // checkSecurity runs after ejbinv.bean is filled in and before any bean method is
            // touched. A caller rejected here never reaches instance.getName(), and whatever the
            // check throws follows the same catch path as bean failures.
            checkSecurity(ejbinv);
            // bmcalled is set only after the security check returns, immediately before the bean
            // method runs. A call rejected by checkSecurity therefore reaches postInvoke without
            // this flag having been set in this method.
            rCtx.bmcalled = true;
    
            // Returning from inside the try still runs the finally block. The bean's value is
            // computed first and postInvoke runs afterwards, before the caller receives it.
            return instance.getName();
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // Runs on normal return and on every exception path, after whichever catch clause has
            // stored the failure in sysExc.
            postInvoke(rCtx);
        }
    }
    /**
     * Write wrapper. It passes 2 to preInvoke, as do addChild, removeChild, setPreviousVersion,
     * addMediaEntity, removeMediaEntity and setXML. The getters, remove and all relationship
     * methods pass 3, so a new method should copy the value used by the group it belongs to.
     */
    public void setName(String arg1) {
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        // The arguments array has one slot per parameter, in declaration order, so checkSecurity
        // sees the actual value being set.
        Object[] arrArguments = new Object[1];
        arrArguments[0] = arg1;
        ejbinv.arguments = arrArguments;
        RequestCtx rCtx = preInvoke(2);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
            // Void delegate with nothing returned. An exception from the bean's setter goes
            // through the same recording and wrapping as in the getters.
            instance.setName(arg1);
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * Returns the bean's primitive long directly. Only the arguments array passed to checkSecurity
     * is built as objects; the return value is not boxed.
     */
    public long getLastModified() {
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        ejbinv.arguments = new Object[0];
    
        RequestCtx rCtx = preInvoke(3);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
    
            return instance.getLastModified();
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * Passes the child local reference to the bean unchanged and also places it in slot 0 for
     * checkSecurity. This wrapper does no relationship bookkeeping of its own; whatever addChild
     * does to the other side happens inside the bean.
     */
    public void addChild(MetaDataEntityLocal arg1) {
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        Object[] arrArguments = new Object[1];
        arrArguments[0] = arg1;
        ejbinv.arguments = arrArguments;
        RequestCtx rCtx = preInvoke(2);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
            instance.addChild(arg1);
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * Mirror of addChild with preInvoke(2). No null check is made here, so a null arg1 is handed
     * to the bean as is.
     */
    public void removeChild(MetaDataEntityLocal arg1) {
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        Object[] arrArguments = new Object[1];
        arrArguments[0] = arg1;
        ejbinv.arguments = arrArguments;
        RequestCtx rCtx = preInvoke(2);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
            instance.removeChild(arg1);
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * Returns the bean's array as is. The wrapper neither copies nor filters it, so callers
     * receive the array object that the bean produced.
     */
    public MetaDataEntityLocal[] getChildren() {
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        ejbinv.arguments = new Object[0];
    
        RequestCtx rCtx = preInvoke(3);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
    
            return instance.getChildren();
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * Single-valued read. A null from the bean is returned unchanged to the caller.
     */
    public MetaDataEntityLocal getNextVersion() {
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        ejbinv.arguments = new Object[0];
    
        RequestCtx rCtx = preInvoke(3);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
    
            return instance.getNextVersion();
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * Array-valued read, the reverse direction of getChildren, using the same preInvoke(3) and
     * getICtx(..., true) pair.
     */
    public MetaDataEntityLocal[] getParents() {
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        ejbinv.arguments = new Object[0];
    
        RequestCtx rCtx = preInvoke(3);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
    
            return instance.getParents();
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * Read counterpart of setPreviousVersion below. Like getNextVersion, it passes through
     * whatever single reference the bean returns.
     */
    public MetaDataEntityLocal getPreviousVersion() {
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        ejbinv.arguments = new Object[0];
    
        RequestCtx rCtx = preInvoke(3);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
    
            return instance.getPreviousVersion();
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * Write wrapper that, like setXML, declares MediaException. It still uses preInvoke(2) and the
     * same security and delegation order as the other setters.
     */
    public void setPreviousVersion(MetaDataEntityLocal arg1) throws javax.emb.MediaException{
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        Object[] arrArguments = new Object[1];
        arrArguments[0] = arg1;
        ejbinv.arguments = arrArguments;
        RequestCtx rCtx = preInvoke(2);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
            // The declared MediaException has no catch clause of its own in this method.
            // postInvoke in the finally block still runs when it is thrown.
            instance.setPreviousVersion(arg1);
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * Links one media entity by handing the MediaEntityLocal to the bean. The reference is also
     * stored in slot 0 of the arguments so checkSecurity can see it.
     */
    public void addMediaEntity(javax.emb.MediaEntityLocal arg1) {
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        Object[] arrArguments = new Object[1];
        arrArguments[0] = arg1;
        ejbinv.arguments = arrArguments;
        RequestCtx rCtx = preInvoke(2);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
            instance.addMediaEntity(arg1);
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * No-argument overload. The two overloads below filter by a MediaFormat or a String, and all
     * three delegate to the matching bean method.
     */
    public javax.emb.MediaEntityLocal[] getMediaEntities() {
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        ejbinv.arguments = new Object[0];
    
        RequestCtx rCtx = preInvoke(3);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
    
            return instance.getMediaEntities();
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * Overload taking a MediaFormat and a flag. It passes 3 to preInvoke like the other reads,
     * even though it has arguments.
     */
    public javax.emb.MediaEntityLocal[] getMediaEntities(javax.emb.MediaFormat arg1, boolean arg2) throws javax.emb.MediaException{
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        Object[] arrArguments = new Object[2];
        arrArguments[0] = arg1;
        // The boolean is boxed with Boolean.valueOf only because the arguments array holds
        // objects. The bean still receives the primitive arg2.
        arrArguments[1] = Boolean.valueOf(arg2);
        ejbinv.arguments = arrArguments;
    
        RequestCtx rCtx = preInvoke(3);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
    
            return instance.getMediaEntities(arg1, arg2);
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * Same shape as the MediaFormat overload but selects by a String. The flag is boxed for
     * checkSecurity and forwarded unchanged to the bean.
     */
    public javax.emb.MediaEntityLocal[] getMediaEntities(String arg1, boolean arg2) throws javax.emb.MediaException{
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        Object[] arrArguments = new Object[2];
        arrArguments[0] = arg1;
        arrArguments[1] = Boolean.valueOf(arg2);
        ejbinv.arguments = arrArguments;
    
        RequestCtx rCtx = preInvoke(3);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
    
            return instance.getMediaEntities(arg1, arg2);
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * Read wrapper declaring MediaException. That exception is not matched by any catch clause
     * here and leaves after postInvoke has run.
     */
    public String getXML() throws javax.emb.MediaException{
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        ejbinv.arguments = new Object[0];
    
        RequestCtx rCtx = preInvoke(3);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
    
            return instance.getXML();
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * Counterpart of addMediaEntity with preInvoke(2). The reference is handed to the bean without
     * any check.
     */
    public void removeMediaEntity(javax.emb.MediaEntityLocal arg1) {
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        Object[] arrArguments = new Object[1];
        arrArguments[0] = arg1;
        ejbinv.arguments = arrArguments;
        RequestCtx rCtx = preInvoke(2);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
            instance.removeMediaEntity(arg1);
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * Two-parameter write. The string goes in slot 0 and the boxed flag in slot 1, matching the
     * order in which the bean's setXML receives them.
     */
    public void setXML(String arg1, boolean arg2) throws javax.emb.MediaException{
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        Object[] arrArguments = new Object[2];
        arrArguments[0] = arg1;
        arrArguments[1] = Boolean.valueOf(arg2);
        ejbinv.arguments = arrArguments;
        RequestCtx rCtx = preInvoke(2);
        try {
            JEntityContext jEntityCtx = bs.getICtx(rCtx.currTx, true);
            JOnASMetaDataEntity_1453463185Bean instance = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = instance;
            checkSecurity(ejbinv);
            rCtx.bmcalled = true;
            instance.setXML(arg1, arg2);
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /** Remove the entity.
     */
    public void remove()
        throws RemoveException
    {
        // Removal calls no bean method. It asks getICtx for the context with false instead of true
        // and marks that context removed.
        org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
        ejbinv.methodPermissionSignature = "";
        ejbinv.arguments = new Object[0];
    
        // Passes 3 to preInvoke like the read wrappers, although this call changes the entity's
        // state.
        RequestCtx rCtx = preInvoke(3);
        try {
            // Security is checked before the context is fetched, and ejbinv.bean is never assigned
            // in this method. The invocation handed to checkSecurity therefore carries only the
            // empty argument array and the signature.
            checkSecurity(ejbinv);
            JEntityContext ejbCtx = bs.getICtx(rCtx.currTx, false);
            rCtx.bmcalled = true;
    
            // The removed mark on the context is the only change this method makes. A
            // RemoveException declared on the method is not thrown by any line shown here.
            ejbCtx.setRemoved();
        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            postInvoke(rCtx);
        }
    }
    /**
     * The inherited key is cast to a PName and converted to the external primary-key form. This is
     * done by casting the local home to Coder and calling encode. Any exception, including a
     * ClassCastException from either cast, is logged at ERROR level through TraceEjb.interp and
     * rethrown as an EJBException with the same message.
     */
    public Object getPrimaryKey() {
        try {
            Coder coder = (Coder) getEJBLocalHome();
            return coder.encode((PName) super.getPrimaryKey());
        } catch (Exception e) {
            TraceEjb.interp.log(BasicLevel.ERROR, "Impossible to translate the PName in Primary key", e);
            throw new EJBException("Impossible to translate the PName in Primary key", e);
        }
    }
    /**
     * Returns the inherited key cast to PName, with no encoding and no try/catch. A key of another
     * type reaches the caller as a ClassCastException, not an EJBException, and this call does not
     * go through preInvoke or postInvoke.
     */
    public PName getPName() {
        return (PName)super.getPrimaryKey();
    }

    //------------------------------ 'CMR' methods

    // coherence access methods
    public Collection jonasGetCmrDataParents() {
        // Relationship getter for the parents side. Unlike the business methods, it calls getICtx
        // with false and never fills in the invocation's arguments or signature. It returns the
        // bean's Collection directly.
        JEntityContext jEntityCtx = null;
        Collection ret = null;
        EJBInvocation ejbinv = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            // The context is fetched before the invocation object is created, the reverse of the
            // business wrappers. checkSecurity still runs only after both exist.
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            ejbinv = new EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            // For relationship calls, the invocation checked here has only its bean set.
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR getter
            return bean.jonasGetCmrDataParents();

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }
    /**
     * Replaces the parents relationship by handing the supplied Collection to the bean. The
     * collection is not inspected or copied here, and a null is passed through.
     */
    public void jonasSetCmrDataParents(Collection parents) {
        JEntityContext jEntityCtx = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR setter
            bean.jonasSetCmrDataParents(parents);

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }
    /**
     * Adds one parent. The parameter type is the coherence helper interface that this class itself
     * implements, so another instance of this wrapper can be passed as the value.
     */
    public void jonasAddCmrDataParents(JOnASMetaDataEntityCoherenceHelper parents) {
        JEntityContext jEntityCtx = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR add method
            bean.jonasAddCmrDataParents(parents);

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }
    /**
     * Counterpart of jonasAddCmrDataParents. It removes the given helper through the bean under
     * the same preInvoke(3) and getICtx(..., false) pattern.
     */
    public void jonasRemoveCmrDataParents(JOnASMetaDataEntityCoherenceHelper parents) {
        JEntityContext jEntityCtx = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR remove method
            bean.jonasRemoveCmrDataParents(parents);

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }

    // coherence access methods
    public Collection jonasGetCmrDataChildren() {
        // Children-side counterpart of jonasGetCmrDataParents. It uses the same getICtx(false) and
        // preInvoke(3) pattern and returns the bean's Collection unchanged.
        JEntityContext jEntityCtx = null;
        Collection ret = null;
        EJBInvocation ejbinv = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            ejbinv = new EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR getter
            return bean.jonasGetCmrDataChildren();

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }
    /**
     * Replaces the children relationship with the given Collection as is, mirroring
     * jonasSetCmrDataParents.
     */
    public void jonasSetCmrDataChildren(Collection children) {
        JEntityContext jEntityCtx = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR setter
            bean.jonasSetCmrDataChildren(children);

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }
    /**
     * Adds one child through the bean. The value type is the metadata coherence helper, which this
     * class implements.
     */
    public void jonasAddCmrDataChildren(JOnASMetaDataEntityCoherenceHelper children) {
        JEntityContext jEntityCtx = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR add method
            bean.jonasAddCmrDataChildren(children);

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }
    /**
     * Removes one child through the bean. Failures are recorded in sysExc before being rethrown,
     * as in every other wrapper.
     */
    public void jonasRemoveCmrDataChildren(JOnASMetaDataEntityCoherenceHelper children) {
        JEntityContext jEntityCtx = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR remove method
            bean.jonasRemoveCmrDataChildren(children);

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }

    // coherence access methods
    public JOnASMetaDataEntityCoherenceHelper jonasGetCmrNextVersion() {
        // Single-valued relationship. It returns one coherence helper instead of a Collection, and
        // unlike parents and children it has only a get and a set, with no add or remove pair.
        JEntityContext jEntityCtx = null;
        Collection ret = null;
        EJBInvocation ejbinv = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            ejbinv = new EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR getter
            return bean.jonasGetCmrNextVersion();

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }
    /**
     * Replaces the next-version link with the given helper. A null is forwarded to the bean
     * without a check.
     */
    public void jonasSetCmrNextVersion(JOnASMetaDataEntityCoherenceHelper nextVersion) {
        JEntityContext jEntityCtx = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR setter
            bean.jonasSetCmrNextVersion(nextVersion);

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }

    // coherence access methods
    public JOnASMetaDataEntityCoherenceHelper jonasGetCmrPreviousVersion() {
        // Single-valued getter for the previous-version link, returning the bean's helper
        // reference unchanged.
        JEntityContext jEntityCtx = null;
        Collection ret = null;
        EJBInvocation ejbinv = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            ejbinv = new EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR getter
            return bean.jonasGetCmrPreviousVersion();

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }
    /**
     * Replaces the previous-version link through the bean. This is separate from the business
     * setPreviousVersion, which passes 2 to preInvoke and true to getICtx.
     */
    public void jonasSetCmrPreviousVersion(JOnASMetaDataEntityCoherenceHelper previousVersion) {
        JEntityContext jEntityCtx = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR setter
            bean.jonasSetCmrPreviousVersion(previousVersion);

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }

    // coherence access methods
    public Collection jonasGetCmrMediaContent() {
        // Getter for the media-content relationship. It returns the bean's Collection under the
        // same relationship pattern as the parents and children getters.
        JEntityContext jEntityCtx = null;
        Collection ret = null;
        EJBInvocation ejbinv = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            ejbinv = new EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR getter
            return bean.jonasGetCmrMediaContent();

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }
    /**
     * Replaces the media-content relationship with the given Collection without inspecting or
     * copying it.
     */
    public void jonasSetCmrMediaContent(Collection mediaContent) {
        JEntityContext jEntityCtx = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR setter
            bean.jonasSetCmrMediaContent(mediaContent);

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }
    /**
     * The value here must implement the media-entity coherence helper interface, not the metadata
     * helper that this class implements. The add is delegated to the bean unchanged.
     */
    public void jonasAddCmrMediaContent(JOnASMediaEntityCoherenceHelper mediaContent) {
        JEntityContext jEntityCtx = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR add method
            bean.jonasAddCmrMediaContent(mediaContent);

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }
    /**
     * Removes one media-content entry through the bean, using the same media-entity helper type as
     * jonasAddCmrMediaContent.
     */
    public void jonasRemoveCmrMediaContent(JOnASMediaEntityCoherenceHelper mediaContent) {
        JEntityContext jEntityCtx = null;
        // 'pre-invoke' infrastructure
        RequestCtx rCtx =
            preInvoke(3);
        try {
            jEntityCtx = (JEntityContext) bs.getICtx(rCtx.currTx, false);

            org.objectweb.jonas_ejb.lib.EJBInvocation ejbinv = new org.objectweb.jonas_ejb.lib.EJBInvocation();
            JOnASMetaDataEntity_1453463185Bean bean = (JOnASMetaDataEntity_1453463185Bean) jEntityCtx.getInstance();
            ejbinv.bean = bean;
            checkSecurity(ejbinv); // check the permission
            rCtx.bmcalled = true;

            // invoke the bean CMR remove method
            bean.jonasRemoveCmrMediaContent(mediaContent);

        } catch (EJBException e) {
            rCtx.sysExc = e;
            throw e;
        } catch (java.lang.RuntimeException e) {
            rCtx.sysExc = e;
            throw new EJBException("RuntimeException thrown by an enterprise Bean", e);
        } catch (java.lang.Error e) {
            rCtx.sysExc = e;
            throw new EJBException("Error thrown by an enterprise Bean" + e);
        } catch (java.rmi.RemoteException exc) {
            rCtx.sysExc = exc;
            throw new EJBException("Remote Exception raised:", exc);
        } finally {
            // post-invoke callback
            postInvoke(rCtx);
        }
    }

}
