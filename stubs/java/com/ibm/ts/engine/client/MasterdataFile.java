package com.ibm.ts.engine.client;

import com.ibm.rfidic.attribute.IAttribute;
import com.ibm.rfidic.mdm.IElement;
import com.ibm.rfidic.mdm.IHierarchy;
import com.ibm.rfidic.mdm.IHierarchyNode;
import com.ibm.rfidic.mdm.IMasterDataManager;
import com.ibm.rfidic.mdm.ISet;
import com.ibm.rfidic.mdm.IVocabulary;
import com.ibm.rfidic.metadata.IAttributeMetaData;
import com.ibm.rfidic.metadata.IMDMMetaData;
import com.ibm.rfidic.metadata.MetaDataManager;
import com.ibm.rfidic.value.AttributeValue;
import com.ibm.rfidic.value.BooleanAttributeValue;
import com.ibm.rfidic.value.DateAttributeValue;
import com.ibm.rfidic.value.IAttributeValue;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Stand-in for the master data server: its contents held in memory, as read from a JSON master
 * data file (the system property masterdata.file, else the masterdata.json in stubs/).
 */
public class MasterdataFile implements IMasterDataManager {
	private static final ContainerFactory ORDERED = new ContainerFactory() {
		public Map<?, ?> createObjectContainer() {
			return new LinkedHashMap<Object, Object>();
		}

		public List<?> creatArrayContainer() {
			return new ArrayList<Object>();
		}
	};

	private final Map<String, List<IElement>> elements = new LinkedHashMap<String, List<IElement>>();
	private final Map<String, List<IHierarchy>> hierarchies = new LinkedHashMap<String, List<IHierarchy>>();
	private final Map<String, List<ISet>> sets = new LinkedHashMap<String, List<ISet>>();
	private final Map<String, Vocabulary> vocabularies = new LinkedHashMap<String, Vocabulary>();
	private long nextId = 1;

	MasterdataFile(Map<String, Object> data) {
		for (Map.Entry<String, Object> entity : map(data.get("entities")).entrySet()) {
			Map<String, Object> parts = map(entity.getValue());
			Map<String, IElement> byName = readElements(parts.get("elements"));
			elements.put(entity.getKey(), new ArrayList<IElement>(byName.values()));
			List<IHierarchy> entityHierarchies = new ArrayList<IHierarchy>();
			for (Map.Entry<String, Object> hier : map(parts.get("hierarchies")).entrySet()) {
				entityHierarchies.add(new Hierarchy(hier.getKey(), readNodes(hier.getValue(), byName)));
			}
			hierarchies.put(entity.getKey(), entityHierarchies);
			List<ISet> entitySets = new ArrayList<ISet>();
			for (Map.Entry<String, Object> set : map(parts.get("sets")).entrySet()) {
				ElementSet elementSet = new ElementSet(set.getKey());
				for (Object name : (List<?>) set.getValue()) {
					elementSet.add(byName.get(name));
				}
				entitySets.add(elementSet);
			}
			sets.put(entity.getKey(), entitySets);
		}
		for (Map.Entry<String, Object> vocab : map(data.get("vocabularies")).entrySet()) {
			vocabularies.put(vocab.getKey(), new Vocabulary(readElements(vocab.getValue())));
		}
	}

	/**
	 * The master data file's contents, in the file's order.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> read() throws IOException {
		String file = System.getProperty("masterdata.file");
		InputStream in = file != null ? new FileInputStream(file) : MasterdataFile.class.getResourceAsStream("/masterdata.json");
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return (Map<String, Object>) new JSONParser().parse(reader, ORDERED);
		} catch (ParseException e) {
			throw new IOException("Master data file is not valid JSON: " + e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object value) {
		return value == null ? Collections.<String, Object>emptyMap() : (Map<String, Object>) value;
	}

	/**
	 * Elements by name, each with a new id; each attribute's value is typed by its metadata.
	 */
	private Map<String, IElement> readElements(Object declared) {
		Map<String, IElement> byName = new LinkedHashMap<String, IElement>();
		MetaDataManager.DocumentMetaData metaData = MetaDataManager.getInstance().getEPCISDocumentMetaData();
		for (Map.Entry<String, Object> el : map(declared).entrySet()) {
			Element element = new Element(el.getKey(), nextId++);
			for (Map.Entry<String, Object> attr : map(el.getValue()).entrySet()) {
				element.attributes.put(attr.getKey(), new Attribute(attr.getKey(), attr.getValue(),
						metaData.getAttributeMetaDataByName(attr.getKey())));
			}
			byName.put(el.getKey(), element);
		}
		return byName;
	}

	private static List<IHierarchyNode> readNodes(Object tree, Map<String, IElement> byName) {
		List<IHierarchyNode> nodes = new ArrayList<IHierarchyNode>();
		for (Map.Entry<String, Object> node : map(tree).entrySet()) {
			nodes.add(new Node(byName.get(node.getKey()), readNodes(node.getValue(), byName)));
		}
		return nodes;
	}

	public IVocabulary getVocabulary(String name) {
		return vocabularies.get(name);
	}

	public IHierarchy getHierarchy(String name) {
		for (List<IHierarchy> entityHierarchies : hierarchies.values()) {
			for (IHierarchy hier : entityHierarchies) {
				if (hier.getName().equals(name)) {
					return hier;
				}
			}
		}
		return null;
	}

	public String[] getAllProductHierarchyNames() {
		List<String> names = new ArrayList<String>();
		for (IHierarchy hier : getAllHierarchies("product")) {
			names.add(hier.getName());
		}
		return names.toArray(new String[0]);
	}

	public List<IHierarchy> getAllHierarchies(IMDMMetaData entity) {
		return getAllHierarchies(entity.getEntityName());
	}

	public List<IHierarchy> getAllHierarchies(String entityName) {
		return orEmpty(hierarchies.get(entityName));
	}

	public List<ISet> getAllSets(IMDMMetaData entity) {
		return getAllSets(entity.getEntityName());
	}

	public List<ISet> getAllSets(String entityName) {
		return orEmpty(sets.get(entityName));
	}

	public List<IElement> getAllElements(IMDMMetaData entity) {
		return getAllElements(entity.getEntityName());
	}

	public List<IElement> getAllElements(String entityName) {
		return orEmpty(elements.get(entityName));
	}

	public String[] getAllVocabularyNames() {
		return vocabularies.keySet().toArray(new String[0]);
	}

	public IElement getElement(String elementId, String entityName) {
		for (IElement el : getAllElements(entityName)) {
			if (el.getName().equals(elementId)) {
				return el;
			}
		}
		return null;
	}

	private static <T> List<T> orEmpty(List<T> list) {
		return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
	}

	private static class Element implements IElement {
		private final String name;
		private final long id;
		private final Map<String, IAttribute> attributes = new LinkedHashMap<String, IAttribute>();

		Element(String name, long id) {
			this.name = name;
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public long getId() {
			return id;
		}

		public IAttribute getAttribute(String attrName) {
			return attributes.get(attrName);
		}

		public List<IAttribute> getAllAttributes() {
			return new ArrayList<IAttribute>(attributes.values());
		}
	}

	/**
	 * An attribute whose path is its name.
	 */
	private static class Attribute implements IAttribute, IAttribute.Path {
		private final String name;
		private final IAttributeValue value;
		private final IAttributeMetaData metaData;

		Attribute(String name, Object stored, IAttributeMetaData metaData) {
			this.name = name;
			this.metaData = metaData;
			int typeId = metaData == null ? -1 : metaData.getType().getTypeId();
			if (stored == null) {
				value = null;
			} else if (typeId == IAttributeMetaData.Type.BOOLEAN) {
				value = new BooleanAttributeValue(stored.toString());
			} else if (typeId == IAttributeMetaData.Type.DATE) {
				value = new DateAttributeValue(stored.toString());
			} else {
				value = new AttributeValue(stored.toString());
			}
		}

		public String getName() {
			return name;
		}

		public IAttributeValue getAttributeValue() {
			return value;
		}

		public IAttributeMetaData getMetaData() {
			return metaData;
		}

		public Path getAttributePath() {
			return this;
		}

		public String getPath() {
			return name;
		}
	}

	private static class Hierarchy implements IHierarchy {
		private final String name;
		private final List<IHierarchyNode> rootNodes;

		Hierarchy(String name, List<IHierarchyNode> rootNodes) {
			this.name = name;
			this.rootNodes = rootNodes;
		}

		public String getName() {
			return name;
		}

		public List<IHierarchyNode> getRootNodes() {
			return rootNodes;
		}
	}

	private static class Node implements IHierarchyNode {
		private final IElement element;
		private final List<IHierarchyNode> children;

		Node(IElement element, List<IHierarchyNode> children) {
			this.element = element;
			this.children = children;
		}

		public IElement getElement() {
			return element;
		}

		public List<IHierarchyNode> getChildren() {
			return children;
		}
	}

	private static class ElementSet extends ArrayList<IElement> implements ISet {
		private static final long serialVersionUID = 1L;
		private final String name;

		ElementSet(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	private static class Vocabulary implements IVocabulary {
		private final Map<String, IElement> byName;

		Vocabulary(Map<String, IElement> byName) {
			this.byName = byName;
		}

		public List<IElement> getAllElements() {
			return new ArrayList<IElement>(byName.values());
		}

		public IElement getElement(String name) {
			return byName.get(name);
		}
	}
}
