package com.ibm.rfidic.utils.globalization;

import com.ibm.icu.text.Collator;
import com.ibm.rfidic.utils.messages.LocaleContext;

import java.util.List;

/**
 * Stand-in for the core library's sorting: by label, in the order of LocaleContext's locale.
 */
public class SortingGlobalizationHelper {

	/**
	 * Sorts the given list itself and returns it.
	 */
	public static List<LabelValueBean> getSortedList(List<LabelValueBean> list) {
		Collator collator = Collator.getInstance(LocaleContext.current().getLocale());
		list.sort((a, b) -> collator.compare(a.getLabel(), b.getLabel()));
		return list;
	}
}
