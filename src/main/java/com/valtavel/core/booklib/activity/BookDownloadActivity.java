/*
 * Runs the download of one book for offline reading. It reads the book id and name from the
 * launching intent and asks the server for download data. It hands that data to
 * BookDownloadService as a queue entry, then shows the percentage and status that the service
 * posts as EventBus events. Download state is shared with other screens through the application
 * object: a busy flag plus the current book id, name and progress. This lets a reopened screen
 * show a running download instead of starting a second one. The first request waits for the first
 * window focus.
 */
package com.valtavel.core.booklib.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.bean.book.BookDownDataInfo;
import com.valtavel.core.booklib.popup.LoadingPopUp;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.service.BookDownloadService;
import com.valtavel.core.booklib.service.support.DownloadMessage;
import com.valtavel.core.booklib.service.support.DownloadProgress;
import com.valtavel.core.booklib.service.support.DownloadQueue;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FastClickUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDownloadActivity extends BaseMvpActivity<MultiPresenter> {
    /**
     * Makes initData run on the first focus gain only. Later focus changes, such as a dialog
     * closing or a return from another app, do not send a second request.
     */
    private Boolean isload = true;


    private LinearLayout bookdowmload_parent;
    private ImageView bookdowmload_close;
    private TextView bookdowmload_title;

    private TextView bookdownload_info;
    private TextView bookdownload_textprogress;
    private ProgressBar bookdownload_progress;
    private TextView bookdownload_openbook;
    private TextView bookdownload_cancel;
    private TextView bookdownload_service;

    /**
     * "0" is the value BeforeLayoutId rejects. The same id goes into the request path and is
     * marked as downloaded on success.
     */
    private String BookID = "0";
    private String BookName = "";

    private boolean hideopenbook = false;
    /**
     * When true, the open-book button only closes this screen and issues no readbook command.
     */
    private boolean isreadactivity = false;

    /**
     * Starts at 1. The handler sets it to 2 on its success message and to 3 on its failure
     * message.
     */
    public Integer DownState = 1;

    /**
     * Built in dealBeforeInitView with the handler below. The open-book and service buttons use it
     * to run their commands.
     */
    private CommandHelper helper = null;

    /**
     * Filled from progress events only when they carry a non-empty value. The completion toast
     * uses the name the service reports, not BookName.
     */
    private String downBookId = "";
    private String downBookName = "";

    /**
     * Any exception from stopping the service is swallowed.
     */
    private void stopService() {
        try {
            stopService(new Intent(this, BookDownloadService.class));
        } catch (Exception e) {

        }
    }

    /**
     * A Handler created during field setup binds to the looper of the thread that builds the
     * activity. Both cases clear the shared busy flag so that another book can be downloaded
     * later. Any other message code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int m = msg.what;
            switch (m) {
                // download succeeded
                case 10000013:
                    DownState = 2;
                    TagBooksInfo.SetBookDownSuccess(BookID);
                    application.setBookshelfneedrefresh(true);
                    application.setIsOnLineBookDownloadBusy(false);
                    break;
                // download failed
                case 10000012:
                    DownState = 3;
                    application.setIsOnLineBookDownloadBusy(false);
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the custom exit transition replaces the default
        // one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            SetOutAnmi();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void SetOutAnmi() {
        BookDownloadActivity.this.overridePendingTransition(R.anim.popupshow, R.anim.popuphide); // 设置页面出场动画
    }

    private void ToDownloadBook(BookDownDataInfo info) {
        // The queue entry pairs this screen's BookID and BookName with the server's download data.
        DownloadQueue q = new DownloadQueue(BookID, BookName, info);
        BookDownloadService.postDownloadQueue(q);
    }

    /**
     * The URL is the base URL plus "book/<BookID>/" plus the signed parameters. When no download
     * starts, the info text shows an error.
     */
    private void getbookdowndata() {
        String requestparas = "bookid=" + BookID;
        final String url = application.GetBaseUrl(BookDownloadActivity.this) +
                "book/" + BookID + "/" + SignUtility.GetRequestParams(this, true, "getbookdowndata", requestparas);
        // The request runs off the main thread, and onPostExecute runs back on it, so views can be
        // updated there. A null result from the request leaves started false.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return NetUtility.request_get(url);
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // Set only once a download has been handed to the service. A null response, a
                // parse failure or any non-zero code falls through to the error text below.
                boolean started = false;
                if (o != null) {
                    JSONObject jsonObject_return = null;
                    try {
                        jsonObject_return = JSONObject.parseObject(o.toString());
                        // If "code" or "message" is missing, toString() throws. The catch below
                        // swallows it, and the info text then shows an error.
                        String code = jsonObject_return.get("code").toString();
                        String message = jsonObject_return.get("message").toString();

                        // Only code "0" carries download data. Codes "1" and "777" show the server
                        // message, and any other code leaves the info text showing an error.
                        if (code.equalsIgnoreCase("0")) {
                            BookDownDataInfo downinfo = JSONObject.parseObject(jsonObject_return.get("data").toString(), BookDownDataInfo.class);
                            //开始下载
                            ToDownloadBook(downinfo);
                            started = true;
                        } else if (code.equalsIgnoreCase("1")) {
                            CustomToAst.ShowToast(BookDownloadActivity.this, message);
                        } else if (code.equalsIgnoreCase("777")) {
                            CustomToAst.ShowToast(BookDownloadActivity.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Codes "1" and "777" also reach this point, so their toast is followed by the
                // error text.
                if (!started && bookdownload_info != null) {
                    bookdownload_info.setText("下载遇到错误，已经停止下载，请稍后重试");
                }
            }
        }.execute();
    }

    /**
     * Uses the same request flow as getbookdowndata under the action name "getbookpriceinfo", and
     * starts a download on code "0". Here "data" is read before the code check, so a response
     * without it goes to the catch even for codes "1" or "777". No error text is set on any
     * failure.
     */
    private void getbookpriceinfo() {
        String requestparas = "bookid=" + BookID;
        final String url = application.GetBaseUrl(BookDownloadActivity.this) +
                "book/" + BookID + "/" + SignUtility.GetRequestParams(this, true, "getbookpriceinfo", requestparas);
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return NetUtility.request_get(url);
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (o != null) {
                    JSONObject jsonObject_return = null;
                    try {
                        jsonObject_return = JSONObject.parseObject(o.toString());
                        String code = jsonObject_return.get("code").toString();
                        String data = jsonObject_return.get("data").toString();
                        String message = jsonObject_return.get("message").toString();

                        if (code.equalsIgnoreCase("0")) {
                            BookDownDataInfo downinfo = JSONObject.parseObject(data, BookDownDataInfo.class);

                            //开始下载
                            ToDownloadBook(downinfo);

                        } else if (code.equalsIgnoreCase("1")) {
                            CustomToAst.ShowToast(BookDownloadActivity.this, message);
                        } else if (code.equalsIgnoreCase("777")) {
                            CustomToAst.ShowToast(BookDownloadActivity.this, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Called on the main thread for each DownloadProgress the service posts. info.message must
     * hold an integer percentage: "37" sets the bar to 37 and the text to "37%". A non-numeric
     * value throws NumberFormatException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDownProgress(DownloadProgress info) {
        bookdownload_progress.setProgress(Integer.parseInt(info.message));
        bookdownload_textprogress.setText(Integer.parseInt(info.message) + "%");
        if (info != null) {
            if (StringUtility.isNotNull(info.bookId))
                downBookId = info.bookId;
            if (StringUtility.isNotNull(info.bookName))
                downBookName = info.bookName;
        }
        // On an error report, the shared busy flag, id, name and progress are reset, so a later
        // initData sends a fresh request. This reset happens only when the info view is bound.
        if (Boolean.valueOf(info.iserrorfinish)) {
            if (bookdownload_info != null) {
                bookdownload_info.setText("下载遇到错误，已经停止下载，请稍后重试");
                application.setIsOnLineBookDownloadBusy(false);
                application.setOnLineDownloadBookId(null);
                application.setOnLineDownloadBookName(null);
                application.setOnLineDownloadProgress(0);
            }
        } else {
            bookdownload_info.setText("正在下载章节内容");
        }

        // Checked after the error branch, so a report of 100 or more replaces whatever text was
        // set. It also marks BookID downloaded and raises the same bookshelf refresh flag as the
        // handler's success case.
        if (Integer.parseInt(info.message) >= 100) {
            if (bookdownload_info != null) {
                bookdownload_info.setText("本书已经下载成功，您可以离线阅读了");
            }
            CustomToAst.ShowToast(BookDownloadActivity.this, downBookName + "已下载完成");
            TagBooksInfo.SetBookDownSuccess(BookID);
            application.setBookshelfneedrefresh(true);
        }
    }

    /**
     * Shows any text the service posts as a DownloadMessage in the info line, replacing the
     * progress text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadMessage(DownloadMessage message) {
        if (message.message.equalsIgnoreCase("网络异常，已取消下载")) {
            bookdownload_info.setText("网络异常，已取消下载");
        } else {
            bookdownload_info.setText(message.message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in dealBeforeInitView. Without it the bus keeps a reference
        // to the destroyed activity and keeps calling its subscribers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected MultiPresenter createPresenter() {
        // No presenter is supplied; every request in this screen is made directly.
        return null;
    }

    @Override
    public void BeforeLayoutId() {
        try {
            // getExtras returns null for an intent with no extras. The resulting exception is
            // caught below, which also skips the network and id checks.
            Bundle extras = getIntent().getExtras();
            if (extras.containsKey("BookID")) {
                BookID = extras.getString("BookID");
            }
            if (extras.containsKey("BookName")) {
                BookName = extras.getString("BookName");
            }
            if (extras.containsKey("HideOpenBook")) {
                hideopenbook = extras.getBoolean("HideOpenBook", false);
            }
            if (extras.containsKey("isreadactivity")) {
                isreadactivity = extras.getBoolean("isreadactivity", false);
            }
            // finish() only schedules the close and the method keeps running. With no network and
            // id "0", both toasts are shown.
            if (!NetUtility.isNetworkAvailable(BookDownloadActivity.this)) {
                CustomToAst.ShowToast(BookDownloadActivity.this, "当前网络条件较差，无法下载本书，请稍后再试。");
                BookDownloadActivity.this.finish();
            }
            if (BookID.equalsIgnoreCase("0")) {
                CustomToAst.ShowToast(BookDownloadActivity.this, "下载书籍信息错误，无法下载本书，请稍后再试。");
                BookDownloadActivity.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookdownload;
    }

    @Override
    public void dealBeforeInitView() {
        // The handler must exist before the helper is built; it is a field, so it is ready by this
        // point.
        helper = new CommandHelper(this, handler);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        bookdowmload_parent = findViewById(R.id.bookdowmload_parent);
        bookdowmload_close = findViewById(R.id.bookdowmload_close);
        bookdowmload_title = findViewById(R.id.bookdowmload_title);
        bookdownload_info = findViewById(R.id.bookdownload_info);
        bookdownload_textprogress = findViewById(R.id.bookdownload_textprogress);
        bookdownload_progress = findViewById(R.id.bookdownload_progress);
        bookdownload_openbook = findViewById(R.id.bookdownload_openbook);
        bookdownload_cancel = findViewById(R.id.bookdownload_cancel);
        bookdownload_service = findViewById(R.id.bookdownload_service);

        // A maximum of 100 lets the service's percentage be set directly as the progress value.
        bookdownload_progress.setMax(100);
        // The shared progress is shown only when the busy flag is set and a book id is stored.
        // Otherwise the screen shows the waiting text at 0%.
        if (application.getIsOnLineBookDownloadBusy() && StringUtility.isNotNull(application.getOnLineDownloadBookId())) {
            bookdownload_info.setText("正在下载章节内容");
            bookdownload_progress.setProgress(application.getOnLineDownloadProgress());
            bookdownload_textprogress.setText(application.getOnLineDownloadProgress() + "%");
        } else {
            bookdownload_info.setText("正在等待开始下载...");
            bookdownload_textprogress.setText("0%");
        }
    }

    @Override
    protected void initData() {
        // Hides the loading popup before the busy check, including on the paths that close this
        // screen.
        LoadingPopUp.HidePopup();
        //判断服务状态，正在下载其他书本则无法下载
        if (application.getIsOnLineBookDownloadBusy()) {
            // If the same book is already downloading, no request is sent and progress keeps
            // arriving through showDownProgress. If another book is downloading, only one online
            // download is allowed, so the screen closes.
            if (BookID.equalsIgnoreCase(application.getOnLineDownloadBookId())) {
                //可以进入
            } else {
                CustomToAst.ShowToast(BookDownloadActivity.this, application.getOnLineDownloadBookName() + "正在下载，请稍后重试！");
                BookDownloadActivity.this.finish();
            }
        } else {
            // This runs only when no online download is marked busy.
            getbookdowndata();
        }


    }

    @Override
    public void dealAfterInitView() {

    }

    @Override
    public void initListener() {
        // Close and cancel only finish the screen. Neither stops the service, so a running
        // download continues.
        bookdowmload_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDownloadActivity.this.finish();
                SetOutAnmi();
            }
        });

        bookdownload_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDownloadActivity.this.finish();
                SetOutAnmi();
            }
        });

        bookdownload_openbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isreadactivity) {
                    BookDownloadActivity.this.finish();
                    SetOutAnmi();
                } else {
                    // The book is looked up by id. Its type, id, title and image are joined as
                    // "key=value" pairs with "&" to form the readbook parameters. If the book is
                    // not found, the screen only closes.
                    TagBooksInfo bookinfo = TagBooksInfo.GetBookInfoByBookID(BookID);
                    if (bookinfo != null) {
                        helper.HandleOp(new BookShelfTopRecom("readbook",
                                "booktype=" + bookinfo.getBookType() +
                                        "&bookid=" + bookinfo.getBookID() +
                                        "&bookname=" + bookinfo.getBookTitle() +
                                        "&bookimg=" + bookinfo.getBookImg()));
                    }
                    BookDownloadActivity.this.finish();
                    SetOutAnmi();
                }
            }
        });

        bookdownload_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped, so a double tap issues only one "tokefu"
                // command.
                if (FastClickUtility.isFastDoubleClick())
                    return;
                helper.HandleOp(new BookShelfTopRecom("tokefu"));
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus check keeps the request until the window is shown. Clearing isload first stops
        // any later focus change from re-entering initData.
        if (hasFocus && isload) {
            isload = false;
            initData();
        }

    }
}
