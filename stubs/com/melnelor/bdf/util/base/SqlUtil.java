// Stand-in for the maker's framework, which can't be had: escapes the LIKE wildcards so a word matches literally.
package com.melnelor.bdf.util.base;

public class SqlUtil {
	public static String escapeParam(String param) {
		return param == null ? null : param.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
	}
}
