package com.valtavel.core.booklib.bean.book;

import com.valtavel.core.booklib.bean.BookShelfTopRecom;

import java.io.Serializable;

//书籍下载信息
public class BookDownInfo implements Serializable {
	
	/**
	 * All amounts and counts here are strings; parse them before comparing or doing arithmetic.
	 */
	private String DownType;			//需要返回付款地址									
	private String BookMoney;			//书籍价格
	private String DownMoney;			//下载价格
	private String UserMoney;			//账户余额	
	private String DownTicket;			//书劵剩余个数
	private String DirectPayType;		//直接支付类型	
	private String PayMoney;			//价值多少元
	private String PayTip;				//下载提示语
	private String PayBTNText;			//支付按钮文字
	private String PayGate;			//默认支付渠道（wxpay、alipay） 
	private String PayReferer;			//支付reffer				    
	
	private String BookName;			//书籍名称
	private String BookImg;				//书籍封面
	private String BookIntro;				//书籍介绍
	private String BookLen;				//书籍长度
	
	/**
	 * 礼包
	 */
	private BookShelfTopRecom LibaoRecom;
	
	public BookDownInfo() {
		// These defaults hold until a response overrides them: DownType "topay10", and fixed
		// prompt and button texts.
		DownType = "topay10";
		BookMoney = "";
		DownMoney = "";
		UserMoney = "";
		DownTicket = "";
		DirectPayType = "";
		PayMoney = "";
		PayTip = "首次充值用户充值阅读币50元以上即可免费赠送价值百元下载包1个，当前更享额外50%阅读币赠送，多冲多送，机会仅此一次！";
		PayBTNText = "立即充值";
		
		BookName  = "";
		BookImg = "";
		BookIntro = "";
		BookLen = "";
		// PayGate and PayReferer are not initialized and stay null, unlike the other strings,
		// which start as "". LibaoRecom stays null when no gift package is set.
		LibaoRecom = null;
	}

	/**
	 * @return the downType
	 */
	public String getDownType() {
		return DownType;
	}

	/**
	 * @param downType the downType to set
	 */
	public void setDownType(String downType) {
		DownType = downType;
	}

	/**
	 * @return the bookMoney
	 */
	public String getBookMoney() {
		return BookMoney;
	}

	/**
	 * @param bookMoney the bookMoney to set
	 */
	public void setBookMoney(String bookMoney) {
		BookMoney = bookMoney;
	}

	/**
	 * @return the downMoney
	 */
	public String getDownMoney() {
		return DownMoney;
	}

	/**
	 * @param downMoney the downMoney to set
	 */
	public void setDownMoney(String downMoney) {
		DownMoney = downMoney;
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
	 * @return the downTicket
	 */
	public String getDownTicket() {
		return DownTicket;
	}

	/**
	 * @param downTicket the downTicket to set
	 */
	public void setDownTicket(String downTicket) {
		DownTicket = downTicket;
	}

	/**
	 * @return the directPayType
	 */
	public String getDirectPayType() {
		return DirectPayType;
	}

	/**
	 * @param directPayType the directPayType to set
	 */
	public void setDirectPayType(String directPayType) {
		DirectPayType = directPayType;
	}

	/**
	 * @return the payMoney
	 */
	public String getPayMoney() {
		return PayMoney;
	}

	/**
	 * @param payMoney the payMoney to set
	 */
	public void setPayMoney(String payMoney) {
		PayMoney = payMoney;
	}

	/**
	 * @return the payTip
	 */
	public String getPayTip() {
		return PayTip;
	}

	/**
	 * @param payTip the payTip to set
	 */
	public void setPayTip(String payTip) {
		PayTip = payTip;
	}

	/**
	 * @return the payBTNText
	 */
	public String getPayBTNText() {
		return PayBTNText;
	}

	/**
	 * @param payBTNText the payBTNText to set
	 */
	public void setPayBTNText(String payBTNText) {
		PayBTNText = payBTNText;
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
	 * @return the bookIntro
	 */
	public String getBookIntro() {
		return BookIntro;
	}

	/**
	 * @param bookIntro the bookIntro to set
	 */
	public void setBookIntro(String bookIntro) {
		BookIntro = bookIntro;
	}
	
	/**
	 * @return the bookLen
	 */
	public String getBookLen() {
		return BookLen;
	}

	/**
	 * @param bookLen the bookLen to set
	 */
	public void setBookLen(String bookLen) {
		BookLen = bookLen;
	}

	/**
	 * @return the libaoRecom
	 */
	public BookShelfTopRecom getLibaoRecom() {
		return LibaoRecom;
	}

	/**
	 * @param libaoRecom the libaoRecom to set
	 */
	public void setLibaoRecom(BookShelfTopRecom libaoRecom) {
		LibaoRecom = libaoRecom;
	}

	/**
	 * @return the payGate
	 */
	public String getPayGate() {
		return PayGate;
	}

	/**
	 * @param payGate the payGate to set
	 */
	public void setPayGate(String payGate) {
		PayGate = payGate;
	}

	/**
	 * @return the payReferer
	 */
	public String getPayReferer() {
		return PayReferer;
	}

	/**
	 * @param payReferer the payReferer to set
	 */
	public void setPayReferer(String payReferer) {
		PayReferer = payReferer;
	}
	
}
