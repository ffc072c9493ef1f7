/*
 * Shows a full-screen popup with one recommended book: its cover, name, intro, category and word
 * count, plus a read button. The window takes no focus and ignores outside touches, so only a tap
 * on the top area or the read button closes it. The read button makes sure the book has a local
 * TagBooksInfo record, inserting one if missing. It then stamps the last-read date, sets the
 * application's shelf-refresh and book-to-open values, and opens reading through CommandHelper. As
 * in the other popups, the static instance field tracks the last one built for HidePopup.
 */
package com.valtavel.core.booklib.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.BookListRecommendAdapter;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.widget.listview.HorizontialListView;

import java.util.Date;

public class DailyRecommendPopUp extends BasePopUp {

    private CommandHelper helper = null;
    private RelativeLayout popup_top;
    private ImageView popup_image;
    private TextView popup_bookname;
    private TextView popup_bookintro;
    private HorizontialListView listview;
    private TextView popup_toread;
    private TextView popup_classname;
    private TextView popup_wordcnt;

    private Handler callback = null;
    /**
     * May be null; InitPopupData then leaves the layout's default content, but the read button
     * still dereferences it.
     */
    private BookInfo bookInfo = null;

    private BookListRecommendAdapter adapter = null;

    public static DailyRecommendPopUp instance = null;

    public DailyRecommendPopUp(Context context, Handler callback, BookInfo bookInfo)
    {
        super(context);
        super.Init();
        this.ctx = context;
        this.callback = callback;
        this.bookInfo = bookInfo;
        inflater = LayoutInflater.from(ctx);

        this.helper = new CommandHelper(this.ctx, this.callback);

        popupview = inflater.inflate(R.layout.popup_dailyrecommend, null); // 自定义的布局文件
        setContentView(popupview);
        instance = this;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高
        setBackgroundDrawable(new ColorDrawable(0)); // 透明背景
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setClippingEnabled(false);// 允许弹窗超出屏幕边界
        // Outside touches are not consumed, and focus is not taken, so the activity behind keeps
        // key input, including back.
        setOutsideTouchable(false);
        setTouchable(true); // 设置PopupWindow可触摸
        setFocusable(false); // PopupWindow不获取焦点

        InitUI();
        InitData();
        InitListener();
    }

    public void InitPopupUI()
    {
        popup_top = (RelativeLayout) popupview.findViewById(R.id.popup_top);
        popup_image = (ImageView) popupview.findViewById(R.id.popup_image);
        popup_bookname = (TextView) popupview.findViewById(R.id.popup_bookname);
        popup_bookintro = (TextView) popupview.findViewById(R.id.popup_bookintro);
        listview = (HorizontialListView) popupview.findViewById(R.id.listview);
        popup_toread = (TextView) popupview.findViewById(R.id.popup_toread);
        popup_classname = (TextView) popupview.findViewById(R.id.popup_classname);
        popup_wordcnt = (TextView) popupview.findViewById(R.id.popup_wordcnt);
    }

    public void InitPopupData()
    {
        if (bookInfo == null)
            return;

        GlideUtils.load(bookInfo.getBookimage(), popup_image);
        popup_bookname.setText(bookInfo.getBookname());
        // Removes every pair of full-width spaces from the intro; a null intro throws
        // NullPointerException here.
        popup_bookintro.setText(bookInfo.getBookintro().replaceAll("　　",""));
        popup_classname.setText(bookInfo.getClassname());
        // Appends "万字" (ten thousand characters) to the count, so a count of 35 shows as "35万字".
        popup_wordcnt.setText(bookInfo.getWordcnt() + "万字");
    }

    public void InitPopupListener()
    {
        popup_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });

        popup_toread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The local record is looked up by the recommended book's id; a missing record
                // triggers the insert below.
                TagBooksInfo info = TagBooksInfo.GetBookInfoByBookID(bookInfo.getBookid());
                if (info == null)
                {
                    TagBooksInfo infotosave = new TagBooksInfo();
                    infotosave.setBookID(bookInfo.getBookid());
                    infotosave.setBookImg(bookInfo.getBookimage());
                    infotosave.setBookTitle(bookInfo.getBookname());
                    infotosave.setBookWriter(bookInfo.getWritername());
                    infotosave.setLastReadChapterID("");
                    // New records get book type "2", an empty last-read chapter and an empty path.
                    infotosave.setBookType("2");
                    infotosave.setBookPath("");
                    infotosave.SaveToDB(infotosave);

                    // Re-reads the record so that info is the stored row; if the save did not
                    // take, the toast is shown and the method returns with the popup still open.
                    info = TagBooksInfo.GetBookInfoByBookID(bookInfo.getBookid());
                    if (info == null)
                    {
                        CustomToAst.ShowToast(ctx, "保存书籍数据出错，无法继续操作，请稍后重试");
                        return;
                    }
                }

                if (info != null)
                {
                    // The last-read date is set 20 ms after the current time before the record is
                    // updated.
                    info.setLastReadDate(new Date(System.currentTimeMillis()+20));
                    TagBooksInfo.Update(info);

                    // Marks the bookshelf for refresh and records which book is being opened
                    // before the reading screen is started.
                    application.setBookshelfneedrefresh(true);
                    application.setToopenbookinfo(info);
                    helper.ToReadActivity(info);
                }

                // Reached on every path except the failed-save return above.
                HideCurrentPopup();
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
        HidePopup();
    }

    public static void HidePopup()
    {
        try {
            // A popup that exists but is not showing is left in the field.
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
}
