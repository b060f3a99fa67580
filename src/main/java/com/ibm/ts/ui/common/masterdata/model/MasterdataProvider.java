/*
 * Builds JSON for a master data browser from one master data manager client: trees of hierarchies
 * and sets, flat element and vocabulary lists, attribute rows for a single element, and vocabulary
 * label lists. Tree and list builders keep a substring filter and a per-instance element limit,
 * and report their counts through ElementCounts to getRootLabel, which turns them into the root's
 * localized label. One lazily created instance holds the client, the limit and the case flag, so
 * every caller shares them. getEntityParts yields values such as "Hier_" plus a name, whose
 * prefixes are the aspect codes that getMasterdataJSON and getMasterDataAttributesJSON branch on.
 */
package com.ibm.ts.ui.common.masterdata.model;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.rfidic.attribute.IAttribute;
import com.ibm.rfidic.mdm.IElement;
import com.ibm.rfidic.mdm.IHierarchy;
import com.ibm.rfidic.mdm.IHierarchyNode;
import com.ibm.rfidic.mdm.IMasterDataManager;
import com.ibm.rfidic.mdm.ISet;
import com.ibm.rfidic.mdm.IVocabulary;
import com.ibm.rfidic.messages.RFIDICMessages;
import com.ibm.rfidic.metadata.IAttributeMetaData;
import com.ibm.rfidic.metadata.IMDMMetaData;
import com.ibm.rfidic.metadata.MetaDataManager;
import com.ibm.rfidic.utils.globalization.DateGlobalizationHelper;
import com.ibm.rfidic.utils.globalization.LabelValueBean;
import com.ibm.rfidic.utils.globalization.NumberGlobalizationHelper;
import com.ibm.rfidic.utils.globalization.SortingGlobalizationHelper;
import com.ibm.rfidic.utils.logger.Logger;
import com.ibm.rfidic.utils.wpc.StringUtils;
import com.ibm.rfidic.value.BooleanAttributeValue;
import com.ibm.rfidic.value.DateAttributeValue;
import com.ibm.rfidic.value.IAttributeValue;
import com.ibm.ts.engine.client.ServiceClientFactory;
import com.ibm.ts.ui.common.exceptions.RFIDICUIException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.naming.NamingException;

public class MasterdataProvider {

	private static final Logger logger = Logger
			.getLogger(MasterdataProvider.class);
	/**
	 * Single shared instance, set only inside the synchronized getInstance.
	 */
	private static MasterdataProvider mdmProvider = null;
	/**
	 * Caps the children emitted in flat lists and in each hierarchy, and is also the threshold
	 * above which getVocabularyLabelsJSON refuses to return labels.
	 */
	private int elementLimit = 100;
	/**
	 * Nothing in this class sets this to true, so isFilteredOK always lowercases the name, id and
	 * filter before matching.
	 */
	private boolean caseSensitiveFilter = false;

	private IMasterDataManager mdmMgr = null;

	/**
	 * A NamingException from the client factory is rethrown as an RFIDICUIException with a
	 * localized message, so getInstance leaves the instance null and a later call tries again.
	 */
	private MasterdataProvider() throws RFIDICUIException {
		try {
			mdmMgr = ServiceClientFactory.createMasterdataManagerClient(null);
		} catch (NamingException e1) {
			String msg = RFIDICMessages.getMessage(50513).getIdAndMessage();
			throw new RFIDICUIException(msg, e1);
		}
	}

	/**
	 * The instance is created lazily, once. setElementLimit changes the limit shared by all callers.
	 */
	public static synchronized MasterdataProvider getInstance() throws RFIDICUIException {
		if (mdmProvider == null)
			mdmProvider = new MasterdataProvider();
		return mdmProvider;
	}

	/**
	 * These lookups pass straight through to the manager client, with no caching in this class.
	 */
	public IVocabulary getVocabulary(String name) {
		return mdmMgr.getVocabulary(name);
	}

	public IHierarchy getHierarchy(String name) {
		return mdmMgr.getHierarchy(name);
	}

	public String[] getAllProductHierarchyNames() {
		return mdmMgr.getAllProductHierarchyNames();
	}

	public List<IHierarchy> getAllHierarchies(IMDMMetaData entity) {
		return mdmMgr.getAllHierarchies(entity);
	}

	public List<ISet> getAllSets(IMDMMetaData entity) {
		return mdmMgr.getAllSets(entity);
	}

	public List<IElement> getAllElements(IMDMMetaData entity) {
		return mdmMgr.getAllElements(entity);
	}

	public String[] getAllVocabularyNames() {
		return mdmMgr.getAllVocabularyNames();
	}

	/**
	 * The new limit applies from the next call onward for every caller of the shared instance.
	 */
	public void setElementLimit(int limit) {
		this.elementLimit = limit;
	}

	public JSONObject checkFilterAvailability(String mdmName, String filter,
			String dispAttrName) throws RFIDICUIException {
		JSONObject jsonObj = new JSONObject();
		// Filtering is reported unavailable only when the filter and the display attribute are
		// both non-empty and the master data holds more than 500 elements; if either string is
		// empty it is reported available, whatever the size.
		if (!filter.equals("") && !dispAttrName.equals("")
				&& this.mdmMgr.getAllElements(mdmName).size() > 500)
			jsonObj.put("filteringAvailable", Boolean.valueOf(false));
		else {
			jsonObj.put("filteringAvailable", Boolean.valueOf(true));
		}
		return jsonObj;
	}

	public JSONObject getMasterdataJSON(String mdmName, String aspect,
			String filter, String dispAttrName) throws IOException,
			RFIDICUIException {
		String txt_Elements = StringUtils
				.escapeUIForHTML(RFIDICMessages.getMessage(10460011));
		// An aspect other than the four codes below leaves this object empty. Each branch writes
		// "id" as the root label and "ch" as its children.
		JSONObject jsonObj = new JSONObject();
		if (aspect.equals("Hier")) {
			String label = RFIDICMessages
					.getMessage(10460000, mdmName).getMessage();
			List<IHierarchy> hierarchies = this.mdmMgr.getAllHierarchies(mdmName);
			JSONArray hiersArray = new JSONArray();
			jsonObj.put("id", label);
			jsonObj.put("ch", hiersArray);
			// The array is put into jsonObj before it is filled, so the rows added by
			// handleHierarchies still appear in the result.
			handleHierarchies(hierarchies, hiersArray, filter, dispAttrName);
		} else if (aspect.equals("Sets")) {
			String label = RFIDICMessages
					.getMessage(10460001, mdmName).getMessage();
			List<ISet> sets = this.mdmMgr.getAllSets(mdmName);
			JSONArray setsArray = new JSONArray();
			jsonObj.put("id", label);
			jsonObj.put("ch", setsArray);
			handleSets(sets, setsArray, filter, dispAttrName);
		} else if (aspect.equals("Elem")) {
			// Elements and vocabulary elements share one path: getElementsJSON fills "ch" and
			// returns counts, and the root label is then built from them.
			List<IElement> elements = this.mdmMgr.getAllElements(mdmName);
			ElementCounts counts = getElementsJSON(jsonObj, elements, filter,
					dispAttrName);
			String rnLabel = getRootLabel(txt_Elements, filter, counts);
			jsonObj.put("id", rnLabel);
		} else if (aspect.equals("Vcab")) {
			IVocabulary vocab = this.mdmMgr.getVocabulary(mdmName);
			List<IElement> elements = vocab.getAllElements();
			ElementCounts counts = getElementsJSON(jsonObj, elements, filter,
					dispAttrName);
			String rnLabel = getRootLabel(txt_Elements, filter, counts);
			jsonObj.put("id", rnLabel);
		}

		return jsonObj;
	}

	private void handleSets(List<ISet> sets, JSONArray setsArray,
			String filter, String dispAttrName) {
		for (ISet set : sets) {
			JSONObject setObj = new JSONObject();
			ElementCounts counts = getElementsJSON(setObj, set, filter,
					dispAttrName);
			// Each set gets its own counts, so the element limit applies per set and not across
			// all sets.
			String rnLabel = getRootLabel(set.getName(), filter, counts);
			setObj.put("id", rnLabel);
			setsArray.add(setObj);
		}
	}

	private void handleHierarchies(List<IHierarchy> hierarchies,
			JSONArray hiersArray, String filter, String dispAttrName) {
		for (IHierarchy hier : hierarchies) {
			JSONObject hierObj = new JSONObject();
			// A fresh counter per hierarchy: its root nodes and their descendants all draw on this
			// one limit, which handleHierarchyNodeJSON updates in place.
			ElementCounts counts = new ElementCounts(0, 0, 0);
			JSONArray childrenAry = handleHierarchyRootNodes(hier, filter,
					dispAttrName, counts);
			String rnLabel = getRootLabel(hier.getName(), filter, counts);
			hierObj.put("id", rnLabel);
			// handleHierarchyRootNodes always returns an array, so "ch" is written even when no
			// node passed the filter.
			if (childrenAry != null) {
				hierObj.put("ch", childrenAry);
			}
			hiersArray.add(hierObj);
		}
	}

	private JSONArray handleHierarchyRootNodes(IHierarchy hier, String filter,
			String dispAttrName, ElementCounts counts) {
		JSONArray rootNodesArray = new JSONArray();
		for (IHierarchyNode rootNode : hier.getRootNodes()) {
			JSONObject rootObj = handleHierarchyNodeJSON(rootNode, filter,
					dispAttrName, counts);
			if (rootObj != null) {
				rootNodesArray.add(rootObj);
			}
		}
		return rootNodesArray;
	}

	private JSONObject handleHierarchyNodeJSON(IHierarchyNode hierNode,
			String filter, String dispAttrName, ElementCounts counts) {
		String identifier = hierNode.getElement().getName();

		String name = getDisplayName(hierNode.getElement(), dispAttrName);
		List<IHierarchyNode> children = hierNode.getChildren();
		JSONArray childrenArray = new JSONArray();
		// total counts every node visited, whether or not it matches, so a root label can read,
		// for example, 3 filtered of 40 total.
		counts.total += 1;
		// Children are built before the node itself, so displayed already includes any descendants
		// kept. Saving the value here lets a dropped node remove its whole subtree from the count.
		int displayedBefore = counts.displayed;

		for (IHierarchyNode childNode : children) {
			JSONObject childObj = handleHierarchyNodeJSON(childNode, filter,
					dispAttrName, counts);
			if (childObj != null) {
				childrenArray.add(childObj);
			}
		}

		// Example with limit 100 and displayed at 99: the first matching child takes displayed to
		// 100, a second matching child is refused, and the matching parent is then refused and
		// resets displayed to 99. filtered still grows by 3.
		if (isFilteredOK(name, identifier, filter)) {
			counts.filtered += 1;
			// The limit is shared across the whole hierarchy through counts, not applied per
			// level. With a limit of 100, the 101st match anywhere returns null, and that node's
			// children are lost with it and no longer counted as displayed.
			if (counts.displayed < this.elementLimit) {
				counts.displayed += 1;
				JSONObject jsNodeObj = new JSONObject();
				jsNodeObj.put("id", identifier);
				if (!name.equals(""))
					jsNodeObj.put("nm", name);
				if (childrenArray.size() > 0)
					jsNodeObj.put("ch", childrenArray);
				return jsNodeObj;
			}

			counts.displayed = displayedBefore;
			return null;
		}

		// node itself does not match, but keep it as a parent of matching children
		if (childrenArray.size() > 0) {
			counts.filtered += 1;
			if (counts.displayed < this.elementLimit) {
				counts.displayed += 1;
				JSONObject jsNodeObj = new JSONObject();
				jsNodeObj.put("id", identifier);
				if (!name.equals(""))
					jsNodeObj.put("nm", name);
				jsNodeObj.put("ch", childrenArray);
				return jsNodeObj;
			}
			counts.displayed = displayedBefore;
			return null;
		}

		return null;
	}

	private ElementCounts getElementsJSON(JSONObject parentJsObj,
			Collection<IElement> elements, String filter, String dispAttrName) {
		int countDisplayed = 0;
		int countFiltered = 0;
		// "ch" is written only when the collection has elements, so an empty set or vocabulary
		// yields an object with no "ch" key.
		if (elements.size() > 0) {
			JSONArray jsArray = new JSONArray();
			parentJsObj.put("ch", jsArray);
			for (IElement el : elements) {
				String identifier = el.getName();
				String name = getDisplayName(el, dispAttrName);
				if (isFilteredOK(name, identifier, filter)) {
					countFiltered++;
					// Once the limit is reached, matches are still counted but no longer emitted.
					// For example, 250 elements with 180 matches and a limit of 100 give displayed
					// 100, filtered 180 and total 250.
					if (countDisplayed < this.elementLimit) {
						countDisplayed++;
						JSONObject jsChildObj = new JSONObject();
						jsArray.add(jsChildObj);
						jsChildObj.put("id", identifier);
						if (!name.equals(""))
							jsChildObj.put("nm", name);
					}
				}
			}
		}
		// total is the unfiltered size of the collection, not the number of matches.
		return new ElementCounts(countDisplayed, countFiltered, elements.size());
	}

	private String getRootLabel(String rootName, String filter,
			ElementCounts counts) {
		String label = null;
		// With a filter the message gets four values (name, filtered, total, displayed); without
		// one it gets three (name, displayed, total). Both results are HTML-escaped.
		if ((filter != null) && (!filter.equals(""))) {
			Object[] parms = { rootName, counts.getFilteredStr(),
					counts.getTotalStr(), counts.getDisplayedStr() };
			label = StringUtils
					.escapeUIForHTML(RFIDICMessages
							.getMessage(
									10460013, parms));
		} else {
			Object[] parms = { rootName, counts.getDisplayedStr(),
					counts.getTotalStr() };
			label = StringUtils
					.escapeUIForHTML(RFIDICMessages
							.getMessage(
									10460012, parms));
		}
		return label;
	}

	private boolean isFilteredOK(String elementName, String elementId,
			String filter) {
		// A null or empty filter matches everything, so unfiltered calls keep every element up to
		// the limit.
		if ((filter == null) || (filter.equals(""))) {
			return true;
		}

		if (!this.caseSensitiveFilter) {
			elementName = elementName.toLowerCase();
			elementId = elementId.toLowerCase();
			filter = filter.toLowerCase();
		}

		// The display name is matched when it is non-empty; the id is tried only when the name is
		// empty. For example, name "Pallet A" with filter "PAL" matches after lowercasing, while a
		// filter that occurs only in the id does not match an element that has a name.
		if ((elementName == null) || (elementName.equals(""))) {
			if ((elementId != null) && (elementId.indexOf(filter) > -1)) {
				return true;
			}
		} else if (elementName.indexOf(filter) > -1) {
			return true;
		}

		return false;
	}

	@SuppressWarnings({ "unchecked" })
	public JSONArray getMasterDataAttributesJSON(String mdmName, String aspect,
			String elementId, String dateFormatVal, String timeFormatVal)
			throws Exception {
		String txt_Identifier = StringUtils
				.escapeUIForHTML(RFIDICMessages.getMessage(10460010));
		JSONArray jsonArray = new JSONArray();
		IElement el = null;
		// Hierarchy, set and element views all fetch the element from the master data by id.
		// Vocabulary views resolve the vocabulary first and look the element up in it.
		if ((aspect.equals("Hier")) || (aspect.equals("Sets"))
				|| (aspect.equals("Elem"))) {
			el = this.mdmMgr.getElement(elementId, mdmName);
		} else if (aspect.equals("Vcab")) {
			IVocabulary vocab = this.mdmMgr.getVocabulary(mdmName);
			el = vocab.getElement(elementId);
		}

		// An unknown aspect or a missing element gives an empty array, not an error.
		if (el == null) {
			return new JSONArray();
		}

		// Each row holds three values: short name, attribute path, formatted value. The first row
		// puts the localized identifier label first, an empty path second and the requested id
		// third.
		JSONArray attrArray = new JSONArray();

		attrArray.add(txt_Identifier);
		attrArray.add("");
		attrArray.add(elementId);
		jsonArray.add(attrArray);
		List<IAttribute> attrs = el.getAllAttributes();
		JSONArray attrsArray = getElementAttrsJSON(attrs, dateFormatVal,
				timeFormatVal);
		jsonArray.addAll(attrsArray);
		return jsonArray;
	}

	private JSONArray getElementAttrsJSON(List<IAttribute> attrs,
			String dateFormatVal, String timeFormatVal) throws Exception {
		JSONArray returnArray = new JSONArray();
		for (int i = 0; i < attrs.size(); i++) {
			String formatValue = null;
			String booleanVal = null;
			IAttribute attr = attrs.get(i);
			try {
				// Formatting is tried in order: no value gives "-", the listed password attributes
				// are masked, booleans become localized yes/no texts, dates follow the user's date
				// and time formats, and anything else is formatted as a number by its type id.
				IAttributeValue attrVal = attr.getAttributeValue();
				if (attrVal == null)
					formatValue = "-";
				// partner passwords are masked
				else if ((attr.getName().equals("urn:epcglobal:partnerprivate:epcisEventQueryAddress:password"))
						|| (attr.getName().equals("urn:epcglobal:partnerprivate:epcisMasterDataQueryAddress:password"))
						|| (attr.getName().equals("urn:epcglobal:partnerprivate:epcisEventSubmitAddress:password"))
						|| (attr.getName().equals("urn:epcglobal:partnerprivate:local:password"))
						|| (attr.getName().equals("urn:epcglobal:partnerprivate:pedigreeDocumentQueryAddress:password"))
						|| (attr.getName().equals("urn:epcglobal:partnerprivate:pedigreeDocumentSubmitAddress:password")))
				{
					// An empty password stays empty, so the UI can tell "not set" apart from a
					// masked value.
					if (attrVal.toString().equals(""))
						formatValue = "";
					else
						formatValue = "*****";
				}
				else if ((attrVal instanceof BooleanAttributeValue)) {
					booleanVal = attrVal.toString();
					if (booleanVal.equalsIgnoreCase("true")) {
						formatValue = RFIDICMessages.getMessage(10400007).getMessage();
					} else {
						formatValue = RFIDICMessages.getMessage(10400008).getMessage();
					}
				} else if ((attrVal instanceof DateAttributeValue))
					formatValue = DateGlobalizationHelper
							.formatDateTimeStringByUserPreferences(
									attrVal.toString(), dateFormatVal,
									timeFormatVal);
				else {
					formatValue = NumberGlobalizationHelper
							.formatNumericByTypeID(attr.getMetaData().getType().getTypeId(),attrVal.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new RFIDICUIException(e);
			}
			String path = attr.getAttributePath().getPath();
			// A null path is logged and then thrown as a plain Exception, since no row can be
			// built without it.
			if (path == null) {
				logger.error(RFIDICMessages.getMessage(21165003,
						"getAttributePath().getPath()").getIdAndMessage());
				throw new Exception(RFIDICMessages.getMessage(66020,
						"getAttributePath().getPath()").getIdAndMessage());
			}

			// short name: the part after the last ':' or, failing that, after the last '/'
			int lastInd = path.lastIndexOf(':');
			int pathInd = path.lastIndexOf('/');
			String name = null;
			// ':' is checked first, even if a '/' comes after it: "a:b/c" gives "b/c", "a/b/c"
			// gives "c", and a path with neither character is used whole.
			if (lastInd != -1)
				name = path.substring(lastInd + 1, path.length());
			else if (pathInd != -1)
				name = path.substring(pathInd + 1, path.length());
			else {
				name = path;
			}
			@SuppressWarnings("unchecked")
			JSONArray attrArray = new JSONArray();
			attrArray.add(name);
			attrArray.add(path);
			attrArray.add(formatValue);

			returnArray.add(attrArray);
		}

		return returnArray;
	}

	private String getDisplayName(IElement el, String dispAttrName) {
		// A null element gives an empty name, which isFilteredOK treats as "no name" and matches
		// on the id instead.
		if (el == null)
			return "";
		// An empty dispAttrName falls back to the element name. A named attribute that the element
		// lacks, or holds with no value, gives "", and the caller then matches on the id.
		if (dispAttrName.equals(""))
			return el.getName();
		IAttribute attr = el.getAttribute(dispAttrName);
		if ((attr != null) && (attr.getAttributeValue() != null)) {
			return attr.getAttributeValue().toString();
		}
		return "";
	}

	/**
	 * Mutable counters handed between the node builders and getRootLabel. Hierarchy building
	 * changes one instance in place across its recursion; flat lists build a new one at the end.
	 */
	private class ElementCounts {
		public int displayed;
		public int filtered;
		public int total;

		public ElementCounts(int displayed, int filtered, int total) {
			this.displayed = displayed;
			this.filtered = filtered;
			this.total = total;
		}

		/**
		 * The counts are turned into strings because getRootLabel passes them as message
		 * parameters.
		 */
		public String getDisplayedStr() {
			return this.displayed + "";
		}

		public String getFilteredStr() {
			return this.filtered + "";
		}

		public String getTotalStr() {
			return this.total + "";
		}
	}

	public int getCountOfVocabularyElements(IAttributeMetaData attrMeta)
			throws RFIDICUIException {
		int count = 0;

		// Sums the element counts of every vocabulary named in the attribute metadata. Null
		// metadata, a null name list or vocabularies the manager does not know add nothing, so the
		// result can be 0.
		if (attrMeta != null) {
			String[] attrVocabularies = attrMeta.getVocabularies();

			if (attrVocabularies != null) {
				for (int i = 0; i < attrVocabularies.length; i++) {

					IVocabulary vocab = this.mdmMgr
							.getVocabulary(attrVocabularies[i]);
					if (vocab != null) {
						count += vocab.getAllElements().size();
					}
				}
			}
		}
		return count;
	}

	@SuppressWarnings("unchecked")
	public JSONObject getVocabularyLabelsJSON(String dispAttrName)
			throws RFIDICUIException {
		JSONObject jsonObject = new JSONObject();
		JSONArray labels = new JSONArray();

		List<String> vocabLabels = getVocabularyLabels(dispAttrName);
		// The three keys exclude each other. With a limit of 100, 101 labels give
		// "exceedsMaximumElements" and no "labels"; an attribute without metadata or vocabularies
		// gives an empty list and thus "vocabNotFound".
		if ((vocabLabels == null) || (vocabLabels.size() == 0)) {
			jsonObject.put("vocabNotFound", new Boolean(true));
		} else if (vocabLabels.size() > this.elementLimit)
			jsonObject.put("exceedsMaximumElements", new Boolean(true));
		else {
			for (String label : vocabLabels) {
				labels.add(label);
			}
			jsonObject.put("labels", labels);
		}
		return jsonObject;
	}

	public List<String> getVocabularyLabels(String dispAttrName)
			throws RFIDICUIException {
		MetaDataManager metaManager = MetaDataManager.getInstance();
		// The attribute is looked up by name in the EPCIS document metadata. If it is not found,
		// getVocabularyElements returns an empty list and so does this method.
		IAttributeMetaData attrMd = metaManager.getEPCISDocumentMetaData()
				.getAttributeMetaDataByName(dispAttrName);
		ArrayList<String> vocabLabels = new ArrayList<String>();

		List<LabelValueBean> attrVocabElements = getVocabularyElements(attrMd);
		if (attrVocabElements != null) {
			for (LabelValueBean label : attrVocabElements) {
				// Labels are element names; the ids held as bean values are dropped here.
				vocabLabels.add(label.getLabel());
			}
		}

		return vocabLabels;
	}

	public List<String> getVocabularyLabelsByVocabulary(String vocabName)
			throws RFIDICUIException {
		IVocabulary vocab = this.mdmMgr.getVocabulary(vocabName);
		ArrayList<String> vocabLabels = new ArrayList<String>();

		// An unknown vocabulary name gives null here, and the private overload then returns an
		// empty list.
		List<LabelValueBean> attrVocabElements = getVocabularyElements(vocab);
		if (attrVocabElements != null) {
			for (LabelValueBean label : attrVocabElements) {
				vocabLabels.add(label.getLabel());
			}
		}

		return vocabLabels;
	}

	public List<LabelValueBean> getVocabularyElements(IAttributeMetaData attrMeta)
			throws RFIDICUIException {
		List<LabelValueBean> sortedList = new ArrayList<LabelValueBean>();

		if (attrMeta != null) {
			String[] attrVocabularies = attrMeta.getVocabularies();

			if (attrVocabularies != null) {
				for (int i = 0; i < attrVocabularies.length; i++) {

					IVocabulary vocab = this.mdmMgr
							.getVocabulary(attrVocabularies[i]);
					if (vocab != null) {
						// Each vocabulary's list is passed to the sort helper on its own inside
						// the private overload; the joined list is not passed to it again.
						sortedList.addAll(getVocabularyElements(vocab));
					}
				}
			}
		}

		return sortedList;
	}

	private List<LabelValueBean> getVocabularyElements(IVocabulary vocab) {
		List<LabelValueBean> sortedList = new ArrayList<LabelValueBean>();
		if (vocab != null) {
			List<IElement> elements = vocab.getAllElements();

			for (IElement el : elements) {
				// The label is the element name and the value is its numeric id as a string.
				LabelValueBean lvb = new LabelValueBean(el.getName(), String.valueOf(el
						.getId()));
				sortedList.add(lvb);
			}
			SortingGlobalizationHelper.getSortedList(sortedList);
		}
		return sortedList;
	}

	public boolean isValInAttrVocabs(String attrName, String vocabVal)
			throws RFIDICUIException {

		logger.info(21161101, new Object[] { "VocabExists" });

		MetaDataManager metaMgr = MetaDataManager.getInstance();

		IAttributeMetaData attrMd = metaMgr.getEPCISDocumentMetaData()
				.getAttributeMetaDataByName(attrName);

		// The lookup is by attribute name, and a name given twice is searched twice.
		String[] attrVocabularies = attrMd.getVocabularies();
		if ((attrVocabularies != null) && (attrVocabularies.length > 0)) {
			for (int i = 0; i < attrVocabularies.length; i++) {
				logger.debug(RFIDICMessages.getMessage(21396609,
						attrVocabularies[i]).getIdAndMessage());

				IVocabulary vocab = this.mdmMgr.getVocabulary(attrVocabularies[i]);
				if (vocab != null) {
					List<IElement> vocabValues = vocab.getAllElements();
					for (int vocabElem = 0; vocabElem < vocabValues.size(); vocabElem++) {
						IElement element = vocabValues.get(vocabElem);
						// Match is an exact, case-sensitive comparison with element names, and the
						// first hit returns true. Vocabularies the manager does not know are
						// skipped.
						if (element.getName().equals(vocabVal)) {
							return true;
						}
					}

				}

			}

		} else {
			return false;
		}
		return false;
	}

	public List<LabelValueBean> getEntityParts() throws RFIDICUIException {
		MetaDataManager metaMgr = MetaDataManager.getInstance();
		IMDMMetaData[] entities = metaMgr.getMDMMetaData();

		List<LabelValueBean> sortedList = new ArrayList<LabelValueBean>();
		for (int i = 0; i < entities.length; i++) {
			IMDMMetaData entity = entities[i];
			String entName = entity.getEntityName();
			List<IHierarchy> hiers = getAllHierarchies(entity);
			List<ISet> sets = getAllSets(entity);
			List<IElement> elements = getAllElements(entity);

			// A part is offered only when its list is non-null and non-empty. For example, an
			// entity with sets and elements but no hierarchies yields just "Sets_" and "Elem_"
			// entries.
			if ((hiers != null) && (hiers.size() > 0)) {
				String label = RFIDICMessages.getMessage(10460000,
						entName).getMessage();
				String value = "Hier_" + entName;
				LabelValueBean lvb = new LabelValueBean(label, value);
				sortedList.add(lvb);
			}

			if ((sets != null) && (sets.size() > 0)) {
				String label = RFIDICMessages.getMessage(10460001,
						entName).getMessage();
				String value = "Sets_" + entName;
				LabelValueBean lvb = new LabelValueBean(label, value);
				sortedList.add(lvb);

			}
			if ((elements != null) && (elements.size() > 0)) {
				String label = RFIDICMessages.getMessage(10460002,
						entName).getMessage();
				String value = "Elem_" + entName;
				LabelValueBean lvb = new LabelValueBean(label, value);
				sortedList.add(lvb);
			}
		}

		// Every vocabulary is listed, even one with no elements, unlike the entity parts above.
		String[] vocabNames = getAllVocabularyNames();
		for (int i = 0; i < vocabNames.length; i++) {
			String vocabName = vocabNames[i];
			String label = RFIDICMessages
					.getMessage(10460003, vocabName).getMessage();
			String value = "Vcab_" + vocabName;
			LabelValueBean lvb = new LabelValueBean(label, value);
			sortedList.add(lvb);
		}
		SortingGlobalizationHelper.getSortedList(sortedList);
		return sortedList;
	}
}
