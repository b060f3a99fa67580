package com.ibm.rfidic.utils.messages;

import com.ibm.icu.util.TimeZone;

import java.util.Locale;

/**
 * Stand-in for the core library's per-thread locale and time zone, read by the stand-ins that
 * format messages, dates and numbers and sort. After reset: English and the machine's zone.
 */
public class LocaleContext {
	private static final ThreadLocal<LocaleContext> CURRENT = ThreadLocal.withInitial(LocaleContext::new);

	private Locale locale = Locale.ENGLISH;
	private TimeZone timeZone = TimeZone.getDefault();

	public static LocaleContext current() {
		return CURRENT.get();
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	public void reset() {
		CURRENT.remove();
	}
}
