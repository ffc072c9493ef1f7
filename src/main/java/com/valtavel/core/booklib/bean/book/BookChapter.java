package com.valtavel.core.booklib.bean.book;

import android.content.Context;

import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.utility.DeviceUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.cache.IndexDataCache;
import com.valtavel.core.booklib.utility.encrypt.AES;
import com.valtavel.core.booklib.utility.encrypt.Md5Utility;

import java.io.Serializable;

/**
 * One chapter as served and as cached per book. The static helpers read and write the "book" and
 * "lastcachechapterid" caches through IndexDataCache.
 */
public class BookChapter implements Serializable {
	
	/**
	 * Keep this value fixed; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -1559056146648377174L;
	private Integer objectID;
	private String ChapterID;
	private String ChapterTitle;
	private String ChapterContent;
	private String ChapterWordNum;
	private String IsVIP;
	private String HasBuy;
	private String ChapterMoney;
	private String PreChapterID;
	private Boolean PreChapterVIP;
	private String NextChapterID;
	private Boolean NextChapterVIP;
	
	private String PreURL;
	private String NextURL;	
	private int ChangduSeconds;
	private String ChangduURL;
	private String BookImg;
	private String BookWordNum;
	private String ReadSex;
	private String BookName;
	private String PriceType;
	private String AdFree;
	
	private BookShelfTopRecom nextrecom;
	
	/**
	 * 构造器
	 */
	public BookChapter() {		
		// Navigation URLs and Changdu fields start as empty values, but ChapterID, IsVIP, HasBuy
		// and ChapterContent stay null until set, and the checks below call methods on them.
		objectID = 0;
		PreChapterVIP=false;
		NextChapterVIP=false;
		
		PreURL="";
		NextURL="";
		ChangduSeconds = 0;
		ChangduURL="";
		
		nextrecom = null;
	}

	/**
	 * @return the objectID
	 */
	public Integer getObjectID() {
		return objectID;
	}

	/**
	 * @param objectID the objectID to set
	 */
	public void setObjectID(Integer objectID) {
		this.objectID = objectID;
	}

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
	 * @return the chapterContent
	 */
	public String getChapterContent() {
		return ChapterContent;
	}

	/**
	 * @param chapterContent the chapterContent to set
	 */
	public void setChapterContent(String chapterContent) {
		ChapterContent = chapterContent;
	}

	/**
	 * @return the chapterWordNum
	 */
	public String getChapterWordNum() {
		return ChapterWordNum;
	}

	/**
	 * @param chapterWordNum the chapterWordNum to set
	 */
	public void setChapterWordNum(String chapterWordNum) {
		ChapterWordNum = chapterWordNum;
	}

	/**
	 * @return the isVIP
	 */
	public String getIsVIP() {
		return IsVIP;
	}

	/**
	 * @param isVIP the isVIP to set
	 */
	public void setIsVIP(String isVIP) {
		IsVIP = isVIP;
	}

	/**
	 * @return the hasBuy
	 */
	public String getHasBuy() {
		return HasBuy;
	}

	/**
	 * @param hasBuy the hasBuy to set
	 */
	public void setHasBuy(String hasBuy) {
		HasBuy = hasBuy;
	}

	/**
	 * @return the preChapterID
	 */
	public String getPreChapterID() {
		return PreChapterID;
	}

	/**
	 * @param preChapterID the preChapterID to set
	 */
	public void setPreChapterID(String preChapterID) {
		PreChapterID = preChapterID;
	}

	/**
	 * @return the nextChapterID
	 */
	public String getNextChapterID() {
		return NextChapterID;
	}

	/**
	 * @param nextChapterID the nextChapterID to set
	 */
	public void setNextChapterID(String nextChapterID) {
		NextChapterID = nextChapterID;
	}

	/**
	 * @return the preURL
	 */
	public String getPreURL() {
		return PreURL;
	}

	/**
	 * @param preURL the preURL to set
	 */
	public void setPreURL(String preURL) {
		PreURL = preURL;
	}

	/**
	 * @return the nextURL
	 */
	public String getNextURL() {
		return NextURL;
	}

	/**
	 * @param nextURL the nextURL to set
	 */
	public void setNextURL(String nextURL) {
		NextURL = nextURL;
	}

	/**
	 * @return the changduSeconds
	 */
	public int getChangduSeconds() {
		return ChangduSeconds;
	}

	/**
	 * @param changduSeconds the changduSeconds to set
	 */
	public void setChangduSeconds(int changduSeconds) {
		ChangduSeconds = changduSeconds;
	}

	/**
	 * @return the changduURL
	 */
	public String getChangduURL() {
		return ChangduURL;
	}

	/**
	 * @param changduURL the changduURL to set
	 */
	public void setChangduURL(String changduURL) {
		ChangduURL = changduURL;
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
	 * @return the bookWordNum
	 */
	public String getBookWordNum() {
		return BookWordNum;
	}

	/**
	 * @param bookWordNum the bookWordNum to set
	 */
	public void setBookWordNum(String bookWordNum) {
		BookWordNum = bookWordNum;
	}

	/**
	 * @return the readSex
	 */
	public String getReadSex() {
		return ReadSex;
	}

	/**
	 * @param readSex the readSex to set
	 */
	public void setReadSex(String readSex) {
		ReadSex = readSex;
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
	
	public String getChapterMoney() {
		return ChapterMoney;
	}
	public void setChapterMoney(String chapterMoney) {
		ChapterMoney = chapterMoney;
	}

	public BookShelfTopRecom getNextrecom() {
		return nextrecom;
	}

	public void setNextrecom(BookShelfTopRecom nextrecom) {
		this.nextrecom = nextrecom;
	}

	/**
	 * @return the priceType
	 */
	public String getPriceType() {
		return PriceType;
	}

	/**
	 * @param priceType the priceType to set
	 */
	public void setPriceType(String priceType) {
		PriceType = priceType;
	}

	/**
	 * @return the adFree
	 */
	public String getAdFree() {
		return AdFree;
	}

	/**
	 * @param adFree the adFree to set
	 */
	public void setAdFree(String adFree) {
		AdFree = adFree;
	}

	//解密下载的章节内容
	public static String DecodeDownloadChapter(Context context, String cachedata,String newid)
	{
		// Returns "" for empty input. On any decryption exception or a null result it returns this
		// message text instead of throwing, so callers get failure as ordinary text.
		String dll = "下载数据解密失败，请在设置中删除下载数据缓存后重新下载。";
		String showdata;
		showdata="";
		
		if (cachedata.equalsIgnoreCase(""))
		{
			return "";
		}
		
		//获取AES密码
		String imeimd5,aesmd5;
		// The key is md5(md5(newid) + md5(IMEI)), each step 32 lowercase hex chars, so a different
		// IMEI or newid yields a different key and decryption falls back to the message.
		imeimd5 = DeviceUtility.getIMEI(context);
		imeimd5 = Md5Utility.md5_32_lower(imeimd5);
		aesmd5 = Md5Utility.md5_32_lower(Md5Utility.md5_32_lower(newid) +imeimd5);		
		try {
			showdata = AES.decrypt(cachedata, aesmd5);			
		} catch (Exception e) {
			e.printStackTrace();
			
			showdata = dll; 
		}
		
		if (showdata == null)
		{
			showdata = dll;
		}
		
		return showdata;
	}
	
	/***
	 * 从缓存中获取章节信息
	 * @param context
	 * @param bookid
	 * @param chapterid
	 * @return
	 */
	public static BookChapter GetChapterInfoFromCache(Context context,String bookid,String chapterid)
	{
		BookChapter returndata = null;
		try
		{
			// Chapter id "0" means no chapter; the method then returns null without reading the
			// cache.
			if (!chapterid.equalsIgnoreCase("0"))
			{
				//有章节id，获取章节缓存
				returndata = (BookChapter)((IndexDataCache<BookChapter>)new IndexDataCache<BookChapter>(context, "book")).GetCacheData(bookid,chapterid);
				// A cached chapter with no next chapter counts as a miss. A missing entry or a
				// non-numeric next id also ends in the catch and yields null.
				if (Integer.parseInt(returndata.getNextChapterID()) <= 0)
				{
					returndata = null;
				}
			}
		}catch (Exception e) {
			returndata = null;
		}
		return returndata;
	}
	
	/***
	 * 把最后缓存章节id 存入缓存
	 * @param context
	 * @param bookid
	 * @param chapterid
	 */
	public static void CacheLastChapterId(Context context,String bookid,String chapterid)
	{
		(new IndexDataCache<String>(context, "lastcachechapterid")).CacheIndexData(bookid, "lastcachechapterid", chapterid, 0);
	}
	
	/**
	 * 获取最后章节id
	 * @param context
	 * @param bookid
	 * @return
	 */
	public static String GetLastCacheChapterId(Context context,String bookid)
	{
		// A null or empty stored value is reported as "0", the value GetChapterInfoFromCache
		// treats as no chapter.
		String returnstr = "0";
		returnstr = (String)((IndexDataCache<String>)new IndexDataCache<String>(context, "lastcachechapterid")).GetCacheData(bookid, "lastcachechapterid");
		if (StringUtility.isNullOrEmpty(returnstr))
		{
			return "0";
		}else {
			return returnstr;
		}
		
	}
	
	/***
	 * 把章节内容缓存
	 * @param context
	 * @param bookid
	 * @param chapterid
	 * @param bcinfo
	 */
	public static void CacheBookChapterInfo(Context context,String bookid,String chapterid,BookChapter bcinfo)
	{
		// Nothing is stored for a null chapter.
		if (bcinfo == null)
		{
			return;
		}
		
		// The latest chapter is never stored, matching the read side, which rejects it. A
		// non-numeric NextChapterID throws NumberFormatException here, uncaught.
		if (Integer.parseInt(bcinfo.getNextChapterID())<=0)
		{
			//下一章不存在，即最新章节，不缓存
			return;
		}else
		{
			// The caller's object is modified. Cached copies read back with 0 seconds and a null
			// Changdu URL, not the constructor's "".
			bcinfo.setChangduSeconds(0);
			bcinfo.setChangduURL(null);
		}
		
		(new IndexDataCache<BookChapter>(context, "book")).CacheIndexData(bookid, chapterid, bcinfo, 0);
	}
	
	public boolean CheckChapterValid()
	{
		// Valid means a positive numeric ID and content that is neither empty nor "未知". A
		// non-numeric ID throws rather than returning false.
		if (Integer.parseInt(getChapterID()) <= 0)
		{
			return false;
		}		
		if (getChapterContent().equalsIgnoreCase("")){
			return false;
		}else if (getChapterContent().equalsIgnoreCase("未知")){
			return false;
		} else {
			return true;
		}
	}
	
	public boolean isVip() {
		// Only "1" counts as VIP; any other value is not VIP.
		if (getIsVIP().equalsIgnoreCase("1")) {
			return true;
		} else {
			return false;
		}
	}
	
	public Boolean isHasBuy(){
		if (getHasBuy().equalsIgnoreCase("1"))
		{
			return true;
		} else {
			return false;
		}
	 }
	
	/**
	 * Only a VIP chapter not yet bought is denied. Because && short-circuits, HasBuy is read only
	 * for VIP chapters.
	 */
	public static Boolean CheckHasBuy(BookChapter content)
	{
		//判断是否有权限
		if (content.isVip() && !content.isHasBuy())
		{
			return false;
		}
		return true;
	}

	/**
	 * @return the preChapterVIP
	 */
	public Boolean getPreChapterVIP() {
		return PreChapterVIP;
	}

	/**
	 * @param preChapterVIP the preChapterVIP to set
	 */
	public void setPreChapterVIP(Boolean preChapterVIP) {
		PreChapterVIP = preChapterVIP;
	}

	/**
	 * @return the nextChapterVIP
	 */
	public Boolean getNextChapterVIP() {
		return NextChapterVIP;
	}

	/**
	 * @param nextChapterVIP the nextChapterVIP to set
	 */
	public void setNextChapterVIP(Boolean nextChapterVIP) {
		NextChapterVIP = nextChapterVIP;
	}

	
}
