/*
 * Shows a payment screen whose layout depends on a server response. On first window focus it shows
 * a loading popup and sends a signed GET for pay and gift info. It then stores the payment
 * settings through configParams and builds one of the layouts chosen by the gift type. Each
 * layout's listeners write the shared fields paytype, paymoney and specialpaytype, then post a
 * 10000010 message to the callback Handler, which checks that the chosen app is installed and
 * calls PayUtility.UserPay. A 10000002 message marks a finished video ad, and the next onResume
 * reports the action and opens ReportResultActivity.
 */
package com.valtavel.core.booklib.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.Interface.IActivityInterface;
import com.valtavel.core.booklib.activity.ReportResultActivity;
import com.valtavel.core.booklib.adapter.PayListAdFreeAdapter;
import com.valtavel.core.booklib.adapter.PayListAdapter;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.CommonPayDataInfoModel;
import com.valtavel.core.booklib.bean.PayListInfoModel;
import com.valtavel.core.booklib.bean.UserPayGiftInfo;
import com.valtavel.core.booklib.dialog.PayTypeDialog;
import com.valtavel.core.booklib.popup.LoadingPopUp;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.PayUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.cache.SettingHelper;
import com.valtavel.core.booklib.utility.db.LocalData;
import com.valtavel.core.booklib.widget.listview.HorizontialListView;
import com.valtavel.core.booklib.widget.noscroll.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PayActivity extends Activity implements IActivityInterface {
    /**
     * Starts true and is cleared on the first focus gain, so InitUI runs once per instance however
     * often focus changes.
     */
    private Boolean isload = true;
    /**
     * Raw '&'-separated query string from the "paypara" intent extra; bookid is parsed out of it
     * in onCreate.
     */
    private String paypara = "";
    /**
     * Copy of paypara that getuserpaygiftinfo forwards as the leading part of its request
     * parameters.
     */
    private String userpaygifppara = "";
    private CommandHelper helper = null;
    private PayUtility paytool = null;
    /**
     * Amount handed to UserPay. It stays 0 until a layout default, a list or grid click, or the
     * picture tap sets it from the model's string fields.
     */
    private int paymoney = 0;
    /**
     * Pay method code the handler compares with alipaytype and weixinpaytype. Set by layout
     * defaults, by the method rows, and overwritten by every 10000010 message.
     */
    private int paytype;
    /**
     * Plan code passed to UserPay, parsed from the selected PayListInfoModel or taken from
     * giftInfo in the picture layout.
     */
    private int specialpaytype = 0;
    /**
     * Stays 0 when paypara is empty or has no bookid key, because 0 is the default given to
     * GetParaValue.
     */
    private int bookid = 0;
    /**
     * Filled only when the gift-info request returns code "0". The pay branch of the handler reads
     * its plus para.
     */
    private UserPayGiftInfo giftInfo = null;
    /**
     * The four pay type codes are resolved by configParams from giftInfo, with a fixed fallback
     * whenever the server sends 0.
     */
    private int weixinpaytype;
    private int alipaytype;
    private int directpaytype;
    private int bankpaytype;
    private CustumApplication application = null;
    /**
     * Set by the handler when a video ad ends and consumed by onResume, so the report is sent
     * once, after the activity is back in front.
     */
    private boolean isvidoeend = false;
    /**
     * Sent as actiontype= in ReportAction. It starts at "13", the video buttons set it to "14",
     * and a non-null msg.obj on 10000002 replaces it.
     */
    private String actiontype = "13";
    /**
     * Shared with PayUtility, CommandHelper, both adapters and PayTypeDialog, which post back
     * through it. The no-argument Handler binds to the looper of the thread that builds the
     * activity.
     */
    private Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // video ad finished
                case 10000002:
                    // The sender may pass its own action type as a String; without one the value
                    // set by the video button is kept.
                    if (msg.obj != null) {
                        actiontype = (String) msg.obj;
                    }
                    // Only flags the event; the network report waits for onResume so it runs when
                    // the activity is visible again.
                    isvidoeend = true;
                    break;
                // user pay request
                case 10000010:
                    // obj carries the boxed int pay type; a message without one is ignored.
                    if (msg.obj == null) {
                        return;
                    }
                    // Taking the type from the message lets senders such as PayTypeDialog choose
                    // the method, not only this activity's own rows.
                    paytype = (int) msg.obj;
                    // Only alipaytype and weixinpaytype are checked against an installed package.
                    // directpaytype and bankpaytype, for example the fallback 3001, go straight to
                    // UserPay.
                    if (paytype == alipaytype && AppUtility.getApkInfoByPackageName(PayActivity.this, "com.eg.android.AlipayGphone") == null) {
                        CustomToAst.ShowToast(PayActivity.this, "您尚未安装支付宝，请选择其它支付方式。");
                        return;
                    } else if (paytype == weixinpaytype && AppUtility.getApkInfoByPackageName(PayActivity.this, "com.tencent.mm") == null) {
                        CustomToAst.ShowToast(PayActivity.this, "您尚未安装微信，请选择其它支付方式。");
                        return;
                    }
                    // paymoney and specialpaytype must already be set by the layout before the
                    // message is sent, since only the pay type travels in the message.
                    paytool.UserPay(paytype, paymoney, specialpaytype, bookid, giftInfo.getPlusPara());
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and display on non-secure screens for this window.
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        application = (CustumApplication) this.getApplication();
        try {
            // In audit mode the activity closes before paytool exists, which is why onDestroy
            // checks paytool for null.
            if (AppUtility.isAuditModel(this)) {
                finish();
                return;
            }
            paytool = new PayUtility();
            // PayUtility gets the same Handler as CommandHelper, so results from both arrive in
            // handleMessage. UnInitUtility in onDestroy pairs with this call.
            paytool.InitUtility(this, callback);
            helper = new CommandHelper(this, callback);

            if (this.getIntent() != null) {
                if (this.getIntent().hasExtra("paypara")) {
                    paypara = this.getIntent().getStringExtra("paypara");
                    userpaygifppara = paypara;
                }
            }

            // Example: paypara "bookid=42&from=shelf" is split on '&' and gives bookid 42; without
            // a bookid key it stays 0.
            if (StringUtility.isNotNull(paypara)) {
                bookid = AppUtility.GetParaValue(AppUtility.GetPara(paypara, "&"), "bookid", 0);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void InitUI() {
        // Runs from onWindowFocusChanged rather than onCreate, so the popup is shown once the
        // window is attached.
        initImmersionBar();
        // The popup is closed later through the static LoadingPopUp.HidePopup in HandlePayInfo or
        // in the request's failure paths.
        LoadingPopUp loadingpopup = new LoadingPopUp(this);
        loadingpopup.ShowPopupFromCenter(this);
        InitData();
    }

    @Override
    public void InitData() {
        // All data loading starts with the gift-info request; each layout is built only after it
        // answers.
        getuserpaygiftinfo();
    }

    @Override
    public void InitListener() {
    }

    /**
     * Builds a signed "getuserpaygiftinfo" request from the forwarded paypara plus this app's
     * package name and appends it to the base URL under "user/". The answer decides which layout
     * HandlePayInfo builds.
     */
    private void getuserpaygiftinfo() {
        final String para = SignUtility.GetRequestParams(this, true, "getuserpaygiftinfo", userpaygifppara + "&package=" + AppUtility.getPackageName(this) + "&scheme=");
        final String requesturl = application.GetBaseUrl(this) + "user/" + para;
        AsyncTask<Object, Object, String> task = new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                // 执行具体的下载任务
                String rst = NetUtility.request_get(requesturl);
                return rst;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    // A null result or malformed JSON throws into the catch, which hides the popup
                    // without building a layout.
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String data = jsonObject.getString("data");
                    // Only code "0" leads on to a layout. Any other code just hides the popup.
                    if (code.equalsIgnoreCase("0")) {
                        // The envelope is read with org.json, while the data payload is bound to
                        // UserPayGiftInfo with fastjson.
                        giftInfo = com.alibaba.fastjson.JSONObject.parseObject(data, UserPayGiftInfo.class);
                        HandlePayInfo();
                    } else {
                        LoadingPopUp.HidePopup();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LoadingPopUp.HidePopup();
                }
            }
        };
        task.execute();
    }

    public void initImmersionBar() {
        // Dark status bar font with 0.2 alpha, white navigation bar with dark icons, and no
        // keyboard adjustment.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }

    /**
     * Dispatches on giftType, compared case-insensitively: "none" goes to InitNormalPayUI;
     * "commonpay", "picpay", "adfreepay" and "storypay" each get their own builder. An
     * unrecognised type builds no layout.
     */
    private void HandlePayInfo() {
        // Hiding the popup first means every branch below starts with it closed.
        LoadingPopUp.HidePopup();
        if (giftInfo == null) {
            // With no gift info configParams is skipped, so the four pay type fields keep their
            // initial 0.
            InitNormalPayUI();
            return;
        }

        // Must run before any builder, because the builders copy alipaytype or weixinpaytype into
        // paytype.
        configParams();

        if (giftInfo.getGiftType().equalsIgnoreCase("none")) {
            InitNormalPayUI();
            return;
        }

        //普通付费礼包
        if (giftInfo.getGiftType().equalsIgnoreCase("commonpay")) {
            InitCommonPayUI();
            return;
        }

        //大图付费礼包
        if (giftInfo.getGiftType().equalsIgnoreCase("picpay")) {
            InitPayPayUI();
            //noinspection UnnecessaryReturnStatement
            return;
        }

        if (giftInfo.getGiftType().equalsIgnoreCase("adfreepay")) {
            InitAdFreePayUI();
            //noinspection UnnecessaryReturnStatement
            return;
        }
        if (giftInfo.getGiftType().equalsIgnoreCase("storypay")) {
            InitStoryPayUI();
            //noinspection UnnecessaryReturnStatement
            return;
        }
    }

    /**
     * Saves gateway settings and resolves the four pay type codes. The appid, key, PayReferer and
     * paygate strings are written only when non-empty, so a missing value keeps whatever setting
     * was stored before.
     */
    private void configParams() {
        if (StringUtility.isNotNull(giftInfo.getIPayNowAppID())) {
            SettingHelper.SetSettingValue(this, "appid", giftInfo.getIPayNowAppID());
        }
        if (StringUtility.isNotNull(giftInfo.getIPayNowAppKey())) {
            SettingHelper.SetSettingValue(this, "key", giftInfo.getIPayNowAppKey());
        }
        // A server value of 0 means use the fallback. For example getWeixinPayType 0 gives 1019,
        // while any non-zero value is kept as sent. The same applies to the other three codes.
        if (giftInfo.getWeixinPayType() == 0) {
            weixinpaytype = 1019;
        } else {
            weixinpaytype = giftInfo.getWeixinPayType();
        }
        if (giftInfo.getAliPayType() == 0) {
            alipaytype = 1001;
        } else {
            alipaytype = giftInfo.getAliPayType();
        }
        if (giftInfo.getDirectPayType() == 0) {
            directpaytype = 3001;
        } else {
            directpaytype = giftInfo.getDirectPayType();
        }
        if (giftInfo.getBankPayType() == 0) {
            bankpaytype = 3051;
        } else {
            bankpaytype = giftInfo.getBankPayType();
        }
        if (StringUtility.isNotNull(giftInfo.getPayReferer())) {
            SettingHelper.SetSettingValue(this, "PayReferer", giftInfo.getPayReferer());
        }
        if (StringUtility.isNotNull(giftInfo.getPayGate())) {
            SettingHelper.SetSettingValue(this, "paygate", giftInfo.getPayGate());
        }
        // The four resolved codes are written every time, including fallbacks, so the stored
        // settings match the fields used in this screen.
        SettingHelper.SetSettingValue(this, "weixinpaytype", weixinpaytype);
        SettingHelper.SetSettingValue(this, "alipaytype", alipaytype);
        SettingHelper.SetSettingValue(this, "directpaytype", directpaytype);
        SettingHelper.SetSettingValue(this, "bankpaytype", bankpaytype);
    }

    private void InitNormalPayUI() {

    }

    /**
     * Picture layout: one tip image loaded with Glide and a close button. Tapping the image sets
     * the amount and plan from giftInfo before opening PayTypeDialog, which sends the pay message
     * back through callback.
     */
    private void InitPayPayUI() {
        this.setContentView(R.layout.activity_pay_pic);

        LinearLayout toplayout = (LinearLayout) this.findViewById(R.id.paypic_top);
        ImageView paypic_pic = (ImageView) this.findViewById(R.id.paypic_pic);
        ImageView paypic_close = (ImageView) this.findViewById(R.id.paypic_close);
        GlideUtils.load(giftInfo.getPayTipImage(), paypic_pic);
        paypic_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These fields must be set before the dialog opens, because the handler reads them
                // when the dialog's message arrives.
                specialpaytype = giftInfo.getSpecialPayType();
                paymoney = giftInfo.getPayMoney();
                PayTypeDialog dialog = new PayTypeDialog(PayActivity.this, callback, giftInfo);
                dialog.show();
            }
        });
        paypic_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Ad-free plan layout. A horizontal list of plans sets the amount and plan code, two method
     * rows choose ali or weixin, and a submit button posts the pay message. Auto-renew ("cycle")
     * plans also need the agreement box checked.
     */
    private void InitAdFreePayUI() {
        this.setContentView(R.layout.activity_pay_adfree);
        //title
        TextView adfree_title = (TextView) this.findViewById(R.id.adfree_title);
        //关闭按钮
        LinearLayout adfree_close = (LinearLayout) this.findViewById(R.id.adfree_close);
        //去看视频
        TextView adfree_tovideo = (TextView) this.findViewById(R.id.adfree_tovideo);
        //金币兑换会员
        LinearLayout adfree_goldtohy = (LinearLayout) this.findViewById(R.id.adfree_goldtohy);
        //金币兑换光速会员
        LinearLayout adfree_goldtogshy = (LinearLayout) this.findViewById(R.id.adfree_goldtogshy);
        //说明
        TextView adfree_intro = (TextView) this.findViewById(R.id.adfree_intro);
        //列表HorizontialListView
        HorizontialListView adfree_paylistview = (HorizontialListView) this.findViewById(R.id.adfree_paylistview);
        //说明文字
        TextView adfree_month_intro = (TextView) this.findViewById(R.id.adfree_month_intro);
        //支付宝
        RelativeLayout adfree_alipay = (RelativeLayout) this.findViewById(R.id.adfree_alipay);
        //微信
        RelativeLayout adfree_weixinpay = (RelativeLayout) this.findViewById(R.id.adfree_weixinpay);
        //连续包月协议选项
        LinearLayout adfree_agreement_layout = (LinearLayout) this.findViewById(R.id.adfree_agreement_layout);
        //是否选择连续包月
        final ImageView adfree_checkagreement = (ImageView) this.findViewById(R.id.adfree_checkagreement);
        //支付金额
        final TextView adfree_paymoney = (TextView) this.findViewById(R.id.adfree_paymoney);
        //立即开通
        TextView adfree_topay = (TextView) this.findViewById(R.id.adfree_topay);
        View viewline = this.findViewById(R.id.viewline);
        //vip会员协议
        TextView adfree_vipagreement = (TextView) this.findViewById(R.id.adfree_vipagreement);
        //连续续费协议
        TextView adfree_renewpayagreement = (TextView) this.findViewById(R.id.adfree_renewpayagreement);
        final ImageView adfree_select_alipay = (ImageView) this.findViewById(R.id.adfree_select_alipay);
        final ImageView adfree_select_weixinpay = (ImageView) this.findViewById(R.id.adfree_select_weixinpay);
        adfree_title.setText("免广会员套餐");

        //根据屏幕宽度调整列表高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adfree_paylistview.getLayoutParams();
        // Height follows a 342:720 ratio to the real screen width. For example 1080 px gives
        // 1080*342/720 = 513 px, and integer division truncates any remainder.
        params.height = (DisplayUtility.getScreenRealWidth(this) * 342) / 720;
        adfree_paylistview.setLayoutParams(params);

        // In audit mode the video entry is hidden.
        if (AppUtility.isAuditModel(this)) {
            adfree_tovideo.setVisibility(View.GONE);
        }

        // Only the button label differs between ad test mode and normal mode.
        if (application.GetIsADTestMode(this)) {
            adfree_tovideo.setText("看视频广告免广告");
        } else {
            adfree_tovideo.setText("看视频免广告");
        }

        List<PayListInfoModel> payListInfoModels = giftInfo.getAttachData().getAdfreepay().getPaylist();
        List<PayListInfoModel> tmpPayListInfoModels = new ArrayList<>();

        final PayListAdFreeAdapter adapter = new PayListAdFreeAdapter(this, callback, helper);
        final List<PayListInfoModel> sortedList = new ArrayList<>();
        // Without the package checked for alipaytype, only non-cycle items ("0") are kept, since
        // selecting a cycle plan forces alipaytype and hides the weixin row.
        if (AppUtility.getApkInfoByPackageName(this, "com.eg.android.AlipayGphone") == null) {
            for (PayListInfoModel item : payListInfoModels) {
                if (item.getIsCycleOrder().equalsIgnoreCase("0")) {
                    tmpPayListInfoModels.add(item);
                }
            }
            payListInfoModels = tmpPayListInfoModels;
        }

        // Each cycle item is inserted at index 0, so cycle plans come first in reverse server
        // order and the others follow in server order. Example: [A0, B1, C0, D1] becomes [D1, B1,
        // A0, C0].
        for (PayListInfoModel item : payListInfoModels) {
            if (item.getIsCycleOrder().equalsIgnoreCase("1")) {
                sortedList.add(0, item);
            } else {
                sortedList.add(item);
            }
        }
        // The first sorted item starts selected; the adapter draws selection from each model's
        // isselect flag.
        sortedList.get(0).setIsselect(true);
        adapter.setList(sortedList);
        adfree_paylistview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //赋值
        item = sortedList.get(0);
        // Cycle plans show the first-cycle price; other plans show the full pay money.
        adfree_paymoney.setText(item.getIsCycleOrder().equalsIgnoreCase("1") ? item.getFirstCycleMoney() : item.getPayMoney());
        // A cycle plan hides the weixin row and its separator and shows the renew agreement link
        // and the agreement checkbox.
        if (item.getIsCycleOrder().equalsIgnoreCase("1")) {
            adfree_month_intro.setText("到期按照" + item.getPayMoney() + "元/月自动续费，可随时取消。");
            adfree_month_intro.setVisibility(View.VISIBLE);
            adfree_weixinpay.setVisibility(View.GONE);
            viewline.setVisibility(View.GONE);
            adfree_renewpayagreement.setVisibility(View.VISIBLE);
            adfree_agreement_layout.setVisibility(View.VISIBLE);
        } else {
            adfree_month_intro.setText("");
            adfree_month_intro.setVisibility(View.GONE);
            adfree_weixinpay.setVisibility(View.VISIBLE);
            viewline.setVisibility(View.VISIBLE);
            adfree_renewpayagreement.setVisibility(View.GONE);
            adfree_agreement_layout.setVisibility(View.GONE);
        }
        // The first display always selects alipaytype, even for a non-cycle plan, whereas a list
        // click on a non-cycle plan selects weixinpaytype.
        adfree_select_alipay.setImageResource(R.drawable.bg_freead_pay_s);
        adfree_select_weixinpay.setImageResource(R.drawable.bg_freead_pay_n);
        paytype = alipaytype;
        // The initial amount follows the item click rule: getFirstCycleMoney for auto-renew
        // plans, getPayMoney for other plans.
        paymoney = Integer.parseInt(item.getIsCycleOrder().equalsIgnoreCase("1") ? item.getFirstCycleMoney() : item.getPayMoney());
        // The plan code comes from the same item as the amount, so UserPay receives a matching
        // pair.
        specialpaytype = Integer.parseInt(item.getSpecialpaytype());

        // Closing just finishes the activity; no state is saved.
        adfree_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the gold exchange through CommandHelper with classid=2; the gogtogshy button below
        // does the same with classid=3.
        adfree_goldtohy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.HandleOp(new BookShelfTopRecom("exchange", "classid=2"));
            }
        });

        adfree_goldtogshy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.HandleOp(new BookShelfTopRecom("exchange", "classid=3"));
            }
        });

        // actiontype is set to "14" before the video starts, so the later report carries "14"
        // unless the finish message supplies its own value.
        adfree_tovideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actiontype = "14";
                helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=" + actiontype));
            }
        });

        // The intro text opens the pay agreement URL supplied by the application.
        adfree_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.OpenWeb(application.GetPayAgreement(PayActivity.this));
            }
        });

        // Flips ischeckagreement and its icon. topay reads this flag only when the selected plan
        // is a cycle plan.
        adfree_checkagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ischeckagreement) {
                    adfree_checkagreement.setImageResource(R.drawable.bg_freead_pay_n);
                    ischeckagreement = false;
                } else {
                    adfree_checkagreement.setImageResource(R.drawable.bg_freead_pay_s);
                    ischeckagreement = true;
                }
            }
        });

        // Replaces the selected item and recomputes amount, method and visibility. A cycle click
        // uses the first-cycle price, pre-checks the agreement and selects alipaytype; a non-cycle
        // click uses the full price, clears the agreement and selects weixinpaytype.
        adfree_paylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                item = (PayListInfoModel) adapter.getItem(position);

                //赋HorizontialListView值
                if (item.getIsCycleOrder().equalsIgnoreCase("1")) {
                    adfree_paymoney.setText(item.getFirstCycleMoney());
                    adfree_month_intro.setText("到期按照" + item.getPayMoney() + "元/月自动续费，可随时取消。");
                    adfree_month_intro.setVisibility(View.VISIBLE);
                    adfree_weixinpay.setVisibility(View.GONE);
                    viewline.setVisibility(View.GONE);
                    adfree_renewpayagreement.setVisibility(View.VISIBLE);
                    // For cycle plans the charged amount is the first-cycle money, matching the
                    // displayed price rather than the monthly renewal shown in the intro text.
                    paymoney = Integer.parseInt(item.getFirstCycleMoney());
                    ischeckagreement = true;
                    adfree_checkagreement.setImageResource(R.drawable.bg_freead_pay_s);
                    adfree_agreement_layout.setVisibility(View.VISIBLE);
                    adfree_select_alipay.setImageResource(R.drawable.bg_freead_pay_s);
                    adfree_select_weixinpay.setImageResource(R.drawable.bg_freead_pay_n);
                    paytype = alipaytype;
                } else {
                    adfree_paymoney.setText(item.getPayMoney());
                    adfree_month_intro.setText("");
                    adfree_month_intro.setVisibility(View.GONE);
                    adfree_weixinpay.setVisibility(View.VISIBLE);
                    viewline.setVisibility(View.VISIBLE);
                    adfree_renewpayagreement.setVisibility(View.GONE);
                    paymoney = Integer.parseInt(item.getPayMoney());
                    ischeckagreement = false;
                    adfree_agreement_layout.setVisibility(View.GONE);
                    adfree_select_alipay.setImageResource(R.drawable.bg_freead_pay_n);
                    adfree_select_weixinpay.setImageResource(R.drawable.bg_freead_pay_s);
                    paytype = weixinpaytype;
                }
                specialpaytype = Integer.parseInt(item.getSpecialpaytype());

                //赋adapter值
                for (PayListInfoModel item1 : sortedList) {
                    if (item1.getPayName().equalsIgnoreCase(item.getPayName())) {
                        item1.setIsselect(true);
                    } else {
                        item1.setIsselect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The method rows change only paytype and the two icons; amount and plan are left as set
        // by the list.
        adfree_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adfree_select_alipay.setImageResource(R.drawable.bg_freead_pay_s);
                adfree_select_weixinpay.setImageResource(R.drawable.bg_freead_pay_n);
                paytype = alipaytype;
            }
        });
        adfree_weixinpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adfree_select_alipay.setImageResource(R.drawable.bg_freead_pay_n);
                adfree_select_weixinpay.setImageResource(R.drawable.bg_freead_pay_s);
                paytype = weixinpaytype;
            }
        });

        // Cycle plans need ischeckagreement set, otherwise a toast is shown and nothing is sent.
        // Non-cycle plans send at once. The actual pay call happens in the handler.
        adfree_topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIsCycleOrder().equalsIgnoreCase("1")) {
                    if (!ischeckagreement) {
                        CustomToAst.ShowToast(PayActivity.this, "需勾选同意开通协议才能继续开通");
                    } else {
                        // A new Message carries the boxed paytype as obj; the handler casts it
                        // back to int.
                        Message msg = new Message();
                        msg.obj = paytype;
                        msg.what = 10000010;
                        callback.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.obj = paytype;
                    msg.what = 10000010;
                    callback.sendMessage(msg);
                }
            }
        });

        // Opens the VIP agreement URL from the application through CommandHelper.OpenWeb; the
        // renew link below opens the renew-pay agreement the same way.
        adfree_vipagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.OpenWeb(application.GetVipAgreement(PayActivity.this));
            }
        });

        adfree_renewpayagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.OpenWeb(application.GetRenewPayAgreement(PayActivity.this));
            }
        });
    }

    /**
     * Story plan layout. It reuses the ad-free layout file and flow, but reads the storypay list,
     * shows its own title and always hides the video entry, with no audit-mode check.
     */
    private void InitStoryPayUI() {
        this.setContentView(R.layout.activity_pay_adfree);
        //title
        TextView adfree_title = (TextView) this.findViewById(R.id.adfree_title);
        //关闭按钮
        LinearLayout adfree_close = (LinearLayout) this.findViewById(R.id.adfree_close);
        //去看视频
        TextView adfree_tovideo = (TextView) this.findViewById(R.id.adfree_tovideo);
        //金币兑换会员
        LinearLayout adfree_goldtohy = (LinearLayout) this.findViewById(R.id.adfree_goldtohy);
        //金币兑换光速会员
        LinearLayout adfree_goldtogshy = (LinearLayout) this.findViewById(R.id.adfree_goldtogshy);
        //说明
        TextView adfree_intro = (TextView) this.findViewById(R.id.adfree_intro);
        //列表HorizontialListView
        HorizontialListView adfree_paylistview = (HorizontialListView) this.findViewById(R.id.adfree_paylistview);
        //说明文字
        TextView adfree_month_intro = (TextView) this.findViewById(R.id.adfree_month_intro);
        //支付宝
        RelativeLayout adfree_alipay = (RelativeLayout) this.findViewById(R.id.adfree_alipay);
        //微信
        RelativeLayout adfree_weixinpay = (RelativeLayout) this.findViewById(R.id.adfree_weixinpay);
        //连续包月协议选项
        LinearLayout adfree_agreement_layout = (LinearLayout) this.findViewById(R.id.adfree_agreement_layout);
        //是否选择连续包月
        final ImageView adfree_checkagreement = (ImageView) this.findViewById(R.id.adfree_checkagreement);
        //支付金额
        final TextView adfree_paymoney = (TextView) this.findViewById(R.id.adfree_paymoney);
        //立即开通
        TextView adfree_topay = (TextView) this.findViewById(R.id.adfree_topay);
        View viewline = this.findViewById(R.id.viewline);
        //vip会员协议
        TextView adfree_vipagreement = (TextView) this.findViewById(R.id.adfree_vipagreement);
        //连续续费协议
        TextView adfree_renewpayagreement = (TextView) this.findViewById(R.id.adfree_renewpayagreement);
        final ImageView adfree_select_alipay = (ImageView) this.findViewById(R.id.adfree_select_alipay);
        final ImageView adfree_select_weixinpay = (ImageView) this.findViewById(R.id.adfree_select_weixinpay);
        adfree_tovideo.setVisibility(View.GONE);
        adfree_title.setText("故事会员套餐");

        if (application.GetIsADTestMode(this)) {
            adfree_tovideo.setText("看视频广告免广告");
        } else {
            adfree_tovideo.setText("看视频免广告");
        }

        //根据屏幕宽度调整列表高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adfree_paylistview.getLayoutParams();
        // Same 342:720 width ratio as the ad-free list; a 720 px wide screen gives exactly 342 px.
        params.height = (DisplayUtility.getScreenRealWidth(this) * 342) / 720;
        adfree_paylistview.setLayoutParams(params);

        List<PayListInfoModel> payListInfoModels = giftInfo.getAttachData().getStorypay().getPaylist();
        List<PayListInfoModel> tmpPayListInfoModels = new ArrayList<>();

        final PayListAdFreeAdapter adapter = new PayListAdFreeAdapter(this, callback, helper);
        final List<PayListInfoModel> sortedList = new ArrayList<>();
        // As in the ad-free layout, cycle plans are dropped when the package checked for
        // alipaytype is missing, because they can only use that method.
        if (AppUtility.getApkInfoByPackageName(this, "com.eg.android.AlipayGphone") == null) {
            for (PayListInfoModel item : payListInfoModels) {
                if (item.getIsCycleOrder().equalsIgnoreCase("0")) {
                    tmpPayListInfoModels.add(item);
                }
            }
            payListInfoModels = tmpPayListInfoModels;
        }

        // Cycle plans move to the front in reverse server order; the first entry then drives the
        // initial display and amount.
        for (PayListInfoModel item : payListInfoModels) {
            if (item.getIsCycleOrder().equalsIgnoreCase("1")) {
                sortedList.add(0, item);
            } else {
                sortedList.add(item);
            }
        }
        sortedList.get(0).setIsselect(true);
        adapter.setList(sortedList);
        adfree_paylistview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        //赋值
        item = sortedList.get(0);
        adfree_paymoney.setText(item.getIsCycleOrder().equalsIgnoreCase("1") ? item.getFirstCycleMoney() : item.getPayMoney());
        if (item.getIsCycleOrder().equalsIgnoreCase("1")) {
            adfree_month_intro.setText("到期按照" + item.getPayMoney() + "元/月自动续费，可随时取消。");
            adfree_month_intro.setVisibility(View.VISIBLE);
            adfree_weixinpay.setVisibility(View.GONE);
            viewline.setVisibility(View.GONE);
            adfree_renewpayagreement.setVisibility(View.VISIBLE);
            adfree_agreement_layout.setVisibility(View.VISIBLE);
        } else {
            adfree_month_intro.setText("");
            adfree_month_intro.setVisibility(View.GONE);
            adfree_weixinpay.setVisibility(View.VISIBLE);
            viewline.setVisibility(View.VISIBLE);
            adfree_renewpayagreement.setVisibility(View.GONE);
            adfree_agreement_layout.setVisibility(View.GONE);
        }
        adfree_select_alipay.setImageResource(R.drawable.bg_freead_pay_s);
        adfree_select_weixinpay.setImageResource(R.drawable.bg_freead_pay_n);
        // Starts on alipaytype regardless of plan kind, like the ad-free layout.
        paytype = alipaytype;
        paymoney = Integer.parseInt(item.getIsCycleOrder().equalsIgnoreCase("1") ? item.getFirstCycleMoney() : item.getPayMoney());
        specialpaytype = Integer.parseInt(item.getSpecialpaytype());

        adfree_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adfree_goldtohy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.HandleOp(new BookShelfTopRecom("exchange", "classid=2"));
            }
        });

        adfree_goldtogshy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.HandleOp(new BookShelfTopRecom("exchange", "classid=3"));
            }
        });

        // Still wired even though the button is hidden above; it sets actiontype "14" before
        // opening the video ad.
        adfree_tovideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actiontype = "14";
                helper.HandleOp(new BookShelfTopRecom("tovideoad", "actiontype=" + actiontype));
            }
        });

        adfree_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.OpenWeb(application.GetPayAgreement(PayActivity.this));
            }
        });

        adfree_checkagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ischeckagreement) {
                    adfree_checkagreement.setImageResource(R.drawable.bg_freead_pay_n);
                    ischeckagreement = false;
                } else {
                    adfree_checkagreement.setImageResource(R.drawable.bg_freead_pay_s);
                    ischeckagreement = true;
                }
            }
        });

        // Same selection rules as the ad-free list: cycle plans force alipaytype and check the
        // agreement, non-cycle plans force weixinpaytype and clear it.
        adfree_paylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                item = (PayListInfoModel) adapter.getItem(position);

                //赋HorizontialListView值
                if (item.getIsCycleOrder().equalsIgnoreCase("1")) {
                    adfree_paymoney.setText(item.getFirstCycleMoney());
                    adfree_month_intro.setText("到期按照" + item.getPayMoney() + "元/月自动续费，可随时取消。");
                    adfree_month_intro.setVisibility(View.VISIBLE);
                    adfree_weixinpay.setVisibility(View.GONE);
                    viewline.setVisibility(View.GONE);
                    adfree_renewpayagreement.setVisibility(View.VISIBLE);
                    paymoney = Integer.parseInt(item.getFirstCycleMoney());
                    ischeckagreement = true;
                    adfree_checkagreement.setImageResource(R.drawable.bg_freead_pay_s);
                    adfree_agreement_layout.setVisibility(View.VISIBLE);
                    adfree_select_alipay.setImageResource(R.drawable.bg_freead_pay_s);
                    adfree_select_weixinpay.setImageResource(R.drawable.bg_freead_pay_n);
                    paytype = alipaytype;
                } else {
                    adfree_paymoney.setText(item.getPayMoney());
                    adfree_month_intro.setText("");
                    adfree_month_intro.setVisibility(View.GONE);
                    adfree_weixinpay.setVisibility(View.VISIBLE);
                    viewline.setVisibility(View.VISIBLE);
                    adfree_renewpayagreement.setVisibility(View.GONE);
                    paymoney = Integer.parseInt(item.getPayMoney());
                    ischeckagreement = false;
                    adfree_agreement_layout.setVisibility(View.GONE);
                    adfree_select_alipay.setImageResource(R.drawable.bg_freead_pay_n);
                    adfree_select_weixinpay.setImageResource(R.drawable.bg_freead_pay_s);
                    paytype = weixinpaytype;
                }
                specialpaytype = Integer.parseInt(item.getSpecialpaytype());

                //赋adapter值
                for (PayListInfoModel item1 : sortedList) {
                    if (item1.getPayName().equalsIgnoreCase(item.getPayName())) {
                        item1.setIsselect(true);
                    } else {
                        item1.setIsselect(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        adfree_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adfree_select_alipay.setImageResource(R.drawable.bg_freead_pay_s);
                adfree_select_weixinpay.setImageResource(R.drawable.bg_freead_pay_n);
                paytype = alipaytype;
            }
        });
        adfree_weixinpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adfree_select_alipay.setImageResource(R.drawable.bg_freead_pay_n);
                adfree_select_weixinpay.setImageResource(R.drawable.bg_freead_pay_s);
                paytype = weixinpaytype;
            }
        });

        // Same submit gate as the ad-free layout: the agreement is checked only for cycle plans.
        adfree_topay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIsCycleOrder().equalsIgnoreCase("1")) {
                    if (!ischeckagreement) {
                        CustomToAst.ShowToast(PayActivity.this, "需勾选同意开通协议才能继续开通");
                    } else {
                        Message msg = new Message();
                        msg.obj = paytype;
                        msg.what = 10000010;
                        callback.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.obj = paytype;
                    msg.what = 10000010;
                    callback.sendMessage(msg);
                }
            }
        });

        adfree_vipagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.OpenWeb(application.GetVipAgreement(PayActivity.this));
            }
        });

        adfree_renewpayagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.OpenWeb(application.GetRenewPayAgreement(PayActivity.this));
            }
        });
    }

    /**
     * Standard top-up layout with a toolbar, account info, ali and weixin method rows, and a
     * non-scrolling grid of amounts. The server's commonpaydata decides which rows show, the
     * default method and the default amount. Submit posts the pay message without any agreement
     * check.
     */
    private void InitCommonPayUI() {
        this.setContentView(R.layout.activity_pay_putong);

        {
            View layout_title = (View) this.findViewById(R.id.toolbar);
            LinearLayout ll_left = (LinearLayout) this.findViewById(R.id.ll_left);

            //中间标题
            TextView center_title = (TextView) this.findViewById(R.id.center_title);
            // ImmersionBar pads the toolbar so it sits below the status bar.
            ImmersionBar.setTitleBar(this, layout_title);

            ImageView pay_putong_topimage = (ImageView) this.findViewById(R.id.pay_putong_topimage);
            TextView pay_putong_nickname = (TextView) this.findViewById(R.id.pay_putong_nickname);
            TextView pay_putong_pay_gold = (TextView) this.findViewById(R.id.pay_putong_pay_gold);

            final FrameLayout pay_putong_weixin = (FrameLayout) this.findViewById(R.id.pay_putong_weixin);
            final FrameLayout pay_putong_alipay = (FrameLayout) this.findViewById(R.id.pay_putong_alipay);

            final ImageView pay_putong_label_weixin = (ImageView) this.findViewById(R.id.pay_putong_label_weixin);
            final ImageView pay_putong_label_alipay = (ImageView) this.findViewById(R.id.pay_putong_label_alipay);

            RelativeLayout user_account_container = (RelativeLayout) this.findViewById(R.id.user_account_container);
            NoScrollGridView gridview = (NoScrollGridView) this.findViewById(R.id.gridview);
            TextView pay_submit = (TextView) this.findViewById(R.id.pay_submit);

            ll_left.setVisibility(View.VISIBLE);
            final CommonPayDataInfoModel commonpaydata = giftInfo.getAttachData().getCommonpaydata();
            boolean isShowAccountInfo = commonpaydata.isShowAccountInfo();
            boolean isOpenWeixinPay = commonpaydata.isOpenWeixinPay();
            boolean isOpenAlipay = commonpaydata.isOpenAlipay();
            commonpaydata.isOpenChangduPay();
            List<PayListInfoModel> paylist = commonpaydata.getPayList();
            String defaultpaytype = commonpaydata.getDefaultPayType();

            //设置标题
            if (StringUtility.isNotNull(giftInfo.getPaytitle())) {
                center_title.setText(giftInfo.getPaytitle());
            } else {
                center_title.setText("充值");
            }

            // "Weixinpay" selects weixinpaytype and "Alipay" selects alipaytype, both ignoring
            // case. Any other value, or none, falls back to weixinpaytype with the weixin row
            // highlighted.
            if (StringUtility.isNotNull(defaultpaytype)) {
                if (defaultpaytype.equalsIgnoreCase("Weixinpay")) {
                    paytype = weixinpaytype;
                    pay_putong_weixin.setBackgroundResource(R.drawable.bg_type_pay_s);
                    pay_putong_alipay.setBackgroundResource(R.drawable.bg_type_pay);
                    pay_putong_label_weixin.setVisibility(View.VISIBLE);
                    pay_putong_label_alipay.setVisibility(View.GONE);
                } else if (defaultpaytype.equalsIgnoreCase("Alipay")) {
                    paytype = alipaytype;
                    pay_putong_weixin.setBackgroundResource(R.drawable.bg_type_pay);
                    pay_putong_alipay.setBackgroundResource(R.drawable.bg_type_pay_s);
                    pay_putong_label_weixin.setVisibility(View.GONE);
                    pay_putong_label_alipay.setVisibility(View.VISIBLE);
                } else {
                    paytype = weixinpaytype;
                    pay_putong_weixin.setBackgroundResource(R.drawable.bg_type_pay_s);
                    pay_putong_alipay.setBackgroundResource(R.drawable.bg_type_pay);
                    pay_putong_label_weixin.setVisibility(View.VISIBLE);
                    pay_putong_label_alipay.setVisibility(View.GONE);
                }
            } else {
                paytype = weixinpaytype;
                pay_putong_weixin.setBackgroundResource(R.drawable.bg_type_pay_s);
                pay_putong_alipay.setBackgroundResource(R.drawable.bg_type_pay);
                pay_putong_label_weixin.setVisibility(View.VISIBLE);
                pay_putong_label_alipay.setVisibility(View.GONE);
            }

            // The nickname comes from the application's stored user info, not from giftInfo.
            pay_putong_nickname.setText("昵称：" + application.GetUserInfo(this).getNickname());
            // The balance line is filled only when the server sends a gold value, followed by its
            // gold name.
            if (StringUtility.isNotNull(giftInfo.getGold())) {
                pay_putong_pay_gold.setText("余额：" + giftInfo.getGold() + giftInfo.getGoldname());
            }

            // When account info is turned off, the whole account container is hidden.
            if (!isShowAccountInfo) {
                user_account_container.setVisibility(View.GONE);
            }
            // Hiding the WeChat row moves a WeChat default to Alipay when Alipay is open.
            if (!isOpenWeixinPay) {
                pay_putong_weixin.setVisibility(View.GONE);
                if (paytype == weixinpaytype && isOpenAlipay) {
                    paytype = alipaytype;
                    pay_putong_alipay.setBackgroundResource(R.drawable.bg_type_pay_s);
                    pay_putong_label_weixin.setVisibility(View.GONE);
                    pay_putong_label_alipay.setVisibility(View.VISIBLE);
                }
            }
            // Hiding the alipay row does not change paytype, so with both methods closed paytype
            // stays on its weixin default.
            if (!isOpenAlipay) {
                pay_putong_alipay.setVisibility(View.GONE);
            }

            // The adapter highlights the item whose specialpaytype matches the default pay string.
            // Grid clicks move this highlight.
            final PayListAdapter adapter = new PayListAdapter(this, callback);
            adapter.setList(paylist);
            adapter.setDefaultpay(commonpaydata.getDefaultPay());
            gridview.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            ll_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The top image runs the server's TopRecom operation only when one was sent.
            pay_putong_topimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (commonpaydata.getTopRecom() != null) {
                        helper.HandleOp(commonpaydata.getTopRecom());
                    }
                }
            });
            pay_putong_weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paytype = weixinpaytype;
                    pay_putong_weixin.setBackgroundResource(R.drawable.bg_type_pay_s);
                    pay_putong_alipay.setBackgroundResource(R.drawable.bg_type_pay);
                    pay_putong_label_weixin.setVisibility(View.VISIBLE);
                    pay_putong_label_alipay.setVisibility(View.GONE);
                }
            });
            pay_putong_alipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    paytype = alipaytype;
                    pay_putong_weixin.setBackgroundResource(R.drawable.bg_type_pay);
                    pay_putong_alipay.setBackgroundResource(R.drawable.bg_type_pay_s);
                    pay_putong_label_weixin.setVisibility(View.GONE);
                    pay_putong_label_alipay.setVisibility(View.VISIBLE);
                }
            });
            // A grid click sets the plan code and amount from the tapped item and moves the
            // highlight to it.
            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    PayListInfoModel item = (PayListInfoModel) adapter.getItem(position);
                    specialpaytype = Integer.parseInt(item.getSpecialpaytype());
                    paymoney = Integer.parseInt(item.getPayMoney());
                    adapter.setDefaultpay(item.getSpecialpaytype());
                    adapter.notifyDataSetChanged();
                }
            });

            // Picks the initial amount from the item matching defaultPay; if several match the
            // last one wins. If none match, both fields keep their earlier values, 0 on a fresh
            // instance.
            for (PayListInfoModel item : paylist) {
                if (item.getSpecialpaytype().equalsIgnoreCase(commonpaydata.getDefaultPay())) {
                    specialpaytype = Integer.parseInt(item.getSpecialpaytype());
                    paymoney = Integer.parseInt(item.getPayMoney());
                }
            }
            // Sends only the current paytype; amount and plan must already be set by the default
            // loop or a grid click.
            pay_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.obj = paytype;
                    msg.what = 10000010;
                    callback.sendMessage(msg);
                }
            });
        }
    }

    /**
     * The first focus gain builds the screen. Later focus changes, such as returning from a
     * dialog, do not rebuild it because isload is then false.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && isload) {
            isload = false;
            InitUI();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * paytool is null when onCreate finished early in audit mode. Failures while releasing it are
     * only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (paytool != null) {
                paytool.UnInitUtility(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * After a finished video the report runs once and the flag is cleared, so later resumes do not
     * report again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isvidoeend) {
            ReportAction();
            isvidoeend = false;
        }
    }

    /**
     * Sends a signed "reportaction" request carrying actiontype. On code "0" it stores the
     * returned adfreetime in LocalData and broadcasts the updateui action. For any parsed response
     * it opens ReportResultActivity with the code and message.
     */
    private void ReportAction() {
        final String para = "actiontype=" + actiontype;
        final String requesturl = AppUtility.getcommonRequestUrl(this, "user", true, SignUtility.GetRequestParams(this, true, "reportaction", para));
        AsyncTask<Object, Object, String> task = new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                String rst = NetUtility.request_get(requesturl);
                return rst;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A null result, such as a failed request, is dropped without opening the result
                // screen.
                if (result != null) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                        String code = jsonObject.getString("code");
                        String message = jsonObject.getString("message");
                        if (code.equalsIgnoreCase("0")) {
                            String data = jsonObject.getString("data");
                            com.alibaba.fastjson.JSONObject objadfreetime = com.alibaba.fastjson.JSONObject.parseObject(data);
                            String adfreetime = objadfreetime.getString("adfreetime");
                            LocalData.getInstance(PayActivity.this).setFreeAdTime(adfreetime);
                            sendBroadcast(new Intent("android.intent.action.readview.updateui"));
                        }

                        Intent intent = new Intent(PayActivity.this, ReportResultActivity.class);
                        // A non-numeric code throws into the catch below, and no result screen is
                        // opened.
                        intent.putExtra("code", Integer.parseInt(code));
                        intent.putExtra("message", message);
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        };
        task.execute();
    }

    /**
     * Agreement state shared by the ad-free and story builders; only one layout is built per
     * instance, so they never compete for it.
     */
    Boolean ischeckagreement = false;
    /**
     * Currently selected plan in the ad-free and story layouts; the topay listener reads it to
     * decide whether the agreement check applies.
     */
    PayListInfoModel item = null;
}
