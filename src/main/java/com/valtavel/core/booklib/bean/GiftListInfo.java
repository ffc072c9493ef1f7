/*
 * Describes a gift that can be sent, using strings for its id, name, icon, price, price mode, send
 * words and special pay type. Price is text, so any arithmetic must parse it first.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * One gift that can be sent; isselected is the list's own selection state.
 */
public class GiftListInfo implements Serializable {
    private String id;
    private String name;
    private String iconurl;
    /**
     * price and pricemode are both kept as given; this class neither converts nor checks them.
     */
    private String price;
    private String pricemode;
    private String sendwords;
    private String specialpaytype;
    /**
     * Starts false for every new instance. The field is not transient, so Java serialization
     * writes and restores it along with the gift data.
     */
    private boolean isselected;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconurl() { return iconurl; }
    public void setIconurl(String iconurl) { this.iconurl = iconurl; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getPricemode() { return pricemode; }
    public void setPricemode(String pricemode) { this.pricemode = pricemode; }
    public String getSendwords() { return sendwords; }
    public void setSendwords(String sendwords) { this.sendwords = sendwords; }
    public String getSpecialpaytype() { return specialpaytype; }
    public void setSpecialpaytype(String specialpaytype) { this.specialpaytype = specialpaytype; }
    public boolean isIsselected() { return isselected; }
    public void setIsselected(boolean isselected) { this.isselected = isselected; }
}
