package com.valtavel.core.base;

/**
 * Holds the view a presenter reports to. Requests check isViewAttached first and do nothing once
 * the view is gone.
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    protected boolean isViewAttached() {
        return mView != null;
    }
}
