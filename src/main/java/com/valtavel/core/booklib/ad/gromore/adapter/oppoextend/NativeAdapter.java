/*
 * Turns native-ad data from the ad SDK into Android view trees ready to be added to the screen.
 * createViewByData chooses a builder from the ad placement and the data's creative type. Each
 * builder inflates its own layout without attaching it, loads the first image, icon or logo
 * through GlideUtils, fills title, description and button text with empty strings in place of
 * nulls, and wires close controls to an optional ICloseListener. Every method is static and keeps
 * no state between calls, and clearView detaches a built view once the caller is done with it.
 */
package com.valtavel.core.booklib.ad.gromore.adapter.oppoextend;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.valtavel.core.booklib.R;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.StringUtility;

public class NativeAdapter {
    private static final String TAG = "NativeAdapter";

    /**
     * Callback from the built views: onClose fires after a close control hides its ad view, while
     * onRemoveAd fires only from the vertical layout's second remove button and leaves the view
     * visible. Every builder also accepts a null listener, in which case clicks only hide the
     * view.
     */
    public interface ICloseListener {
        void onClose();

        void onRemoveAd();
    }

    /**
     * Returns an unattached view for the caller to add, or null when the creative type is not
     * handled; the inflater is built from the application context, not the context passed in.
     */
    public static ViewGroup createViewByData(Context context, ViewGroup parentView, INativeAdvanceData ad,
                                             final ICloseListener closeListener, AdCenter.ADPlaceTypeEnum adplacetypeenum) {
        ViewGroup adView = null;// 广告view
        Context mContext = context.getApplicationContext();

        int creativeType = ad.getCreativeType();//广告类型
        LayoutInflater inflater = LayoutInflater.from(mContext);

        Log.d(TAG, "creativeType = " + creativeType);

        // The readbottom placement overrides the creative type, so for example a video ad (type
        // 13) shown there still gets the single-image 320x210 layout.
        if ((adplacetypeenum != null) && (adplacetypeenum == AdCenter.ADPlaceTypeEnum.readbottom)){
            adView = createIcon320X210View(inflater, ad, parentView, closeListener);//读书底部底图
        }else {
            switch (creativeType) {
                // Types 13 and 16 fall through to the same video layout builder.
                case 13://视频广告
                case 16:
                    adView = createNativeVideoView(inflater, ad, parentView, closeListener);//视频广告
                    break;
                case 3://小方图
                    // This builder receives no close listener, so a square-icon ad gets no close
                    // handling from this class.
                    adView = createIconView(inflater, ad, parentView);//512x512 小方图
                    break;
                case 6://banner 广告
                    adView = createIcon640X320View(inflater, ad, parentView, closeListener);//banner 广告
                    break;
                case 7://横版信息流
                    adView = createIcon320X210View(inflater, ad, parentView, closeListener);//信息流
                    break;
                case 8://组图
                    adView = createIconGroup320X210View(inflater, ad, parentView, closeListener);//信息流组图
                    break;
                case 15://全屏图片广告
                    adView = createVerticalView(inflater, ad, parentView, closeListener);
                    break;
                // Unknown types only show a short toast; adView stays null and is returned as
                // null, so callers must check for it.
                default:
                    Toast.makeText(mContext, "error creative type =" + creativeType, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        return adView;
    }

    /**
     * 垂直 广告
     */
    private static ViewGroup createVerticalView(LayoutInflater inflater, INativeAdvanceData ad, ViewGroup parentView,
                                                final ICloseListener closeListener) {
        // Inflated with attachToRoot false: parentView only supplies layout parameters, and the
        // caller must add the returned view itself.
        final ViewGroup sVerticalViewGroup = (ViewGroup) inflater.inflate(R.layout.activity_native_advance_img_vertical_item, parentView, false);
        Log.d(TAG, "MobListener=>createVerticalView " + sVerticalViewGroup);

        // Only the first image is shown, even when the ad carries several.
        if (ad.getImgFiles() != null && ad.getImgFiles().size() > 0) {
            showImage(((INativeAdFile) ad.getImgFiles().get(0)).getUrl(), (ImageView) sVerticalViewGroup.findViewById(R.id.fullfeed_adimage));
        }

        //贴广告默认标识
        if (ad.getLogoFile() != null) {
            // With a logo file the image badge is shown and the text label hidden; without one the
            // label reads 广告 and the badge is hidden, so exactly one ad marker is visible.
            showImage(ad.getLogoFile().getUrl(), (ImageView) sVerticalViewGroup.findViewById(R.id.logo_iv));
            ((ImageView)sVerticalViewGroup.findViewById(R.id.logo_iv)).setVisibility(View.VISIBLE);
            ((TextView)sVerticalViewGroup.findViewById(R.id.fullfeed_adsource)).setVisibility(View.GONE);
        }else {
            ((TextView)sVerticalViewGroup.findViewById(R.id.fullfeed_adsource)).setText("广告");
            ((TextView)sVerticalViewGroup.findViewById(R.id.fullfeed_adsource)).setVisibility(View.VISIBLE);
            ((ImageView)sVerticalViewGroup.findViewById(R.id.logo_iv)).setVisibility(View.GONE);
        }


        // The icon slot takes the first icon file; with no icon files it keeps whatever the layout
        // defines.
        if (ad.getIconFiles() != null && ad.getIconFiles().size() > 0) {
            showImage(((INativeAdFile) ad.getIconFiles().get(0)).getUrl(), (ImageView) sVerticalViewGroup.findViewById(R.id.fullfeed_adlogo));
        }
        ((TextView) sVerticalViewGroup.findViewById(R.id.fullfeed_adtitle)).setText(ad.getTitle()==null?"":ad.getTitle());
        ((TextView) sVerticalViewGroup.findViewById(R.id.fullfeed_addescription)).setText(ad.getDesc()==null?"":ad.getDesc());
        ((TextView) sVerticalViewGroup.findViewById(R.id.fullfeed_removead)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is hidden before the listener is told, so onClose sees it already gone.
                sVerticalViewGroup.setVisibility(View.GONE);
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        ((TextView) sVerticalViewGroup.findViewById(R.id.fullfeed_removead10)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other remove button, this one only notifies onRemoveAd; hiding or
                // removing the view is left to the listener.
                if (closeListener != null) {
                    closeListener.onRemoveAd();
                }
            }
        });

        ((Button) sVerticalViewGroup.findViewById(R.id.click_bn)).setText(ad.getClickBnText()==null?"":ad.getClickBnText());


        return sVerticalViewGroup;
    }

    /**
     * 视频广告
     */
    private static ViewGroup createNativeVideoView(LayoutInflater inflater, final INativeAdvanceData iNativeAdvanceData,
                                                   ViewGroup parentView, final ICloseListener closeListener) {
        final ViewGroup sVideoViewGroup = (ViewGroup) inflater.inflate(R.layout.activity_native_advance_text_video_item, parentView, false);

        Log.d(TAG, "MobListener=>createNativeVideoView" + sVideoViewGroup);

        // Both the logo file and its URL must be non-null here, a stricter test than the other
        // builders, which pass the URL on even when it is null.
        if ((iNativeAdvanceData.getLogoFile() != null)&&(iNativeAdvanceData.getLogoFile().getUrl() != null)) {
            showImage(iNativeAdvanceData.getLogoFile().getUrl(), (ImageView) sVideoViewGroup.findViewById(R.id.logo_iv));
        }

        ((TextView) sVideoViewGroup.findViewById(R.id.title_tv)).setText(iNativeAdvanceData.getTitle()==null?"":iNativeAdvanceData.getTitle());
        ((TextView) sVideoViewGroup.findViewById(R.id.desc_tv)).setText(iNativeAdvanceData.getDesc()==null?"":iNativeAdvanceData.getDesc());
        ((ImageView) sVideoViewGroup.findViewById(R.id.close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hides the view, notifies the listener and then releases the ad data, so
                // neither this view nor the listener should use that data afterwards.
                sVideoViewGroup.setVisibility(View.GONE);
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if (iNativeAdvanceData != null) {
                    iNativeAdvanceData.release();
                }
            }
        });

        ((TextView) sVideoViewGroup.findViewById(R.id.click_bn)).setText(iNativeAdvanceData.getClickBnText()==null?"":iNativeAdvanceData.getClickBnText());
        return sVideoViewGroup;
    }

    /**
     * 组图
     */
    private static ViewGroup createIconGroup320X210View(LayoutInflater inflater, INativeAdvanceData iNativeAdvanceData,
                                                        ViewGroup parentView, final ICloseListener closeListener) {
        // The group layout holds three image slots, img_1_iv to img_3_iv.
        final ViewGroup sIconGroupViewGroup = (ViewGroup) inflater.inflate(R.layout.activity_native_advance_group_text_img_320_210_item, parentView, false);
        Log.d(TAG, "MobListener=>createIconGroup320X210View " + sIconGroupViewGroup);

        // The slots are filled only when exactly three images arrive; with two or four images, all
        // three slots keep their layout defaults.
        if (iNativeAdvanceData.getImgFiles() != null && iNativeAdvanceData.getImgFiles().size() == 3) {
            showImage(((INativeAdFile) iNativeAdvanceData.getImgFiles().get(0)).getUrl(), (ImageView) sIconGroupViewGroup.findViewById(R.id.img_1_iv));
            showImage(((INativeAdFile) iNativeAdvanceData.getImgFiles().get(1)).getUrl(), (ImageView) sIconGroupViewGroup.findViewById(R.id.img_2_iv));
            showImage(((INativeAdFile) iNativeAdvanceData.getImgFiles().get(2)).getUrl(), (ImageView) sIconGroupViewGroup.findViewById(R.id.img_3_iv));
        }


        // Unlike the vertical and 320x210 builders, this one never switches the logo's visibility
        // and never shows a text badge in its place.
        if (iNativeAdvanceData.getLogoFile() != null) {
            showImage(iNativeAdvanceData.getLogoFile().getUrl(), (ImageView) sIconGroupViewGroup.findViewById(R.id.logo_iv));
        }

        ((TextView) sIconGroupViewGroup.findViewById(R.id.title_tv)).setText(iNativeAdvanceData.getTitle() ==null?"":iNativeAdvanceData.getTitle());
        ((TextView) sIconGroupViewGroup.findViewById(R.id.desc_tv)).setText(iNativeAdvanceData.getDesc()==null?"":iNativeAdvanceData.getDesc());
        ((ImageView) sIconGroupViewGroup.findViewById(R.id.close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing here only hides the view and notifies the listener; the ad data is not
                // released as it is in the video builder.
                sIconGroupViewGroup.setVisibility(View.GONE);
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        ((TextView) sIconGroupViewGroup.findViewById(R.id.click_bn)).setText(iNativeAdvanceData.getClickBnText()==null?"":iNativeAdvanceData.getClickBnText());

        return sIconGroupViewGroup;
    }

    /**
     * 信息流
     */
    private static ViewGroup createIcon320X210View(LayoutInflater inflater, final INativeAdvanceData iNativeAdvanceData,
                                                   ViewGroup parentView, final ICloseListener closeListener) {
        final ViewGroup sIcon320X210ViewGroup = (ViewGroup) inflater.inflate(R.layout.activity_native_advance_text_img_320_210_item, parentView, false);

        Log.d(TAG, "MobListener=>createIcon320X210View " + sIcon320X210ViewGroup);

        // Only the first image fills img_iv; this builder also serves every readbottom placement,
        // whatever the creative type.
        if (iNativeAdvanceData.getImgFiles() != null && iNativeAdvanceData.getImgFiles().size() > 0) {
            showImage(((INativeAdFile) iNativeAdvanceData.getImgFiles().get(0)).getUrl(), (ImageView) sIcon320X210ViewGroup.findViewById(R.id.img_iv));
        }

        // Same badge rule as the vertical builder, except that the ad_flag text is never set here
        // and keeps its text from the layout.
        if (iNativeAdvanceData.getLogoFile() != null) {
            showImage(iNativeAdvanceData.getLogoFile().getUrl(), (ImageView) sIcon320X210ViewGroup.findViewById(R.id.logo_iv));
            ((ImageView)sIcon320X210ViewGroup.findViewById(R.id.logo_iv)).setVisibility(View.VISIBLE);
            ((TextView)sIcon320X210ViewGroup.findViewById(R.id.ad_flag)).setVisibility(View.GONE);
        }else {
            ((TextView)sIcon320X210ViewGroup.findViewById(R.id.ad_flag)).setVisibility(View.VISIBLE);
            ((ImageView)sIcon320X210ViewGroup.findViewById(R.id.logo_iv)).setVisibility(View.GONE);
        }

        ((TextView) sIcon320X210ViewGroup.findViewById(R.id.title_tv)).setText(iNativeAdvanceData.getTitle()==null?"":iNativeAdvanceData.getTitle());
        ((TextView) sIcon320X210ViewGroup.findViewById(R.id.desc_tv)).setText(iNativeAdvanceData.getDesc()==null?"":iNativeAdvanceData.getDesc());

        // The title gets two lines when the description is null or empty and one line otherwise;
        // for example, a description of "" gives maxLines 2.
        if (StringUtility.isNullOrEmpty(iNativeAdvanceData.getDesc()) ){
            ((TextView) sIcon320X210ViewGroup.findViewById(R.id.title_tv)).setMaxLines(2);
        }else {
            ((TextView) sIcon320X210ViewGroup.findViewById(R.id.title_tv)).setMaxLines(1);
        }

        ((ImageView) sIcon320X210ViewGroup.findViewById(R.id.close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sIcon320X210ViewGroup.setVisibility(View.GONE);
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        ((Button) sIcon320X210ViewGroup.findViewById(R.id.click_bn)).setText(iNativeAdvanceData.getClickBnText()==null?"":iNativeAdvanceData.getClickBnText());

        return sIcon320X210ViewGroup;
    }


    /**
     * 大图广告
     */
    private static ViewGroup createIcon640X320View(LayoutInflater inflater, final INativeAdvanceData iNativeAdvanceData,
                                                   ViewGroup parentView, final ICloseListener closeListener) {
        // Used for creative type 6; like the 320x210 builder it shows only the first image.
        final ViewGroup sIcon640X320ViewGroup = (ViewGroup) inflater.inflate(R.layout.activity_native_advance_text_img_640_320_item, parentView, false);

        Log.d(TAG, "MobListener=>createIcon640X320View " + sIcon640X320ViewGroup);


        if (iNativeAdvanceData.getImgFiles() != null && iNativeAdvanceData.getImgFiles().size() > 0) {
            showImage(((INativeAdFile) iNativeAdvanceData.getImgFiles().get(0)).getUrl(), (ImageView) sIcon640X320ViewGroup.findViewById(R.id.img_iv));
        }

        // The logo is loaded when present, but nothing here shows a text badge when it is absent.
        if (iNativeAdvanceData.getLogoFile() != null) {
            showImage(iNativeAdvanceData.getLogoFile().getUrl(), (ImageView) sIcon640X320ViewGroup.findViewById(R.id.logo_iv));
        }

        ((TextView) sIcon640X320ViewGroup.findViewById(R.id.title_tv)).setText(iNativeAdvanceData.getTitle()==null?"":iNativeAdvanceData.getTitle());
        ((TextView) sIcon640X320ViewGroup.findViewById(R.id.desc_tv)).setText(iNativeAdvanceData.getDesc()==null?"":iNativeAdvanceData.getDesc());
        ((ImageView) sIcon640X320ViewGroup.findViewById(R.id.close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sIcon640X320ViewGroup.setVisibility(View.GONE);
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        ((Button) sIcon640X320ViewGroup.findViewById(R.id.click_bn)).setText(iNativeAdvanceData.getClickBnText()==null?"":iNativeAdvanceData.getClickBnText());

        return sIcon640X320ViewGroup;
    }

    /**
     * Takes no listener, so no close control is wired, and it reads icon files rather than image
     * files.
     */
    private static ViewGroup createIconView(LayoutInflater inflater, INativeAdvanceData iNativeAdvanceData, ViewGroup parentView) {
        ViewGroup sIconViewGroup = (ViewGroup) inflater.inflate(R.layout.activity_native_advance_text_icon_512_512_item, parentView, false);

        Log.d(TAG, "MobListener=>createIconView " + sIconViewGroup);


        if (iNativeAdvanceData.getIconFiles() != null && iNativeAdvanceData.getIconFiles().size() > 0) {
            showImage(((INativeAdFile) iNativeAdvanceData.getIconFiles().get(0)).getUrl(), (ImageView) sIconViewGroup.findViewById(R.id.icon_iv));
        }

        if (iNativeAdvanceData.getLogoFile() != null) {
            showImage(iNativeAdvanceData.getLogoFile().getUrl(), (ImageView) sIconViewGroup.findViewById(R.id.logo_iv));
        }

        ((TextView) sIconViewGroup.findViewById(R.id.title_tv)).setText(iNativeAdvanceData.getTitle()==null?"":iNativeAdvanceData.getTitle());
        ((TextView) sIconViewGroup.findViewById(R.id.desc_tv)).setText(iNativeAdvanceData.getDesc()==null?"":iNativeAdvanceData.getDesc());
        ((Button) sIconViewGroup.findViewById(R.id.click_bn)).setText(iNativeAdvanceData.getClickBnText()==null?"":iNativeAdvanceData.getClickBnText());
        return sIconViewGroup;
    }

    /**
     * 展示图片
     */
    private static void showImage(String url, final ImageView imageView) {

        // Every builder loads its images through here; the URL, possibly null from a logo file,
        // goes straight to GlideUtils.
        GlideUtils.load(url,imageView);
    }

    /**
     * Empties the view and then detaches it from its parent; a null view is a no-op, and a view
     * whose parent is missing or is not a ViewGroup is only emptied.
     */
    public static void clearView(ViewGroup view) {
        if (view == null) {
            return;
        }
        // Children are removed before the root is detached, so the view comes back empty if the
        // caller holds on to it.
        view.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void exit() {

    }
}
