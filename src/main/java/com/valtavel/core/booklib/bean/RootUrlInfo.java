/*
 * Stores a base URL and a String-to-String map, set through either constructor or the setters.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 应用入口URL
 */
public class RootUrlInfo implements Serializable {

	/**
	 * A fixed serialVersionUID lets data serialized before a compatible field change still be read
	 * back.
	 */
	private static final long serialVersionUID = 4007076136545259776L;

	/**
	 * 应用请求根url地址,格式为、协议头://域名/子域名/项目名称
	 */
	private String rootBasicUrl = "";
	/**
	 * 活动号，key：活动号，value：活动url
	 */
	private HashMap<String, String> opMap = null;

	public RootUrlInfo() {

	}

	/**
	 * Stores the given map reference rather than a copy, while the no-arg constructor leaves opMap
	 * null, so getOpMap can return null.
	 */
	public RootUrlInfo(String rootBasicUrl, HashMap<String, String> opMap) {
		this.rootBasicUrl = rootBasicUrl;
		this.opMap = opMap;
	}

	public String getRootBasicUrl() {
		return rootBasicUrl;
	}

	public void setRootBasicUrl(String rootBasicUrl) {
		this.rootBasicUrl = rootBasicUrl;
	}

	public HashMap<String, String> getOpMap() {
		return opMap;
	}

	public void setOpMap(HashMap<String, String> opMap) {
		this.opMap = opMap;
	}
}
