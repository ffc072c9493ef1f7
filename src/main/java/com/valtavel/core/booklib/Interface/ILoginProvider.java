/*
 * Declares a setup call taking an Activity and three credential strings, plus two login calls that
 * each take an app id.
 */
package com.valtavel.core.booklib.Interface;

import android.app.Activity;

public interface ILoginProvider {

    void InitLoginProvider(Activity activity, String wechatappid, String wechatappkey, String wechatsecret);

    void WXLogin(String wechatappid);

    void BDLogin(String baiduappid);
}
