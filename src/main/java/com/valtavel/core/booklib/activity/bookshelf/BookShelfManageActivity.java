/*
 * Lets the user select books from a shelf list passed in the intent and delete them. The intent
 * supplies a serializable list of TagBooksInfo and, optionally, a bookid that is preselected on
 * entry; entries of type 1 are dropped before anything is shown. Grid taps toggle each item's
 * selected flag and its membership in deletelist, and settext keeps the delete and select-all
 * labels in step with the size of deletelist. Deletion goes through DeletaBookDialog, which
 * reports back through the callback handler. The handler deletes each selected item, removes it
 * from list, and broadcasts the remaining list so the shelf can reload.
 */
package com.valtavel.core.booklib.activity.bookshelf;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseActivity;
import com.valtavel.core.booklib.adapter.BookShelfAdapter;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.dialog.DeletaBookDialog;
import com.valtavel.core.booklib.popup.LoadingPopUp;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.StringUtility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookShelfManageActivity extends BaseActivity {
    /**
     * Books shown in the grid and the source that grid positions index into; it is replaced by the
     * intent's list in dealBeforeInitView.
     */
    private List<TagBooksInfo> list = new ArrayList<>();
    private LinearLayout ll_left,ll_right,ll_delete;
    private GridView mGridView;
    private TextView center_title,tv_right,tv_all,tv_delete;
    private BookShelfAdapter adapter = null;
    /**
     * Items currently marked selected; its size drives the delete label and whether the delete
     * dialog opens, and the same list is handed to DeletaBookDialog.
     */
    private List<TagBooksInfo> deletelist = new ArrayList<>();
    private TagBooksInfo booksInfo = null;
    /**
     * Optional book to preselect when the screen opens; stays null when the intent has no bookid
     * extra.
     */
    private String bookid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookshelfmanage;
    }

    @Override
    public void dealBeforeInitView() {
        if (getIntent().hasExtra("bookid")){
            bookid = getIntent().getStringExtra("bookid");
        }
        // Unchecked cast: the caller must put a List of TagBooksInfo under the "list" key.
        list = (List<TagBooksInfo>) getIntent().getSerializableExtra("list");
    }

    @Override
    public void initView() {
        View toolbar = findViewById(R.id.toolbar);
        ll_left = findViewById(R.id.ll_left);
        center_title = findViewById(R.id.center_title);
        ll_right = findViewById(R.id.ll_right);
        tv_right = findViewById(R.id.tv_right);
        tv_all = findViewById(R.id.manage_all);
        tv_delete = findViewById(R.id.manage_delete);
        ll_delete = findViewById(R.id.manage_delete_ll);
        ImmersionBar.setTitleBar(this,toolbar);
        mGridView = findViewById(R.id.gridview);
    }

    @Override
    public void dealAfterInitView() {
        ll_left.setVisibility(View.VISIBLE);
        center_title.setText(getResources().getString(R.string.all_text));
        ll_right.setVisibility(View.VISIBLE);
        tv_right.setText(getResources().getString(R.string.finish_text));
        // Type-1 entries are removed through the iterator, because removing inside a for-each loop
        // would throw ConcurrentModificationException; this runs before initData, so grid
        // positions match the filtered list.
        Iterator<TagBooksInfo> it = list.iterator();
        while (it.hasNext()){
            TagBooksInfo item = it.next();
            if (item.getType() == 1){
                it.remove();
            }
        }
        initData();
    }

    /**
     * Creates the adapter and attaches it to the grid on the first call; later calls reuse the
     * same adapter and only refresh it.
     */
    private void HandlePageData(){
        if (adapter == null){
            adapter = new BookShelfAdapter(this);
            adapter.setBooklist(list);
            adapter.setIsmanageshow(true);
            mGridView.setAdapter(adapter);
        }else {
            adapter.setBooklist(list);
            adapter.setIsmanageshow(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        // With nothing to show, no adapter is created and the grid stays empty.
        if (list == null || list.size() == 0){
            return;
        }
        // Marks only the first entry whose id matches bookid, ignoring case, adds it to deletelist
        // and updates the labels before the adapter is built, so the grid first draws it already
        // selected.
        if (StringUtility.isNotNull(bookid)){
            Iterator<TagBooksInfo> temp = list.iterator();
            while (temp.hasNext()){
                TagBooksInfo item = temp.next();
                if (item.getBookID().equalsIgnoreCase(bookid)){
                    item.setIsselected(true);
                    deletelist.add(item);
                    settext();
                    break;
                }
            }
        }
        HandlePageData();
    }

    /**
     * Example: with 3 items selected, the delete label reads the delete string plus " (3)" in the
     * blue colour and the select-all button shows the cancel text; with none selected, the label
     * goes back to grey and the button to the select-all text.
     */
    private void settext(){
        if (deletelist != null && deletelist.size() > 0){
            tv_delete.setText(getResources().getString(R.string.delete_text) + " (" + deletelist.size() + ")");
            tv_delete.setTextColor(getResources().getColor(R.color.color_2C95FE));
            tv_all.setText(getResources().getString(R.string.cancel_text));
        }else{
            tv_delete.setText(getResources().getString(R.string.delete_text));
            tv_delete.setTextColor(getResources().getColor(R.color.color_999999));
            tv_all.setText(getResources().getString(R.string.all_selected_text));
        }
    }

    @Override
    public void initListener() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area does not close the screen; it only shows a hint telling the user
                // to tap Finish to return to the bookshelf.
                CustomToAst.ShowToast(BookShelfManageActivity.this,"如果已经完成编辑，请点击完成按钮返回书架");
            }
        });
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into list because the adapter was given that same
                // list.
                TagBooksInfo item = list.get(position);
                if (item.isIsselected()){
                    item.setIsselected(false);
                    deletelist.remove(item);
                }else{
                    item.setIsselected(true);
                    deletelist.add(item);
                }
                adapter.notifyDataSetChanged();
                settext();
            }
        });
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode comes from the button's current label, which settext derives from the
                // size of deletelist; select-all marks every item, and cancel unmarks every item
                // and removes it from deletelist.
                if (tv_all.getText().toString().equalsIgnoreCase(getResources().getString(R.string.all_selected_text))){
                    for (TagBooksInfo item : list){
                        item.setIsselected(true);
                        deletelist.add(item);
                    }
                }else if (tv_all.getText().toString().equalsIgnoreCase(getResources().getString(R.string.cancel_text))){
                    for (TagBooksInfo item : list){
                        item.setIsselected(false);
                        deletelist.remove(item);
                    }
                }
                settext();
                if (list != null && adapter != null){
                    adapter.setBooklist(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when at least one item is selected.
                if (deletelist != null && deletelist.size() > 0){
                    DeletaBookDialog dialog = new DeletaBookDialog(BookShelfManageActivity.this,callback,deletelist);
                    dialog.show();
                }
            }
        });
    }

    private Handler callback = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Acts only on what 10000049: each selected item is deleted through its own Delete and
            // removed from list, then deletelist is emptied, so the labels return to the
            // unselected state.
            if (msg.what == 10000049){
                for (TagBooksInfo item : deletelist){
                    item.Delete(item);
                    list.remove(item);
                }
                deletelist.clear();
                adapter.setBooklist(list);
                adapter.setIsmanageshow(true);
                adapter.notifyDataSetChanged();
                settext();
                BookShelfRefresh();
            }
        }
    };

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.white_color)
                .navigationBarDarkIcon(true)
                .keyboardEnable(false)
                .init();
    }


    /**
     * Sends the remaining list as a Serializable extra under the refresh action, then hides the
     * loading popup.
     */
    private void BookShelfRefresh(){
        Intent intent = new Intent("android.intent.action.bookshelf.refresh");
        intent.putExtra("list",(Serializable)list);
        sendBroadcast(intent);
        LoadingPopUp.HidePopup();
    }

}
