/*
 * Holds a tag id and its list of rank tabs, each a RankBean. The id is text and the list is null
 * until it is set.
 */
package com.valtavel.core.booklib.bean;

import com.valtavel.core.booklib.bean.store.RankBean;

import java.io.Serializable;
import java.util.List;

/**
 * A tag page: its id and rank tabs.
 */
public class TagIndexInfo implements Serializable {
    private String tagid;
    private List<RankBean> ranktypelist;

    public String getTagid() { return tagid; }
    public void setTagid(String tagid) { this.tagid = tagid; }
    public List<RankBean> getRanktypelist() { return ranktypelist; }
    public void setRanktypelist(List<RankBean> ranktypelist) { this.ranktypelist = ranktypelist; }
}
