/*
 * Creates Publisher session objects for local clients. create opens a request context, checks
 * security, asks the factory bf to build the bean and its JSessionSwitch, closes the context, and
 * then returns the switch's local object. createLocalObject builds the local wrapper class for
 * this bean on the same factory.
 */
package org.objectweb.jonas_gen.org.objectweb.jonas.emb.publisher;

import org.objectweb.jonas.emb.publisher.PublisherLocal;
import org.objectweb.jonas.emb.publisher.PublisherLocalHome;
import org.objectweb.jonas_ejb.container.JSessionFactory;
import org.objectweb.jonas_ejb.container.JSessionLocal;
import org.objectweb.jonas_ejb.container.JSessionLocalHome;
import org.objectweb.jonas_ejb.container.JSessionSwitch;
import org.objectweb.jonas_ejb.container.JStatelessFactory;
import org.objectweb.jonas_ejb.container.RequestCtx;
import org.objectweb.jonas_ejb.deployment.api.SessionDesc;
import org.objectweb.jonas_ejb.lib.EJBInvocation;

/**
 * Local Home interface for Enterprise Bean: Publisher
 */

public class JOnASPublisher319718221LocalHome
    extends JSessionLocalHome
    implements PublisherLocalHome
{

    public static final String JONAS_VERSION = "4.6.0";

    /**
     * Constructor
     */
    public JOnASPublisher319718221LocalHome(SessionDesc ejbDesc, JSessionFactory jSF) {
        super(ejbDesc, jSF);
    }
    // Home interface methods

    public org.objectweb.jonas.emb.publisher.PublisherLocal create()
            throws javax.ejb.CreateException {
        // create the ejbInvocation
        EJBInvocation ei = new EJBInvocation();
        ei.methodPermissionSignature = "";
        ei.arguments = new Object[] {};
        // call the container
        RequestCtx ctx = preInvoke(0);
        JSessionSwitch fin = null;
        // Security is checked before the try block, so a failure here does not pass through the
        // catch clauses below.
        checkSecurity(ei);

        try {

            ctx.bmcalled=true;

            // delegate to container the bean creation
            fin = (JSessionSwitch) (
                    (JSessionFactory)  bf).createEJB();

        } catch (javax.ejb.AccessLocalException e) {
            // This catch must come before the EJBException catch because AccessLocalException is a
            // subclass of it; unlike the others it leaves ctx.sysExc unset.
            throw new javax.ejb.EJBException("Security Exception thrown by an enterprise Bean", e);
        }catch (javax.ejb.EJBException e) {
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
            // The context is closed before the local object is fetched, and fin is set only if
            // createEJB returned normally.
            postInvoke(ctx);
        }

        // Get EJBObject
        return (PublisherLocal) fin.getLocal();
    }


    public JSessionLocal createLocalObject() {

        // The factory is cast to JStatelessFactory, so this home expects bf to be a stateless
        // factory.
        return new JOnASPublisher319718221Local((JStatelessFactory) bf);

    }
    
}
