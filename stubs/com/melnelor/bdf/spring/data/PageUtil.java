// Stand-in for the maker's framework, which can't be had: Spring Data's Sort and PageRequest.
package com.melnelor.bdf.spring.data;

import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

public class PageUtil {
	public static Sort getSort(Sort.Direction direction, String... properties) {
		return Sort.by(direction, properties);
	}

	public static PageRequest getPageRequest(int pageIndex, int pageSize, Sort sort) {
		return PageRequest.of(pageIndex, pageSize, sort);
	}
}
