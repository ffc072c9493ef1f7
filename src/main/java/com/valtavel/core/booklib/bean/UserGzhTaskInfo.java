/*
 * Serializable holder for a task response: a corner banner text, a task list, and two blocks of
 * the same BookShelfTopRecom type for the top recommendation and the bottom help area.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor sets anything, so all four fields, the gzhdata list included, are null until
 * their setters are called.
 */
public class UserGzhTaskInfo implements Serializable{
    //tab左上角文案
    private String topbanner;
    //书架顶部推荐
    private BookShelfTopRecom toprecom;
    //任务列表
    private List<GzhDataInfo> gzhdata;
    //书架底部帮助
    private BookShelfTopRecom helprecom;
    public String getTopbanner() {
        return topbanner;
    }
    public void setTopbanner(String topbanner) {
        this.topbanner = topbanner;
    }
    public BookShelfTopRecom getToprecom() {
        return toprecom;
    }
    public void setToprecom(BookShelfTopRecom toprecom) {
        this.toprecom = toprecom;
    }
    public List<GzhDataInfo> getGzhdata() {
        return gzhdata;
    }
    public void setGzhdata(List<GzhDataInfo> gzhdata) {
        this.gzhdata = gzhdata;
    }
    public BookShelfTopRecom getHelprecom() {
        return helprecom;
    }
    public void setHelprecom(BookShelfTopRecom helprecom) {
        this.helprecom = helprecom;
    }

}
