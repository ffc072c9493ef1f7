/*
 * Serializable holder of an ad unit id string and a FootAdInfo, which stays null until setFootad
 * is called.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class ActionDataInfo implements Serializable {

	private String adunitid;
	private FootAdInfo footad = null;

	public String getAdunitid() {
		return adunitid;
	}

	public void setAdunitid(String adunitid) {
		this.adunitid = adunitid;
	}

	public FootAdInfo getFootad() {
		return footad;
	}

	public void setFootad(FootAdInfo footad) {
		this.footad = footad;
	}

}
