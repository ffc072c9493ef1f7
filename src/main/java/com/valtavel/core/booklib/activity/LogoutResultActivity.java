/*
 * Shows a fixed account-cancellation result screen. initView binds the toolbar, back button and
 * title. dealAfterInitView then pads the toolbar under the status bar, sets the title text and
 * reveals the back button, which only closes the screen. The MultiPresenter is created with no
 * child presenters, and the loading and error callbacks do nothing.
 */
package com.valtavel.core.booklib.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.booklib.presenter.MultiPresenter;

public class LogoutResultActivity extends BaseMvpActivity<MultiPresenter> {
    View toolbar;
    LinearLayout ll_left;
    TextView center_title;

    @Override
    protected MultiPresenter createPresenter() {
        return new MultiPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_logoutresult;
    }

    @Override
    public void BeforeLayoutId() {

    }

    @Override
    public void dealBeforeInitView() {

    }

    @Override
    public void initView() {

        // dealAfterInitView and initListener both dereference these three fields, so they depend
        // on these lookups having run first.
        toolbar = (View) findViewById(R.id.toolbar);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        center_title = (TextView) findViewById(R.id.center_title);
    }

    @Override
    public void dealAfterInitView() {
        // Offsets the toolbar by the status-bar height so the title is not drawn under the status
        // bar that initImmersionBar styles.
        ImmersionBar.setTitleBar(this, toolbar);
        center_title.setText("帐号注销");
        ll_left.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
    public void onError(Throwable t) {

    }
}
