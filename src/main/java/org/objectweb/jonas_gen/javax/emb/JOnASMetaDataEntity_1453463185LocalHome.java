/*
 * Acts as the local home of a metadata entity bean: each public home method packs its arguments
 * into an EJBInvocation, opens a request context with preInvoke, takes a context and bean instance
 * from the factory bf, checks security, delegates to the bean and then calls postInvoke in its
 * finally block. Failures are stored in rctx.sysExc and reach the caller as EJBException. create
 * and findByPrimaryKey attach the context to an entity switch and return that switch's local
 * object, while the three home business methods only borrow an instance and release it. decode and
 * encode convert between string keys and PName through the factory's binder, and getPObject turns
 * a PName back into its local object.
 */
package org.objectweb.jonas_gen.javax.emb;

import javax.ejb.AccessLocalException;
import javax.emb.MetaDataEntityLocalHome;

import org.objectweb.jonas_ejb.container.JEntityContext;
import org.objectweb.jonas_ejb.container.JEntityFactory;
import org.objectweb.jonas_ejb.container.JEntityLocal;
import org.objectweb.jonas_ejb.container.JEntityLocalHome;
import org.objectweb.jonas_ejb.container.JEntitySwitch;
import org.objectweb.jonas_ejb.container.RequestCtx;
import org.objectweb.jonas_ejb.container.jorm.Coder;
import org.objectweb.jonas_ejb.container.jorm.PObject;
import org.objectweb.jonas_ejb.container.jorm.PObjectHome;
import org.objectweb.jonas_ejb.deployment.api.EntityDesc;
import org.objectweb.jonas_ejb.lib.EJBInvocation;
import org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMetaDataEntity_1453463185Bean;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.naming.api.PName;

/**
 * Implementing Coder and PObjectHome lets the persistence layer call decode, encode and getPObject
 * on this home, alongside the MetaDataEntityLocalHome methods that clients use.
 */
public class JOnASMetaDataEntity_1453463185LocalHome extends JEntityLocalHome implements Coder, PObjectHome, MetaDataEntityLocalHome {

  public static final String JONAS_VERSION = "4.6.0";


  public JOnASMetaDataEntity_1453463185LocalHome(EntityDesc entityDesc, JEntityFactory bf) {

    super(entityDesc, bf);
  }


  /**
   * Creates a new entity: a fresh switch is attached to a context, the bean creates its identity,
   * the identity is rebound in bf, post-create runs, and the context is bound to the current
   * transaction before the switch's local object is returned.
   */
  public javax.emb.MetaDataEntityLocal create()
    throws javax.ejb.CreateException {

    // The invocation only carries the bean and its empty argument list into checkSecurity.
    EJBInvocation invoc = new EJBInvocation();
    invoc.methodPermissionSignature = "";
    Object[] _args = new Object[0];
    invoc.arguments = _args;

    RequestCtx rctx = preInvoke(3);
    PName _ctxnamePN = null;
    JEntityFactory bf = (JEntityFactory) this.bf;
    JEntityContext eCtx = null;
    boolean newel = false;
    JEntitySwitch es;
    org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMetaDataEntity_1453463185Bean bean = null;

    try {
      // The switch is attached to the context before _ejbCreate, so the PName it returns can be
      // rebound against this switch and context.
      es = bf.getJEntitySwitch();
      eCtx = bf.getJContext(es);
      eCtx.setEntitySwitch(es);
      bean = (JOnASMetaDataEntity_1453463185Bean) eCtx.getInstance();
      invoc.bean = bean;
      checkSecurity(invoc);
      rctx.bmcalled = true;
      // _ejbCreate returns the PName that identifies the new entity; the same name is used for
      // rebinding and, on failure, for removal.
      _ctxnamePN = bean._ejbCreate();
      eCtx.setState(2);
            // bind/rebind bean so it can be found by create
            boolean redo = bf.rebindEJB(rctx.currTx, eCtx, _ctxnamePN);
            // call postCreate anyway! - if it fails and ejb was new,
            // we have to remove it again from the entity manager
            try {
                bean.ejbPostCreate();
            }
            catch (javax.ejb.EJBException e) {
                // When rebindEJB reported false, the entry is left in place and only the exception
                // is rethrown.
                if (redo) {
                    bf.removeEJB(_ctxnamePN);
                }
                throw e; // re-throw again
            }
			// bindICtx must come after ejbPostCreate succeeds; if post-create throws, newel stays
			// false and the finally block hands the context back to bf.
			es.bindICtx(rctx.currTx, eCtx);
			newel = true; // if this won't be true, we must release the EJB
			eCtx.setNewInstance();
      }
    catch (AccessLocalException e) {
        // A security refusal from checkSecurity is wrapped directly, without being recorded in
        // rctx.sysExc as the other branches do.
        throw new javax.ejb.EJBException("Security Exception thrown by an enterprise Bean", e);
    } catch (javax.ejb.EJBException e) {
        rctx.sysExc = e;
        throw e; // re-throw again
    } catch (RuntimeException e) {
        rctx.sysExc = e;
        throw new javax.ejb.EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
	rctx.sysExc = e;
        throw new javax.ejb.EJBException("Error thrown by an enterprise Bean" + e);

    } catch (java.rmi.RemoteException e) {
            rctx.sysExc = e;
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
    } finally {
            // Until newel is set, the context belongs to this call and is released here; after a
            // successful bind it belongs to the switch and must not be released.
            if (!newel && eCtx != null) {
                // remove entry from internal context/entitySwitch cache
                bf.releaseJContext(eCtx);
            }
            postInvoke(rctx);

    }//finally

    // Reached only on success, because every catch branch throws; es is then the switch that was
    // bound above.
    return (javax.emb.MetaDataEntityLocal) es.getLocal();
  }


  /**
   * Home business method: a context not attached to any switch supplies a bean instance, which
   * only runs ejbHomeQuery and is then released.
   */
  public java.util.Collection query(java.lang.String query, java.lang.String queryLanguage, java.util.Map options)
    throws javax.ejb.FinderException, javax.emb.MediaException {

    EJBInvocation invoc = new EJBInvocation();
    invoc.methodPermissionSignature = "";
    Object[] _args = new Object[3];
    _args[0] = query;
    _args[1] = queryLanguage;
    _args[2] = options;
    invoc.arguments = _args;

    RequestCtx rctx = preInvoke(3);
    org.objectweb.jonas_ejb.container.JEntityFactory bf = (org.objectweb.jonas_ejb.container.JEntityFactory) this.bf;
    org.objectweb.jonas_ejb.container.JEntityContext eCtx = null;
    org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMetaDataEntity_1453463185Bean bean = null;
    java.util.Collection returnEJB = null;

    try {
      eCtx = bf.getJContext(null);
      bean = (org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMetaDataEntity_1453463185Bean) eCtx.getInstance();
      invoc.bean = bean;
      checkSecurity(invoc);
      rctx.bmcalled = true;
      returnEJB = bean.ejbHomeQuery(query, queryLanguage, options);
      // The return value leaves only after the finally block has released the context and called
      // postInvoke.
      return returnEJB;

    } catch (javax.ejb.EJBException e) {
        rctx.sysExc = e;
        throw e; // re-throw again
    } catch (RuntimeException e) {
        rctx.sysExc = e;
        throw new javax.ejb.EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
	rctx.sysExc = e;
        throw new javax.ejb.EJBException("Error thrown by an enterprise Bean" + e);

    } catch (java.rmi.RemoteException e) {
            rctx.sysExc = e;
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
    } finally {
            if (eCtx != null) {
                // remove entry from internal context/entitySwitch cache
                bf.releaseJContext(eCtx);
            }

            postInvoke(rctx);

    }//finally

 }


  /**
   * Finds an entity by its string key, reusing a switch already known to bf for that name and
   * otherwise running the bean's finder before binding the context to the current transaction.
   */
  public javax.emb.MetaDataEntityLocal findByPrimaryKey(java.lang.String primaryKey)
    throws javax.ejb.FinderException {

    EJBInvocation invoc = new EJBInvocation();
    invoc.methodPermissionSignature = "";
    Object[] _args = new Object[1];
    _args[0] = primaryKey;
    invoc.arguments = _args;

    RequestCtx rctx = preInvoke(3);
    PName _ctxnamePN = null;
    JEntityFactory bf = (JEntityFactory) this.bf;
    JEntityContext eCtx = null;
    boolean binded=false;
    JEntitySwitch es;
    org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMetaDataEntity_1453463185Bean bean = null;

    try {
      eCtx = bf.getJContext(null);
      bean = (org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMetaDataEntity_1453463185Bean) eCtx.getInstance();
      invoc.bean = bean;
      checkSecurity(invoc);
      es = bf.getJEntitySwitch();
      eCtx.setEntitySwitch(es);
      // The context is in state 4 while the key is decoded and moves to state 2 only after decode
      // succeeds; a PException from decode is wrapped as "decoding PK failed".
      eCtx.setState(4);
      rctx.bmcalled = true;
      // decode maps a null key to the binder's null name and any other key to the name decoded
      // from its string form.
      _ctxnamePN = decode(primaryKey);

      eCtx.setState(2);

      // if entity is already in current transaction
      // use it instead of loading a new one again.
      JEntitySwitch es2 = bf.existEJB(_ctxnamePN, es);
            // Example: a key whose name bf already holds gives es2, the freshly created switch is
            // dropped in favour of es2, and the finder is skipped.
            if (es2 != null) {
                es = es2;
                eCtx.setEntitySwitch(es);
			} else {

                try {
                    // call finder within try block, to be able to remove not existing entity again
                    _ctxnamePN = bean.ejbFindByPrimaryKey(primaryKey);
                }
                catch (javax.ejb.FinderException e) {
                    bf.removeEJB(_ctxnamePN);  // maybe ejb is already in ediManager
                    throw e;
                }

            }

			// binded reflects whether tryBindICtx attached the context; when it is false the
			// finally block releases the context, yet the local object of es is still returned.
			binded = es.tryBindICtx(rctx.currTx,eCtx, true);


    } catch (javax.ejb.EJBException e) {
        rctx.sysExc = e;
        throw e; // re-throw again
    } catch (RuntimeException e) {
        rctx.sysExc = e;
        throw new javax.ejb.EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
	rctx.sysExc = e;
        throw new javax.ejb.EJBException("Error thrown by an enterprise Bean" + e);

    } catch (java.rmi.RemoteException e) {
            rctx.sysExc = e;
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
    } catch( PException e ) {
          rctx.sysExc = e;
          throw new javax.ejb.EJBException("decoding PK failed",e);
    } finally {
            if (!binded && eCtx != null) {
                // remove entry from internal context/entitySwitch cache
                bf.releaseJContext(eCtx);
            }
          postInvoke( rctx );
    }//finally

    return (javax.emb.MetaDataEntityLocal) es.getLocal();
}


  /**
   * Same borrowed-instance pattern as query, delegating to ejbHomeRetrieveSupportedOptions with
   * the given language.
   */
  public java.lang.String[] retrieveSupportedOptions(java.lang.String queryLanguage)
    throws javax.emb.MediaException {

    EJBInvocation invoc = new EJBInvocation();
    invoc.methodPermissionSignature = "";
    Object[] _args = new Object[1];
    _args[0] = queryLanguage;
    invoc.arguments = _args;

    RequestCtx rctx = preInvoke(3);
    org.objectweb.jonas_ejb.container.JEntityFactory bf = (org.objectweb.jonas_ejb.container.JEntityFactory) this.bf;
    org.objectweb.jonas_ejb.container.JEntityContext eCtx = null;
    org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMetaDataEntity_1453463185Bean bean = null;
    java.lang.String[] returnEJB = null;

    try {
      eCtx = bf.getJContext(null);
      bean = (org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMetaDataEntity_1453463185Bean) eCtx.getInstance();
      invoc.bean = bean;
      checkSecurity(invoc);
      rctx.bmcalled = true;
      returnEJB = bean.ejbHomeRetrieveSupportedOptions(queryLanguage);
      return returnEJB;

    } catch (javax.ejb.EJBException e) {
        rctx.sysExc = e;
        throw e; // re-throw again
    } catch (RuntimeException e) {
        rctx.sysExc = e;
        throw new javax.ejb.EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
	rctx.sysExc = e;
        throw new javax.ejb.EJBException("Error thrown by an enterprise Bean" + e);

    } catch (java.rmi.RemoteException e) {
            rctx.sysExc = e;
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
    } finally {
            if (eCtx != null) {
                // remove entry from internal context/entitySwitch cache
                bf.releaseJContext(eCtx);
            }

            postInvoke(rctx);

    }//finally

 }


  /**
   * Same borrowed-instance pattern, delegating to ejbHomeRetrieveSupportedQueryLanguages; it
   * declares no checked exceptions, so every failure reaches the caller as EJBException.
   */
  public java.lang.String[] retrieveSupportedQueryLanguages() {

    EJBInvocation invoc = new EJBInvocation();
    invoc.methodPermissionSignature = "";
    Object[] _args = new Object[0];
    invoc.arguments = _args;

    RequestCtx rctx = preInvoke(3);
    org.objectweb.jonas_ejb.container.JEntityFactory bf = (org.objectweb.jonas_ejb.container.JEntityFactory) this.bf;
    org.objectweb.jonas_ejb.container.JEntityContext eCtx = null;
    org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMetaDataEntity_1453463185Bean bean = null;
    java.lang.String[] returnEJB = null;

    try {
      eCtx = bf.getJContext(null);
      bean = (org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMetaDataEntity_1453463185Bean) eCtx.getInstance();
      invoc.bean = bean;
      checkSecurity(invoc);
      rctx.bmcalled = true;
      returnEJB = bean.ejbHomeRetrieveSupportedQueryLanguages();
      return returnEJB;

    } catch (javax.ejb.EJBException e) {
        rctx.sysExc = e;
        throw e; // re-throw again
    } catch (RuntimeException e) {
        rctx.sysExc = e;
        throw new javax.ejb.EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
	rctx.sysExc = e;
        throw new javax.ejb.EJBException("Error thrown by an enterprise Bean" + e);

    } catch (java.rmi.RemoteException e) {
            rctx.sysExc = e;
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
    } finally {
            if (eCtx != null) {
                // remove entry from internal context/entitySwitch cache
                bf.releaseJContext(eCtx);
            }

            postInvoke(rctx);

    }//finally

 }


  /**
   * Removes an entity by key: it decodes the key, looks up its switch in bf, confirms existence
   * through the bean's finder, takes the transaction's context from the switch and marks it
   * removed.
   */
  public void remove(Object pk)
    throws javax.ejb.RemoveException, javax.ejb.EJBException {

    EJBInvocation invoc = new EJBInvocation();
    invoc.methodPermissionSignature = "";
    Object[] _args = new Object[1];
    _args[0] = pk;
    invoc.arguments = _args;

    RequestCtx rctx = preInvoke(3);
    org.objectweb.jonas_ejb.container.JEntityFactory bf = (org.objectweb.jonas_ejb.container.JEntityFactory) this.bf;
    org.objectweb.jonas_ejb.container.JEntityContext eCtx = null;
    boolean binded=false;
    org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMetaDataEntity_1453463185Bean bean = null;

    try {

      // activate dummy FinderException
      bf.dummyFinderException(true);
      eCtx = bf.getJContext(null);
      bean = (org.objectweb.jonas_gen.org.objectweb.jonas.emb.meb.JOnASMetaDataEntity_1453463185Bean) eCtx.getInstance();
      invoc.bean = bean;
      checkSecurity(invoc);
      // The key is cast to String first, so a key of any other type throws ClassCastException,
      // which the RuntimeException branch wraps.
      PName pkPN = decode((String) pk);

      // check if entity bean exists in cache (ediManager)
      JEntitySwitch es = bf.getEJB(pkPN);
      // set entity switch to context
      eCtx.setEntitySwitch(es);
      // first check if entity does exists
      // otherwise we have to throw an FinderException
      bean.ejbFindByPrimaryKey(pkPN);
      // set removed
      eCtx = es.getICtx(rctx.currTx, eCtx);
        // From here on the context comes from the switch, so binded prevents the finally block
        // from releasing it; bmcalled is set only once the entity is known to exist.
        binded = true;
        rctx.bmcalled = true;
      // Only the context is flagged here; this method performs no further deletion itself.
      eCtx.setRemoved();
      return;

    } catch (javax.ejb.EJBException e) {
        rctx.sysExc = e;
        throw e; // re-throw again
    } catch (RuntimeException e) {
        rctx.sysExc = e;
        throw new javax.ejb.EJBException("RuntimeException thrown by an enterprise Bean", e);
    } catch (Error e) {
	rctx.sysExc = e;
        throw new javax.ejb.EJBException("Error thrown by an enterprise Bean" + e);

    } catch (java.rmi.RemoteException e) {
            rctx.sysExc = e;
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
    } catch (org.objectweb.jorm.api.PException e) {
            rctx.sysExc = e;
            throw new javax.ejb.EJBException("JORM PException thrown", e);
    } catch (javax.ejb.FinderException e) {
            rctx.sysExc = e;
			throw new javax.ejb.EJBException(e.toString());
	} finally {
            // When the lookup or finder fails, the borrowed context is released here.
            if (!binded && eCtx != null) {
                // remove entry from internal context/entitySwitch cache
                bf.releaseJContext(eCtx);
            }
            postInvoke(rctx);
    }//finally

}


  /**
   * create a new instance of this EJB Object
   */
  public JEntityLocal createLocalObject() {
    // Each call wraps the same factory in a new local object.
    return new JOnASMetaDataEntity_1453463185Local((JEntityFactory) this.bf);
  }


      /**
       * A null key yields the binder's null name; any other key must be a String, because it is
       * cast before decoding.
       */
      public PName decode(Object pk) throws PException,UnsupportedOperationException {
          if (pk==null) {
              return ((PClassMapping) bf).getPBinder().getNull();
          } else {
              return ((PClassMapping) bf).getPBinder().decodeString((String)pk);
          }
      }

      /**
       * Inverse of decode: both a null reference and a name that reports isNull encode to null, so
       * a null key survives decode followed by encode.
       */
      public Object encode(PName pn) throws PException,UnsupportedOperationException {
          if (pn==null || pn.isNull()) {
              return null;
          } else {
              return ((PClassMapping) bf).getPBinder().encodeString(pn);
          }
      }

/**
 * Resolves a persistent name to the switch bf holds for it and returns that switch's local object
 * as a PObject.
 */
public PObject getPObject(PName pn) {

                        JEntitySwitch es = ((JEntityFactory) bf).getEJB(pn);

                        return (PObject) es.getLocal();
}


};
