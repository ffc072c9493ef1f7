/*
 * Shows rewarded video ads through the mediation SDK for one activity, reports each show, click
 * and failure, and posts results back to the caller's Handler. loadRewardAd first asks the ad
 * center for a valid cached ad for the unit and shows it directly; otherwise loadVideoAd builds a
 * new AdRewardManager, and its load callback hands the loaded ad to showRewardAd. showRewardAd
 * attaches a main listener and a play-again listener to the ad, then shows it. The main listener
 * sends 10000002 with the action type on completion and 10000035 on errors, and clears the
 * application's loading flag. The play-again listener only logs and reports.
 */
package com.valtavel.core.booklib.ad.type;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TToast;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.center.ADData;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.manager.AdRewardManager;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.utility.MathUtility;
import com.valtavel.core.booklib.utility.StringUtility;

/**
 * One instance is bound to one activity and handler, and each call to loadVideoAd or showRewardAd
 * overwrites the listener and manager fields, so only the most recent load's objects are held.
 */
public class VideoAd {
    private static final String TAG = "TMediationSDK_DEMO_" + VideoAd.class.getSimpleName();
    /**
     * Both listener fields are reassigned by loadVideoAd and again by showRewardAd, so they hold
     * whichever pair was built last.
     */
    private GMRewardedAdListener mGMRewardedAdListener;  //激励视频广告监听
    private GMRewardedAdListener mGMRewardedPlayAgainListener;
    /**
     * Replaced on every loadVideoAd call after the previous one is destroyed; the load callbacks
     * and the listeners built in loadVideoAd read this field when they fire, not when they were
     * created.
     */
    private AdRewardManager mAdRewardManager;    //激励视频广告管理者
    
    private Activity activity;
    private CustumApplication application = null;
    /**
     * Receives what=10000035 on load, show or video errors and what=10000002 with the action type
     * in obj when the video completes.
     */
    private Handler handler = null;
    
    public VideoAd(Activity activity,Handler handler) {
    	this.activity = activity;
		this.handler = handler;
        // The cast throws ClassCastException if the activity's application object is not a
        // CustumApplication, so construction fails in that case.
        this.application = (CustumApplication)activity.getApplicationContext();
	}
    
    //加载激励视频广告，优先使用已缓存的有效广告
    @SuppressWarnings("rawtypes")
	public void loadRewardAd(String adunitid,String actiontype) {
    	// Becomes true only once a cached ad has been passed to showRewardAd without an exception;
    	// it decides whether a network load follows.
    	boolean isresult = false;
    	ADData<GMRewardAd> adObj = new ADData<GMRewardAd>();
    	try {
            if(StringUtility.isNotNull(adunitid)) {
            	ADInfo adInfo = AdCenter.getInstance().getadinfo(adunitid);
            	if(adInfo != null) {
            		 // A null result means no usable cached ad for this unit, which leaves
            		 // isresult false.
            		 GMRewardAd gmAd = (GMRewardAd) adObj.getvalidaddata(activity, adInfo);
	                 if(gmAd != null) {
	                 	showRewardAd(adunitid, gmAd, actiontype);
	                 	// This is set even when showRewardAd finds the ad not ready. In that case
	                 	// showRewardAd has already sent 10000035 and cleared the loading flag, so
	                 	// no fresh load is started.
	                 	isresult = true;
	                 }
            	}
            }    		
    	}
    	catch(Exception e) {
    		// Any exception here, including one thrown inside showRewardAd, is only printed;
    		// isresult stays false and the network load below still runs.
    		e.printStackTrace();
    	}
    	// Example: with an empty adunitid, with no ADInfo from AdCenter, or with getvalidaddata
    	// returning null, control reaches this line with isresult false and loadVideoAd fetches a
    	// new ad for the same unit and action type.
    	if(!isresult) loadVideoAd(adunitid, actiontype);
    }
    
    //加载激励视频广告
    public void loadVideoAd(final String mAdUnitId,final String actiontype) {
        // An exception while building the listeners, creating the manager or starting the load is
        // only printed; no handler message is sent and the loading flag is left as it was.
        try {
                   //创建激励视频广告监听
            mGMRewardedAdListener = new GMRewardedAdListener() {
                // This listener reads the ad through mAdRewardManager at callback time, so it sees
                // whatever manager the field holds when the SDK calls it.
                @Override
                public void onRewardedAdShow() {
                    Log.d(TAG, "onRewardedAdShow");
                    
                    // "-1" marks a field the SDK did not supply; requestid uses an empty string
                    // instead.
                    String segmentId = "-1";
                    String adnname = "-1";
                    String adnnameid = "-1";
                    String ecpm = "-1";
                    String requestid = "";
                    
                    try {
                      if (mAdRewardManager != null && mAdRewardManager.getGMRewardAd() != null
                              && mAdRewardManager.getGMRewardAd().getShowEcpm() != null) {
                     	 // The raw segment id is passed here before the "-1" default is applied,
                     	 // so AdCenter receives it even when it is null.
                     	 AdCenter.getInstance().updateadlastsegment(mAdUnitId,mAdRewardManager.getGMRewardAd().getShowEcpm().getSegmentId());
                     	 segmentId = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getSegmentId()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getSegmentId() : "-1";
                     	 adnname = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkPlatformName()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkPlatformName() : "-1";
                     	 adnnameid = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkRitId()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkRitId() : "-1"; 
                     	 ecpm = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getPreEcpm()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getPreEcpm() : "-1";
                          if (StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getPreEcpm())) {
                         	   // Example: a preEcpm of "abc" passes isNotNull, but
                         	   // Double.parseDouble throws NumberFormatException. The empty catch
                         	   // then leaves segmentId, adnname, adnnameid and ecpm as already
                         	   // set, requestid stays "", and the show is still reported below.
                         	   int maxcpm = MathUtility.double2int(Double.parseDouble(mAdRewardManager.getGMRewardAd().getShowEcpm().getPreEcpm()), -1);
                         	   // Only a non-negative value is recorded, both as the unit's
                         	   // post-show price and as the rewardvideo placement ecpm.
                         	   if(maxcpm >= 0) {
                             	   //设置激励视频每次广告展示之后最大价格
                             	   AdCenter.getInstance().addadshowecpm(activity, mAdUnitId, maxcpm);
                             	   //广告展示ecpm
                             	   AdCenter.getInstance().addplaceecpm(activity,AdCenter.ADPlaceTypeEnum.rewardvideo, maxcpm);
                         	   }
                          }
                          //请求id
                          requestid = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getRequestId()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getRequestId() : "";
                          // The store is told about the show only when the SDK gave a non-empty
                          // scenario id.
                          if(mAdRewardManager.getGMRewardAd() != null && mAdRewardManager.getGMRewardAd().getShowEcpm() != null && !StringUtility.isNullOrEmpty(mAdRewardManager.getGMRewardAd().getShowEcpm().getScenarioId())) {
                          	ADStore.getInstance().reportadshow(activity, mAdUnitId, mAdRewardManager.getGMRewardAd().getShowEcpm().getScenarioId());
                          }
                      }
                    }
                    catch(Exception e1) {
                    }           
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "0", segmentId, adnname, adnnameid, ecpm,requestid);
               
                }

                // Click handling collects the same fields as the show callback but does not touch
                // AdCenter's segment or ecpm records.
                @Override
                public void onRewardClick() {
                    Log.d(TAG, "onRewardClick");
                    
                    String segmentId = "-1";
                    String adnname = "-1";
                    String adnnameid = "-1";
                    String ecpm = "-1";
                    String requestid = "";
                    
                    // If any getter throws, the fields already assigned keep their values, the
                    // others keep their defaults, and the click is still reported with code "2".
                    try {
                      if (mAdRewardManager != null && mAdRewardManager.getGMRewardAd() != null
                              && mAdRewardManager.getGMRewardAd().getShowEcpm() != null) {
                    	 segmentId = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getSegmentId()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getSegmentId() : "-1";
                     	 adnname = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkPlatformName()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkPlatformName() : "-1";
                     	 adnnameid = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkRitId()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkRitId() : "-1"; 
                     	 ecpm = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getPreEcpm()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getPreEcpm() : "-1";
                     	 //请求id
                         requestid = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getRequestId()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getRequestId() : "";
                      }
                    }
                    catch(Exception e1) {
                    }  
                    
                    //调试模式下提示广告信息
                    try {
                        // The debug toast appears only when the application is in ad debug mode;
                        // its own try keeps a failing toast from skipping the report.
                        if(application != null && application.isAddebugmode()) {
                        	String debugMessage = "adunitid:"+mAdUnitId+",segmentid:"+segmentId+",network:"+adnname+",unitid:"+adnnameid;
                        	Toast.makeText(activity, debugMessage, Toast.LENGTH_LONG).show();
                        }    		
                	}
                	catch(Exception e) {
                	}
                    
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "2", segmentId, adnname, adnnameid, ecpm,requestid);
                    
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    Log.d(TAG, "onRewardVerify");
                }

                @Override
                public void onRewardedAdShowFail(AdError error) {
                	// A null error returns before the log, the flag reset and the report, so none
                	// of them happen.
                	if(error == null) {
                		return;
                	}
                    Log.d(TAG, "onRewardedAdShowFail, errCode: " + error.code + ", errMsg: " + error.message);
                    // This failure path clears the flag and reports "4" but sends nothing to the
                    // handler, while onVideoError below also sends 10000035.
                    application.setIsloadvideoad(false);
                    
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1","");
                }

                @Override
                public void onVideoError() {
                    Log.d(TAG, "onVideoError");
                    application.setIsloadvideoad(false);
                    handler.sendEmptyMessage(10000035);
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1","");
                }

                @Override
                public void onRewardedAdClosed() {
                    Log.d(TAG, "onRewardedAdClosed");
                    // Closing only clears the loading flag; the caller learns of a finished video
                    // through onVideoComplete, not here.
                    application.setIsloadvideoad(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "onVideoComplete");
                    application.setIsloadvideoad(false);
                    // A new Message carries the action type given to loadVideoAd in obj, so the
                    // handler can tell which action the reward belongs to.
                    Message message = new Message();
                    message.obj = actiontype;
                    message.what = 10000002;
                    handler.sendMessage(message);             
                }

                @Override
                public void onSkippedVideo() {
                }
            };
            // The play-again listener never clears the loading flag or messages the handler; each
            // of its callbacks only logs and, for show, click and failure, reports to AppUtility.
            mGMRewardedPlayAgainListener = new GMRewardedAdListener() {
                @Override
                public void onRewardedAdShow() {
                    // Unlike the main listener, this show callback also pops a TToast on the
                    // activity before logging.
                    TToast.show(activity, "激励onRewardedAdShow！");
                    Log.d(TAG, "onRewardedAdShow---play again");
                    
                    String segmentId = "-1";
                    String adnname = "-1";
                    String adnnameid = "-1";
                    String ecpm = "-1";
                    String requestid = "";
                    
                    try {
                      if (mAdRewardManager != null && mAdRewardManager.getGMRewardAd() != null
                              && mAdRewardManager.getGMRewardAd().getShowEcpm() != null) {
                     	 AdCenter.getInstance().updateadlastsegment(mAdUnitId,mAdRewardManager.getGMRewardAd().getShowEcpm().getSegmentId());
                     	 segmentId = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getSegmentId()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getSegmentId() : "-1";
                     	 adnname = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkPlatformName()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkPlatformName() : "-1";
                     	 adnnameid = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkRitId()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkRitId() : "-1"; 
                     	 ecpm = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getPreEcpm()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getPreEcpm() : "-1";
                     	 //请求id
                         requestid = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getRequestId()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getRequestId() : "";
                      }
                    }
                    catch(Exception e1) {
                    }  
                    
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "0", segmentId, adnname, adnnameid, ecpm,requestid);               
                }

                @Override
                public void onRewardClick() {
                    Log.d(TAG, "onRewardClick---play again");
                    
                    String segmentId = "-1";
                    String adnname = "-1";
                    String adnnameid = "-1";
                    String ecpm = "-1";
                    String requestid = "";
                    
                    try {
                      if (mAdRewardManager != null && mAdRewardManager.getGMRewardAd() != null
                              && mAdRewardManager.getGMRewardAd().getShowEcpm() != null) {
                     	 // The play-again click records the last segment in AdCenter, which the
                     	 // main click callback does not.
                     	 AdCenter.getInstance().updateadlastsegment(mAdUnitId,mAdRewardManager.getGMRewardAd().getShowEcpm().getSegmentId());
                     	 segmentId = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getSegmentId()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getSegmentId() : "-1";
                     	 adnname = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkPlatformName()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkPlatformName() : "-1";
                     	 adnnameid = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkRitId()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getAdNetworkRitId() : "-1"; 
                     	 ecpm = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getPreEcpm()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getPreEcpm() : "-1";
                     	 //请求id
                         requestid = StringUtility.isNotNull(mAdRewardManager.getGMRewardAd().getShowEcpm().getRequestId()) ? mAdRewardManager.getGMRewardAd().getShowEcpm().getRequestId() : "";
                      }
                    }
                    catch(Exception e1) {
                    }                      
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "2", segmentId, adnname, adnnameid, ecpm,requestid);                      
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    Log.d(TAG, "onRewardVerify---play again");
                }

                @Override
                public void onRewardedAdShowFail(AdError error) {
                	// As in the main listener, a null error skips both the log and the failure
                	// report.
                	if(error == null) {
                		return;
                	}
                    Log.d(TAG, "onRewardedAdShowFail---play again, errCode: " + error.code + ", errMsg: " + error.message);
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1","");
                }

                @Override
                public void onVideoError() {
                    Log.d(TAG, "onVideoError---play again");
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1","");
                }

                @Override
                public void onRewardedAdClosed() {
                    Log.d(TAG, "onRewardedAdClosed---play again");
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "onVideoComplete---play again");
                }

                @Override
                public void onSkippedVideo() {
                }
            };
            //创建激励视频广告管理者并加载广告
            if (mAdRewardManager != null) {
                // The previous manager is destroyed before the field is overwritten, so at most
                // one manager created here stays live.
                mAdRewardManager.destroy();
            }
            mAdRewardManager = new AdRewardManager(activity, new GMRewardedAdLoadCallback() {
                @Override
                public void onRewardVideoCached() {
                    Log.d(TAG, "onRewardVideoCached....缓存成功");
                }

                // The loaded ad is read from mAdRewardManager at callback time and passed straight
                // to showRewardAd, which checks for null and readiness itself.
                @Override
                public void onRewardVideoAdLoad() {
                    LogUtility.e(TAG, "load RewardVideo ad success !");
                    //拿到激励视频广告信息
                    GMRewardAd gmRewardAd = mAdRewardManager.getGMRewardAd();
                    //显示激励视频广告
                    showRewardAd(mAdUnitId,gmRewardAd,actiontype);
                }
                
                @Override
                public void onRewardVideoLoadFail(AdError adError) {
                    // On load failure the handler is told first, then the loading flag is cleared,
                    // the manager prints its per-network failure details, a "video" no-ad
                    // placement is reported, and a "4" action is sent.
                    handler.sendEmptyMessage(10000035);  
                    application.setIsloadvideoad(false);
                    LogUtility.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                    mAdRewardManager.printLoadFailAdnInfo();
                    AppUtility.reportplacenoad(activity, "video");
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1","");
                }
            });

            // Starts the asynchronous load; results arrive only through the
            // GMRewardedAdLoadCallback passed to the constructor above.
            mAdRewardManager.loadAdWithCallback(mAdUnitId,1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示激励视频广告
    private void showRewardAd(final String mAdUnitId,final GMRewardAd gmRewardAd,final String actiontype) {
        // A null or not-ready ad takes the else branch, so both loadRewardAd and the load callback
        // can call this without checking readiness first.
        if (gmRewardAd != null && gmRewardAd.isReady()) {
            // These listeners read gmRewardAd captured from the parameter rather than
            // mAdRewardManager, so they also work for a cached ad that did not come from the
            // manager.
            mGMRewardedAdListener = new GMRewardedAdListener() {
                @Override
                public void onRewardedAdShow() {
                    Log.d(TAG, "onRewardedAdShow");
                    
                    String segmentId = "-1";
                    String adnname = "-1";
                    String adnnameid = "-1";
                    String ecpm = "-1";
                    String requestid = ""; 
                    
                    try {
                      if (gmRewardAd != null && gmRewardAd.getShowEcpm() != null) {
                     	 // As in loadVideoAd's listener, AdCenter gets the raw segment id before
                     	 // defaults are applied.
                     	 AdCenter.getInstance().updateadlastsegment(mAdUnitId,gmRewardAd.getShowEcpm().getSegmentId());
                     	 segmentId = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getSegmentId()) ? gmRewardAd.getShowEcpm().getSegmentId() : "-1";
                     	 adnname = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getAdNetworkPlatformName()) ? gmRewardAd.getShowEcpm().getAdNetworkPlatformName() : "-1";
                     	 adnnameid = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getAdNetworkRitId()) ? gmRewardAd.getShowEcpm().getAdNetworkRitId() : "-1"; 
                     	 ecpm = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getPreEcpm()) ? gmRewardAd.getShowEcpm().getPreEcpm() : "-1";
                        if (StringUtility.isNotNull(gmRewardAd.getShowEcpm().getPreEcpm())) {
                          	   // Example: a preEcpm of "12.5" is parsed to 12.5 and passed to
                          	   // double2int with -1 as its second argument. A negative result
                          	   // records nothing, and a parse failure jumps to the catch with
                          	   // requestid still "".
                          	   int maxcpm = MathUtility.double2int(Double.parseDouble(gmRewardAd.getShowEcpm().getPreEcpm()), -1);
                          	   if(maxcpm >= 0) {
	                          	   //设置激励视频每次广告展示之后最大价格
	                          	   AdCenter.getInstance().addadshowecpm(activity, mAdUnitId, maxcpm);
	                          	   //广告展示ecpm
	                          	   AdCenter.getInstance().addplaceecpm(activity,AdCenter.ADPlaceTypeEnum.rewardvideo, maxcpm);
                          	   }
                        }
                        
                        //请求id
                        requestid = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getRequestId()) ? gmRewardAd.getShowEcpm().getRequestId() : "";
                      }
                    }
                    catch(Exception e1) {
                    }  
                    
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "0", segmentId, adnname, adnnameid, ecpm,requestid);
               
                }

                @Override
                public void onRewardClick() {
                    Log.d(TAG, "onRewardClick");
                    
                    String segmentId = "-1";
                    String adnname = "-1";
                    String adnnameid = "-1";
                    String ecpm = "-1";
                    String requestid = "";
                    
                    try {
                      // Fields come from the ad's current show ecpm; any exception leaves the rest
                      // at their "-1" or "" defaults, and the click is still reported.
                      if (gmRewardAd != null && gmRewardAd.getShowEcpm() != null) {
                     	 segmentId = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getSegmentId()) ? gmRewardAd.getShowEcpm().getSegmentId() : "-1";
                     	 adnname = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getAdNetworkPlatformName()) ? gmRewardAd.getShowEcpm().getAdNetworkPlatformName() : "-1";
                     	 adnnameid = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getAdNetworkRitId()) ? gmRewardAd.getShowEcpm().getAdNetworkRitId() : "-1"; 
                     	 ecpm = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getPreEcpm()) ? gmRewardAd.getShowEcpm().getPreEcpm() : "-1";
                     	 requestid = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getRequestId()) ? gmRewardAd.getShowEcpm().getRequestId() : "";
                      }
                    }
                    catch(Exception e1) {
                    }  
                 
                  //调试模式下提示广告信息
                  try {
                      // Same debug-only toast as the loadVideoAd listener, guarded so a toast
                      // failure does not stop the report.
                      if(application != null && application.isAddebugmode()) {
                      	String debugMessage = "adunitid:"+mAdUnitId+",segmentid:"+segmentId+",network:"+adnname+",unitid:"+adnnameid;
                      	Toast.makeText(activity, debugMessage, Toast.LENGTH_LONG).show();
                      }    		
              	}
              	catch(Exception e) {
              	}
                      
                  //上报广告请求动作
                  AppUtility.reportadaction(activity, "gromore", mAdUnitId, "2", segmentId, adnname, adnnameid, ecpm,requestid);  
                    
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    Log.d(TAG, "onRewardVerify");
                }

                @Override
                public void onRewardedAdShowFail(AdError error) {
                	// A null error returns at once, so the loading flag stays set and no message
                	// or report is sent.
                	if(error == null) {
                		return;
                	}
                    Log.d(TAG, "onRewardedAdShowFail, errCode: " + error.code + ", errMsg: " + error.message);
                    // A failed show clears the loading flag, tells the handler with 10000035 and
                    // reports "4", like onVideoError.
                    application.setIsloadvideoad(false);
                    handler.sendEmptyMessage(10000035);
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1","");
                }

                @Override
                public void onVideoError() {
                    Log.d(TAG, "onVideoError");
                    application.setIsloadvideoad(false);
                    handler.sendEmptyMessage(10000035);   
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1","");
                }

                @Override
                public void onRewardedAdClosed() {
                    Log.d(TAG, "onRewardedAdClosed");
                    // Only the flag is cleared on close; a reward result reaches the caller
                    // through onVideoComplete.
                    application.setIsloadvideoad(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "onVideoComplete");
                    // The flag is cleared before the message is sent, so a handler that starts
                    // another load on 10000002 sees it already reset.
                    application.setIsloadvideoad(false);
                    Message message = new Message();
                    message.obj = actiontype;
                    message.what = 10000002;
                    handler.sendMessage(message);               
                }

                @Override
                public void onSkippedVideo() {
                }
            };
            // Play-again callbacks report shows, clicks and failures for the same unit but leave
            // the flag and the handler alone.
            mGMRewardedPlayAgainListener = new GMRewardedAdListener() {
                @Override
                public void onRewardedAdShow() {
                    Log.d(TAG, "onRewardedAdShow---play again");
                    
                    String segmentId = "-1";
                    String adnname = "-1";
                    String adnnameid = "-1";
                    String ecpm = "-1";
                    String requestid = ""; 
                    
                    try {
                      if (gmRewardAd != null && gmRewardAd.getShowEcpm() != null) {
                     	 AdCenter.getInstance().updateadlastsegment(mAdUnitId,gmRewardAd.getShowEcpm().getSegmentId());
                     	 segmentId = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getSegmentId()) ? gmRewardAd.getShowEcpm().getSegmentId() : "-1";
                     	 adnname = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getAdNetworkPlatformName()) ? gmRewardAd.getShowEcpm().getAdNetworkPlatformName() : "-1";
                     	 adnnameid = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getAdNetworkRitId()) ? gmRewardAd.getShowEcpm().getAdNetworkRitId() : "-1"; 
                     	 ecpm = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getPreEcpm()) ? gmRewardAd.getShowEcpm().getPreEcpm() : "-1";
                     	 //请求id
                         requestid = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getRequestId()) ? gmRewardAd.getShowEcpm().getRequestId() : "";
                      }
                    }
                    catch(Exception e1) {
                    }  
                    
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "0", segmentId, adnname, adnnameid, ecpm,requestid);               
                }

                @Override
                public void onRewardClick() {
                    Log.d(TAG, "onRewardClick---play again");                      
                    String segmentId = "-1";
                    String adnname = "-1";
                    String adnnameid = "-1";
                    String ecpm = "-1";
                    String requestid = "";
                  
                    try {
                      if (gmRewardAd != null && gmRewardAd.getShowEcpm() != null) {
                     	 // The play-again click updates the unit's last segment, as the play-again
                     	 // show callback does.
                     	 AdCenter.getInstance().updateadlastsegment(mAdUnitId,gmRewardAd.getShowEcpm().getSegmentId());
                     	 segmentId = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getSegmentId()) ? gmRewardAd.getShowEcpm().getSegmentId() : "-1";
                     	 adnname = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getAdNetworkPlatformName()) ? gmRewardAd.getShowEcpm().getAdNetworkPlatformName() : "-1";
                     	 adnnameid = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getAdNetworkRitId()) ? gmRewardAd.getShowEcpm().getAdNetworkRitId() : "-1"; 
                     	 ecpm = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getPreEcpm()) ? gmRewardAd.getShowEcpm().getPreEcpm() : "-1";
                     	 //请求id
                         requestid = StringUtility.isNotNull(gmRewardAd.getShowEcpm().getRequestId()) ? gmRewardAd.getShowEcpm().getRequestId() : "";
                      }
                    }
                    catch(Exception e1) {
                    }  
                    
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "2", segmentId, adnname, adnnameid, ecpm,requestid);  
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    Log.d(TAG, "onRewardVerify---play again");
                }

                @Override
                public void onRewardedAdShowFail(AdError error) {
                	// A null error is ignored without a report.
                	if(error == null) {
                		return;
                	}
                    Log.d(TAG, "onRewardedAdShowFail---play again, errCode: " + error.code + ", errMsg: " + error.message);
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1","");
                }

                @Override
                public void onVideoError() {
                    Log.d(TAG, "onVideoError---play again");
                    //上报广告请求动作
                    AppUtility.reportadaction(activity, "gromore", mAdUnitId, "4", "-1", "-1", "-1", "-1","");
                }

                @Override
                public void onRewardedAdClosed() {
                    Log.d(TAG, "onRewardedAdClosed---play again");
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "onVideoComplete---play again");
                }

                @Override
                public void onSkippedVideo() {
                }
            };

            // Both listeners are attached before showRewardAd is called, so the callbacks raised
            // by the show reach them.
            gmRewardAd.setRewardAdListener(mGMRewardedAdListener);  //设置广告监听
            gmRewardAd.setRewardPlayAgainListener(mGMRewardedPlayAgainListener);
            // Shows on the activity given to the constructor; results arrive later through the
            // listeners above.
            gmRewardAd.showRewardAd(activity);
            
        }
        else {
            // When there is no ready ad to show, the caller gets 10000035 at once and the loading
            // flag is cleared, as on a load error.
            application.setIsloadvideoad(false);
            handler.sendEmptyMessage(10000035);  
        }
    }
    
    //销毁广告
    public void destroy() {
        // Only the current manager is destroyed and the field keeps pointing to it; a cached ad
        // shown through loadRewardAd is not held by the manager.
        if (mAdRewardManager != null) {
            mAdRewardManager.destroy();
        }
    }
}
