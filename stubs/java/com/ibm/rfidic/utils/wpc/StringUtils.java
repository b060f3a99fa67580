package com.ibm.rfidic.utils.wpc;

import com.ibm.rfidic.utils.messages.IMessage;

/**
 * Stand-in for the core library's string helpers.
 */
public class StringUtils {

	/**
	 * The message text with &amp; &lt; &gt; &quot; and ' written as entities.
	 */
	public static String escapeUIForHTML(IMessage message) {
		return message.getMessage().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
}
