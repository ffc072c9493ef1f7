/*
 * Carries the content of a reading-time widget: a tip text, a list of reading gifts and one luck
 * gift.
 */
package com.valtavel.core.booklib.bean;

import com.valtavel.core.booklib.bean.fuli.ReadGiftBean;

import java.io.Serializable;
import java.util.List;

/**
 * All three fields are null until set. getReadgift returns the very list that was passed in.
 */
public class UserReadTimeWidgetInfo implements Serializable{
    private String tip;
    private List<ReadGiftBean> readgift;
    private LuckGiftInfo luckgift;
    public String getTip() {
        return tip;
    }
    public void setTip(String tip) {
        this.tip = tip;
    }
    public List<ReadGiftBean > getReadgift() {
        return readgift;
    }
    public void setReadgift(List<ReadGiftBean > readgift) {
        this.readgift = readgift;
    }
    public LuckGiftInfo getLuckgift() {
        return luckgift;
    }
    public void setLuckgift(LuckGiftInfo luckgift) {
        this.luckgift = luckgift;
    }

}
