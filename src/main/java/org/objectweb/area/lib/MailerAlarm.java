/*
 * Sends one email per alert, through the SMTP host given at construction, to the single recipient
 * given there, with a fixed sender and subject.
 */
package org.objectweb.area.lib;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.objectweb.area.api.Alarm;
import org.objectweb.area.api.Area;

/**
 * Implementation of interface Alarm using mailer service.
 */
public class MailerAlarm implements Alarm {

	private String to_;
	private String host_;

	/**
	 * @param to
	 * @param host smtp
	 */
	public MailerAlarm(String to, String host) {
		to_ = to;
		host_ = host;
	}

	public void alert(Area area, Object resource) {
		
		String from = "ThreadManagementFramework";

		// getProperties returns the JVM's live property set, so the host is written into the
		// system properties themselves.
		Properties props = System.getProperties();
		props.put("mail.smtp.host", host_);
		Session session = Session.getDefaultInstance(props, null);
		MimeMessage message = new MimeMessage(session);
		try {
			message.setFrom(new InternetAddress(from));
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(to_));
			message.setSubject("ThreadManagementFramework alert !");
			
			// The body holds the alarm's, the resource's and the area's toString output.
			String messageBody = this + ": ALERT" + "\n";
			messageBody += "\ton resource " + resource;
			messageBody += "\tentering in " + area;

			message.setText(messageBody);
			Transport.send(message);
		} catch (AddressException e) {
			e.printStackTrace();
		} catch (MessagingException e) {
			e.printStackTrace();
		}
	}
}
