/*
 * Routes local calls to the Publisher bean through the container. Each method packs its arguments
 * into an EJBInvocation, opens a request context with preInvoke(3), checks security and marks
 * bmcalled before doing the work, and always closes the context with postInvoke in finally. An
 * EJBException is recorded in ctx.sysExc and rethrown unchanged, while a RuntimeException, Error
 * or RemoteException is recorded and rethrown wrapped in a new EJBException.
 */
package org.objectweb.jonas_gen.org.objectweb.jonas.emb.publisher;

import org.objectweb.jonas.emb.publisher.PublisherBean;
import org.objectweb.jonas.emb.publisher.PublisherLocal;
import org.objectweb.jonas_ejb.container.JSessionContext;
import org.objectweb.jonas_ejb.container.JSessionFactory;
import org.objectweb.jonas_ejb.container.JSessionLocal;
import org.objectweb.jonas_ejb.container.RequestCtx;
import org.objectweb.jonas_ejb.lib.EJBInvocation;

/**
 * Local object for Enterprise Bean: Publisher
 */

public class JOnASPublisher319718221Local
        extends JSessionLocal
     implements PublisherLocal
{

   /**
    * Constructor
    */

   public JOnASPublisher319718221Local(JSessionFactory f) {
      super(f);
   }


   // Local interface methods

   public java.net.URL publish(javax.emb.Media media, byte jonasFlag, javax.emb.ProtocolConstraints jonasQoS )
      throws javax.emb.MediaException, NullPointerException, IllegalArgumentException 
   {
      EJBInvocation ei = new EJBInvocation();
      ei.methodPermissionSignature = "";
      // The byte flag is boxed as a Byte so it can sit in the Object argument array beside the
      // other arguments.
      ei.arguments = new Object[] {media, new Byte(jonasFlag), jonasQoS };

      // call the container
      RequestCtx ctx = preInvoke(3);
      try {

         // The instance context is fetched for the caller's current transaction, and the bean
         // instance comes from it.
         JSessionContext iCtx     = (JSessionContext) bs.getICtx(ctx.currTx);
         PublisherBean bean = (PublisherBean) iCtx.getInstance();
         ei.bean = (Object) bean;
         // Here security is checked after ei.bean is set, so the check sees the target instance;
         // remove checks before it looks up any instance.
         checkSecurity(ei);
         ctx.bmcalled=true;


         return bean.publish( media, jonasFlag, jonasQoS );

      } catch (javax.ejb.EJBException e) {
            ctx.sysExc=e;    
            throw e;
      } catch (RuntimeException e) {
            ctx.sysExc=e;    
            // The original exception is kept as the cause of the wrapper.
            throw new javax.ejb.EJBException("RuntimeException thrown by an enterprise Bean", e);
      } catch (Error e) {
         ctx.sysExc=e;
         // Unlike the other wrappers, the Error is only appended to the message text and is not
         // chained as a cause.
         throw new javax.ejb.EJBException("Error thrown by an enterprise Bean"+e);
      } catch (java.rmi.RemoteException e) {
            ctx.sysExc=e;    
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
      } finally {
         postInvoke(ctx);
      }

   }


   public void remove()throws javax.ejb.RemoveException {
      // create the ejbInvocation
      EJBInvocation ei = new EJBInvocation();
      ei.methodPermissionSignature = "";
      ei.arguments = new Object[] {};
      // call the container
      RequestCtx ctx = preInvoke(3);
      try {
         checkSecurity(ei);

         JSessionContext iCtx     = (JSessionContext) bs.getICtx(ctx.currTx);

         ctx.bmcalled=true;
         
         // Remove never calls into the bean; it only marks the instance context as removed, within
         // the same preInvoke/postInvoke bracket.
         iCtx.setRemoved();

      } catch (javax.ejb.EJBException e) {
            ctx.sysExc=e;    
            throw e;
      } catch (RuntimeException e) {
            ctx.sysExc=e;    
            throw new javax.ejb.EJBException("RuntimeException thrown by an enterprise Bean", e);
      } catch (Error e) {
         ctx.sysExc=e;
         throw new javax.ejb.EJBException("Error thrown by an enterprise Bean"+e);
      } catch (java.rmi.RemoteException e) {
            ctx.sysExc=e;    
            throw new javax.ejb.EJBException("Remote Exception raised:", e);
      } finally {
         postInvoke(ctx);
      }
   }


}
