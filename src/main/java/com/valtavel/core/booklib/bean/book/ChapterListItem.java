package com.valtavel.core.booklib.bean.book;

import java.io.Serializable;

/**
 * 章节列表子项
 */
public class ChapterListItem implements Serializable {

	private String ChapterID;		//章节ID
	private String ChapterTitle;	//章节名称
	private String IsVip;           //是否会员章节（0:否，1:是）
	
	/**
	 * @return the chapterID
	 */
	public String getChapterID() {
		return ChapterID;
	}

	/**
	 * @param chapterID the chapterID to set
	 */
	public void setChapterID(String chapterID) {
		ChapterID = chapterID;
	}

	/**
	 * @return the chapterTitle
	 */
	public String getChapterTitle() {
		return ChapterTitle;
	}

	/**
	 * @param chapterTitle the chapterTitle to set
	 */
	public void setChapterTitle(String chapterTitle) {
		ChapterTitle = chapterTitle;
	}
	
	/**
	 * @return the isVip
	 */
	public String getIsVip() {
		return IsVip;
	}

	/**
	 * @param ischarge the isVip to set
	 */
	public void setIsVip(String ischarge) {
		IsVip = ischarge;
	}
	

	//是否VIP章节
	public boolean isVip() {
		// Only "1" marks a VIP chapter; "0" or any other value does not. IsVip must be set before
		// this is called.
		if (getIsVip().equalsIgnoreCase("1")) {
			return true;
		} else {
			return false;
		}
	}

}
