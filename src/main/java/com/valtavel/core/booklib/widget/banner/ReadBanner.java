/*
 * Shows the bottom banner of a reading screen, switching between a placeholder image, built-in
 * banners and feed ads loaded by two ad utilities, and falling back to the placeholder when ads
 * may not show. BannerShow stores the context and settings, creates both loaders with the shared
 * handler, registers for EventBus and builds the first banner through initUI. A CountDownTimer
 * then posts message 10000061, and the handler answers it with UpdateBanner, which asks AdCenter
 * for the next ad. Messages reaching the handler update readbannerrequeststatus, which is passed
 * to AdCenter on each request. The host must call ondestroy to stop the timer, drop queued
 * messages and unregister from EventBus.
 */
package com.valtavel.core.booklib.widget.banner;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavel.core.R;
import com.valtavel.core.base.CommandHelper;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.ADEnum;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.center.ReadBannerAD;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.ad.AdListInfo;
import com.valtavel.core.booklib.message.AdMessage;
import com.valtavel.core.booklib.utility.ADUnionADUtility;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.GlideUtils;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThirdAdUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadBanner extends FrameLayout {
    private final static String TAG = "ReadBanner";
    /**
     * Feed loader used when AdCenter reports the gromore polymerization type; created in
     * BannerShow, so it is null before that call.
     */
    private ThirdAdUtility utility = null;
    /**
     * Feed loader for any other polymerization type; also created in BannerShow with the same
     * handler.
     */
    private ADUnionADUtility unionADUtility = null;
    /**
     * Holds one banner view at a time: every path here calls removeAllViews before addView.
     */
    private LinearLayout readbanner_adcontainer = null;
    private CommandHelper helper = null;
    private CustumApplication application = null;
    /**
     * Set true when a request starts and false once the placeholder is shown, either because ads
     * may not show or after a close.
     */
    public Boolean bannerloading = true;//是否正在加载
    /**
     * Delay in ms for the next TimeTask: 5000 while built-in banners rotate, bannerinterval for
     * feed ads, no ad and after a close.
     */
    private int timetaskinterval = 5000;//广告后台轮询的时间
    private int adWidth, adHeight;
    /**
     * Default of 10000 ms, replaced in BannerShow by the configured value, which is given in
     * seconds: a setting of 15 becomes 15000.
     */
    private int bannerinterval = 10000;
    /**
     * Only set by BannerShow; the constructors leave it null, so nothing in this class works until
     * BannerShow has run.
     */
    private Context mcontext;

    /**
     * The constructors only build the FrameLayout; no layout is inflated until BannerShow calls
     * initUI.
     */
    public ReadBanner(Context context) {
        super(context);
    }

    public ReadBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * bookid is appended to the pay scene of the second built-in banner; adfree is handed to
     * AppUtility.canshowad to decide whether ads may show.
     */
    private String bookid;
    private String adfree;

    /**
     * Sticky, so a close posted before registration still arrives; removing it after handling
     * keeps it from being delivered again on a later registration. Posting 10000044 sends it down
     * the same path as the close button.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)//RECEIVE EVENTBUS ACTION
    public void AdMessage(AdMessage action) {
        if (action.actionEnum == AdMessage.AdActionEnum.readbannerclose) {
            handler.sendEmptyMessage(10000044);
            EventBus.getDefault().removeStickyEvent(action);
        }
    }

    /**
     * Created without a Looper, so it runs on the thread that built the view; every status change
     * reported by the loaders and buttons passes through here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Marks a feed ad as on screen; this case starts no timer.
                case 10000051:
                    readbannerrequeststatus = AdCenter.ReadBannerRequestStatusEnum.feedshowing;
                    break;

                // The status tells AdCenter, on the immediate retry, that the feed had no data.
                case 10000026:
                    readbannerrequeststatus = AdCenter.ReadBannerRequestStatusEnum.feednodata;
                    UpdateBanner();
                    break;

                // Both close codes show the placeholder, reset the status, restart polling at
                // bannerinterval and then open the ad-free pay scene through helper.
                case 10000044:
                case 10000050:
                    View convertView = LayoutInflater.from(mcontext).inflate(R.layout.part_customview_banner, null);
                    ImageView imageView = (ImageView) convertView.findViewById(R.id.ad_imagebanner);
                    imageView.setImageResource(R.mipmap.ic_banner_readbottom);
                    imageView.setVisibility(View.VISIBLE);
                    readbanner_adcontainer.removeAllViews();
                    readbanner_adcontainer.addView(convertView);

                    readbannerrequeststatus = AdCenter.ReadBannerRequestStatusEnum.unkonwn;
                    bannerloading = false;
                    timetaskinterval = bannerinterval;
                    TimeTask();
                    helper.ShowUserPay("payscene=adfree");
                    break;

                // Sent by TimeTask when its countdown ends.
                case 10000061:
                    Log.d(TAG, "Update:");
                    UpdateBanner();
                    break;
            }
        }
    };
    private ImageView readbanner_close;
    /**
     * Passed to AdCenter on every request so it can choose the next ad type; starts as unkonwn.
     */
    private AdCenter.ReadBannerRequestStatusEnum readbannerrequeststatus = AdCenter.ReadBannerRequestStatusEnum.unkonwn;
    /**
     * Builds the first banner; relies on BannerShow having set mcontext, adfree, helper and both
     * loaders first.
     */
    private void initUI() {
        LayoutInflater.from(mcontext).inflate(R.layout.part_readbanner, this, true);

        readbanner_adcontainer = (LinearLayout) findViewById(R.id.readbanner_adcontainer);
        readbanner_close = (ImageView) findViewById(R.id.readbanner_close);
        // When ads may not show, the placeholder stays with no close listener and no timer, so the
        // banner never changes.
        if (!AppUtility.canshowad(mcontext, adfree)) {
            View viewchild = LayoutInflater.from(mcontext).inflate(R.layout.part_customview_banner, null);
            ImageView imageView = (ImageView) viewchild.findViewById(R.id.ad_imagebanner);
            imageView.setImageResource(R.mipmap.ic_banner_readbottom);
            imageView.setVisibility(VISIBLE);

            readbanner_adcontainer.removeAllViews();
            readbanner_adcontainer.addView(viewchild);
            bannerloading = false;
        } else {
            readbanner_close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(10000044);//close
                }
            });

            // Marks a request as started; the placeholder branch above sets it false instead.
            bannerloading = true;

            //开启bannerad
            if (readbannerrequeststatus == AdCenter.ReadBannerRequestStatusEnum.unkonwn) {
                View viewchild = LayoutInflater.from(mcontext).inflate(R.layout.part_customview_banner, null);
                ImageView imageView = (ImageView) viewchild.findViewById(R.id.ad_imagebanner);
                imageView.setImageResource(R.mipmap.ic_banner_readbottom);
                imageView.setVisibility(VISIBLE);
                readbanner_adcontainer.removeAllViews();
                readbanner_adcontainer.addView(viewchild);
            }


            // AdCenter picks the type from the current status; the three cases match those in
            // UpdateBanner.
            ReadBannerAD bannerAD = AdCenter.getInstance().getfeedbannerad(mcontext, readbannerrequeststatus);

            switch (bannerAD.adtype) {
                case ownad:
                    // Built-in banners rotate every 5000 ms; load_OwnAdReadBottom starts the timer
                    // itself.
                    timetaskinterval = 5000;
                    load_OwnAdReadBottom(readbanner_adcontainer);
                    break;

                case feed:
                    ADInfo itemchapteraditem = bannerAD.displayadinfo;

                    {
                        // No timer is started in the feed case, so polling resumes only through a
                        // later handler message.
                        timetaskinterval = bannerinterval;//取配置时间
                    }
                    if (bannerAD.polymerizationtype == ADEnum.polymerizationtypeenum.gromore) {
                        utility.load_FeedReadBottom(mcontext, readbanner_adcontainer, itemchapteraditem);
                    } else {
                        unionADUtility.load_FeedReadBottom(mcontext, readbanner_adcontainer, bannerAD.adunionitem);
                    }
                    break;

                // No ad available: show the placeholder and ask again after bannerinterval.
                case none:
                    {
                        View viewchild = LayoutInflater.from(mcontext).inflate(R.layout.part_customview_banner, null);
                        ImageView imageView = (ImageView) viewchild.findViewById(R.id.ad_imagebanner);
                        imageView.setImageResource(R.mipmap.ic_banner_readbottom);

                        readbanner_adcontainer.removeAllViews();
                        readbanner_adcontainer.addView(viewchild);
                    }
                    readbannerrequeststatus = AdCenter.ReadBannerRequestStatusEnum.unkonwn;
                    {
                        timetaskinterval = bannerinterval;//取配置时间
                    }
                    TimeTask();
                    break;
            }
        }
    }

    /**
     * Swaps the banner when the timer fires or a feed load finds nothing. It returns at once if
     * the hosting Activity is finishing, so no view is inflated into a closing screen. Unlike
     * initUI it shows no placeholder before the request and sets no close listener.
     */
    public void UpdateBanner(){

        if(((Activity) mcontext).isFinishing()){
            return;
        }

        // If ads were turned off since the last load, the placeholder is shown and no timer is
        // started, which ends polling.
        if (!AppUtility.canshowad(mcontext, adfree)) {
            View viewchild = LayoutInflater.from(mcontext).inflate(R.layout.part_customview_banner, null);
            ImageView imageView = (ImageView) viewchild.findViewById(R.id.ad_imagebanner);
            imageView.setImageResource(R.mipmap.ic_banner_readbottom);
            imageView.setVisibility(VISIBLE);
            readbanner_adcontainer.removeAllViews();
            readbanner_adcontainer.addView(viewchild);
            bannerloading = false;
        }else{

            // Any exception from AdCenter or a loader is printed and swallowed, leaving the
            // current banner in place.
            try {

                bannerloading = true;

                ReadBannerAD bannerAD = AdCenter.getInstance().getfeedbannerad(mcontext, readbannerrequeststatus);

                LogUtility.e(TAG, "adtype:" + bannerAD.adtype);

                switch (bannerAD.adtype) {
                    case ownad:
                        // Same 5000 ms rotation as in initUI.
                        timetaskinterval = 5000;
                        load_OwnAdReadBottom(readbanner_adcontainer);
                        break;

                    case none:
                        View viewchild = LayoutInflater.from(mcontext).inflate(R.layout.part_customview_banner, null);
                        ImageView imageView = (ImageView) viewchild.findViewById(R.id.ad_imagebanner);
                        imageView.setImageResource(R.mipmap.ic_banner_readbottom);

                        readbanner_adcontainer.removeAllViews();
                        readbanner_adcontainer.addView(viewchild);
                        // Reset so the next request starts from the initial status.
                        readbannerrequeststatus = AdCenter.ReadBannerRequestStatusEnum.unkonwn;
                        {
                            timetaskinterval = bannerinterval;//取配置时间
                        }
                        TimeTask();
                        break;

                    case feed:
                        {
                            timetaskinterval = bannerinterval;//取配置时间
                        }

                        ADInfo mData = bannerAD.displayadinfo;
                        if (bannerAD.polymerizationtype == ADEnum.polymerizationtypeenum.gromore) {
                            utility.load_FeedReadBottom(mcontext, readbanner_adcontainer, mData);
                        } else {
                            unionADUtility.load_FeedReadBottom(mcontext, readbanner_adcontainer, bannerAD.adunionitem);
                        }

                        break;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Entry point the host calls after creating the view. The context must be an Activity: it is
     * cast for both loaders and again in UpdateBanner.
     */
    public void BannerShow(Context context, CommandHelper helper,String bookid,String adfree, int adWidth, int adHeight) {
        this.mcontext = context;
        this.helper = helper;
        this.bookid = bookid;
        this.adfree = adfree;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        application = (CustumApplication) context.getApplicationContext();
        //获取app参数
        if (application != null && application.getPlusData() != null && application.getPlusData().getAdinfo() != null) {
            bannerinterval = application.getPlusData().getAdinfo().getBannerinterval() * 1000;
        }
        utility = new ThirdAdUtility((Activity) context, handler);
        unionADUtility = new ADUnionADUtility((Activity) context, handler);
        // A pending sticky close can be delivered during registration, but the handler only queues
        // 10000044, which runs after initUI has finished and then replaces what initUI showed.
        EventBus.getDefault().register(this);//register EventBus
        initUI();
    }

    /**
     * Picks one built-in banner at random from the three fixed entries plus any
     * application.banneradlist entries. With two list entries, nextInt(5) chooses index 0 to 4,
     * where 3 and 4 are the list's. If the pick shows the same image as the current child, that
     * view is kept; otherwise a new view is built and tagged with its image. Both paths restart
     * the timer.
     */
    private void load_OwnAdReadBottom(final ViewGroup mContainer) {
        AppUtility.reportplacenoad(mcontext, "read_banner");
        Random rand = new Random();

        List<AdListInfo> tempcontentstr = new ArrayList<>();

        tempcontentstr.add(new AdListInfo("imagebanner", "http://asset.bannerhost.example/app/adimage/banner/banner1.png", new BookShelfTopRecom("tovideoad", "actiontype=15")));
        tempcontentstr.add(new AdListInfo("imagebanner", "http://asset.bannerhost.example/app/adimage/banner/banner2.png", new BookShelfTopRecom("topay", "payscene=adfree&bookid=" + bookid, "")));
        tempcontentstr.add(new AdListInfo("imagebanner", "http://asset.bannerhost.example/app/adimage/banner/banner3.png", new BookShelfTopRecom("tovideoad", "actiontype=15")));

        if (application.banneradlist != null && application.banneradlist.size() > 0) {
            tempcontentstr.addAll(application.banneradlist);
        }

        // Three entries are added above, so this check always passes.
        if (tempcontentstr.size() > 0) {
            AdListInfo item = tempcontentstr.get(rand.nextInt(tempcontentstr.size()));
            if (item != null) {
                try {
                    if (mContainer.getChildCount() > 0) {
                        View childview = mContainer.getChildAt(0);
                        // The tag holds the image url of the shown banner, so picking the same
                        // banner twice in a row does not rebuild the view.
                        if (childview.getTag() != null && !StringUtility.isNullOrEmpty(childview.getTag().toString()) && childview.getTag().toString().equalsIgnoreCase(item.getAdImage())) {
                            TimeTask();
                            return;
                        }
                    }
                } catch (Exception ex) {

                }
            }

            View imgConvertView = LoadBannerAdView(item);
            if (imgConvertView != null) {
                // Entries without an image get an empty tag, which the comparison above skips, so
                // they never count as already shown.
                if(StringUtility.isNullOrEmpty(item.getAdImage())){
                    imgConvertView.setTag("");
                }else{
                    imgConvertView.setTag(item.getAdImage());
                }
                mContainer.removeAllViews();
                mContainer.addView(imgConvertView);
            }
            // Set even when LoadBannerAdView returned null and the old view stayed.
            readbannerrequeststatus = AdCenter.ReadBannerRequestStatusEnum.ownadshowing;
            TimeTask();
        }
    }

    /**
     * Builds a view for a built-in entry from part_customview_banner. Only the imagebanner and
     * feedbanner templates are handled, compared ignoring case; a null entry, an empty template or
     * any other template returns null, and the caller then keeps the old view.
     */
    private View LoadBannerAdView(final AdListInfo info) {

        if (info != null && !StringUtility.isNullOrEmpty(info.getAdTemplate())) {

            View adview = LayoutInflater.from(mcontext).inflate(R.layout.part_customview_banner, null);
            final LinearLayout mContainer_feedbanner = (LinearLayout) adview.findViewById(R.id.mContainer_feedbanner);
            final ImageView imageView = (ImageView) adview.findViewById(R.id.ad_imagebanner);
            final ImageView ad_close = (ImageView) adview.findViewById(R.id.ad_close);

            ImageView ad_icon = (ImageView) adview.findViewById(R.id.ad_imagefeed);
            TextView ad_title = (TextView) adview.findViewById(R.id.ad_title);
            ImageView mImageView_icon = (ImageView) adview.findViewById(R.id.ad_icon);
            TextView ad_source = (TextView) adview.findViewById(R.id.ad_source);
            TextView ad_flag = (TextView) adview.findViewById(R.id.ad_flag);
            Button ad_action = (Button) adview.findViewById(R.id.ad_action);


            // Enabled before each template is chosen so both tap targets can take clicks.
            imageView.setEnabled(true);
            mContainer_feedbanner.setEnabled(true);

            // Shows only the image, reports action "0" for banner once a url is loaded, and
            // reports action "3" on a tap.
            if (info.getAdTemplate().equalsIgnoreCase("imagebanner")) {
                mContainer_feedbanner.setVisibility(GONE);
                imageView.setVisibility(VISIBLE);
                if (StringUtility.isNotNull(info.getAdImage())) {
                    GlideUtils.load(info.getAdImage(), imageView);
                    AppUtility.reportadaction(mcontext, "ziyou", "banner", "0", "-1", "-1", info.getAdNO(), "-1", "");
                }

                ad_close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same close code as the reader's close button.
                        handler.sendEmptyMessage(10000044);
                    }
                });

                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries without a recom only display: taps do nothing and nothing is
                        // reported.
                        if (info.getAdRecom() == null) {
                            return;
                        }
                        helper.HandleOp(info.getAdRecom());
                        if (StringUtility.isNotNull(info.getAdNO())) {
                            AppUtility.reportadaction(mcontext, "ziyou", "banner", "3", "-1", "-1", info.getAdNO(), "-1", "");
                        }
                    }
                });

                return adview;
            }

            // Shows the icon, title and button; the button, the image and the container each run
            // the entry's recom and report action "3" for fullpage.
            if (info.getAdTemplate().equalsIgnoreCase("feedbanner")) {
                mContainer_feedbanner.setVisibility(VISIBLE);
                imageView.setVisibility(GONE);
                if (StringUtility.isNotNull(info.getAdImage())) {
                    GlideUtils.load(info.getAdImage(), ad_icon);
                    AppUtility.reportadaction(mcontext, "ziyou", "fullpage", "0", "-1", "-1", info.getAdNO(), "-1", "");
                }
                // Title and button keep their layout text when the entry leaves them empty.
                if (StringUtility.isNotNull(info.getAdTitle())) {
                    ad_title.setText(info.getAdTitle());
                }
                if (StringUtility.isNotNull(info.getAdBtnText())) {
                    ad_action.setText(info.getAdBtnText());
                }


                ad_close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses 10000050, which the handler treats the same as 10000044.
                        handler.sendEmptyMessage(10000050);
                    }
                });

                ad_action.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.getAdRecom() == null) {
                            return;
                        }
                        helper.HandleOp(info.getAdRecom());
                        AppUtility.reportadaction(mcontext, "ziyou", "fullpage", "3", "-1", "-1", info.getAdNO(), "-1", "");
                    }
                });

                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.getAdRecom() == null) {
                            return;
                        }
                        helper.HandleOp(info.getAdRecom());
                        AppUtility.reportadaction(mcontext, "ziyou", "fullpage", "3", "-1", "-1", info.getAdNO(), "-1", "");
                    }
                });
                mContainer_feedbanner.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info.getAdRecom() == null) {
                            return;
                        }
                        helper.HandleOp(info.getAdRecom());
                        AppUtility.reportadaction(mcontext, "ziyou", "fullpage", "3", "-1", "-1", info.getAdNO(), "-1", "");
                    }
                });

                return adview;
            }
        }

        // Reached for a null entry, an empty template or an unknown one.
        return null;
    }

    private CountDownTimer countdowntimer = null;

    /**
     * Starts a one-shot delay of timetaskinterval ms, read at call time, so callers set the
     * interval first. Any running countdown is cancelled first, so only one from this method is
     * pending. Ticks come every second but do nothing; on finish it posts 10000061.
     */
    private void TimeTask() {
        if (countdowntimer != null) {
            countdowntimer.cancel();
        }

        countdowntimer = new CountDownTimer(timetaskinterval, 1000) {
            @Override
            public void onTick(long arg0) {
            }

            @Override
            public void onFinish() {
                handler.sendEmptyMessage(10000061);
                this.cancel();
            }
        }.start();
    }


    /**
     * Must be called when the host is torn down. Cancelling the timer and clearing queued messages
     * keeps UpdateBanner from running afterward. Only the ThirdAdUtility loader is destroyed here,
     * and any error from it is ignored.
     */
    public void ondestroy() {
        EventBus.getDefault().unregister(this);
        if (countdowntimer != null) {
            countdowntimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        try {
            if (utility != null)
                utility.destroy();
        } catch (Exception ex) {

        }
    }

}
