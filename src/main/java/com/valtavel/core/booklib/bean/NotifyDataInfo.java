/*
 * Holds one notification payload as plain fields with matching getters and setters and no other
 * logic, so values arrive only through setters or field-level serialization. Most String fields
 * start as "" and the int counters as 0, so an unset value reads as "" or 0 rather than null. The
 * exceptions are changduendtime, picurl, displaytime and the three object references, which start
 * null. It implements Serializable without declaring a serialVersionUID, so the JVM computes one
 * from the class shape, and adding or removing a field changes it.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class NotifyDataInfo implements Serializable {

	/**
	 * Starting these Strings at "" lets callers call String methods or compare them without a null
	 * check, until a setter passes null.
	 */
	private String yuedubi = "";
	private String changdu = "";
	private String xiazaibao = "";
	private String luckticket = "";
	private String jifen = "";
	private String showbanner = "";
	/**
	 * banner1 and banner2 have no default and stay null until set, so readers must check them
	 * before use.
	 */
	private BannerInfo banner1;
	private BannerInfo banner2;
	private int readchapters = 0;
	private int readwords = 0;
	private int savemoney = 0;
	private String giftno = "";

	/**
	 * Unlike the neighbouring Strings, changduendtime has no initialiser and reads as null until
	 * set.
	 */
	private String changduendtime;
	private int xiazaibaoout = 0;

	//开屏推荐
	private String picurl;
	/**
	 * picurl and displaytime both start null, not "".
	 */
	private String displaytime;
	//书籍或广告标题
	private String bookname = "";
	private int totalwords = 0;
	private int downbooks = 0;

	/**
	 * hongbaotype has no initialiser, but as an int it still defaults to 0; hongbaorecom starts
	 * null.
	 */
	private String hongbaoimage = "";
	private int hongbaotype;
	private String hongbaono = "";
	private BookShelfTopRecom hongbaorecom;

	public String getYuedubi() {
		return yuedubi;
	}

	/**
	 * Each setter stores its argument as given, so passing null replaces the "" default with null.
	 */
	public void setYuedubi(String yuedubi) {
		this.yuedubi = yuedubi;
	}

	public String getChangdu() {
		return changdu;
	}

	public void setChangdu(String changdu) {
		this.changdu = changdu;
	}

	public String getXiazaibao() {
		return xiazaibao;
	}

	public void setXiazaibao(String xiazaibao) {
		this.xiazaibao = xiazaibao;
	}

	public String getLuckticket() {
		return luckticket;
	}

	public void setLuckticket(String luckticket) {
		this.luckticket = luckticket;
	}

	public String getJifen() {
		return jifen;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public String getShowbanner() {
		return showbanner;
	}

	public void setShowbanner(String showbanner) {
		this.showbanner = showbanner;
	}

	public BannerInfo getBanner1() {
		return banner1;
	}

	public void setBanner1(BannerInfo banner1) {
		this.banner1 = banner1;
	}

	public BannerInfo getBanner2() {
		return banner2;
	}

	public void setBanner2(BannerInfo banner2) {
		this.banner2 = banner2;
	}

	public int getReadchapters() {
		return readchapters;
	}

	public void setReadchapters(int readchapters) {
		this.readchapters = readchapters;
	}

	public int getReadwords() {
		return readwords;
	}

	public void setReadwords(int readwords) {
		this.readwords = readwords;
	}

	public int getSavemoney() {
		return savemoney;
	}

	public void setSavemoney(int savemoney) {
		this.savemoney = savemoney;
	}

	public String getGiftno() {
		return giftno;
	}

	public void setGiftno(String giftno) {
		this.giftno = giftno;
	}

	public String getChangduendtime() {
		return changduendtime;
	}

	public void setChangduendtime(String changduendtime) {
		this.changduendtime = changduendtime;
	}

	public int getXiazaibaoout() {
		return xiazaibaoout;
	}

	public void setXiazaibaoout(int xiazaibaoout) {
		this.xiazaibaoout = xiazaibaoout;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getDisplaytime() {
		return displaytime;
	}

	public void setDisplaytime(String displaytime) {
		this.displaytime = displaytime;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public int getTotalwords() {
		return totalwords;
	}

	public void setTotalwords(int totalwords) {
		this.totalwords = totalwords;
	}

	public int getDownbooks() {
		return downbooks;
	}

	public void setDownbooks(int downbooks) {
		this.downbooks = downbooks;
	}

	public String getHongbaoimage() {
		return hongbaoimage;
	}

	public void setHongbaoimage(String hongbaoimage) {
		this.hongbaoimage = hongbaoimage;
	}

	public int getHongbaotype() {
		return hongbaotype;
	}

	public void setHongbaotype(int hongbaotype) {
		this.hongbaotype = hongbaotype;
	}

	public String getHongbaono() {
		return hongbaono;
	}

	public void setHongbaono(String hongbaono) {
		this.hongbaono = hongbaono;
	}

	public BookShelfTopRecom getHongbaorecom() {
		return hongbaorecom;
	}

	public void setHongbaorecom(BookShelfTopRecom hongbaorecom) {
		this.hongbaorecom = hongbaorecom;
	}
}
