package com.valtavel.core.booklib.bean.ad;

/**
 * 翻页信息
 */
public class ReadTurnPageInfo {
    /**
     * 当前页面属于当前章节的第几页
     */
    public int currentchapterpage = 0;
    /**
     * 当前章节共计多少页
     */
    public int chaptertotalpage = 0;
    /**
     * 当前章节翻页次数
     */
    public int turnpages = 0;
}
