package com.valtavel.core.base;

/**
 * A screen with a presenter that hosts fragments; BaseMvpActivity already gives it all it needs.
 */
public abstract class BaseMvpFragmentActivity<P extends BasePresenter> extends BaseMvpActivity<P> {
}
