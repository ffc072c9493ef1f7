package com.valtavel.core.booklib.bean.book;

import java.io.Serializable;

//书籍单次购买信息
public class ChapterPriceList implements Serializable {
	
	/**
	 * Prices and discount are strings; parse them before arithmetic.
	 */
	private String PriceName; 			//名称
	private String ChapterPrice;    	//价格
	private String DiscountImg;         //优惠劵显示
	private String BuyType;
	private String OriginPrice;
	private String Discount;

	public ChapterPriceList() {
		// Every field defaults to "", so getters return null only after a setter was passed null.
		PriceName = "";
		ChapterPrice = "";
		DiscountImg = "";
		BuyType = "";
		OriginPrice = "";
		Discount = "";
	}

	/**
	 * @return the priceName
	 */
	public String getPriceName() {
		return PriceName;
	}

	/**
	 * @param priceName the priceName to set
	 */
	public void setPriceName(String priceName) {
		PriceName = priceName;
	}

	/**
	 * @return the chapterPrice
	 */
	public String getChapterPrice() {
		return ChapterPrice;
	}

	/**
	 * @param chapterPrice the chapterPrice to set
	 */
	public void setChapterPrice(String chapterPrice) {
		ChapterPrice = chapterPrice;
	}

	/**
	 * @return the discountImg
	 */
	public String getDiscountImg() {
		return DiscountImg;
	}

	/**
	 * @param discountImg the discountImg to set
	 */
	public void setDiscountImg(String discountImg) {
		DiscountImg = discountImg;
	}

	/**
	 * @return the buyType
	 */
	public String getBuyType() {
		return BuyType;
	}

	/**
	 * @param buyType the buyType to set
	 */
	public void setBuyType(String buyType) {
		BuyType = buyType;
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
	 * @return the discount
	 */
	public String getDiscount() {
		return Discount;
	}

	/**
	 * @param discount the discount to set
	 */
	public void setDiscount(String discount) {
		Discount = discount;
	}
	
		
}
