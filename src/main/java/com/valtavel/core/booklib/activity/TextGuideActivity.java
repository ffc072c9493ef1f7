/*
 * Shows a guide dialog with a title, a message and a confirm button, all taken from the intent.
 * The confirm button runs the passed BookShelfTopRecom through CommandHelper and closes.
 * dealBeforeInitView reads the extras, and initData, run once on the first window focus, copies
 * them into the views found by initView.
 */
package com.valtavel.core.booklib.activity;

import android.view.View;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BaseActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;

public class TextGuideActivity extends BaseActivity {
    private Boolean isload = true;

    private String title;
    private String content;

    private TextView popup_title;
    private TextView popup_intro;
    private TextView popup_cancel;
    private TextView popup_confirm;

    private CommandHelper helper=null;
    private BookShelfTopRecom recom=null;

    @Override
    public void dealBeforeInitView() {
        // All three extras are read here, before the layout. initData later calls getRecomText on
        // recom, so the intent must carry a "recom" extra.
        helper=new CommandHelper(this,null);
        title=getIntent().getStringExtra("title");
        content=getIntent().getStringExtra("content");
        recom=(BookShelfTopRecom) getIntent().getSerializableExtra("recom");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_textguide;
    }

    @Override
    public void initView() {
        popup_title=(TextView)findViewById(R.id.popup_title);
        popup_intro=(TextView)findViewById(R.id.popup_intro);
        popup_cancel=(TextView)findViewById(R.id.popup_cancel);
        popup_confirm=(TextView)findViewById(R.id.popup_confirm);
    }

    @Override
    public void dealAfterInitView() {

    }

    @Override
    protected void initData() {
        popup_title.setText(title);
        popup_intro.setText(content);
        // The confirm button's label comes from the recommendation rather than from a fixed
        // string.
        popup_confirm.setText(recom.getRecomText());
    }

    @Override
    public void initListener() {
          popup_cancel.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  finish();
              }
          });

        popup_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recommendation is handled before finish(), so whatever it starts runs while
                // this dialog is closing. Cancel only closes the dialog.
                helper.HandleOp(recom);
                finish();
            }
        });
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The views are filled on the first window focus only. isload keeps later focus changes
        // from refilling them.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }
        super.onWindowFocusChanged(hasFocus);
    }

}
