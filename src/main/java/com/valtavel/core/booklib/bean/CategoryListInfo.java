/*
 * Wraps the list of category tabs. The list is null, not empty, until it is set, so readers must
 * check for null.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The category tabs.
 */
public class CategoryListInfo implements Serializable {
    private List<CategoryBean> category;

    public List<CategoryBean> getCategory() { return category; }
    public void setCategory(List<CategoryBean> category) { this.category = category; }
}
