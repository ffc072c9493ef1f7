/*
 * Shows consumption records in two pages of a ViewPager, subscription records and VIP records,
 * with two tab labels above it that follow the selected page. Clicking a tab sets the position
 * field and moves the pager. Swiping restyles the tabs through the page-change listener, and
 * initTextView applies the starting style from position. The pager, its adapter and the fragments
 * are built in initData, which runs once, the first time the window gains focus, guarded by
 * isload. The back area in the toolbar closes the activity.
 */
package com.valtavel.core.booklib.activity.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseActivity;
import com.valtavel.core.booklib.fragment.SubscribeFragment;
import com.valtavel.core.booklib.fragment.VipFragment;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRecordActivity extends BaseActivity {

    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private TextView consumerrcord_subscribe,consumerrcord_vip;
    private ImageView toolbar_viewline;
    /**
     * Pages in display order: index 0 is the subscription fragment and index 1 the VIP fragment,
     * matching the values position takes.
     */
    private List<Fragment> list;
    private ViewPager mViewPager;
    /**
     * True until the first window focus; cleared there so initData builds the pager only once,
     * although focus can return many times.
     */
    private Boolean isload = true;
    /**
     * Selected tab, 0 for subscriptions and 1 for VIP; written only by the tab click handlers and
     * read by initTextView.
     */
    private int position = 0;
    private MyAdapter adapter = null;

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_consumerecord;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        center_title = (TextView) findViewById(R.id.center_title);
        toolbar_viewline = (ImageView) findViewById(R.id.toolbar_viewline);
        consumerrcord_subscribe = (TextView) findViewById(R.id.consumerrcord_subscribe);
        consumerrcord_vip = (TextView) findViewById(R.id.consumerrcord_vip);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

    }

    @Override
    public void dealAfterInitView() {
        center_title.setText(getResources().getText(R.string.text_consumerecord));
        // Lets ImmersionBar adjust the toolbar for the status bar area, which initImmersionBar
        // configures.
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        toolbar_viewline.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //订阅按钮
        consumerrcord_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is set before the pager moves so the two agree; the chosen tab gets
                // blue text and the selected background, the other grey text and no background.
                position = 0;
                consumerrcord_subscribe.setTextColor( getResources().getColor(R.color.color_2C95FE));
                consumerrcord_subscribe.setBackgroundResource(R.drawable.bg_consumerecord_tab_s);
                consumerrcord_vip.setTextColor( getResources().getColor( R.color.color_999999));
                consumerrcord_vip.setBackground(null);
                // When the page actually changes, onPageSelected also fires and applies the same
                // styling again.
                mViewPager.setCurrentItem(position);
            }
        });
        //VIP按钮
        consumerrcord_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = 1;
                consumerrcord_vip.setTextColor(getResources().getColor(R.color.color_2C95FE));
                consumerrcord_vip.setBackgroundResource(R.drawable.bg_consumerecord_tab_s);
                consumerrcord_subscribe.setTextColor(getResources().getColor(R.color.color_999999));
                consumerrcord_subscribe.setBackground(null);
                mViewPager.setCurrentItem(position);
            }
        });
    }


    /**
     * 设置订阅和VIP按钮的选中样式
     */
    private void initTextView() {
        // Any value other than 0 is treated as the VIP tab.
        if (position==0){
            consumerrcord_subscribe.setTextColor(getResources().getColor(R.color.color_2C95FE));//订阅按钮字体颜色
            consumerrcord_subscribe.setBackgroundResource(R.drawable.bg_consumerecord_tab_s);//订阅按钮选中时背景
            consumerrcord_vip.setTextColor(getResources().getColor(R.color.color_999999));//VIP按钮字体颜色
            consumerrcord_vip.setBackground(null);
        }else{
            consumerrcord_vip.setTextColor(getResources().getColor(R.color.color_2C95FE));//VIP按钮字体颜色
            consumerrcord_vip.setBackgroundResource(R.drawable.bg_consumerecord_tab_s);
            consumerrcord_subscribe.setTextColor(getResources().getColor(R.color.color_999999));//订阅按钮字体颜色
            consumerrcord_subscribe.setBackground(null);

        }
    }


    @Override
    protected void initData() {
        list = new ArrayList<>();
        SubscribeFragment subscribeFragment = new SubscribeFragment();//订阅记录
        VipFragment vipFragment = new VipFragment();//VIP记录
        list.add(subscribeFragment);
        list.add(vipFragment);
        // Runs before the adapter is attached, so the tabs show position's style (subscriptions on
        // first load) before any page is selected.
        initTextView();
        // The adapter reads the same list object, so the order of the two add calls decides which
        // fragment each index shows.
        adapter = new MyAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Fires for both swipes and setCurrentItem; styles the tabs from the page index it
            // receives, and indexes other than 0 and 1 change nothing.
            @Override
            public void onPageSelected(int postion) {
                switch (postion) {
                    case 0:
                        consumerrcord_subscribe.setTextColor(getResources().getColor( R.color.color_2C95FE));
                        consumerrcord_subscribe.setBackgroundResource(R.drawable.bg_consumerecord_tab_s);
                        consumerrcord_vip.setTextColor( getResources().getColor( R.color.color_999999));
                        consumerrcord_vip.setBackground(null);
                        break;
                    case 1:
                        consumerrcord_vip.setTextColor(getResources().getColor( R.color.color_2C95FE));
                        consumerrcord_vip.setBackgroundResource(R.drawable.bg_consumerecord_tab_s);
                        consumerrcord_subscribe.setTextColor( getResources().getColor( R.color.color_999999));
                        consumerrcord_subscribe.setBackground(null);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    public void initImmersionBar() {
        // Dark status-bar text and a white navigation bar with dark icons; keyboardEnable(false)
        // turns off ImmersionBar's own keyboard handling.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }


    /**
     * Serves fragments by index from the list it was given and reports its size as the page count,
     * so adding a page means adding to that list.
     */
    class MyAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public MyAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {

            return fragments.size();
        }

        /**
         * Left empty, so FragmentPagerAdapter's default detach is skipped and a page scrolled out
         * of view keeps its fragment and view instead of rebuilding them when it returns.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 页面不销毁
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Deferred setup: the pager is built once the layout is shown and focused, not during
        // creation.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        // The superclass is called after setup, whether or not setup ran.
        super.onWindowFocusChanged(hasFocus);
    }
}
