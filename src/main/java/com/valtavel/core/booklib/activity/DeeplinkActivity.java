/*
 * Receives deep-link intents and routes them by the URI host. Home tab hosts post a sticky
 * HomeMessage and start the splash class first when isIsopensplash is false. The recom and notify
 * hosts read a content value from the query, build a BookShelfTopRecom, and either hand it to the
 * splash as the recom extra or run it at once through CommandHelper. The request host has the
 * server resolve the content first. onNewIntent runs the same dispatch.
 */
package com.valtavel.core.booklib.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.AppNotifyInfo;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.push.NotifyBean;
import com.valtavel.core.booklib.message.HomeMessage;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.TurnToActivityUtility;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class DeeplinkActivity extends Activity {
	private static final String TAG = DeeplinkActivity.class.getName();
	private CustumApplication application = null;
	private CommandHelper helper = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		application = (CustumApplication) getApplicationContext();
		// FLAG_SECURE blocks screenshots and screen recording except in ad debug or ad test mode.
		if (!application.isAddebugmode() && !application.GetIsADTestMode(DeeplinkActivity.this)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}

		helper = new CommandHelper(DeeplinkActivity.this,null);
		getIntentData(getIntent());
	}

	private void getIntentData(Intent intent) {
		try {
			if (intent != null) {
				Uri uri = intent.getData();
				// Without a URI there is nothing to route, so it returns without finishing.
				if (uri == null) {
					LogUtility.e(TAG, "getData null");
					return;
				}

				// A URI without a host makes the comparisons below throw NullPointerException,
				// which the catch handles by finishing.
				String type = uri.getHost();

				String paras = getIntent().getDataString();
				String path = uri.getPath();
				String path1 = uri.getEncodedPath();
				String query = uri.getQuery();

				// The four tab hosts differ only in the second HomeMessage argument, 0 to 3. The
				// message is sticky, so a subscriber that registers after the splash starts still
				// receives it.
				if (type.equalsIgnoreCase("bookshelf")) {
					if (!application.isIsopensplash()) {
						Intent newintent = new Intent();
						TurnToActivityUtility.turnToActivty(DeeplinkActivity.this, newintent, application.GetSplashClass(DeeplinkActivity.this));
					}

					EventBus.getDefault().postSticky(new HomeMessage(1, 0));
					finish();
				} else if (type.equalsIgnoreCase("bookstore")) {
					if (!application.isIsopensplash()) {
						Intent newintent = new Intent();
						TurnToActivityUtility.turnToActivty(DeeplinkActivity.this, newintent, application.GetSplashClass(DeeplinkActivity.this));
					}
					EventBus.getDefault().postSticky(new HomeMessage(1, 1));
					finish();
				} else if (type.equalsIgnoreCase("fuli")) {
					if (!application.isIsopensplash()) {
						Intent newintent = new Intent();
						TurnToActivityUtility.turnToActivty(DeeplinkActivity.this, newintent, application.GetSplashClass(DeeplinkActivity.this));
					}
					EventBus.getDefault().postSticky(new HomeMessage(1, 2));
					finish();
				} else if (type.equalsIgnoreCase("rankindex")) {
					if (!application.isIsopensplash()) {
						Intent newintent = new Intent();
						TurnToActivityUtility.turnToActivty(DeeplinkActivity.this, newintent, application.GetSplashClass(DeeplinkActivity.this));
					}
					EventBus.getDefault().postSticky(new HomeMessage(1, 3));
					finish();
				} else if (type.equalsIgnoreCase("recom")) {

					// Removes every content= in the query, so content={...} leaves the JSON text;
					// a missing query throws NullPointerException and ends in the catch.
					String content = query.replaceAll("content=", "");
					if (StringUtility.isNotNull(content) && StringUtility.isjson(content)) {
						BookShelfTopRecom recom = JSONObject.parseObject(content, BookShelfTopRecom.class);
						// A null recom, or one without an operation, returns before finish and
						// leaves this activity open.
						if (recom == null) return;
						if (recom.getRecomOp() == null) return;

						// When isIsopensplash is false the recom goes to the splash as an extra;
						// otherwise the operation runs directly.
						if (!application.isIsopensplash()) {
							TurnToActivityUtility.turnToActivty(DeeplinkActivity.this
									, new Intent().putExtra("recom", recom)
									, application.GetSplashClass(DeeplinkActivity.this));
						} else {
							helper.HandleOp(recom);
						}
						finish();
					} else {
						// Non-JSON content is read as &-separated pairs for op and oppara, with
						// empty defaults.
						HashMap<String, String> paramater = AppUtility.GetPara(content, "&");
						String op = AppUtility.GetParaValue(paramater, "op", "");
						String oppara = AppUtility.GetParaValue(paramater, "oppara", "");

						BookShelfTopRecom recom = new BookShelfTopRecom(op, oppara);
						if (recom.getRecomOp() == null) return;

						if (!application.isIsopensplash()) {
							TurnToActivityUtility.turnToActivty(DeeplinkActivity.this
									, new Intent().putExtra("recom", recom)
									, application.GetSplashClass(DeeplinkActivity.this));
						} else {
							helper.HandleOp(recom);
						}
						finish();
					}

				} else if (type.equalsIgnoreCase("notify")) {

					String content = query.replaceAll("content=", "");
					// Only JSON content is handled here; anything else routes nothing and does not
					// finish.
					if (StringUtility.isNotNull(content) && StringUtility.isjson(content)) {
						NotifyBean notifyBean = JSONObject.parseObject(content, NotifyBean.class);
						if (notifyBean == null) return;

						// The click is reported before the recom check, so it is reported even
						// when the notification carries no operation.
						if (StringUtility.isNotNull(notifyBean.getNotifyno())) {
							AppNotifyInfo.ReportNotificationClick(DeeplinkActivity.this, notifyBean.getNotifyno());
						}
						if (notifyBean.getNotifyrecom() == null) return;

						if (!application.isIsopensplash()) {
							TurnToActivityUtility.turnToActivty(DeeplinkActivity.this
									, new Intent().putExtra("recom", notifyBean.getNotifyrecom())
									, application.GetSplashClass(DeeplinkActivity.this));
						} else {
							helper.HandleOp(notifyBean.getNotifyrecom());
						}
						finish();
					}
				} else if (type.equalsIgnoreCase("request")) {
					// The activity stays open until the server answers; getdeeplinkrequest
					// finishes it.
					String json = query.replaceAll("content=", "");
					getdeeplinkrequest(json);
				}  else {
					// Any other host only makes sure the splash has been opened.
					if (!application.isIsopensplash()) {
						Intent newintent = new Intent();
						TurnToActivityUtility.turnToActivty(DeeplinkActivity.this, newintent, application.GetSplashClass(DeeplinkActivity.this));
					}
					finish();
				}
			}
		} catch (NullPointerException ne) {
			// Only a NullPointerException finishes the activity; the other two caught exceptions
			// are just logged.
			LogUtility.e(TAG, "NullPointer," + ne);
			finish();

		} catch (NumberFormatException nfe) {
			LogUtility.e(TAG, "NumberFormatException," + nfe);

		} catch (UnsupportedOperationException uoe) {
			LogUtility.e(TAG, "UnsupportedOperationException," + uoe);

		}
	}

	@SuppressLint("StaticFieldLeak")
	private void getdeeplinkrequest(String desparas) {
		// Signs an empty parameter set and sends the deep-link content as the POST body on a
		// background thread.
		String requetparas = SignUtility.GetRequestParams(this, true, "getdeeplinkrequest", "");
		String requesturl = AppUtility.getcommonRequestUrl(this, "user", true, requetparas);

		new AsyncTask<Object, Object, String>() {
			@Override
			protected String doInBackground(Object... objects) {
				return NetUtility.request_post(requesturl, desparas);
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					JSONObject jsonObject = JSONObject.parseObject(result);
					String code = jsonObject.getString("code");

					//监控返回结果
					if (code.equalsIgnoreCase("0")) {

						// Code 0 carries a BookShelfTopRecom in data, which is routed the same way
						// as for the recom host.
						BookShelfTopRecom recom = JSONObject.parseObject(jsonObject.getString("data"), BookShelfTopRecom.class);
						if (!application.isIsopensplash()) {
							TurnToActivityUtility.turnToActivty(DeeplinkActivity.this
									, new Intent().putExtra("recom", recom)
									, application.GetSplashClass(DeeplinkActivity.this));
						} else {
							helper.HandleOp(recom);
						}
					}
					// Every outcome finishes, including a non-zero code; a null or unparsable
					// result ends in the catch, which finishes too.
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
			}
		}.execute();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Links that reach an existing instance take the same dispatch path as in onCreate.
		getIntentData(intent);
	}
}
