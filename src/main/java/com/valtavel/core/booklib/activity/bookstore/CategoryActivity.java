/*
 * Shows book categories as swipeable tabs, with one IndexCategoryFragment page for each category.
 * Filter values arrive as intent extras and are copied into every page's arguments. When the
 * network is up, the category list comes from a presenter request. When it is not, the list comes
 * from the local index cache, and a successful response is written back to that cache under the
 * same fixed operation name and parameters. Either source ends in HandlePageData, which rebuilds
 * the fragments, page titles, adapter and tab strip from the category field.
 */
package com.valtavel.core.booklib.activity.bookstore;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.CategoryBean;
import com.valtavel.core.booklib.bean.CategoryListInfo;
import com.valtavel.core.booklib.bean.FragmentBean;
import com.valtavel.core.booklib.contract.CategoryContract;
import com.valtavel.core.booklib.fragment.IndexCategoryFragment;
import com.valtavel.core.booklib.presenter.CategoryPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.cache.IndexDataCache;
import com.valtavel.core.booklib.widget.tab.PagerSlidingTabStrip;
import com.valtavel.core.booklib.widget.viewpager.ClipViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍分类
 */

public class CategoryActivity extends BaseMvpActivity<MultiPresenter> implements CategoryContract.View {


    private View toolbar;
    private LinearLayout header_left;
    private LinearLayout header_right;
    private PagerSlidingTabStrip mTabStrip;
    private ClipViewPager mViewPager;
    private String readsex;
    private String wordtype;
    private String classid;
    private String ranktype;
    private String endtype;

    /**
     * One page per entry of category, at the same index; the array is rebuilt each time
     * HandlePageData runs.
     */
    private IndexCategoryFragment[] fragments;
    private List<FragmentBean> mBeans;
    private List<CategoryBean> category;

    private CommandHelper helper = null;
    /**
     * opname and oppara are fixed request values and also serve as the cache key, so the request
     * in getcategory and the cache read and write all refer to the same entry.
     */
    private String opname;
    private String oppara;
    private IndexDataCache<CategoryListInfo> cachehelper;
    private CategoryPresenter categoryPresenter;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        categoryPresenter = new CategoryPresenter();
        multiPresenter.addPresenter(categoryPresenter);
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    public void BeforeLayoutId() {
    }

    /**
     * Copies each filter extra only when it is present, so an absent extra leaves its field null,
     * and that null is passed as is into every page's Bundle. Also creates the command helper and
     * the cache used later by initData and the header listeners, so it must run before them.
     */
    @Override
    public void dealBeforeInitView() {
        if (getIntent().hasExtra("readsex")) {
            readsex = getIntent().getStringExtra("readsex");
        }
        if (getIntent().hasExtra("wordtype")) {
            wordtype = getIntent().getStringExtra("wordtype");
        }
        if (getIntent().hasExtra("classid")) {
            classid = getIntent().getStringExtra("classid");
        }
        if (getIntent().hasExtra("ranktype")) {
            ranktype = getIntent().getStringExtra("ranktype");
        }
        if (getIntent().hasExtra("endtype")) {
            endtype = getIntent().getStringExtra("endtype");
        }
        application = (CustumApplication) this.getApplication();
        helper = new CommandHelper(this, null);
        opname = "commonpage";
        oppara = "listtype=v5.getcategory";
        cachehelper = new IndexDataCache<>(this, "indexdata");
    }


    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        header_left = (LinearLayout) findViewById(R.id.header_left);
        header_right = (LinearLayout) findViewById(R.id.header_right);
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabstrip);
        mViewPager = (ClipViewPager) findViewById(R.id.viewPager);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    public void dealAfterInitView() {
        initData();
    }

    /**
     * Signs the fixed request and hands it to the presenter; the answer arrives in
     * onSuccessCategory or onError.
     */
    private void getcategory() {
        Boolean isadd = false;
        String GetRequestinfo = SignUtility.GetRequestParams(CategoryActivity.this, isadd, opname, oppara);
        categoryPresenter.getcategory(this, isadd, GetRequestinfo);
    }

    /**
     * Offline, it falls back to the cached category list and builds pages only if the cache holds
     * at least one category; with an empty cache the pager stays empty and nothing is requested.
     * Online, it always requests fresh data and does not read the cache.
     */
    @Override
    protected void initData() {
        setTabPagerIndicator();
        if (!NetUtility.isNetworkAvailable(this)) {
            CategoryListInfo cache_userinfo = cachehelper.GetCacheData(opname, oppara);
            if (cache_userinfo.getCategory() != null && cache_userinfo.getCategory().size() > 0) {
                category = cache_userinfo.getCategory();
                HandlePageData();
            }
        } else {
            getcategory();
        }

    }

    /**
     * Only styles the tab strip: selected and unselected text share size 13, and the underline and
     * indicator take the same color resource.
     */
    private void setTabPagerIndicator() {
        mTabStrip.setTextColorResourceSelector(R.drawable.selector_tab_rank);
        mTabStrip.setTextSize(13);
        mTabStrip.setTextSizeSelected(13);
        mTabStrip.setTabPaddingLeftRight(30);
        mTabStrip.setIndicatortabTextPadding(12);
        mTabStrip.setTabHeight(56);
        mTabStrip.setUnderlineColor(this.getResources().getColor(R.color.touming_background));
        mTabStrip.setIndicatorColor(this.getResources().getColor(R.color.touming_background));
        mTabStrip.setTabBackGroundColor(R.drawable.bg_consumerecord_tab_s);
        mTabStrip.setTextColor(getResources().getColor(R.color.color_999999));
    }

    /**
     * Each fragment gets the activity's filters plus its own category id. For example, with three
     * categories all three pages receive the same readsex, wordtype, classid, ranktype and endtype
     * and differ only in categoryid.
     */
    private void setFragmnetsArgs() {
        fragments = new IndexCategoryFragment[category.size()];
        for (int i = 0; i < category.size(); i++) {
            fragments[i] = new IndexCategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("readsex", readsex);
            bundle.putString("categoryid", category.get(i).getCategoryid());
            bundle.putString("wordtype", wordtype);
            bundle.putString("classid", classid);
            bundle.putString("ranktype", ranktype);
            bundle.putString("endtype", endtype);
            fragments[i].setArguments(bundle);
        }
    }

    /**
     * Reads fragments by index, so setFragmnetsArgs must run first on the same category list; the
     * bean id is the position and the title is the category name shown on the tab.
     */
    private void setFragmentList() {
        mBeans = new ArrayList<>();
        for (int i = 0; i < category.size(); i++) {
            FragmentBean bean = new FragmentBean();
            bean.setId(i);
            bean.setTitle(category.get(i).getCategoryname());
            bean.setFragment(fragments[i]);
            mBeans.add(bean);
        }
    }


    /**
     * Serves the prebuilt fragments from the bean list rather than creating new ones in getItem.
     */
    public class ViewPageAdapter extends FragmentPagerAdapter {
        private List<FragmentBean> list;

        public ViewPageAdapter(FragmentManager fm, List<FragmentBean> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getTitle();
        }

        /**
         * Left empty, so the adapter does not detach a page that leaves the pager's kept range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }


    /**
     * Builds the fragments, then the beans that reference them, then the adapter, in that order,
     * because each step reads the previous one's output.
     */
    private void HandlePageData() {
        setFragmnetsArgs();
        setFragmentList();
        mViewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), mBeans));
        // The offscreen limit equals the page count, so with five categories the limit is 5 and
        // every page stays in the kept range once created.
        mViewPager.setOffscreenPageLimit(mBeans.size());
        // Preselects the first category whose id matches readsex, ignoring case; if none matches
        // or readsex is null, the pager stays on the first page. Both the pager and the strip are
        // set to the match before the strip is attached.
        for (int i = 0; i < category.size(); i++) {
            if (category.get(i).getCategoryid().equalsIgnoreCase(readsex)) {
                mViewPager.setCurrentItem(i);
                mTabStrip.setSelectedPosition(i);
                break;
            }
        }
        mTabStrip.setViewPager(mViewPager);
        // All three callbacks are empty.
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }


            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initListener() {
        // The left header closes the activity, and the right header opens search through the
        // command helper.
        header_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryActivity.this.finish();
            }
        });

        header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.ToSearchActivity();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white_color).navigationBarDarkIcon(true).keyboardEnable(false).init();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Acts only on code 0 with data holding at least one category; any other result leaves the
     * current pages unchanged. The data is cached under opname and oppara before the pages are
     * rebuilt, so a later offline start can show it.
     */
    @Override
    public void onSuccessCategory(BaseObjectBean<CategoryListInfo> result) {
        if (result.getCode() == 0) {
            if (result.getData() != null && result.getData().getCategory().size() > 0) {
                cachehelper.CacheIndexData(opname, oppara, result.getData(), 1);
                category = result.getData().getCategory();
                HandlePageData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
