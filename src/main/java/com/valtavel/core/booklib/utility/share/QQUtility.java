/*
 * Builds parameter Bundles for sharing to QQ friends and to Qzone and hands them to the SDK object
 * given to the constructor. Each SDK call is posted through ThreadManager's main handler, so it
 * runs after the public method has returned. The public methods differ only in the keys and
 * req_type values they fill. Qzone requests then go to either shareToQzone or publishToQzone
 * through two private helpers, and the outcome reaches the caller's IUiListener. It also opens a
 * system picker for a local image, whose result returns to the activity under request code 0.
 */
package com.valtavel.core.booklib.utility.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.valtavel.core.R;

import java.util.ArrayList;

/**
 * 分享给QQ好友
 *
 */

public class QQUtility {

    /**
     * Serves both as the context for every SDK call and as the source of the app_name string
     * resource.
     */
    private Activity activity;
    private Tencent mTencent;

    /**
     * Neither argument is checked: a null activity throws at the first resource lookup, and only
     * the two Qzone helpers skip the call when mTencent is null.
     */
    public QQUtility(Activity activity, Tencent mTencent) {
        this.activity = activity;
        this.mTencent = mTencent;
    }

    /**
     * Delegates to ShareImageToQQ, which stores imageUrl under the imageLocalUrl key, not
     * imageUrl.
     */
    public void ShareQQ(String imageUrl,IUiListener qqShareListener) {
        ShareImageToQQ(imageUrl,qqShareListener);
    }

    /**
     * 分享连接到QQ好友
     *
     * @param title
     * @param targetUrl
     * @param summary
     * @param imageUrl
     */
    public void ShareLinkToQQ(String title, String targetUrl, String summary, String imageUrl, final IUiListener qqShareListener) {
        // The Bundle and the app name are built on the calling thread; only the shareToQQ call is
        // deferred to the posted Runnable, which captures the final params.
        final Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", targetUrl);
        params.putString("summary", summary);
        params.putString("imageUrl", imageUrl);
        params.putString("appName", activity.getResources().getString(R.string.app_name));
        params.putInt("req_type", 1);
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                mTencent.shareToQQ(activity, params, qqShareListener);
            }
        });
    }

    /**
     * 发表文字说说，只需要填写summary字段
     *
     * @param summary
     * @param qqShareListener
     */
    public void ShareTextToQzone(String summary, IUiListener qqShareListener) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 3);
        bundle.putString("summary", summary);
        doPublishToQzone(bundle, qqShareListener);
    }

    /**
     * 图文说说，填写标题和summary字段
     *
     * @param summary
     * @param qqShareListener
     */
    public void ShareTextImageToQzone(String summary, IUiListener qqShareListener) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", "标题");
        bundle.putString("summary", summary);
        doPublishToQzone(bundle, qqShareListener);
    }

    /**
     * The single image URL is wrapped in a one-element list because the Qzone paths store imageUrl
     * as a string array list, while the QQ paths use a plain string.
     */
    public void ShareLinkToQzone(String title,String summary, String targetUrl, String imageUrl, IUiListener qqShareListener) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(imageUrl);
        bundle.putStringArrayList("imageUrl", imageList);
        doShareToQzone(bundle, qqShareListener);
    }

    /**
     * A type of 1 takes the share path with a title, e.g. ShareQzone(1, t, s, img, l) calls
     * shareToQzone with req_type 1; any other value, e.g. 3, drops the title and calls
     * publishToQzone with req_type 3.
     */
    public void ShareQzone(int type,String title,String summary, String imageUrl, IUiListener qqShareListener){
        Bundle bundle = new Bundle();
        if (type == 1){
            bundle.putInt("req_type", type);
            bundle.putString("title", title);
            bundle.putString("summary", summary);
            ArrayList<String> imageList = new ArrayList<>();
            imageList.add(imageUrl);
            bundle.putStringArrayList("imageUrl", imageList);
            doShareToQzone(bundle, qqShareListener);
        }else{
            bundle.putInt("req_type", type);
            bundle.putString("summary", summary);
            ArrayList<String> imageList = new ArrayList<>();
            imageList.add(imageUrl);
            bundle.putStringArrayList("imageUrl", imageList);
            doPublishToQzone(bundle, qqShareListener);
        }
    }

    private void ShareImageToQQ(final String imageUrl, final IUiListener qqShareListener) {
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                // Here the whole Bundle, including the resource lookup, is built inside the
                // Runnable, so it happens on the handler's thread rather than the caller's.
                Bundle bundle = new Bundle();
                bundle.putString("imageLocalUrl", imageUrl);
                bundle.putString(String.valueOf(5), imageUrl);
                bundle.putString("appName", activity.getResources().getString(R.string.app_name));
                bundle.putInt("req_type", 5);
                mTencent.shareToQQ(activity, bundle, qqShareListener);
            }
        });
    }


    private void doShareToQzone(final Bundle params, final IUiListener qZoneShareListener) {
        // QZone分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                // A null SDK object makes the share a silent no-op, and the listener is then never
                // called.
                if (mTencent != null) {
                    mTencent.shareToQzone(activity, params, qZoneShareListener);
                }
            }

        });
    }

    private void doPublishToQzone(final Bundle params, final IUiListener qZoneShareListener) {
        // QZone分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                if (mTencent != null) {
                    mTencent.publishToQzone(activity, params, qZoneShareListener);
                }
            }

        });
    }

    /**
     * 本地图片
     */
    public void startPickLocaleImage() {
        // From API 19 up, the action is replaced by ACTION_OPEN_DOCUMENT; below that it stays
        // ACTION_GET_CONTENT, so the else branch only restates the constructor's action.
        Intent intentFromGallery = new Intent(Intent.ACTION_GET_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intentFromGallery.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        }
        intentFromGallery.addCategory(Intent.CATEGORY_OPENABLE);
        intentFromGallery.setType("image/*");
        // The picked image comes back to this activity's onActivityResult with request code 0,
        // which the activity has to handle.
        activity.startActivityForResult(Intent.createChooser(intentFromGallery, "本地图片"), 0);
    }

}
