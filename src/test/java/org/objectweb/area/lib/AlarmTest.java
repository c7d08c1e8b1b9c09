/*
 * Checks the two alarm kinds against a one-place DefaultArea. DefaultAlarm must write an ALERT
 * line with the resource and the area's text to System.err, which is swapped for a buffer and
 * restored in finally. MailerAlarm must deliver one message to a Wiser SMTP server run inside the
 * test.
 */
package org.objectweb.area.lib;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;
import org.subethamail.wiser.Wiser;
import org.subethamail.wiser.WiserMessage;

class AlarmTest {

    @Test
    void defaultAlarmPrintsTheAlert() {
        DefaultArea area = new DefaultArea("watched", 1, null, null);
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            new DefaultAlarm().alert(area, "resource-1");
        } finally {
            System.setErr(err);
        }
        String text = out.toString();
        assertTrue(text.contains(": ALERT"), text);
        assertTrue(text.contains("on resource resource-1"), text);
        assertTrue(text.contains("entering in " + area), text);
    }

    @Test
    void mailerAlarmSendsTheAlertToTheSmtpServer() throws Exception {
        // A free port is found by opening a ServerSocket on port 0 and closing it; Wiser then
        // listens there and mail.smtp.port points the mailer at it.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Wiser server = Wiser.port(port);
        server.start();
        try {
            System.setProperty("mail.smtp.port", Integer.toString(port));
            DefaultArea area = new DefaultArea("watched", 1, null, null);
            new MailerAlarm("admin@localhost", "localhost").alert(area, "resource-1");
            // The message must have arrived by the time alert returns; the test does not wait.
            assertEquals(1, server.getMessages().size());
            WiserMessage message = server.getMessages().get(0);
            assertEquals("admin@localhost", message.getEnvelopeReceiver());
            String data = new String(message.getData());
            assertTrue(data.contains("Subject: ThreadManagementFramework alert !"), data);
            assertTrue(data.contains("on resource resource-1"), data);
            assertTrue(data.contains("description=watched"), data);
        } finally {
            server.stop();
        }
    }
}
