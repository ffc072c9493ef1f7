/*
 * Lets the user choose between two payment options whose codes come from a UserPayGiftInfo, then
 * posts the chosen code to the caller's Handler. The window spans the screen's width but is only
 * as tall as its content, at the bottom edge. onCreate looks up the views, seeds paytype with
 * giftInfo's weixin code, and wires the clicks. Each row tap reads its code from giftInfo again
 * and swaps the tick images, and submit sends message 10000010 with the code before dismissing.
 */
package com.valtavel.core.booklib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.UserPayGiftInfo;

public class PayTypeDialog extends Dialog {

    private Activity mActivity;
    private ImageView dialog_close;
    private RelativeLayout dialog_weixin;
    private RelativeLayout dialog_alipay;
    private TextView dialog_wechat_select;
    private TextView dialog_alipay_select;
    private TextView dialog_submit;
    /**
     * Always holds a code taken from giftInfo, so its possible values are whatever giftInfo's two
     * getters return.
     */
    private int paytype;
    private Handler handler=null;
    /**
     * Dereferenced in initData and in each row tap, so it must be non-null before the dialog is
     * shown.
     */
    private UserPayGiftInfo giftInfo=null;
    public PayTypeDialog(Activity context,Handler handler, UserPayGiftInfo giftInfo) {
        super(context, R.style.ReadSettingDialog);
        this.mActivity = context;
        this.handler = handler;
        this.giftInfo = giftInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_type);
        ButterKnife.bind(this);
        setUpWindow();
        initView();
        initData();
        initWidget();
        initClick();
    }
    private void setUpWindow(){
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // WRAP_CONTENT keeps the window only as tall as the layout, and Gravity.BOTTOM anchors it
        // to the bottom edge.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }
    private void initView(){
        dialog_weixin=(RelativeLayout)this.findViewById(R.id.dialog_weixin);
        dialog_alipay=(RelativeLayout)this.findViewById(R.id.dialog_alipay);
        dialog_wechat_select=(TextView)this.findViewById(R.id.dialog_wechat_select);
        dialog_alipay_select=(TextView)this.findViewById(R.id.dialog_alipay_select);
        dialog_submit=(TextView)this.findViewById(R.id.dialog_submit);
    }
    private void initData(){
        // With no row tapped, submit sends the weixin code.
        paytype= giftInfo.getWeixinPayType();
    }
    private void initWidget(){
        // dialog_close is looked up only here, so initWidget has to run before initClick, or the
        // close listener is set on a null field.
        dialog_close=(ImageView)this.findViewById(R.id.dialog_close);
        dialog_weixin=(RelativeLayout)this.findViewById(R.id.dialog_weixin);
        dialog_alipay=(RelativeLayout)this.findViewById(R.id.dialog_alipay);
        dialog_submit=(TextView)this.findViewById(R.id.dialog_submit);
    }
    private void initClick(){
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is re-read from giftInfo on every tap, so what is sent is the getter's
                // value at the moment of the last tap.
                paytype=giftInfo.getWeixinPayType();
                dialog_wechat_select.setBackgroundResource(R.mipmap.pic_tick_dis_s);
                dialog_alipay_select.setBackgroundResource(R.mipmap.pic_tick_n);
            }
        });
        dialog_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paytype=giftInfo.getAliPayType();
                dialog_wechat_select.setBackgroundResource(R.mipmap.pic_tick_n);
                dialog_alipay_select.setBackgroundResource(R.mipmap.pic_tick_dis_s);
            }
        });
        dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message ms=new Message();
                // Boxed into an Integer, so the receiver must read msg.obj as Integer.
                ms.obj=paytype;
                ms.what=10000010;
                handler.sendMessage(ms);
                dismiss();
            }
        });
    }
}
