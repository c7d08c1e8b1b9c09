/*
 * Runs commands on a remote host through one interactive SSH shell opened with JSch. The first
 * send() call copies the login and host name from the inherited user and hostname settings through
 * start(). connect() then opens a session and a "shell" channel, whose streams become the shared
 * in and out fields. Each later send() reconnects when the session or channel is gone, writes the
 * command line to out and hands back in, from which the caller reads the shell's answer.
 */
package org.objectweb.fractal.deployment.protocol;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JOptionPane;

public class SSH_Jsch extends InternetProtocol {
    // -- State variables --
    protected boolean isStarted = false;

    // -- SSH shell variables --
    String hostname_, login_, password_;

    String current_host;

    protected JSch jsch;

    protected Session session;

    protected Channel channel;

    protected InputStream in;

    protected OutputStream out;

    // Attribute Controller

    protected String name;

    protected String cmd;

    // Interface UserInfo

    public class MyUserInfo implements UserInfo {

        /**
         * Supplies the inherited user's password whenever JSch asks for one.
         */
        public String getPassword() {
            return user.getUserPassword();
        }

        /**
         * Answers no to every yes/no question from JSch, so any choice it offers, such as adding
         * an unknown host key, is declined.
         */
        public boolean promptYesNo(String str) {
            return false;
        }

        public String getPassphrase() {
            return null;
        }

        public boolean promptPassphrase(String message) {
            return true;
        }

        /**
         * Returning true lets JSch go on and call getPassword().
         */
        public boolean promptPassword(String message) {
            return true;
        }

        public void showMessage(String message) {
            JOptionPane.showMessageDialog(null, message);
        }
    }

    protected synchronized void connect() {
        try {
            jsch = new JSch();
            // Host keys are checked against the current user's .ssh/known_hosts file under the
            // home directory.
            jsch.setKnownHosts(System.getProperty("user.home")
                    + java.io.File.separator + ".ssh"
                    + java.io.File.separator + "known_hosts");
            String privatekey = user.getUserPrivateKey();
            // A key file is added only when a non-blank path is set; otherwise no identity is
            // added.
            if (privatekey != null && !privatekey.trim().equals("")) {
                jsch.addIdentity(privatekey);
            }
            session = jsch.getSession(login_, hostname_, port
                    .getInternetPort());
            UserInfo ui = new MyUserInfo();
            session.setUserInfo(ui);
            session.connect();
            channel = session.openChannel("shell");
            // With no streams set, getInputStream() and getOutputStream() below return piped
            // streams: in carries the shell's output and out feeds its input.
            channel.setInputStream(null);
            channel.setOutputStream(null);
            in = channel.getInputStream();
            out = channel.getOutputStream();
            channel.connect();
            try {
                // Pauses three seconds after the channel opens, before send() writes the first
                // command; an interrupt only shortens the pause.
                Thread.sleep(3000);
            } catch (Exception ee) {
            }
        } catch (Exception e) {
            // Any failure is printed, disconnect() leaves session and channel null, and the
            // failure is thrown to send()'s caller.
            System.out.println("" + e);
            disconnect();
            throw new RuntimeException("Connection to " + hostname_ + " failed", e);
        }
    }

    /**
     * Works when session or channel is already null; afterwards both are null, which makes the
     * next send() reconnect.
     */
    protected synchronized void disconnect() {
        if (channel != null) {
            channel.disconnect();
        }
        if (session != null) {
            session.disconnect();
        }
        channel = null;
        session = null;
    }

    protected String getLogHeader() {
        return "SSH";
    }

    /**
     * Returns in even when writing fails; in that case the connection is closed, the next call
     * reconnects and the stream handed back belongs to the old channel.
     */
    public synchronized InputStream send(String command) {
        if (!isStarted) {
            start();
            isStarted = true;
        }
        // A missing or dropped session or channel leads to a full reconnect with a fresh session
        // and channel.
        if (session == null || !(session.isConnected())
                || channel == null || !(channel.isConnected())) {
            System.out
                    .println(" //////////////////////////////////////////////////////////////// ");
            System.out.println("              Connecting to " + hostname_
                    + "...");
            System.out.println("               -> protocol = " + name);
            connect();
            System.out.println("Connection established with " + hostname_
                    + ".");
            System.out
                    .println(" //////////////////////////////////////////////////////////////// ");
            System.out.println(" ");
            // The connection closed at once, so the command is not written and the caller is told.
            if (session == null || !(session.isConnected())
                    || channel == null || !(channel.isConnected())) {
                throw new RuntimeException("Connection to " + hostname_ + " closed");
            }
        }
        System.out.println(" +++ Sending the command: " + command + " to "
                + hostname_);
        try {
            // Each command is terminated with one end of line, so the shell answers with one
            // prompt.
            out.write((command + "\n").getBytes());
            out.flush();
        } catch (Exception e) {
            System.out.println("" + e);
            System.out.println("Sending command failed");
            disconnect();
        }
        return in;
    }

    // -- Implementation of interface Component
    public void install() {
    }

    /**
     * Reads the login and host name that connect() uses, so it must run before connect(), as
     * send() ensures.
     */
    public void start() {
        login_ = user.getUserName();
        hostname_ = hostname.getInternetHostname();
    }

    public void stop() {
    }

    public void uninstall() {
    }
}
