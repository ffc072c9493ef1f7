/*
 * Shows a full-screen purchase sheet for one book: cover, name, description, a price computed from
 * the BookPriceInfo strings, a struck-through original price, and a row of tags. Tapping either
 * payment row records paytype and swaps the two selection icons. Subscribe then sends paytype,
 * paymoney, specialpaytype and bookid to the callback Handler as a query string under what
 * 10000010. The popup is neither focusable nor outside-touchable, so within this class only the
 * close control hides it, through the static HidePopup acting on the newest instance.
 */
package com.valtavel.core.booklib.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.TagsBookOrderAdapter;
import com.valtavel.core.booklib.bean.book.BookPriceInfo;
import com.valtavel.core.booklib.utility.CalcUtils;
import com.valtavel.core.booklib.utility.DateUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.PayUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.widget.listview.HorizontialListView;

import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class BookOrderPopUp extends BasePopUp {
    public static BookOrderPopUp instance = null;
    private LinearLayout popup_close; //关闭
    private ImageView popup_bookimg; //书籍图片
    private TextView popup_text; //名称
    private TextView popup_intro; //描述
    private TextView popup_paymoney; //价格
    private TextView popup_originalprice; //原价
    private TextView popup_subscribe; //订阅
    private TextView popup_tostory; //去列表页购买
    private RelativeLayout popup_weixinpay; //支付
    private RelativeLayout popup_alipay; //支付
    private ImageView popup_select_weixinpay; //选中
    private ImageView popup_select_alipay; //选中
    private HorizontialListView listview;
    private RelativeLayout popup_storelayout; //商铺订阅布局

    private Handler callback = null;
    private CommandHelper helper = null;
    /**
     * Read only in InitPopupData.
     */
    private BookPriceInfo info = null;

    private TagsBookOrderAdapter adapter = null;
    /**
     * The popup_weixinpay row sets 3002 and popup_alipay sets 3001; until either is tapped, the
     * value stays 3002.
     */
    private int paytype = 3002;//默认微信
    /**
     * A whole-number amount from integer division in InitPopupData, separate from the decimal
     * price shown.
     */
    private int paymoney = 0; //支付金额
    private int specialpaytype = 0; //特殊支付方式
    //订阅支付工具类
    private PayUtility paytool = null;
    private String bookid = "0";
    /**
     * Nothing in this class assigns it, so the subscribe string ends with an empty pluspara=.
     */
    private String pluspara = "";

    public BookOrderPopUp(Context ctx, Handler callback, String bookid, BookPriceInfo info) {
        super(ctx);
        super.Init();
        this.ctx = ctx;
        this.callback = callback;
        this.bookid = bookid;
        this.info = info;
        inflater = LayoutInflater.from(ctx);
        helper = new CommandHelper(ctx, callback);
        popupview = inflater.inflate(R.layout.popup_bookorder, null);
        this.setContentView(popupview);
        instance = this;
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setClippingEnabled(false);
        // Not outside-touchable and not focusable, so outside taps and the back key leave the
        // sheet open.
        this.setOutsideTouchable(false);
        this.setTouchable(true);
        this.setFocusable(false);
        InitUI();
        InitData();
        InitListener();
    }

    @Override
    public void InitPopupUI() {
        popup_close = popupview.findViewById(R.id.popup_close);
        popup_tostory = popupview.findViewById(R.id.popup_tostory);
        popup_text = popupview.findViewById(R.id.popup_text);
        popup_intro = popupview.findViewById(R.id.popup_intro);

        listview = popupview.findViewById(R.id.listview);

        popup_paymoney = popupview.findViewById(R.id.popup_paymoney);
        popup_originalprice = popupview.findViewById(R.id.popup_originalprice);
        popup_subscribe = popupview.findViewById(R.id.popup_subscribe);
        popup_storelayout = popupview.findViewById(R.id.popup_storelayout);

        popup_bookimg = popupview.findViewById(R.id.popup_bookimg);
        popup_select_weixinpay = popupview.findViewById(R.id.popup_select_weixinpay);
        popup_select_alipay = popupview.findViewById(R.id.popup_select_alipay);

        listview = popupview.findViewById(R.id.listview);
        popup_weixinpay = popupview.findViewById(R.id.popup_weixinpay);
        popup_alipay = popupview.findViewById(R.id.popup_alipay);

        // PayUtility gets the same context and Handler as the popup.
        paytool = new PayUtility();
        paytool.InitUtility(ctx, callback);
    }

    @Override
    public void InitPopupData() {
        // With no info, the views keep their layout content, and paymoney and specialpaytype stay
        // 0.
        if (info == null) {
            return;
        }
        GlideUtils.load(info.getBookImg(), popup_bookimg);
        popup_text.setText(info.getBookName());
        // Removes every pair of consecutive ideographic spaces (U+3000) from the description.
        popup_intro.setText(info.getBookDesc().replaceAll("\u3000\u3000", ""));

        // Both strings must parse as numbers, or NumberFormatException leaves InitPopupData before
        // the remaining views are filled.
        Double bookprice = Double.parseDouble(info.getBookPrice());
        Double goldrate = Double.parseDouble(info.getGoldrate());
        // Scale 2 and HALF_UP are passed for the shown price. String.valueOf on a Double drops
        // trailing zeros, so 20.00 appears as 20.0.
        Double showmoney = CalcUtils.divide(bookprice, goldrate, 2, RoundingMode.HALF_UP);
        popup_paymoney.setText(String.valueOf(showmoney));
        popup_originalprice.setText("原价：￥" + CalcUtils.divide(Double.parseDouble(info.getOriginPrice()), Double.parseDouble(info.getGoldrate()), 2, RoundingMode.HALF_UP));
        // ORing in the flag strikes the text through while keeping the paint's other flags.
        popup_originalprice.getPaint().setFlags(popup_originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Integer division truncates: price 1999 with goldrate 100 gives 19, while the shown price
        // uses decimal division. Both strings must be integers and goldrate non-zero, or the
        // exception escapes uncaught.
        paymoney = Integer.parseInt(info.getBookPrice()) / Integer.parseInt(info.getGoldrate());
        specialpaytype = Integer.parseInt(info.getBookBuySpecialPayType());
        try {
            SimpleDateFormat d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Parsing uses the device's default time zone. The current time is formatted by
            // DateUtility.getDateString and parsed again, so that string must match the same
            // pattern.
            Date testDate = d1.parse(info.getChangDuTime());
            // The store layout shows only when ChangDuTime is strictly earlier than now; an equal
            // time hides it, and any parse failure keeps the layout's visibility.
            if (testDate.before(d1.parse(DateUtility.getDateString(new Date())))) {
                popup_storelayout.setVisibility(View.VISIBLE);
            } else {
                popup_storelayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the tag string fails isNotNull, the list keeps its layout visibility.
        if (StringUtility.isNotNull(info.getBookTag())) {
            // Split on commas, so "a,b" gives two tags; Arrays.asList wraps the array in a
            // fixed-size list.
            List<String> taglist = Arrays.asList(info.getBookTag().split(","));
            if (taglist != null && taglist.size() > 0) {
                // The adapter is created once and then reused, so a later call only swaps its tag
                // list and refreshes.
                if (adapter == null) {
                    adapter = new TagsBookOrderAdapter(ctx, helper);
                    adapter.setTaglist(taglist);
                    listview.setAdapter(adapter);
                } else {
                    adapter.setTaglist(taglist);
                    adapter.notifyDataSetChanged();
                }
                listview.setVisibility(View.VISIBLE);
            } else {
                listview.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void InitPopupListener() {
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭弹出
                HideCurrentPopup();
            }
        });

        popup_tostory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes helper.ShowUserPay a query string with payscene story and this bookid;
                // this popup is not hidden.
                helper.ShowUserPay("payscene=story&bookid=" + bookid);
            }
        });

        popup_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected row gets bg_freead_pay_s and the other gets bg_freead_pay_n, so the
                // icons follow the current paytype.
                popup_select_alipay.setImageResource(R.drawable.bg_freead_pay_s);
                popup_select_weixinpay.setImageResource(R.drawable.bg_freead_pay_n);
                paytype = 3001;
            }
        });

        popup_weixinpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_select_alipay.setImageResource(R.drawable.bg_freead_pay_n);
                popup_select_weixinpay.setImageResource(R.drawable.bg_freead_pay_s);
                paytype = 3002;
            }
        });

        popup_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are joined without encoding. With paytype 3002, paymoney 19,
                // specialpaytype 0 and bookid "123", the string is
                // paytype=3002&paymoney=19&specialpaytype=0&bookid=123&pluspara=.
                String paramstr = "paytype=" + paytype + "&paymoney=" + paymoney + "&specialpaytype=" + specialpaytype + "&bookid=" + bookid + "&pluspara=" + pluspara;
                Message msg = new Message();
                msg.obj = paramstr;
                msg.what = 10000010;
                // Only the message is sent; the popup is not hidden here.
                callback.sendMessage(msg);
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
    public void HideCurrentPopup() {
        // Acts on the static instance, the newest BookOrderPopUp, which is not necessarily this
        // one.
        HidePopup();
    }

    /**
     * Clears instance only when it was showing. This class does not override dismiss, so a
     * dismissal made elsewhere leaves instance pointing at the closed popup.
     */
    public static void HidePopup() {
        try {
            if (instance != null) {
                if (instance.isShowing()) {
                    instance.dismiss();
                    instance = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
