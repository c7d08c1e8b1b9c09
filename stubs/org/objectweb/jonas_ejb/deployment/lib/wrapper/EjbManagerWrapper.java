/*
 * Stand-in for the host application server's reader of deployment descriptors: reads the
 * META-INF/ejb-jar.xml of an EJB jar and loads each <ejb-class> with the given loader.
 */
package org.objectweb.jonas_ejb.deployment.lib.wrapper;

import java.io.File;
import java.net.URL;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.xml.parsers.DocumentBuilderFactory;

import org.objectweb.jonas_ejb.deployment.api.BeanDesc;
import org.objectweb.jonas_ejb.deployment.api.DeploymentDesc;
import org.objectweb.jonas_lib.deployment.api.DeploymentDescException;
import org.w3c.dom.NodeList;

public class EjbManagerWrapper {

    /**
     * @param url the EJB jar
     * @param ejbClassLoader loads the bean classes
     * @param earClassLoader loader of the enclosing ear, unused here
     */
    public static DeploymentDesc getDeploymentDesc(URL url, ClassLoader ejbClassLoader,
            ClassLoader earClassLoader) throws DeploymentDescException {
        try {
            JarFile jar = new JarFile(new File(url.toURI()));
            try {
                ZipEntry entry = jar.getEntry("META-INF/ejb-jar.xml");
                if (entry == null) {
                    throw new DeploymentDescException("no META-INF/ejb-jar.xml in " + url, null);
                }
                NodeList classes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(jar.getInputStream(entry)).getElementsByTagName("ejb-class");
                BeanDesc[] beans = new BeanDesc[classes.getLength()];
                for (int i = 0; i < beans.length; i++) {
                    String name = classes.item(i).getTextContent().trim();
                    beans[i] = new BeanDesc(ejbClassLoader.loadClass(name));
                }
                return new DeploymentDesc(beans);
            } finally {
                jar.close();
            }
        } catch (DeploymentDescException e) {
            throw e;
        } catch (Exception e) {
            throw new DeploymentDescException("can't read the deployment descriptor of " + url, e);
        }
    }
}
