package com.ibm.ts.ui.common.filters;

import com.ibm.icu.util.TimeZone;
import com.ibm.rfidic.messages.RFIDICMessages;
import com.ibm.rfidic.utils.messages.LocaleContext;
import com.ibm.rfidic.utils.pref.Preferences;
import com.ibm.ts.ui.common.utils.ServletUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

/**
 * Entry point for all servlet requests.
 */
public class ServletFilter implements Filter {

	public ServletFilter() { }

	@Override
	public void init(FilterConfig config) throws ServletException { }

	/**
	 * Main entry point for all servlets
	 */
	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain nextFilter) throws IOException, ServletException {
		// Must run before any parameter is read, or the container may already have decoded the
		// body with another charset.
		request.setCharacterEncoding("utf-8");
		response.setCharacterEncoding("utf-8");
		ServletUtils.debugRequestParameters(request);

		// Initialize the locale to the current request
		// Also set the timezone context based on the preferences of the logged in user
		HttpServletRequest httpReq = (HttpServletRequest) request;
		// May be null when no user is logged in, and the preferences lookup is given that value.
		String user = httpReq.getRemoteUser();
		Preferences pref = Preferences.getInstanceFor(user);

		Enumeration clientLocales = httpReq.getLocales();
		// Picks the first client-preferred locale that is supported, in Accept-Language order.
		Locale locale = RFIDICMessages.getFirstMatchingSupportedLocale(clientLocales);
		LocaleContext.current().setLocale(locale);

		// Without preferences or a time zone, the existing time zone context is left as is.
		if (pref != null) {
    		TimeZone timeZone = pref.getTimeZoneObject();
    		if (timeZone != null) {
    			LocaleContext.current().setTimeZone(timeZone);
    		}
		}

		try {
			// Make sure the helper wrapper class is passed to the rest of the filters in the chain
			nextFilter.doFilter(new NormalizeHelperWrapper(httpReq), response);
		} finally {
			// Clears the per-request locale context so it does not leak into the next request on
			// this thread, also when the chain throws.
			LocaleContext.current().reset();
		}
	}

	@Override
	public void destroy() { }
}
