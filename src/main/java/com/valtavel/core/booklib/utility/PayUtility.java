/*
 * Starts a paid top-up and routes its outcome back to the caller. InitUtility creates a random tag
 * and a CommandHelper, then registers the instance with EventBus. UserPay puts that tag on the
 * application object, checks login and sends a signed userpay request; on a readable reply it
 * opens PayWebPageActivity with a signed pay-gateway url. Results arrive as PayResultMessage
 * events on the main thread, and only the instance whose tag matches the application's current tag
 * acts on them. InitUtility must run before UserPay, and UnInitUtility should end each
 * registration.
 */
package com.valtavel.core.booklib.utility;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.activity.pay.PayResultActivity;
import com.valtavel.core.booklib.activity.pay.PayWebPageActivity;
import com.valtavel.core.booklib.bean.PayResultMessage;
import com.valtavel.core.booklib.bean.account.UserInfo;
import com.valtavel.core.booklib.utility.cache.SettingHelper;
import com.valtavel.core.booklib.utility.encrypt.Md5Utility;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PayUtility {

    private Context ctx;
    private Handler payCallback;
    private CommandHelper helper = null;
    private CustumApplication application = null;
    private int paytype;
    /**
     * Filled from the SystemTime field of the userpay reply when present.
     */
    private String systemtime = "";

    /**
     * Per-instance tag, an MD5 of a 5-character random string, compared with the application's pay
     * tag to tell which instance started the current payment.
     */
    private String helpertag = "";

    public String getHelpertag() {
        return helpertag;
    }

    public void InitUtility(Context context, Handler payCallback) {
        this.ctx = context;
        helpertag = Md5Utility
                .getMD5Str(AppUtility.getRandomString(5));
        this.payCallback = payCallback;
        this.helper = new CommandHelper(this.ctx, this.payCallback);
        // The cast requires the application class to be CustumApplication; otherwise a
        // ClassCastException is thrown here.
        this.application = (CustumApplication)this.ctx.getApplicationContext();
        // Makes PayResult receive events; calling InitUtility twice on one instance without
        // UnInitUtility makes EventBus throw for the repeated registration.
        EventBus.getDefault().register(this);
    }

    public void UnInitUtility(Context context) {
        try{
            // Any exception while unregistering is printed and swallowed, so this can be called
            // even if registration never happened.
            EventBus.getDefault().unregister(this);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayResult(PayResultMessage payResultMessage) {
        // Several PayUtility instances may be registered at once; the tag claimed by UserPay
        // decides which one reacts, and the others return.
        if(!application.getPaytag().equalsIgnoreCase(getHelpertag()))
            return;

        switch(payResultMessage.eventcode) {
            // Code 1003 forwards the pay type from the last UserPay to the caller's Handler under
            // what 10000010; 1002 opens PayResultActivity with the event's code and message; any
            // other code is ignored.
            case 1003:
                Message message = new Message();
                message.obj = paytype;
                message.what = 10000010;
                payCallback.sendMessage(message);
                break;
            case 1002:
                Intent intent = new Intent(this.ctx, PayResultActivity.class);
                intent.putExtra("code", payResultMessage.code);
                intent.putExtra("message", payResultMessage.message);
                this.ctx.startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void UserPay(Integer paytype, int paymoney, Integer specialpaytype,
            int bookid, String pluspara) {
        // The tag is claimed before the login check, so even a rejected attempt makes this
        // instance the one that handles the next result events.
        this.application.setPaytag(getHelpertag());
        this.paytype = paytype;

        final String tradeno = AppUtility.getUniqueString();

        UserInfo userinfo = this.application.GetUserInfo(this.ctx);
        // A null user or the user id "0" counts as not logged in; a toast is shown and nothing is
        // sent.
        if(userinfo == null || userinfo.getUserid().equalsIgnoreCase("0")) {
            CustomToAst.ShowToast(this.ctx, "\u8bf7\u767b\u5f55\u540e\u91cd\u8bd5\uff01");
            return;
        }

        String commandparas = "bookid=" + bookid + "&paytype=" + this.paytype + "&specialpaytype=" + specialpaytype
                + "&paymoney=" + paymoney + "&pluspara=" + pluspara + "&tradeno=" + tradeno;
        // GetRequestParams turns the raw query into the userpay parameter string, which is then
        // appended after the base url and "user/".
        commandparas = SignUtility.GetRequestParams(this.ctx, true, "userpay", commandparas);
        String baseurl = this.application.GetBaseUrl(this.ctx);
        baseurl += "user/" + commandparas;

        final String finalcommandparas = baseurl;
        final Integer finalPaymoney = paymoney;
        final Integer finalSpecialpaytype = specialpaytype;
        final String finlPluspara = pluspara;

        new AsyncTask<Object, Object, String>(){
            @Override
            protected String doInBackground(Object... params) {
                // Runs off the main thread; the reply string is handed to onPostExecute on the
                // main thread.
                return NetUtility.request_get(finalcommandparas);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    JSONObject object = new JSONObject(result);
                    // The value is discarded; the call only throws when "data" is absent, which
                    // sends the flow to the toast in the catch.
                    object.getString("data");
                    JSONObject resobj = new JSONObject(result);
                    if(resobj.has("SystemTime"))
                    {
                        PayUtility.this.systemtime = resobj.getString("SystemTime");
                    }
                    // paytype is read from the field, the other values from the finals captured
                    // when this request was built.
                    OwnPay(PayUtility.this.paytype, finalPaymoney, finalSpecialpaytype, finlPluspara, tradeno);
                } catch(Exception ex) {
                    // Any exception in parsing or in OwnPay ends in this one toast, and no payment
                    // page is opened.
                    CustomToAst.ShowToast(PayUtility.this.ctx, "\u5145\u503c\u9047\u5230\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff0c\u6216\u8005\u901a\u8fc7QQ\uff0c\u7535\u8bdd\u8054\u7cfb\u6211\u4eec");
                }}
        }.execute();
    }

    private void OwnPay(int paytype, int paymoney, int specialpaytype, String pluspara, String tradeno) {
        // Seconds since the epoch. The digest below uses timestamp - 2 while the url sends
        // timestamp itself; for example, at 1700000000 the digest input holds 1699999998.
        Long timestamp = System.currentTimeMillis()/1000;
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", this.application.GetUserInfo(this.ctx).getUserid());
        map.put("paytype", String.valueOf(paytype));
        map.put("paymoney",String.valueOf(paymoney));
        map.put("specialpaytype", String.valueOf(specialpaytype));
        map.put("pluspara", pluspara);
        map.put("tradeno", tradeno);
        // Keys are sorted before GetSignStr, so the signed string does not depend on HashMap
        // iteration order.
        String commstr = SignUtility.GetSignStr(AppUtility.sortMapByKey(map));
        // The sign is the lower-case 32-character MD5 of app key + sorted parameter string +
        // (timestamp - 2) + MD5 of the app secret.
        commstr = Md5Utility.md5_32_lower(this.application.GetWWYAppKey(this.ctx) + commstr + (timestamp - 2) + Md5Utility.md5_32_lower(this.application.GetWWYAppSecret(this.ctx)));
        // The gateway base comes from the paygate setting, empty when unset, followed by the same
        // values that went into the sign.
        String url = SettingHelper.GetSettingValue(this.ctx, "paygate", "") + "startpay?wwyappid=" + this.application.GetWWYAppKey(this.ctx) +
                "&userid=" + this.application.GetUserInfo(this.ctx).getUserid() + "&paytype=" + paytype + "&paymoney=" + paymoney +
                "&specialpaytype=" + specialpaytype + "&pluspara=" + pluspara + "&tradeno=" + tradeno + "&timestamp=" + timestamp + "&sign=" + commstr;

        Intent intent = new Intent(this.ctx, PayWebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("tradeno", tradeno);
        this.ctx.startActivity(intent);
    }
}
