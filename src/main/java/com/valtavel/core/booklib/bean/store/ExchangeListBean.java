/*
 * Serializable product entry whose id, name, amount and unit arrive as text, so any price
 * arithmetic has to parse money first.
 */
package com.valtavel.core.booklib.bean.store;

import java.io.Serializable;

/**
 * One product coins can be exchanged for; isselect is the list's own selection state.
 */
public class ExchangeListBean implements Serializable {
    private String id;
    private String productname;
    private String money;
    private String unit;
    /**
     * A boolean field starts false, so every new item is unselected until setIsselect(true) is
     * called; its accessor is spelled isIsselect.
     */
    private boolean isselect;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getProductname() { return productname; }
    public void setProductname(String productname) { this.productname = productname; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public boolean isIsselect() { return isselect; }
    public void setIsselect(boolean isselect) { this.isselect = isselect; }
}
