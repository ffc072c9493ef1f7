/*
 * Serializable aggregate grouping String values (jinbi, videomoney, lucktext, todayread,
 * tixianrate, topright), a nested BookShelfTopRecom, single nested beans (InviteUserBean,
 * HourGoldInfo, OpenBoxInfo, SignInfoBean) and lists of ReadGiftBean, BannerDataBean, TaskListBean
 * and PicNavBean. Every accessor stores or returns the exact reference, so lists are shared with
 * callers, not copied, and every field is null until set.
 */
package com.valtavel.core.booklib.bean;

import com.valtavel.core.booklib.bean.bookshelf.OpenBoxInfo;
import com.valtavel.core.booklib.bean.fuli.HourGoldInfo;
import com.valtavel.core.booklib.bean.fuli.InviteUserBean;
import com.valtavel.core.booklib.bean.fuli.PicNavBean;
import com.valtavel.core.booklib.bean.fuli.ReadGiftBean;
import com.valtavel.core.booklib.bean.fuli.SignInfoBean;
import com.valtavel.core.booklib.bean.fuli.TaskListBean;

import java.io.Serializable;
import java.util.List;

public class FuLiIndexBean implements Serializable {
    /**
     * Numeric-looking values are held as Strings; parse them before any arithmetic.
     */
    private String jinbi;
    private String videomoney;
    private String lucktext;
    private BookShelfTopRecom luckrecom;
    private String todayread;
    /**
     * The list fields start as null, not empty, so check before iterating.
     */
    private List<ReadGiftBean> readgift;
    private InviteUserBean inviteuser;
    private List<BannerDataBean> bannerdata;
    private List<TaskListBean> tasklist;
    private List<PicNavBean> picnav;
    /**
     * Single nested beans, each null until its setter is called.
     */
    private HourGoldInfo hourgold;
    private OpenBoxInfo openbox;
    private SignInfoBean signinfo;
    /**
     * Another numeric-looking value kept as text, like jinbi and videomoney.
     */
    private String tixianrate;
    private String topright;

    public String getJinbi() {
        return jinbi;
    }

    public void setJinbi(String jinbi) {
        this.jinbi = jinbi;
    }

    /**
     * These getters and setters appear out of field order but are plain pass-throughs like the
     * rest.
     */
    public String getTixianrate() {
        return tixianrate;
    }

    public void setTixianrate(String tixianrate) {
        this.tixianrate = tixianrate;
    }

    public String getTopright() {
        return topright;
    }

    public void setTopright(String topright) {
        this.topright = topright;
    }

    public SignInfoBean getSigninfo() {
        return signinfo;
    }

    public void setSigninfo(SignInfoBean signinfo) {
        this.signinfo = signinfo;
    }

    public String getVideomoney() {
        return videomoney;
    }

    public void setVideomoney(String videomoney) {
        this.videomoney = videomoney;
    }

    public String getLucktext() {
        return lucktext;
    }

    public void setLucktext(String lucktext) {
        this.lucktext = lucktext;
    }

    public BookShelfTopRecom getLuckrecom() {
        return luckrecom;
    }

    public void setLuckrecom(BookShelfTopRecom luckrecom) {
        this.luckrecom = luckrecom;
    }

    public String getTodayread() {
        return todayread;
    }

    public void setTodayread(String todayread) {
        this.todayread = todayread;
    }

    /**
     * Returns the held list itself, so adding to it changes this bean's contents.
     */
    public List<ReadGiftBean> getReadgift() {
        return readgift;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes to that list
     * show here.
     */
    public void setReadgift(List<ReadGiftBean> readgift) {
        this.readgift = readgift;
    }

    public InviteUserBean getInviteuser() {
        return inviteuser;
    }

    public void setInviteuser(InviteUserBean inviteuser) {
        this.inviteuser = inviteuser;
    }

    public List<BannerDataBean> getBannerdata() {
        return bannerdata;
    }

    public void setBannerdata(List<BannerDataBean> bannerdata) {
        this.bannerdata = bannerdata;
    }

    public List<TaskListBean> getTasklist() {
        return tasklist;
    }

    public void setTasklist(List<TaskListBean> tasklist) {
        this.tasklist = tasklist;
    }

    public List<PicNavBean> getPicnav() {
        return picnav;
    }

    public void setPicnav(List<PicNavBean> picnav) {
        this.picnav = picnav;
    }

    public HourGoldInfo getHourgold() {
        return hourgold;
    }

    public void setHourgold(HourGoldInfo hourgold) {
        this.hourgold = hourgold;
    }

    public OpenBoxInfo getOpenbox() {
        return openbox;
    }

    public void setOpenbox(OpenBoxInfo openbox) {
        this.openbox = openbox;
    }


}
