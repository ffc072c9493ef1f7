package com.valtavel.core.booklib.bean.book;

import java.io.Serializable;
import java.util.List;

//书籍计费基本信息
public class BookPriceInfo implements Serializable {
	
	/**
	 * Prices, balance and rate are kept as strings; parse them before comparing or computing. With
	 * no explicit serialVersionUID, adding, removing or renaming fields changes the serialized
	 * form.
	 */
	private String PriceType;				//no:无计费模式 bookprice:根据限制价格计费 chapterprice:根据章节订阅计费	
	private String UserMoney;     			//用户阅读币余额
	private String BookPrice; 				//书籍单次购买价格
	private List<ChapterPriceList> ChapterPriceList; //单次购买信息列表
	private String BeginChapterName;        //开始计费章节名称
	private String GoldName;                //金币名称
	private String BookName;				//书籍名称
	private String BookImg;					//书籍封面
	private String BookDesc;					//书籍简介
	private String BookTag;					//书籍标签
	private String NeedBuyMode;				//购买方式
	private String OriginPrice;				//原价
	private String goldrate;				//宝币充值比例
	private String ChangDuTime;				//畅读截止时间
	private String BookBuySpecialPayType;	//充值参数
	
	public BookPriceInfo() {
		// Only the first six fields get defaults; BookName through BookBuySpecialPayType stay null
		// until set.
		PriceType = "";
		UserMoney = "";
		BookPrice = "";
		// Null until set, so callers must check it before iterating.
		ChapterPriceList = null;
		BeginChapterName = "";
		GoldName = "";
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
	 * @return the userMoney
	 */
	public String getUserMoney() {
		return UserMoney;
	}

	/**
	 * @param userMoney the userMoney to set
	 */
	public void setUserMoney(String userMoney) {
		UserMoney = userMoney;
	}

	/**
	 * @return the bookPrice
	 */
	public String getBookPrice() {
		return BookPrice;
	}

	/**
	 * @param bookPrice the bookPrice to set
	 */
	public void setBookPrice(String bookPrice) {
		BookPrice = bookPrice;
	}

	/**
	 * @return the chapterPriceList
	 */
	public List<ChapterPriceList> getChapterPriceList() {
		return ChapterPriceList;
	}

	/**
	 * @param chapterPriceList the chapterPriceList to set
	 */
	public void setChapterPriceList(List<ChapterPriceList> chapterPriceList) {
		ChapterPriceList = chapterPriceList;
	}

	/**
	 * @return the beginChapterName
	 */
	public String getBeginChapterName() {
		return BeginChapterName;
	}

	/**
	 * @param beginChapterName the beginChapterName to set
	 */
	public void setBeginChapterName(String beginChapterName) {
		BeginChapterName = beginChapterName;
	}

	/**
	 * @return the goldName
	 */
	public String getGoldName() {
		return GoldName;
	}

	/**
	 * @param goldName the goldName to set
	 */
	public void setGoldName(String goldName) {
		GoldName = goldName;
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
	 * @return the bookDesc
	 */
	public String getBookDesc() {
		return BookDesc;
	}

	/**
	 * @param bookDesc the bookDesc to set
	 */
	public void setBookDesc(String bookDesc) {
		BookDesc = bookDesc;
	}

	/**
	 * @return the bookTag
	 */
	public String getBookTag() {
		return BookTag;
	}

	/**
	 * @param bookTag the bookTag to set
	 */
	public void setBookTag(String bookTag) {
		BookTag = bookTag;
	}

	/**
	 * @return the needBuyMode
	 */
	public String getNeedBuyMode() {
		return NeedBuyMode;
	}

	/**
	 * @param needBuyMode the needBuyMode to set
	 */
	public void setNeedBuyMode(String needBuyMode) {
		NeedBuyMode = needBuyMode;
	}

	/**
	 * @return the originPrice
	 */
	public String getOriginPrice() {
		return OriginPrice;
	}

	/**
	 * @param originPrice the originPrice to set
	 */
	public void setOriginPrice(String originPrice) {
		OriginPrice = originPrice;
	}

	/**
	 * @return the goldrate
	 */
	public String getGoldrate() {
		return goldrate;
	}

	/**
	 * @param goldrate the goldrate to set
	 */
	public void setGoldrate(String goldrate) {
		this.goldrate = goldrate;
	}

	/**
	 * @return the changDuTime
	 */
	public String getChangDuTime() {
		return ChangDuTime;
	}

	/**
	 * @param changDuTime the changDuTime to set
	 */
	public void setChangDuTime(String changDuTime) {
		ChangDuTime = changDuTime;
	}

	/**
	 * @return the bookBuySpecialPayType
	 */
	public String getBookBuySpecialPayType() {
		return BookBuySpecialPayType;
	}

	/**
	 * @param bookBuySpecialPayType the bookBuySpecialPayType to set
	 */
	public void setBookBuySpecialPayType(String bookBuySpecialPayType) {
		BookBuySpecialPayType = bookBuySpecialPayType;
	}
}
