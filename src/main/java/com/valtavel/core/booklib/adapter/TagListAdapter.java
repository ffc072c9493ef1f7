/*
 * Builds one IndexTagListFragment page per RankBean for a single tag id, using the rank name as
 * the tab title. instantiateItem reuses the fragment the superclass returns and pushes the current
 * tag id and rank type into it with updateArguments. getItemPosition returns POSITION_NONE, which
 * makes the pager rebuild its pages on every notifyDataSetChanged.
 */
package com.valtavel.core.booklib.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valtavel.core.booklib.bean.store.RankBean;
import com.valtavel.core.booklib.fragment.IndexTagListFragment;

import java.util.List;

public class TagListAdapter extends FragmentStatePagerAdapter {

    private List<RankBean> list;
    private String tagid;
    public TagListAdapter(FragmentManager fm, List<RankBean> idList,String tagid) {
        super(fm);
        this.list=idList;
        this.tagid=tagid;
    }



    @Override
    public Fragment getItem(int i) {
        // The superclass calls getItem only when it holds no fragment for the position yet.
        RankBean bean=list.get(i);
        return IndexTagListFragment.newInstance(this.tagid,bean.getRanktype());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getRankname();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast holds because getItem only produces IndexTagListFragment instances.
        IndexTagListFragment fragment= (IndexTagListFragment) super.instantiateItem(container, position);
        RankBean bean=list.get(position);
        fragment.updateArguments(this.tagid,bean.getRanktype());
        return fragment;
    }

    /**
     * With an empty body, the superclass's removal and state saving for the fragment are skipped,
     * so pages scrolled out of range are not removed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
