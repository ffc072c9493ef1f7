/*
 * Serializable holder of four strings: DownFile, ChapterList, LeftChapterCount and DownType. Every
 * value, LeftChapterCount included, is kept as a String with no default, so getters return null
 * until set and no parsing or validation happens here.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class BookDownDataBean implements Serializable {

	private String DownFile;
	private String ChapterList;
	private String LeftChapterCount;
	private String DownType;
	public String getDownType() {
		return DownType;
	}
	public void setDownType(String downType) {
		DownType = downType;
	}
	public String getDownFile() {
		return DownFile;
	}

	public void setDownFile(String downFile) {
		DownFile = downFile;
	}

	public String getChapterList() {
		return ChapterList;
	}

	public void setChapterList(String chapterList) {
		ChapterList = chapterList;
	}

	public String getLeftChapterCount() {
		return LeftChapterCount;
	}

	public void setLeftChapterCount(String leftChapterCount) {
		LeftChapterCount = leftChapterCount;
	}

}
