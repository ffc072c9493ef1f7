/*
 * Lets the user pick one of two payment options and hands the choice to the caller's Handler.
 * Tapping a row stores its code in paytype and swaps the tick images so only that row shows the
 * selected one. Submit sends message 10000010 carrying the code and dismisses; the close icon
 * dismisses without sending. The window fills the screen, and onCreate finds the views before
 * wiring their clicks.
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

public class PayTypeBookGiftDialog extends Dialog {

    private Activity mActivity;
    private ImageView dialog_close;
    private RelativeLayout dialog_weixin;
    private RelativeLayout dialog_alipay;
    private TextView dialog_wechat_select;
    private TextView dialog_alipay_select;
    private TextView dialog_submit;
    /**
     * Must be non-null by the time submit is tapped, since sendMessage is called on it unchecked.
     */
    private Handler handler=null;
    // 3002: WeChat pay, 3001: Alipay
    private int paytype= 3002;

    public PayTypeBookGiftDialog(Activity context,Handler handler) {
        super(context, R.style.ReadSettingDialog);
        this.mActivity = context;
        this.handler = handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_paytype_bookgift);
        ButterKnife.bind(this);
        setUpWindow();
        initView();
        initData();
        initClick();
    }
    private void setUpWindow(){

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }
    private void initView(){
        dialog_close=(ImageView)this.findViewById(R.id.dialog_close);
        dialog_weixin=(RelativeLayout)this.findViewById(R.id.dialog_weixin);
        dialog_alipay=(RelativeLayout)this.findViewById(R.id.dialog_alipay);
        dialog_wechat_select=(TextView)this.findViewById(R.id.dialog_wechat_select);
        dialog_alipay_select=(TextView)this.findViewById(R.id.dialog_alipay_select);
        dialog_submit=(TextView)this.findViewById(R.id.dialog_submit);
    }
    private void initData(){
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
                // Each row sets the code and swaps both tick images together, keeping the visible
                // tick in step with paytype.
                paytype= 3002;
                dialog_wechat_select.setBackgroundResource(R.mipmap.pic_tick_dis_s);
                dialog_alipay_select.setBackgroundResource(R.mipmap.pic_tick_n);
            }
        });
        dialog_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paytype= 3001;
                dialog_wechat_select.setBackgroundResource(R.mipmap.pic_tick_n);
                dialog_alipay_select.setBackgroundResource(R.mipmap.pic_tick_dis_s);
            }
        });
        dialog_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message ms=new Message();
                // The int is boxed into an Integer, so the receiver must read msg.obj as Integer,
                // e.g. 3001 after the Alipay row was tapped.
                ms.obj=paytype;
                ms.what=10000010;
                handler.sendMessage(ms);
                // dismiss() runs after sendMessage, so the choice is already queued when the
                // dialog closes.
                dismiss();
            }
        });
    }
}
