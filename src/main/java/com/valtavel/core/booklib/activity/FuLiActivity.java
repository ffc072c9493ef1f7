/*
 * Hosts a single FuLiFragment in R.id.fragment_container. The screen has no views or data of its
 * own.
 */
package com.valtavel.core.booklib.activity;

import com.valtavel.core.R;
import com.valtavel.core.base.BaseActivity;
import com.valtavel.core.booklib.fragment.FuLiFragment;

/**
 * 单独打开的福利页：放一个带返回键的福利Fragment
 */
public class FuLiActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_fuli;
    }

    @Override
    public void dealBeforeInitView() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void dealAfterInitView() {
        // Each onCreate replaces the container with a new fragment, so after the activity is
        // recreated the restored fragment is swapped for a fresh one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new FuLiFragment(true))
                .commit();
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initListener() {
    }
}
