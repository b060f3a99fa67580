/*
 * Test helper for servlet code. Each instance owns a mocked response whose writer fills text and
 * whose output stream fills bytes, so a test can read whichever one the code under test used. The
 * static request builds a mocked request from name and value pairs, and body builds one that also
 * carries a byte body. Envelope parses the comment-wrapped JSON that the success and error writers
 * put into text.
 */
package com.ibm.ts.ui.common;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONValue;

/**
 * Mocked requests, and a mocked response whose text and bytes are kept.
 */
public class Http {
	public final StringWriter text = new StringWriter();
	public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	public final HttpServletResponse response = mock(HttpServletResponse.class);

	public Http() throws IOException {
		// The same PrintWriter comes back on every call, so several writes pile up in text in the
		// order they were made.
		when(response.getWriter()).thenReturn(new PrintWriter(text));
		// Each byte goes straight into bytes. The stream always reports ready and ignores
		// listeners, so only blocking writes are supported.
		when(response.getOutputStream()).thenReturn(new ServletOutputStream() {
			public void write(int b) {
				bytes.write(b);
			}

			public boolean isReady() {
				return true;
			}

			public void setWriteListener(WriteListener listener) {
			}
		});
	}

	/**
	 * A request with the given parameter names and values, in pairs.
	 */
	public static HttpServletRequest request(String... nameValues) {
		HttpServletRequest request = mock(HttpServletRequest.class);
		List<String> names = new ArrayList<String>();
		// Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException. With
		// no arguments, every parameter read returns the mock default of null.
		for (int i = 0; i < nameValues.length; i += 2) {
			names.add(nameValues[i]);
			when(request.getParameter(nameValues[i])).thenReturn(nameValues[i + 1]);
			when(request.getParameterValues(nameValues[i])).thenReturn(new String[] { nameValues[i + 1] });
		}
		// Only one enumeration is made, so a second call to getParameterNames gets it already used
		// up and sees no names.
		when(request.getParameterNames()).thenReturn(Collections.enumeration(names));
		return request;
	}

	/**
	 * A request whose body is the given bytes.
	 */
	public static HttpServletRequest body(String contentType, byte[] content) throws IOException {
		// The request has no parameters; only its content type, length and stream are stubbed.
		HttpServletRequest request = request();
		final ByteArrayInputStream in = new ByteArrayInputStream(content);
		when(request.getContentType()).thenReturn(contentType);
		when(request.getContentLength()).thenReturn(content.length);
		when(request.getInputStream()).thenReturn(new ServletInputStream() {
			public int read() {
				return in.read();
			}

			public boolean isFinished() {
				// Finished means nothing is left to read. For an empty body this is true before
				// the first read, and read then returns -1.
				return in.available() == 0;
			}

			public boolean isReady() {
				return true;
			}

			public void setReadListener(ReadListener listener) {
			}
		});
		return request;
	}

	/**
	 * The JSON object of a "/*{...}*&#47;" envelope.
	 */
	public Map<?, ?> envelope() {
		String s = text.toString();
		if (!s.startsWith("/*") || !s.endsWith("*/")) {
			throw new AssertionError("not an envelope: " + s);
		}
		return (Map<?, ?>) JSONValue.parse(s.substring(2, s.length() - 2));
	}
}
