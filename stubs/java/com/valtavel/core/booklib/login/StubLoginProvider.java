// Stand-in for the app's WeChat and Baidu sign-in provider (an ILoginProvider named by
// CustumApplication.GetThirdLoginProvider), a sign-in service not rebuilt here. No sign-in app is reached:
// every login ends as cancelled, posted as a ThirdLoginMessage on EventBus, where UserLoginActivity listens;
// only eventcode 1001 (success) signs in, so the cancelled code leaves the user signed out.
package com.valtavel.core.booklib.login;

import android.app.Activity;

import com.valtavel.core.booklib.Interface.ILoginProvider;
import com.valtavel.core.booklib.message.ThirdLoginMessage;

import org.greenrobot.eventbus.EventBus;

public class StubLoginProvider implements ILoginProvider {
    public static final int EVENT_CANCELLED = 1002;

    @Override
    public void InitLoginProvider(Activity activity, String wechatappid, String wechatappkey, String wechatsecret) {
    }

    @Override
    public void WXLogin(String wechatappid) {
        cancelled("wechat");
    }

    @Override
    public void BDLogin(String baiduappid) {
        cancelled("baidu");
    }

    private static void cancelled(String opensite) {
        EventBus.getDefault().post(new ThirdLoginMessage(EVENT_CANCELLED, opensite, "", "", "", ""));
    }
}
