package com.valtavel.core.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens. onCreate sets the layout and runs the hooks in this order:
 * BeforeLayoutId, getLayoutId, dealBeforeInitView, initView, dealAfterInitView, initImmersionBar,
 * initListener. initData is left to each screen, which runs it when its data is wanted.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected CustumApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (CustumApplication) getApplication();
        BeforeLayoutId();
        setContentView(getLayoutId());
        dealBeforeInitView();
        initView();
        dealAfterInitView();
        initImmersionBar();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        application.OnActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        application.OnActivityPause(this);
    }

    /**
     * Runs before the layout is set.
     */
    public void BeforeLayoutId() {
    }

    public abstract int getLayoutId();

    public abstract void dealBeforeInitView();

    public abstract void initView();

    public abstract void dealAfterInitView();

    public abstract void initImmersionBar();

    protected abstract void initData();

    public abstract void initListener();
}
