/*
 * Holds a server-built page as a title plus two lists, modules and feeds. It has no logic, and
 * either list is null rather than empty until it is set.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A server-built page: its title, modules and feeds.
 */
public class PageData implements Serializable {
    private List<ModulesBean> modules;
    private List<BookFeedsInfo> feeds;
    private String pagetitle;

    public List<ModulesBean> getModules() { return modules; }
    public void setModules(List<ModulesBean> modules) { this.modules = modules; }
    public List<BookFeedsInfo> getFeeds() { return feeds; }
    public void setFeeds(List<BookFeedsInfo> feeds) { this.feeds = feeds; }
    public String getPagetitle() { return pagetitle; }
    public void setPagetitle(String pagetitle) { this.pagetitle = pagetitle; }
}
