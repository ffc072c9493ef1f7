/*
 * Shows a settings screen that loads stored preferences, shows each as a pair of toggle buttons,
 * and saves a new choice as soon as a button is tapped. Launch-style, reading-notice and
 * recommendation choices are stored through LocalData, while volume-key paging is stored through
 * ReadSettingManager. Stored values are copied into fields in dealBeforeInitView, views are bound
 * in initView, and initData styles the toggles from those fields the first time the window gains
 * focus. Two server requests, the update check and the account-cancellation status, go through
 * presenters grouped in one MultiPresenter and come back in the onSuccess callbacks, which either
 * show a toast or pass control to CommandHelper.
 */
package com.valtavel.core.booklib.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.AppUpdateInfo;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.bean.account.UserAccountCancelInfo;
import com.valtavel.core.booklib.contract.AppUpdateInfoContract;
import com.valtavel.core.booklib.contract.UserAccountCancelInfoContract;
import com.valtavel.core.booklib.presenter.AppUpdateInfoPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.UserAccountCancelInfoPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.FileUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.TurnToActivityUtility;
import com.valtavel.core.booklib.utility.db.LocalData;
import com.valtavel.core.booklib.widget.page.ReadSettingManager;

import java.util.List;

/**
 * @ClassName AppSettingActivity
 * @Description 应用设置
 */
public class AppSettingActivity extends BaseMvpActivity<MultiPresenter> implements AppUpdateInfoContract.View, UserAccountCancelInfoContract.View {

    /**
     * Handed to ImmersionBar as the title bar in dealAfterInitView.
     */
    private LinearLayout toolbar;
    private LinearLayout ll_left;
    private TextView center_title;

    private RelativeLayout update_userinfo;// 更新个人信息
    private RelativeLayout setting_feedback;//意见反馈
    private RelativeLayout setting_clearache;// 清除缓存
    private RelativeLayout setting_checkupdate;// 检查更新
    private TextView setting_changeaccount;//切换账户

    /**
     * Each pair of buttons below is made to look exclusive by hand: the chosen one gets the
     * toptabselected background and white text, and the other loses its background and turns
     * color_333333.
     */
    private RadioButton rb_tab1;// 书架图标启动App默认启动样式
    private RadioButton rb_tab2;// 列表启动App默认启动样式

    private RadioButton rb_notice_tab1;//打开阅读公告
    private RadioButton rb_notice_tab2;//关闭阅读公告

    private RadioButton rb_recommend_open;//打开热门推荐
    private RadioButton rb_recommend_close;//关闭热门推荐

    private RadioButton rb_volumeturnpage_open;//打开音量翻页
    private RadioButton rb_volumeturnpage_close;//关闭音量翻页

    private TextView setting_cachesize;//缓存大小
    private RelativeLayout setting_useraccountcancel;//账户注销

    /**
     * Stored in fields as well as registered in the MultiPresenter, so each click handler can send
     * its request through the matching presenter.
     */
    private AppUpdateInfoPresenter appUpdateInfoPresenter;
    private UserAccountCancelInfoPresenter userAccountCancelInfoPresenter;

    /**
     * Lets onWindowFocusChanged run initData on the first focus gain only. It is cleared before
     * that call.
     */
    private Boolean isload = true;
    private CommandHelper helper = null;//需要跳转封装
    /**
     * These four values are copies taken in dealBeforeInitView and are read only by initData. The
     * click handlers write to the stores and never update these fields, so a later initData call
     * would show the state the screen opened with.
     */
    private boolean openbookshelf = false;//启动时是否打开书架
    private boolean isopenreadnotice = true;//缓存阅读公告状态
    /**
     * 0 selects the open button. Any other value selects the close button, and the close handler
     * stores 1.
     */
    private int recommend = 0;//是否允许热门推荐
    private boolean volumeturnpage = true; //音量翻页
    /**
     * Singleton that holds the volume-key paging flag. It is read in dealBeforeInitView and
     * written by the two volume toggles.
     */
    private ReadSettingManager mSettingManager = null;

    @Override
    protected MultiPresenter createPresenter() {
        // The base class keeps only the returned MultiPresenter. The two child presenters are
        // added to it and also kept in fields, so requests can be sent on the right one.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        appUpdateInfoPresenter = new AppUpdateInfoPresenter();
        userAccountCancelInfoPresenter = new UserAccountCancelInfoPresenter();
        multiPresenter.addPresenter(appUpdateInfoPresenter);
        multiPresenter.addPresenter(userAccountCancelInfoPresenter);
        return multiPresenter;
    }

    @Override
    public void BeforeLayoutId() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_appsetting;
    }

    @Override
    public void dealBeforeInitView() {
        // Runs before any view is bound, so it only loads state: each stored setting is copied
        // into a field for initData to apply later.
        mSettingManager = ReadSettingManager.getInstance();
        openbookshelf = LocalData.getInstance(this).getOpenBookShelf();
        recommend = LocalData.getInstance(this).getRecommend();
        isopenreadnotice = LocalData.getInstance(this).getReadNoticeOpen();
        volumeturnpage = mSettingManager.isVolumeTurnPage();

        // Used by the account-switch click and by both success callbacks to open other screens.
        helper = new CommandHelper(this, null);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        update_userinfo = findViewById(R.id.update_userinfo);
        setting_feedback = findViewById(R.id.setting_feedback);
        setting_clearache = findViewById(R.id.setting_clearache);
        setting_checkupdate = findViewById(R.id.setting_checkupdate);
        setting_changeaccount = findViewById(R.id.setting_changeaccount);

        rb_tab1 = findViewById(R.id.rb_tab1);
        rb_tab2 = findViewById(R.id.rb_tab2);

        rb_notice_tab1 = findViewById(R.id.rb_notice_tab1);
        rb_notice_tab2 = findViewById(R.id.rb_notice_tab2);

        rb_recommend_open = findViewById(R.id.rb_recommend_open);
        rb_recommend_close = findViewById(R.id.rb_recommend_close);
        rb_volumeturnpage_open = findViewById(R.id.rb_volumeturnpage_open);
        rb_volumeturnpage_close = findViewById(R.id.rb_volumeturnpage_close);

        setting_cachesize = findViewById(R.id.setting_cachesize);
        setting_useraccountcancel = findViewById(R.id.setting_useraccountcancel);
    }

    @Override
    public void dealAfterInitView() {
        // Shows the back button, whose click finishes the activity.
        ll_left.setVisibility(View.VISIBLE);
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText(getResources().getString(R.string.text_setting));
    }

    @Override
    protected void initData() {

        // Example: openbookshelf true takes this branch, so rb_tab1 gets the selected background
        // and white text, and rb_tab2's background is cleared. The three blocks that follow use
        // the same pattern.
        if (openbookshelf) {
            rb_tab1.setBackgroundResource(R.drawable.toptabselected);
            rb_tab1.setTextColor(getResources().getColor(R.color.white_color));
            rb_tab2.setTextColor(getResources().getColor(R.color.color_333333));
            rb_tab2.setBackground(null);
        } else {
            rb_tab2.setBackgroundResource(R.drawable.toptabselected);
            rb_tab2.setTextColor(getResources().getColor(R.color.white_color));
            rb_tab1.setTextColor(getResources().getColor(R.color.color_333333));
            rb_tab1.setBackground(null);
        }

        if (isopenreadnotice) {
            rb_notice_tab1.setBackgroundResource(R.drawable.toptabselected);
            rb_notice_tab1.setTextColor(getResources().getColor(R.color.white_color));
            rb_notice_tab2.setTextColor(getResources().getColor(R.color.color_333333));
            rb_notice_tab2.setBackground(null);
        } else {
            rb_notice_tab2.setBackgroundResource(R.drawable.toptabselected);
            rb_notice_tab2.setTextColor(getResources().getColor(R.color.white_color));
            rb_notice_tab1.setTextColor(getResources().getColor(R.color.color_333333));
            rb_notice_tab1.setBackground(null);
        }

        // Compared with 0 rather than treated as a boolean. For example, a stored 1 goes to the
        // else branch and selects the close button.
        if (recommend == 0) {
            rb_recommend_open.setBackgroundResource(R.drawable.toptabselected);
            rb_recommend_open.setTextColor(getResources().getColor(R.color.white_color));
            rb_recommend_close.setTextColor(getResources().getColor(R.color.color_333333));
            rb_recommend_close.setBackground(null);
        } else {
            rb_recommend_close.setBackgroundResource(R.drawable.toptabselected);
            rb_recommend_close.setTextColor(getResources().getColor(R.color.white_color));
            rb_recommend_open.setTextColor(getResources().getColor(R.color.color_333333));
            rb_recommend_open.setBackground(null);
        }

        if (volumeturnpage) {
            rb_volumeturnpage_open.setBackgroundResource(R.drawable.toptabselected);
            rb_volumeturnpage_open.setTextColor(getResources().getColor(R.color.white_color));
            rb_volumeturnpage_close.setTextColor(getResources().getColor(R.color.color_333333));
            rb_volumeturnpage_close.setBackground(null);
        } else {
            rb_volumeturnpage_close.setBackgroundResource(R.drawable.toptabselected);
            rb_volumeturnpage_close.setTextColor(getResources().getColor(R.color.white_color));
            rb_volumeturnpage_open.setTextColor(getResources().getColor(R.color.color_333333));
            rb_volumeturnpage_open.setBackground(null);
        }

        // Measures the cache folder that the clear-cache handler deletes. The number is shown as
        // it is with an M suffix, so 12.5 becomes 12.5M.
        double cachesize = FileUtility.getFileOrFilesSize(FileUtility.GetAppFold(this) + "/cache/", 3);
        setting_cachesize.setText(String.valueOf(cachesize) + "M");
    }

    @Override
    public void initListener() {
        // This is the only handler without the double-click guard.
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        update_userinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every handler after the back button starts with this guard, which drops a tap
                // that FastClickUtility counts as too soon after the previous one.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                TurnToActivityUtility.turnToActivty(AppSettingActivity.this, new Intent(), UpdateUserInfoActivity.class);
            }
        });

        setting_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                TurnToActivityUtility.turnToActivty(AppSettingActivity.this, new Intent(), FeedBackActivity.class);
            }
        });

        setting_clearache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Deletes the same path whose size initData shows.
                FileUtility.DeleteFoldOrFile(FileUtility.GetAppFold(AppSettingActivity.this) + "/cache/");

                // Each book returned by GetBookInfoList(0) gets downstatus "0" and is written back
                // with Update, one record at a time. An empty list skips the loop.
                List<TagBooksInfo> bookInfoList = TagBooksInfo.GetBookInfoList(0);
                for (TagBooksInfo bookInfo : bookInfoList) {
                    bookInfo.setDownstatus("0");
                    TagBooksInfo.Update(bookInfo);
                }

                // The label is set to a fixed 0.0M and the folder is not measured again. This
                // matches what initData would show for a size of 0.0.
                setting_cachesize.setText("0.0M");
                CustomToAst.ShowToast(AppSettingActivity.this, getResources().getString(R.string.text_clear_complete));
            }
        });

        setting_checkupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // The answer comes back in onSuccess, which either shows the server's message or
                // opens the update screen.
                getappupdateinfo();
            }
        });

        setting_changeaccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // 跳转登录
                helper.ShowUserLoginActivity();
            }
        });

        rb_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Styles the pair the way initData does when openbookshelf is true, then stores
                // true, so the screen shows the same choice when opened again.
                rb_tab1.setBackgroundResource(R.drawable.toptabselected);
                rb_tab1.setTextColor(getResources().getColor(R.color.white_color));
                rb_tab2.setTextColor(getResources().getColor(R.color.color_333333));
                rb_tab2.setBackground(null);
                // 缓存启动样式
                LocalData.getInstance(AppSettingActivity.this).setOpenBookShelf(true);
                CustomToAst.ShowToast(AppSettingActivity.this, getResources().getString(R.string.text_settings_succeed));
            }
        });
        rb_tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Same as rb_tab1 in the opposite direction: list launch stores false.
                rb_tab2.setBackgroundResource(R.drawable.toptabselected);
                rb_tab2.setTextColor(getResources().getColor(R.color.white_color));
                rb_tab1.setTextColor(getResources().getColor(R.color.color_333333));
                rb_tab1.setBackground(null);
                // 缓存启动样式
                LocalData.getInstance(AppSettingActivity.this).setOpenBookShelf(false);
                CustomToAst.ShowToast(AppSettingActivity.this, getResources().getString(R.string.text_settings_succeed));
            }
        });

        rb_notice_tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Selects the notice-on button and stores true. The off handler below stores
                // false.
                rb_notice_tab1.setBackgroundResource(R.drawable.toptabselected);
                rb_notice_tab1.setTextColor(getResources().getColor(R.color.white_color));
                rb_notice_tab2.setTextColor(getResources().getColor(R.color.color_333333));
                rb_notice_tab2.setBackground(null);
                // 阅读公告
                LocalData.getInstance(AppSettingActivity.this).setReadNoticeOpen(true);
                CustomToAst.ShowToast(AppSettingActivity.this, getResources().getString(R.string.text_settings_succeed));
            }
        });

        rb_notice_tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                rb_notice_tab2.setBackgroundResource(R.drawable.toptabselected);
                rb_notice_tab2.setTextColor(getResources().getColor(R.color.white_color));
                rb_notice_tab1.setTextColor(getResources().getColor(R.color.color_333333));
                rb_notice_tab1.setBackground(null);
                // 阅读公告
                LocalData.getInstance(AppSettingActivity.this).setReadNoticeOpen(false);
                CustomToAst.ShowToast(AppSettingActivity.this, getResources().getString(R.string.text_settings_succeed));
            }
        });

        rb_recommend_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Unlike the launch and notice toggles, the recommendation and volume toggles save
                // without a toast. This one stores 0, the value initData treats as open.
                rb_recommend_open.setBackgroundResource(R.drawable.toptabselected);
                rb_recommend_open.setTextColor(getResources().getColor(R.color.white_color));
                rb_recommend_close.setTextColor(getResources().getColor(R.color.color_333333));
                rb_recommend_close.setBackground(null);
                // 是否允许热门推荐
                LocalData.getInstance(AppSettingActivity.this).setRecommend(0);
            }
        });

        rb_recommend_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Stores 1. initData treats any value other than 0 as closed.
                rb_recommend_close.setBackgroundResource(R.drawable.toptabselected);
                rb_recommend_close.setTextColor(getResources().getColor(R.color.white_color));
                rb_recommend_open.setTextColor(getResources().getColor(R.color.color_333333));
                rb_recommend_open.setBackground(null);
                // 是否允许热门推荐
                LocalData.getInstance(AppSettingActivity.this).setRecommend(1);
            }
        });

        rb_volumeturnpage_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Volume paging is saved through ReadSettingManager and not LocalData. It is the
                // same store that dealBeforeInitView reads from.
                rb_volumeturnpage_open.setBackgroundResource(R.drawable.toptabselected);
                rb_volumeturnpage_open.setTextColor(getResources().getColor(R.color.white_color));
                rb_volumeturnpage_close.setTextColor(getResources().getColor(R.color.color_333333));
                rb_volumeturnpage_close.setBackground(null);
                // 是否允许音量翻页
                mSettingManager.setVolumeTurnPage(true);
            }
        });

        rb_volumeturnpage_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Selects the close button and stores false in ReadSettingManager.
                rb_volumeturnpage_close.setBackgroundResource(R.drawable.toptabselected);
                rb_volumeturnpage_close.setTextColor(getResources().getColor(R.color.white_color));
                rb_volumeturnpage_open.setTextColor(getResources().getColor(R.color.color_333333));
                rb_volumeturnpage_open.setBackground(null);
                // 是否允许音量翻页
                mSettingManager.setVolumeTurnPage(false);
            }
        });

        setting_useraccountcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                // Asks the server for the current cancellation status first.
                // onSuccessUserAccountCancelInfo then decides whether to open the logout flow.
                getuseraccountcancelinfo();
            }
        });
    }

    private void getuseraccountcancelinfo() {
        // Signed as a logged-in request with an empty extra argument, while the update check
        // passes false and null. The same flag is passed to the presenter so signing and sending
        // agree.
        Boolean isLogin = true;
        String param = SignUtility.GetRequestParams(this, isLogin, "getuseraccountcancelinfo", "");
        userAccountCancelInfoPresenter.getuseraccountcancelinfo(this, isLogin, param);
    }

    @Override
    public void initImmersionBar() {
        // Sets dark status-bar text and a white navigation bar with dark icons. keyboardEnable
        // false leaves keyboard handling out of ImmersionBar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    private void getappupdateinfo() {
        // Signed as a request that does not need login, with a null extra argument, and sent
        // through the update presenter.
        Boolean isLogin = false;
        String params = SignUtility.GetRequestParams(this, isLogin, "getappupdateinfo", null);
        appUpdateInfoPresenter.getappupdateinfo(this, isLogin, params);
    }

    /**
     * Left empty, so neither request shows a progress indicator on this screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onSuccess(BaseObjectBean<AppUpdateInfo> bean) {
        // A null bean is ignored. With code 0, hasUpdate 0 shows the server's update message and
        // any other value opens the update screen with the returned data. For example, code 0 with
        // hasUpdate 1 takes the else branch. A non-zero code shows the server's message.
        if (bean != null) {
            if (bean.getCode() == 0) {
                if (bean.getData().getHasUpdate() == 0) {
                    CustomToAst.ShowToast(this, bean.getData().getUpdateMessage());
                } else {
                    // 跳转更新Activity
                    helper.ToAppUpdateActivity(bean.getData());
                }
            } else {
                CustomToAst.ShowToast(this, bean.getMessage());
            }
        }
    }

    /**
     * Left empty, so a request that fails leaves the screen as it was, with no message.
     */
    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onSuccessUserAccountCancelInfo(BaseObjectBean<UserAccountCancelInfo> bean) {
        // Unlike onSuccess, a null bean here shows a failure toast. With code 0, cancelstatus "-1"
        // opens the logout flow and "0" says a request has already been submitted. Any other
        // status does nothing. A non-zero code shows the server's message.
        if (bean != null) {
            if (bean.getCode() == 0) {
                if (bean.getData().getCancelstatus().equals("-1")) {
                    // 跳转注销Activity
                    helper.ToLogoutActivity();
                } else if (bean.getData().getCancelstatus().equals("0")) {
                    CustomToAst.ShowToast(this, "已提交注销申请");
                }
            } else {
                CustomToAst.ShowToast(this, bean.getMessage());
            }
        } else {
            CustomToAst.ShowToast(this, "帐号注销失败，请稍后重试！");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 首次获得焦点时加载设置状态
        if (hasFocus && isload) {
            // Cleared before initData so that a later focus gain, such as coming back from a child
            // screen, does not style the toggles again from the old field values. super runs after
            // the settings are applied.
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

}
