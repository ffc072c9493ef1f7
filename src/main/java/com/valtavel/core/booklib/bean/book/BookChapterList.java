package com.valtavel.core.booklib.bean.book;

import android.content.Context;

import com.valtavel.core.booklib.utility.cache.IndexDataCache;

import java.io.Serializable;
import java.util.List;

//书籍的目录信息
public class BookChapterList implements Serializable {
	
	private String BookID;				//书籍id
	private String BookName;		//书籍名称
	private String BookImg;			//书籍封面图片url
	private String WordCnt;				//字数
	private String BookWriter;		//作者

	private List<ChapterListItem> ChapterList;	//章节列表
	
	private String UpdateTime;

	/**
	 * 构造器
	 */
	public BookChapterList() {
		// Only these three default to ""; WordCnt, BookWriter, UpdateTime and ChapterList stay
		// null until set.
		BookID = "";
		BookName = "";
		BookImg = "";
	}
	
	/**
	 * @return the bookID
	 */
	public String getBookID() {
		return BookID;
	}

	/**
	 * @param bookID the bookID to set
	 */
	public void setBookID(String bookID) {
		BookID = bookID;
	}

	/**
	 * @return the bookName
	 */
	public String getBookName() {
		return BookName;
	}

	/**
	 * @param bookName the bookName to set
	 */
	public void setBookName(String bookName) {
		BookName = bookName;
	}

	/**
	 * @return the bookImg
	 */
	public String getBookImg() {
		return BookImg;
	}

	/**
	 * @param bookImg the bookImg to set
	 */
	public void setBookImg(String bookImg) {
		BookImg = bookImg;
	}

	/**
	 * @return the wordCnt
	 */
	public String getWordCnt() {
		return WordCnt;
	}

	/**
	 * @param wordCnt the wordCnt to set
	 */
	public void setWordCnt(String wordCnt) {
		WordCnt = wordCnt;
	}

	/**
	 * @return the bookWriter
	 */
	public String getBookWriter() {
		return BookWriter;
	}

	/**
	 * @param bookWriter the bookWriter to set
	 */
	public void setBookWriter(String bookWriter) {
		BookWriter = bookWriter;
	}
	
	/**
	 * @return the chapterlist
	 */
	public List<ChapterListItem> getChapterList() {
		return ChapterList;
	}

	/**
	 * @param chapterlist the chapterlist to set
	 */
	public void setChapterList(List<ChapterListItem> chapterlist) {
		this.ChapterList = chapterlist;
	}

	/**
	 * @return the updatetime
	 */
	public String getUpdateTime() {
		return UpdateTime;
	}

	/**
	 * @param updateTime the updatetime to set
	 */
	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	/**
	 * 从缓存中获取BookChapterList
	 * @param context
	 * @param bookid
	 * @return
	 */
	public static BookChapterList GetBookChapterListFromCache(Context context,String bookid)
	{
		BookChapterList booodata = null;
		
		try {
			// Stored in the same "book" cache as single chapters, under the fixed key
			// "bookchapterlist" beside the chapter ids. Any failure returns null.
			booodata = (BookChapterList)((IndexDataCache<BookChapterList>)new IndexDataCache<BookChapterList>(context, "book")).GetCacheData(bookid,"bookchapterlist");
		} catch (Exception e) {
			booodata = null;
		}
			
		return booodata;
	}
	
	/***
	 * 缓存BookChapterList
	 * @param context
	 * @param bookid
	 * @param booodata
	 */
	public static void CacheBookChapterList(Context context,String bookid,BookChapterList booodata)
	{
		// A null or empty list is never cached, so an earlier cached list stays in place. booodata
		// itself must not be null.
		if (booodata.getChapterList() != null)
		{
			if (booodata.getChapterList().size() > 0)
			{
				(new IndexDataCache<BookChapterList>(context, "book")).CacheIndexData(bookid, "bookchapterlist", booodata, 1);
			}
		}
	}
	
}
