package com.valtavel.core.booklib.bean.book;

import java.io.Serializable;
import java.util.List;

//下载请求返回的书籍详情
public class BookDownDataInfo implements Serializable {
	
	/**
	 * No constructor: DownType starts at 0, the failure value, and DownFile and ChapterList start
	 * null.
	 */
	private int DownType;			//下载成功或失败  1：成功 0：失败
	private String DownFile;	//下载内容
	private List<String> ChapterList;	//加载的章节id数组

	/**
	 * @return the downType
	 */
	public int getDownType() {
		return DownType;
	}

	/**
	 * @param downType the downType to set
	 */
	public void setDownType(int downType) {
		DownType = downType;
	}

	/**
	 * @return the downFile
	 */
	public String getDownFile() {
		return DownFile;
	}

	/**
	 * @param downFile the downFile to set
	 */
	public void setDownFile(String downFile) {
		DownFile = downFile;
	}

	/**
	 * @return the chapterlist
	 */
	public List<String> getChapterList() {
		return ChapterList;
	}

	/**
	 * @param chapterlist the chapterlist to set
	 */
	public void setChapterList(List<String> chapterlist) {
		this.ChapterList = chapterlist;
	}

}
