/*
 * Serializable pair of lists for the rank page tabs, a CategoryBean list and a RankBean list, each
 * stored by reference and null until its setter runs.
 */
package com.valtavel.core.booklib.bean.store;

import com.valtavel.core.booklib.bean.CategoryBean;

import java.io.Serializable;
import java.util.List;

/**
 * Rank page tabs: categories and rank types.
 */
public class BookRankBean implements Serializable {
    private List<CategoryBean> category;
    private List<RankBean> rank;

    public List<CategoryBean> getCategory() { return category; }
    public void setCategory(List<CategoryBean> category) { this.category = category; }
    public List<RankBean> getRank() { return rank; }
    public void setRank(List<RankBean> rank) { this.rank = rank; }
}
