/*
 * Collects feedback text and contact details, checks them and sends them through
 * UserFeedBackPresenter as a signed request. An optional bookid from the launching intent goes
 * into the same request. createPresenter wires the presenter into a MultiPresenter and keeps a
 * reference that the submit path uses. The server reply arrives in onSuccessUserFeedBack or
 * onError.
 */
package com.valtavel.core.booklib.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.contract.UserFeedBackContract;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.presenter.UserFeedBackPresenter;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.PhoneUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;

/**
 * 用户反馈
 */
public class FeedBackActivity extends BaseMvpActivity<MultiPresenter> implements UserFeedBackContract.View {

    private View toolbar;
    private LinearLayout ll_left;
    private TextView center_title;
    private EditText feedback_content, feedback_phone, feedback_qq, feedback_weixin;
    private TextView feedback_submit;
    private UserFeedBackPresenter userFeedBackPresenter;
    private Boolean isload = true;

    /**
     * Stays null when the intent carries no bookid extra.
     */
    private String bookid;


    @Override
    public void dealBeforeInitView() {
        if (getIntent().hasExtra("bookid")) {
            bookid = getIntent().getStringExtra("bookid");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        center_title = (TextView) findViewById(R.id.center_title);
        feedback_content = (EditText) findViewById(R.id.feedback_content);
        feedback_phone = (EditText) findViewById(R.id.feedback_phone);
        feedback_qq = (EditText) findViewById(R.id.feedback_qq);
        feedback_weixin = (EditText) findViewById(R.id.feedback_weixin);
        feedback_submit = (TextView) findViewById(R.id.feedback_submit);

    }

    @Override
    public void dealAfterInitView() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.white_color));
        ImmersionBar.setTitleBar(this, toolbar);
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText(getResources().getString(R.string.text_feedback));
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        feedback_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps inside FastClickUtility's window are ignored, so one tap sends one
                // request.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                String feedback = feedback_content.getText().toString();
                String phone = feedback_phone.getText().toString();
                String qq = feedback_qq.getText().toString();
                String weixin = feedback_weixin.getText().toString();

                // The feedback text is required and is checked before the contact fields, so a
                // completely empty form shows the content prompt first.
                if (StringUtility.isNullOrEmpty(feedback)) {
                    CustomToAst.ShowToast(FeedBackActivity.this, getResources().getString(R.string.text_feedbackcontent_input));
                    return;
                }
                // At least one of phone, qq or weixin must be filled; the request is refused only
                // when all three fail StringUtility.isNotNull.
                if (!StringUtility.isNotNull(phone) && !StringUtility.isNotNull(qq) && !StringUtility.isNotNull(weixin)) {
                    CustomToAst.ShowToast(FeedBackActivity.this, getResources().getString(R.string.text_contact_feedback));
                    return;
                }
                // bookid comes from the field, so feedback opened from a book carries that book's
                // id.
                FeedBackActivity.this.userfeedback(phone, qq, weixin, bookid, feedback);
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
    protected void initData() {

    }

    @Override
    protected MultiPresenter createPresenter() {
        // The MultiPresenter bundles the presenters for this view. userFeedBackPresenter is also
        // kept as a field because userfeedback calls it directly, so submitting depends on this
        // method having run.
        MultiPresenter multiPresenter = new MultiPresenter(this);
        userFeedBackPresenter = new UserFeedBackPresenter();
        multiPresenter.addPresenter(userFeedBackPresenter);
        return multiPresenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(Throwable e) {
        // Falls back to toString when the exception has no message, so the toast always has text.
        CustomToAst.ShowToast(this, e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onSuccessUserFeedBack(BaseObjectBean<String> result) {
        if (result != null) {
            // Code 0 is treated as success and closes the screen; the server message is shown in
            // both cases, and a null result shows nothing.
            if (result.getCode() == 0) {
                finish();
            }
            CustomToAst.ShowToast(this, result.getMessage());
        }
    }

    /**
     * 用户反馈
     */
    private void userfeedback(String phone, String qq, String weixin, String bookid, String feedback) {
        // Parameters are joined in the order phone, qq, weixin, bookid, feedback, and an empty
        // field still appears with its key, e.g. "&weixin=&bookid=".
        String strparam = "phone=" + PhoneUtility.getencodephone(phone) + "&qq=" + qq + "&weixin=" + weixin + "&bookid=" + bookid + "&feedback=" + feedback;
        boolean showloading = true;
        // The method name "userfeedback" and the parameter string are combined by SignUtility into
        // the one value the presenter sends.
        String secret = SignUtility.GetRequestParams(this, showloading, "userfeedback", strparam);
        userFeedBackPresenter.userfeedback(this, showloading, secret);
    }


    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs initData once on first focus; initData is empty here, so in effect this only clears
        // isload.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
