/*
 * Shows a full-screen list of books fetched for the current user and opens a tapped book in the
 * reader. The constructor inflates the shared recommendation layout, sets window flags, then runs
 * the init steps in order: views, then data, then listeners. The data step sends a signed GET in
 * the background and hands the parsed "data" bean to HandlePageData to fill the tip and list. A
 * tap saves the book to the shelf if needed, opens the reader and broadcasts an intent. The static
 * instance lets HidePopup close the popup from anywhere.
 */
package com.valtavel.core.booklib.popup;

import android.content.Context;
import android.content.Intent;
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

public class UserNewBookListPopUp extends BasePopUp {

    /**
     * Overwritten by each new popup. It is reset to null when HidePopup dismisses a showing popup
     * or when ClearInstance runs.
     */
    public static UserNewBookListPopUp instance=null;
    private ImageView popup_close=null;
    private TextView popup_tip=null;
    private RecyclerView recyclerview=null;
    private CommandHelper helper=null;
    private Handler callback=null;

    /**
     * Stored from the constructor, but the request below sends no extra parameters.
     */
    private String bookid="0";
    private BookListRecommendAdapter adapter=null;

    public UserNewBookListPopUp(Context ctx, Handler callback, String bookid) {
        super(ctx);
        super.Init();
        this.ctx=ctx;
        this.callback=callback;
        this.bookid=bookid;
        inflater = LayoutInflater.from(this.ctx);
        helper=new CommandHelper(this.ctx,callback);
        // Reuses the recommendation layout, so it needs the same view ids: popup_close, popup_tip
        // and recyclerview.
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
        // Outside touch and focus are both off, so the popup closes only through the close icon or
        // an item tap.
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
        // The adapter is created early so the listener can be attached, but it reaches the
        // RecyclerView only after data arrives.
        adapter=new BookListRecommendAdapter(R.layout.item_bookliststyle3);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(ctx,RecyclerView.VERTICAL,false);
        recyclerview.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void InitPopupData() {
        getusernewbooklist();
    }

    @Override
    public void InitPopupListener() {
        popup_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideCurrentPopup();
            }
        });
        // Finds the tapped book's shelf record by id. When it is missing, a type "2" record is
        // built with the cover, intro, writer, class and end status copied from the list item,
        // saved, and read back. If the read-back fails, a toast is shown and the popup stays open.
        // The host activity is not finished here.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BookInfo bookInfo=(BookInfo )adapter.getData().get(position);
                TagBooksInfo tagBooksInfo= TagBooksInfo.GetBookInfoByBookID(bookInfo.getId());
            if(tagBooksInfo==null) {
                    tagBooksInfo=new TagBooksInfo();
                    tagBooksInfo.setBookID(bookInfo.getId());
                    tagBooksInfo.setBookImg(bookInfo.getBookimg());
                    tagBooksInfo.setBookIntro(bookInfo.getBookintro());
                    tagBooksInfo.setBookTitle(bookInfo.getBookname());
                    tagBooksInfo.setBookWriter(bookInfo.getWritername());
                    tagBooksInfo.setClassName(bookInfo.getClassname());
                    tagBooksInfo.setEndStatus(bookInfo.getEndstatus());
                    tagBooksInfo.setLastReadChapterID("");
                    tagBooksInfo.setBookType("2"); //将在线书籍手动加入书架
                    tagBooksInfo.setBookPath("");
                    tagBooksInfo.SaveToDB(tagBooksInfo);
                    // Reads the saved record back so that Update and the reader receive the stored
                    // row.
                    tagBooksInfo=TagBooksInfo.GetBookInfoByBookID(bookInfo.getId());
                    if(tagBooksInfo==null){
                        CustomToAst.ShowToast(ctx,"保存书籍数据出错，无法继续操作，请稍后重试");
                        return;
                    }
                }


            if(tagBooksInfo!=null) {
                tagBooksInfo.setLastReadDate(new Date(System.currentTimeMillis() + 20));
                TagBooksInfo.Update(tagBooksInfo);
                // application comes from BasePopUp and carries the shelf-refresh flag and the book
                // for the reader to open.
                application.setBookshelfneedrefresh(true);
                application.setToopenbookinfo(tagBooksInfo);
                helper.ToReadActivity(tagBooksInfo);
                // Sends an implicit broadcast with this custom action after the reader launch has
                // been requested, so any receiver registered for it is notified.
                Intent changeintent = new Intent("android.intent.action.readchapter.received");
                ctx.sendBroadcast(changeintent);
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
        UserNewBookListPopUp.HidePopup();
    }

    /**
     * Dismisses and clears instance only while it is showing. Exceptions are printed and
     * swallowed.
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
     * Signs a request for action "getusernewbooklist" with an empty extra string and turns it into
     * the "book" request URL.
     */
    private  void getusernewbooklist(){
        String commonstr= SignUtility.GetRequestParams(ctx,true,"getusernewbooklist","");
        String requesturl= AppUtility.getcommonRequestUrl(ctx,"book",true,commonstr);
        new AsyncTask<Object,Object,String>(){

            @Override
            protected void onPostExecute(String s) {
                try{
                    // Runs on the main thread. A null or malformed reply throws and shows the
                    // generic toast, while a code other than "0" shows the server's message.
                    JSONObject commonjson=new JSONObject(s);
                    String code=commonjson.getString("code");
                    String message=commonjson.getString("message");
                    if(code.equalsIgnoreCase("0")){
                        String fulldata=commonjson.getString("data");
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
                // Runs on a worker thread so the blocking GET stays off the UI thread.
                String result= NetUtility.request_get(requesturl);
                return result;
            }
        }.execute();
    }

    /**
     * A null bean is ignored. The tip is set only when it is non-null, and the adapter is attached
     * only when the list has at least one entry.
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
