/*
 * Declares, as Retrofit annotations, every HTTP call the client makes to its backend, grouped
 * under the base paths sc/, user/, book/, ad/ and audiouser/. Almost every call is a GET whose
 * request is set by one caller-built string dropped into the URL, so several methods share a
 * template and differ only in the response type Retrofit's converter parses into. Two calls send a
 * body: login posts form fields, and getdeeplinkrequest posts a JSON RequestBody with explicit
 * headers. Each result is an RxJava 2 Flowable of BaseObjectBean or BaseArrayBean, which needs a
 * Flowable-capable call adapter registered on the Retrofit instance that creates this interface.
 */
package com.valtavel.core.booklib.net;

import com.valtavel.core.booklib.bean.AppFaceToFaceInfoBean;
import com.valtavel.core.booklib.bean.AppKeFuInfo;
import com.valtavel.core.booklib.bean.AppUpdateInfo;
import com.valtavel.core.booklib.bean.BaseArrayBean;
import com.valtavel.core.booklib.bean.BaseObjectBean;
import com.valtavel.core.booklib.bean.BindInviteCodeInfo;
import com.valtavel.core.booklib.bean.BookClassBean;
import com.valtavel.core.booklib.bean.BookClassDataBean;
import com.valtavel.core.booklib.bean.BookDownDataBean;
import com.valtavel.core.booklib.bean.BookFeedsInfo;
import com.valtavel.core.booklib.bean.BookPageInfo;
import com.valtavel.core.booklib.bean.BookSearchBean;
import com.valtavel.core.booklib.bean.BookShelfTopDataBean;
import com.valtavel.core.booklib.bean.CapitalMoneyLogBean;
import com.valtavel.core.booklib.bean.CapitalMoneyWithDrawDataBean;
import com.valtavel.core.booklib.bean.CapitalMoneyWithDrawInfo;
import com.valtavel.core.booklib.bean.CategoryBean;
import com.valtavel.core.booklib.bean.CategoryListInfo;
import com.valtavel.core.booklib.bean.DaiBiLogBean;
import com.valtavel.core.booklib.bean.DaiBiMoneyExchangeInfoBean;
import com.valtavel.core.booklib.bean.ExitAdInfo;
import com.valtavel.core.booklib.bean.FuLiIndexBean;
import com.valtavel.core.booklib.bean.GzhSubScribeInfo;
import com.valtavel.core.booklib.bean.InviteIndexBean;
import com.valtavel.core.booklib.bean.InviteRecordBean;
import com.valtavel.core.booklib.bean.LoginBean;
import com.valtavel.core.booklib.bean.PageData;
import com.valtavel.core.booklib.bean.RefererUserGiftLog;
import com.valtavel.core.booklib.bean.RefererUserLogInfo;
import com.valtavel.core.booklib.bean.ReportActionInfo;
import com.valtavel.core.booklib.bean.RightFloatDataBean;
import com.valtavel.core.booklib.bean.SplashInfo;
import com.valtavel.core.booklib.bean.TagBookListInfo;
import com.valtavel.core.booklib.bean.TagBooksInfo;
import com.valtavel.core.booklib.bean.TagIndexInfo;
import com.valtavel.core.booklib.bean.UserCenterDataBean;
import com.valtavel.core.booklib.bean.UserConsumeListSubscribeBean;
import com.valtavel.core.booklib.bean.UserConsumeListVipBean;
import com.valtavel.core.booklib.bean.UserGzhTaskInfo;
import com.valtavel.core.booklib.bean.UserJackPotInfo;
import com.valtavel.core.booklib.bean.UserPayGiftInfo;
import com.valtavel.core.booklib.bean.UserPayListBean;
import com.valtavel.core.booklib.bean.UserQianDaoInfo;
import com.valtavel.core.booklib.bean.UserRecommendBookInfo;
import com.valtavel.core.booklib.bean.account.UserAccountCancelInfo;
import com.valtavel.core.booklib.bean.account.UserInfo;
import com.valtavel.core.booklib.bean.account.UserInfoRegisterBean;
import com.valtavel.core.booklib.bean.account.UserLoginBean;
import com.valtavel.core.booklib.bean.account.UserUpdateInfo;
import com.valtavel.core.booklib.bean.account.luck.UserLuckHistoryInfo;
import com.valtavel.core.booklib.bean.ad.AdInfo;
import com.valtavel.core.booklib.bean.book.BookChapter;
import com.valtavel.core.booklib.bean.book.BookChapterList;
import com.valtavel.core.booklib.bean.book.BookDownInfo;
import com.valtavel.core.booklib.bean.book.BookPriceInfo;
import com.valtavel.core.booklib.bean.store.BookRankBean;
import com.valtavel.core.booklib.bean.store.BookRankDataBean;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Because each params path value is marked encoded = true, Retrofit inserts it verbatim, so
 * callers must escape it themselves: "a/b" yields sc/a/b, whereas an unencoded value would give
 * sc/a%2Fb. The bookid values are also inserted verbatim, except in getbookpriceinfo, where bookid
 * is escaped, so the two same-looking templates book/{bookid}/{params} can produce different URLs
 * for one id. Methods sharing a template, such as getuserupdateinfo and userupdateinfo, send
 * identical requests for identical strings. getuserqiandaodata fills the same bookid slot under
 * user/ instead of book/.
 */
public interface APIService {
    //PAGEDATA
    @GET("sc/{params}")
    Flowable<BaseObjectBean<PageData>> getpagedata(@Path(value = "params" , encoded = true) String params);

    //LOGIN
    @FormUrlEncoded
    @POST("user/login")
    Flowable<BaseObjectBean<LoginBean>> login(
            @Field("username") String username,
            @Field("password") String password
    );

    //BOOKFEEDS
    @GET("bookfeed/{params}")
    Flowable<BaseArrayBean<BookFeedsInfo>> getbookfeeds(@Path(value = "params" , encoded = true) String params);

    //CategoryList
    @GET("sc/{params}")
    Flowable<BaseObjectBean<CategoryListInfo>> getcategory(@Path(value = "params" , encoded = true) String params);

    //User Update Info
    @GET("user/{params}")
    Flowable<BaseObjectBean<UserUpdateInfo>> getuserupdateinfo(@Path(value = "params" , encoded = true) String params);

    //USERUPDATE
    @GET("user/{params}")
    Flowable<BaseObjectBean<UserUpdateInfo>> userupdateinfo(@Path(value = "params" , encoded = true) String params);

    //bookpage
    @GET("sc/{params}")
    Flowable<BaseObjectBean<BookPageInfo>> getbookpage(@Path(value = "params" , encoded = true) String params);

    //rankpage-all
    @GET("sc/{params}")
    Flowable<BaseObjectBean<BookRankBean>> getbookrank(@Path(value = "params" , encoded = true) String params);

    //rankdata
    @GET("sc/{params}")
    Flowable<BaseObjectBean<BookRankDataBean>> getbookrankdata(@Path(value = "params" , encoded = true) String params);

    //bookclasslist
    @GET("sc/{params}")
    Flowable<BaseObjectBean<BookClassBean>> getbookclass(@Path(value = "params" , encoded = true) String params);

    //bookclasslistdata
    @GET("sc/{params}")
    Flowable<BaseObjectBean<BookClassDataBean>> getbookclassdata(@Path(value = "params" , encoded = true) String params);

    //Searchpage
    @GET("sc/{params}")
    Flowable<BaseObjectBean<BookSearchBean>> getbooksearch(@Path(value = "params" , encoded = true) String params);

    //SearchResult
    @GET("sc/{params}")
    Flowable<BaseObjectBean<BookSearchBean>> getbooksearchresult(@Path(value = "params" , encoded = true) String params);

    //代币兑换信息
    @GET("user/{params}")
    Flowable<BaseObjectBean<DaiBiMoneyExchangeInfoBean>> getdaibimoneyexchangeinfo(@Path(value = "params" , encoded = true) String params);

    //代币兑换
    @GET("user/{params}")
    Flowable<BaseObjectBean<DaiBiMoneyExchangeInfoBean>> userdaibiexchange(@Path(value = "params" , encoded = true) String params);

    //绑定银行卡信息
    @GET("user/{params}")
    Flowable<BaseObjectBean<String>> userbindbankinfo(@Path(value = "params" , encoded = true) String params);

    //绑定邀请码
    @GET("user/{params}")
    Flowable<BaseObjectBean<ReportActionInfo>> userbindinvitecode(@Path(value = "params" , encoded = true) String params);

    //邀请码绑定信息
    @GET("user/{params}")
    Flowable<BaseObjectBean<BindInviteCodeInfo>> getbindinvitecodeinfo(@Path(value = "params" , encoded = true) String params);

    //手机号发送验证码
    @GET("user/{params}")
    Flowable<BaseObjectBean<String>> getphoneverifycode(@Path(value = "params" , encoded = true) String params);

    //手机号注册
    @GET("user/{params}")
    Flowable<BaseObjectBean<UserInfoRegisterBean>> userregister(@Path(value = "params" , encoded = true) String params);

    //重置密码
    @GET("user/{params}")
    Flowable<BaseObjectBean<UserInfoRegisterBean>> userresetpassword(@Path(value = "params" , encoded = true) String params);

    //手机号登录
    @GET("user/{params}")
    Flowable<BaseObjectBean<UserLoginBean>> userlogin(@Path(value = "params" , encoded = true) String params);

    //自动登录
    @GET("user/{params}")
    Flowable<BaseObjectBean<UserLoginBean>> userautologin(@Path(value = "params" , encoded = true) String params);

    //BOOKPRICEINFO
    @GET("book/{bookid}/{params}")
    Flowable<BaseObjectBean<BookPriceInfo>> getbookpriceinfo(@Path(value = "bookid") String bookid, @Path(value = "params" , encoded = true) String params);

    //SPLASHINFO
    @GET("user/{params}")
    Flowable<BaseObjectBean<SplashInfo>> getsplashinfo(@Path(value = "params" , encoded = true) String params);

    //BOOKDATADOWNCHECK
    @GET("book/{params}")
    Flowable<BaseObjectBean<BookDownDataBean>> getbookdowndata(@Path(value = "params" , encoded = true)String params);

    //BOOKDOWNINFO
    @GET("book/{bookid}/{params}")
    Flowable<BaseObjectBean<BookDownInfo>> getbookdowninfo(@Path(value = "bookid" , encoded = true)String bookid ,
                                                           @Path(value = "params" , encoded = true) String params);

    //USERBUYCHAPTERBOOK
    @GET("book/{bookid}/{params}")
    Flowable<BaseObjectBean<UserLoginBean>> userbuybook(@Path(value = "bookid" , encoded = true)String bookid ,
                                                        @Path(value = "params" , encoded = true) String params);

    //DEEPLINKPARAMETER
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("audiouser/{params}")
    Flowable<BaseObjectBean<UserInfo>> getdeeplinkrequest(@Path(value = "params" , encoded = true) String params ,
                                                          @Body RequestBody requestBody);

    //APPFACETOFACE
    @GET("user/{params}")
    Flowable<BaseObjectBean<AppFaceToFaceInfoBean>> getappfacetofaceinfo(@Path(value = "params" , encoded = true) String params);

    //APPKEFU
    @GET("user/{params}")
    Flowable<BaseObjectBean<AppKeFuInfo>> getappkefuinfo(@Path(value = "params" , encoded = true) String params);

    //GZHSUBSCRIBE
    @GET("user/{params}")
    Flowable<BaseObjectBean<GzhSubScribeInfo>> getgzhsubscribeinfo(@Path(value = "params" , encoded = true) String params);

    //APPUPDATE
    @GET("user/{params}")
    Flowable<BaseObjectBean<AppUpdateInfo>> getappupdateinfo(@Path(value = "params" , encoded = true) String params);

    //BOOKSHELFTOPDATA
    @GET("sc/{params}")
    Flowable<BaseObjectBean<BookShelfTopDataBean>> getbookshelftopdata(@Path(value = "params" , encoded = true) String params);

    //BOOKSHELFDATA
    @GET("book/{bookid}/{params}")
    Flowable<BaseArrayBean<TagBooksInfo>> getbookshelfdata(@Path(value = "bookid" , encoded = true) String bookid ,
                                                           @Path(value = "params" , encoded = true) String params);

    //BOOKCHAPTERLIST
    @GET("book/{bookid}/{params}")
    Flowable<BaseObjectBean<BookChapterList>> getbookchapterlist(@Path(value = "bookid" , encoded = true) String bookid ,
                                                                 @Path(value = "params" , encoded = true) String params);

    //BOOKCHAPTERINFO----返回BookChapter
    @GET("book/{bookid}/{params}")
    Flowable<BaseObjectBean<BookChapter>> getbookchapterinfo(@Path(value = "bookid" , encoded = true) String bookid ,
                                                             @Path(value = "params" , encoded = true) String params);

    //BOOKCHAPTERISDOWNINFO
    @GET("book/{params}")
    Flowable<BaseObjectBean<BookChapter>> getbookchapterdowninfo(@Path(value = "params" , encoded = true) String params);

    //REFERERUSERLOG
    @GET("user/{params}")
    Flowable<BaseObjectBean<RefererUserLogInfo>> getrefereruserlog(@Path(value = "params" , encoded = true) String params);

    //GIFTLOG
    @GET("user/{params}")
    Flowable<BaseArrayBean<RefererUserGiftLog>> getrefererusergiftlog(@Path(value = "params" , encoded = true) String params);

    //RIGHTFLOAT
    @GET("ad/{params}")
    Flowable<BaseArrayBean<RightFloatDataBean>> getrightfloatdata(@Path(value = "params" , encoded = true) String params);

    //FULIINDEX
    @GET("sc/{params}")
    Flowable<BaseObjectBean<FuLiIndexBean>> getfuliindex(@Path(value = "params" , encoded = true) String params);

    //EXITADINFO
    @GET("ad/{params}")
    Flowable<BaseObjectBean<ExitAdInfo>> getexitadinfo(@Path(value = "params" , encoded = true) String params);

    //ADINFO
    @GET("user/{params}")
    Flowable<BaseObjectBean<AdInfo>> getadinfo(@Path(value = "params" , encoded = true) String params);

    //ADCLICK --返回String
    @GET("ad/{params}")
    Flowable<BaseObjectBean<String>> reportadclick(@Path(value = "params" , encoded = true) String params);

    //USERPAYGIFTINFO
    @GET("user/{params}")
    Flowable<BaseObjectBean<UserPayGiftInfo>> getuserpaygiftinfo(@Path(value = "params" , encoded = true) String params);

    //REPORTACTION
    @GET("user/{params}")
    Flowable<BaseObjectBean<ReportActionInfo>> reportaction(@Path(value = "params" , encoded = true) String params);

    //USERACCOUNTCANCEL
    @GET("user/{params}")
    Flowable<BaseObjectBean<UserAccountCancelInfo>> useraccountcancel(@Path(value = "params" , encoded = true) String params);

    //USERACCOUNTCANCELINFO
    @GET("user/{params}")
    Flowable<BaseObjectBean<UserAccountCancelInfo>> getuseraccountcancelinfo(@Path(value = "params" , encoded = true) String params);

    //INVITEINDEX
    @GET("user/{params}")
    Flowable<BaseObjectBean<InviteIndexBean>> getinviteindex(@Path(value = "params" , encoded = true) String params);

    //INVITERECORD
    @GET("user/{params}")
    Flowable<BaseArrayBean<InviteRecordBean>> getinviterecord(@Path(value = "params" , encoded = true) String params);

    //QIANDAORESULT
    @GET("user/{params}")
    Flowable<BaseObjectBean<ReportActionInfo>> getuserqiandaoresult(@Path(value = "params" , encoded = true) String params);

    //QIANDAODATA
    @GET("user/{bookid}/{params}")
    Flowable<BaseObjectBean<UserQianDaoInfo>> getuserqiandaodata(@Path(value = "bookid" , encoded = true)String bookid ,
                                                                 @Path(value = "params" , encoded = true) String params);

    //CAPITALMONEYLOG
    @GET("user/{params}")
    Flowable<BaseArrayBean<CapitalMoneyLogBean>> getcapitalmoneylog(@Path(value = "params" , encoded = true) String params);

    //TAGINDEX
    @GET("sc/{params}")
    Flowable<BaseObjectBean<TagIndexInfo>> gettagindex(@Path(value = "params" , encoded = true) String params);

    //TAGBOOKLIST
    @GET("sc/{params}")
    Flowable<BaseObjectBean<TagBookListInfo>> gettagbooklist(@Path(value = "params" , encoded = true) String params);

    //USERRECOMMENDBOOK
    @GET("book/{params}")
    Flowable<BaseArrayBean<UserRecommendBookInfo>> getuserrecommendbook(@Path(value = "params" , encoded = true) String params);

    //CAPITALMONEYWITHDRAWINFO
    @GET("user/{params}")
    Flowable<BaseObjectBean<CapitalMoneyWithDrawInfo>> getcapitalmoneywithdrawinfo(@Path(value = "params" , encoded = true) String params);

    //NAV
    @GET("sc/{params}")
    Flowable<BaseArrayBean<CategoryBean>> getnav(@Path(value = "params" , encoded = true) String params);

    //USERCENTERDATA
    @GET("sc/{params}")
    Flowable<BaseObjectBean<UserCenterDataBean>> getusercenterdata(@Path(value = "params" , encoded = true) String params);

    //FEEDBACK
    @GET("user/{params}")
    Flowable<BaseObjectBean<String>> userfeedback(@Path(value = "params" , encoded = true) String params);

    //USERJACKPOTINFO
    @GET("user/{params}")
    Flowable<BaseObjectBean<UserJackPotInfo>> getuserjackpotinfo(@Path(value = "params" , encoded = true) String params);

    //USERLUCKHISTORY
    @GET("user/{params}")
    Flowable<BaseArrayBean<UserLuckHistoryInfo>> getuserluckhistory(@Path(value = "params" , encoded = true) String params);

    //USERPAYLIST
    @GET("user/{params}")
    Flowable<BaseArrayBean<UserPayListBean>> getuserpaylist(@Path(value = "params" , encoded = true) String params);

    //DAIBILOG
    @GET("user/{params}")
    Flowable<BaseArrayBean<DaiBiLogBean>> getdaibilog(@Path(value = "params" , encoded = true) String params);

    //USERCONSUMELIST
    @GET("user/{params}")
    Flowable<BaseArrayBean<UserConsumeListSubscribeBean>> getuserconsumelist(@Path(value = "params" , encoded = true) String params);

    //USERCONSUMELISTVIP
    @GET("user/{params}")
    Flowable<BaseArrayBean<UserConsumeListVipBean>> getuserconsumelistvip(@Path(value = "params" , encoded = true) String params);

    //CAPITALMONEYWITHDRAWDATA
    @GET("user/{params}")
    Flowable<BaseObjectBean<CapitalMoneyWithDrawDataBean>> getcapitalmoneywithdrawdata(@Path(value = "params" , encoded = true) String params);

    //CAPITALMONEYWITHDRAWCODERESULT
    @GET("user/{params}")
    Flowable<BaseObjectBean<CapitalMoneyWithDrawDataBean>> getcapitalmoneywithdrawcoderesult(@Path(value = "params" , encoded = true) String params);

    //USERGZHTASK
    @GET("user/{params}")
    Flowable<BaseObjectBean<UserGzhTaskInfo>> getusergzhtask(@Path(value = "params" , encoded = true) String params);
}
