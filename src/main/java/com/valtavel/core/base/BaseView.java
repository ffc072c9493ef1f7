package com.valtavel.core.base;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * What every contract View offers its presenter: loading state, errors, and a converter that
 * ends a request's subscription with the screen.
 */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void onError(Throwable throwable);

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
