/*
 * Builds the book-store screen: a tab strip over a ViewPager with one IndexBookStoreFragment per
 * nav category. initData styles the strip. When offline it loads the category list from the local
 * cache; when online it requests the list through NavPresenter, and onSuccessNav caches and
 * applies the reply. HandlePageData turns the shared category field into the fragments array, then
 * into the mBeans list, then into the adapter, and picks the starting tab. Each of those steps
 * reads the one before it.
 */
package com.valtavel.core.booklib.fragment;

import android.os.Bundle;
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
import com.valtavel.core.base.BaseMvpFragment;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.CategoryBean;
import com.valtavel.core.booklib.bean.FragmentBean;
import com.valtavel.core.booklib.contract.NavContract;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.NavPresenter;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.cache.IndexDataCache;
import com.valtavel.core.booklib.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookStoreFragment extends BaseMvpFragment<MultiPresenter> implements NavContract.View {
    private View toolbar;
    private  PagerSlidingTabStrip mTabStrip;
    private LinearLayout header_right;
    private ViewPager mViewPager;
    private CommandHelper helper=null;
    private List<CategoryBean> category;
    /**
     * Parallel to category: fragments[i] shows category.get(i).
     */
    private IndexBookStoreFragment fragments[] ;
    /**
     * Stays null until HandlePageData first runs; onError treats null as "no pages built yet".
     */
    private List<FragmentBean> mBeans;
    /**
     * Assigned inside createPresenter and used by getcategory to request the nav list.
     */
    private NavPresenter navPresenter;
    private CustumApplication application=null;
    /**
     * Keyed by "commonpage" plus "listtype=v5.getnav". That key is written in onSuccessNav and
     * read back in initData and onError.
     */
    private IndexDataCache<BaseArrayBean> cachehelper=null;

    @Override
    public void dealBeforeInitView() {
        // Runs before initView and initData, so the click handler and both cache reads find these
        // fields set.
        helper=new CommandHelper(getActivity(),null);
        cachehelper=new IndexDataCache<>(getActivity(),"indexdata");
        // The cast requires the app's Application class to be CustumApplication; GetReadSex on it
        // supplies the default tab.
        application = (CustumApplication) getActivity().getApplicationContext();
    }

    @Override
    protected void initView(View view) {
        toolbar=view.findViewById(R.id.toolbar);
        mTabStrip=view.findViewById(R.id.tabstrip);
        header_right=view.findViewById(R.id.header_right);
        mViewPager = view.findViewById(R.id.viewpager);
    }

    @Override
    public void dealAfterInitView() {
        //设置头部间距
        ImmersionBar.setTitleBar(getActivity(), toolbar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bookstore;
    }

    @Override
    protected void initData() {
        // Styled before any data arrives, so the strip is ready whichever branch fills it.
        setTabPagerIndicator();
        if (!NetUtility.isNetworkAvailable(getActivity())) {
            // If the cache is empty or has no entries, no tabs are built and nothing else is tried
            // while offline.
            BaseArrayBean baseArrayBean= cachehelper.GetCacheData("commonpage","listtype=v5.getnav");
            if (baseArrayBean!=null && baseArrayBean.getCode()==0 && baseArrayBean.getData()!=null && baseArrayBean.getData().size()>0){
                category=baseArrayBean.getData();
                HandlePageData();
            }
        }else {
            getcategory();
        }
    }

    @Override
    protected void initListener() {
        header_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped so only one search screen opens.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                helper.ToSearchActivity();
            }
        });
    }

    private void setTabPagerIndicator() {
        mTabStrip.setTextColorResourceSelector(R.drawable.selector_tab_bookstore);
        mTabStrip.setTextSize(14);
        mTabStrip.setTextSizeSelected(17);
        // Sizes scale against a 720-px-wide design. On a 1080-px screen the indicator is
        // 1080*32/720 = 48 px and the side padding is 48/2 = 24 px.
        mTabStrip.setIndicatorWidth(DisplayUtility.getScreenWidth(getActivity())*32/720);
        mTabStrip.setTabPaddingLeftRight(DisplayUtility.getScreenWidth(getActivity())*32/720/2);
        // Scales against a 1280-px-tall design, so a 1920-px screen gets 1920*6/1280 = 9 px.
        mTabStrip.setIndicatortabTextPadding(DisplayUtility.getScreenHeight(getActivity())*6/1280);
        mTabStrip.setUnderlineColor(getResources().getColor(R.color.touming_background));
        mTabStrip.setIndicatorColor(getResources().getColor(R.color.color_2C95FE));
        mTabStrip.setTextColor(getResources().getColor(R.color.color_333333));
    }

    private void HandlePageData(){
        //首页增加（故事）频道
        if (category!=null&&category.size()>0){
            // Added only when the list is non-empty, and it is added to the list itself. It
            // therefore gets its own fragment and tab in the steps below.
            CategoryBean category1 =new CategoryBean();
            category1.setCategoryname("故事");
            category.add(category1);
        }
        // Must run before setFragmentList, which reads fragments[i] for every category index.
        setFragmnetsArgs();
        setFragmentList();
        mViewPager.setAdapter(new ViewPageAdapter(getChildFragmentManager()));
        // Keeping as many offscreen pages as there are tabs, together with the empty destroyItem,
        // keeps every page alive once created.
        mViewPager.setOffscreenPageLimit(mBeans.size());

        //首页设置默认打开频道
        String readSex=application.GetReadSex(getActivity());
        //设置初始值
        if (StringUtility.isNotNull(readSex)){
            // Chooses the first category whose plusdata carries a readsex value equal to the
            // stored one, ignoring case. Plusdata is parsed with '&' as the separator. If nothing
            // matches, neither the pager nor the strip is moved.
            for (int i = 0; i < category.size(); i++) {
                String plusdata=category.get(i).getPlusdata();
                HashMap<String, String> para=AppUtility.GetPara(plusdata, "&");
                String plusdata_readsex=AppUtility.GetParaValue(para, "readsex", "");
                if (StringUtility.isNotNull(plusdata_readsex) && plusdata_readsex.equalsIgnoreCase(readSex)) {
                    mViewPager.setCurrentItem(i);
                    mTabStrip.setSelectedPosition(i);
                    break;
                }
            }
        }else {
            mViewPager.setCurrentItem(0);
            mTabStrip.setSelectedPosition(0);
        }
        // Called after the position is chosen, so the strip binds to a pager that is already on
        // its starting page.
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reads mBeans on every call, so titles, pages and count always follow the latest list built
     * by setFragmentList.
     */
    public class ViewPageAdapter extends FragmentPagerAdapter {
        @Override
        public CharSequence getPageTitle(int position) {
            return mBeans.get(position).getTitle();
        }

        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment=mBeans.get(position).getFragment();
            return fragment;
        }

        @Override
        public int getCount() {
            return mBeans.size();
        }

        /**
         * Super is not called, so pages are not removed from the pager when they scroll away.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //页面不销毁
        }
    }

    private void setFragmnetsArgs() {
        // Sized to category after the extra tab was appended, so that tab gets a fragment too.
        fragments = new IndexBookStoreFragment[category.size()];
        for (int i = 0; i < category.size(); i++) {
            fragments[i] = new IndexBookStoreFragment();
            Bundle bundle = new Bundle();
            // Each page receives its CategoryBean under the "info" key.
            bundle.putSerializable("info",category.get(i));
            fragments[i].setArguments(bundle);
        }
    }

    private void setFragmentList() {
        mBeans = new ArrayList<>();

        for (int i = 0; i < category.size(); i++) {
            FragmentBean selectBean = new FragmentBean();
            // The id is the tab index, matching the page's position in the adapter.
            selectBean.setId(i);
            selectBean.setTitle(category.get(i).getCategoryname());
            selectBean.setFragment(fragments[i]);
            mBeans.add(selectBean);
        }
    }


    @Override
    public void onSuccessNav(BaseArrayBean<CategoryBean> bean) {
        // Replies with a non-zero code or an empty list are ignored. Nothing is cached, and any
        // tabs already shown stay as they are.
        if (bean.getCode() == 0 && bean.getData() != null && bean.getData().size() > 0) {
            // Saved under the same key that initData and onError read, so the last good list is
            // what offline starts show.
            cachehelper.CacheIndexData("commonpage","listtype=v5.getnav",bean,1);
            category = bean.getData();
            HandlePageData();
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // Subscriptions bound through this converter are disposed at ON_DESTROY.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void initImmersionBar() {
        //状态栏字体深色
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        // The assignment keeps a direct reference to the NavPresenter for getcategory. The
        // MultiPresenter returned is the fragment's presenter.
        multiPresenter.addPresenter(navPresenter = new NavPresenter());
        return multiPresenter;
    }

    /**
     * 显示/隐藏切换时处理可见状态
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        }else {
            //不可见
            onHidden();
        }
    }


    private void onHidden() {
        // The check keeps unregister from running when this fragment was never registered or was
        // already unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires while the fragment is hidden, so a hidden fragment is not treated as
        // visible.
        if (isAdded() && !isHidden()){
            onVisible();
        }
    }

    private void onVisible(){

    }

    private void getcategory() {
        String para="listtype=v5.getnav";
        // Builds the signed parameters for "commonpage" from the same listtype string used as the
        // cache key.
        String s = SignUtility.GetRequestParams(getActivity(), true,"commonpage",para);
        navPresenter.getnav(getActivity(), true,s);
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {
        // The request failed while online: fall back to the cached tabs if no page is shown yet.
        if (mBeans == null) {
            // If the cache is empty too, the screen stays without tabs.
            BaseArrayBean baseArrayBean= cachehelper.GetCacheData("commonpage","listtype=v5.getnav");
            if (baseArrayBean!=null && baseArrayBean.getCode()==0 && baseArrayBean.getData()!=null && baseArrayBean.getData().size()>0){
                category=baseArrayBean.getData();
                HandlePageData();
            }
        }
    }


}
