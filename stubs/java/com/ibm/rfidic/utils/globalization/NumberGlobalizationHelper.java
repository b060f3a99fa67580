package com.ibm.rfidic.utils.globalization;

import com.ibm.icu.text.NumberFormat;
import com.ibm.rfidic.metadata.IAttributeMetaData;
import com.ibm.rfidic.utils.messages.LocaleContext;

import java.math.BigDecimal;

/**
 * Stand-in for the core library's number formatting: integer and decimal types with the grouping
 * of LocaleContext's locale; the text of other types as it is.
 */
public class NumberGlobalizationHelper {

	public static String formatNumericByTypeID(int typeId, String value) {
		if (typeId == IAttributeMetaData.Type.INT) {
			return NumberFormat.getIntegerInstance(LocaleContext.current().getLocale()).format(Long.parseLong(value));
		}
		if (typeId == IAttributeMetaData.Type.DECIMAL) {
			return NumberFormat.getNumberInstance(LocaleContext.current().getLocale()).format(new BigDecimal(value));
		}
		return value;
	}
}
