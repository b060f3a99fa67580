package com.ibm.ts.ui.common.utils;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONArtifact;
import com.ibm.json.java.JSONObject;
import com.ibm.rfidic.utils.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.servlet.ServletRequestContext;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * A utility class for servlets
 * 
 */
public class ServletUtils {
	private static final Logger logger = Logger.getLogger(ServletUtils.class);

	/**
	 * Get parameter as String if it exists from the HTTP request
	 * 
	 * @param paramName
	 * @param request
	 * @return
	 */
	public static String getParameter(String paramName, HttpServletRequest request) {
		return request.getParameter(paramName);
	}

	/**
	 * Get a parameter as long from the HTTP request
	 * 
	 * @param paramName
	 * @param request
	 * @return
	 */
	public static long getParameterAsLong(String paramName, HttpServletRequest request) {
		return getParameterAsLong(paramName, 0, request);
	}

	/**
	 * Get a paramater as long from the HTTP request, or return a default value
	 * 
	 * @param paramName
	 * @param defaultVal
	 * @param request
	 * @return
	 */
	public static long getParameterAsLong(String paramName, long defaultVal, HttpServletRequest request) {
		// A missing parameter or one that does not parse as a long, such as "12a" or "", yields
		// defaultVal; no exception reaches the caller.
		String parmString = getParameter(paramName, request);
		if (parmString != null) {
			try {
				return Long.parseLong(parmString);
			} catch (NumberFormatException e) {
			}
		}
		return defaultVal;
	}

	/**
	 * Get a parameter as integer from the HTTP request, or return a default value
	 * 
	 * @param paramName
	 * @param defaultVal
	 * @param request
	 * @return
	 */
	public static int getParameterAsInt(String paramName, int defaultVal, HttpServletRequest request) {
		// A missing or non-numeric value, or one outside the int range such as "3000000000", gives
		// defaultVal, since parseInt throws on overflow.
		String parmString = getParameter(paramName, request);
		if (parmString != null) {
			try {
				return Integer.parseInt(parmString);
			} catch (NumberFormatException e) {
			}
		}
		return defaultVal;
	}

	/**
	 * Get parameter as String if it exists from the HTTP request if it is not null. If this value is "" null is returned
	 * 
	 * @param paramName
	 * @param request
	 * @return
	 */
	public static String getParameterAsDate(String paramName, HttpServletRequest request) {
		// No date parsing is done here; the raw string is returned, and both a missing parameter
		// and "" map to null.
		String parameter = getParameter(paramName, request);
		if (parameter != null) {
			if (parameter.equals("")) {
				return null;
			} else {
				return parameter;
			}
		}
		return null;
	}

	/**
	 * Get parameter as String where the '-' in the beginning is removed
	 * 
	 * @param paramName
	 * @param request
	 * @return
	 */
	public static String getParameterAsGridSortAttr(String paramName, HttpServletRequest request) {
		// Only one leading '-' is stripped, so "-name" gives "name" and "--name" gives "-name"; a
		// null parameter stays null.
		String parmString = getParameter(paramName, request);
		if (parmString != null && parmString.startsWith("-")) {
			return parmString.substring(1);
		} else
			return parmString;
	}

	/**
	 * Get "sort direction" as boolean where false means descending if the value starts with '-'
	 * 
	 * @param paramName
	 * @param request
	 * @return
	 */
	public static boolean getParameterAsGridSortAsc(String paramName, HttpServletRequest request) {
		// A missing parameter counts as ascending; only a leading '-' makes it descending.
		String parmString = getParameter(paramName, request);
		if (parmString != null && parmString.startsWith("-")) {
			return false;
		}
		return true;
	}

	/**
	 * Read a JSON array parameter from the HTTP request and convert its elements into an int array
	 * 
	 * @param paramName
	 * @param request
	 * @return the int array, or null if the parameter is missing or empty
	 * @throws IOException
	 */
	public static int[] getJSONArrayParameterAsIntArray(String paramName, HttpServletRequest request) throws IOException {
		// Null or "" gives null rather than an empty array, so callers must check for null.
		String s_policyIds = request.getParameter(paramName);
		if (s_policyIds != null && s_policyIds.length() > 0) {
			JSONArray policyIds = JSONArray.parse(s_policyIds);

			int[] i_policyIds = new int[policyIds.size()];
			for (int i = 0; i < policyIds.size(); i++) {
				// Each element is cast to Long, so "[1,2]" gives {1,2}, while a string or
				// fractional element throws ClassCastException; values beyond the int range wrap
				// in the narrowing cast.
				i_policyIds[i] = (int) ((Long) policyIds.get(i)).longValue();
			}
			return i_policyIds;

		}
		return null;
	}

	public static void writeJsonSuccess(HttpServletResponse response) throws IOException {
		ServletUtils.writeJsonResponse(new Boolean(true), null, null, response);
	}

	public static void writeJsonSuccess(HttpServletResponse response, JSONArtifact jsonObj) throws IOException {
		ServletUtils.writeJsonResponse(new Boolean(true), null, jsonObj, response);
	}

	public static void writeJsonException(HttpServletResponse response, String errMsg) throws IOException {
		logger.error(errMsg);
		ServletUtils.writeJsonResponse(new Boolean(false), errMsg, null, response);
	}

	/**
	 * Use UIExceptionMessageProvider to produce the message that is associated with the exception.
	 * 
	 * @param response
	 *            is an HttpServletResponse to write to
	 * @param th
	 *            is the exception that needs to be processed
	 * @throws IOException
	 */
	public static void writeJsonExceptionMessageArray(HttpServletResponse response, Throwable th) throws IOException {
		// The shared provider's line break is set before each call, so the setting last used by
		// another caller never leaks into this message list.
		UIExceptionMessageProvider.getInstance().setLineBreak("");
		List<String> errMessages = UIExceptionMessageProvider.getInstance().getMessageList(th);
		ServletUtils.logMessages(errMessages);
		th.printStackTrace();
		ServletUtils.writeJsonResponseMessageArray(new Boolean(false), errMessages, null, response);
	}

	/**
	 * Loop over list of messages to be logged. Log each to the error level.
	 * 
	 * @param messages
	 *            a list of messages from an exception
	 */
	private static void logMessages(List<String> messages) {
		for (String msg : messages) {
			logger.error(msg);
		}
	}

	public static void writeJsonException(HttpServletResponse response, Throwable th, String lineBreak)
			throws IOException {
		// The line break joins the concatenated messages; it is set on the shared singleton, so it
		// stays in effect for later callers that do not set it.
		UIExceptionMessageProvider.getInstance().setLineBreak(lineBreak);
		String errMsg = UIExceptionMessageProvider.getInstance().getConcatenatedMessages(th);
		logger.error(errMsg);
		th.printStackTrace();
		ServletUtils.writeJsonResponse(new Boolean(false), errMsg, null, response);
	}

	private static void writeJsonResponse(Boolean success, String message, JSONArtifact body,
			HttpServletResponse response) throws IOException {
		JSONObject jsonWrapper = new JSONObject();

		jsonWrapper.put("errMsg", message);
		jsonWrapper.put("success", success);
		jsonWrapper.put("body", body);
		String str = "";
		try {
			str = jsonWrapper.serialize(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String responseString = "/*" + str + "*/";

		response.setContentType("text/json-comment-filtered;charset=utf-8");
		response.getWriter().write(responseString);
	}

	/**
	 * Produce a response in AJAX format to send back to an AJAX call, using an array of messages.
	 * 
	 * @param success
	 *            is a Boolean indicating success or failure
	 * @param messages
	 *            is a list of Strings containing messages
	 * @param body
	 *            is the object to be added to the body
	 * @param response
	 *            is an HttpServletResponse to write the output to
	 * @throws IOException
	 *             if there are writing errors
	 */
	private static void writeJsonResponseMessageArray(Boolean success, List<String> messages, JSONArtifact body,
			HttpServletResponse response) throws IOException {
		// Same envelope as writeJsonResponse, except that the error text is a "messages" array
		// instead of a single "errMsg" string.
		JSONArray jsonMessages = JSONUtils.convertStringList(messages);
		JSONObject jsonWrapper = new JSONObject();
		jsonWrapper.put("messages", jsonMessages);
		jsonWrapper.put("success", success);
		jsonWrapper.put("body", body);
		String str = "";
		try {
			str = jsonWrapper.serialize(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String responseString = "/*" + str + "*/";
		response.setContentType("text/json-comment-filtered;charset=utf-8");
		response.getWriter().write(responseString);
	}

	/**
	 * Upload an exception to the servlet output stream.
	 * 
	 * @param e
	 *            is the <code>Exception</code> encountered
	 * @param response
	 *            is the <code>HttpServletResponse
	 * @throws IOException
	 *             if there is an error in writing the excepiton to the output stream
	 */
	public static void uploadExceptionToResponse(Exception e, HttpServletResponse response) throws IOException {
		String errMsg = UIExceptionMessageProvider.getInstance().getConcatenatedMessages(e);
		logger.error(errMsg);
		uploadStringToResponse(errMsg, "error_file.txt", "text/plain", response);
	}

	public static void uploadStringToResponse(String uploadString, String fileName, String mimeType,
			HttpServletResponse response) throws IOException {

		response.setContentType(mimeType);
		// The file name is appended unquoted, so a name containing ';' or spaces reaches the
		// header as given.
		response.setHeader("Content-Disposition", "attachment;filename=" + fileName);

		PrintWriter out = response.getWriter();

		writeStringToWriter(uploadString, out);
	}

	/**
	 * Write a String to a PrintWriter
	 * 
	 * @param str
	 *            is the String to write
	 * @param out
	 *            is the PrintWriter to write the String to
	 * @throws IOException
	 *             if there are errors in the reading of the string.
	 */
	private static void writeStringToWriter(String str, PrintWriter out) throws IOException {

		Reader in = new BufferedReader(new StringReader(str));

		// The string is copied to the writer in chunks of at most 4096 characters.
		char[] buf = new char[4096];
		int charsRead = 0;
		while ((charsRead = in.read(buf)) != -1) {
			out.write(buf, 0, charsRead);
		}

		in.close();
	}

	public static void writeSpreadSheetToResponse(String[] strArray, HttpServletResponse response) throws IOException {
		HSSFWorkbook workBook = new HSSFWorkbook();
		HSSFSheet sheet = workBook.createSheet();
		int i = 0;
		for (String str : strArray) {
			// One row per array element, text in column 0; row i holds strArray[i].
			HSSFRow row = sheet.createRow(i);
			HSSFCell cell = row.createCell(0);
			cell.setCellValue(str);
			i++;
		}
		ServletUtils.writeSpreadsheetToResponse(workBook, "created_tags.xls", response);
	}

	public static void writeSpreadsheetToResponse(HSSFWorkbook workBook, String fileName, HttpServletResponse response)
			throws IOException {
		// The output stream is taken before the content type is set; this method also closes it,
		// so nothing can be written to the response afterwards.
		OutputStream out = response.getOutputStream();
		response.setContentType("application/vnd.ms-excel");
		response.setHeader("content-disposition", "inline;filename=" + fileName);
		workBook.write(out);
		out.flush();
		out.close();
	}

	/**
	 * This method takes a String that contains the rows and cells in the correct format and spits it out to the browser.
	 * 
	 * @param xlsString
	 * @param fileName
	 * @param response
	 * @throws IOException
	 */
	public static void writeStringAsSpreadsheetToResponse(String xlsString, String fileName, HttpServletResponse response)
			throws IOException {
		PrintWriter writer = response.getWriter();

		// The second setContentType replaces the first, so the response is sent as
		// application/octet-stream.
		response.setContentType("application/vnd.ms-excel");
		response.setContentType("application/octet-stream");
		response.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");

		writer.write(xlsString);
	}

	public static void writeExceptionAsHTMLDivToResponse(Exception e, HttpServletResponse response) throws IOException {
		PrintWriter writer = response.getWriter();
		String errMsg = UIExceptionMessageProvider.getInstance().getConcatenatedMessages(e);
		logger.error(errMsg);
		// The message is HTML-escaped so that exception text cannot inject markup into the div.
		writer.write("<div class=\"message\">" + escapeHtml(errMsg) + "</div>");
	}

	/**
	 * Encode a plain text string for inclusion in HTML content.
	 * 
	 * @param text
	 *            the text to encode
	 * @return the encoded text, or null if text is null
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		// Text with no special characters comes back with the same content; each of < > & " '
		// becomes an entity, e.g. "a<b" becomes "a&lt;b".
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static void writeExceptionAsHTMLToResponse(Exception e, HttpServletResponse response) throws IOException {
		String msg = UIExceptionMessageProvider.getInstance().getConcatenatedMessages(e);
		logger.error(msg);
		ServletUtils.writeHTMLToResponse(msg, response);
	}

	public static void writeHTMLToResponse(String message, HttpServletResponse response) throws IOException {

		ServletOutputStream out = response.getOutputStream();
		out.println("<html>");
		out.println("<body>");
		out.println("<textarea style=\"width: 100%; height: 100px;\">");
		// Escaped so that a message containing "</textarea>" cannot close the element early.
		out.print(escapeHtml(message));
		out.println("</textarea>");
		out.println("</body>");
		out.println("</html>");
		out.flush();
		out.close();
	}

	/**
	 * Process the uploaded file
	 * 
	 * @param request
	 *            is the <code>HttpServletRequest</code>
	 * @param directory
	 *            is the directory to which the uploaded file will be written in the file system
	 * @return a List of FileItem objects
	 * @throws FileUploadException
	 *             if there is an error in uploading files
	 */
	public static List<?> uploadFileFromWeb(HttpServletRequest request, String directory) throws FileUploadException {
		// A request that is not multipart returns an empty list, not null.
		List items = new ArrayList();
		ServletRequestContext ctx = new ServletRequestContext(request);

		if (ServletFileUpload.isMultipartContent(ctx)) {
			DiskFileItemFactory factory = new DiskFileItemFactory();

			// The directory is where DiskFileItemFactory spills items too large to keep in memory.
			factory.setRepository(new File(directory));

			ServletFileUpload upload = new ServletFileUpload(factory);
			items = upload.parseRequest(ctx);
		}

		return items;
	}

	/**
	 * Write an exception directly to the servlet response.
	 * 
	 * This will set the status code to 500 to indicate an error.
	 * 
	 * The stack trace is not included.
	 * 
	 * @param e
	 *            exception
	 * @param response
	 *            servlet response
	 * @throws IOException
	 */
	public static void writeExceptionDirectToResponse(Exception e, HttpServletResponse response) throws IOException {
		String errMsg = UIExceptionMessageProvider.getInstance().getConcatenatedMessages(e);
		logger.error(errMsg);
		// The status must be set before anything is written; once the response is committed, the
		// change has no effect.
		response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		response.setContentType("text/plain;charset=utf-8");
		response.getWriter().write(errMsg);
	}

	/**
	 * Writes JSON data directly to the servlet response.
	 * 
	 * @param jsonData
	 *            JSON data object
	 * @param response
	 *            servlet response
	 * @throws IOException
	 */
	public static void writeJSONDirectToResponse(JSONArtifact jsonData, HttpServletResponse response)
			throws IOException {
		response.setContentType("application/json;charset=utf-8");

		response.setDateHeader("Expires", 0);
		response.setHeader("Cache-Control", "no-store, no-cache, must-revalidate");
		response.addHeader("Cache-Control", "post-check=0, pre-check=0");
		response.setHeader("Pragma", "no-cache");

		writeStringToResponse(jsonData.serialize(true), response);
	}

	/**
	 * Writes string directly to the servlet response.
	 * 
	 * @param str
	 *            string to be sent in response
	 * @param response
	 *            servlet response
	 * @throws IOException
	 */
	public static void writeStringDirectToResponse(String str, HttpServletResponse response) throws IOException {
		response.setContentType("text/plain;charset=utf-8");

		writeStringToResponse(str, response);
	}

	/**
	 * Writes string directly to the servlet response.
	 * 
	 * Does not set content type so the caller must do that.
	 * 
	 * @param str
	 *            string to be sent in response
	 * @param response
	 * @throws IOException
	 */
	private static void writeStringToResponse(String str, HttpServletResponse response) throws IOException {
		PrintWriter writer = response.getWriter();
		writer.write(str);
		writer.flush();
		// Closing the writer commits the response, so callers can write nothing more after this.
		writer.close();
	}

	public static void writeXmlFileToResponse(File file, String filename, HttpServletResponse response)
			throws IOException {
		writeFileToResponse(file, filename, "application/xml", response);
	}

	public static void writeFileToResponse(File file, String filename, String contentType, HttpServletResponse response)
			throws IOException {
		response.setContentType(contentType);
		response.setHeader("Content-Disposition", "attachment;filename=\"" + filename + "\"");

		InputStream in = null;
		ServletOutputStream out = null;
		// Output is closed before input; each stream is closed only if it was opened.
		try {
			in = new FileInputStream(file);
			out = response.getOutputStream();
			writeInputStreamToOutput(in, out, 256);
		} finally {
			if (out != null) {
				out.close();
			}

			if (in != null) {
				in.close();
			}
		}
	}

	public static void writeInputStreamToOutput(InputStream inStream, OutputStream outStream, int bufLen)
			throws IOException {
		byte[] buf = new byte[bufLen];
		int len;

		// The loop stops at the first read that returns 0 or -1; the output is flushed but not
		// closed, which is left to the caller.
		while ((len = inStream.read(buf)) > 0) {
			outStream.write(buf, 0, len);
		}

		outStream.flush();
	}

	/**
	 * Determines if a request has the method=PUT parameter.
	 * 
	 * @param request
	 * @return
	 */
	public static boolean isPutRequest(HttpServletRequest request) {
		// The method is taken from a request parameter, not from the HTTP verb, and matched
		// without regard to case.
		String method = request.getParameter("method");
		if (method != null && method.equalsIgnoreCase("PUT")) {
			return true;
		}
		return false;
	}

	/**
	 * Debug function to log the parameters on the request. Use with care.
	 * 
	 * @param request
	 */
	@SuppressWarnings("unchecked")
	public static void debugRequestParameters(ServletRequest request) {
		// The work runs only at debug level; a parameter with several values logs only the first
		// one.
		if (logger.isDebugEnabled()) {
			StringBuilder sb = new StringBuilder();
			sb.append("Request parameters:\n");
			Enumeration paramNames = request.getParameterNames();
			while (paramNames.hasMoreElements()) {
				String paramName = paramNames.nextElement().toString();
				String paramValue = request.getParameter(paramName).toString();
				sb.append(paramName);
				sb.append(":");
				sb.append(paramValue);
				sb.append("\n");
			}
			logger.debug(sb.toString());
		}
	}
}
