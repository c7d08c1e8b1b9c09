package org.objectweb.area.jonas.example.bean;

import org.objectweb.area.jonas.example.AreaServiceExample;

/**
 * Bean class of the example's EJB jar. The threads it creates are in the area of its package.
 */
public class HelloBean {

    public Thread startWorker() {
        Thread worker = new AreaServiceExample.Worker();
        worker.start();
        return worker;
    }
}
