package com.valtavel.core.booklib.presenter;

import com.valtavel.core.base.BasePresenter;
import com.valtavel.core.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter a screen hands its base: it attaches the screen to each sub-presenter added and
 * detaches them all with it. Attaching does not check the view's type, so a screen may add a
 * presenter whose View it does not implement, as long as it never calls it.
 */
public class MultiPresenter<V extends BaseView> extends BasePresenter<V> {
    private final List<BasePresenter> presenters = new ArrayList<>();

    public MultiPresenter(V view) {
        attachView(view);
    }

    @SuppressWarnings("unchecked")
    public void addPresenter(BasePresenter presenter) {
        presenters.add(presenter);
        presenter.attachView(mView);
    }

    @Override
    public void detachView() {
        for (BasePresenter presenter : presenters) {
            presenter.detachView();
        }
        super.detachView();
    }
}
