/*
 * Serializable payload carrying the lists used for category filtering; each list is null when the
 * answer leaves it out, so readers check before iterating.
 */
package com.valtavel.core.booklib.bean;

import com.valtavel.core.booklib.bean.store.RankBean;

import java.io.Serializable;
import java.util.List;

/**
 * Category filters: classes, word counts, end states and ranks.
 */
public class BookClassBean implements Serializable {
    private List<ClassBean> classlist;
    private List<WordBean> word;
    private List<EndBean> end;
    /**
     * Ranks reuse RankBean from the store package rather than having a type of their own.
     */
    private List<RankBean> rank;

    public List<ClassBean> getClasslist() { return classlist; }
    public void setClasslist(List<ClassBean> classlist) { this.classlist = classlist; }
    public List<WordBean> getWord() { return word; }
    public void setWord(List<WordBean> word) { this.word = word; }
    public List<EndBean> getEnd() { return end; }
    public void setEnd(List<EndBean> end) { this.end = end; }
    public List<RankBean> getRank() { return rank; }
    public void setRank(List<RankBean> rank) { this.rank = rank; }
}
