/*
 * Holds a JPQL query text being built and its positional arguments, where list index plus one is
 * the ?n placeholder it fills.
 */
package com.melnelor.dasc.audit;

import java.util.ArrayList;
import java.util.List;

public class QueryObject {
	private StringBuilder sb;
	private List<Object> args = new ArrayList<>();

	public StringBuilder getSb() {
		return sb;
	}

	public void setSb(StringBuilder sb) {
		this.sb = sb;
	}

	public List<Object> getArgs() {
		return args;
	}
}
