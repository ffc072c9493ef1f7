/*
 * Shows a full-screen list of books recommended for one book id and opens a tapped book in the
 * reader. The constructor stores the book id, inflates the layout and sets window flags, then runs
 * the init steps in a fixed order: views, then data, then listeners. The data step starts a
 * background GET whose JSON reply is parsed on the main thread and passed to HandlePageData, which
 * fills the tip and the list. The static instance field lets HidePopup dismiss the current popup
 * without holding a reference to it.
 */
package com.valtavel.core.booklib.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.adapter.BookListRecommendAdapter;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.BookRecomBookListInfo;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class RecommendBookPopUp extends BasePopUp {

    /**
     * Points at the most recently built popup, because the constructor overwrites it; HidePopup
     * sets it back to null only when the popup was showing, and ClearInstance always does.
     */
    public static RecommendBookPopUp instance=null;
    private ImageView popup_close=null;
    private TextView popup_tip=null;
    private RecyclerView recyclerview=null;
    private CommandHelper helper=null;
    private Handler callback=null;

    /**
     * Sent to the server as the "bookid=" parameter; the "0" default is always replaced in the
     * constructor.
     */
    private String bookid="0";
    private BookListRecommendAdapter adapter=null;

    public RecommendBookPopUp(Context ctx,Handler callback,String bookid) {
        super(ctx);
        super.Init();
        this.ctx=ctx;
        this.callback=callback;
        this.bookid=bookid;
        inflater = LayoutInflater.from(this.ctx);
        helper=new CommandHelper(this.ctx,callback);
        // Inflated with no parent because a PopupWindow has none; the view lookups in InitPopupUI
        // depend on popupview being set here.
        popupview = inflater.inflate(R.layout.popup_recommendbook, null);
        this.setContentView(popupview);
        instance=this;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  //设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); //设置弹出窗口的高
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setClippingEnabled(false);
        this.setOutsideTouchable(false);
        this.setTouchable(true);
        // With both outside touch and focus off, outside taps and the back key do not dismiss the
        // popup, so it closes only through the close icon or an item tap.
        this.setFocusable(false);

        InitUI();
        InitData();
        InitListener();
    }


    @Override
    public void InitPopupUI() {
        popup_close=popupview.findViewById(R.id.popup_close);
        popup_tip=popupview.findViewById(R.id.popup_tip);
        recyclerview=popupview.findViewById(R.id.recyclerview);
        // The adapter exists from the start so the click listener can be attached, but it is set
        // on the RecyclerView only once a non-empty list arrives.
        adapter=new BookListRecommendAdapter(R.layout.item_bookliststyle3);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(ctx,RecyclerView.VERTICAL,false);
        recyclerview.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void InitPopupData() {
        getbookrecombooklist();
    }

    @Override
    public void InitPopupListener() {
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });
        // Looks up the tapped book's shelf record. If there is none, it builds one with type "2"
        // and an empty chapter and path, saves it, and reads it back. If the read-back fails, it
        // shows a toast and returns early, leaving the popup open. It then casts ctx to Activity
        // and finishes it, so ctx must be an Activity. Finally it updates the record, flags the
        // shelf for refresh, and opens the reader.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BookInfo bookInfo=(BookInfo )adapter.getData().get(position);
                TagBooksInfo tagBooksInfo= TagBooksInfo.GetBookInfoByBookID(bookInfo.getId());
            if(tagBooksInfo==null) {
                    tagBooksInfo=new TagBooksInfo();
                    tagBooksInfo.setBookID(bookInfo.getId());
                    tagBooksInfo.setBookImg(bookInfo.getBookimg());
                    tagBooksInfo.setBookTitle(bookInfo.getBookname());
                    tagBooksInfo.setLastReadChapterID("");
                    tagBooksInfo.setBookType("2"); //将在线书籍手动加入书架
                    tagBooksInfo.setBookPath("");
                    tagBooksInfo.SaveToDB(tagBooksInfo);
                    // Reads the record back so the updates that follow act on the stored row, not
                    // on the unsaved object.
                    tagBooksInfo=TagBooksInfo.GetBookInfoByBookID(bookInfo.getId());
                    if(tagBooksInfo==null){
                        CustomToAst.ShowToast(ctx,"保存书籍数据出错，无法继续操作，请稍后重试");
                        return;
                    }
                }

                ((Activity)ctx).finish();

            if(tagBooksInfo!=null) {
                tagBooksInfo.setLastReadDate(new Date(System.currentTimeMillis() + 20));
                TagBooksInfo.Update(tagBooksInfo);
                // application is inherited from BasePopUp and carries the refresh flag and the
                // book to open into the reader.
                application.setBookshelfneedrefresh(true);
                application.setToopenbookinfo(tagBooksInfo);
                helper.ToReadActivity(tagBooksInfo);
            }

            HideCurrentPopup();

            });

    }



    @Override
    public BasePopUp GetInstance() {
        return instance;
    }

    @Override
    public void ClearInstance() {
        instance=null;
    }

    @Override
    public void HideCurrentPopup() {
        RecommendBookPopUp.HidePopup();
    }

    /**
     * Dismisses the popup only if it is showing and clears instance only in that case. Any
     * exception is printed and swallowed, so callers never see a failure.
     */
    public static void HidePopup(){
        try{
            if(instance!=null){
                if(instance.isShowing()){
                    instance.dismiss();
                    instance=null;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Builds the signed query for action "getbookrecombooklist". For example, bookid "57" becomes
     * the extra string "bookid=57", which is then turned into the "book" request URL.
     */
    private  void getbookrecombooklist(){
        String extrastr="bookid="+bookid;

        String commonstr= SignUtility.GetRequestParams(ctx,true,"getbookrecombooklist",extrastr);
        String requesturl= AppUtility.getcommonRequestUrl(ctx,"book",true,commonstr);
        new AsyncTask<Object,Object,String>(){

            @Override
            protected void onPostExecute(String s) {
                try{
                    // Runs on the main thread. A null or non-JSON reply, or a missing key, throws
                    // and falls to the generic error toast. A code other than "0" (compared
                    // ignoring case) shows the server's message instead.
                    JSONObject commonjson=new JSONObject(s);
                    String code=commonjson.getString("code");
                    String message=commonjson.getString("message");
                    if(code.equalsIgnoreCase("0")){
                        String fulldata=commonjson.getString("data");
                        // The "data" string is parsed with fastjson into the bean that
                        // HandlePageData expects.
                        BookRecomBookListInfo bookRecomBookListInfo=com.alibaba.fastjson.JSONObject.parseObject(fulldata, BookRecomBookListInfo.class);
                        HandlePageData(bookRecomBookListInfo);
                    }else{
                        CustomToAst.ShowToast(ctx,message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    CustomToAst.ShowToast(ctx,"获取数据出错，请稍后重试");
                }
            }

            @Override
            protected String doInBackground(Object... objects) {
                // Runs on a worker thread, so the blocking network call stays off the UI thread.
                String result= NetUtility.request_get(requesturl);
                return result;
            }
        }.execute();
    }

    /**
     * Ignores a null bean. It replaces the tip text only when the tip is non-null, and it sets the
     * list and attaches the adapter only when the list has at least one book, so an empty list
     * leaves the view with no adapter.
     */
    public void HandlePageData(BookRecomBookListInfo bookRecomBookListInfo){
        if(bookRecomBookListInfo==null){
            return;
        }
        if(StringUtility.isNotNull(bookRecomBookListInfo.getTip())){
            popup_tip.setText(bookRecomBookListInfo.getTip());
        }

        if(bookRecomBookListInfo.getBooklist()!=null&&bookRecomBookListInfo.getBooklist().size()>0){
            List<BookInfo>bookInfos=bookRecomBookListInfo.getBooklist();
            adapter.setNewData(bookInfos);
            recyclerview.setAdapter(adapter);
        }
    }
}
