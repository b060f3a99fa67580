package com.ibm.rfidic.utils.globalization;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.rfidic.utils.messages.LocaleContext;

import java.time.OffsetDateTime;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the core library's date formatting: a stored ISO 8601 date-time written in the
 * time zone and locale of LocaleContext.
 */
public class DateGlobalizationHelper {

	/**
	 * The date and time with the given patterns; an empty or null pattern takes the locale's
	 * medium style.
	 */
	public static String formatDateTimeStringByUserPreferences(String value, String dateFormat, String timeFormat) {
		Date date = Date.from(OffsetDateTime.parse(value).toInstant());
		Locale locale = LocaleContext.current().getLocale();
		DateFormat dateFmt = isEmpty(dateFormat) ? DateFormat.getDateInstance(DateFormat.MEDIUM, locale)
				: new SimpleDateFormat(dateFormat, locale);
		DateFormat timeFmt = isEmpty(timeFormat) ? DateFormat.getTimeInstance(DateFormat.MEDIUM, locale)
				: new SimpleDateFormat(timeFormat, locale);
		dateFmt.setTimeZone(LocaleContext.current().getTimeZone());
		timeFmt.setTimeZone(LocaleContext.current().getTimeZone());
		return dateFmt.format(date) + " " + timeFmt.format(date);
	}

	private static boolean isEmpty(String pattern) {
		return pattern == null || pattern.isEmpty();
	}
}
