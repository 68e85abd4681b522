// Stand-in for the maker's framework, which can't be had: copies through Spring's BeanUtils.
package com.melnelor.bdf.base.common.helper;

import org.springframework.beans.BeanUtils;

public class BeanHelper {
	public static <T> T copyProperties(Object source, Class<T> type) {
		T target = BeanUtils.instantiateClass(type);
		BeanUtils.copyProperties(source, target);
		return target;
	}
}
