/*
 * Drives the deployment components end to end. An SSH protocol component connects to a local
 * Apache SSHD server, a shell component runs commands over it, and command components built on
 * that shell run plain, parameterised, memorising, unzip, exit, variable, wait and macro commands
 * whose effects are checked in the temporary home. Components are wired through BindingController,
 * each first bound to a logger factory. One shared shell, opened by password at startup, serves
 * most tests and is used only on one dedicated thread. Startup writes the client key and
 * known_hosts and points user.home at the temporary home; teardown restores it.
 */
package org.objectweb.fractal.deployment;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyEncryptionContext;
import org.apache.sshd.common.config.keys.writer.openssh.OpenSSHKeyPairResourceWriter;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.objectweb.fractal.api.NoSuchInterfaceException;
import org.objectweb.fractal.api.control.BindingController;
import org.objectweb.fractal.api.control.IllegalBindingException;
import org.objectweb.fractal.deployment.command.*;
import org.objectweb.fractal.deployment.idMemorizer.IdMemorizerBasic;
import org.objectweb.fractal.deployment.parameter.FcParametersBasic;
import org.objectweb.fractal.deployment.protocol.*;
import org.objectweb.fractal.deployment.shell.FcOscarShell;
import org.objectweb.fractal.deployment.shell.UnixShell2;
import org.objectweb.util.monolog.JulLoggerFactory;
import org.objectweb.util.monolog.api.Loggable;

/**
 * Runs the deployment components against an SSH server on loopback whose shell is tcsh on a
 * pseudo-terminal, started in a temporary home that is also user.home (for known_hosts).
 */
class DeploymentTest {

    /** One thread runs every use of the shared shell: the protocol's piped stream fails once the
     * thread that last read it has ended. A test fails after a minute rather than hang. */
    static final ExecutorService SHELL_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r);
        // Daemon, so a task still running after a timeout does not keep the JVM alive.
        t.setDaemon(true);
        return t;
    });

    static void onShellThread(Callable<Object> body) throws Throwable {
        try {
            // Blocks until the body finishes on the shell thread, or throws TimeoutException after
            // 60 seconds.
            SHELL_THREAD.submit(body).get(60, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Rethrows what the body threw, so assertion failures are reported as themselves
            // rather than wrapped in ExecutionException.
            throw e.getCause();
        }
    }

    static SshServer server;
    static Path home;
    /**
     * Read when the class loads, before startServer changes user.home, so teardown can restore it.
     */
    static String userHome = System.getProperty("user.home");
    static KeyPair clientKey;
    /**
     * The shell opened by password in startServer and reused by most tests.
     */
    static FcOscarShell shell;

    @BeforeAll
    static void startServer() throws Exception {
        home = Files.createTempDirectory("deploy");
        // The prompt must equal the one the shell component is given below; cd moves the new shell
        // into HOME, the temporary home, so relative paths in commands land there.
        Files.writeString(home.resolve(".tcshrc"), "set prompt = \"deploy> \"\ncd\n");
        // The client key for public-key login: its private half is written to id, and its public
        // half is the only key the server accepts.
        clientKey = KeyUtils.generateKeyPair("ssh-rsa", 2048);
        try (OutputStream o = Files.newOutputStream(home.resolve("id"))) {
            OpenSSHKeyPairResourceWriter.INSTANCE.writePrivateKey(clientKey, "", (OpenSSHKeyEncryptionContext) null, o);
        }
        server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Only user deployer with password secret passes password authentication.
        server.setPasswordAuthenticator((u, p, s) -> u.equals("deployer") && p.equals("secret"));
        server.setPublickeyAuthenticator((u, k, s) -> KeyUtils.compareKeys(k, clientKey.getPublic()));
        // script runs tcsh on a pseudo-terminal, quietly and flushing output at once, with its
        // typescript sent to /dev/null; env gives tcsh the temporary HOME, so it reads the .tcshrc
        // written above.
        String cmd = "env HOME=" + home + " script -qfc tcsh /dev/null";
        // The command line is split on spaces into arguments, so the temporary directory path must
        // not contain spaces.
        server.setShellFactory(new ProcessShellFactory(cmd, cmd.split(" ")));
        server.start();
        Files.createDirectories(home.resolve(".ssh"));
        // A non-default port is written as [host]:port in known_hosts; the line holds the server's
        // generated host key so the client accepts the server.
        Files.writeString(home.resolve(".ssh/known_hosts"), "[127.0.0.1]:" + server.getPort() + " "
                + PublicKeyEntry.toString(server.getKeyPairProvider().loadKeys(null).iterator().next().getPublic()) + "\n");
        // The client looks for .ssh/known_hosts under user.home, so it must point at the temporary
        // home before any connection is made.
        System.setProperty("user.home", home.toString());
        shell = shell(protocol("secret", null));
    }

    @AfterAll
    static void stopServer() throws Exception {
        System.setProperty("user.home", userHome);
        server.stop(true);
    }

    /**
     * Binds the logger factory that every component takes, then the given pairs of client
     * interface name and server, in the order given; the macro test relies on that order.
     */
    static <T> T bind(T c, Object... namesAndServers) throws Exception {
        ((BindingController) c).bindFc("logger-factory", new JulLoggerFactory());
        for (int i = 0; i < namesAndServers.length; i += 2) {
            ((BindingController) c).bindFc((String) namesAndServers[i], namesAndServers[i + 1]);
        }
        return c;
    }

    /**
     * Give a password with a null key, or a null password with the path of a private key file.
     */
    static FcSSH_Jsch protocol(String password, String key) throws Exception {
        FcUserBasic user = new FcUserBasic();
        user.setName("deployer");
        user.setPassword(password);
        user.setPrivateKey(key);
        FcInternetHostnameBasic host = new FcInternetHostnameBasic();
        host.setHostname("127.0.0.1");
        FcInternetPortBasic port = new FcInternetPortBasic();
        port.setPort(server.getPort());
        return bind(new FcSSH_Jsch(), "user", user, "hostname", host, "port", port);
    }

    static FcOscarShell shell(Protocol protocol) throws Exception {
        FcOscarShell s = bind(new FcOscarShell(), "protocol", protocol);
        // Must match the prompt set in .tcshrc.
        s.set_prompt("deploy> ");
        return s;
    }

    static FcExecuteCommand command(String cmd) throws Exception {
        FcExecuteCommand c = bind(new FcExecuteCommand(), "shell", shell);
        c.setCmd(cmd);
        return c;
    }

    static FcParametersBasic param(String name, String value) {
        FcParametersBasic p = new FcParametersBasic();
        p.setName(name);
        p.setValue(value);
        return p;
    }

    static String read(String file) throws Exception {
        return Files.readString(home.resolve(file));
    }

    @Test
    void shellsRunCommandsOverSshWithPasswordOrKey() throws Throwable {
        onShellThread(() -> {
            // execute returns only the command's output, unlike the raw UnixShell2 result further
            // on.
            assertEquals("hello", shell.execute("echo hello"));
            // format turns backslashes into slashes and %NAME% into ${NAME}.
            assertEquals("C:/a/${HOME}/b", shell.format("C:\\a\\%HOME%\\b"));

            // A second connection that logs in with the private key file written at startup.
            final Protocol byKey = protocol(null, home.resolve("id").toString());
            assertEquals("key", shell(byKey).execute("echo key"));

            // UnixShell2 (ShellnoPrompt) returns what has arrived, echo and prompt included.
            UnixShell2 noPrompt = new UnixShell2() {
                { protocol = byKey; }
                // The anonymous subclass supplies the members it needs; its execute sends the
                // command and waits instead of reading up to a prompt.
                protected String getLogHeader() { return "UnixShell2"; }
                public void setVariable(String name, String value) { }
                public void unsetVariable(String name) { }
                public String execute(String command) {
                    in = protocol.send(command);
                    // A fixed pause lets the echo, the output and the prompt arrive before
                    // readOutput takes what is there.
                    try { Thread.sleep(1000); } catch (InterruptedException e) { }
                    return readOutput(command);
                }
            };
            assertEquals(List.of("echo raw", "raw", "deploy>"), Arrays.asList(noPrompt.execute("echo raw").split("\\s*\r\n")));
            assertEquals("${X}/y", noPrompt.format("%X%\\y"));
            return null;
        });
    }

    @Test
    void refusedLoginsFailTheSend() throws Exception {
        Protocol wrong = protocol("wrong", null);
        // The server rejects the wrong password, and send fails with a RuntimeException.
        assertThrows(RuntimeException.class, () -> wrong.send("echo x"));
        // promptYesNo answers no to a host that is not in known_hosts
        System.setProperty("user.home", home.resolve(".ssh").toString());
        try {
            Protocol unknownHost = protocol("secret", null);
            assertThrows(RuntimeException.class, () -> unknownHost.send("echo x"));
        } finally {
            // Set back to the temporary home, not the original, as the remaining tests still need
            // its known_hosts.
            System.setProperty("user.home", home.toString());
        }
    }

    @Test
    void executeCommands() throws Throwable {
        onShellThread(() -> {
            // An archive with one entry, zipped.txt, placed in the temporary home for the unzip
            // command.
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(home.resolve("a.zip")))) {
                zip.putNextEntry(new ZipEntry("zipped.txt"));
                zip.write("z\n".getBytes());
            }
            IdMemorizerBasic ids = new IdMemorizerBasic();
            // out must exist before the redirections below write into it.
            command("mkdir -p out").execute();

            // #[dir] is replaced by the value of the parameter named dir; the parameter named
            // other is bound too, though the command does not use it.
            FcExecuteParamCommand withParams = bind(new FcExecuteParamCommand(), "shell", shell,
                    "param1", param("other", "x"), "param2", param("dir", "out"));
            withParams.setCmd("echo hi > #[dir]/hi.txt");
            withParams.execute();
            assertEquals("hi\n", read("out/hi.txt"));

            FcExecuteUnzipCommand unzip = bind(new FcExecuteUnzipCommand(), "shell", shell, "param", param("dir", "out"));
            // Once #[dir] becomes out, a.zip is extracted into out.
            unzip.setCmd("a.zip -d #[dir]");
            unzip.execute();
            assertEquals("z\n", read("out/zipped.txt"));

            // Runs the command and stores its output in ids under the label.
            FcExecuteCommandMem mem = bind(new FcExecuteCommandMem(), "shell", shell, "id", ids);
            mem.setCmd("cat out/hi.txt");
            mem.setLabel("greeting");
            mem.execute();
            // The output is stored as the shell returns it, without the file's trailing newline.
            assertEquals("hi", ids.getId("greeting"));
            FcExecuteCommandId withId = bind(new FcExecuteCommandId(), "shell", shell, "id", ids);
            // #[greeting] is replaced by the value stored under that label.
            withId.setCmd("echo #[greeting] again > out/id.txt");
            withId.execute();
            assertEquals("hi again\n", read("out/id.txt"));

            // exit ends the remote shell; the next command runs in a new one
            mem.setCmd("echo $$");
            mem.execute();
            String pid = ids.getId("greeting");
            bind(new FcExecuteExit(), "shell", shell).execute();
            // The pause gives the session time to close; a different process id then shows that
            // the later command ran in another process.
            Thread.sleep(1000);
            mem.execute();
            assertNotEquals(pid, ids.getId("greeting"));
            return null;
        });
    }

    @Test
    void variablesAreSetThenRestoredOrUnset() throws Throwable {
        onShellThread(() -> {
            FcMyStringBasic beg = new FcMyStringBasic();
            beg.setStg("echo $?");
            FcMyStringBasic end = new FcMyStringBasic();
            end.setStg("");

            FcSetVariableCommand set = bind(new FcSetVariableCommand(), "shell", shell, "echoBeg", beg, "echoEnd", end);
            set.setVarname("DEPLOY_A");
            // The value goes through the shell's format, so C:\x is stored as C:/x.
            set.setValue("C:\\x");
            set.execute();
            // DEPLOY_A had no value before, so nothing is recorded to restore.
            assertNull(set.getBeforInstValue());
            assertEquals("C:/x", shell.execute("echo $DEPLOY_A"));
            bind(new FcUnsetVariableCommand(), "shell", shell, "setVariable", set).execute();
            // In tcsh, $?NAME prints 0 when NAME is not set, so the unset command removed the
            // variable rather than restoring a value.
            assertEquals("0", shell.execute("echo $?DEPLOY_A"));

            shell.setVariable("DEPLOY_B", "old");
            FcSetVariableParamCommand setParam = bind(new FcSetVariableParamCommand(), "shell", shell,
                    "echoBeg", beg, "echoEnd", end, "param", param("var", "DEPLOY_B"));
            // The variable name itself comes through the parameter: #[var] becomes DEPLOY_B.
            setParam.setVarname("#[var]");
            setParam.setValue("new");
            setParam.execute();
            // The earlier value is kept so the unset command below can put it back.
            assertEquals("old", setParam.getBeforInstValue());
            assertEquals("new", shell.execute("echo $DEPLOY_B"));
            bind(new FcUnsetVariableCommand(), "shell", shell, "setVariable", setParam).execute();
            assertEquals("old", shell.execute("echo $DEPLOY_B"));

            FcWaitCommand wait = bind(new FcWaitCommand(), "shell", shell);
            wait.setWait(1);
            long start = System.currentTimeMillis();
            wait.execute();
            // A wait of 1 lasts at least one second by the wall clock, and the shell still answers
            // afterwards.
            assertTrue(System.currentTimeMillis() - start >= 1000);
            assertEquals("ok", shell.execute("echo ok"));
            return null;
        });
    }

    @Test
    void macroCommandRunsEachPhaseInBindingOrder() throws Throwable {
        onShellThread(() -> {
            // install2 is bound before install1 and runs first, so the order is that of binding,
            // not of names; each command appends to the log with >>.
            FcMacroCommand macro = bind(new FcMacroCommand(),
                    "install2", command("echo i2 >> macro.log"), "install1", command("echo i1 >> macro.log"),
                    "start", command("echo s >> macro.log"), "stop", command("echo t >> macro.log"),
                    "uninstall", command("echo u >> macro.log"));
            macro.install();
            // install runs only the two install bindings.
            assertEquals("i2\ni1\n", read("macro.log"));
            macro.start();
            macro.stop();
            macro.uninstall();
            // Each later phase appends only its own command.
            assertEquals("i2\ni1\ns\nt\nu\n", read("macro.log"));
            return null;
        });
    }

    @Test
    void controllersBindLookUpListAndUnbind() throws Exception {
        // Plain servers of the types that the client interfaces take.
        Object ids = new IdMemorizerBasic();
        Object beg = new FcMyStringBasic();
        Object set = new FcSetVariableCommand();
        // component, client interface, a server of its type, whether another type is refused
        Object[][] cases = {
            {new FcExecuteCommand(), "shell", shell, true},
            {new FcExecuteCommandId(), "id", ids, true},
            {new FcExecuteCommandMem(), "id", ids, true},
            {new FcExecuteExit(), "shell", shell, true},
            {new FcExecuteParamCommand(), "param1", beg, false},
            {new FcExecuteUnzipCommand(), "param1", beg, false},
            {new FcMacroCommand(), "stop1", set, false},
            {new FcSetVariableCommand(), "echoBeg", beg, true},
            {new FcSetVariableParamCommand(), "paramX", beg, false},
            {new FcUnsetVariableCommand(), "setVariable", set, true},
            {new FcWaitCommand(), "shell", shell, true},
            {new FcOscarShell(), "protocol", new FcSSH_Jsch(), true},
            {new FcSSH_Jsch(), "port", new FcInternetPortBasic(), true},
        };
        for (Object[] c : cases) {
            // Each component is bound to the logger factory and to the one interface of its case,
            // nothing else.
            BindingController bc = bind((BindingController) c[0], c[1], c[2]);
            String itf = (String) c[1];
            // Binding the logger factory gives the component its logger.
            assertNotNull(((Loggable) bc).getLogger());
            assertSame(c[2], bc.lookupFc(itf));
            // listFc names only the case interface; the logger factory binding is not listed.
            assertEquals(List.of(itf), Arrays.asList(bc.listFc()));
            // Type checks are tested only where the case says another type is refused.
            if ((Boolean) c[3]) {
                assertThrows(IllegalBindingException.class, () -> bc.bindFc(itf, "wrong"), itf);
            }
            // In every case, the logger-factory interface refuses a server of the wrong type.
            assertThrows(IllegalBindingException.class, () -> bc.bindFc("logger-factory", "wrong"));
            // An unknown interface name fails for bind, lookup and unbind alike.
            assertThrows(NoSuchInterfaceException.class, () -> bc.bindFc("nope", c[2]));
            assertThrows(NoSuchInterfaceException.class, () -> bc.lookupFc("nope"));
            assertThrows(NoSuchInterfaceException.class, () -> bc.unbindFc("nope"));
            bc.unbindFc(itf);
            // After unbinding the case interface, listFc is empty.
            assertEquals(0, bc.listFc().length, itf);
        }
    }
}
