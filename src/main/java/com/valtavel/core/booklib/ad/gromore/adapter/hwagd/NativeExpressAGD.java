/*
 * Wraps a loaded Huawei AGD template ad as a GroMore express native ad. The constructor inflates a
 * container layout with a close button, and render registers interaction and download listeners
 * before starting AGD rendering. A successful render puts the AGD view into that container and
 * reports success to GroMore. getExpressView hands GroMore the container root, not the AGD view
 * itself. onDestroy releases the AGD ad through ThreadUtility.runOnUIThread and clears the fields;
 * afterwards getExpressView returns null and isReadyStatus reports not ready.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwagd;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.huawei.appgallery.agd.agdpro.api.AppDownloadListener;
import com.huawei.appgallery.agd.agdpro.api.ITemplateAd;
import com.huawei.appgallery.agd.agdpro.api.InteractionListener;
import com.huawei.appgallery.agd.base.api.DownloadStatus;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.R;
import com.valtavel.core.booklib.utility.ThreadUtility;

/**
 * 华为AGD模板信息流
 */
public class NativeExpressAGD extends GMCustomNativeAd {
    private Context context;
    /**
     * Root of the inflated layout returned by getExpressView. The close button hides it with
     * INVISIBLE, and onDestroy sets it to null.
     */
    private View adRootView = null;
    private ITemplateAd templateAd = null;
    private int width;
    private int height;
    private ImageView ad_close;
    private LinearLayout ad_container;
    /**
     * Defaults to unknown. Only the readbottom placement changes behavior, by hiding the close
     * button.
     */
    private AdCenter.ADPlaceTypeEnum adplacetype = AdCenter.ADPlaceTypeEnum.unknown;

    public NativeExpressAGD(Context context, ITemplateAd templateAd,AdCenter.ADPlaceTypeEnum adplacetype, int width, int height) {
        this.context = context;
        this.templateAd = templateAd;
        this.adplacetype = adplacetype;
        this.width = width;
        this.height = height;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root stays unattached until GroMore places the view
        // returned by getExpressView.
        adRootView = inflater.inflate(R.layout.part_banner_ks, null);
        ad_container = (LinearLayout) adRootView.findViewById(R.id.ksbannerad_container);
        ad_close = (ImageView) adRootView.findViewById(R.id.ksbannerad_close);
        // The readbottom placement gets no close button; every other placement, including unknown,
        // shows it.
        if (adplacetype == AdCenter.ADPlaceTypeEnum.readbottom) {
            ad_close.setVisibility(View.GONE);
        } else {
            ad_close.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void render() {
        //调用render方法前先注册交互回调和下载回调
        if (templateAd != null) {
            templateAd.setInteractionListener(new InteractionListener() {
                @Override
                public void onAdShow(View view) {
                    callNativeAdShow();
                }

                @Override
                public void onAdClicked(View view) {
                    callNativeAdClick();
                }

                @Override
                public void onRenderFail(View view, int errorCode, String errorMsg) {
                    callNativeRenderFail(view, errorMsg, errorCode);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Clearing the container first stops a repeated render from stacking one ad
                    // view on top of another.
                    ad_container.removeAllViews();
                    ad_container.addView(view);
                    // The close handler is attached only after a successful render. A click hides
                    // the root with INVISIBLE, which keeps its layout space, and sends a broadcast
                    // announcing the close.
                    ad_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (adRootView != null) {
                                adRootView.setVisibility(View.INVISIBLE);
                            }
                            context.sendBroadcast(new Intent("android.intent.action.hwnativefeedadclose.received"));
                        }
                    });
                    // These values equal Android's ViewGroup.LayoutParams.MATCH_PARENT (-1) and
                    // WRAP_CONTENT (-2), passed as the width and height.
                    callNativeRenderSuccess(-1, -2);
                }
            });

            templateAd.setDownloadListener(new AppDownloadListener() {
                @Override
                public void onDownloadStatus(DownloadStatus downloadStatus) {
                    int currentstatus = downloadStatus.status;
                }
            });

            //注册完回调后调用render方法进行渲染
            templateAd.render();
        }

    }

    @Override
    public View getExpressView() {
        if(templateAd != null && adRootView != null){
            return adRootView;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasDislike() {
        // Reports dislike support for every placement, including readbottom, where the close
        // button is hidden.
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void callNativeAdClick() {
        super.callNativeAdClick();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check turns a second onDestroy into a no-op. Clearing adRootView together with
        // templateAd makes getExpressView return null and isReadyStatus report not ready
        // afterwards.
        ThreadUtility.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (templateAd != null) {
                    templateAd.destroy();
                    adRootView = null;
                    templateAd = null;
                }
            }
        });

    }

    @Override
    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        if(templateAd != null){
            return GMAdConstant.AdIsReadyStatus.AD_IS_READY;
        } else {
            return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }
}
