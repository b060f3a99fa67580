/*
 * Checks ServletFilter by running it with a chain that records what the downstream code sees, then
 * passes the same request on to the example servlet so its JSON output can be checked too. The
 * record shows the request's class, its filter parameter read in two ways, and the locale and
 * time-zone ID of the LocaleContext during the chain. The tests cover request setup, locale
 * fallback, and the order of encoding and parameter logging.
 */
package com.ibm.ts.ui.common.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.ibm.rfidic.utils.messages.LocaleContext;
import com.ibm.ts.ui.common.Http;
import com.ibm.ts.ui.common.example.MasterdataExampleServlet;
import com.ibm.ts.ui.common.utils.ServletUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;
import org.mockito.InOrder;

public class ServletFilterTest {
	/**
	 * Each filter call appends exactly five entries in a fixed order (class, getParameter, first
	 * of getParameterValues, locale, zone ID), so entries 3 and 4 belong to the first call and
	 * entries 8 and 9 to the second.
	 */
	private final List<Object> seen = new ArrayList<Object>();

	private HttpServletRequest request(String user, Locale... locales) {
		// The filter value is written in decomposed form, an e followed by a combining acute
		// accent, so any match against the precomposed display name depends on the wrapper
		// normalizing it.
		HttpServletRequest request = Http.request("filter", "Cafe\u0301", "action", "tree", "name", "location",
				"aspect", "Elem", "dispAttr", "urn:example:mda:name");
		when(request.getRemoteUser()).thenReturn(user);
		when(request.getLocales()).thenReturn(Collections.enumeration(Arrays.asList(locales)));
		return request;
	}

	private void filter(HttpServletRequest request, Http http) throws Exception {
		// The lambda runs inside doFilter, so its LocaleContext reads show the state the filter
		// sets up, not the state after the filter returns.
		new ServletFilter().doFilter(request, http.response, (req, res) -> {
			seen.add(req.getClass());
			seen.add(req.getParameter("filter"));
			seen.add(req.getParameterValues("filter")[0]);
			seen.add(LocaleContext.current().getLocale());
			seen.add(LocaleContext.current().getTimeZone().getID());
			new MasterdataExampleServlet().service(req, res);
		});
	}

	@Test
	public void setsUpTheRequestAndResetsTheContextAfter() throws Exception {
		Http http = new Http();
		HttpServletRequest request = request("alice", Locale.FRENCH, Locale.GERMANY, Locale.ENGLISH);
		filter(request, http);
		verify(request).setCharacterEncoding("utf-8");
		verify(http.response).setCharacterEncoding("utf-8");
		// The expected list shows French being passed over and Germany taken from the preferences,
		// with Europe/Berlin as the zone.
		assertEquals(Arrays.asList(NormalizeHelperWrapper.class, "Caf\u00e9", "Caf\u00e9", Locale.GERMANY, "Europe/Berlin"), seen);
		// Once doFilter returns, the context is back to English.
		assertEquals(Locale.ENGLISH, LocaleContext.current().getLocale());
		// the decomposed filter finds the precomposed display name, labelled in German
		Map<?, ?> body = (Map<?, ?>) http.envelope().get("body");
		assertEquals("Elemente (1 von 6 passend, 1 angezeigt)", body.get("id"));
		assertEquals("Caf\u00e9 Gen\u00e8ve", ((Map<?, ?>) ((List<?>) body.get("ch")).get(0)).get("nm"));
	}

	@Test
	public void fallsBackToEnglishAndKeepsTheZoneWithoutPreferences() throws Exception {
		// The zone is captured first so the test can show that the filter leaves it unchanged when
		// no preference is taken.
		String zone = LocaleContext.current().getTimeZone().getID();
		filter(request("nobody", Locale.FRENCH, Locale.JAPANESE), new Http());
		// A null remote user and no locales at all give the same English fallback as unsupported
		// locales do.
		filter(request(null), new Http());
		assertEquals(Arrays.asList(Locale.ENGLISH, zone), seen.subList(3, 5));
		assertEquals(Arrays.asList(Locale.ENGLISH, zone), seen.subList(8, 10));
	}

	@Test
	public void logsTheParametersAtDebugLevel() throws Exception {
		Logger log = Logger.getLogger(ServletUtils.class.getName());
		List<String> logged = new ArrayList<String>();
		log.setLevel(Level.FINE);
		log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		HttpServletRequest request = request("bob", Locale.ENGLISH);
		filter(request, new Http());
		// The log shows the raw decomposed value, one name:value line per parameter in the order
		// getParameterNames returns them.
		assertTrue(logged.get(0), logged.get(0).startsWith("Request parameters:\nfilter:Cafe\u0301\naction:tree\n"));
		// the body is decoded as UTF-8 only if the encoding is set before the log reads it
		InOrder order = inOrder(request);
		order.verify(request).setCharacterEncoding("utf-8");
		order.verify(request).getParameterNames();
	}
}
