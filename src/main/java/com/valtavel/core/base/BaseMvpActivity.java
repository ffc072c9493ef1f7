/*
 * Lets each screen create and own a presenter for the whole life of its activity. onCreate stores
 * the context and the presenter before BaseActivity.onCreate runs the layout and view hooks, so
 * those hooks can use both. onDestroy detaches the presenter before the activity goes away.
 * bindAutoDispose ties request subscriptions to the ON_DESTROY event.
 */
package com.valtavel.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * A screen with a presenter. The presenter is created before any hook runs, so the hooks can
 * already send requests; it is detached when the screen is destroyed.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    protected P mPresenter;
    protected Context mcontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mcontext = this;
        // This must come before super.onCreate, because that call runs every init hook, and a hook
        // such as initData may already use mPresenter or bindAutoDispose.
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Detaching clears the presenter's view reference, so late results see
            // isViewAttached() as false and skip this destroyed screen.
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // A subscription passed through this converter is disposed of at ON_DESTROY, so its
        // callbacks stop touching views after the screen is torn down.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    protected void hideSoftInput() {
        // With no focused view there is no window token to close the keyboard from, so nothing is
        // done.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
