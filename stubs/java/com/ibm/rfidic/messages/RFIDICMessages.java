package com.ibm.rfidic.messages;

import com.ibm.rfidic.utils.messages.IMessage;
import com.ibm.rfidic.utils.messages.LocaleContext;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Stand-in for the core library's message catalogue: rfidic_messages*.properties in stubs/
 * resources, in English and German, formatted in the locale of LocaleContext.
 */
public class RFIDICMessages {
	private static final List<String> LANGUAGES = Arrays.asList("en", "de");

	public static IMessage getMessage(final int id, final Object... args) {
		final Locale locale = LocaleContext.current().getLocale();
		ResourceBundle bundle = ResourceBundle.getBundle("rfidic_messages", locale,
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
		final String text = new MessageFormat(bundle.getString(String.valueOf(id)), locale).format(args);
		return new IMessage() {
			public String getMessage() {
				return text;
			}

			public String getIdAndMessage() {
				return id + ": " + text;
			}
		};
	}

	/**
	 * The first of the client's locales whose language has a catalogue, English when none has.
	 */
	public static Locale getFirstMatchingSupportedLocale(Enumeration<?> clientLocales) {
		while (clientLocales != null && clientLocales.hasMoreElements()) {
			Locale locale = (Locale) clientLocales.nextElement();
			if (LANGUAGES.contains(locale.getLanguage())) {
				return locale;
			}
		}
		return Locale.ENGLISH;
	}
}
