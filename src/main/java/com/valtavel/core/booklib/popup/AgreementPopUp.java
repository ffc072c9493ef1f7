/*
 * Shows a full-screen, transparent popup asking the user to accept the app's terms: a title, an
 * intro paragraph with two tappable document titles, and confirm and cancel buttons. The two link
 * ranges in the intro get URLs from application.GetAppAgreement and GetAppPrivate.
 * interceptHyperLink then rebuilds them so a tap goes to CommandHelper.OpenWeb. Confirm and cancel
 * only post a message to the Handler passed in. InitPopupData and InitPopupListener use the views
 * that InitPopupUI looks up, so that lookup has to run first.
 */
package com.valtavel.core.booklib.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.BasePopUp;
import com.valtavel.core.base.CommandHelper;

public class AgreementPopUp extends BasePopUp {
    /**
     * Every constructor overwrites this, so it always points at the most recently built popup.
     * HidePopup, ClearInstance and dismissing this popup set it back to null.
     */
    public static AgreementPopUp instance = null;
    private RelativeLayout header;
    /**
     * Receives the confirm and cancel messages, and is also handed to the CommandHelper built in
     * the constructor.
     */
    private Handler callback = null;
    private TextView popup_title;
    private TextView popup_intro;
    private TextView popup_cancel;
    private TextView popup_confirm;

    /**
     * Opens the link URLs when the spans built in interceptHyperLink and setTextLinkOpenByWebView
     * are tapped.
     */
    private CommandHelper helper = null;

    public AgreementPopUp(Context ctx, Handler callback) {
        super(ctx);
        super.Init();
        this.ctx = ctx;
        this.callback = callback;
        inflater = LayoutInflater.from(ctx);
        helper = new CommandHelper(ctx, callback);
        // Inflated without a parent, so the layout root's own size attributes are not applied; the
        // popup's size comes from setWidth and setHeight below.
        popupview = inflater.inflate(R.layout.popup_agreement, null);
        this.setContentView(popupview);
        instance = this;
        // FILL_PARENT in both directions makes the popup cover the whole window, and the
        // transparent background means only the inflated layout is drawn.
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.FILL_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Lets the soft keyboard show over the popup, with the content resized instead of covered.
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With clipping off, the popup may extend past the screen edges, for example under the
        // status bar.
        this.setClippingEnabled(false);
        // A dismissal that bypasses HidePopup, such as the back key or an outside touch, still
        // goes through dismiss, which clears instance.
        this.setOutsideTouchable(true);
        this.setTouchable(true);
        this.setFocusable(true);
        InitUI();
        InitData();
        InitListener();
    }

    @Override
    public void InitPopupUI() {
        popup_title = popupview.findViewById(R.id.popup_title);
        popup_intro = popupview.findViewById(R.id.popup_intro);
        popup_cancel = popupview.findViewById(R.id.popup_cancel);
        popup_confirm = popupview.findViewById(R.id.popup_confirm);
    }

    @Override
    public void InitPopupData() {
        // A tapped link is drawn with this highlight color instead of the default one.
        popup_intro.setHighlightColor(ctx.getResources().getColor(R.color.touming_background));
        // The title is the app name followed directly by the text_privateclause string, with no
        // separator.
        popup_title.setText(ctx.getResources().getString(R.string.app_name) + ctx.getResources().getString(R.string.text_privateclause));
        String textinfo = "感谢您使用" + ctx.getResources().getString(R.string.app_name) + "客户端，您的信任对我们至关重要，我们深知您对个人信息和隐私保护的视，您可以通过阅读《用户协议》和《隐私政策》了解个人信息类型和用途，我们将按照法律法规要求，竭诚保护您的个人信息安全可控，为您提供更好的服务。";
        // start1 is the length of the text up to the first 《, so this must repeat the start of
        // textinfo exactly; changing one string without the other shifts both link ranges.
        int start1 = ("感谢您使用" + ctx.getResources().getString(R.string.app_name) + "客户端，您的信任对我们至关重要，我们深知您对个人信息和隐私保护的视，您可以通过阅读").length();
        // Each bracketed title, 《用户协议》 and 《隐私政策》, is 6 characters including its brackets, and one
        // 和 separates them. If start1 is 60, the first link covers 60 to 66 and the second 67 to
        // 73, end exclusive.
        int end1 = start1 + 6;
        int start2 = end1 + 1;
        int end2 = start2 + 6;
        SpannableString spanString = new SpannableString(textinfo);
        // interceptHyperLink later matches on these same URLs, case-insensitively, so both
        // application calls must return the same values then.
        MyURLSpan myURLSpan1 = new MyURLSpan(application.GetAppAgreement(ctx));
        MyURLSpan myURLSpan2 = new MyURLSpan(application.GetAppPrivate(ctx));
        // SPAN_INCLUSIVE_EXCLUSIVE means text inserted at a span's start joins the span, and text
        // inserted at its end does not.
        spanString.setSpan(myURLSpan1, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(myURLSpan2, start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        popup_intro.setText(spanString);
        popup_intro.setMovementMethod(LinkMovementMethod.getInstance());
        // Swaps the text for a copy whose link ranges carry CustomUrlSpan, so taps go through
        // helper.OpenWeb.
        interceptHyperLink(popup_intro);
    }

    @Override
    public void InitPopupListener() {
        popup_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Message msg = new Message();
                msg.what = 10000019;
                // Only posts what 10000019 to the callback Handler; this listener does not hide
                // the popup.
                callback.sendMessage(msg);
            }
        });
        popup_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Message msg = new Message();
                msg.what = 10000006;
                // Posts what 10000006; like confirm, this listener does not hide the popup.
                callback.sendMessage(msg);
            }
        });
    }

    @Override
    public BasePopUp GetInstance() {
        // Returns the static reference, which may be a newer AgreementPopUp than this one, or null
        // after a hide.
        return instance;
    }

    @Override
    public void ClearInstance() {
        // Drops the static reference without dismissing the window.
        instance = null;
    }

    @Override
    public void HideCurrentPopup() {
        HidePopup();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing only when instance is still this keeps an older popup's dismissal from wiping
        // the reference to a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The popup is dismissed only while it is showing, and instance is cleared either way.
     * Exceptions are printed and swallowed.
     */
    public static void HidePopup() {
        try {
            if (instance != null) {
                if (instance.isShowing()) {
                    instance.dismiss();
                }
                // Needed because dismiss, which also clears instance, is skipped when the popup is
                // not showing.
                instance = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void interceptHyperLink(TextView textview) {
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textview.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textview.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // Without any URLSpan, including the MyURLSpan ranges, the text is left as it is.
            if (urls.length == 0) {
                return;
            }
            // toString drops every span, so style starts without the MyURLSpan objects and their
            // color; only the ranges re-added below become clickable.
            SpannableStringBuilder style = setTextLinkOpenByWebView(ctx, text.toString());
            for (URLSpan urlSpan : urls) {
                String url = urlSpan.getURL();
                // A URLSpan matching neither address gets no span in the new text. Ranges are
                // copied from the old text, so they assume setTextLinkOpenByWebView kept each
                // character at the same position.
                if (url.equalsIgnoreCase(application.GetAppAgreement(ctx))) {
                    style.setSpan(new CustomUrlSpan(ctx, url), sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if (url.equalsIgnoreCase(application.GetAppPrivate(ctx))) {
                    style.setSpan(new CustomUrlSpan(ctx, url), sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            textview.setText(style);
        }
    }

    //处理文本中存在的文本链接，并让webview打开
    public SpannableStringBuilder setTextLinkOpenByWebView(Context context, String content) {
        // Parses content as HTML and replaces each URLSpan with a ClickableSpan over the same
        // range that calls helper.OpenWeb.
        if (!TextUtils.isEmpty(content)) {
            //Html转换成Spanned
            Spanned html = Html.fromHtml(content);
            if (html instanceof SpannableStringBuilder) {
                SpannableStringBuilder ssb = (SpannableStringBuilder) html;
                int length = ssb.length();
                //标准spannable
                URLSpan[] urlSpans = ssb.getSpans(0, length, URLSpan.class);
                if (urlSpans != null && urlSpans.length != 0) {
                    for (final Object span : urlSpans) {
                        // Start and end are read before removeSpan, since a removed span no longer
                        // reports its position.
                        int start = ssb.getSpanStart(span);
                        int end = ssb.getSpanEnd(span);

                        if (span instanceof URLSpan) {
                            final String url = ((URLSpan) span).getURL();
                            //移除标准URLSpan
                            ssb.removeSpan(span);
                            //设置自定义ClickableSpan
                            ssb.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // url is captured as a final local, so each span opens its own
                                    // address.
                                    helper.OpenWeb(url);
                                }
                            }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                return ssb;
            }
        }
        // Reached for empty content and for any parse result that is not a SpannableStringBuilder;
        // the result then carries no clickable spans.
        return new SpannableStringBuilder(content);
    }

    /**
     * An inner, non-static class, so each span keeps a reference to its popup and calls that
     * popup's helper when tapped.
     */
    public class CustomUrlSpan extends ClickableSpan {

        private String url;
        private Context context;

        public CustomUrlSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            helper.OpenWeb(url);
        }
    }

    /**
     * Used only for the two link ranges in InitPopupData, where interceptHyperLink finds them as
     * URLSpan instances.
     */
    class MyURLSpan extends URLSpan {
        public MyURLSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // super applies the link color and underline first; this then replaces only the color,
            // keeping the underline.
            ds.setColor(ctx.getResources().getColor(R.color.color_151515));
        }
    }
}
