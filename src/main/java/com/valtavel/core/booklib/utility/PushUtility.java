/*
 * Sets up device push services and reports each obtained push id to the server. getpushconfig maps
 * the device brand to a provider name and starts at most one provider whose switch on
 * CustumApplication is on, then calls InitGetuiPush. Providers that yield an id pass it to
 * AccountBind, which sends a signed userbindpushaccount request in the background without reading
 * the reply. The HMS path turns push on, then fetches the token on a worker thread; the
 * HeytapPushManager path receives its register id in a callback.
 */
package com.valtavel.core.booklib.utility;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.valtavel.core.base.CustumApplication;

/**
 * PushUtility<BR>
 * 推送帮助类
 *
 **/

public class PushUtility {

    public static final String TAG = "PushUtility";

    public void getpushconfig(Context context){
        try {
            // An empty or null provider name ends setup here, so InitGetuiPush is skipped too.
            String channel = AppUtility.getpushprovider(DeviceUtility.getDeviceBrand());
            if(StringUtility.isNullOrEmpty(channel))
                return;
            CustumApplication customApplication = (CustumApplication)context.getApplicationContext();
            // Only the first matching branch runs, and only when the application reports that
            // provider as enabled; each provider's ids and keys also come from the application
            // object.
            if(channel.equalsIgnoreCase("huawei")&&customApplication.isopenhuaweipush(context))
            {
                InitHWPush(context);
            } else if(channel.equalsIgnoreCase("xiaomi")&&customApplication.isopenxiaomipush(context)) {
                InitMiPush(context, customApplication.GetMiPushAppId(context), customApplication.GetMiPushKey(context));
            } else if(channel.equalsIgnoreCase("vivo")&&customApplication.isopenvivopush(context)) {
                InitViVoPush(context);
            } else if(channel.equalsIgnoreCase("oppo")&&customApplication.isopenoppopush(context)) {
                InitOppoPush(context, customApplication.GetOppoPushKey(context), customApplication.GetOppoPushSecret(context));
            }

            // Reached for every non-empty provider name, whichever branch ran or none.
            InitGetuiPush(context);
        }catch (Exception e)
        {
            // Any exception raised synchronously during setup, including a failed
            // CustumApplication cast, is printed and ends setup.
            e.printStackTrace();
        }
    }

    /**
     * 推送账号绑定
     * @param context
     * @param pushname
     * @param pushid
     */
    public static void AccountBind(Context context, String pushname, String pushid) {
        String commandparas = "pushname=" + pushname + "&pushid=" + pushid;
        // The raw query is turned into parameters for the userbindpushaccount command before the
        // request url is built.
        commandparas = SignUtility.GetRequestParams(context, true, "userbindpushaccount", commandparas);
        final String requesturl = AppUtility.getcommonRequestUrl(context, "user", true, commandparas);

        // Fire-and-forget: the reply is ignored, and the log line below is written right after the
        // task is queued, before the request has finished.
        new AsyncTask<Object, Object, Object>(){
            @Override
            protected java.lang.Object doInBackground(java.lang.Object... params) {
                return NetUtility.request_get(requesturl);
            }
        }.execute();

        LogUtility.e(TAG, "\u63a8\u9001\u7ed1\u5b9a\u6210\u529f\uff01");
    }

    private static void InitHWPush(final Context context) {
        // turnOnPush is asynchronous; the token is requested only after it reports success, and on
        // failure only a log line is written and nothing is bound.
        try {
            // 打开推送，成功后获取 Token
            HmsMessaging.getInstance(context).turnOnPush()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                LogUtility.e(TAG, "turnOnPush Complete");
                                getToken(context);
                            } else {
                                LogUtility.e(TAG, "turnOnPush failed: cause="
                                        + task.getException().getMessage());
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void getToken(final Context context) {
        // 在子线程中获取 Token 并绑定推送账号
        LogUtility.e(TAG, "getToken:begin");
        // HmsInstanceId.getToken blocks, so it runs on its own thread, which means AccountBind is
        // called from this worker thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The app id is read under client/app_id from the AGConnect configuration, and
                    // the token is requested with the scope "HCM".
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    Log.i(TAG, "get token:" + token);

                    // An empty or null token is only logged, not bound.
                    if (!TextUtils.isEmpty(token)) {
                        // 向服务器端上传token
                        AccountBind(context, "huaweiv2", token);
                    }
                    LogUtility.e(TAG, "get token:" + token);
                } catch (ApiException e) {
                    // Only ApiException is caught here; the failure is logged and nothing is
                    // bound.
                    LogUtility.e(TAG, "get token failed, " + e);
                }
            }
        }.start();

    }

    private static void InitGetuiPush(Context context){
    }

    public static void InitMiPush(Context context,String appid,String appkey) {
    }

    private static void InitViVoPush(Context context) {
    }

    /**
     * Unlike the other Init methods this one is an instance method, which is why getpushconfig is
     * not static.
     */
    private void InitOppoPush(final Context context, String appkey, String appsecret) {
        // The registration result arrives in onRegister; code 0 means success, and the register id
        // is then bound under this provider's push name.
        HeytapPushManager.register(context, appkey, appsecret, new ICallBackResultService() {
            @Override
            public void onRegister(int responseCode, String registerID) {
                // 注册成功返回code:0
                if(responseCode == 0) {
                    AccountBind(context, "oppov2", registerID);
                    LogUtility.e(TAG, "\u6ce8\u518c\u6210\u529fregisterId:" + registerID);
                } else {
                    // On failure the second argument is logged as the message text.
                    LogUtility.e(TAG, "\u6ce8\u518c\u5931\u8d25code=" + responseCode + ",msg=" + registerID);
                }
            }

            @Override
            public void onUnRegister(int i) {
                // This and the remaining callbacks only log their codes, treating 0 as success;
                // none of them changes state.
                if(i == 0) {
                    LogUtility.e(TAG, "\u6ce8\u9500\u6210\u529fcode=" + i);
                } else {
                    LogUtility.e(TAG, "\u6ce8\u9500\u5931\u8d25code=" + i);
                }
            }

            @Override
            public void onGetPushStatus(int code, int status) {
                if(code == 0 && status == 0) {
                    LogUtility.e(TAG, "Push\u72b6\u6001\u6b63\u5e38code=" + code +",status=" + status);
                } else {
                    LogUtility.e(TAG, "Push\u72b6\u6001\u9519\u8befcode=" + code +",status=" + status);
                }
            }

            @Override
            public void onGetNotificationStatus(int code, int status) {
                if(code == 0 && status == 0) {
                    LogUtility.e(TAG, "\u901a\u77e5\u72b6\u6001\u6b63\u5e38code=" + code +",status=" + status);
                } else {
                    LogUtility.e(TAG, "\u901a\u77e5\u72b6\u6001\u9519\u8befcode=" + code +",status=" + status);
                }
            }


            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtility.e(TAG, "onError code : " + errorCode + "   message : " + errorMessage);
            }

            @Override
            public void onSetPushTime(int code, String s) {
                LogUtility.e(TAG, "code=" + code + ",result:" + s);
            }
        });
    }

}
