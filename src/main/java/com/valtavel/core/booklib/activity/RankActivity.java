/*
 * Builds a tabbed ranking screen with one IndexRankFragment page per category. Data comes from the
 * getbookrank request when the network is up, or, offline, from the IndexDataCache copy saved by
 * the last successful reply. Either path fills the shared category and rank fields and then calls
 * HandlePageData. That method builds the fragment arguments, then the page list, then attaches the
 * ViewPager and tab strip. The ranktype and readsex extras go to every page, and the search button
 * opens search through CommandHelper.
 */
package com.valtavel.core.booklib.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.CategoryBean;
import com.valtavel.core.booklib.bean.FragmentBean;
import com.valtavel.core.booklib.bean.store.BookRankBean;
import com.valtavel.core.booklib.bean.store.RankBean;
import com.valtavel.core.booklib.contract.BookRankContract;
import com.valtavel.core.booklib.fragment.IndexRankFragment;
import com.valtavel.core.booklib.presenter.BookRankPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.cache.IndexDataCache;
import com.valtavel.core.booklib.widget.tab.PagerSlidingTabStrip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class RankActivity extends BaseMvpActivity<MultiPresenter> implements BookRankContract.View {
    /**
     * Guards onWindowFocusChanged so that initData and its request run on the first focus gain
     * only.
     */
    private Boolean isload = true;
    private View toolbar;
    private String ranktype, readsex;
    private IndexDataCache<BookRankBean> cachehelper;
    private CommandHelper helper = null;
    /**
     * Passed to CommandHelper as its callback; it reads msg.what and takes no further action.
     */
    public Handler callback = new Handler() {
        public void handleMessage(Message msg) {
            int identifier = msg.what;
        }
    };
    private BookRankPresenter bookRankPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paihang;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {
        // Each extra is read only when present, so a missing one leaves the field null, and every
        // page receives that null.
        if (getIntent().hasExtra("ranktype")) {
            ranktype = getIntent().getStringExtra("ranktype");
        }
        if (getIntent().hasExtra("readsex")) {
            readsex = getIntent().getStringExtra("readsex");
        }
        // The "indexdata" store and the "commonpage" / "listtype=v5.getbookrank" key pair must
        // match between CacheIndexData in onSuccess and GetCacheData here, or the offline path
        // finds nothing.
        cachehelper = new IndexDataCache<>(this, "indexdata");
        helper = new CommandHelper(this, callback);
    }

    @Override
    public void initView() {
        toolbar = (View) findViewById(R.id.toolbar);
        header_right = (LinearLayout) findViewById(R.id.header_right);
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabstrip);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
    }

    @Override
    protected void initData() {
        // Styles the tab strip before any data arrives, so the styling applies on both the cached
        // and the network path.
        setTabPagerIndicator();
        if (!NetUtility.isNetworkAvailable(this)) {
            BookRankBean bean = cachehelper.GetCacheData("commonpage", "listtype=v5.getbookrank");
            // With no cache entry or no category list there are no pages to build, so the screen
            // stays empty offline.
            if (bean == null || bean.getCategory() == null) {
                return;
            }
            category = bean.getCategory();
            rank = bean.getRank();
            HandlePageData();
        } else {
            getbookrank();
        }
    }

    /**
     * setFragmnetsArgs must run before setFragmentList, which reads fragments by index. Both loop
     * over category, so fragments and mBeans hold one entry per category in the same order.
     */
    private void HandlePageData() {
        setFragmnetsArgs();
        setFragmentList();
        mViewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager()));
        // Sets the offscreen limit to the number of tabs so every page stays alive; with 5
        // categories the limit is 5 and no page is torn down while swiping.
        mViewPager.setOffscreenPageLimit(mBeans.size());
        mViewPager.setCurrentItem(0);
        mTabStrip.setSelectedPosition(0);
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int index) {

            }

            @Override
            public void onPageScrolled(int index, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {

            }
        });
    }

    @Override
    public void initListener() {
        header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) return;
                helper.ToSearchActivity();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onSuccess(BaseObjectBean<BookRankBean> baseBean) {
        // A non-zero code shows the server message. A zero code with null data or categories does
        // nothing and leaves any earlier pages in place.
        if (baseBean.getCode() == 0) {
            if (baseBean.getData() != null && baseBean.getData().getCategory() != null) {
                // The reply is stored before the pages are built, so the next offline launch shows
                // this data.
                cachehelper.CacheIndexData("commonpage", "listtype=v5.getbookrank", (Serializable) baseBean.getData(), 1);
                category = baseBean.getData().getCategory();
                rank = baseBean.getData().getRank();
                HandlePageData();
            }
        } else {
            CustomToAst.ShowToast(this, baseBean.getMessage());
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Requests bound through this converter are disposed at ON_DESTROY, so a late reply does
        // not reach destroyed views.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        // Also kept in bookRankPresenter so that getbookrank can call it directly while the
        // MultiPresenter holds it.
        presenter.addPresenter(bookRankPresenter = new BookRankPresenter());
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private List<FragmentBean> mBeans;
    private PagerSlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    private LinearLayout header_right;

    public class ViewPageAdapter extends FragmentPagerAdapter {
        public ViewPageAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int pos) {
            // Returns the fragment already built in setFragmnetsArgs; the adapter never creates
            // pages itself.
            return mBeans.get(pos).getFragment();
        }

        @Override
        public int getCount() {
            return mBeans.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不调用 super，已创建的 fragment 不被销毁
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mBeans.get(position).getTitle();
        }
    }

    private void setTabPagerIndicator() {
        mTabStrip.setTextColorResourceSelector(R.drawable.selector_tab_rank);
        mTabStrip.setTextSize(13);
        mTabStrip.setTextSizeSelected(13);
        mTabStrip.setTabPaddingLeftRight(20);
        mTabStrip.setIndicatortabTextPadding(12);
        mTabStrip.setTabHeight(56);
        mTabStrip.setUnderlineColor(getResources().getColor(R.color.touming_background));
        mTabStrip.setIndicatorColor(getResources().getColor(R.color.touming_background));
        mTabStrip.setTabBackGroundColor(R.drawable.bg_consumerecord_tab_s);
        mTabStrip.setTextColor(getResources().getColor(R.color.color_999999));
    }

    private List<RankBean> rank;
    private List<CategoryBean> category;
    private IndexRankFragment[] fragments;

    private void getbookrank() {
        // The rank list is fetched without requiring a signed-in user. The signed parameters use
        // the same name and query as the cache key.
        Boolean needlogin = false;
        String param = SignUtility.GetRequestParams(this, needlogin, "commonpage", "listtype=v5.getbookrank");
        bookRankPresenter.getbookrank(this, needlogin, param);
    }

    private void setFragmnetsArgs() {
        fragments = new IndexRankFragment[category.size()];
        for (int i = 0; i < category.size(); i++) {
            fragments[i] = new IndexRankFragment();
            Bundle bundle = new Bundle();
            // Every page gets the same rank list, ranktype and readsex; only categoryid differs,
            // so pages differ by category alone.
            bundle.putSerializable("categoryid", category.get(i).getCategoryid());
            bundle.putSerializable("ranktype", ranktype);
            bundle.putSerializable("rank", (Serializable) rank);
            bundle.putString("readsex", readsex);
            fragments[i].setArguments(bundle);
        }
    }

    private void setFragmentList() {
        mBeans = new ArrayList<>();
        for (int i = 0; i < category.size(); i++) {
            FragmentBean mBean = new FragmentBean();
            mBean.setId(i);
            // The tab title is the category name followed by the 榜 suffix, and the id is the page
            // index.
            mBean.setTitle(category.get(i).getCategoryname() + "榜");
            mBean.setFragment(fragments[i]);
            mBeans.add(mBean);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Without isload, every return to the screen would refetch the ranks and rebuild all
        // pages.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
