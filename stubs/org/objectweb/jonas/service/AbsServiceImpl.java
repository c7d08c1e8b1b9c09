/*
 * Stand-in for the host application server's base class of services: the lifecycle that hands
 * doInit the service's Context, then calls doStart.
 */
package org.objectweb.jonas.service;

import javax.naming.Context;

public abstract class AbsServiceImpl {

    public void init(Context ctx) throws ServiceException {
        doInit(ctx);
    }

    public void start() throws ServiceException {
        doStart();
    }

    protected abstract void doInit(Context ctx) throws ServiceException;

    protected abstract void doStart() throws ServiceException;
}
