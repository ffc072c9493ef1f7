/*
 * Serializable pair of the strings bannerimg and bannerpaypara with plain pass-through accessors;
 * unlike BannerDataBean, it holds no BookShelfTopRecom.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class BannerInfo implements Serializable {
	private String bannerimg;
	private String bannerpaypara;

	public String getBannerimg() {
		return bannerimg;
	}

	public void setBannerimg(String bannerimg) {
		this.bannerimg = bannerimg;
	}

	public String getBannerpaypara() {
		return bannerpaypara;
	}

	public void setBannerpaypara(String bannerpaypara) {
		this.bannerpaypara = bannerpaypara;
	}

}
