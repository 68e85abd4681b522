// Stand-in for the maker's framework, which can't be had.
package com.melnelor.bdf.util.base;

import org.springframework.util.StringUtils;

public class StringUtil {
	public static String[] split(String text, String delimiters) {
		return text == null ? null : StringUtils.tokenizeToStringArray(text, delimiters);
	}
}
