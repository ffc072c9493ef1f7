/*
 * Shows a small bookshelf grid in a full-screen popup, filled from locally stored books or, when
 * none are stored, from a network request. getbooklist picks the source, and both paths end in
 * HandlePageData, which drops type-1 entries and binds what remains to a BookShelfAdapter. The
 * network path then persists that filtered list through savebookinfo. The booklist field is
 * replaced by whichever source loads it, and the adapter is created once and then reused. Tapping
 * a cell either hands a recommendation to CommandHelper or opens the book in the reader.
 */
package com.valtavel.core.booklib.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.BookShelfAdapter;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.widget.noscroll.NoScrollGridView;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 迷你书架
 */
public class MiNiBookShelfPopUp extends BasePopUp {

    public static MiNiBookShelfPopUp instance = null;
    /**
     * Replaced wholesale by the local query or the parsed network response, and mutated in place
     * by HandlePageData.
     */
    private List<TagBooksInfo> booklist;
    private CommandHelper helper = null;
    private BookShelfAdapter adapter = null;
    private NoScrollGridView gridview;
    private ImageView popup_close;
    private Handler callback = null;

    public MiNiBookShelfPopUp(Context context, Handler pCallback) {
        super(context);
        super.Init();
        this.ctx = context;
        this.callback = pCallback;
        inflater = LayoutInflater.from(ctx);
        helper = new CommandHelper(ctx, callback);
        popupview = inflater.inflate(R.layout.popup_minibookshelf,
                null);// 这个只是布局文件的layout
        this.setContentView(popupview);

        instance = this;

        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setClippingEnabled(false);
        // Outside touches do not dismiss this popup and it takes no focus. It closes through
        // popup_close or the static HidePopup rather than by tapping elsewhere.
        this.setOutsideTouchable(false);
        this.setTouchable(true);
        this.setFocusable(false);
        this.InitUI();
        this.InitData();
        this.InitListener();
    }

    public void InitPopupUI() {
        popup_close = popupview.findViewById(R.id.popup_close);
        gridview = popupview.findViewById(R.id.gridview);
    }

    public void InitPopupData() {
        getbooklist();
    }

    public void InitPopupListener() {
        popup_close.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });
        gridview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Returns early on a second tap in quick succession, so the reader or the
                // recommendation is not opened twice.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }
                TagBooksInfo tagorderinfo = (TagBooksInfo) adapter.getItem(position);
                tagorderinfo.setLastReadDate(new Date());
                if (tagorderinfo != null) {
                    // An entry carrying a recommendation is not opened as a book; its
                    // recommendation object goes to CommandHelper.HandleOp instead.
                    if (tagorderinfo.getRecom() != null) {
                        helper.HandleOp(tagorderinfo.getRecom());
                    } else {
                        try {
                            // Clears the update flag and stamps the read time before
                            // TagBooksInfo.Update, so the stored record reflects this open before
                            // the reader starts. The application flags then record that the shelf
                            // needs refreshing and which book is being opened.
                            tagorderinfo.setIsUpdate("0");
                            tagorderinfo.setLastReadDate(new Date());
                            TagBooksInfo.Update(tagorderinfo);
                            if (tagorderinfo != null) {
                                application.setBookshelfneedrefresh(true);
                                application.setToopenbookinfo(tagorderinfo);

                                helper.ToReadActivity(tagorderinfo);

                                // This action string is broadcast after the reader is launched.
                                // Any exception from updating or opening is printed, and the tap
                                // then does nothing more.
                                ctx.sendBroadcast(new Intent(
                                        "android.intent.action.readchapter.received"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    CustomToAst.ShowToast(ctx,
                            ctx.getResources().getString(R.string.text_bookinfo_error));
                }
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

    public void HideCurrentPopup() {
        HidePopup();
    }

    public static void HidePopup() {
        try {
            if (null != instance) {
                if (instance.isShowing()) {
                    instance.dismiss();
                    instance = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * GetBookInfoList(0) supplies the local list, and a null or empty result triggers the network
     * request instead. With nothing stored, the grid stays empty until that request succeeds.
     */
    private void getbooklist() {
        booklist = TagBooksInfo.GetBookInfoList(0);
        if (booklist != null && booklist.size() > 0) {
            HandlePageData();
        } else {
            // 没数据从网络获取
            getbookshelfdata();
        }
    }

    public void HandlePageData() {
        // Filters through the iterator's remove so entries can be dropped in place without a
        // ConcurrentModificationException. For example, types [0, 1, 0] leave two books.
        Iterator<TagBooksInfo> bookiter = booklist.iterator();
        while (bookiter.hasNext()) {
            TagBooksInfo product = bookiter.next();
            if (product.getType() == 1) {
                bookiter.remove();
            }
        }
        // The first call creates and attaches the adapter. Later calls swap in the new list and
        // notify the grid to redraw.
        if (adapter == null) {
            adapter = new BookShelfAdapter(ctx);
            adapter.setBooklist(booklist);
            gridview.setAdapter(adapter);
        } else {
            adapter.setBooklist(booklist);
            adapter.notifyDataSetChanged();
        }

    }

    private void getbookshelfdata() {
        // A missing book id falls back to "0", which gives params
        // "bookid=0&clienttype=readsex&clientpara=0&" before signing.
        String bookid = application.GetBookId(ctx);
        bookid = StringUtility.isNullOrEmpty(bookid) ? "0" : bookid;
        String params = "bookid=" + bookid + "&clienttype=readsex"
                + "&clientpara=" + 0 + "&";

        String totalparams = SignUtility.GetRequestParams(ctx, true, "getbookshelfdata",
                params);
        final String requesturl = AppUtility.getcommonRequestUrl(ctx,
                "book", true, totalparams);
        // doInBackground performs the blocking GET off the main thread. onPostExecute parses the
        // response on the main thread, where updating the grid is allowed.
        @SuppressWarnings("unchecked")
        AsyncTask<Object, Object, String> loadtask = new AsyncTask<Object, Object, String>() {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A null body, a code other than "0", or any parse error leaves the grid
                // unchanged; errors are only printed.
                if (result != null) {
                    try {

                        JSONObject jresult = new JSONObject(result);
                        String code = jresult.getString("code");
                        String data = jresult.getString("data");
                        if (code.equalsIgnoreCase("0")) {
                            booklist = com.alibaba.fastjson.JSONObject.parseArray(data, TagBooksInfo.class);
                            // Filtering runs before saving, so type-1 entries from the server are
                            // removed from booklist and never written to the database.
                            HandlePageData();
                            savebookinfo();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected String doInBackground(Object... params) {
                String result = NetUtility.request_get(requesturl);
                return result;
            }

        };
        loadtask.execute();
    }

    private void savebookinfo() {
        // Walks the list from the end, stamping each book with the current time before saving it.
        // A failure on one book is printed and the loop moves on, and each successful save sets
        // the refresh flag again.
        for (int i = booklist.size() - 1; i >= 0; i--) {
            TagBooksInfo item = booklist.get(i);
            try {
                item.setLastReadDate(new Date());
                item.SaveToDB(item);
                application.setBookshelfneedrefresh(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
