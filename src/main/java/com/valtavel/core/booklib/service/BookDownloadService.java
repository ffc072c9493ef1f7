/*
 * Runs background book downloads and caches each chapter locally. A DownloadQueue posted on the
 * EventBus reaches addToDownloadQueue, and downloadBook then picks one of three paths by download
 * type. The first fetches a zip of chapter files and unpacks it. The second fetches each chapter
 * from a list of URLs. The third fetches each chapter by id through a signed request after
 * checking the local cache. All paths share the instance fields for the current book, chapter
 * list, retry counters and progress, and report progress both to the application object and as
 * DownloadProgress events; completion and failures end in the callback Handler, and onCreate must
 * register the service before any queue is posted.
 */
package com.valtavel.core.booklib.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.bean.book.BookChapter;
import com.valtavel.core.booklib.bean.book.BookChapterList;
import com.valtavel.core.booklib.bean.book.BookDownDataInfo;
import com.valtavel.core.booklib.bean.book.ChapterListItem;
import com.valtavel.core.booklib.service.support.DownloadMessage;
import com.valtavel.core.booklib.service.support.DownloadProgress;
import com.valtavel.core.booklib.service.support.DownloadQueue;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FileUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.cache.IndexDataCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDownloadService extends Service {

	/**
	 * Static flag set by cancel() and checked before each attempt in both chapter loops; a chapter
	 * task resets it to false when it finishes.
	 */
	public static boolean canceled = false;

	/**
	 * For type 2 each element is a chapter URL; for type 3 only the first element is read, as a
	 * comma-separated list of chapter ids.
	 */
	private List<String> chapteridlist = new ArrayList<String>();
	/**
	 * Selects the path in downloadBook: 1 is zip, 2 is the URL list, 3 is the id list; it keeps
	 * its earlier value when a queue arrives without download info.
	 */
	private int DownType;
	/**
	 * Consecutive-failure counter shared by every chapter in both loops; it is reset to 0 on a
	 * success or after the fourth failed attempt.
	 */
	private int retrycount = 0;
	private String bookId = "";
	private String bookName = "";
	private String DownFile = "";
	/**
	 * Chapter store keyed by book id and chapter id; it is created in onCreate, so it is null
	 * until the service has been created.
	 */
	private IndexDataCache<BookChapter> chaptercache = null;
	
	private CustumApplication application = null;
	
	/**
	 * Folder of the most recent zip download, ending in a slash so the file name can be appended;
	 * the completion handler deletes it.
	 */
	private String bookzipfold = "";
	/**
	 * Chapter list built from the zip's list entry; zipdownload replaces it with a fresh object on
	 * each attempt.
	 */
	private BookChapterList bookchapterlist = null;
	/**
	 * Content length reported by the zip connection, or -1 when the server sends none; it scales
	 * byte progress into the 0–30% range.
	 */
	private int ziplength = 0;
	private int retrycountzip = 0;
	/**
	 * Number of valid chapters cached from the zip; it is compared with the chapter entry count to
	 * detect completion.
	 */
	private int progressvalue = 0;
	/**
	 * This Handler is created without a Looper argument, so it runs on the thread that constructs
	 * the service; worker threads send it empty messages, and its toasts and state changes then
	 * happen on that thread.
	 */
	private Handler callback = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// zip 或章节下载完成
			case 10000013:
				try {
					// Only zipdownload sets bookzipfold, so a non-empty value means a zip download
					// has run and its folder may still need removing.
					if(StringUtility.isNotNull(bookzipfold)){
						File file = new File(bookzipfold);
						if(file.exists()){
							FileUtility.deleteFile(file);
						}
					}
					// The report is sent without waiting for a reply; any failure inside the try
					// is printed, and the toast below is still shown.
					ReportUserDownBookSuccess();
				} catch (Exception e) {
					e.printStackTrace();
				}
				CustomToAst
						.ShowToast(BookDownloadService.this, bookName + "已下载完成");
				break;
			// 网络异常，取消下载
			case 10000014:
				// Sent by a chapter loop when the network drops; the steps below reset the
				// application's shared download state.
				CustomToAst.ShowToast(BookDownloadService.this, "网络异常，已取消下载");
				application.setIsOnLineBookDownloadBusy(false);
				application.setOnLineDownloadBookId(null);
				application.setOnLineDownloadBookName(null);
				application.setOnLineDownloadProgress(0);
				break;
			// zip 下载失败，重试一次
			case 10000015:
				// After the first failure retrycountzip is 1, so zipdownload runs again; after a
				// second failure it is 2, which resets the counter and clears the busy state
				// without showing a toast.
				retrycountzip++;
				if (retrycountzip <= 1) {
					zipdownload();
				} else {
					retrycountzip = 0;
					application.setIsOnLineBookDownloadBusy(false);
					application.setOnLineDownloadBookId(null);
					application.setOnLineDownloadBookName(null);
					application.setOnLineDownloadProgress(0);
				}
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * Sends a signed GET for the userreportdownbooksuccess action with the book id, on a
	 * background task; the response is ignored.
	 */
	private void ReportUserDownBookSuccess() {
		String requestparams = "bookid=" + bookId;
		requestparams = SignUtility.GetRequestParams(this, true, "userreportdownbooksuccess", requestparams);
		final String requesturl = application.GetBaseUrl(this)
				+ "book/" + requestparams;
		new AsyncTask<Object, Object, String>() {

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
			}

			@Override
			protected String doInBackground(Object... arg0) {
				return NetUtility.request_get(requesturl);
			}
		}.execute();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The cast throws ClassCastException unless the app's application object is a
		// CustumApplication.
		application = (CustumApplication)getApplicationContext();
		chaptercache = new IndexDataCache<BookChapter>(BookDownloadService.this, "book");
		// This registration lets addToDownloadQueue receive the queues sent by postDownloadQueue;
		// onDestroy unregisters.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Returns the default start mode; downloads begin only through EventBus queues, never from
		// the start intent.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Static so callers can start a download without a service reference; the queue is delivered
	 * only if a service instance is registered.
	 */
	public static  void postDownloadQueue(DownloadQueue downloadqueue) {
		EventBus.getDefault().post(downloadqueue);
	}
	
	public void postDownloadProgress(DownloadProgress downloadprogress) {
		EventBus.getDefault().post(downloadprogress);
	}
	
	private void postDownloadMessage(DownloadMessage downloadmessage) {
		EventBus.getDefault().post(downloadmessage);
	}
	
	/**
	 * Runs on the main thread; downloadBook hands the chapter work to AsyncTasks, so this method
	 * returns quickly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void addToDownloadQueue(DownloadQueue downloadqueue) {
		postDownloadMessage(new DownloadMessage(downloadqueue.bookId, downloadqueue.bookName, "正在下载章节内容", false));
        // 将添加到队列中的数据重新放置到数据对象中
        downloadBook(downloadqueue);
    }
	
	/**
	 * Copies the download type, file and chapter list from the info; a null info leaves the
	 * previous values in place.
	 */
	private void checkDownType(BookDownDataInfo bookdowndatainfo) {
		
		if (bookdowndatainfo != null) {

			chapteridlist = new ArrayList<String>();

			DownType = bookdowndatainfo.getDownType();
			DownFile = bookdowndatainfo.getDownFile();
			chapteridlist = bookdowndatainfo.getChapterList();
			
		}
		
	}

	/**
	 * Sets the application's busy state before dispatching; a type other than 1, 2 or 3 starts
	 * nothing and leaves that state set.
	 */
	public synchronized void downloadBook(DownloadQueue downloadqueue) {
		
		BookDownDataInfo bookdowndatainfo = downloadqueue.downinfo;
		if (bookdowndatainfo != null) {
			chapteridlist = new ArrayList<String>();
			DownType = bookdowndatainfo.getDownType();
			DownFile = bookdowndatainfo.getDownFile();
			chapteridlist = bookdowndatainfo.getChapterList();
		}
		
		bookId = downloadqueue.bookId;
		bookName = downloadqueue.bookName;
		
		application.setIsOnLineBookDownloadBusy(true);
		application.setOnLineDownloadBookId(bookId);
		application.setOnLineDownloadBookName(bookName);
		
		if (DownType == 1) {
			zipdownload();
		} else if (DownType == 2) {
			urldownload(downloadqueue);
		} else if (DownType == 3) {
			get_bookchapterinfo(downloadqueue);
		}
	}

	/**
	 * Result slot written by the worker thread in RequestUrl and read after join, which makes the
	 * write visible to the caller.
	 */
	int result = -1;

	/**
	 * 在新线程中请求章节内容并缓存，返回当前记录的结果
	 */
	public int RequestUrl(final String url) {
		// The thread is joined at once, so the caller blocks until the request and caching finish.
		// It returns 0 when the chapter was cached, and -1 for an empty response, an invalid
		// chapter, an exception or an interruption.
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					final String response = NetUtility.request_get(url);
					if (!TextUtils.isEmpty(response)) {
						boolean isalright = UrlCacheChapter(response);
						if (isalright) {
							result = 0;
						} else {
							result = -1;
						}
					} else {
						result = -1;
					}
				} catch (Exception e) {
					result = -1;
				}
			}
		};
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			result = -1;
		}
		return result;
	}

	/**
	 * 异步下载取消
	 */
	public static void cancel() {
		canceled = true;
	}
	
	/**
	 * Count of chapters cached in the current loop (for type 3 this includes chapters already
	 * cached); it sets progress on cancel or when nothing failed.
	 */
	int downprogress = 0;
	
	/**
	 * 缓存章节内容
	 */
	private Boolean UrlCacheChapter(String response) {
		// Returns true only when the response's data field parses into a chapter that passes
		// CheckChapterValid; a missing data field throws inside the try and yields false.
		Boolean isalright = false;
		try {

			JSONObject json = JSONObject.parseObject(response);
			BookChapter chapter = JSONObject.parseObject(
					json.get("data").toString(), BookChapter.class);
			if (chapter != null && chapter.CheckChapterValid()) {
				chapter.setHasBuy("1");
				chaptercache.CacheIndexData(bookId, chapter.getChapterID(),
						chapter, 0);
				isalright = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return isalright;
	}

	/**
	 * 缓存目录内容
	 */
	private void UrlCacheChapterDirectoryList(int progress) {

		// A value of 100 or more counts as success: progress is reported as complete, the book is
		// marked downloaded and the bookshelf is flagged for refresh. A lower value shows a
		// failure toast instead, and both paths clear the busy state.
		if (progress >= 100) {
			
			application.setOnLineDownloadProgress(progress);
			postDownloadProgress(new DownloadProgress(bookId, bookName, String.valueOf(progress), true, true));
			
			TagBooksInfo.SetBookDownSuccess(bookId);

			application.setIsOnLineBookDownloadBusy(false);
			application.setOnLineDownloadBookId(null);
			application.setOnLineDownloadBookName(null);
			application.setBookshelfneedrefresh(true);
			application.setOnLineDownloadProgress(0);
			// The handler then deletes any zip folder and reports the success to the server.
			callback.sendEmptyMessage(10000013);
			sendBroadcast(new Intent("android.intent.action.downbook.finish"));
		} else {
			
			application.setOnLineDownloadProgress(progress);
			postDownloadProgress(new DownloadProgress(bookId, bookName, String.valueOf(progress), true, true));
			
			CustomToAst.ShowToast(BookDownloadService.this, bookName + "下载失败，请稍候重试！");
			
			application.setIsOnLineBookDownloadBusy(false);
			application.setOnLineDownloadBookId(null);
			application.setOnLineDownloadBookName(null);
			application.setOnLineDownloadProgress(0);
		}
		
		// Runs on both outcomes: it reads the book's cached chapter list and writes it back when
		// it holds at least one chapter.
		new AsyncTask<Object, Object, BookChapterList>() {

				@Override
				protected BookChapterList doInBackground(Object... arg0) {
					
					BookChapterList bookchapterlist = BookChapterList.GetBookChapterListFromCache(BookDownloadService.this, bookId);
					if(bookchapterlist != null && bookchapterlist.getChapterList() != null && bookchapterlist.getChapterList().size() > 0){
						BookChapterList.CacheBookChapterList(BookDownloadService.this, bookId, bookchapterlist);
					}

					return bookchapterlist;
				}
			}.execute();
	}

	/**
	 * 在线书籍下载-根据章节id队列下载
	 */
	private void urldownload(
			final DownloadQueue downloadqueue) {
		
		// Reset for each download, so progress is counted from zero for every book.
		downprogress = 0;
		
		// 开始后台任务下载章节内容列表
		final AsyncTask<Integer, Integer, Integer> task = new AsyncTask<Integer, Integer, Integer>() {

			// 后台循环下载章节内容
			@Override
			protected Integer doInBackground(Integer... arg0) {
				
				// Holds the URL of the chapter being retried, so a later success on that same URL
				// can undo its failure count.
				String lastchapterid = "";
				// Number of chapters that failed at least once and were not later recovered. A
				// chapter's first failure (retrycount 0) adds one, and a success on lastchapterid
				// removes it again.
				int rightdownloadcount = 0;
				
				// 开始循环下载章节，下载
				for (int i = 0; i < chapteridlist.size(); i++) {
					// Checked before every attempt, including retries, so a cancel stops the loop
					// at the next attempt.
					if(canceled){
						break;
					}
					// A finished or cancelled queue skips the request, but the network check below
					// still runs for each remaining index.
					if(downloadqueue.isFinish || downloadqueue.isCancel){
						//跳过执行，继续判断是否有网络
					}else{
						final String url = chapteridlist.get(i);

						final int result = RequestUrl(url);
						if (result != 0) {
							// 连续三次请求失败，则跳过
							if (retrycount == 0) {
								rightdownloadcount++;
							}
							retrycount++;
							// After the fourth failure the chapter is skipped, and clearing
							// lastchapterid keeps it counted in rightdownloadcount.
							if (retrycount > 3) {
								retrycount = 0;
								lastchapterid = "";
							} else {
								// Stepping i back repeats the same chapter on the next pass.
								// retrycount is a field shared by all chapters and is reset once
								// it passes 3 or a chapter succeeds, so a chapter gets at most four
								// attempts before it is skipped.
								i--;
								lastchapterid = url;
							}
						} else {
							downprogress = downprogress + 1;
							retrycount = 0;
							if(!TextUtils.isEmpty(lastchapterid)){
								if(chapteridlist.get(i).equalsIgnoreCase(lastchapterid)){
									rightdownloadcount--;
								}
							}
							// Progress is the index reached minus unrecovered failures. Example:
							// 20 URLs, i = 9 and one skipped chapter give (9 - 1) * 100 / 20 = 40.
							application.setOnLineDownloadProgress((i - rightdownloadcount) * 100 / chapteridlist.size());
							postDownloadProgress(new DownloadProgress(bookId, bookName, String.valueOf((i - rightdownloadcount) * 100 / chapteridlist.size()), true, false));
						}
					}
					// When the device is offline after an index, the queue is cancelled, listeners
					// and the handler are told, and the loop ends.
					if(NetUtility.isNetworkAvailable(BookDownloadService.this)){

					}else{
						downloadqueue.isCancel = true;
						postDownloadMessage(new DownloadMessage(bookId, bookName, "网络异常，已取消下载", true));
						callback.sendEmptyMessage(10000014);
						break;
					}
                }
				
				return rightdownloadcount;
			}

			// 在后台任务执行之后调用
			@Override
			protected void onPostExecute(Integer rightdown) {
				super.onPostExecute(rightdown);

				// The queue is marked finished before the final progress is chosen; chapteridlist
				// must be non-empty, or the divisions here throw.
				downloadqueue.isFinish = true;
				if(downloadqueue.isCancel){

					// On cancel the final value is cached chapters over total, so the success path
					// runs only if every chapter was cached.
					postDownloadProgress(new DownloadProgress(bookId, bookName, String.valueOf(downprogress * 100 / chapteridlist.size()), true, false));
					UrlCacheChapterDirectoryList(downprogress * 100 / chapteridlist.size());
				}else{
					if(rightdown > 0){
						// Failures above 2.5% of the list count as a failed download. Example: 40
						// chapters with 2 failures give 0.05, so progress is (40 - 2) * 100 / 40 =
						// 95 and the failure path runs. With 1 failure the ratio is exactly 0.025,
						// which is not above the limit, so progress is 100 and the success path
						// runs.
						if((float)rightdown / chapteridlist.size() > 0.025){
							UrlCacheChapterDirectoryList((chapteridlist.size() - rightdown) * 100 / chapteridlist.size());
						}else{
							UrlCacheChapterDirectoryList(chapteridlist.size() * 100 / chapteridlist.size());
						}
					}else{
						
						// With no failures, progress is cached chapters over total.
						postDownloadProgress(new DownloadProgress(bookId, bookName, String.valueOf(downprogress * 100 / chapteridlist.size()), true, false));
						UrlCacheChapterDirectoryList(downprogress * 100 / chapteridlist.size());
					}
				}
				// Clears any cancel request, so the next download does not stop at once.
				canceled = false;
			}
		};
		// From API 11 onward, AsyncTask.execute runs tasks one at a time; the pool executor lets
		// this long loop run alongside the report and list-caching tasks.
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
		} else {
			task.execute(new Integer[0]);
		}
	}

	/**
	 * 在线书籍下载-zip下载书籍
	 */
	private void zipdownload() {
		// Each attempt starts with an empty chapter list and a zero count, so a retry does not add
		// to the previous attempt's numbers.
		bookchapterlist = new BookChapterList();
		progressvalue = 0;
		bookzipfold = FileUtility.GetAppFold(this) + "/cache/book/" + bookId
				+ "/zip/";
		File file = new File(bookzipfold);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The download, then the unzip or the retry message, continue in
		// DownLoaderTask.onPostExecute.
		new DownLoaderTask(DownFile, bookzipfold, bookId + ".zip")
				.execute();
	}

	/**
	 * Handles one unzipped entry. The entry named list fills and caches the chapter list, and any
	 * other entry is a single chapter. total is the number of chapter entries, and those entries
	 * move progress from 30% to 100%.
	 */
	private void ZipCacheChapter(String response, String Name, int total) {
		try {
			BookChapter chapter = null;
			if (Name.equalsIgnoreCase("list")) {
				JSONObject json = JSONObject.parseObject(response);
				// The chapters field is itself a JSON array; each element is parsed separately
				// into a list item.
				JSONArray chapters = JSONObject.parseArray(json
						.getString("chapters"));
				List<ChapterListItem> downtxlist = new ArrayList<ChapterListItem>();
				for (int i = 0; i < chapters.size(); i++) {
					json = JSONObject.parseObject(chapters.getString(i));
					ChapterListItem chapterlistitem = new ChapterListItem();
					String bookName = "";
					String bookImg = "";
					String chapterId = "";
					String chapterTitle = "";
					String isVip = "";

					// Missing keys fall back to empty strings, never null.
					if (json.containsKey("bookname")) {
						bookName = json.getString("bookname");
					}
					if (json.containsKey("bookimg")) {
						bookImg = json.getString("bookimg");
					}
					if (json.containsKey("chapterid")) {
						chapterId = json.getString("chapterid");
					}
					if (json.containsKey("chaptertitle")) {
						chapterTitle = json.getString("chaptertitle");
					}
					if (json.containsKey("isvip")) {
						isVip = json.getString("isvip");
					}

					// Book id, name and image are set on every pass, so the last element's values
					// are the ones kept.
					bookchapterlist.setBookID(this.bookId);
					bookchapterlist.setBookName(bookName);
					bookchapterlist.setBookImg(bookImg);
					chapterlistitem.setChapterID(chapterId);
					// Removes double full-width spaces and CRLF pairs from the title.
					chapterlistitem.setChapterTitle(chapterTitle.replace("　　",
							"").replace("\r\n", ""));
					chapterlistitem.setIsVip(isVip);

					downtxlist.add(chapterlistitem);
				}
				bookchapterlist.setChapterList(downtxlist);
				
				BookChapterList.CacheBookChapterList(BookDownloadService.this, bookId, bookchapterlist);
				
			} else {
				JSONObject json = JSONObject.parseObject(response);
				String chapterId = json.getString("chapterid");
				String chapterTitle = json.getString("chaptertitle");
				String chapterContent = json.getString("chaptercontent");
				String isVip = json.getString("isvip");
				String preChapterId = json.getString("prechapterid");
				String nextChapterId = json.getString("nextchapterid");

				chapter = new BookChapter();
				chapter.setChapterID(chapterId);
				chapter.setChapterTitle(chapterTitle);
				chapter.setChapterContent(chapterContent);
				chapter.setIsVIP(isVip);
				chapter.setPreChapterID(preChapterId);
				chapter.setNextChapterID(nextChapterId);

				// Only chapters that pass CheckChapterValid are cached and counted toward
				// completion.
				if (chapter.CheckChapterValid()) {
					chapter.setHasBuy("1");
					
					chaptercache.CacheIndexData(bookId, chapter.getChapterID(),
							chapter, 0);
					
					progressvalue = progressvalue + 1;
				}
				// Completion fires when the valid chapter count equals total; total * 100 / total
				// below is 100 for any non-zero total.
				if (progressvalue == total) {
					
					application.setOnLineDownloadProgress(total * 100 / total);
					postDownloadProgress(new DownloadProgress(bookId, bookName, String.valueOf(total * 100 / total), true, false));
					
					application.setIsOnLineBookDownloadBusy(false);
					application.setOnLineDownloadBookId(null);
					application.setOnLineDownloadBookName(null);
					application.setOnLineDownloadProgress(0);
					TagBooksInfo.SetBookDownSuccess(bookId);
					application.setBookshelfneedrefresh(true);
					// Sent from the unzip thread; the handler deletes the zip folder and reports
					// the success on its own thread.
					callback.sendEmptyMessage(10000013);
				} else {
					//30% + 70%
					application.setOnLineDownloadProgress(progressvalue * 70 / total + 30);
					// Unpacking fills the 70% that follows the 30% download share. Example: total
					// 10 with 4 chapters cached gives 4 * 70 / 10 + 30 = 58.
					postDownloadProgress(new DownloadProgress(bookId, bookName, String.valueOf(progressvalue * 70 / total + 30), true, false));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 根据书籍id，章节列表，逐个下载
	 */
	private void get_bookchapterinfo(
			final DownloadQueue downloadqueue) {
		// Requires a non-empty chapteridlist. Its first element is split on commas into chapter
		// ids, so "12,13,14" gives three ids.
		final String[] idlist = chapteridlist.get(0).toString()
				.split(",");
		
		downprogress = 0;
		// 开始后台任务下载章节内容列表
		final AsyncTask<Integer, Integer, Integer> task = new AsyncTask<Integer, Integer, Integer>() {

			// 后台循环下载章节内容
			@Override
			protected Integer doInBackground(Integer... arg0) {
				
				// 开始循环下载章节，下载
				int rightdownloadcount = 0;
				String lastchapterid = "";
				for (int i = 0; i < idlist.length; i++) {

					System.out.println("i======" + i);
					if(canceled){
						break;
					}
					
					if(downloadqueue.isFinish || downloadqueue.isCancel){
						//跳过执行，继续判断是否有网络
					}else{
						// 先通过检索本地缓存数据库，判断该chapterid是否有效
						BookChapter chapter = BookChapter.GetChapterInfoFromCache(BookDownloadService.this, bookId, idlist[i]);
						// A chapter already cached with content counts as done without any request
						// and moves progress forward.
						if(chapter != null && StringUtility.isNotNull(chapter.getChapterContent())){
							// 该chapterid已经缓存，跳过
							
							downprogress = downprogress + 1;
							if(!TextUtils.isEmpty(lastchapterid)){
								if(idlist[i].equalsIgnoreCase(lastchapterid)){
									rightdownloadcount--;
								}
							}
							application.setOnLineDownloadProgress((i - rightdownloadcount) * 100 / idlist.length);
							postDownloadProgress(new DownloadProgress(bookId, bookName, String.valueOf((i - rightdownloadcount) * 100 / idlist.length), true, false));
							// continue also skips the network check for cached chapters.
							continue;
						}else{

							String requestparams = "bookid=" + bookId + "&chapterid=" + idlist[i];
							// Signed request for the getbookchapterdowninfo action; the book id
							// also forms part of the URL path.
							requestparams = SignUtility.GetRequestParams(BookDownloadService.this, false, "getbookchapterdowninfo", requestparams);
							final String requesturl = application.GetBaseUrl(BookDownloadService.this)
									+ "book/" + bookId + "/" + requestparams;
							final String response = NetUtility.request_get(requesturl);
							// An empty response is neither counted nor retried; the loop moves on
							// to the next id.
							if(StringUtility.isNotNull(response)){
								JSONObject resp = JSONObject.parseObject(response);
								// A code other than "0" takes the same retry path as an invalid
								// chapter.
								if(resp.getString("code").equalsIgnoreCase("0")){
									
									BookChapter chapter_server = JSONObject.parseObject(resp.getString("data"), BookChapter.class);
									if(chapter_server != null && chapter_server.CheckChapterValid()){
										
										chapter_server.setHasBuy("1");
										chaptercache.CacheIndexData(bookId, chapter_server.getChapterID(), chapter_server, 0);

										downprogress = downprogress + 1;
										retrycount = 0;
										if(!TextUtils.isEmpty(lastchapterid)){
											if(idlist[i].equalsIgnoreCase(lastchapterid)){
												rightdownloadcount--;
											}
										}
										application.setOnLineDownloadProgress((i - rightdownloadcount) * 100 / idlist.length);
										postDownloadProgress(new DownloadProgress(bookId, bookName, String.valueOf((i - rightdownloadcount) * 100 / idlist.length), true, false));

									} else {
										// 本次chapterid下载失败，重试
										lastchapterid = idlist[i];
										
										// As in urldownload, each id gets up to four attempts; its
										// first failure adds it to rightdownloadcount, and a later
										// success on lastchapterid removes it.
										if (retrycount == 0) {
											rightdownloadcount++;
										}
										retrycount++;
										// 连续三次请求失败，则跳过
										if (retrycount > 3) {
											retrycount = 0;
											lastchapterid = "";
										} else {
											i--;
										}
									}
								}else{
									// 本次chapterid下载失败，重试
									lastchapterid = idlist[i];
									
									if (retrycount == 0) {
										rightdownloadcount++;
									}
									retrycount++;
									// 连续三次请求失败，则跳过
									if (retrycount > 3) {
										retrycount = 0;
										lastchapterid = "";
									} else {
										i--;
									}
								}
							}
						}
					}
					if(NetUtility.isNetworkAvailable(BookDownloadService.this)){
					}else{
						downloadqueue.isCancel = true;
						postDownloadMessage(new DownloadMessage(bookId, bookName, "网络异常，已取消下载", true));
						callback.sendEmptyMessage(10000014);
						break;
					}
                }
				
				return rightdownloadcount;
			}

			// 在后台任务执行之后调用
			@Override
			protected void onPostExecute(Integer rightdown) {
				super.onPostExecute(rightdown);

				downloadqueue.isFinish = true;
				// The final-progress rules match urldownload, with idlist.length as the total.
				if(downloadqueue.isCancel){
					postDownloadProgress(new DownloadProgress(bookId, bookName, String.valueOf(downprogress * 100 / idlist.length), true, false));
					UrlCacheChapterDirectoryList(downprogress * 100 / idlist.length);
				}else{
					if(rightdown > 0){
						if((float)rightdown / idlist.length > 0.025){
							UrlCacheChapterDirectoryList((idlist.length - rightdown) * 100 / idlist.length);
						}else{
							UrlCacheChapterDirectoryList(idlist.length * 100 / idlist.length);
						}
					}else{
						postDownloadProgress(new DownloadProgress(bookId, bookName, String.valueOf(downprogress * 100 / idlist.length), true, false));
						UrlCacheChapterDirectoryList(downprogress * 100 / idlist.length);
					}
				}
				canceled = false;
			}
		};
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
		} else {
			task.execute(new Integer[0]);
		}
		
	}

	/**
	 * Downloads the zip to a file on a background thread and reports byte progress. On success it
	 * unpacks the zip on a new thread; otherwise it asks the handler to retry.
	 */
	class DownLoaderTask extends AsyncTask<Void, Integer, Long> {
		private URL mUrl;
		private File mFile;
		private ProgressReportingOutputStream mOutputStream;
		/**
		 * Running byte total for this task; each retry builds a new task, so the count restarts
		 * from 0.
		 */
		private int mProgress = 0;

		public DownLoaderTask(String urlString, String savedPath,
				String savedFileName) {
			// A malformed URL leaves mUrl null, so download throws inside its try and returns 0,
			// and the retry path runs.
			try {
				mUrl = new URL(urlString);
				mFile = new File(savedPath + savedFileName);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Long doInBackground(Void... params) {
			long ret = download();
			return ret;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// Skips the two-value call made before copying, which carries the length, and skips
			// every call when the length is unknown. Example: ziplength 1000 with 500 bytes
			// written gives 500 * 30 / 1000 = 15.
			if(!(progress.length > 1) && ziplength > 0){
				//30%
				application.setOnLineDownloadProgress(progress[0] * 30 / ziplength);
				postDownloadProgress(new DownloadProgress(bookId, bookName, String.valueOf(progress[0] * 30 / ziplength), true, false));
			}
		}

		@Override
		protected void onPostExecute(Long result) {
			// Anything other than the full content length (or nothing read when the length is
			// unknown), including 0 after an exception, triggers the zip retry message.
			if (ziplength > 0 ? result != ziplength : result <= 0) {
				callback.sendEmptyMessage(10000015);
			} else {
				// The unzip and chapter caching run on a plain thread so the main thread is not
				// blocked; their completion message returns through the handler.
				if (new File(bookzipfold + bookId + ".zip").exists()) {
					if (new File(bookzipfold + bookId + ".zip").exists()) {
						new Thread() {
							@Override
							public void run() {
								try {
									upZipToString(new File(bookzipfold
											+ bookId + ".zip"));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
				}
			}
		}

		/**
		 * 开始下载
		 */
		private long download() {
			// Stays 0 when opening the connection or copying throws.
			long ret = 0;
			try {
				URLConnection conn = mUrl.openConnection();
				// getContentLength returns -1 when the length is unknown.
				ziplength = conn.getContentLength();
				mOutputStream = new ProgressReportingOutputStream(mFile);
				publishProgress(0, ziplength);
				// copy closes both the input and the output stream when it ends.
				ret = copy(conn.getInputStream(), mOutputStream);
				mOutputStream.close();
			} catch (Exception e) {
				if (mOutputStream != null) {
					try {
						mOutputStream.close();
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
				e.printStackTrace();
			}
			return ret;
		}

		/**
		 * Returns the number of bytes read. An IOException partway through stops the loop and
		 * returns the bytes copied so far, which then fails the length check in onPostExecute.
		 */
		private int copy(InputStream input, OutputStream output) {
			byte[] buffer = new byte[1024 * 8];
			BufferedInputStream in = new BufferedInputStream(input,
					1024 * 8);
			BufferedOutputStream out = new BufferedOutputStream(output,
					1024 * 8);
			int count = 0, n = 0;
			try {
				while ((n = in.read(buffer, 0, 1024 * 8)) != -1) {
					out.write(buffer, 0, n);
					count += n;
				}
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return count;
		}

		/**
		 * Every write that reaches the file passes through here, so progress is published each
		 * time the buffered stream hands bytes down, not on each read.
		 */
		private final class ProgressReportingOutputStream extends
				FileOutputStream {
			public ProgressReportingOutputStream(File file)
					throws FileNotFoundException {
				super(file);
			}
			@Override
			public void write(byte[] buffer, int byteOffset, int byteCount)
					throws IOException {
				super.write(buffer, byteOffset, byteCount);
				mProgress += byteCount;
				publishProgress(mProgress);
			}
		}
	}

	/**
	 * Reads every entry as text and passes each non-empty one to ZipCacheChapter with the .txt
	 * suffix removed. It returns the text of the last entry read, or an empty string if the zip
	 * cannot be opened.
	 */
	public String upZipToString(File zipFile) {
		String response = "";
		ZipFile zip = null;
		try {

			zip = new ZipFile(zipFile);
			// Counts every entry but one, matching a zip that holds one list entry plus the
			// chapters. Example: list.txt and 50 chapter files give 50.
			int length = zip.size() - 1;
			for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries
					.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();

				InputStream in = zip.getInputStream(entry);
				String Name = entry.getName();

				response = convertStreamToString(in);

				if (!TextUtils.isEmpty(response)) {
					ZipCacheChapter(response,
							Name.replace(".txt", ""),
							length);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return response;

	}

	/**
	 * Decodes with the platform default charset and appends \n after each line, so CRLF endings
	 * become \n and any non-empty result ends in a newline.
	 */
	public String convertStreamToString(InputStream is) {

		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		
		StringBuilder sb = new StringBuilder();
		
		String line = null;
		try {	
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return sb.toString();
	}

}
