/*
 * Shares text to another app by sending a plain-text ACTION_SEND intent to a fixed component. It
 * can also pass server-provided share fields on to CommandHelper.ToShare.
 */
package com.valtavel.core.booklib.utility;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.booklib.bean.ShareBean;

/**
 * 微信分享（没有微信SDK，用系统分享发给微信）
 */
public class ShareUtility {

    /**
     * 分享网页到微信，scene 0:好友 1:朋友圈
     */
    public static void throughSdkShareWXFriends(Activity activity, String title, String content, String imageUrl, String url, int scene) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Title, content and url are joined with newlines into one plain-text body.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + url);
        intent.setComponent(new ComponentName("com.tencent.mm",
                scene == 1 ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI"));
        try {
            // If the target app or activity is missing, startActivity throws and the user sees the
            // "分享失败" toast.
            activity.startActivity(intent);
        } catch (Exception e) {
            CustomToAst.ShowToast(activity, "分享失败");
        }
    }

    /**
     * 把服务端给的分享内容（ShareBean）分享到微信，scene 0:好友 1:朋友圈
     */
    public static void shareToWeixin(CommandHelper helper, int scene, ShareBean share) {
        // share must be non-null. Null fields are passed as "" through text().
        helper.ToShare(0, scene, null, null, text(share.getSharetitle()), text(share.getSharedesc()), text(share.getShareimage()), text(share.getShareurl()));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
