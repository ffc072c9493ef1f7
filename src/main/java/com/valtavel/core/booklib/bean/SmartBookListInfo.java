/*
 * Holds two lists of BookInfo; the getters return the stored references, so both are null until
 * set and caller edits change the held lists.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

public class SmartBookListInfo implements Serializable {

	private List<BookInfo>topbooklist;
	private List<BookInfo>firstbooklist;

	public List<BookInfo> getTopbooklist() {
		return topbooklist;
	}

	public void setTopbooklist(List<BookInfo> topbooklist) {
		this.topbooklist = topbooklist;
	}

	public List<BookInfo> getFirstbooklist() {
		return firstbooklist;
	}

	public void setFirstbooklist(List<BookInfo> firstbooklist) {
		this.firstbooklist = firstbooklist;
	}
}
