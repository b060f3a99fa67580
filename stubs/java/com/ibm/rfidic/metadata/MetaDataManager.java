package com.ibm.rfidic.metadata;

import com.ibm.ts.engine.client.MasterdataFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the core library's metadata: the entity names, and each attribute's type and
 * vocabularies, as the master data file of the engine client stand-in declares them.
 */
public class MetaDataManager {
	private static MetaDataManager instance = null;

	private final List<IMDMMetaData> entities = new ArrayList<IMDMMetaData>();
	private final Map<String, IAttributeMetaData> attributes = new HashMap<String, IAttributeMetaData>();

	private MetaDataManager(Map<String, Object> data) {
		for (Object entityName : ((Map<?, ?>) data.get("entities")).keySet()) {
			entities.add(() -> (String) entityName);
		}
		for (Map.Entry<?, ?> attr : ((Map<?, ?>) data.get("attributes")).entrySet()) {
			Map<?, ?> declared = (Map<?, ?>) attr.getValue();
			List<?> vocabularies = (List<?>) declared.get("vocabularies");
			attributes.put((String) attr.getKey(), new AttributeMetaData(
					vocabularies == null ? null : vocabularies.toArray(new String[0]),
					IAttributeMetaData.Type.NAMES.indexOf(declared.get("type"))));
		}
	}

	public static synchronized MetaDataManager getInstance() {
		if (instance == null) {
			try {
				instance = new MetaDataManager(MasterdataFile.read());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	public IMDMMetaData[] getMDMMetaData() {
		return entities.toArray(new IMDMMetaData[0]);
	}

	public DocumentMetaData getEPCISDocumentMetaData() {
		return new DocumentMetaData();
	}

	/**
	 * The attributes that a document may carry.
	 */
	public class DocumentMetaData {

		/**
		 * The attribute's metadata, or null for an undeclared attribute.
		 */
		public IAttributeMetaData getAttributeMetaDataByName(String name) {
			return attributes.get(name);
		}
	}

	private static class AttributeMetaData implements IAttributeMetaData, IAttributeMetaData.Type {
		private final String[] vocabularies;
		private final int typeId;

		AttributeMetaData(String[] vocabularies, int typeId) {
			this.vocabularies = vocabularies;
			this.typeId = typeId;
		}

		public String[] getVocabularies() {
			return vocabularies;
		}

		public Type getType() {
			return this;
		}

		public int getTypeId() {
			return typeId;
		}
	}
}
