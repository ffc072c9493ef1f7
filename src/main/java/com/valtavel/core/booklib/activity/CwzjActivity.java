/*
 * Promotes a separate app: it checks whether that package is installed and labels the button
 * either to open it or to get it. A click either launches the installed app or starts a download
 * through CommandHelper. The install check runs on first window focus and again on every resume,
 * so the label follows an install done while this screen was in the background.
 */
package com.valtavel.core.booklib.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valtavel.core.R;
import com.valtavel.core.base.BaseMvpActivity;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.presenter.MultiPresenter;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FileUtility;

public class CwzjActivity extends BaseMvpActivity<MultiPresenter> {
	private View toolbar;

	private LinearLayout toolbar_base;
	private LinearLayout ll_left;
	private TextView center_title;
	private ImageView toolbar_viewline;

	private TextView tv_download;

	private Boolean isload = true;
	private CommandHelper helper = null;

	@Override
	public int getLayoutId() {
		return R.layout.activity_cwzj;
	}

	@Override
	public void BeforeLayoutId() {

	}

	@Override
	public void dealBeforeInitView() {

	}

	@Override
	public void initView() {
		toolbar = (View) findViewById(R.id.toolbar);
		toolbar_base = (LinearLayout) findViewById(R.id.toolbar_base);
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		center_title = (TextView) findViewById(R.id.center_title);
		toolbar_viewline = (ImageView) findViewById(R.id.toolbar_viewline);
		tv_download = (TextView) findViewById(R.id.tv_download);

		// Fixed toolbar background with no divider line, matching the navigation bar color set in
		// initImmersionBar.
		toolbar_base.setBackgroundColor(Color.parseColor("#FFEBD6"));//设置工具栏背景颜色
		toolbar_viewline.setVisibility(View.GONE);
	}

	@Override
	public void dealAfterInitView() {
		center_title.setText("成为作家");

		ImmersionBar.setTitleBar(CwzjActivity.this, toolbar);
		ll_left.setVisibility(View.VISIBLE);

		// Created with a null callback; it is used only for the download on click.
		helper=new CommandHelper(this,null);
	}

	/**
	 * The screen makes no requests, so no presenter is created.
	 */
	@Override
	protected MultiPresenter createPresenter() {
		return null;
	}

	@Override
	protected void initData() {
		if (AppUtility.isAppInstalled(CwzjActivity.this, "com.ttmazi.mztool")) {
			tv_download.setText("立即打开");
		} else {
			tv_download.setText("立即安装");
		}
	}

	@Override
	public void initListener() {
		ll_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		tv_download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (AppUtility.isAppInstalled(CwzjActivity.this, "com.ttmazi.mztool")) {
					// getLaunchIntentForPackage returns null when the package has no launchable
					// activity, and then the click does nothing; a failed start is only logged.
					Intent intent = getPackageManager().getLaunchIntentForPackage("com.ttmazi.mztool");
					if (intent != null) {
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
				} else {

					CustomToAst.ShowToast(CwzjActivity.this,"开始下载");
					// The local file name is derived from the download URL, and both are passed to
					// CommandHelper.downloadapp.
					String filename = FileUtility.getURLFileName2("http://asset.example/app/天天码字.apk");
					helper.downloadapp(filename,"http://asset.example/app/天天码字.apk");

				}
			}
		});
	}

	@Override
	public void initImmersionBar() {
		ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.color_FFEBD6)
				.navigationBarDarkIcon(true).keyboardEnable(false)
				.init();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs initData only on the first focus gain.
		if (hasFocus && isload) {
			isload = false;
			initData();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void onError(Throwable e) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checks on every resume, so after installing and returning the button offers to open
		// the app. onResume also runs before the first focus, so the label is set twice at start.
		if (AppUtility.isAppInstalled(CwzjActivity.this, "com.ttmazi.mztool")) {
			tv_download.setText("立即打开");
		} else {
			tv_download.setText("立即下载");
		}
	}
}
