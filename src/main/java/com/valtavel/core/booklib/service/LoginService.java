/*
 * Runs an automatic login in the background and applies the server's answer to app-wide state.
 * Each start command briefly promotes the service to the foreground when the app is in the
 * background on Android O or later, then requests the device OAID. Its callback builds a signed
 * query from stored credentials and device identifiers and sends it on an AsyncTask. A response
 * with code "0" becomes a UserLoginBean for dealAfterLoginSuccess, which stores user, audit and ad
 * settings on the CustumApplication and registers ad sizes and ad sources; whatever the outcome,
 * foreground mode is dropped one second after the response.
 */
package com.valtavel.core.booklib.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Size;

import com.alibaba.fastjson.JSONObject;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adunder.ADUnder;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.config.GMAdManagerHolder;
import com.valtavel.core.booklib.bean.account.UserInfo;
import com.valtavel.core.booklib.bean.account.UserLoginBean;
import com.valtavel.core.booklib.message.HomeMessage;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.DeviceUtility;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.PushUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import org.greenrobot.eventbus.EventBus;

//后台登录
public class LoginService extends Service {
    /**
     * Set to the service itself in onCreate and used as the context for all later calls, including
     * those inside the OAID and AsyncTask callbacks.
     */
    private Context ctx;
    /**
     * Cast from the application context in onCreate; every stored login result goes here, so the
     * service depends on the app running as CustumApplication.
     */
    private CustumApplication application = null;
    /**
     * Created together with the service and used only to post the delayed stopForeground calls.
     */
    private Handler myHandler = new Handler();
    private final String TAG = LoginService.class.getName();
    /**
     * Marks that foreground mode has already been left, so the 10-second fallback in
     * startForeground does not stop it a second time.
     */
    private boolean isservicestoped = false;
    private CommandHelper helper = null;

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = this;
        this.application = (CustumApplication) this.getApplicationContext();
        helper = new CommandHelper(this, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through onStartCommand.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    private void startForeground() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Promotes the service only when both conditions hold, so on older versions or while the
        // app is in the foreground no notification is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.application.getapprunningstatus() == CustumApplication.AppRunningStatusEnum.background) {
            // IMPORTANCE_LOW keeps the required channel quiet; the channel id "LoginService" must
            // match the one given to the builder below.
            NotificationChannel channel = new NotificationChannel("LoginService", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), "LoginService").build();
            startForeground(1, notification);
            // Fallback in case the login never answers: after 10 seconds foreground mode is left
            // unless the login callback has already done so.
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isservicestoped)
                        return;
                    isservicestoped = true;
                    stopForeground(true);
                }
            }, 10000);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any exception from either step is caught and printed, so a failed start does not escape
        // onStartCommand.
        try {
            startForeground();
            handleIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 事件判断
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        // The intent is ignored; every start command triggers another login attempt.
        userautologin();
    }

    //用户自动登录
    private void userautologin() {
        // The login request is built only once the OAID arrives, since the OAID is one of its
        // query parameters.
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                // Without a stored user, or with an empty stored password, userpass stays empty
                // and the server receives an empty value.
                UserInfo userInfo = application.GetUserInfo(ctx);
                String userpass = "";
                if (userInfo != null) {
                    if (StringUtility.isNotNull(application.GetUserInfo(ctx).getUserpass())) {
                        userpass = application.GetUserInfo(ctx).getUserpass();
                    }
                }
                String fenbao = "";
                // A failure reading fenbao is ignored and an empty value is sent instead.
                try {
                    fenbao = application.getFenbao();
                } catch (Exception e) {
                }
                // The same DeviceUtility.getIMEI value fills both openid and deviceid; nickname,
                // headimg and sex are sent empty, and values are concatenated without URL
                // encoding.
                String par = "opensite=" + application.GetAutoLoginOpenSite(ctx) + "&openid=" + DeviceUtility.getIMEI(ctx) + "&userpass=" + userpass + "&nickname=&headimg=&sex=&deviceid=" + DeviceUtility.getIMEI(ctx) + "&phonebrand=" + DeviceUtility.getDeviceBrand() + "&imei=" + DeviceUtility.getImei(ctx) + "&androidid=" + DeviceUtility.getAndroidId(ctx) + "&oaid=" + oaid + "&fenbao=" + fenbao;
                // Passes the raw parameters with the "userautologin" action to SignUtility, whose
                // result becomes the query part of the "user" request URL.
                String requestParamters = SignUtility.GetRequestParams(ctx, true, "userautologin", par);
                String requesturl = AppUtility.getcommonRequestUrl(ctx, "user", true, requestParamters);

                // doInBackground performs the GET off the main thread; onPostExecute then handles
                // the response on the main thread, where the handler posts also run.
                new AsyncTask<Object, Object, String>() {
                    @Override
                    protected void onPostExecute(String s) {
                        try {
                            // Any error while parsing or applying the response, including one
                            // thrown inside dealAfterLoginSuccess, is caught here; the remaining
                            // login steps are skipped but foreground mode is still left below.
                            JSONObject jsstr = JSONObject.parseObject(s);
                            String retcode = jsstr.getString("code");
                            String msg = jsstr.getString("message");
                            // Only code "0" counts as success; any other code leaves the stored
                            // state untouched.
                            if (retcode.equalsIgnoreCase("0")) {
                                //返回用户信息
                                UserLoginBean loginbean = JSONObject.parseObject(jsstr.getString("data"), UserLoginBean.class);
                                dealAfterLoginSuccess(loginbean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtility.e(TAG, "登录加载完成");
                        //退出前台
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isservicestoped = true;
                                stopForeground(true);
                            }
                        }, 1000);
                    }

                    @Override
                    protected String doInBackground(Object... objects) {
                        return NetUtility.request_get(requesturl);
                    }
                }.execute();
            }
        });
    }

    //登录成功后处理
    private void dealAfterLoginSuccess(UserLoginBean loginbean) {
        //用户信息
        UserInfo userinfo = new UserInfo();
        // Copies only id, nickname, head image and password into a fresh UserInfo; a missing user
        // info in the bean throws here and ends the method.
        userinfo.setUserid(loginbean.getUserInfo().getUserID());
        userinfo.setNickname(loginbean.getUserInfo().getNickName());
        userinfo.setHeadimg(loginbean.getUserInfo().getHeadImg());
        userinfo.setUserpass(loginbean.getUserInfo().getUserPass());
        this.application.SetUserInfo(userinfo);
        // Plus data and the audit flag are passed to the application unchecked, null included.
        this.application.setPlusData(loginbean.getPlusData());
        this.application.setIsAudit(loginbean.getIsaudit());

        //运行配置
        if (loginbean.getPlusData() != null && loginbean.getPlusData().getAdinfo() != null) {
            // The stored read-page setting is replaced only when the server sends one.
            if (loginbean.getPlusData().getAdinfo().getReadadpagesetting() != null) {
                this.application.setRuntimereadadpagesetting(loginbean.getPlusData().getAdinfo().getReadadpagesetting());
            }
        }

        //注册广告尺寸
        try {
            int screenwidth = DisplayUtility.getScreenRealWidth(ctx);
            int screenheight = DisplayUtility.getScreenRealHeight(ctx);
            // The bottom banner keeps a 600:150 width-to-height ratio; for example a
            // 1080-pixel-wide screen gives 1080 * 150 / 600 = 270 pixels, with integer division
            // dropping any fraction.
            int readbottomadheight = screenwidth * 150 / 600;
            // android.util.Size exists only from API 21, so older devices register no ad sizes;
            // errors in this block are swallowed so login handling continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Size bottombannersize = new Size(screenwidth, readbottomadheight);
                // Splash and reward video both use the full real screen size.
                AdCenter.getInstance().registeradsize(this, AdCenter.ADPlaceTypeEnum.splash, new Size(screenwidth, screenheight));
                AdCenter.getInstance().registeradsize(this, AdCenter.ADPlaceTypeEnum.rewardvideo, new Size(screenwidth, screenheight));
                AdCenter.getInstance().registeradsize(this, AdCenter.ADPlaceTypeEnum.readbottom, bottombannersize);
            }
        } catch (Exception ex) {
        }
        // Records whether the full read-banner setup already ran, so the reduced "main" setup
        // below is not also done.
        boolean isinitread = false;
        //加载书籍推荐配置
        if (loginbean.getUserRecom() != null) {
            this.application.setOp(loginbean.getUserRecom().getRecomOp());
            this.application.setOppara(loginbean.getUserRecom().getOpPara());
            this.application.setUserRecom(loginbean.getUserRecom());
            try {
                //判断书籍
                if (!AppUtility.isAuditModel(this) && (loginbean.getUserRecom().getRecomOp().contains("readbook") || loginbean.getUserRecom().getRecomOp().contains("goonread"))) {
                    AdCenter.getInstance().initreadbottomadmap(this, AdCenter.ReadBannerInitModeEnum.all);
                    isinitread = true;
                }
            } catch (Exception ex) {
            }
        }
        // Outside audit mode at least the main read-banner setup always runs; in audit mode
        // neither setup runs.
        if (!AppUtility.isAuditModel(this) && !isinitread) {
            AdCenter.getInstance().initreadbottomadmap(this, AdCenter.ReadBannerInitModeEnum.main);
        }

        //处理推送配置
        new PushUtility().getpushconfig(this);

        //更新广告配置
        GMAdManagerHolder.updata(this);

        // All remaining steps depend on plus data; without it the method ends here.
        if (loginbean.getPlusData() != null) {
            // Posted sticky so that a HomeMessage subscriber registering later still receives the
            // update info.
            if (loginbean.getPlusData().getAppupdate() != null) {
                //显示版本信息
                EventBus.getDefault().postSticky(new HomeMessage(0, loginbean.getPlusData().getAppupdate()));
            }
            if (loginbean.getPlusData().getAdinfo() != null && StringUtility.isNotNull(loginbean.getPlusData().getAdinfo().getReadbanneradgroup())) {
                // Integer.parseInt is not guarded here, so a non-numeric group throws out of this
                // method and the steps after it are skipped.
                this.application.setReadbanneradgroup(Integer.parseInt(loginbean.getPlusData().getAdinfo().getReadbanneradgroup()));
            }
            //阅读全屏广告分组
            if (loginbean.getPlusData().getAdinfo() != null && StringUtility.isNotNull(loginbean.getPlusData().getAdinfo().getReadfullpageadgroup())) {
                this.application.setReadfullpageadgroup(Integer.parseInt(loginbean.getPlusData().getAdinfo().getReadfullpageadgroup()));
            }
            //联盟广告
            if (loginbean.getPlusData().getAdinfo() != null && loginbean.getPlusData().getAdinfo().getAdunioninfo() != null) {
                // Each ad source is registered inside its own try, so one failure does not stop
                // the next; entries that are not valid are ignored.
                try {
                    if (loginbean.getPlusData().getAdinfo().getAdunioninfo().isvalid()) {
                        loginbean.getPlusData().getAdinfo().getAdunioninfo().registeradunion(this);
                    }
                } catch (Exception ex) {
                }
            }
            //adunder
            if (loginbean.getPlusData().getAdinfo() != null && loginbean.getPlusData().getAdinfo().getAdunderinfo() != null) {
                try {
                    if (loginbean.getPlusData().getAdinfo().getAdunderinfo().isvalid()) {
                        // The adunder info is stored before registration, so it is kept even if
                        // registeradunder throws.
                        this.application.setAdunderinfo(loginbean.getPlusData().getAdinfo().getAdunderinfo());
                        ADUnder.getInstance().registeradunder(this, loginbean.getPlusData().getAdinfo().getAdunderinfo());
                    }
                } catch (Exception ex) {
                }
            }

            //adbid
            if (loginbean.getPlusData().getAdinfo() != null && loginbean.getPlusData().getAdinfo().getAdbidinfo() != null) {
                try {
                    if (loginbean.getPlusData().getAdinfo().getAdbidinfo().isvalid()) {
                        // Stored before registertoadstore runs, in the same way as the adunder
                        // info above.
                        this.application.setAdbidinfo(loginbean.getPlusData().getAdinfo().getAdbidinfo());
                        loginbean.getPlusData().getAdinfo().getAdbidinfo().registertoadstore(this);
                    }
                } catch (Exception ex) {
                }
            }
        }
    }
}
