/*
 * Shows a confirmation dialog before deleting books. Its title is built from the first book's
 * title and the number of books in the list, with the number drawn in a highlight colour. onCreate
 * sets the layout, sizes the window, looks up the views, fills the title and wires the clicks, in
 * that order because each later step uses fields set by an earlier one. Only the confirm button
 * reports back, by sending empty message 10000049 to the caller's Handler. The confirm, cancel and
 * background taps all close the dialog through cancel().
 */
package com.valtavel.core.booklib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtavel.core.R;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.List;

public class DeletaBookDialog extends Dialog {

    private Activity mActivity;
    private RelativeLayout popup_parent;
    private TextView popup_title_text,popup_confirm_text,popup_cancel_text;
    /**
     * Receives message 10000049 on confirm; it is used unchecked, so a null handler makes the
     * confirm tap throw.
     */
    private Handler callback = null;
    /**
     * Held by reference; only its size and its first element's title are read, once, in initData.
     */
    private List<TagBooksInfo> list;

    public DeletaBookDialog(Activity context,
                            Handler handler, List<TagBooksInfo> list) {
        super(context, R.style.ReadSettingDialog);
        mActivity = context;
        callback = handler;
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_book_delete);
        ButterKnife.bind(this);
        setUpWindow();
        initView();
        initData();
        initClick();

        // Swallow the back key so the dialog can only be closed through its buttons
        setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of back is consumed; its ACTION_UP and every other key fall
                // through to the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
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
        // These lookups rely on setContentView having run first; a view missing from the layout
        // leaves a null field that initClick then dereferences.
        popup_parent=(RelativeLayout)this.findViewById(R.id.popup_parent);
        popup_title_text=(TextView)this.findViewById(R.id.popup_title_text);
        popup_confirm_text=(TextView)this.findViewById(R.id.popup_confirm_text);
        popup_cancel_text=(TextView)this.findViewById(R.id.popup_cancel_text);
    }
    private void initData(){
        // A null or empty list leaves the title as the layout defines it.
        if (null!=list&&list.size()>0){
            // Only the first book's title appears, even when several books are passed.
            String title=list.get(0).getBookTitle();
            if (list.size()==1){
                // The text is delete_text + title + count + text_booknum, and the two offsets
                // bracket the count's digits: with a 3-character delete_text, a 5-character title
                // and one book, they are 8 and 9.
                SpannableStringBuilder richText = StringUtility.changestrpartcolor(
                        mActivity.getResources().getString(R.string.delete_text)+title+list.size()+mActivity.getResources().getString(R.string.text_booknum),
                        mActivity.getResources().getString(R.string.delete_text).length()+title.length(),
                        mActivity.getResources().getString(R.string.delete_text).length()+title.length()+(""+list.size()).length(),
                        mActivity.getResources().getColor(R.color.color_2C95FE));
                popup_title_text.setText(richText);
            }else{
                // Here text_wait sits between title and count, so its length is added to both
                // offsets: 2-character delete_text, 4-character title, 1-character text_wait and
                // 12 books give 7 and 9.
                SpannableStringBuilder richText = StringUtility.changestrpartcolor(
                        mActivity.getResources().getString(R.string.delete_text)+title+mActivity.getResources().getString(R.string.text_wait)+list.size()+
                        mActivity.getResources().getString(R.string.text_booknum),
                        mActivity.getResources().getString(R.string.delete_text).length()+mActivity.getResources().getString(R.string.text_wait).length()+title.length(),
                        mActivity.getResources().getString(R.string.delete_text).length()+mActivity.getResources().getString(R.string.text_wait).length()+title.length()+(""+list.size()).length(),
                        mActivity.getResources().getColor(R.color.color_2C95FE));
                popup_title_text.setText(richText);

            }
        }
    }
    private void initClick(){
        /** 背景 */
        popup_parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A background tap closes the dialog without notifying the handler.
                DeletaBookDialog.this.cancel();
            }
        });
        popup_confirm_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message carries no data, so the receiver cannot learn which books were meant
                // from it.
                callback.sendEmptyMessage(10000049);
                DeletaBookDialog.this.cancel();
            }
        });
        popup_cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeletaBookDialog.this.cancel();
            }
        });

    }


}
