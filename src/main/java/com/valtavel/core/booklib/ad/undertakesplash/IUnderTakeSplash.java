/*
 * Declares loading an under-take splash of either enum type into a parent view with a listener,
 * then showing it into a target view.
 */
package com.valtavel.core.booklib.ad.undertakesplash;

import android.content.Context;
import android.view.ViewGroup;

public interface IUnderTakeSplash {
    public enum UnderTakeSplashTypeEnum {
        splash, hotsplash
    }

    void loadundertakesplash(final Context context, UnderTakeSplashTypeEnum underTakeSplashTypeEnum, final ViewGroup splashparentview, IUnderTakeSplashADListener listener, int loadnewad);

    void showsplash(final ViewGroup splashtarget);
}
