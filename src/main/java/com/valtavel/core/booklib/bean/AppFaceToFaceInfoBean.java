/*
 * Serializable bundle of four values: a BookShelfTopRecom, two strings and a ShareBean. All start
 * as null, and the accessors store and return references without copying or checks. When a nested
 * object is set, it must itself be serializable for this bean to serialize.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * 描述：app面对面数据
 */
public class AppFaceToFaceInfoBean implements Serializable {
    private BookShelfTopRecom rulerecom;//规则数据
    private String qrcode;//二维码
    private String usercode;//邀请码
    private ShareBean sharelink;//分享数据包
    public BookShelfTopRecom getRulerecom() {
        return rulerecom;
    }
    public void setRulerecom(BookShelfTopRecom rulerecom) {
        this.rulerecom = rulerecom;
    }
    public String getQrcode() {
        return qrcode;
    }
    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
    public String getUsercode() {
        return usercode;
    }
    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }
    public ShareBean getSharelink() {
        return sharelink;
    }
    public void setSharelink(ShareBean sharelink) {
        this.sharelink = sharelink;
    }
}
