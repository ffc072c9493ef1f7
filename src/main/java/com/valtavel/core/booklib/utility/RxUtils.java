/*
 * Applies the usual Rx thread pairing to a Single.
 */
package com.valtavel.core.booklib.utility;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {
    /**
     * Subscription work runs on the io scheduler, and results are delivered on the Android main
     * thread.
     */
    public static <T> SingleSource<T> toSimpleSingle(Single<T> single) {
        return single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
