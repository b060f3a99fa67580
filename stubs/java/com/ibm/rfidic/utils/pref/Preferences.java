package com.ibm.rfidic.utils.pref;

import com.ibm.icu.util.TimeZone;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the core library's user preferences: preferences.properties in stubs/ resources
 * maps a user name to a time zone id.
 */
public class Preferences {
	private static final Properties PREFS = load();

	private final String timeZoneId;

	private Preferences(String timeZoneId) {
		this.timeZoneId = timeZoneId;
	}

	/**
	 * The user's preferences, or null for a null or unknown user.
	 */
	public static Preferences getInstanceFor(String user) {
		String timeZoneId = user == null ? null : PREFS.getProperty(user);
		return timeZoneId == null ? null : new Preferences(timeZoneId);
	}

	private static Properties load() {
		Properties prefs = new Properties();
		try (InputStream in = Preferences.class.getResourceAsStream("/preferences.properties")) {
			prefs.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return prefs;
	}

	/**
	 * The user's time zone, or null when none is set.
	 */
	public TimeZone getTimeZoneObject() {
		return timeZoneId.isEmpty() ? null : TimeZone.getTimeZone(timeZoneId);
	}
}
