/*
 * Serves a fixed list of caller-built page views to a ViewPager. Each page's key object is the
 * View itself, so isViewFromObject is an identity check.
 */
package com.valtavel.core.booklib.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 阅读器打赏数据适配器
 *
 */
public class BookGiftListViewPagerAdapter extends PagerAdapter {

    //界面列表
    private List<View> viewList;

    public BookGiftListViewPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList != null ? viewList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A View can have only one parent, so each list entry must not already be attached
        // elsewhere when the pager adds it.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
