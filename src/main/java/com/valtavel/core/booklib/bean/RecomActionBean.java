/*
 * Pairs a text with a BookShelfTopRecom through plain getters and setters; both fields start null
 * and are stored as passed.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class RecomActionBean implements Serializable {

	private String recomtext;
	private BookShelfTopRecom recom;

	public String getRecomtext() {
		return recomtext;
	}

	public void setRecomtext(String recomtext) {
		this.recomtext = recomtext;
	}

	public BookShelfTopRecom getRecom() {
		return recom;
	}

	public void setRecom(BookShelfTopRecom recom) {
		this.recom = recom;
	}

}
