/*
 * Tests the ServletUtils helpers through the Http mock. It covers typed parameter reading with
 * defaults, JSON envelopes and message chains, direct writes of JSON, text and errors, HTML
 * escaping, file and spreadsheet downloads, and multipart uploads. Each check reads back either
 * the writer's text or the output stream's bytes, depending on which one the helper writes to.
 * resetLocale undoes the German locale that one test sets.
 */
package com.ibm.ts.ui.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.ibm.json.java.JSONObject;
import com.ibm.rfidic.messages.RFIDICMessages;
import com.ibm.rfidic.utils.messages.LocaleContext;
import com.ibm.ts.ui.common.Http;
import com.ibm.ts.ui.common.exceptions.EventBrowserException;
import com.ibm.ts.ui.common.exceptions.FailedEventBrowserException;
import com.ibm.ts.ui.common.exceptions.RFIDICAlertWizardExpcetion;
import com.ibm.ts.ui.common.exceptions.RFIDICUIException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Test;

public class ServletUtilsTest {

	@After
	public void resetLocale() {
		LocaleContext.current().reset();
	}

	@Test
	public void readsParametersWithTheirDefaults() throws Exception {
		// The values cover a valid number, a malformed one, one beyond int range, an empty string,
		// a descending sort key, a JSON array with an out-of-range member, and a method parameter.
		HttpServletRequest request = Http.request("n", "12", "bad", "12a", "big", "3000000000", "empty", "",
				"sort", "-name", "ids", "[1,2,4294967297]", "method", "put");
		assertEquals("12", ServletUtils.getParameter("n", request));
		assertEquals(12L, ServletUtils.getParameterAsLong("n", request));
		// A malformed value gives the supplied default. A missing one with no default supplied
		// gives 0.
		assertEquals(7L, ServletUtils.getParameterAsLong("bad", 7, request));
		assertEquals(0L, ServletUtils.getParameterAsLong("missing", request));
		assertEquals(12, ServletUtils.getParameterAsInt("n", 5, request));
		// 3000000000 exceeds the int maximum of 2147483647, so the default 5 comes back instead of
		// a wrapped value.
		assertEquals(5, ServletUtils.getParameterAsInt("big", 5, request));
		assertNull(ServletUtils.getParameterAsDate("empty", request));
		// An empty date parameter gives null, while a non-empty value such as 12a comes back
		// unchanged.
		assertEquals("12a", ServletUtils.getParameterAsDate("bad", request));
		// A leading minus marks a descending sort and is stripped from the attribute name; with no
		// parameter the sort is ascending.
		assertEquals("name", ServletUtils.getParameterAsGridSortAttr("sort", request));
		assertFalse(ServletUtils.getParameterAsGridSortAsc("sort", request));
		assertTrue(ServletUtils.getParameterAsGridSortAsc("missing", request));
		// Array members are narrowed to int: 4294967297 is 2^32 + 1, whose low 32 bits give 1. An
		// empty parameter yields null.
		assertArrayEquals(new int[] { 1, 2, 1 }, ServletUtils.getJSONArrayParameterAsIntArray("ids", request));
		assertNull(ServletUtils.getJSONArrayParameterAsIntArray("empty", request));
		// A method parameter of put marks the request as a put; without it the answer is false.
		assertTrue(ServletUtils.isPutRequest(request));
		assertFalse(ServletUtils.isPutRequest(Http.request()));
	}

	@Test
	public void writesJsonEnvelopes() throws Exception {
		Http http = new Http();
		JSONObject body = new JSONObject();
		// The value is a Long so that it equals the Long that json-simple parses back out of the
		// envelope.
		body.put("a", 1L);
		ServletUtils.writeJsonSuccess(http.response, body);
		verify(http.response).setContentType("text/json-comment-filtered;charset=utf-8");
		assertEquals(true, http.envelope().get("success"));
		assertEquals(body, http.envelope().get("body"));

		http = new Http();
		ServletUtils.writeJsonException(http.response, "failed");
		assertEquals(false, http.envelope().get("success"));
		assertEquals("failed", http.envelope().get("errMsg"));

		http = new Http();
		ServletUtils.writeJsonException(http.response, new RFIDICUIException("outer", new IllegalStateException()), "<br>");
		// The messages of the chain are joined by the given separator; a cause with no message
		// shows as its class name.
		assertEquals("outer<br>java.lang.IllegalStateException", http.envelope().get("errMsg"));
	}

	@Test
	public void givesTheMessagesOfTheCauseChainInTheRequestsLocale() throws Exception {
		// The locale is set before the catalogue message is built, so message 66020 appears in
		// German.
		LocaleContext.current().setLocale(Locale.GERMAN);
		Exception chain = new RFIDICAlertWizardExpcetion(RFIDICMessages.getMessage(66020, "x()"),
				new EventBrowserException("browse", new FailedEventBrowserException()));
		Http http = new Http();
		ServletUtils.writeJsonExceptionMessageArray(http.response, chain);
		// The array lists each exception of the chain from the outermost inward; one with no
		// message appears as its class name.
		assertEquals(Arrays.asList("66020: x() hat null zur\u00fcckgegeben.", "browse", FailedEventBrowserException.class.getName()),
				http.envelope().get("messages"));
		assertEquals(false, http.envelope().get("success"));
	}

	@Test
	public void writesDirectAnswers() throws Exception {
		Http http = new Http();
		ServletUtils.writeJSONDirectToResponse(new JSONObject(), http.response);
		verify(http.response).setContentType("application/json;charset=utf-8");
		verify(http.response).setHeader("Cache-Control", "no-store, no-cache, must-revalidate");
		verify(http.response).setHeader("Pragma", "no-cache");
		// A direct JSON answer has no envelope and no comment wrapping, and it is sent with
		// no-cache headers.
		assertEquals("{}", http.text.toString());

		http = new Http();
		ServletUtils.writeStringDirectToResponse("plain", http.response);
		verify(http.response).setContentType("text/plain;charset=utf-8");
		assertEquals("plain", http.text.toString());

		http = new Http();
		ServletUtils.writeExceptionDirectToResponse(new RFIDICUIException("broken"), http.response);
		verify(http.response).setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		// The error is sent with status 500 and the bare message as its body.
		assertEquals("broken", http.text.toString());
	}

	@Test
	public void escapesMessagesInHtml() throws Exception {
		Http http = new Http();
		ServletUtils.writeExceptionAsHTMLDivToResponse(new Exception("a<b & 'c'"), http.response);
		// The characters <, & and ' are each replaced by an entity in the message div.
		assertEquals("<div class=\"message\">a&lt;b &amp; &#39;c&#39;</div>", http.text.toString());

		http = new Http();
		ServletUtils.writeExceptionAsHTMLToResponse(new Exception("</textarea>\"x\""), http.response);
		// This writer uses the output stream, so the check reads UTF-8 bytes. The escaped message
		// sits before the closing textarea tag.
		assertTrue(http.bytes.toString("UTF-8").contains("&lt;/textarea&gt;&quot;x&quot;</textarea>"));
	}

	@Test
	public void writesDownloads() throws Exception {
		Http http = new Http();
		ServletUtils.uploadExceptionToResponse(new Exception("oops"), http.response);
		verify(http.response).setHeader("Content-Disposition", "attachment;filename=error_file.txt");
		assertEquals("oops", http.text.toString());

		File file = File.createTempFile("servlet-utils", ".xml");
		file.deleteOnExit();
		// The content includes a non-ASCII character to show that the file's bytes are copied
		// unchanged rather than re-encoded.
		Files.write(file.toPath(), "<a>\u00e4</a>".getBytes(StandardCharsets.UTF_8));
		http = new Http();
		ServletUtils.writeXmlFileToResponse(file, "a.xml", http.response);
		verify(http.response).setContentType("application/xml");
		// The file name given, not the temp file's name, appears quoted in the header.
		verify(http.response).setHeader("Content-Disposition", "attachment;filename=\"a.xml\"");
		assertEquals("<a>\u00e4</a>", http.bytes.toString("UTF-8"));
	}

	@Test
	public void writesSpreadsheets() throws Exception {
		Http http = new Http();
		ServletUtils.writeSpreadSheetToResponse(new String[] { "one", "two" }, http.response);
		verify(http.response).setHeader("content-disposition", "inline;filename=created_tags.xls");
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(http.bytes.toByteArray())).getSheetAt(0);
		// Each string becomes a row in the first column of the first sheet; the last row index is
		// 1 because rows count from 0.
		assertEquals("two", sheet.getRow(1).getCell(0).getStringCellValue());
		assertEquals(1, sheet.getLastRowNum());

		http = new Http();
		ServletUtils.writeStringAsSpreadsheetToResponse("a\tb", "x.xls", http.response);
		verify(http.response).setContentType("application/octet-stream");
		// The text is written through the writer unchanged, under a generic binary content type.
		assertEquals("a\tb", http.text.toString());
	}

	@Test
	public void readsMultipartUploads() throws Exception {
		// The body uses CRLF line ends and the boundary XX named in the content type, with a
		// single file part.
		String body = "--XX\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\n\r\nhello\r\n--XX--\r\n";
		List<?> items = ServletUtils.uploadFileFromWeb(
				Http.body("multipart/form-data; boundary=XX", body.getBytes(StandardCharsets.UTF_8)),
				System.getProperty("java.io.tmpdir"));
		assertEquals("a.txt", ((FileItem) items.get(0)).getName());
		assertEquals("hello", ((FileItem) items.get(0)).getString());
		// A request that is not multipart yields an empty list rather than an error.
		assertEquals(Collections.emptyList(), ServletUtils.uploadFileFromWeb(Http.body("text/plain", new byte[0]), "."));
	}
}
