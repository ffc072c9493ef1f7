package com.valtavel.core.booklib.bean;

import com.valtavel.core.booklib.bean.account.UserData;

import java.io.Serializable;
import java.util.List;

/**
 * Gift ranking of a book and the user's own place in it.
 */
public class BookGiftRankInfo implements Serializable {
    private List<GiftDataInfo> giftdata;
    private UserData userdata;

    public List<GiftDataInfo> getGiftdata() { return giftdata; }
    public void setGiftdata(List<GiftDataInfo> giftdata) { this.giftdata = giftdata; }
    public UserData getUserdata() { return userdata; }
    public void setUserdata(UserData userdata) { this.userdata = userdata; }
}
