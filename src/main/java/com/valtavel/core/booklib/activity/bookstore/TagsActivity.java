/*
 * Shows the ranking lists for one tag as swipeable tabs. The tag name comes from the intent,
 * titles the toolbar and is sent in the tag index request. The request starts only on the first
 * gain of window focus, guarded by isload. A successful response supplies the rank types and the
 * tag id, which TagListAdapter turns into the pager's pages, and the tab strip is then bound to
 * the pager.
 */
package com.valtavel.core.booklib.activity.bookstore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.TagListAdapter;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.TagIndexInfo;
import com.valtavel.core.booklib.bean.store.RankBean;
import com.valtavel.core.booklib.contract.TagIndexContract;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.TagIndexPresenter;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.widget.tab.PagerSlidingTabStrip;
import com.valtavel.core.booklib.widget.viewpager.ClipViewPager;

import java.util.List;

/**
 * 标签分类
 */

public class TagsActivity extends BaseMvpActivity<MultiPresenter> implements TagIndexContract.View {

    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;

    private List<RankBean> ranklist;
    private TagListAdapter adapter;
    private View toolbar_viewline;
    private PagerSlidingTabStrip mTabStrip;
    private ClipViewPager mViewPager;

    private CommandHelper helper = null;
    private String tagname;
    private String tagid;
    /**
     * True until the first window focus gain; it is cleared then so that initData runs once.
     */
    private Boolean isload = true;
    private TagIndexPresenter tagIndexPresenter;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter multiPresenter = new MultiPresenter(this);
        tagIndexPresenter = new TagIndexPresenter();
        multiPresenter.addPresenter(tagIndexPresenter);
        return multiPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag;
    }

    @Override
    public void BeforeLayoutId() {

    }

    /**
     * tagname stays null when the extra is absent.
     */
    @Override
    public void dealBeforeInitView() {
        if (getIntent().hasExtra("tagname")) {
            tagname = getIntent().getStringExtra("tagname");
        }
        helper = new CommandHelper(this, null);
    }


    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        center_title = (TextView) findViewById(R.id.center_title);
        toolbar_viewline = (View) findViewById(R.id.toolbar_viewline);
        mTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabstrip);
        mViewPager = (ClipViewPager) findViewById(R.id.viewPager);
    }

    /**
     * Hides the toolbar divider, shows the back control and titles the page with the tag name.
     */
    @Override
    public void dealAfterInitView() {
        toolbar_viewline.setVisibility(View.GONE);
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText(tagname);
        ImmersionBar.setTitleBar(this, toolbar);
    }

    private void setTabPagerIndicator() {
        mTabStrip.setTextColorResourceSelector(R.drawable.selector_tab_rank);
        mTabStrip.setTextSize(13);
        mTabStrip.setTextSizeSelected(13);
        mTabStrip.setTabPaddingLeftRight(32);
        mTabStrip.setIndicatortabTextPadding(12);
        mTabStrip.setTabHeight(56);
        mTabStrip.setUnderlineColor(this.getResources().getColor(R.color.touming_background));
        mTabStrip.setIndicatorColor(this.getResources().getColor(R.color.touming_background));
        mTabStrip.setTabBackGroundColor(R.drawable.bg_consumerecord_tab_s);
        mTabStrip.setTextColor(getResources().getColor(R.color.color_999999));
    }

    /**
     * Called from onWindowFocusChanged rather than from dealAfterInitView; it styles the tab strip
     * and then requests the tag index.
     */
    @Override
    protected void initData() {
        setTabPagerIndicator();
        gettagindex();
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TagsActivity.this.finish();
            }
        });
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white_color).navigationBarDarkIcon(true).keyboardEnable(false).init();
    }


    /**
     * Appends the tag name to the fixed tag-index parameters under the commonpage operation. For
     * example, a tag named fantasy gives listtype=v5.gettagindex&tagname=fantasy. The result comes
     * back in onSuccess or onError.
     */
    private void gettagindex() {
        String oppara = "listtype=v5.gettagindex" + "&tagname=" + tagname;
        Boolean isadd = false;
        String GetRequestinfo = SignUtility.GetRequestParams(TagsActivity.this, isadd, "commonpage", oppara);
        tagIndexPresenter.gettagindex(this, isadd, GetRequestinfo);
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
     * Ignores a null result and any code other than 0, leaving the pager as it was.
     */
    @Override
    public void onSuccess(BaseObjectBean<TagIndexInfo> result) {
        if (result != null) {
            if (result.getCode() == 0) {
                HandlePageData(result.getData());
            }
        }
    }

    /**
     * isload is cleared before initData, so focus returning later, for instance after another
     * window closes, does not send the request again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Returns early on null data. The offscreen limit equals the rank type count, so with four
     * rank types every page stays alive once created; the limit is set before the adapter, and the
     * strip is bound after it.
     */
    private void HandlePageData(TagIndexInfo data) {
        if (data == null) {
            return;
        }
        ranklist = data.getRanktypelist();
        tagid = data.getTagid();
        adapter = new TagListAdapter(getSupportFragmentManager(), ranklist, tagid);
        mViewPager.setOffscreenPageLimit(ranklist.size());
        mViewPager.setAdapter(adapter);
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
}
