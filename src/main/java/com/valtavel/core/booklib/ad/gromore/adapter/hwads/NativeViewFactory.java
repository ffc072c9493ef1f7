/*
 * Builds Huawei native ad views entirely in code, with no layout XML, in five arrangements; the
 * caller picks one by calling the matching static factory. Each factory sizes its root to the
 * given width and height, fills text from the ad's title and description through the shared text
 * helper, and draws its picture areas as flat panels. The row and column helpers give the outer
 * white padded container, texts stacks title, description and the ad marker, and pad turns an 8 dp
 * gap into pixels for the current screen. Nothing is kept between calls, so every call returns a
 * fresh view tree.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwads;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.ads.nativead.NativeAd;

/**
 * 华为原生广告的几种展示样式（width、height为广告区域的像素大小）。
 * The ad gives its title and description; the creative's picture areas are drawn as plain panels.
 */
public class NativeViewFactory {

    /**
     * Fill of every picture area, including the image-only root, so changing it recolours the
     * image regions of every layout that has one.
     */
    private static final int PANEL_COLOR = 0xFFE7E7E7;

    /**
     * 纯图：整块图片区域，标题压在下方
     */
    public static View createImageOnlyAdView(Context context, NativeAd nativeAd, int width, int height) {
        // A FrameLayout lets the title and the ad marker overlap the full-size panel; their
        // Gravity values pin them to the bottom edge and the top end corner.
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        root.setBackgroundColor(PANEL_COLOR);
        TextView title = text(context, nativeAd.getTitle(), 14, Color.WHITE);
        title.setBackgroundColor(0x66000000);
        root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.addView(adflag(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    /**
     * 小图：左边图片，右边标题和描述
     */
    public static View createSmallImageAdView(Context context, NativeAd nativeAd, int width, int height) {
        LinearLayout root = row(context, width, height);
        View image = new View(context);
        image.setBackgroundColor(PANEL_COLOR);
        // Image height is the row height minus top and bottom padding, clamped at 0. With density
        // 3.0 pad is 24, so height 300 gives side 252 and, at 3:2, an image 378 wide. Below a
        // height of 48 the clamp keeps the size from going negative.
        int side = Math.max(0, height - pad(context) * 2);
        root.addView(image, new LinearLayout.LayoutParams(side * 3 / 2, side));
        // Width 0 with weight 1 makes the text column take whatever horizontal space the image and
        // padding leave.
        root.addView(texts(context, nativeAd), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return root;
    }

    /**
     * 大图（含视频）：上面标题，中间图片区域，下面描述
     */
    public static View createMediumAdView(Context context, NativeAd nativeAd, int width, int height) {
        LinearLayout root = column(context, width, height);
        root.addView(text(context, nativeAd.getTitle(), 15, 0xFF333333));
        View media = new View(context);
        media.setBackgroundColor(PANEL_COLOR);
        // Height 0 with weight 1 lets the media panel take all the height left after the title and
        // description rows, which keep their wrapped size.
        root.addView(media, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(text(context, nativeAd.getDescription(), 12, 0xFF999999));
        return root;
    }

    /**
     * 三小图：上面标题，下面三张图片区域
     */
    public static View createThreeImagesAdView(Context context, NativeAd nativeAd, int width, int height) {
        LinearLayout root = column(context, width, height);
        root.addView(text(context, nativeAd.getTitle(), 15, 0xFF333333));
        // A new LinearLayout is horizontal by default, so the three panels sit side by side.
        LinearLayout images = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            View image = new View(context);
            image.setBackgroundColor(PANEL_COLOR);
            // Zero width and equal weight split the row into three equal widths, and each panel's
            // height follows the row.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // Half a pad on the left, top and right and none below, for example 12 px each at
            // density 3.0, so neighbouring panels end up a full pad apart.
            lp.setMargins(pad(context) / 2, pad(context) / 2, pad(context) / 2, 0);
            images.addView(image, lp);
        }
        // The image row takes the height remaining under the title.
        root.addView(images, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * 带下载按钮：左边标题和描述，右边下载按钮
     */
    public static View createAppDownloadButtonAdView(Context context, NativeAd nativeAd, int width, int height) {
        LinearLayout root = row(context, width, height);
        root.addView(texts(context, nativeAd), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The button label is fixed text, and no click listener is attached here.
        TextView button = text(context, "下载", 14, Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(0xFF2C95FE);
        root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Shared outer container: horizontal, children centred vertically, white, padded by pad on
     * every side and sized to the requested pixels. column starts from it.
     */
    private static LinearLayout row(Context context, int width, int height) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad(context), pad(context), pad(context), pad(context));
        root.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return root;
    }

    private static LinearLayout column(Context context, int width, int height) {
        // Built from row, so it keeps the white fill, padding, size and centre-vertical gravity;
        // that gravity only shows when weighted children leave height unused.
        LinearLayout root = row(context, width, height);
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    /**
     * Title, description and ad marker stacked vertically, padded left and right by pad so the
     * text clears neighbouring views; used by the small-image and download layouts.
     */
    private static LinearLayout texts(Context context, NativeAd nativeAd) {
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad(context), 0, pad(context), 0);
        texts.addView(text(context, nativeAd.getTitle(), 15, 0xFF333333));
        texts.addView(text(context, nativeAd.getDescription(), 12, 0xFF999999));
        texts.addView(adflag(context));
        return texts;
    }

    private static TextView adflag(Context context) {
        TextView flag = text(context, "广告", 10, 0xFF999999);
        // These 4 px are raw pixels and are not scaled by density the way pad is.
        flag.setPadding(4, 0, 4, 0);
        return flag;
    }

    private static TextView text(Context context, String value, int sp, int color) {
        TextView tv = new TextView(context);
        // A missing title or description shows as empty text instead of being passed on as null.
        tv.setText(value == null ? "" : value);
        // Sizes are in sp, so they follow the user's font scale; longer text is capped at two
        // lines by the next call.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setMaxLines(2);
        return tv;
    }

    private static int pad(Context context) {
        // 8 dp in pixels, truncated by the int cast: density 1.5 gives 12 and 2.625 gives 21. It
        // is recomputed on every call, not cached.
        return (int) (8 * context.getResources().getDisplayMetrics().density);
    }
}
