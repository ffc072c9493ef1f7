/*
 * Wraps one loaded AppGallery template ad as an ad-store native ad. The constructor inflates a
 * banner layout that holds a container and a close button. render() attaches listeners and then
 * asks the SDK to render, and the rendered view goes into the container only once the SDK reports
 * success. Click, show and render outcomes are passed on to the base-class callbacks.
 * getnativeview hands out the inflated root, which stays empty until a render succeeds, and
 * tapping close hides that root and sends a broadcast.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.hwagd.storeloader;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.appgallery.agd.agdpro.api.AppDownloadListener;
import com.huawei.appgallery.agd.agdpro.api.ITemplateAd;
import com.huawei.appgallery.agd.agdpro.api.InteractionListener;
import com.huawei.appgallery.agd.base.api.DownloadStatus;
import com.valtavel.core.booklib.ad.adstore.dataloader.BaseADDataLoader;
import com.valtavel.core.booklib.ad.adstore.nativead.BaseADStoreNativeAD;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.hwads.R;
import com.valtavel.core.booklib.utility.ThreadUtility;

public class HWADStoreNativeAGD extends BaseADStoreNativeAD {
    private ITemplateAd mnativeExpressAdInfo = null;
    private AdCenter.ADPlaceTypeEnum adplacetype = AdCenter.ADPlaceTypeEnum.unknown;
    private View adRootView = null;
    private ImageView ad_close;
    private LinearLayout ad_container;

    private BaseADDataLoader loader = null;

    private Context context;

    public HWADStoreNativeAGD(Context mcontext, BaseADDataLoader mloader, ITemplateAd mNativeExpressAdInfo, AdCenter.ADPlaceTypeEnum madplacetype) {
        this.context=mcontext;
        this.mnativeExpressAdInfo = mNativeExpressAdInfo;
        this.adplacetype = madplacetype;
        this.loader = mloader;
        // The layout is inflated with a null parent, so the root is not attached anywhere and the
        // caller can add it to any container.
        this.adRootView = LayoutInflater.from(mcontext).inflate(R.layout.part_banner_ks, null);
        this.ad_container = this.adRootView.findViewById(R.id.ksbannerad_container);
        this.ad_close = this.adRootView.findViewById(R.id.ksbannerad_close);

        // Only the readbottom placement hides the close button; every other placement, including
        // unknown, shows it.
        if (this.adplacetype == AdCenter.ADPlaceTypeEnum.readbottom) {
            this.ad_close.setVisibility(View.GONE);
        } else {
            this.ad_close.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean hasclosebtn(){
        return true;

    }


    @Override
    public void render() {
        ThreadUtility.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                // With no template ad, no listener is set and no render or callback happens.
                if (mnativeExpressAdInfo != null) {
                   mnativeExpressAdInfo.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked(View view) {
                        calladclick();
                    }

                    @Override
                    public void onAdShow(View view) {
                        calladshow();
                    }

                    @Override
                    public void onRenderFail(View view, int i, String s) {
                        calladrenderfail();
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        // Any earlier ad view is cleared first, so a repeated render still leaves
                        // a single child in the container.
                        ad_container.removeAllViews();
                        ad_container.addView(view);
                        // The close listener is wired only after a successful render, so tapping
                        // close before that has no effect.
                        ad_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (adRootView != null) {
                                    // INVISIBLE hides the ad but keeps the space the root takes in
                                    // the layout.
                                    adRootView.setVisibility(View.INVISIBLE);
                                }
                                // The broadcast uses the context stored by the constructor and
                                // lets other components react to the close.
                                context.sendBroadcast(new Intent("android.intent.action.hwnativefeedadclose.received"));
                            }
                        });
                        // The base callback fires only after the rendered view is already inside
                        // the container.
                        calladrendersuccess();
                    }
                });
                   mnativeExpressAdInfo.setDownloadListener(new AppDownloadListener() {
                    @Override
                    public void onDownloadStatus(DownloadStatus downloadStatus) {
                        int status = downloadStatus.status;
                    }
                });
                   // render() comes last, so both listeners are in place before the SDK can report
                   // any outcome.
                   mnativeExpressAdInfo.render();
                }
            }
        });

    }

    @Override
    public View getnativeview() {
        // Returns null when there is no template ad, so callers can tell there is nothing to show
        // even though a root view exists.
        if (mnativeExpressAdInfo != null && adRootView != null) {
            return adRootView;
        }
        return null;
    }

    @Override
    public BaseADDataLoader getadloader() {
        return loader;
    }
}
