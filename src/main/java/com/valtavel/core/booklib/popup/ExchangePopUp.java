/*
 * Lets the user spend gold coins on one product from a StoreClassDataBean. The title depends on
 * classid 2, 3 or 4. HandlePageData shows the balance and preselects the item at selectedindex. It
 * sets the submit button's text by comparing the balance with that item's price, and item clicks
 * repeat the comparison for the newly chosen item. The button text also decides what a tap does:
 * "立即兑换" sends a signed exchange request through storeexchange, and any other text leads the user
 * toward earning coins. After a successful exchange, storeexchange shows an ExchangeResultPopUp,
 * stores the new ad-free time, sets refresh flags, sends a broadcast and rechecks the balance.
 */
package com.valtavel.core.booklib.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.adapter.ExchangeListAdapter;
import com.valtavel.core.booklib.bean.StoreClassDataBean;
import com.valtavel.core.booklib.bean.store.ExchangeListBean;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.DisplayUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.db.LocalData;
import com.valtavel.core.booklib.widget.listview.HorizontialListView;

import java.util.List;

import org.json.JSONObject;

public class ExchangePopUp extends BasePopUp {

    private CommandHelper helper = null;
    private RelativeLayout popup_parent;
    private TextView popup_title;
    private TextView popup_goldnum;
    private HorizontialListView popup_listview;
    private TextView popup_submit;

    private StoreClassDataBean info = null;

    /**
     * The default of 2 is always replaced by the constructor argument.
     */
    private int classid = 2;
    private List<ExchangeListBean> list = null;
    private Handler callback = null;

    private ExchangeListAdapter adapter = null;

    public static ExchangePopUp instance = null;
    /**
     * Id of the selected product, sent as "productid=<id>" by storeexchange.
     */
    private String productid = "";
    /**
     * Must be a valid index into the info list; an index outside it throws
     * IndexOutOfBoundsException from HandlePageData during construction.
     */
    private int selectedindex = 0;

    private CustumApplication application = null;
    /**
     * The selected product; storeexchange compares the new balance against its price after an
     * exchange.
     */
    private ExchangeListBean bean = null;
    /**
     * Balance kept as a string and parsed with Integer.parseInt at each price comparison; it is
     * updated after a successful exchange.
     */
    private String balance = null;

    public ExchangePopUp(Context context, Handler callback, int classid, StoreClassDataBean info, int selectedindex)
    {
        super(context);
        super.Init();
        this.ctx = context;
        this.callback = callback;
        this.classid = classid;
        this.info = info;
        this.selectedindex = selectedindex;

        // Requires the application object to be a CustumApplication, or the cast throws.
        this.application =(CustumApplication) this.ctx.getApplicationContext();


        inflater = LayoutInflater.from(ctx);

        this.helper = new CommandHelper(this.ctx, this.callback);

        popupview = inflater.inflate(R.layout.popup_exchange, null); // 自定义的布局文件
        setContentView(popupview);
        instance = this;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高
        setBackgroundDrawable(new ColorDrawable(0)); // 透明背景
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setClippingEnabled(false);// 允许弹窗超出屏幕边界
        setOutsideTouchable(true);
        setTouchable(true); // 设置PopupWindow可触摸
        setFocusable(true); // 设置PopupWindow可获得焦点

        InitUI();
        InitData();
        InitListener();
    }

    public void InitPopupUI()
    {
        popup_parent = popupview.findViewById(R.id.popup_parent);
        popup_title = popupview.findViewById(R.id.popup_title);
        popup_goldnum = popupview.findViewById(R.id.popup_goldnum);
        popup_listview = popupview.findViewById(R.id.popup_listview);
        popup_submit = popupview.findViewById(R.id.popup_submit);

        // The cast assumes the list view's parent is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)popup_listview.getLayoutParams();
        int screenheight = DisplayUtility.getScreenHeight(ctx);
        // Scales the list height to 200/1280 of the screen height using integer division; a 2340
        // px screen gives 468000/1280 = 365 px.
        params.height = 200 * screenheight / 1280;
        popup_listview.setLayoutParams(params);
    }

    public void InitPopupData()
    {
        // Any other classid keeps the title text from the layout.
        if (classid == 2)
        {
            popup_title.setText("金币兑换免广会员");
        }
        else if(classid== 3)
        {
            popup_title.setText("金币兑换故事会员");
        }
        else if(classid == 4)
        {
            popup_title.setText("金币兑换下载包");
        }

        HandlePageData();
    }

    private void HandlePageData()
    {
        if (info == null)
            return;

        balance = info.getDaibi();
        popup_goldnum.setText("当前金币余额：" + info.getDaibi());
        list = info.getList();
        // With a null or empty list, no adapter is set and the button keeps its layout text.
        if (list != null && list.size() != 0) {
            list.get(selectedindex).setIsselect(true);
            bean = list.get(selectedindex);
            productid = bean.getId();

            // Both strings must parse as integers or NumberFormatException escapes the
            // constructor; for example, a balance of 500 against a price of 800 takes the
            // not-enough branch.
            if(Integer.parseInt(info.getDaibi()) < Integer.parseInt(bean.getMoney()))
            {
                // In audit mode or ad-test mode, the "去赚金币" (go earn coins) suffix is dropped, and
                // the submit handler then does nothing.
                if (AppUtility.isAuditModel(ctx) || application.GetIsADTestMode(ctx)) {
                    popup_submit.setText("余额不足");
                }
                else {
                    popup_submit.setText("余额不足，去赚金币");
                }
            }
            else
            {
                popup_submit.setText("立即兑换");
            }

            adapter = new ExchangeListAdapter(ctx, callback, helper);
            adapter.setList(list);
            popup_listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
    }

    public void InitPopupListener()
    {
        popup_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });

        popup_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exchange runs only when the text is exactly "立即兑换" (ignoring case), so any
                // change to that label must also change this check.
                if (popup_submit.getText().toString().equalsIgnoreCase("立即兑换")) {
                    storeexchange();
                }
                else
                {
                    //去赚金币

                    Class<?> cls = application.GetHomeActivity(ctx);
                    // Assumes ctx is an Activity; on the home activity the popup just hides,
                    // elsewhere FuLi is opened unless audit or ad-test mode applies.
                    Class<?> thiscls = ((Activity) ctx).getClass();
                    if(thiscls == cls){
                        HideCurrentPopup();
                    } else {
                        if (AppUtility.isAuditModel(ctx) || application.GetIsADTestMode(ctx)) {

                        }
                        else
                        {
                            helper.ToFuLiActivity();
                        }
                    }
                }
            }
        });

        popup_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExchangeListBean bean = (ExchangeListBean) adapter.getItem(position);

                // Marks only items whose id matches the clicked one, ignoring case, as selected,
                // and clears every other flag.
                for(ExchangeListBean temp : list)
                {
                    if (temp.getId().equalsIgnoreCase(bean.getId()))
                    {
                        temp.setIsselect(true);
                    }
                    else
                    {
                        temp.setIsselect(false);
                    }
                }

                productid = bean.getId();
                ExchangePopUp.this.bean = bean;

                // Uses the balance field, so after a successful exchange the check reflects the
                // reduced balance.
                if(Integer.parseInt(balance) < Integer.parseInt(bean.getMoney()))
                {
                    if (AppUtility.isAuditModel(ctx) || application.GetIsADTestMode(ctx)) {
                        popup_submit.setText("余额不足");
                    }
                    else {
                        popup_submit.setText("余额不足，去赚金币");
                    }
                }
                else
                {
                    popup_submit.setText("立即兑换");
                }

                // Redraws the list so the new selection flags show.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public BasePopUp GetInstance() {
        return instance;
    }

    @Override
    public void ClearInstance() {
        instance = null;
    }

    @Override
    public void HideCurrentPopup()
    {
        // Goes through the static path only when this popup is the registered instance; a popup
        // that a newer ExchangePopUp has replaced dismisses itself directly and leaves the field
        // untouched.
        if (instance == this) {
            HidePopup();
        } else if (isShowing()) {
            dismiss();
        }
    }

    public static void HidePopup()
    {
        try {
            if (instance != null
                    && instance.isShowing()) {
                instance.dismiss();
                instance = null;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void storeexchange()
    {
        // The product id is signed under the "storeexchange" action; the URL is the base URL, then
        // "store/", then the signed parameters.
        String plaintext = "productid=" + productid;
        String params = SignUtility.GetRequestParams(ctx, true, "storeexchange", plaintext);
        String baesurl = application.GetBaseUrl(ctx);
        final String requesturl = baesurl + "store/" + params;

        new AsyncTask<Object, Object, String>()
        {
            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);

                try
                {
                    // A null response makes this constructor throw, and the catch below swallows
                    // it, so nothing is shown.
                    JSONObject json = new JSONObject(response);
                    String code = json.getString("code");

                    if (code.equalsIgnoreCase("0"))
                    {
                        String data = json.getString("data");
                        JSONObject obj = new JSONObject(data);

                        // getString throws if a key is absent; a missing "changdutime" therefore
                        // aborts the success path even though its value is not used.
                        String daibi = obj.getString("daibi");
                        String adfreetime = obj.getString("adfreetime");
                        obj.getString("changdutime");

                        // On success, the result popup gets an empty message; on failure, it shows
                        // the server's message instead.
                        ExchangeResultPopUp popup = new ExchangeResultPopUp(ctx, callback, "");
                        popup.ShowPopupFromCenter(ctx);
                        LocalData.getInstance(ctx).setFreeAdTime(adfreetime);
                        application.setFulineedrefresh(true);
                        application.setUsercenterneedrefresh(true);
                        // Broadcasts "android.intent.action.readview.updateui" so that receivers
                        // of that action can refresh after the ad-free time changes.
                        ctx.sendBroadcast(new Intent("android.intent.action.readview.updateui"));

                        popup_goldnum.setText("当前金币余额：" + daibi);
                        balance = daibi;
                        // Rechecks the new balance against the still-selected item: 1000 coins
                        // minus a 600 price leaves 400, which is below 600, so the button switches
                        // to the not-enough text.
                        if(Integer.parseInt(daibi) < Integer.parseInt(bean.getMoney()))
                        {
                            if (AppUtility.isAuditModel(ctx) || application.GetIsADTestMode(ctx)) {
                                popup_submit.setText("余额不足");
                            }
                            else {
                                popup_submit.setText("余额不足，去赚金币");
                            }
                        }
                        else
                        {
                            popup_submit.setText("立即兑换");
                        }
                    }
                    else
                    {
                        String message = json.getString("message");

                        ExchangeResultPopUp popup = new ExchangeResultPopUp(ctx, callback, message);
                        popup.ShowPopupFromCenter(ctx);
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(Object[] objects) {
                // Runs the GET on a worker thread; the body is handled in onPostExecute on the
                // main thread.
                return NetUtility.request_get(requesturl);
            }
        }.execute();
    }
}
