/*
 * Process-wide singleton that answers text and font lookups by building a prefixed key and reading
 * it through the inherited getObject. Both lookups return a value object even on a miss, with a
 * null text or font name.
 */
package com.mirevo.designer.ui.dialogs.nls;

import java.util.Locale;
import java.util.Vector;

import jet.util.nls.NLSFontValue;
import jet.util.nls.NLSFontValueImpl;
import jet.util.nls.NLSValue;
import jet.util.nls.NLSValueImpl;

public class NLSDictionaryListener extends NLSResourceManager {
	/**
	 * Created lazily by getInstance; the constructor is private, so all callers share this one
	 * instance.
	 */
	private static NLSDictionaryListener instance = null;

	public static NLSDictionaryListener getInstance() {
		if (instance == null) {
			instance = new NLSDictionaryListener();
		}

		return instance;
	}

	private NLSDictionaryListener() {
		super();
	}

	/**
	 * The type index is remapped first, and its prefix from setType is joined to the key with an
	 * underscore. getObject yields the text at index 0 and the locale it was found in at index 1.
	 */
	public NLSValue getText(Locale locale, int type, String key) {
		Vector v = null;
		NLSValueImpl nlsValue = null;
		String ele = "";
		type = GlobalNLSLanguage.changeTypeIndex(type);
		ele = setType(type);

		key = ele + "_" + key;
		v = getObject(locale, type, key);

		if (v != null && v.size() >= 1) {
			nlsValue = new NLSValueImpl((String) v.get(0), (Locale) v.get(1));
		} else
			nlsValue = new NLSValueImpl(null, locale);

		return nlsValue;

	}

	public NLSFontValue getFont(Locale locale, String key, double fontSize) {
		NLSFontValueImpl nlsFontValue = null;
		Vector v = null;
		String ele = "";
		Vector vResult = new Vector();

		int type = 4;

		ele = setType(type);

		// The size is truncated to int, so key Title at fontSize 10.7 is looked up as
		// prefix_Title_10.
		key = ele + "_" + key + "_" + String.valueOf((int) fontSize);

		v = getObject(locale, 4, key);
		if (v != null && v.size() > 0) {
			// The stored text is split on underscores into a face, a size and a zoom flag. A true
			// flag adds the requested size, so a stored 2 with fontSize 10 gives 12.
			GlobalNLSLanguage.splitDivision("_", (String) v.get(0), vResult);

			String fontName = (String) vResult.get(0);
			double pageSize = Integer.parseInt((String) vResult.get(1));
			String zoomable = ((String) vResult.get(2)).toLowerCase();

			zoomable = zoomable.toLowerCase();

			if (zoomable.equals("true"))
				pageSize += fontSize;
			nlsFontValue = new NLSFontValueImpl(fontName, pageSize, (Locale) v.get(1));
		} else
			nlsFontValue = new NLSFontValueImpl(null, (-1.0), locale);

		return nlsFontValue;
	}
}
