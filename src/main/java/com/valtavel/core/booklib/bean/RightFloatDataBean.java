/*
 * Holds an ad identifier, an image value and a BookShelfTopRecom, each set and read through plain
 * accessors, all null until set.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class RightFloatDataBean implements Serializable {

	private String adno;
	private String adimage;
	private BookShelfTopRecom adrecom;

	public String getAdno() {
		return adno;
	}

	public void setAdno(String adno) {
		this.adno = adno;
	}

	public String getAdimage() {
		return adimage;
	}

	public void setAdimage(String adimage) {
		this.adimage = adimage;
	}

	public BookShelfTopRecom getAdrecom() {
		return adrecom;
	}

	public void setAdrecom(BookShelfTopRecom adrecom) {
		this.adrecom = adrecom;
	}
}
