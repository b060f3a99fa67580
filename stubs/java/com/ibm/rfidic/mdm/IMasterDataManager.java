package com.ibm.rfidic.mdm;

import com.ibm.rfidic.metadata.IMDMMetaData;

import java.util.List;

/**
 * Stand-in for the core library's view of the master data server's contents.
 */
public interface IMasterDataManager {

	IVocabulary getVocabulary(String name);

	IHierarchy getHierarchy(String name);

	String[] getAllProductHierarchyNames();

	List<IHierarchy> getAllHierarchies(IMDMMetaData entity);

	List<IHierarchy> getAllHierarchies(String entityName);

	List<ISet> getAllSets(IMDMMetaData entity);

	List<ISet> getAllSets(String entityName);

	List<IElement> getAllElements(IMDMMetaData entity);

	List<IElement> getAllElements(String entityName);

	String[] getAllVocabularyNames();

	/**
	 * The element of that name within the entity, or null.
	 */
	IElement getElement(String elementId, String entityName);
}
