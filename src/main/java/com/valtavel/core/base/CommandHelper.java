/*
 * Turns server-driven operation codes and in-app actions into navigation, popups, shares,
 * downloads and network calls for a book reading app. HandleOp takes a BookShelfTopRecom, splits
 * its ampersand-separated parameter string into a map, and dispatches on the case-insensitive
 * operation name to one of the helpers below. Many helpers first gate on CheckLogin and then start
 * an activity from the stored context cast to Activity. Others send a signed GET request on an
 * AsyncTask and choose the next screen or popup on the main thread from the JSON code field.
 * Reading runs readbook, ToReadBook and ToReadActivity, then opens the reader, fetches the chapter
 * with getbookChapter, or asks for pricing with getbookpriceinfo; downloading runs BookDownload,
 * ShowBookDownload and one of several purchase or download branches.
 */
package com.valtavel.core.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.PowerManager;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tencent.tauth.IUiListener;
import com.valtavel.core.booklib.Interface.IAlertDialogListener;
import com.valtavel.core.booklib.activity.AdInfoActivity;
import com.valtavel.core.booklib.activity.AppUpdateActivity;
import com.valtavel.core.booklib.activity.BookDownloadActivity;
import com.valtavel.core.booklib.activity.BookDownloadBuyActivity;
import com.valtavel.core.booklib.activity.BookGiftActivity;
import com.valtavel.core.booklib.activity.CommonPageActivity;
import com.valtavel.core.booklib.activity.CwzjActivity;
import com.valtavel.core.booklib.activity.DiscoverWebActivity;
import com.valtavel.core.booklib.activity.FaceToFaceActivity;
import com.valtavel.core.booklib.activity.FuLiActivity;
import com.valtavel.core.booklib.activity.GuafenGoldActivity;
import com.valtavel.core.booklib.activity.GzhListActivity;
import com.valtavel.core.booklib.activity.HotSplashActivity;
import com.valtavel.core.booklib.activity.InviteActivity;
import com.valtavel.core.booklib.activity.InviteFriendsRecordActivity;
import com.valtavel.core.booklib.activity.InviteRecordActivity;
import com.valtavel.core.booklib.activity.KeFuActivity;
import com.valtavel.core.booklib.activity.LogoutActivity;
import com.valtavel.core.booklib.activity.LogoutResultActivity;
import com.valtavel.core.booklib.activity.PicGuideActivity;
import com.valtavel.core.booklib.activity.PicNotifyActivity;
import com.valtavel.core.booklib.activity.RefererUserGiftLogActivity;
import com.valtavel.core.booklib.activity.RewardActivity;
import com.valtavel.core.booklib.activity.SearchActivity;
import com.valtavel.core.booklib.activity.TextGuideActivity;
import com.valtavel.core.booklib.activity.TopListActivity;
import com.valtavel.core.booklib.activity.UserRecommendBookActivity;
import com.valtavel.core.booklib.activity.ZhuLiActivity;
import com.valtavel.core.booklib.activity.bookshelf.BookShelfManageActivity;
import com.valtavel.core.booklib.activity.bookstore.BookPageActivity;
import com.valtavel.core.booklib.activity.bookstore.CategoryActivity;
import com.valtavel.core.booklib.activity.bookstore.TagsActivity;
import com.valtavel.core.booklib.activity.pay.PayActivity;
import com.valtavel.core.booklib.activity.read.ChapterListActivity;
import com.valtavel.core.booklib.activity.read.ReadActivity;
import com.valtavel.core.booklib.activity.user.AboutUsActivity;
import com.valtavel.core.booklib.activity.user.AppSettingActivity;
import com.valtavel.core.booklib.activity.user.FeedBackActivity;
import com.valtavel.core.booklib.activity.user.LuckActivity;
import com.valtavel.core.booklib.activity.user.UserLoginActivity;
import com.valtavel.core.booklib.activity.user.UserLuckHistoryActivity;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.bean.AppUpdateInfo;
import com.valtavel.core.booklib.bean.BookInfo;
import com.valtavel.core.booklib.bean.BookRecomBookListInfo;
import com.valtavel.core.booklib.bean.BookShelfTopRecom;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.bean.StoreClassDataBean;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.bean.WebUrlPara;
import com.valtavel.core.booklib.bean.account.UserInfo;
import com.valtavel.core.booklib.bean.book.BookChapter;
import com.valtavel.core.booklib.bean.book.BookDownInfo;
import com.valtavel.core.booklib.bean.book.BookPriceInfo;
import com.valtavel.core.booklib.message.HomeMessage;
import com.valtavel.core.booklib.message.RankTabMessage;
import com.valtavel.core.booklib.model.AlertDialogInfoModel;
import com.valtavel.core.booklib.popup.AlertDialogPopUp;
import com.valtavel.core.booklib.popup.BookOrderPopUp;
import com.valtavel.core.booklib.popup.ExchangePopUp;
import com.valtavel.core.booklib.popup.LoadingPopUp;
import com.valtavel.core.booklib.popup.MiNiBookShelfPopUp;
import com.valtavel.core.booklib.utility.AppUtility;
import com.valtavel.core.booklib.utility.BitmapUtility;
import com.valtavel.core.booklib.utility.CustomToAst;
import com.valtavel.core.booklib.utility.FileUtility;
import com.valtavel.core.booklib.utility.ImageUtility;
import com.valtavel.core.booklib.utility.NetUtility;
import com.valtavel.core.booklib.utility.ShareUtility;
import com.valtavel.core.booklib.utility.SignUtility;
import com.valtavel.core.booklib.utility.StringUtility;
import com.valtavel.core.booklib.utility.ThirdAdUtility;
import com.valtavel.core.booklib.utility.TurnToActivityUtility;
import com.valtavel.core.booklib.utility.download.thin.DownloadApkThread;
import com.valtavel.core.booklib.utility.share.QQUtility;

import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each instance is bound to one context, handler and application object, and every method reads
 * them. Most navigation casts the context to Activity, so the adapted context must be an Activity
 * or those calls throw ClassCastException. The same instance can be reused across many calls
 * because no other state is kept between them.
 */
public class CommandHelper {
    /**
     * Context returned by AdapterUtility in the constructor. Every toast, system service lookup
     * and activity start in this class goes through it.
     */
    private Context ctx = null;
    /**
     * Handler passed unchanged to DownloadApkThread, ThirdAdUtility, MiNiBookShelfPopUp,
     * ExchangePopUp and BookOrderPopUp. This class never posts to it itself.
     */
    private Handler handler = null;
    /**
     * Application cast to CustumApplication. It supplies the user info, base URL and video ad unit
     * id, and it holds the refresh flags and the book-to-open value that this class writes.
     */
    private CustumApplication application = null;

    public CommandHelper(Context ctx, Handler handler){
        // The given context is replaced by whatever AdapterUtility.getadaptercontext returns, and
        // the following lines take the application from that result, not from the argument.
        this.ctx = AdapterUtility.getadaptercontext(ctx);
        this.handler = handler;
        // Throws ClassCastException if the application object is not a CustumApplication.
        this.application = (CustumApplication) this.ctx.getApplicationContext();
    }

    /***
     * 处理按钮、广告具体行为
     * @param model
     */
    public void HandleOp(BookShelfTopRecom model){
        // A null model is ignored without any message to the user.
        if (model == null){
            return;
        }
        // Starts as an empty map, so every GetParaValue lookup below falls back to its default
        // when the parameter string is null or empty.
        HashMap<String,String> dic = new HashMap<String, String>();
        if (model.getOpPara() != null && !model.getOpPara().equalsIgnoreCase("")){
            // The parameter string is split with the & separator. For example, an OpPara of
            // bookid=123&chapterid=5 yields keys bookid and chapterid, which the bookpage,
            // readbook and goonread branches read.
            dic = AppUtility.GetPara(model.getOpPara(),"&");
        }
        // getRecomOp must be non-null because equalsIgnoreCase is called on it. Matching ignores
        // case, so OPENWEB and openweb take the same branch, and the first matching branch wins.
        if (model.getRecomOp().equalsIgnoreCase("openweb")){
            // For this operation the whole OpPara is the URL itself, not a key=value string, so
            // the parsed map is not consulted.
            OpenWeb(model.getOpPara());
        } else if (model.getRecomOp().equalsIgnoreCase("openuserweb")){
            HashMap<String,String> tempdic = new HashMap<String, String>();
            tempdic.put("op",model.getOpPara());
            //弹出页面前先生成用户登录详细信息
            OpenBlankWeb(SignUtility.GetOpenUserWebUrl(ctx,model.getOpPara()));
        } else if (model.getRecomOp().equalsIgnoreCase("topay")){
            //跳转充值页面
            ShowUserPay(model.getOpPara());
        }else if (model.getRecomOp().equalsIgnoreCase("toqiandao")){
            //签到，不做处理
        } else if (model.getRecomOp().equalsIgnoreCase("pasteboard")){
            //复制到粘帖板
            Copystr(AppUtility.GetParaValue(dic,"pastecontent",""),AppUtility.GetParaValue(dic,"pastetip",""));
        } else if (model.getRecomOp().equalsIgnoreCase("toalipaygift")){
            //弹出支付宝红包页面
            OpenAlipay(AppUtility.GetParaValue(dic,"copytext",""));
        } else if (model.getRecomOp().equalsIgnoreCase("bookpage")){
            //打开书籍详情页面
            ToBookPageActivity(AppUtility.GetParaValue(dic,"bookid",""));
        } else if (model.getRecomOp().equalsIgnoreCase("openbook")){
            //打开书籍详情页面
            ToBookPageActivity(AppUtility.GetParaValue(dic,"bookid",""));
        } else if (model.getRecomOp().equalsIgnoreCase("topicnotify")){
            //打开纯图片通知界面
            try {
                // OpPara holds URL-encoded JSON for a nested BookShelfTopRecom. It is decoded,
                // parsed with fastjson, and passed on together with the outer RecomText, which
                // becomes the image URL. A decoding or parsing error is printed and the branch
                // opens nothing.
                String oppara = URLDecoder.decode(model.getOpPara(),"UTF-8");
                BookShelfTopRecom tmpmodel = JSONObject.parseObject(oppara,BookShelfTopRecom.class);
                ToPicNotify(model.getRecomText(),tmpmodel);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }  else if (model.getRecomOp().equalsIgnoreCase("topicguide")){
            //打开纯图片引导界面
            try {
                // Decodes the nested model the same way as topicnotify, but the target screen also
                // requires login through ToPicGuideActivity.
                String oppara = URLDecoder.decode(model.getOpPara(),"UTF-8");
                BookShelfTopRecom tmpmodel = JSONObject.parseObject(oppara,BookShelfTopRecom.class);
                ToPicGuideActivity(model.getRecomText(),tmpmodel);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }  else if (model.getRecomOp().equalsIgnoreCase("totextguide")){
            //打开文字引导界面
            try {
                // Here RecomText is itself an ampersand-separated string that carries title and
                // content, while OpPara carries the encoded nested model. A missing title or
                // content becomes an empty string.
                String recomtext = model.getRecomText();
                HashMap<String,String> textdic = new HashMap<String, String>();
                textdic = AppUtility.GetPara(recomtext,"&");
                String title = AppUtility.GetParaValue(textdic,"title","");
                String content = AppUtility.GetParaValue(textdic,"content","");
                String oppara = URLDecoder.decode(model.getOpPara(),"UTF-8");
                BookShelfTopRecom tmpmodel = JSONObject.parseObject(oppara,BookShelfTopRecom.class);
                ToTextGuideActivity(title,content,tmpmodel);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        } else if (model.getRecomOp().equalsIgnoreCase("tokefu")){
            //联系客服
            ToKeFuActivity();
        } else if (model.getRecomOp().equalsIgnoreCase("message")){
            //弹出信息
            CustomToAst.ShowToast(ctx,model.getOpPara());
        } else if (model.getRecomOp().equalsIgnoreCase("tosetting")){
            //跳转设置界面
            ToSettingActivity();
        } else if (model.getRecomOp().equalsIgnoreCase("readbook")){
            //阅读书籍
            try {
                // Every key defaults to an empty string except chapterid and position, which
                // default to 0. In ToReadBook a chapterid of 0 leaves an existing shelf entry's
                // last-read chapter and position unchanged.
                String bookid = AppUtility.GetParaValue(dic,"bookid","");
                String bookpath = AppUtility.GetParaValue(dic,"bookpath","");
                String booktype = AppUtility.GetParaValue(dic,"booktype","");
                String bookname = AppUtility.GetParaValue(dic,"bookname","");
                String bookwriter = AppUtility.GetParaValue(dic,"bookwriter","");
                String bookimg = AppUtility.GetParaValue(dic,"bookimg","");
                String chapterid = AppUtility.GetParaValue(dic,"chapterid","0");
                String position = AppUtility.GetParaValue(dic,"position","0");
                String scene = AppUtility.GetParaValue(dic,"scene","");
                // Only bookpath is URL-decoded. The other values are passed on exactly as GetPara
                // returned them.
                bookpath = URLDecoder.decode(bookpath,"UTF-8");
                readbook(bookpath,bookid,bookname,bookwriter,bookimg,chapterid,position);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        } else if (model.getRecomOp().equalsIgnoreCase("weixinshare")){
            //微信好友分享
            try {
                // Only the share URL is URL-decoded; title, description and image are used as
                // given. Platform 0 routes ToShare to the ShareUtility path, so no QQUtility or
                // listener is needed and both are passed as null.
                String sharestr = AppUtility.GetParaValue(dic,"shareurl","");
                String shareurl = URLDecoder.decode(sharestr,"UTF-8");
                String shareimg = AppUtility.GetParaValue(dic,"shareimage","");
                String title = AppUtility.GetParaValue(dic,"sharetitle","");
                String desc = AppUtility.GetParaValue(dic,"sharedesc","");
                ToShare(0,0,null,null,title,desc,shareimg,shareurl);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        } else if (model.getRecomOp().equalsIgnoreCase("weixinquanshare")){
            //微信朋友圈分享
            try {
                String sharestr = AppUtility.GetParaValue(dic,"shareurl","");
                String shareurl = URLDecoder.decode(sharestr,"UTF-8");
                String shareimg = AppUtility.GetParaValue(dic,"shareimage","");
                String title = AppUtility.GetParaValue(dic,"sharetitle","");
                String desc = AppUtility.GetParaValue(dic,"sharedesc","");
                // Identical to the weixinshare branch except that scene is 1, which ShareUtility
                // receives as its last argument.
                ToShare(0,1,null,null,title,desc,shareimg,shareurl);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        } else if (model.getRecomOp().equalsIgnoreCase("saveimage")){
            //下载图片
            String imageurl = AppUtility.GetParaValue(dic,"image","");
            String savetip = AppUtility.GetParaValue(dic,"savetip","");
            // An empty image value skips the download without any message. savetip is passed on as
            // is, even when it is empty.
            if (StringUtility.isNotNull(imageurl)){
                DownloadPic(imageurl,savetip);
            }
        } else if (model.getRecomOp().equalsIgnoreCase("appabout")){
            //关于我们
            ToAboutUsActivity();
        } else if (model.getRecomOp().equalsIgnoreCase("openoutweb")){
            //打开网页
            openoutweb(model.getOpPara());
        } else if (model.getRecomOp().equalsIgnoreCase("downapp")){
            //开启后台下载APK
            try {
                // OpPara is the APK download URL. The file name is extracted with
                // FileUtility.getFileName and then URL-decoded, so percent-escapes in the
                // extracted name become plain characters.
                String filename = FileUtility.getFileName(model.getOpPara());
                filename = URLDecoder.decode(filename,"UTF-8");
                downloadapp(filename,model.getOpPara());
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }  else if (model.getRecomOp().equalsIgnoreCase("appdeeplink")){
            //打开应用，不存在则跳转下载
            try {
                // package names the app to check for, deeplink is the URI to open if that app is
                // installed, and downurl is the fallback download. Both URIs are URL-decoded
                // because they are nested inside the ampersand-separated OpPara.
                String SchemePackage = AppUtility.GetParaValue(dic,"package","");
                String deeplink = AppUtility.GetParaValue(dic,"deeplink","");
                deeplink = URLDecoder.decode(deeplink,"UTF-8");
                String downurl = AppUtility.GetParaValue(dic,"downurl","");
                downurl = URLDecoder.decode(downurl,"UTF-8");
                appdeeplink(SchemePackage,deeplink,downurl);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        } else if (model.getRecomOp().equalsIgnoreCase("copytoweixin")){
            //复制到微信
            OpenWeixin(model.getOpPara());
        } else if (model.getRecomOp().equalsIgnoreCase("appupdate")){
            //跳转APP升级
            checkappupdate();
        } else if (model.getRecomOp().equalsIgnoreCase("feedback")){
            //跳转反馈
            ToFeedBackActivity(null);
        } else if (model.getRecomOp().equalsIgnoreCase("tocategoryindex")){
            //跳转分类界面
            String readsex = AppUtility.GetParaValue(dic,"readsex","");
            // All five filters default to empty, and ToCategoryActivity puts only the non-empty
            // ones into the intent.
            String classid = AppUtility.GetParaValue(dic,"classid","");
            String ranktype = AppUtility.GetParaValue(dic,"ranktype","");
            String wordtype = AppUtility.GetParaValue(dic,"wordtype","");
            String endtype = AppUtility.GetParaValue(dic,"endtype","");
            ToCategoryActivity(readsex,classid,ranktype,wordtype,endtype);
        } else if (model.getRecomOp().equalsIgnoreCase("torankindex")){
            //跳转排行界面
            String ranktype = AppUtility.GetParaValue(dic,"ranktype","");
            // ToRankActivity opens no activity directly; it posts sticky EventBus messages
            // instead.
            String readsex = AppUtility.GetParaValue(dic,"readsex","");
            ToRankActivity(ranktype,readsex);
        } else if (model.getRecomOp().equalsIgnoreCase("goonread")){
            //继续阅读
            String bookid = AppUtility.GetParaValue(dic,"bookid","");
            // An empty bookid makes goonread fall back to the first shelf book, or to tab 1 when
            // the shelf is empty.
            String chapterid = AppUtility.GetParaValue(dic,"chapterid","0");
            goonread(bookid,chapterid);
        } else if (model.getRecomOp().equalsIgnoreCase("recombooklist")){
            //推荐列表
            getuserrecombooklist();
        }else if (model.getRecomOp().equalsIgnoreCase("tovideoad")){
            //加载激励视频
            String actiontype = AppUtility.GetParaValue(dic,"actiontype","13");
            // actiontype defaults to 13 when it is absent. The ad unit id always comes from the
            // application, never from the parameters.
            OpenVideo(application.GetUnitId_Video(ctx), actiontype);
        }else if (model.getRecomOp().equalsIgnoreCase("toinvite")){
            //跳转邀请好友界面
            ToInviteActivity();
        }else if (model.getRecomOp().equalsIgnoreCase("appfaceshare")){
            //跳转面对面分享
            ToFaceToFaceActivity();
        } else if (model.getRecomOp().equalsIgnoreCase("togzhlist")){
            //跳转公众号列表
            ToGzhListActivity();
        }else if (model.getRecomOp().equalsIgnoreCase("togzhzhuli")){
            //跳转公众号助力
            ToZhuLiActivity();
        }else if(model.getRecomOp().equalsIgnoreCase("exchange")){
            // classid defaults to 2 and index to 0. Integer.parseInt throws NumberFormatException
            // on a non-numeric value, and no catch surrounds this branch, so the exception leaves
            // HandleOp.
            String classid = AppUtility.GetParaValue(dic,"classid","2");
            String index = AppUtility.GetParaValue(dic,"index","0");
            //弹出兑换页
            getstoreclassdata(Integer.parseInt(classid),Integer.parseInt(index));
        }else if(model.getRecomOp().equalsIgnoreCase("toadfree")){
            //跳转支付界面
            ShowUserPay("payscene=adfree");
        }else if(model.getRecomOp().equalsIgnoreCase("tochangdu")){
            //跳转支付界面
            ShowUserPay("payscene=story");
        }else if(model.getRecomOp().equalsIgnoreCase("tobookshelf")){
            //跳转切换页面
            ToChangeTabIndex(0);
        }else if(model.getRecomOp().equalsIgnoreCase("reportaction")){
            //上报用户行为
            reportaction(AppUtility.GetParaValue(dic,"actiontype",""),null,null);
        }else if(model.getRecomOp().equalsIgnoreCase("tobookstore")){
            //跳转切换页面
            ToChangeTabIndex(1);
        }else if(model.getRecomOp().equalsIgnoreCase("toluck")){
            //跳转指定模式的福利抽奖
            ToLuckActivity(AppUtility.GetParaValue(dic,"directmode",""));
        }else if(model.getRecomOp().equalsIgnoreCase("tominibookshelf")){
            //跳转小书架
            ToMiNiBookShelf();
        }else if(model.getRecomOp().equalsIgnoreCase("tobooktag")){
            //跳转标签详情
            String tagname = AppUtility.GetParaValue(dic,"tagname","");
            ToTagActivity(tagname);
        }else if(model.getRecomOp().equalsIgnoreCase("commonpage")){
            //跳转通用页面
            String oppara = model.getOpPara();
            ToCommonPageActivity(oppara);
        }else if(model.getRecomOp().equalsIgnoreCase("openoutweb")){
            String oppara = model.getOpPara();
            openoutweb(oppara);
        }
        else{
            // Reached for any operation name not matched above, including an empty one. The toast
            // asks the user to upgrade to the latest version and try again.
            CustomToAst.ShowToast(ctx,"您的版本暂不支持当前操作，请升级至最新版本后再试。");
        }
    }


    //region 功能操作
    /***
     * 阅读书籍
     * @param bookpath
     * @param bookid
     */
    public void readbook(String bookpath,String bookid,String bookname,String bookwriter,String bookimg,
                         String chapterid,String position){
        // When both name and cover are known, the book opens at once with no request. Otherwise
        // the details are fetched from the server first. The writer may still be empty on the
        // direct path.
        if (StringUtility.isNotNull(bookname) && StringUtility.isNotNull(bookimg)){
            ToReadBook(bookpath,bookid,bookname,bookwriter,bookimg,chapterid,position);
        }else{
            // 获取书籍详情信息
            String param = "bookid=" + bookid;
            // The getbookinfo request is built from bookid alone; bookpath, chapterid and position
            // are captured by the callback and passed on unchanged.
            String requestparam =  SignUtility.GetRequestParams(ctx,false,"getbookinfo",param);
            final String requesturl = AppUtility.getcommonRequestUrl(ctx,"book",false,requestparam);
            new AsyncTask<Object, Object, String>() {
                @Override
                protected String doInBackground(Object... params) {
                    // Runs off the main thread. A null or malformed response surfaces as an
                    // exception in onPostExecute.
                    return NetUtility.request_get(requesturl);
                }

                @Override
                protected void onPostExecute(String result) {
                    try{
                        // A non-zero code, a missing field or a JSON error ends the flow quietly:
                        // the exception is printed and no screen opens.
                        org.json.JSONObject objs = new org.json.JSONObject(result);
                        String code = objs.getString("code");
                        String message = objs.getString("message");
                        String data = objs.getString("data");
                        if (code.equalsIgnoreCase("0")){
                            BookInfo bookinfo = JSONObject.parseObject(data,BookInfo.class);
                            // Server values replace the caller's name, writer and cover, while
                            // bookpath, chapterid and position still come from the caller.
                            ToReadBook(bookpath,bookid,bookinfo.getBookname(),bookinfo.getWritername(),bookinfo.getBookimage(),chapterid,position);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }.execute();
        }
    }

    /***
     * 开始阅读书籍
     */
    public void ToReadBook(String bookpath,String bookid,String bookname,String bookwriter,String bookimg,
                           String chapterid,String position){
        //缓存阅读记录到书架上
        TagBooksInfo tagbook = TagBooksInfo.GetBookInfoByBookID(bookid);
        // A book not yet on the shelf is created, saved and then read back by id. The read-back is
        // what confirms the save; a null result stops here with an error toast before any screen
        // opens.
        if (tagbook == null){
            tagbook = new TagBooksInfo();
            tagbook.setBookID(bookid);
            tagbook.setBookImg(bookimg);
            tagbook.setBookTitle(bookname);
            if (StringUtility.isNotNull(bookwriter)){
                tagbook.setBookWriter(bookwriter);
            }
            // chapterid and position are stored only when non-empty, so the 0 defaults from
            // HandleOp are stored as 0.
            if (!chapterid.equalsIgnoreCase("")){
                tagbook.setLastReadChapterID(chapterid);
            }
            if (!position.equalsIgnoreCase("")){
                tagbook.setLastReadPostion(position);
            }
            // New entries always get book type 2, as in AddBookToBookShelf and BookDownload.
            tagbook.setBookType("2");
            tagbook.setBookPath(bookpath);
            tagbook.SaveToDB(tagbook);
            tagbook = TagBooksInfo.GetBookInfoByBookID(bookid);
            if (tagbook == null){
                CustomToAst.ShowToast(ctx,"保存书籍数据出错，无法继续操作，请稍后重试");
                return;
            }
        }else{
            // For an existing entry, chapter 0 keeps the stored chapter and position. A different
            // non-zero chapter replaces both, while the same chapter keeps the stored position.
            // Example: stored chapter 12 at position 300; a request for chapter 15 at 40 gives 15
            // at 40, but a request for chapter 12 at 40 keeps 12 at 300.
            if (!chapterid.equalsIgnoreCase("0")){
                if (!chapterid.equalsIgnoreCase(tagbook.getLastReadChapterID())){
                    tagbook.setLastReadChapterID(chapterid);
                    tagbook.setLastReadPostion(position);
                }
            }
            // Update runs for every existing entry, even when nothing was changed above.
            TagBooksInfo.Update(tagbook);
        }
        // The refresh flag marks the shelf as changed for other screens. The intent built later
        // carries no book data, so this application field is the only place in this class where
        // the chosen book is handed over.
        application.setBookshelfneedrefresh(true);
        application.setToopenbookinfo(tagbook);
        //发起请求获取最新的章节内容
        ToReadActivity(tagbook);
    }

    /***
     * 跳转阅读界面
     * @param tagbook
     */
    public void ToReadActivity(TagBooksInfo tagbook){
        // An empty or null last-read chapter is treated as chapter 0.
        String chapterid = tagbook.getLastReadChapterID();
        if (StringUtility.isNullOrEmpty(chapterid)){
            chapterid = "0";
        }
        // The cache lookup decides the path: a miss fetches the chapter from the server through
        // getbookChapter, a cached chapter that isNeedBuy flags goes to getbookpriceinfo, and any
        // other cached chapter opens the reader directly.
        BookChapter lastreadchapter = BookChapter.GetChapterInfoFromCache(ctx,tagbook.getBookID(),chapterid);
        if (lastreadchapter == null){
            getbookChapter(tagbook.getBookID(),chapterid);
        }else{
            if (isNeedBuy(lastreadchapter)){
                getbookpriceinfo(tagbook.getBookID(), lastreadchapter.getChapterID());
            }else {
                //关闭已打开的阅读界面后重新打开
                if (ctx instanceof ReadActivity) {
                    ((Activity) ctx).finish();
                }
                // If the caller is itself a ReadActivity, it is finished first so the old reader
                // closes, and the new reader is started from that finishing activity.
                TurnToActivityUtility.turnToActivty((Activity) ctx, new Intent(), ReadActivity.class);
            }
        }
    }


    /***
     * 加入到书架
     * @param bookid
     * @param bookname
     * @param bookimg
     */
    public boolean AddBookToBookShelf(String bookid,String bookname,String bookimg,String bookwriter,String chapterid){
        //加入到书架集合中
        TagBooksInfo tagbook = TagBooksInfo.GetBookInfoByBookID(bookid);
        // Only a missing book is written. An existing entry is left untouched, yet the shelf is
        // still marked for refresh and true is returned.
        if (tagbook == null){
            tagbook = new TagBooksInfo();
            tagbook.setBookID(bookid);
            tagbook.setBookImg(bookimg);
            tagbook.setBookTitle(bookname);
            if (StringUtility.isNotNull(bookwriter)){
                tagbook.setBookWriter(bookwriter);
            }
            // chapterid is stored only when non-empty. Unlike ToReadBook, no position or book path
            // is recorded here.
            if (StringUtility.isNotNull(chapterid)){
                tagbook.setLastReadChapterID(chapterid);
            }
            tagbook.setBookType("2");
            tagbook.SaveToDB(tagbook);
            // The read-back confirms the insert, and false is returned when it finds nothing. On
            // success the freshly read row is passed to Update.
            tagbook = TagBooksInfo.GetBookInfoByBookID(bookid);
            if (tagbook == null){
                return false;
            }else{
                TagBooksInfo.Update(tagbook);
            }
        }
        application.setBookshelfneedrefresh(true);
        return true;
    }

    /***
     * 判断用户是否登录
     * @return
     */
    public Boolean CheckLogin(){
        // A user counts as logged in when user info exists and its user id is not the string 0.
        // The user id must be non-null, since equalsIgnoreCase is called on it.
        Boolean result = false;
        UserInfo userinfo = application.GetUserInfo(ctx);
        if (userinfo == null || userinfo.getUserid().equalsIgnoreCase("0")){
            result = false;
        }else{
            result = true;
        }
        return result;
    }


    /***
     * 分享
     * @param shareplatform
     * @param sharescene
     * @param qqutility
     * @param listener
     * @param sharetitle
     * @param sharecontent
     * @param shareimage
     * @param shareurl
     */
    public void ToShare(int shareplatform,int sharescene,
                        QQUtility qqutility,
                        IUiListener listener,
                        String sharetitle,
                        String sharecontent,
                        String shareimage,
                        String shareurl
    ){
        // The user id becomes the invite code, and 0 is used when no user is logged in.
        UserInfo user = application.GetUserInfo(ctx);
        String invitecode = "0";
        if (user == null || application.GetUserInfo(ctx).getUserid().equalsIgnoreCase("0")){
            invitecode = "0";
        }else{
            invitecode = application.GetUserInfo(ctx).getUserid();
        }
        // The {userid} placeholder in the content and in the URL is replaced through
        // StringUtility.replace; title and image are left alone. Example: a URL ending in
        // ?ref={userid} becomes ?ref=8812 for user 8812 and ?ref=0 when logged out. sharecontent
        // and shareurl must be non-null because indexOf is called on them.
        if (sharecontent.indexOf("{userid}") != -1){
            sharecontent = StringUtility.replace("{userid}",invitecode,sharecontent);
        }
        if (shareurl.indexOf("{userid}") != -1){
            shareurl = StringUtility.replace("{userid}",invitecode,shareurl);
        }
        // 0表示微信分享，其他表示QQ分享
        if (shareplatform == 0){
            // Platform 0 checks that package com.tencent.mm is installed before calling
            // ShareUtility, and only shows a toast when it is missing. Any other platform value
            // uses qqutility and listener, so callers choosing that path must supply a non-null
            // qqutility.
            if (AppUtility.isAppInstalled(ctx,"com.tencent.mm")){
                ShareUtility.throughSdkShareWXFriends((Activity) ctx,sharetitle,sharecontent,shareimage,shareurl,sharescene);
            }else{
                CustomToAst.ShowToast(ctx, "您还未安装微信，请安装微信后在调用此功能");
            }
        }else{
            // QQ分享
            qqutility.ShareLinkToQQ(sharetitle,shareurl,sharecontent,shareimage,listener);
        }
    }

    /***
     * 加入QQ群聊天
     * @param groupNumberKey QQ群号码对应的key
     */
    public boolean joinQQGroup(String groupNumberKey) {
        // Either of the two checked packages is enough. If neither is installed, the user is told
        // and false is returned without trying the intent.
        if (!AppUtility.isAppInstalled(ctx,"com.tencent.mobileqq") && !AppUtility.isAppInstalled(ctx,"com.tencent.tim")){
            CustomToAst.ShowToast(ctx,"您还未安装QQ，请安装QQ后在调用此功能");
            return false;
        }
        Intent intent = new Intent();
        // The group key is appended without encoding to the end of a fixed URI. The intent has no
        // action, so resolution depends on the data URI alone.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + groupNumberKey));
        // startActivity throws ActivityNotFoundException when nothing handles the URI, and that or
        // any other exception becomes a false return.
        try {
            ctx.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /***
     * 打开WEB界面
     * @param url
     */
    public void OpenWeb(String url){
        // Wraps the URL in a WebUrlPara under the para extra and opens the in-app web screen.
        // There is no login check here, unlike OpenBlankWeb.
        Intent intent = new Intent();
        WebUrlPara urlpara = new WebUrlPara();
        urlpara.setUrl(url);
        intent.putExtra("para",urlpara);
        TurnToActivityUtility.turnToActivty((Activity) ctx,intent, DiscoverWebActivity.class);
    }

    /***
     * 打开用户处理的网页
     * @param url
     */
    public void OpenBlankWeb(String url){
        Intent intent = new Intent();
        // A logged-out user gets no feedback; the call simply returns. From HandleOp the signed
        // user URL is built before this check runs.
        Boolean logined = CheckLogin();
        if (!logined){
            return;
        }
        WebUrlPara urlpara = new WebUrlPara();
        urlpara.setUrl(url);
        intent.putExtra("para",urlpara);
        TurnToActivityUtility.turnToActivty((Activity) ctx,intent, DiscoverWebActivity.class);
    }

    /**
     * 打开默认网页
     * @param url
     */
    public void openoutweb(String url){
        // A null or empty URL is ignored. Any other string goes to the system VIEW action, and
        // startActivity throws if no installed app can open it.
        if (StringUtility.isNullOrEmpty(url)){
            return ;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        ctx.startActivity(intent);
    }

    /***
     * 跳转书架管理
     */
    public void ToBookShelfManageActivity(){
        TurnToActivityUtility.turnToActivty((Activity) ctx,new Intent(),BookShelfManageActivity.class);
    }

    /***
     * 跳转设置界面
     */
    public void ToAppSettingActivity(){
        TurnToActivityUtility.turnToActivty((Activity) ctx,new Intent(),AppSettingActivity.class);
    }

    /***
     * 跳转APP升级界面
     */
    public void ToAppUpdateActivity(AppUpdateInfo info){
        // Only logged-in users reach the update screen. checkappupdate calls this after a positive
        // response, so a logged-out user sees nothing even when an update exists.
        Boolean logined = CheckLogin();
        if (!logined){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("info",info);
        TurnToActivityUtility.turnToActivty((Activity) ctx,intent,AppUpdateActivity.class);
    }

    /***
     * 打开用户登录界面
     */
    public void ShowUserLoginActivity(){
        TurnToActivityUtility.turnToActivty((Activity) ctx,new Intent(),UserLoginActivity.class);
    }


    /***
     * 跳转书籍详情页面
     */
    public void ToBookPageActivity(String bookid){
        Intent intent = new Intent();
        // An empty bookid still opens the book page, just without the bookid extra.
        if (StringUtility.isNotNull(bookid)){
            intent.putExtra("bookid",bookid);
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx,intent,BookPageActivity.class);
    }

    /***
     * 跳转标签详情页面
     */
    public void ToTagActivity(String tagname){
        // Logged-out users return without any message; an empty tagname still opens the tag screen
        // without the extra.
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        Intent intent = new Intent();
        if (StringUtility.isNotNull(tagname)){
            intent.putExtra("tagname",tagname);
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx,intent,TagsActivity.class);
    }

    /***
     * 跳转通用页面
     * @param oppara
     */
    public void ToCommonPageActivity(String oppara){
        // The raw OpPara string from HandleOp is passed through unparsed as the oppara extra, and
        // only when it is non-empty.
        Intent intent = new Intent();
        if (StringUtility.isNotNull(oppara)){
            intent.putExtra("oppara",oppara);
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx,intent,CommonPageActivity.class);
    }

    /**
     * 跳转充值界面
     */
    public void ShowUserPay(String paypara){
        // Two silent gates come first: logged-out users and audit mode both return with no
        // message. An exception from the audit check is swallowed and treated as not being in
        // audit mode.
        Boolean logined = CheckLogin();
        if (!logined){
            return;
        }
        try {
            if (AppUtility.isAuditModel(ctx)){
                return;
            }
        }catch (Exception ex){
        }
        // paypara travels as one string extra, such as payscene=bookdown&bookid=42 from
        // ShowBookDownload or payscene=adfree from HandleOp. A null paypara opens the pay screen
        // without the extra.
        Intent intent = new Intent(ctx,PayActivity.class);
        if (paypara != null){
            intent.putExtra("paypara",paypara);
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx,intent, PayActivity.class);

    }


    /***
     * 跳转搜索界面
     */
    public void ToSearchActivity(){
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivty((Activity) ctx,intent, SearchActivity.class);
    }

    /**
     * Started for a result with request code 1000, so the outcome returns to the calling
     * activity's onActivityResult under that code. Both extras are optional and added only when
     * non-empty.
     */
    public void ToChapterListActivity(String bookid,String chapterid){
        Intent intent = new Intent();
        if (StringUtility.isNotNull(bookid)){
            intent.putExtra("bookid",bookid);
        }
        if (StringUtility.isNotNull(chapterid)){
            intent.putExtra("chapterid",chapterid);
        }
        TurnToActivityUtility.turnToActivtyForResultIntent((Activity) ctx,ChapterListActivity.class,intent, 1000);
    }

    /***
     * 复制文字到系统粘帖板
     * @param copystr
     * @param tipstr
     */
    public void Copystr(String copystr,String tipstr){
        // Uses the older android.text.ClipboardManager, whose setText replaces the current clip
        // with plain text. The centred toast appears only when a tip is given.
        ClipboardManager cmb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(copystr);
        if (StringUtility.isNotNull(tipstr)){
            CustomToAst.showCentreToast(ctx,tipstr,Toast.LENGTH_SHORT);
        }
    }

    /***
     * 打开支付宝（并复制礼金里面的领取口令）
     * @param copystr
     */
    public void OpenAlipay(String copystr){
        // The text is copied before the install check, so it stays on the clipboard even when the
        // app with package com.eg.android.AlipayGphone is missing.
        Copystr(copystr,"复制成功");
        // 如果手机已安装支付宝
        if (AppUtility.getApkInfoByPackageName(ctx,"com.eg.android.AlipayGphone") != null) {

            // 直接启动支付宝应用
            Intent intents = ctx.getPackageManager()
                    .getLaunchIntentForPackage("com.eg.android.AlipayGphone");
            ctx.startActivity(intents);
        } else {
            CustomToAst.ShowToast(ctx,"手机尚未安装支付宝");
        }
    }

    /**
     * 跳转纯图片通知
     */
    public void ToPicNotify(String imageurl, BookShelfTopRecom model){
        Intent intent = new Intent();
        // Both extras are optional here, while ToPicGuideActivity always puts them and also
        // requires login.
        if (StringUtility.isNotNull(imageurl)){
            intent.putExtra("imageurl",imageurl);
        }
        if (model != null){
            intent.putExtra("recom",model);
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx,intent,PicNotifyActivity.class);
    }

    /**
     * 跳转纯图引导
     */
    public void ToPicGuideActivity(String imageurl,BookShelfTopRecom model){
        // Unlike ToPicNotify, both extras are put unconditionally and the screen opens only for
        // logged-in users.
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("imageurl",imageurl);
        intent.putExtra("recom",model);
        TurnToActivityUtility.turnToActivty((Activity) ctx,intent,PicGuideActivity.class);
    }

    /**
     * 跳转文字引导
     */
    public void ToTextGuideActivity(String title,String content,BookShelfTopRecom model){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        intent.putExtra("recom",model);
        TurnToActivityUtility.turnToActivty((Activity) ctx,intent,TextGuideActivity.class);
    }
    /***
     * 进入联系客服中心
     */
    public void ToKeFuActivity(){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx,new Intent(),KeFuActivity.class);
    }

    /**
     * 跳转设置中心
     */
    public void ToSettingActivity(){
        // Opens the same screen as ToAppSettingActivity, but this variant requires login.
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx,new Intent(),AppSettingActivity.class);
    }

    /**
     * Opens the ad info screen only for logged-in users; others return without any message.
     */
    public void ToAdInfoActivity(){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx,new Intent(),AdInfoActivity.class);
    }

    /***
     * 下载图片
     * @param imageurl
     */
    private void DownloadPic(final String imageurl,final String savetip){
        // The bitmap is fetched on a background thread and saved on the main thread. A null bitmap
        // ends quietly with no toast.
        AsyncTask<Object, Object, Bitmap> task = new AsyncTask<Object, Object, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Object... params) {
                return BitmapUtility.GetBitmapByUrl(imageurl);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                if (result == null){
                    return;
                }
                // Name and extension are cut from the URL: text after the last slash up to the
                // last dot is the name, and the rest, dot included, is the extension. Example:
                // a/b/cover.png gives cover and .png. When the last dot lies before the last
                // slash, as in host.name/img, the name runs to the end and the extension is empty,
                // giving img.
                int leftindex = imageurl.lastIndexOf("/");
                int rightindex = imageurl.lastIndexOf(".");
                if (rightindex <= leftindex){
                    rightindex = imageurl.length();
                }
                String imagename = imageurl.substring(leftindex+1,rightindex);
                String imageexStr = imageurl.substring(rightindex,imageurl.length());
                // The toast is shown only when saving to the gallery reports success.
                if (ImageUtility.saveImageToGallery(ctx,result,imagename + imageexStr)){
                    CustomToAst.ShowToast(ctx,savetip);
                }
            }
        };
        task.execute();
    }

    /***
     * 关于我们
     */
    public void ToAboutUsActivity(){
        TurnToActivityUtility.turnToActivty((Activity) ctx,new Intent(),AboutUsActivity.class);
    }

    /***
     * 打开默认浏览器
     * @param url
     */
    public void OpenPhonebrowser(String url){
        // Builds the same VIEW intent as openoutweb but with no empty-URL guard, so the caller
        // must pass a parseable URL.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        ctx.startActivity(intent);
    }

    /**
     * 后台下载APP
     */
    public void downloadapp(String filename,String url){
        // 启动对应的线程来下载文件
        DownloadApkThread apkthread = new DownloadApkThread(ctx,handler, filename, url, 2001, 3001);
        // Each call starts a new thread, with no check for an earlier download of the same URL.
        // 2001 and 3001 are fixed arguments passed along with the handler.
        apkthread.start();
    }

    /**
     * 已安装则打开APP指定页面，否则下载APP
     * @param packagestr
     * @param deeplink
     * @param downurl
     */
    private void appdeeplink(String packagestr,String deeplink,String downurl){
        // If the app is installed, the deep link opens. Otherwise downurl is downloaded, with the
        // file name taken from FileUtility.getURLFileName2 rather than the getFileName-plus-decode
        // route used by the downapp branch.
        if (AppUtility.isAppInstalled(ctx,packagestr)){
            openscheme(deeplink);
        }else{
            downloadapp(FileUtility.getURLFileName2(downurl),downurl);
        }
    }

    /**
     * 打开浏览器指定APP的页面
     * @param deeplink
     */
    public void openscheme(String deeplink){
        // Passes the deep link to the system VIEW action; startActivity throws if no installed app
        // handles it.
        Uri url = Uri.parse(deeplink);
        Intent intent = new Intent("android.intent.action.VIEW", url);
        ctx.startActivity(intent);
    }

    /***
     * 复制文字到粘帖板并打开微信
     */
    public void OpenWeixin(String copystr){
        // As in OpenAlipay, the text is copied first, so it remains on the clipboard even when
        // com.tencent.mm is not installed.
        Copystr(copystr,"复制成功");
        // 如果手机已安装微信
        if (AppUtility.getApkInfoByPackageName(ctx,"com.tencent.mm") != null) {

            // 直接启动微信应用
            Intent intents = ctx.getPackageManager()
                    .getLaunchIntentForPackage("com.tencent.mm");
            ctx.startActivity(intents);
        } else {
            CustomToAst.ShowToast(ctx,"手机尚未安装微信");
        }
    }

    /**
     * 检查是否有新的版本信息
     */
    private void checkappupdate(){
        // The request goes to the base URL plus user/ with only the signed parameters and no
        // per-call extras.
        final String param =  SignUtility.GetRequestParams(ctx,true,"getappupdateinfo",null);
        final String requesturl = application.GetBaseUrl(ctx) + "user/" + param;

        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return NetUtility.request_get(requesturl);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A null body, a non-zero code or a hasUpdate of 0 all end without any message to
                // the user.
                if (result == null){
                    return;
                }
                try {
                    org.json.JSONObject objs = new org.json.JSONObject(result);
                    String code = objs.getString("code");
                    String data = objs.getString("data");
                    if (code.equalsIgnoreCase("0")){
                        AppUpdateInfo model = JSONObject.parseObject(data,AppUpdateInfo.class);
                        if (model.getHasUpdate() != 0){
                            ToAppUpdateActivity(model);
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * 意见反馈
     */
    public void ToFeedBackActivity(String bookid){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        Intent intent = new Intent();
        if (StringUtility.isNotNull(bookid)){
            intent.putExtra("bookid",bookid);
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx,intent, FeedBackActivity.class);
    }

    /**
     * 跳转分类界面
     */
    public void ToCategoryActivity(String readsex,String classid,String ranktype,String wordtype,String endtype){
        // Each filter is added only when non-empty, so the category screen sees missing extras
        // rather than empty strings.
        Intent intent = new Intent();
        if (StringUtility.isNotNull(readsex)){
            intent.putExtra("readsex",readsex);
        }
        if (StringUtility.isNotNull(classid)){
            intent.putExtra("classid",classid);
        }
        if (StringUtility.isNotNull(ranktype)){
            intent.putExtra("ranktype",ranktype);
        }
        if (StringUtility.isNotNull(wordtype)){
            intent.putExtra("wordtype",wordtype);
        }
        if (StringUtility.isNotNull(endtype)){
            intent.putExtra("endtype",endtype);
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx,intent, CategoryActivity.class);
    }

    /**
     * 跳转排行界面
     */
    public void ToRankActivity(String ranktype,String readsex){
        // Both messages are sticky, so EventBus keeps the latest of each type for subscribers that
        // register later. The HomeMessage is posted first, then the RankTabMessage with the
        // ranktype and readsex values.
        EventBus.getDefault().postSticky(new HomeMessage(1,3));
        EventBus.getDefault().postSticky(new RankTabMessage(ranktype,readsex));

    }

    /**
     * 跳转切换页面
     */
    private void ToChangeTabIndex(int index){
        // Posts a sticky HomeMessage(1, index). HandleOp uses index 0 for tobookshelf and 1 for
        // tobookstore, and goonread also posts 1 when the shelf is empty.
        EventBus.getDefault().postSticky(new HomeMessage(1, index));
    }

    /***
     * 书籍下载
     */
    public void BookDownload(String bookid,String bookname,String bookimg,String tochapterid){
        // A logged-out user also has the shared loading popup hidden before returning.
        Boolean logindin = CheckLogin();
        if (!logindin){
            LoadingPopUp.HidePopup();
            return;
        }
        //加入到书架集合中
        TagBooksInfo tagbook = TagBooksInfo.GetBookInfoByBookID(bookid);
        // A missing book is saved with only id, cover, title and type 2, then read back by id to
        // confirm the insert.
        if (tagbook == null){
            tagbook = new TagBooksInfo();
            tagbook.setBookID(bookid);
            tagbook.setBookImg(bookimg);
            tagbook.setBookTitle(bookname);
            tagbook.setBookType("2");
            tagbook.SaveToDB(tagbook);
            tagbook = TagBooksInfo.GetBookInfoByBookID(bookid);
            if (tagbook == null){
                CustomToAst.ShowToast(ctx,"保存书籍数据出错，无法继续操作，请稍后重试");
                return;
            }
        }
        application.setBookshelfneedrefresh(true);
        ShowBookDownload(tagbook,tochapterid,false);
    }


    /**
     * 显示书籍下载界面
     */
    public void ShowBookDownload(TagBooksInfo tagbook,String chapterid,boolean hideopenbookshelf){
        //先获取书籍下载详细信息返回
        String params = "bookid=" + tagbook.getBookID();
        // The book id appears both in the URL path and in the signed parameters.
        String param =  SignUtility.GetRequestParams(ctx,true,"getbookdowninfo",params);
        final String requesturl = application.GetBaseUrl(ctx) + "book/" + tagbook.getBookID() + "/" + param;
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return NetUtility.request_get(requesturl);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try{
                    // A null response is the only failure here that tells the user; parse errors
                    // and missing fields are just printed.
                    if (s == null){
                        CustomToAst.ShowToast(ctx,"下载书籍参数错误，请重试");
                        LoadingPopUp.HidePopup();
                        return;
                    }
                    JSONObject model = JSONObject.parseObject(s);
                    // get(...).toString() throws when code, data or message is absent, which lands
                    // in the catch and ends silently.
                    String code = model.get("code").toString();
                    String data = model.get("data").toString();
                    String message = model.get("message").toString();
                    if (code.equalsIgnoreCase("0")){
                        BookDownInfo info = JSONObject.parseObject(data,BookDownInfo.class);
                        if (info.getDownType().equalsIgnoreCase("topay")){
                            //跳转到充值界面
                            LoadingPopUp.HidePopup();
                            ShowUserPay("payscene=bookdown&bookid=" + tagbook.getBookID());
                        }else if (info.getDownType().equalsIgnoreCase("toxiazaibao")){
                            //弹出下载包兑换界面
                            getstoreclassdata(4,0);
                        }else if (info.getDownType().equalsIgnoreCase("toselectbuytype")){
                            //提示用户是否使用一个下载包
                            AlertDialogInfoModel infomodel = AlertDialogInfoModel.BuildNoticeAlertDialog(AlertDialogInfoModel.AlertDialogPicTypeEnum.Gone, AlertDialogInfoModel.AlertDialogTypeEnum.Confirm,"下载确认","您确定消耗"+ 1 +"个下载包下载本书吗？下载后可离线阅读。");
                            infomodel.setBTNText(new String[]{"确定","取消"});
                            infomodel.setDialogListener(new IAlertDialogListener() {
                                @Override
                                public void onAlertDialogCancel() {
                                }

                                @Override
                                public void onAlertDialogSubmit() {
                                    //开始使用一个下载包下载本书
                                    userbuybookdownload(tagbook.getBookID());
                                }

                            });
                            //提示用户下载书籍
                            AlertDialogPopUp confirm = new AlertDialogPopUp(ctx,infomodel);
                            confirm.ShowPopupFromCenter(ctx);
                        }else if (info.getDownType().equalsIgnoreCase("todown")){
                            //开始使用一个下载包下载本书
                            userbuybookdownload(tagbook.getBookID());
                        }else{
                            //开始下载书籍
                            UserDownloadBook(tagbook,chapterid,hideopenbookshelf,info);
                        }
                    }else if (code.equalsIgnoreCase("1")){
                        // Code 1 shows the server message centred and hides the loading popup.
                        // Other non-zero codes are ignored and leave the popup as it is.
                        CustomToAst.showCentreToast(ctx,message,Toast.LENGTH_SHORT);
                        LoadingPopUp.HidePopup();
                    }

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }.execute();
    }


    /***
     * 用户请求下载书籍
     * @param tagbook 书籍信息
     * @param chapterid 下载到某个章节
     * @param hideopenbook 是否隐藏打开书籍
     */
    private void UserDownloadBook(TagBooksInfo tagbook, String chapterid, Boolean hideopenbook,BookDownInfo info){
        //判断是否有网络
        if(!NetUtility.isNetworkAvailable(ctx)){
            // Without a network connection the user is told, and no wake lock is taken.
            CustomToAst.ShowToast(ctx,"当前网络未连接，无法下载，请稍后再试");
            return;
        }
        //获取运行锁（防锁屏），十分钟后自动释放
        PowerManager pm;
        try {
            pm=(PowerManager)((Activity) ctx).getSystemService(Context.POWER_SERVICE);
            // The wake lock keeps the screen bright for up to 10*60*1000 = 600000 ms. Because a
            // timeout is given, it is released automatically when that time ends. Any failure,
            // such as a missing permission, is printed and the download still proceeds.
            PowerManager.WakeLock mWakeLock= pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "LeDuReader");
            mWakeLock.acquire(10*60*1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stored row, if there is one, replaces the passed object, so the intent carries the
        // saved title.
        TagBooksInfo dbbook = TagBooksInfo.GetBookInfoByBookID(tagbook.getBookID());
        if (dbbook != null){
            tagbook = dbbook;
            TagBooksInfo.Update(tagbook);
        }
        Intent intent = new Intent(ctx,BookDownloadBuyActivity.class);
        intent.putExtra("BookID",tagbook.getBookID());
        intent.putExtra("chapterid",chapterid);
        intent.putExtra("BookName",tagbook.getBookTitle());
        intent.putExtra("HideOpenBook",hideopenbook);
        try{
            // isreadactivity tells the download screen whether it was launched from the reader;
            // any exception here falls back to false.
            if (ctx instanceof ReadActivity){
                intent.putExtra("isreadactivity",true);
            }else{
                intent.putExtra("isreadactivity",false);
            }
        }catch (Exception ex){
            intent.putExtra("isreadactivity",false);
            ex.printStackTrace();
        }
        if (info != null){
            intent.putExtra("BookDownInfo",info);
        }
        ctx.startActivity(intent);
    }


    /**
     * 继续阅读
     */
    private void goonread(String bookid,String chapterid){
        // logined stays false, so the getbookinfo request below is signed the same way as in
        // readbook.
        Boolean logined = false;
        if (StringUtility.isNullOrEmpty(bookid)){
            // 跳转到书架第一本书籍，书架为空则跳转书城
            List<TagBooksInfo> alls = TagBooksInfo.GetBookInfoList(0);
            // An empty shelf switches to tab 1 through a sticky HomeMessage. Otherwise the first
            // entry from GetBookInfoList(0) resumes at its saved chapter and position.
            if (alls == null || alls.size() == 0){
                EventBus.getDefault().postSticky(new HomeMessage(1, 1));
            }else{
                // 直接进入到第一本书籍中
                TagBooksInfo onebook = alls.get(0);
                ToReadBook(onebook.getBookPath(),onebook.getBookID(),
                        onebook.getBookTitle(),onebook.getBookWriter(),
                        onebook.getBookImg(),onebook.getLastReadChapterID(),onebook.getLastReadPostion());
            }
        }else{
            // A book already on the shelf resumes from its stored chapter and position and ignores
            // the chapterid argument. An unknown book is fetched and opened at the requested
            // chapter with an empty path and position.
            TagBooksInfo model = TagBooksInfo.GetBookInfoByBookID(bookid);
            if (model == null){
                // 如果书架集合中不存在当前书籍，则尝试从服务器获取信息，在跳转到阅读
                String params = "bookid=" + bookid;
                String param =  SignUtility.GetRequestParams(ctx,logined,"getbookinfo",params);
                final String requesturl = AppUtility.getcommonRequestUrl(ctx,"book",logined,param);
                new AsyncTask<Object, Object, String>() {
                    @Override
                    protected String doInBackground(Object... params) {
                        return NetUtility.request_get(requesturl);
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        try{
                            org.json.JSONObject objs = new org.json.JSONObject(s);
                            String code = objs.getString("code");
                            String message = objs.getString("message");
                            String data = objs.getString("data");
                            if (code.equalsIgnoreCase("0")){
                                BookInfo bookinfo = JSONObject.parseObject(data,BookInfo.class);
                                // A non-zero code shows the server message here, unlike readbook,
                                // which stays silent.
                                ToReadBook("",bookid,bookinfo.getBookname(),
                                        bookinfo.getWritername(),bookinfo.getBookimage(),
                                        chapterid,"");
                            }else{
                                CustomToAst.ShowToast(ctx,message);
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }.execute();
            }else{
                ToReadBook(model.getBookPath(),model.getBookID(),
                        model.getBookTitle(),model.getBookWriter(),
                        model.getBookImg(),model.getLastReadChapterID(),model.getLastReadPostion());
            }
        }
    }

    /***
     * 获取用户推荐列表内容
     */
    private void getuserrecombooklist(){
        // Signed as a logged-in request with no extra parameters.
        Boolean logined = true;
        String params = "";
        String param =  SignUtility.GetRequestParams(ctx,logined,"getuserrecombooklist",params);
        final String requesturl = AppUtility.getcommonRequestUrl(ctx,"book",logined,param);
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return NetUtility.request_get(requesturl);
            }

            @Override
            protected void onPostExecute(String s) {
                try{
                    org.json.JSONObject objs = new org.json.JSONObject(s);
                    String code = objs.getString("code");
                    String message = objs.getString("message");
                    if (code.equalsIgnoreCase("0")){
                        String data = objs.getString("data");
                        BookRecomBookListInfo info = JSONObject.parseObject(data,BookRecomBookListInfo.class);
                        // A null result after parsing ends silently. A non-zero code shows the
                        // server message instead of opening the screen.
                        if (info == null){
                            return ;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("info",info);
                        TurnToActivityUtility.turnToActivty((Activity) ctx,intent,UserRecommendBookActivity.class);
                    }else{
                        CustomToAst.ShowToast(ctx,message);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        }.execute();
    }

    /***
     * 跳转Cwzj界面
     */
    public void ToCwzjActivity(){
        TurnToActivityUtility.turnToActivty((Activity) ctx,new Intent(),CwzjActivity.class);
    }

    /***
     * 跳转金币兑换红包（暂无界面）
     */
    public void ToGoldExchangeActivity(){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
    }

    /***
     * 跳转瓜分金币
     */
    public void ToGuafenGoldActivity(){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx, new Intent(), GuafenGoldActivity.class);
    }

    /***
     * 跳转邀请好友界面
     */
    public void ToInviteActivity(){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx, new Intent(), InviteActivity.class);
    }

    /***
     * 跳转邀请好友记录界面
     */
    public void ToInviteFriendsRecordActivity(){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx, new Intent(), InviteFriendsRecordActivity.class);
    }

    /***
     * 跳转打赏界面
     * @param model
     */
    public void ToRewardActivity(ReportActionInfo model){
        // Receives the ReportActionInfo returned to reportaction and passes it as the info extra.
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("info",model);
        TurnToActivityUtility.turnToActivty((Activity) ctx,intent, RewardActivity.class);
    }

    /***
     * 播放激励视频广告
     * @param videoaddress 视频广告Id
     * @param actiontype 行为
     */
    public void OpenVideo(String videoaddress,String actiontype){
        // Two gates apply: login, then audit mode, in which nothing is shown. A new ThirdAdUtility
        // is built for each call from this activity and handler.
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        if (!AppUtility.isAuditModel(ctx)){
            //弹出激励视频广告
            new ThirdAdUtility((Activity) ctx,handler).ad_video(videoaddress,actiontype);
        }
    }

    /***
     * 弹出开屏位置
     */
    public void OpenHotSplash(){
        //判断是否需要弹出（判断是否广告分区；判断时间间隔）
        if (AppUtility.canshowad(ctx)){
            CustumApplication application = (CustumApplication)ctx.getApplicationContext();
            long opensplashtime = application.getOpensplashtime();
            Date date = new Date();
            // Seconds since the last splash are (now - stored time) / 1000 with integer division.
            // The splash opens when the stored time is 0 or less, or when at least 30 seconds have
            // passed. Example: stored 100000 ms, now 129500 ms gives 29, so nothing opens; at
            // 130000 ms it gives 30 and the splash opens.
            long pipetime = (date.getTime() - application.getOpensplashtime()) / 1000;
            if (opensplashtime <= 0 || pipetime >= 30){
                TurnToActivityUtility.turnToActivty((Activity) ctx, new Intent(), HotSplashActivity.class);
            }
        }
    }

    /***
     * 跳转面对面分享
     */
    public void ToFaceToFaceActivity(){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx, new Intent(), FaceToFaceActivity.class);
    }

    /***
     * 查看我领取好友提取的礼金的消息记录
     */
    public void ToRefererUserGiftLogActivity(){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx, new Intent(), RefererUserGiftLogActivity.class);
    }

    /***
     * 跳转公众号列表
     */
    public void ToGzhListActivity(){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx, new Intent(), GzhListActivity.class);
    }

    /***
     * 跳转助力公众号列表
     */
    public void ToZhuLiActivity(){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx, new Intent(), ZhuLiActivity.class);
    }

    /***
     * 查看邀请好友的礼金奖励
     */
    public void ToInviteRecordActivity(){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx, new Intent(), InviteRecordActivity.class);
    }

    /***
     * 打开赠送书籍界面
     */
    public void ToBookGiftActivity(int bookid){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        Intent intent = new Intent();
        // bookid is an int here, so it travels as an int extra, unlike the string bookid extras
        // elsewhere in this class.
        intent.putExtra("bookid",bookid);
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, BookGiftActivity.class);
    }

    /***
     * 福利界面
     */
    public void ToFuLiActivity(){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx, new Intent(), FuLiActivity.class);
    }

    /**
     * 跳转榜单界面
     * @param bookid
     */
    public void ToTopListActivity(String bookid) {
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        Intent intent = new Intent();
        // bookid is put even when it is null or empty.
        intent.putExtra("bookid",bookid);
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, TopListActivity.class);


    }

    /**跳转福利抽奖
     * 跳转福利抽取金币界面
     */
    public void ToLuckActivity(String directmode){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        Intent intent = new Intent();
        // directmode is put even when it is empty; HandleOp's toluck branch defaults it to an
        // empty string.
        intent.putExtra("directmode",directmode);
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, LuckActivity.class);
    }

    /***
     * 抽奖记录
     */
    public void ToUserLuckHistoryActivity(){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        TurnToActivityUtility.turnToActivty((Activity) ctx, new Intent(), UserLuckHistoryActivity.class);
    }

    /****
     * 弹出小书架对话框
     */
    public void ToMiNiBookShelf(){
        //弹出窗口
        new MiNiBookShelfPopUp(ctx,handler).ShowPopupFromCenter(ctx);
    }


    /**
     * 跳转注销界面
     */
    public void ToLogoutActivity(){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, LogoutActivity.class);
    }

    /**
     * 跳转注销反馈界面
     */
    public void ToLogoutResultActivity(){
        Boolean logined = this.CheckLogin();
        if (!logined){
            return;
        }
        Intent intent = new Intent();
        TurnToActivityUtility.turnToActivty((Activity) ctx, intent, LogoutResultActivity.class);
    }

    /***
     * 兑换
     * @param classid 兑换分类
     */
    private void getstoreclassdata(int classid,int index){
        // classid goes into the signed parameters and, together with index, to ExchangePopUp.
        // Callers use classid 4 from ShowBookDownload and HandleOp's default of 2. No login check
        // runs before the request.
        String param = "classid=" + classid;
        String requestparam = SignUtility.GetRequestParams(ctx,true,"getstoreclassdata",param);
        final String requesturl = application.GetBaseUrl(ctx) + "store/" + requestparam;
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return NetUtility.request_get(requesturl);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try{
                    org.json.JSONObject obj = new org.json.JSONObject(s);
                    String code = obj.getString("code");
                    String data = obj.getString("data");
                    if (code.equalsIgnoreCase("0")){
                        StoreClassDataBean model = JSONObject.parseObject(data,StoreClassDataBean.class);
                        // The popup appears only on code 0. Other codes and parse errors end
                        // silently.
                        new ExchangePopUp(ctx,handler,classid,model,index).ShowPopupFromCenter(ctx);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }.execute();
    }

    /***
     * 使用一个下载包
     */
    private void userbuybookdownload(final String bookid){
        // buytype=1 is fixed. Each call sends one request for this book, the request the
        // confirmation in ShowBookDownload describes as spending one download package.
        String param = "bookid=" + bookid + "&buytype=1";
        String requestparam = SignUtility.GetRequestParams(ctx,true,"userbuybookdownload",param);
        final String requesturl = application.GetBaseUrl(ctx) + "book/" + requestparam;
        new AsyncTask<Object, Object, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return NetUtility.request_get(requesturl);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try{
                    org.json.JSONObject obj = new org.json.JSONObject(result);
                    String code = obj.getString("code");
                    // Success opens BookDownloadActivity, and failure shows the server message. A
                    // null response makes the JSONObject constructor throw, which is caught and
                    // printed.
                    if (code.equalsIgnoreCase("0")){
                        //跳转到书籍下载界面
                        ToBookDownloadActivity(bookid);
                    }else{
                        String message = obj.getString("message");
                        CustomToAst.ShowToast(ctx,message);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }.execute();
    }

    /***
     * 跳转书籍下载界面
     * @param bookid
     */
    private void ToBookDownloadActivity(String bookid){
        // Uses ctx.startActivity directly rather than TurnToActivityUtility, so no Activity cast
        // happens on this path.
        Intent intent = new Intent(ctx,BookDownloadActivity.class);
        intent.putExtra("BookID",bookid);
        ctx.startActivity(intent);
    }

    /**
     * Fetches one chapter from the server, then makes the same choice ToReadActivity makes for a
     * cached chapter.
     */
    private void getbookChapter(final String bookid, final String chapterid){
        String param = "bookid=" + bookid + "&chapterid=" + chapterid;
        String requestparam;
        // Chapter 0 requests are signed with the flag false, and any other chapter with true. That
        // flag is the only difference between the two calls.
        if (chapterid.equalsIgnoreCase("0")){
            requestparam = SignUtility.GetRequestParams(ctx, false, "getbookchapterinfo", param);
        }else{
            requestparam = SignUtility.GetRequestParams(ctx, true, "getbookchapterinfo", param);
        }
        final String requesturl = application.GetBaseUrl(ctx) + "book/" + requestparam;
        new AsyncTask<Object, Object, String>() {

            @Override
            protected String doInBackground(Object... params) {
                return NetUtility.request_get(requesturl);
            }

            @Override
            protected void onPostExecute(String s) {
                try{
                    org.json.JSONObject obj = new org.json.JSONObject(s);
                    String code = obj.getString("code");
                    // Non-zero codes show the server message through optString, which gives an
                    // empty string instead of throwing when message is absent. A null body makes
                    // the JSONObject constructor throw and ends in the catch.
                    if (StringUtility.isNotNull(code) && code.equalsIgnoreCase("0")){
                        String data = obj.getString("data");
                        BookChapter model = JSONObject.parseObject(data,BookChapter.class);
                        // A chapter that needs buying goes to pricing with the chapter id the
                        // server returned, not the requested one, which matters when 0 was
                        // requested.
                        if (isNeedBuy(model)){
                            //如果当前章节需要购买，则弹出对应界面
                            getbookpriceinfo(bookid, model.getChapterID());
                        }else{
                            //跳转到阅读界面（关闭已打开的阅读界面）
                            if (ctx instanceof ReadActivity) {
                                ((Activity) ctx).finish();
                            }
                            TurnToActivityUtility.turnToActivty((Activity) ctx, new Intent(), ReadActivity.class);
                        }
                    }else{
                        CustomToAst.ShowToast(ctx,obj.optString("message"));
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }.execute();
    }

    /***
     * 判断当前章节是否需要购买
     * @param currentchapter
     * @return
     */
    public boolean isNeedBuy(BookChapter currentchapter){
        // A null chapter means no purchase is needed. An exception from CheckHasBuy is printed and
        // also counts as not needing a purchase, so errors lead to opening the reader.
        if (currentchapter == null){
            return false;
        }else{
            try{
                //当前章节未购买，则需要购买
                if (!BookChapter.CheckHasBuy(currentchapter)){
                    return true;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return false;
    }

    /***
     * 上报用户行为
     * @param actiontype 行为类型
     */
    public void reportaction(String actiontype,final String readtime,final String surplustime){
        // An empty action type sends nothing.
        if (StringUtility.isNullOrEmpty(actiontype)){
            return;
        }
        String param = "";
        // With readtime, the query is actiontype, readtime and gold, and gold carries the
        // surplustime argument. Without readtime only actiontype is sent and surplustime is
        // ignored. Example: 7, 120, 30 gives actiontype=7&readtime=120&gold=30.
        if (StringUtility.isNotNull(readtime)) {
            param = "actiontype=" + actiontype + "&readtime=" + readtime + "&gold=" + surplustime;
        }else{
            param = "actiontype=" + actiontype;
        }
        String requestparam = SignUtility.GetRequestParams(ctx,true,"reportaction",param);
        final String requesturl = AppUtility.getcommonRequestUrl(ctx,"user",true,requestparam);
        new AsyncTask<Object, Object, String>() {

            @Override
            protected String doInBackground(Object... params) {
                return NetUtility.request_get(requesturl);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s == null){
                    return;
                }
                try{
                    JSONObject model = JSONObject.parseObject(s);
                    String code = model.getString("code");
                    String message = model.getString("message");
                    // Success opens the reward screen with the returned info, which also requires
                    // login, then sets the Fulineedrefresh flag and userreadtimewidgetinforefresh
                    // on the application. Failure shows the server message.
                    if (code.equalsIgnoreCase("0")){
                        String data = model.getString("data");
                        ReportActionInfo info = JSONObject.parseObject(data,ReportActionInfo.class);
                        //弹出打赏界面
                        ToRewardActivity(info);
                        application.setFulineedrefresh(true);
                        application.userreadtimewidgetinforefresh = true;
                    }else{
                        CustomToAst.ShowToast(ctx,message);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * 用户请求是否可以购买或者观看广告获取阅读权限
     */
    public void getbookpriceinfo(final String bookid, final String chapterid){
        // Always signed as a logged-in request, whatever the current login state.
        String param = "bookid=" + bookid + "&chapterid=" + chapterid;
        Boolean logined = true;
        String requestparam = SignUtility.GetRequestParams(ctx,logined,"getbookpriceinfo",param);
        final String requesturl = AppUtility.getcommonRequestUrl(ctx,"book",logined,requestparam);
        new AsyncTask<Object, Object, String>() {

            @Override
            protected String doInBackground(Object... params) {
                return NetUtility.request_get(requesturl);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (s == null){
                    return;
                }
                try{
                    JSONObject model = JSONObject.parseObject(s);
                    String code = model.get("code").toString();
                    String data = model.get("data").toString();
                    String message = model.get("message").toString();
                    if (code.equalsIgnoreCase("0")){
                        BookPriceInfo info = JSONObject.parseObject(data,BookPriceInfo.class);
                        // NeedBuyMode 1 opens the pay screen with payscene=story and the book id.
                        // Mode 0 shows the order popup only when PriceType is 2. Any other mode or
                        // price type does nothing.
                        if (info.getNeedBuyMode().equalsIgnoreCase("1")){
                            //弹出充值界面
                            ShowUserPay("payscene=story&bookid=" + bookid);
                        } else if (info.getNeedBuyMode().equalsIgnoreCase("0")){
                            //弹出对应的订单界面
                            if (info.getPriceType().equalsIgnoreCase("2")){
                                BookOrderPopUp orderpopup = new BookOrderPopUp(ctx,handler,bookid,info);
                                orderpopup.ShowPopupFromCenter(ctx);
                            }
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }.execute();
    }
    //endregion
}
