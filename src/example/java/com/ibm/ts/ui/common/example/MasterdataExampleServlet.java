/*
 * Answers one master data request per call. It sets the shared provider's element limit from the
 * limit parameter, reads the other parameters, runs the one provider call that the action
 * parameter picks, and writes the result inside a JSON success envelope. Export instead writes a
 * spreadsheet of vocabulary labels straight to the response. Every exception, including an unknown
 * or missing action and a failure to obtain the provider, ends up as a JSON message array.
 */
package com.ibm.ts.ui.common.example;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONArtifact;
import com.ibm.json.java.JSONObject;
import com.ibm.rfidic.utils.globalization.LabelValueBean;
import com.ibm.ts.ui.common.masterdata.model.MasterdataProvider;
import com.ibm.ts.ui.common.utils.ServletUtils;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Example servlet: the master data model through the servlet helpers. The parameter action
 * chooses the call: tree, check, attributes, labels, inVocab, parts or export.
 */
public class MasterdataExampleServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
		try {
			MasterdataProvider provider = MasterdataProvider.getInstance();
			// The provider is one shared instance, so the limit is set again on every request.
			// When the parameter is absent, or too large for an int such as 3000000000, the limit
			// falls back to 100.
			provider.setElementLimit(ServletUtils.getParameterAsInt("limit", 100, request));
			String action = ServletUtils.getParameter("action", request);
			String name = ServletUtils.getParameter("name", request);
			String aspect = ServletUtils.getParameter("aspect", request);
			// Filter and dispAttr reach the provider as an empty string when absent; the
			// provider's own tests pass an empty filter to mean no filtering.
			String filter = getParameterOrEmpty("filter", request);
			String dispAttr = getParameterOrEmpty("dispAttr", request);
			JSONArtifact body;
			if ("tree".equals(action)) {
				body = provider.getMasterdataJSON(name, aspect, filter, dispAttr);
			} else if ("check".equals(action)) {
				body = provider.checkFilterAvailability(name, filter, dispAttr);
			} else if ("attributes".equals(action)) {
				body = provider.getMasterDataAttributesJSON(name, aspect, ServletUtils.getParameter("id", request),
						ServletUtils.getParameter("dateFormat", request), ServletUtils.getParameter("timeFormat", request));
			} else if ("labels".equals(action)) {
				body = provider.getVocabularyLabelsJSON(dispAttr);
			} else if ("inVocab".equals(action)) {
				// The boolean is wrapped in an object because the success envelope needs a JSON
				// object or array as its body.
				JSONObject inVocab = new JSONObject();
				inVocab.put("inVocab", provider.isValInAttrVocabs(ServletUtils.getParameter("attr", request),
						ServletUtils.getParameter("value", request)));
				body = inVocab;
			} else if ("parts".equals(action)) {
				JSONArray parts = new JSONArray();
				// Each label and value pair becomes an object with label and value keys, so the
				// array keeps the provider's order.
				for (LabelValueBean lvb : provider.getEntityParts()) {
					JSONObject part = new JSONObject();
					part.put("label", lvb.getLabel());
					part.put("value", lvb.getValue());
					parts.add(part);
				}
				body = parts;
			} else if ("export".equals(action)) {
				// Export returns here so that no JSON envelope is written after the spreadsheet.
				ServletUtils.writeSpreadSheetToResponse(provider.getVocabularyLabelsByVocabulary(name).toArray(new String[0]), response);
				return;
			} else {
				// A request with no action parameter also ends here, with the text Unknown action:
				// null.
				throw new IllegalArgumentException("Unknown action: " + action);
			}
			ServletUtils.writeJsonSuccess(response, body);
		} catch (Exception e) {
			// The catch also covers getInstance, so a provider that cannot be created still yields
			// a failure envelope rather than an error page.
			ServletUtils.writeJsonExceptionMessageArray(response, e);
		}
	}

	private static String getParameterOrEmpty(String paramName, HttpServletRequest request) {
		String value = ServletUtils.getParameter(paramName, request);
		return value == null ? "" : value;
	}
}
