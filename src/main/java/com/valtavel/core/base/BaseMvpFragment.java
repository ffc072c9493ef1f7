package com.valtavel.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment with a presenter. onCreateView inflates getLayoutId, creates the presenter, then
 * runs dealBeforeInitView, initView, dealAfterInitView, initImmersionBar, initData and
 * initListener. The presenter is detached with the view.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment {
    protected P mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mPresenter = createPresenter();
        dealBeforeInitView();
        initView(view);
        dealAfterInitView();
        initImmersionBar();
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    protected void initImmersionBar() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    public abstract void dealBeforeInitView();

    public abstract void dealAfterInitView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract P createPresenter();
}
