/*
 * Loads the invite summary after the views are set up and then renders it. Each click handler
 * reads the last good response, which is held in data. createPresenter wraps an
 * InviteIndexPresenter in a MultiPresenter and keeps a direct reference to it, which initData uses
 * to request the getinviteindex action. The reply reaches onSuccess, which stores it and fills in
 * the code, the count, the scrolling news, the right-hand action and the step rows. Copying,
 * sharing and opening pages all go through the CommandHelper made in dealBeforeInitView.
 */
package com.valtavel.core.booklib.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.InviteIndexBean;
import com.valtavel.core.booklib.bean.StepDataInfo;
import com.valtavel.core.booklib.contract.InviteIndexContract;
import com.valtavel.core.booklib.presenter.InviteIndexPresenter;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.ShareUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.widget.textview.ADTextView;
import com.valtavel.core.booklib.widget.textview.OnAdChangeListener;

/**
 * 邀请好友：邀请码（可复制）、已邀请人数、滚动的邀请消息、邀请步骤，分享到微信好友或朋友圈，
 * 以及面对面邀请和邀请记录的入口。右上角是服务端给的操作。
 */
public class InviteActivity extends BaseMvpActivity<MultiPresenter> implements InviteIndexContract.View {

    /**
     * Kept apart from the MultiPresenter so initData can call its request method directly, which
     * means initData depends on createPresenter having already run.
     */
    private InviteIndexPresenter inviteIndexPresenter;
    private CommandHelper helper;
    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private TextView tv_right;
    private ADTextView invite_notice;
    private TextView invite_usercode;
    private TextView invite_copy;
    private TextView invite_invitecnt;
    private LinearLayout invite_steps;
    private TextView invite_wechat;
    private TextView invite_wechatmoments;
    private TextView invite_facetoface;
    private TextView invite_record;
    /**
     * The last body accepted by onSuccess, and null until then, which is why every click handler
     * that reads it checks for null first.
     */
    private InviteIndexBean data;

    @Override
    protected MultiPresenter createPresenter() {
        MultiPresenter presenter = new MultiPresenter(this);
        presenter.addPresenter(inviteIndexPresenter = new InviteIndexPresenter());
        return presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    public void dealBeforeInitView() {
        // The copy, share and navigation handlers and the right-hand action all use this helper.
        helper = new CommandHelper(this, null);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        tv_right = findViewById(R.id.tv_right);
        invite_notice = findViewById(R.id.invite_notice);
        invite_usercode = findViewById(R.id.invite_usercode);
        invite_copy = findViewById(R.id.invite_copy);
        invite_invitecnt = findViewById(R.id.invite_invitecnt);
        invite_steps = findViewById(R.id.invite_steps);
        invite_wechat = findViewById(R.id.invite_wechat);
        invite_wechatmoments = findViewById(R.id.invite_wechatmoments);
        invite_facetoface = findViewById(R.id.invite_facetoface);
        invite_record = findViewById(R.id.invite_record);
    }

    @Override
    public void dealAfterInitView() {
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText("邀请好友");
        // Stays hidden until a response carries a non-empty recommendation text.
        tv_right.setVisibility(View.GONE);
        initData();
    }

    @Override
    protected void initData() {
        // Auth flag is true and the extra parameter string is empty, because the getinviteindex
        // action takes no arguments of its own.
        inviteIndexPresenter.getinviteindex(this, true, SignUtility.GetRequestParams(this, true, "getinviteindex", ""));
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
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server's action runs only when the response carried one, and the fast-click
                // check drops repeated taps.
                if (!FastClickUtility.isFastDoubleClick() && data != null && data.getRightrecom() != null) {
                    helper.HandleOp(data.getRightrecom());
                }
            }
        });
        invite_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is copied before data arrives or when the code is empty.
                if (data != null && StringUtility.isNotNull(data.getUsercode())) {
                    helper.Copystr(data.getUsercode(), "邀请码已复制");
                }
            }
        });
        invite_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(0);
            }
        });
        invite_wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(1);
            }
        });
        invite_facetoface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtility.isFastDoubleClick()) {
                    helper.ToFaceToFaceActivity();
                }
            }
        });
        invite_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtility.isFastDoubleClick()) {
                    helper.ToInviteFriendsRecordActivity();
                }
            }
        });
    }

    /**
     * 分享到微信，scene 0:好友 1:朋友圈
     */
    private void share(int scene) {
        // Returns early on a rapid repeat tap, before data arrives, or when the response had no
        // share link, so shareToWeixin is never given a null link.
        if (FastClickUtility.isFastDoubleClick() || data == null || data.getSharelink() == null) {
            return;
        }
        ShareUtility.shareToWeixin(helper, scene, data.getSharelink());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(Throwable throwable) {
    }

    @Override
    public void onSuccess(BaseObjectBean<InviteIndexBean> result) {
        // A missing body, a non-zero code or missing data leaves the previous data and views
        // unchanged.
        if (result == null || result.getCode() != 0 || result.getData() == null) {
            return;
        }
        data = result.getData();
        invite_usercode.setText(data.getUsercode());
        // A null or empty count is shown as 0 rather than as a blank number.
        invite_invitecnt.setText("已邀请 " + (StringUtility.isNotNull(data.getInvitecnt()) ? data.getInvitecnt() : "0") + " 人");
        // The scrolling news appears only when there is at least one item, and otherwise the view
        // is hidden entirely.
        if (data.getTopnews() != null && data.getTopnews().size() > 0) {
            invite_notice.setVisibility(View.VISIBLE);
            invite_notice.setInterval(5000);
            invite_notice.init(data.getTopnews(), new OnAdChangeListener() {
                @Override
                public void DiyTextView(TextView view, int index) {
                }
            });
        } else {
            invite_notice.setVisibility(View.GONE);
        }
        // This only makes the action visible, so a later response without a recommendation does
        // not hide it again.
        if (data.getRightrecom() != null && StringUtility.isNotNull(data.getRightrecom().getRecomText())) {
            tv_right.setText(data.getRightrecom().getRecomText());
            tv_right.setVisibility(View.VISIBLE);
        }
        // Clearing first keeps repeated successful responses from stacking duplicate step rows.
        invite_steps.removeAllViews();
        if (data.getStepdata() != null) {
            for (StepDataInfo step : data.getStepdata()) {
                TextView tv = new TextView(this);
                tv.setText(step.getText());
                try {
                    // Color.parseColor throws on a null or unrecognised string, and the catch
                    // falls back to dark grey so one bad color does not stop the remaining rows.
                    tv.setTextColor(Color.parseColor(step.getColor()));
                } catch (Exception e) {
                    tv.setTextColor(Color.parseColor("#333333"));
                }
                // setPadding takes pixels, so this gap of 8 above and below each row looks smaller
                // on denser screens.
                tv.setPadding(0, 8, 0, 8);
                invite_steps.addView(tv);
            }
        }
    }
}
