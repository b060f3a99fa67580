/*
 * Tests the master data provider against its fixture data. The trees for the Hier, Sets, Elem and
 * Vcab aspects, their filtering and element limit, the locale-dependent formatting of attributes,
 * the vocabulary label lists and the catalogue of entity parts are each checked. The provider is a
 * single shared instance and LocaleContext is per-context state, so reset restores both after
 * every test to keep the tests independent of each other's order.
 */
package com.ibm.ts.ui.common.masterdata.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.icu.util.TimeZone;
import com.ibm.rfidic.metadata.MetaDataManager;
import com.ibm.rfidic.utils.globalization.LabelValueBean;
import com.ibm.rfidic.utils.messages.LocaleContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.simple.JSONValue;
import org.junit.After;
import org.junit.Test;

public class MasterdataProviderTest {
	private static final String L1 = "urn:epc:id:sgln:0614141.00001.0";
	private static final String NAME = "urn:example:mda:name";
	private static final String COLOR = "urn:example:mda:color";

	/**
	 * The field holds the shared singleton, so any limit a test sets persists until reset restores
	 * it.
	 */
	private final MasterdataProvider provider;

	public MasterdataProviderTest() throws Exception {
		provider = MasterdataProvider.getInstance();
	}

	@After
	public void reset() {
		// 100 matches the default the example servlet uses when no limit parameter is given.
		provider.setElementLimit(100);
		LocaleContext.current().reset();
	}

	/**
	 * The JSON value of the text, written with ' for ".
	 */
	private static Object json(String text) {
		// Expected values are parsed from text so they compare as maps and lists against the
		// provider's result. Because ' stands for ", expected text cannot contain a real
		// apostrophe.
		return JSONValue.parse(text.replace('\'', '"'));
	}

	private String label(String mdmName, String aspect, String filter, String dispAttr) throws Exception {
		// The top node's id carries the count text, such as Elements (1 of 6 match, 1 shown).
		return (String) provider.getMasterdataJSON(mdmName, aspect, filter, dispAttr).get("id");
	}

	@Test
	public void buildsTheTreesOfEveryAspect() throws Exception {
		// In the Hier tree, each hierarchy node carries its own count label. The matches appear
		// nested as a path from the root element down to Rampe Süd, each with its display name
		// under nm.
		assertEquals(json("{'id':'Hierarchies of location','ch':[{'id':'Regionen (3 of 6 match, 3 shown)','ch':[{'id':'" + L1
				+ "','nm':'Zentrallager M\u00fcnchen','ch':[{'id':'urn:epc:id:sgln:0614141.00002.0','nm':'Lager Z\u00fcrich',"
				+ "'ch':[{'id':'urn:epc:id:sgln:0614141.00003.0','nm':'Rampe S\u00fcd'}]}]}]}]}"),
				provider.getMasterdataJSON("location", "Hier", "s\u00fcd", NAME));
		// With dispAttr none, the child nodes have only an id and no nm key. Without a filter the
		// label has no match part.
		assertEquals(json("{'id':'Sets of location','ch':[{'id':'Lagerh\u00e4user (2 of 2 shown)','ch':[{'id':'" + L1
				+ "'},{'id':'urn:epc:id:sgln:0614141.00002.0'}]}]}"), provider.getMasterdataJSON("location", "Sets", "", "none"));
		// Vcab on a vocabulary matches GR against Grün and Ölgrün regardless of case; the array
		// order is part of the equality.
		assertEquals(json("{'id':'Elements (2 of 6 match, 2 shown)','ch':[{'id':'\u00d6lgr\u00fcn','nm':'\u00d6lgr\u00fcn'},"
				+ "{'id':'Gr\u00fcn','nm':'Gr\u00fcn'}]}"), provider.getMasterdataJSON("urn:example:vocab:color", "Vcab", "GR", ""));
		// An aspect the provider does not know yields an empty object rather than an exception.
		assertEquals(json("{}"), provider.getMasterdataJSON("location", "Other", "", ""));
		assertEquals(json("{'filteringAvailable':true}"), provider.checkFilterAvailability("location", "a", NAME));
	}

	@Test
	public void filtersOnTheDisplayNameElseTheIdIgnoringCase() throws Exception {
		assertEquals("Elements (1 of 6 match, 1 shown)", label("location", "Elem", "K\u00d6LN", NAME));
		// an element with a display name is not matched on its id
		assertEquals("Elements (1 of 6 match, 1 shown)", label("location", "Elem", "0614141.0000", NAME));
		// With no display attribute the id itself is matched.
		assertEquals("Elements (1 of 6 match, 1 shown)", label("location", "Elem", "00001", ""));
		// an attribute held with no value is matched on the id too
		assertEquals("Elements (1 of 6 match, 1 shown)", label("location", "Elem", "00002", "urn:example:mda:opened"));
	}

	@Test
	public void limitsTheElementsShownButCountsThemAll() throws Exception {
		provider.setElementLimit(2);
		// Only two children are listed, but the labels that follow still count all six elements
		// and all four matches for r.
		assertEquals(2, ((List<?>) provider.getMasterdataJSON("location", "Elem", "", "").get("ch")).size());
		assertEquals("Elements (2 of 6 shown)", label("location", "Elem", "", ""));
		assertEquals("Elements (4 of 6 match, 2 shown)", label("location", "Elem", "r", NAME));
		// The limit also caps the children of each hierarchy in the Hier tree.
		assertEquals("Regionen (2 of 6 shown)", ((java.util.Map<?, ?>) ((List<?>) provider
				.getMasterdataJSON("location", "Hier", "", "").get("ch")).get(0)).get("id"));
	}

	@Test
	public void formatsAttributesForTheUser() throws Exception {
		LocaleContext.current().setLocale(Locale.GERMAN);
		LocaleContext.current().setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
		// Each row is label, attribute name, value. The first row is the identifier with an empty
		// attribute name. Booleans, numbers and the opened time follow the German locale, and the
		// date and time patterns are joined by a space. The password value is masked.
		assertEquals(json("[['Kennung','','" + L1 + "'],['name','" + NAME + "','Zentrallager M\u00fcnchen'],"
				+ "['active','urn:example:mda:active','Ja'],['opened','urn:example:mda:opened','2019-04-01 10:30'],"
				+ "['capacity','urn:example:mda:capacity','12.500'],"
				+ "['bizStep','urn:example:mda:bizStep','urn:epcglobal:cbv:bizstep:storing'],"
				+ "['password','urn:epcglobal:partnerprivate:local:password','*****']]"),
				provider.getMasterDataAttributesJSON("location", "Elem", L1, "yyyy-MM-dd", "HH:mm"));
		LocaleContext.current().reset();
		// After reset the labels are English, a missing date shows as -, and a password with no
		// value stays empty. Attributes this element lacks, such as capacity, get no row.
		assertEquals(json("[['Identifier','','urn:epc:id:sgln:0614141.00002.0'],['name','" + NAME + "','Lager Z\u00fcrich'],"
				+ "['active','urn:example:mda:active','No'],['opened','urn:example:mda:opened','-'],"
				+ "['password','urn:epcglobal:partnerprivate:local:password','']]"),
				provider.getMasterDataAttributesJSON("location", "Hier", "urn:epc:id:sgln:0614141.00002.0", "", ""));
		// The third row of a product pattern shows its number with English grouping.
		assertEquals("1,234.5", ((List<?>) provider.getMasterDataAttributesJSON("product", "Elem",
				"urn:epc:idpat:sgtin:0614141.100001.*", "", "").get(2)).get(2));
		// An unknown element id yields an empty array.
		assertEquals(json("[]"), provider.getMasterDataAttributesJSON("location", "Elem", "unknown", "", ""));
		// An element of a vocabulary yields two rows.
		assertEquals(2, provider.getMasterDataAttributesJSON("urn:example:vocab:color", "Vcab", "Gr\u00fcn", "", "").size());
	}

	@Test
	public void answersVocabularyValuesInTheLocalesOrder() throws Exception {
		// The expected order ignores case and sorts Ö alongside O, as the locale's collation does.
		List<String> sorted = Arrays.asList("blau", "Gr\u00fcn", "Ocker", "\u00d6lgr\u00fcn", "rot", "Zinnober");
		assertEquals(json("{'labels':" + JSONValue.toJSONString(sorted) + "}"), provider.getVocabularyLabelsJSON(COLOR));
		assertEquals(json("{'vocabNotFound':true}"), provider.getVocabularyLabelsJSON("unknown"));
		provider.setElementLimit(5);
		// With a limit of 5 below the six labels, the answer is a flag instead of a truncated
		// list.
		assertEquals(json("{'exceedsMaximumElements':true}"), provider.getVocabularyLabelsJSON(COLOR));
		// This call is not capped by the limit and still returns all six labels, sorted.
		assertEquals(sorted, provider.getVocabularyLabelsByVocabulary("urn:example:vocab:color"));
		assertEquals(6, provider.getCountOfVocabularyElements(
				MetaDataManager.getInstance().getEPCISDocumentMetaData().getAttributeMetaDataByName(COLOR)));
		assertTrue(provider.isValInAttrVocabs(COLOR, "Gr\u00fcn"));
		// The lookup is case sensitive, and it is false for an attribute that has no vocabulary
		// behind it.
		assertFalse(provider.isValInAttrVocabs(COLOR, "gr\u00fcn"));
		assertFalse(provider.isValInAttrVocabs(NAME, "Gr\u00fcn"));
	}

	@Test
	public void listsTheCatalogueSortedByLabel() throws Exception {
		// Under the German locale, the order of the values follows the sorted German labels.
		LocaleContext.current().setLocale(Locale.GERMAN);
		List<String> values = new ArrayList<String>();
		for (LabelValueBean lvb : provider.getEntityParts()) {
			values.add(lvb.getValue());
		}
		assertEquals(Arrays.asList("Elem_location", "Elem_product", "Hier_location", "Hier_product", "Sets_location",
				"Vcab_urn:epcglobal:cbv:bizstep", "Vcab_urn:example:vocab:color"), values);
		assertArrayEquals(new String[] { "Sortiment" }, provider.getAllProductHierarchyNames());
		assertArrayEquals(new String[] { "urn:epcglobal:cbv:bizstep", "urn:example:vocab:color" }, provider.getAllVocabularyNames());
		assertEquals("Regionen", provider.getHierarchy("Regionen").getName());
		assertEquals(3, provider.getVocabulary("urn:epcglobal:cbv:bizstep").getAllElements().size());
	}
}
