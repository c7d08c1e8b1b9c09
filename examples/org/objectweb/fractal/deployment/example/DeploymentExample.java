package org.objectweb.fractal.deployment.example;

import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.deployment.command.*;
import org.objectweb.fractal.deployment.idMemorizer.IdMemorizerBasic;
import org.objectweb.fractal.deployment.parameter.FcParametersBasic;
import org.objectweb.fractal.deployment.protocol.*;
import org.objectweb.fractal.deployment.shell.FcOscarShell;
import org.objectweb.util.monolog.JulLoggerFactory;

/**
 * Example: does the component runtime's part for a small deployment over SSH. It creates the
 * component contents, sets their attributes, binds them and runs the top macro command's install,
 * start, stop and uninstall on the account given by the system properties deploy.host (127.0.0.1),
 * deploy.port (22), deploy.user (user.name), deploy.password, deploy.key (a private key file),
 * deploy.prompt ("deploy> ") and deploy.dir (deploy-example, under the account's home). The
 * account's shell must be tcsh, showing that prompt, and its host key must be in known_hosts
 * under user.home.
 */
public class DeploymentExample {

    static Object bind(Object component, Object[] namesAndServers) throws Exception {
        ((BindingController) component).bindFc("logger-factory", new JulLoggerFactory());
        for (int i = 0; i < namesAndServers.length; i += 2) {
            ((BindingController) component).bindFc((String) namesAndServers[i], namesAndServers[i + 1]);
        }
        return component;
    }

    public static void main(String[] args) throws Exception {
        FcUserBasic user = new FcUserBasic();
        user.setName(System.getProperty("deploy.user", System.getProperty("user.name")));
        user.setPassword(System.getProperty("deploy.password", ""));
        user.setPrivateKey(System.getProperty("deploy.key", ""));
        FcInternetHostnameBasic hostname = new FcInternetHostnameBasic();
        hostname.setHostname(System.getProperty("deploy.host", "127.0.0.1"));
        FcInternetPortBasic port = new FcInternetPortBasic();
        port.setPort(Integer.parseInt(System.getProperty("deploy.port", "22")));
        FcSSH_Jsch protocol = new FcSSH_Jsch();
        protocol.setName("ssh");
        bind(protocol, new Object[] {"user", user, "hostname", hostname, "port", port});

        FcOscarShell shell = new FcOscarShell();
        shell.set_prompt(System.getProperty("deploy.prompt", "deploy> "));
        bind(shell, new Object[] {"protocol", protocol});

        FcParametersBasic dir = new FcParametersBasic();
        dir.setName("dir");
        dir.setValue(System.getProperty("deploy.dir", "deploy-example"));
        IdMemorizerBasic ids = new IdMemorizerBasic();
        FcMyStringBasic echoBeg = new FcMyStringBasic();
        echoBeg.setStg("echo $?");
        FcMyStringBasic echoEnd = new FcMyStringBasic();
        echoEnd.setStg("");

        // install: make the folder and write a file in it
        FcExecuteParamCommand mkdir = new FcExecuteParamCommand();
        mkdir.setCmd("mkdir -p #[dir]");
        bind(mkdir, new Object[] {"shell", shell, "param", dir});
        FcExecuteParamCommand write = new FcExecuteParamCommand();
        write.setCmd("echo installed > #[dir]/state.txt");
        bind(write, new Object[] {"shell", shell, "param", dir});

        // start: set DEPLOY_DIR, start a process in the background and memorize its id
        FcSetVariableParamCommand setDir = new FcSetVariableParamCommand();
        setDir.setVarname("DEPLOY_DIR");
        setDir.setValue("#[dir]");
        bind(setDir, new Object[] {"shell", shell, "echoBeg", echoBeg, "echoEnd", echoEnd, "param", dir});
        FcExecuteCommandMem pid = new FcExecuteCommandMem();
        pid.setCmd("sh -c 'sleep 600 < /dev/null > /dev/null 2>&1 & echo $!'");
        pid.setLabel("pid");
        bind(pid, new Object[] {"shell", shell, "id", ids});

        // stop: kill the process by its id and restore DEPLOY_DIR
        FcExecuteCommandId kill = new FcExecuteCommandId();
        kill.setCmd("kill #[pid]");
        bind(kill, new Object[] {"shell", shell, "id", ids});
        FcUnsetVariableCommand unsetDir = new FcUnsetVariableCommand();
        bind(unsetDir, new Object[] {"shell", shell, "setVariable", setDir});

        // uninstall: remove the folder, wait a second and end the shell
        FcExecuteParamCommand remove = new FcExecuteParamCommand();
        remove.setCmd("rm -r #[dir]");
        bind(remove, new Object[] {"shell", shell, "param", dir});
        FcWaitCommand wait = new FcWaitCommand();
        wait.setWait(1);
        bind(wait, new Object[] {"shell", shell});
        FcExecuteExit exit = new FcExecuteExit();
        bind(exit, new Object[] {"shell", shell});

        FcMacroCommand deployment = new FcMacroCommand();
        bind(deployment, new Object[] {"install1", mkdir, "install2", write,
                "start1", setDir, "start2", pid,
                "stop1", kill, "stop2", unsetDir,
                "uninstall1", remove, "uninstall2", wait, "uninstall3", exit});

        deployment.install();
        deployment.start();
        deployment.stop();
        deployment.uninstall();
        System.exit(0);
    }
}
