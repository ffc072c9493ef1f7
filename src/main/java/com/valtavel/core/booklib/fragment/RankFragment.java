/*
 * Shows a ranking screen with one tab page per category. Each page is an IndexRankFragment that
 * receives its category id, the shared rank list and the current readsex and ranktype values. Data
 * comes from BookRankPresenter when online, and each successful response is also cached; when
 * offline it comes from that cache. Either path ends in HandlePageData, which clears the old child
 * pages, builds new ones and selects the tab whose category id matches readsex. A sticky
 * RankTabMessage can change ranktype and readsex and, once pages exist, jumps to the matching tab.
 * Showing the fragment reloads the data when the application's refresh flag is set.
 */
package com.valtavel.core.booklib.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpFragment;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.CategoryBean;
import com.valtavel.core.booklib.bean.FragmentBean;
import com.valtavel.core.booklib.bean.store.BookRankBean;
import com.valtavel.core.booklib.bean.store.RankBean;
import com.valtavel.core.booklib.contract.BookRankContract;
import com.valtavel.core.booklib.message.RankTabMessage;
import com.valtavel.core.booklib.presenter.BookRankPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.cache.IndexDataCache;
import com.valtavel.core.booklib.widget.tab.PagerSlidingTabStrip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜
 */
public class RankFragment extends BaseMvpFragment<MultiPresenter> implements BookRankContract.View {

    private View toolbar;
    private LinearLayout header_right;
    private PagerSlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    /**
     * Tab categories in display order; index i matches fragments[i] and mBeans[i], since all three
     * are built from this list together.
     */
    private List<CategoryBean> category;
    /**
     * The whole rank list, handed unchanged to every page.
     */
    private List<RankBean> rank;
    private List<FragmentBean> mBeans;
    private CustumApplication application;
    private IndexDataCache<BookRankBean> cachehelper;
    /**
     * Null until the first HandlePageData, and replaced on every later one; RankTabMessage uses
     * null to tell that no pages exist yet.
     */
    private IndexRankFragment[] fragments;
    private CommandHelper helper = null;
    private BookRankPresenter bookRankPresenter;
    /**
     * Both stay empty until a RankTabMessage or the stored read-sex value fills them.
     */
    private String ranktype = "";
    private String readsex="";

    public Handler callback = new Handler() {
        @Override
        public void handleMessage(Message message) {
            int what = message.what;
        }
    };

    //事件响应方法
    //接收到分发到事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RankTabMessage(RankTabMessage message) {
        if (StringUtility.isNotNull(message.ranktype)) {
            ranktype = message.ranktype;
        }
        if (StringUtility.isNotNull(message.readsex)) {
            readsex = message.readsex;
        }
        if (fragments != null && fragments.length > 0) {
            // Picks the first category whose id equals readsex, ignoring case. For example, with
            // ids "1" and "2" and readsex "2", tab 1 is selected and given the new values; with no
            // match, nothing changes.
            for (int i = 0; i < category.size(); i++) {
                if (category.get(i).getCategoryid().equalsIgnoreCase(readsex)) {
                    mViewPager.setCurrentItem(i);
                    mTabStrip.setSelectedPosition(i);
                    fragments[i].updateArguments(readsex, ranktype);
                    break;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paihang;
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        multiPresenter.addPresenter(bookRankPresenter = new BookRankPresenter());
        return multiPresenter;
    }

    @Override
    public void dealBeforeInitView() {
        application = (CustumApplication) getActivity().getApplication();
        cachehelper = new IndexDataCache<BookRankBean>(getActivity(), "indexdata");
        helper = new CommandHelper(getActivity(), callback);
        // Registered here and unregistered in onDestroy, so messages arrive for the fragment's
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        header_right = view.findViewById(R.id.header_right);
        mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabstrip);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(getActivity(), toolbar);
        // Keeps any value a sticky RankTabMessage set before this line ran; otherwise reads the
        // stored one.
        if (!StringUtility.isNotNull(readsex)) {
            readsex = application.GetReadSex(getActivity());
        }
    }

    @Override
    protected void initData() {
        setTabPagerIndicator();
        // Offline with no usable cache, no pages are built and the previous ones, if any, stay.
        if (!NetUtility.isNetworkAvailable(getActivity())) {
            // Same key pair that onSuccess writes, so this reads the last successful response.
            BookRankBean indexDatacache = cachehelper.GetCacheData("commonpage", "listtype=v5.getbookrank");
            if (indexDatacache != null && indexDatacache.getCategory() != null) {
                category = indexDatacache.getCategory();
                rank = indexDatacache.getRank();
                HandlePageData();
            }
        } else {
            getbookrank();
        }
    }

    private void HandlePageData() {
        // FragmentPagerAdapter looks for an existing child fragment by position before calling
        // getItem. Without this removal, old pages carrying stale arguments would be reattached
        // instead of the new ones.
        removeOldPages();
        setFragmnetsArgs();
        setFragmentList();
        mViewPager.setAdapter(new ViewPageAdapter(getChildFragmentManager()));
        // A limit equal to the page count keeps every page alive once it has been created.
        mViewPager.setOffscreenPageLimit(mBeans.size());
        if (StringUtility.isNotNull(readsex)){
            for (int i = 0; i < category.size(); i++) {
                if (category.get(i).getCategoryid().equalsIgnoreCase(readsex)) {
                    mViewPager.setCurrentItem(i);
                    mTabStrip.setSelectedPosition(i);
                    break;
                }
            }
        }else{
            mViewPager.setCurrentItem(0);
            mTabStrip.setSelectedPosition(0);
        }
        // Bound after the adapter is set, so the strip builds its tabs from the new page titles.
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initListener() {
        header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtility.isFastDoubleClick())
                    return;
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
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onSuccess(BaseObjectBean<BookRankBean> baseObjectBean) {
        if (baseObjectBean.getCode() == 0) {
            if (baseObjectBean.getData() != null) {
                // Caches the whole response under the key that initData reads offline.
                cachehelper.CacheIndexData("commonpage", "listtype=v5.getbookrank", baseObjectBean.getData(), 1);
                category = baseObjectBean.getData().getCategory();
                rank = baseObjectBean.getData().getRank();
                HandlePageData();
            }
        } else {
            // On a non-zero code only the server message is shown; the existing pages are left
            // alone.
            CustomToAst.ShowToast(getActivity(), baseObjectBean.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Rx subscriptions bound with this converter are disposed at ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    //onHiddenChanged这个方法，他会在Fragment的隐藏或显示发生变化的时候调用。参数hidden可以判断当前Fragment的状态
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // fragment重新显示
            onVisible();
        } else {
            // fragment已经隐藏
            onHidden();
        }
    }

    private void onVisible() {
        // The flag lives on the application object, so other screens can request a reload;
        // clearing it afterwards makes the reload happen only once per request.
        if (application.getPaihangneedrefresh()) {
            initData();
            application.setPaihangneedrefresh(false);
        }
    }

    private void onHidden() {

    }

    @Override
    public void onPause() {
        if (this.isVisible()) {// 不在最前端界面显示
            onHidden();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();// 相当于Fragment的onResume
        // Skips the visibility check while the fragment is not attached.
        if (!isAdded()) {
            return;
        }
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on every initData, including reloads, so the strip styling is reapplied each time.
     */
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

    private void getbookrank() {
        String param = "listtype=v5.getbookrank";
        Boolean isrequireauth = false;
        // Signs the request without auth, using the same "commonpage" name and parameter string
        // that serve as the cache key.
        String sign = SignUtility.GetRequestParams(getActivity(), isrequireauth, "commonpage", param);
        bookRankPresenter.getbookrank(getActivity(), isrequireauth, sign);
    }

    private void removeOldPages() {
        // Removal happens in the child manager, the same one the adapter is given.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof IndexRankFragment) {
                ft.remove(f);
            }
        }
        // commitNow finishes the removal before the new adapter adds pages, and the state-loss
        // variant lets it run even after the fragment's state has been saved.
        ft.commitNowAllowingStateLoss();
    }

    private void setFragmnetsArgs() {
        fragments = new IndexRankFragment[category.size()];
        for (int i = 0; i < category.size(); i++) {
            fragments[i] = new IndexRankFragment();
            Bundle data = new Bundle();
            // Only categoryid differs between pages; rank, readsex and ranktype are the same for
            // all.
            data.putSerializable("categoryid", category.get(i).getCategoryid());
            data.putSerializable("rank", (Serializable) rank);
            data.putSerializable("readsex", readsex);
            data.putSerializable("ranktype", ranktype);
            fragments[i].setArguments(data);
        }
    }

    private void setFragmentList() {
        mBeans = new ArrayList<FragmentBean>();
        for (int i = 0; i < category.size(); i++) {
            FragmentBean bean = new FragmentBean();
            bean.setId(i);
            // The tab title is the category name with "榜" appended.
            bean.setTitle(category.get(i).getCategoryname() + "榜");
            bean.setFragment(fragments[i]);
            mBeans.add(bean);
        }
    }

    /**
     * Reads mBeans at call time, so it shows whatever list the last HandlePageData built.
     */
    public class ViewPageAdapter extends FragmentPagerAdapter {

        public ViewPageAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mBeans.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return mBeans.get(position).getFragment();
        }

        @Override
        public int getCount() {
            return mBeans.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面，保留已创建的fragment
        }
    }

}
