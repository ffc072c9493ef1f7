/*
 * Serializable description of one feed entry: bookid, feedtitle, feeddesc, three image strings,
 * author, view, istop, feedtype and an optional BookShelfTopRecom. Every value except feedrecom is
 * a String with no default, so getters return null until set, and callers do any parsing or
 * checking themselves. feedrecom is null until setFeedrecom is called. When set, it is held by
 * reference and must be serializable for the whole entry to serialize.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class BookFeedsInfo implements Serializable {

	private String bookid;
	private String feedtitle;
	private String feeddesc;
	private String feedimage;
	/**
	 * feedimage2 and feedimage3 are independent of feedimage; nothing here requires the first
	 * image to be set before the others.
	 */
	private String feedimage2;
	private String feedimage3;
	private String author;
	private String view;
	private String istop;
	private String feedtype;
	private BookShelfTopRecom feedrecom = null;

	public String getFeedtype() {
		return feedtype;
	}

	public void setFeedtype(String feedtype) {
		this.feedtype = feedtype;
	}

	public String getBookid() {
		return bookid;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}

	public String getFeedtitle() {
		return feedtitle;
	}

	public void setFeedtitle(String feedtitle) {
		this.feedtitle = feedtitle;
	}

	public String getFeeddesc() {
		return feeddesc;
	}

	public void setFeeddesc(String feeddesc) {
		this.feeddesc = feeddesc;
	}

	public String getIstop() {
		return istop;
	}

	public void setIstop(String istop) {
		this.istop = istop;
	}

	public String getFeedimage() {
		return feedimage;
	}

	public void setFeedimage(String feedimage) {
		this.feedimage = feedimage;
	}

	public String getFeedimage2() {
		return feedimage2;
	}

	public void setFeedimage2(String feedimage2) {
		this.feedimage2 = feedimage2;
	}

	public String getFeedimage3() {
		return feedimage3;
	}

	public void setFeedimage3(String feedimage3) {
		this.feedimage3 = feedimage3;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public BookShelfTopRecom getFeedrecom() {
		return feedrecom;
	}

	public void setFeedrecom(BookShelfTopRecom feedrecom) {
		this.feedrecom = feedrecom;
	}

}
