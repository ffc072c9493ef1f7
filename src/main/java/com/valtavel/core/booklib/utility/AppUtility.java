/*
 * Static helpers for the app: a one-shot first-run flag in SharedPreferences, query-string parsing
 * (GetPara builds a map that the GetParaValue overloads read, the boolean one through
 * getBoolValue), package and APK lookups, device, telephony and location queries, random and
 * time-based id generation, and text and size formatting. Ad gating is built from up to five
 * checks that canshowad ANDs together, reading state held by CustumApplication and LocalData.
 * Reporting helpers pack values into Intents for ADDataService or ADCenterService, or into a
 * signed GET request. Two static fields carry state across calls: uniqueintlist remembers ids from
 * GetUniqueInt, and mExitTime times doubleClickExit. Many methods catch exceptions and return a
 * default instead of throwing.
 */
package com.valtavel.core.booklib.utility;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.valtavel.core.R;
import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.center.AdCenter;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.bean.ApkInfo;
import com.valtavel.core.booklib.bean.account.PlusData;
import com.valtavel.core.booklib.bean.account.UserInfo;
import com.valtavel.core.booklib.bean.ad.AdDynamicInfo;
import com.valtavel.core.booklib.bean.ad.AdInfo;
import com.valtavel.core.booklib.service.ADCenterService;
import com.valtavel.core.booklib.service.ADDataService;
import com.valtavel.core.booklib.utility.db.LocalData;
import com.valtavel.core.booklib.utility.encrypt.Md5Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class AppUtility {

    /**
     * Holds every value GetUniqueInt has handed out in this process, so it can refuse repeats;
     * nothing in this class removes entries, and contains() scans the whole list, so each check
     * grows with the number of ids issued.
     */
    public static List<Integer> uniqueintlist = new ArrayList<Integer>();
    /**
     * 62 characters: ten digits, then lower-case and upper-case Latin letters. generateString
     * draws from it uniformly, and numberChar serves generateInt the same way.
     */
    public static final String allChar = "0123456789" + "abcdefghijklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String letterChar = "abcdefghijklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    public static final String numberChar = "0123456789";

    /*
     * 是否第一次启动推广
     */
    public static boolean isFirstRun(Context mcontext){
        // Mode 0 is Context.MODE_PRIVATE. The flag defaults to true when the preference file has
        // no entry, and the first call writes false with commit(), which saves synchronously
        // before returning. So one call per install or data wipe returns true, and a second call
        // in the same launch already gets false; callers should read it once and keep the result.
        SharedPreferences mysp = mcontext.getSharedPreferences("FirstRun", 0);
        Boolean isFirstRun = Boolean.valueOf(mysp.getBoolean("isFirstRun", true));
        if (isFirstRun.booleanValue()) {
            mysp.edit().putBoolean("isFirstRun", false).commit();
            return true;
        }
        return false;
    }

    /*
     * 是否是手机号码
     */
    public static boolean isMobile(String mobile) {
        String s = mobile;
        // matches() tests the whole string, so input must be exactly 11 digits starting with 1:
        // "10000000000" passes, while the same number with a "+86" prefix or with spaces fails. No
        // trimming is done.
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        Matcher matcher = pattern.matcher(s);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }
    /*
     * 获取手机号码
     */
    public static String GetPhoneNo(Context mcontext) {
        String phonenumber = "";
        try {
            // getLine1Number can return null, or throw without the needed permission; both cases
            // leave the empty string.
            TelephonyManager tm = (TelephonyManager) mcontext.getSystemService(Context.TELEPHONY_SERVICE);
            String p1 = tm.getLine1Number();
            if (p1 != null) {
                phonenumber = p1;
                int lenth = phonenumber.length();
                // Keeps only the last 11 characters of a longer value, dropping a country prefix:
                // "+8610000000000" (14 chars) becomes "10000000000". Shorter values pass through
                // unchanged.
                if (lenth > 11) {
                    phonenumber = phonenumber.substring(phonenumber.length() - 11);
                }
            }
        } catch (Exception e) {
        }
        return phonenumber;
    }

    /**
     * Turns a "k=v" list into a map. Entries whose split on "=" doesn't give exactly two parts are
     * dropped, so "c", "k=" and "d=1=2" are skipped, and for a repeated key the first value wins.
     * Example: "a=1&b=x%20y&a=2&c" gives {a=1, b=x y}. A null or empty string returns an empty
     * map.
     */
    public static HashMap<String, String> GetPara(String paras, String sp) {
        HashMap<String, String> data = new HashMap<String, String>();

        if (paras == null) {
            return data;
        }
        if (paras.equalsIgnoreCase("")) {
            return data;
        }
        try {
            String[] paraArr = null;
            // An empty separator falls back to "&". split treats sp as a regular expression, so
            // separators such as "|" or "." need escaping; a null sp throws inside the try and
            // yields an empty map.
            if (sp.equalsIgnoreCase("")) {
                sp = "&";
            }
            paraArr = paras.split(sp);

            for (String keyvalue : paraArr) {
                String[] kv = keyvalue.split("=");
                if (kv.length == 2) {
                    if (data.containsKey(kv[0]) != true) {
                        // The one-argument URLDecoder.decode uses the platform default charset and
                        // also turns "+" into a space. A malformed escape such as "%zz" throws
                        // IllegalArgumentException, which the catch below turns into an empty map,
                        // discarding pairs parsed before it.
                        data.put(kv[0], URLDecoder.decode(kv[1]));
                    }
                }
            }
        } catch (Exception e) {
            data = new HashMap<String, String>();
        }
        return data;
    }

    /**
     * Reads a boolean from a GetPara map. Only "true"/"false" in any case and "0"/"1" are
     * understood, through getBoolValue; a missing key, an unrecognized value such as "yes", or a
     * null or empty map return defaultvalue.
     */
    public static boolean GetParaValue(HashMap<String, String> data, String key, Boolean defaultvalue) {
        try {
            if (data == null) {
                return defaultvalue;
            }
            if (data.size() == 0) {
                return defaultvalue;
            }
            if (data.containsKey(key)) {
                defaultvalue = getBoolValue(data.get(key).toString(), defaultvalue);
            }
        } catch (Exception ex) {
        }
        return defaultvalue;
    }

    /**
     * Returns the stored string unchanged when the key exists, otherwise defaultvalue; a null or
     * empty map short-circuits to defaultvalue.
     */
    public static String GetParaValue(HashMap<String, String> data, String key, String defaultvalue) {
        if (data == null) {
            return defaultvalue;
        }
        try {
            if (data.size() == 0) {
                return defaultvalue;
            }
            if (data.containsKey(key)) {
                defaultvalue = data.get(key);
            }
        } catch (Exception ex) {
        }
        return defaultvalue;
    }

    /**
     * parseInt runs before the assignment, so a non-numeric or out-of-range value such as "abc" or
     * "2147483648" throws, is caught, and leaves defaultvalue untouched. A leading "+" or "-" is
     * accepted; surrounding spaces are not.
     */
    public static Integer GetParaValue(HashMap<String, String> data, String key, Integer defaultvalue) {
        if (data == null) {
            return defaultvalue;
        }
        try {
            if (data.size() == 0) {
                return defaultvalue;
            }
            if (data.containsKey(key)) {
                defaultvalue = Integer.parseInt(data.get(key));
            }
        } catch (Exception ex) {
        }
        return defaultvalue;
    }

    /**
     * Returns a shuffled copy by rejection sampling: for each output slot it draws random indexes
     * until it hits an input cell that is still non-null, copies that value and nulls the cell.
     * The caller's array is consumed and ends up all null. Elements must be non-null, since a slot
     * is filled only by a non-null pick. Draws slow down as cells empty, for an expected cost near
     * n·ln n picks.
     */
    public static Integer[] RandomSort(Integer[] array) {
        int length = array.length;
        Integer[] newarray = new Integer[length];
        // The seed is the current time in milliseconds, so two calls within the same millisecond
        // on equal-length arrays visit indexes in the same order.
        Random rand = new Random(new Date().getTime());
        for (int i = 0; i < length; i++) {
            while (newarray[i] == null) {
                int n = rand.nextInt(array.length);
                if (array[n] != null) {
                    newarray[i] = array[n];
                    array[n] = null;
                }
            }
        }
        return newarray;
    }

    /**
     * Launches another installed app by package name. An unknown package returns quietly after
     * printing the NameNotFoundException, and a package with no launcher activity does nothing.
     */
    public static void StartApp(Context mcontext, String pkgName){
        PackageInfo localPackageInfo=null;
        try {
            localPackageInfo=mcontext.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(localPackageInfo==null){
            return;
        }
        Intent localIntent = new Intent("android.intent.action.MAIN",null);
        localIntent.addCategory("android.intent.category.LAUNCHER");
        localIntent.setPackage(localPackageInfo.packageName);
        // Finds activities in that package that answer MAIN/LAUNCHER; if there are several, the
        // first in the returned list is started, and the explicit ComponentName makes the second
        // intent target it directly.
        List<ResolveInfo> localList = mcontext.getPackageManager().queryIntentActivities(localIntent, 0);
        ResolveInfo localResolveInfo = localList.isEmpty() ? null : localList.iterator().next();
        if (localResolveInfo != null) {
            pkgName = localResolveInfo.activityInfo.packageName;
            String mainactname = localResolveInfo.activityInfo.name;
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            ComponentName cn = new ComponentName(pkgName, mainactname);
            intent.setComponent(cn);
            mcontext.startActivity(intent);
        }
    }

    //获取app信息
    public static ApkInfo getApkInfoByPackageName(Context context, String apkPackageName) {
        try {
            ApkInfo apkinfo = null;
            PackageManager pm = context.getPackageManager();
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(apkPackageName, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (info != null) {
                try {
                    ApplicationInfo appInfo = info.applicationInfo;
                    Drawable icon = null;
                    try {
                        icon = appInfo.loadIcon(pm);
                    } catch (OutOfMemoryError ex) {
                    }
                    if (icon != null) {
                        apkinfo = new ApkInfo();
                        apkinfo.setIcon(icon);
                        apkinfo.setName(pm.getApplicationLabel(appInfo).toString());
                        apkinfo.setPackageName(appInfo.packageName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return apkinfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads an uninstalled APK file: apkurl is a local file path handed to getPackageArchiveInfo,
     * not a network address. A file that can't be parsed gives null.
     */
    public static ApkInfo getApkInfo(Context context, String apkurl) {
        ApkInfo apkinfo = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageArchiveInfo(apkurl, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null) {
            try {
                ApplicationInfo appInfo = info.applicationInfo;
                // An archive's ApplicationInfo carries no source paths, so both are pointed at the
                // file to let loadIcon and getApplicationLabel read the archive's own resources.
                appInfo.sourceDir = apkurl;
                appInfo.publicSourceDir = apkurl;
                Drawable icon = null;
                try {
                    icon = appInfo.loadIcon(pm);
                } catch (OutOfMemoryError ex) {
                }
                if (icon != null) {
                    apkinfo = new ApkInfo();
                    apkinfo.setIcon(icon);
                    apkinfo.setName(pm.getApplicationLabel(appInfo).toString());
                    apkinfo.setPackageName(appInfo.packageName);
                }
            } catch (Exception e) {

            }
        }
        return apkinfo;
    }

    /* 获取下载文件的真实文件名 */
    public static String getReallyDownloadFileName(String urlstr) {
        String result = "";
        HttpURLConnection conn = null;
        try {
            if (urlstr == null) {
                return null;
            }
            if (urlstr.length() < 1) {
                return null;
            }
            URL url = null;
            url = new URL(urlstr);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            /*
             * NOTE: 简单说，HttpURLConnection会自动handle 30x，服务器重定向的返回码，getResponseCode()返回的是实际资源的状态码。
             * 而HttpClient，则需要自行解析Response才能决定是重定向，还是真的含有content的返回数据 所以会有那些差别。
             */
            int responseCode = conn.getResponseCode();
            URL responseUrl = conn.getURL();
            String contentdisposition = conn.getHeaderField("content-disposition");
            if (contentdisposition == null || contentdisposition.length() < 1) {
                result = FileUtility.getURLFileName2(responseUrl.getPath());
            } else {
                // Header parts are split on ";" and then "=", with the key trimmed and compared
                // case-insensitively: "attachment; filename=book.txt" yields "book.txt". Quotes
                // are kept, so filename="a b.txt" yields the quoted text; a "filename*=" part has
                // key "filename*" and doesn't match; if several parts match, the last one wins.
                String[] temp = contentdisposition.split(";");
                if (temp.length == 0) {
                } else {
                    for (String te : temp) {
                        if (te.contains("=")) {
                            String[] insidetemp = te.split("=");
                            if (insidetemp.length < 2) {
                            } else {
                                if (insidetemp[0].trim().equalsIgnoreCase("filename")) {
                                    result = insidetemp[1].trim();
                                }
                            }
                        }
                    }
                }
            }
            // Also covers a header that exists but has no filename part.
            if (result == null || result.length() < 1) {
                result = FileUtility.getURLFileName2(responseUrl.getPath());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block releases the connection on every exit path; on the early null
            // returns conn is still null, so nothing is released.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
    //利用文件夹名ID和文件名获取文件路径
    public static String GetFilePathFromFoldAndName(String path,String filename){
        String result="";
        File file=new File(path);
        File[] array=file.listFiles();
        if(array==null){
            return result;
        }
        for(int i=0;i<array.length;i++){
            File temp=array[i];
            if(temp.isFile()){
                String currentfilename=FileUtility.getFileName(temp.getName());
                if(currentfilename.equalsIgnoreCase(filename)){
                    return temp.getPath();
                }
            }else if(temp.isDirectory()){
                // Skips a subdirectory when its full path contains "/.", so hidden directories
                // aren't searched. Because the whole path is tested, a start path that is itself
                // inside a hidden directory never descends into subdirectories.
                if (temp.getPath().indexOf("/.") == -1) {
                    String found = GetFilePathFromFoldAndName(temp.getPath() , filename);
                    if (found.length() > 0) {
                        return found;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Needs an Activity context; any other Context fails the cast, which is caught and printed, so
     * no dialog appears. The positive button has no listener and only dismisses.
     */
    public static void showDialog(Context mcontext, String title, String message) {
        try {
            Activity mactivity = ((Activity) mcontext);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mactivity);
            alertDialog.setIcon(R.mipmap.infoicon);
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setPositiveButton(R.string.Ensure, null);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is flushed or closed here, so
     * the caller keeps ownership; a read or write error stops the copy silently, leaving partial
     * output with no signal.
     */
    public static void CopyStream(InputStream is, OutputStream os) {
        try {
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer, 0, 1024)) != -1) {
                os.write(buffer, 0, len);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Maps "true"/"false" in any case and "0"/"1" to booleans; anything else, including null, "",
     * "yes" or " true" with a space, keeps defaultValue.
     */
    public static Boolean getBoolValue(String content, Boolean defaultValue) {
        if (content == null) {
            return defaultValue;
        }
        try {
            if (content.equalsIgnoreCase("")) {
                return defaultValue;
            }
            if (content.equalsIgnoreCase("true") || content.equalsIgnoreCase("false")) {
                defaultValue = (content.toString().trim().toLowerCase()
                        .equals("true")) ? true : false;
            } else if (content.equalsIgnoreCase("0")
                    || content.equalsIgnoreCase("1")) {
                if (content.equalsIgnoreCase("0")) {
                    defaultValue = false;
                } else if (content.equalsIgnoreCase("1")) {
                    defaultValue = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Only end is clamped to the length: ("abcdef", 2, 100) gives "cdef". A start past end, or a
     * negative start, still throws StringIndexOutOfBoundsException.
     */
    public static String GetSubString(String content, Integer start, Integer end) {
        if (end >= content.length()) {
            end = content.length();
        }
        return content.substring(start, end);
    }

    /**
     * Clamping start to the length turns an overlong start into an empty result: ("abc", 5) gives
     * "". A negative start still throws.
     */
    public static String getSubString(String content, Integer start) {
        if (start >= content.length()) {
            start = content.length();
        }
        return content.substring(start);
    }

    /**
     * Formats a byte count given as a decimal string using integer math, taking remainder/100 as
     * the single digit after the point. Traces: "500" gives "0.5kb"; "1536" gives 1 kB plus
     * 512/100 = 5, so "1.5kb"; "3145728" gives 3072 kB, which is 3 MB with remainder 0, so
     * "3.0mb". A non-numeric string throws NumberFormatException to the caller.
     */
    public static String countTxtNub(String bytes) {
        String result = "";
        int i = Integer.parseInt(bytes);
        if (i >= 1024) {
            int tempk = i / 1024;
            if (tempk >= 1024) {
                int tempm = tempk / 1024;
                int tempxiaoshu = tempk % 1024 / 100;
                if (tempxiaoshu > 100) {
                    tempxiaoshu = Integer.parseInt(String.valueOf(tempxiaoshu).substring(0, 2));
                }
                result = tempm + "." + tempxiaoshu + "mb";
            } else {

                int tempk2 = i % 1024 / 100;
                if (tempk2 > 100) {
                    tempk2 = Integer.parseInt(String.valueOf(tempk2).substring(0, 2));
                }
                result = tempk + "." + tempk2 + "kb";
            }
        } else {
            result = "0." + i / 100 + "kb";
        }
        return result;
    }

    /**
     * 获得指定数目的字母或数字
     */
    public static String generateString(int length) {
        StringBuffer sb = new StringBuffer();
        Random r = new Random();
        for (int i = 0; i < length; i++) {
            sb.append(allChar.charAt(r.nextInt(allChar.length())));
        }
        return sb.toString();
    }

    /**
     * The result is 19 characters: the 14-digit local-time stamp followed by five characters from
     * generateString.
     */
    public static String getUniqueString() {
        // 获得一个Date
        Date date = new Date();
        // 获得一个格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // 格式化date
        String time = sdf.format(date);
		/*
		 * 返回拼接好的字符串. 时间只精确到秒, 同一秒内多次调用会得到相同的时间字符串,
		 * 所以在时间后面添加5个随机字符作为标示, 以降低重复的可能.
		 */
        return time + generateString(5);
    }

    /**
     * 转为小写并还原编码过的空格、冒号和斜杠
     */
    public static String getDownURL(String url) {
        try {
            url = url.toLowerCase();
            // replaceAll takes a regular expression, so "+" is escaped; each literal plus becomes
            // "%20".
            url = url.replaceAll("\\+", "%20");
            url = url.replaceAll("%3a", ":").replaceAll("%2f", "/");
            return url;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;

    }

    /**
     * Classifies the carrier twice, from the subscriber id by prefix and from the SIM operator
     * code by exact match, then merges: both known and equal gives that value, both known but
     * different gives Other, and an Unknown side defers to the other. Without READ_PHONE_STATE
     * both strings stay empty rather than null, match nothing and become Other, so the result is
     * Other, not Unknown.
     */
    public static MobileOperater getMobileOperater(Activity mactivity) {
        int operatercode = ContextCompat.checkSelfPermission(mactivity, Manifest.permission.READ_PHONE_STATE);
        String IMSI = "", simid = "";
        MobileOperater operater = MobileOperater.Unknown;
        MobileOperater simoperater = MobileOperater.Unknown;

        if (operatercode == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) mactivity.getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId may return null, for instance without a SIM, which leaves operater
            // as Unknown; the same holds for a null SIM operator code below.
            IMSI = telephonyManager.getSubscriberId();
            simid = telephonyManager.getSimOperator();
        }
        if (IMSI != null) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                operater = MobileOperater.CMCC;
                // 中国移动
            } else if (IMSI.startsWith("46001")) {
                operater = MobileOperater.Unicom;
                // 中国联通
            } else if (IMSI.startsWith("46003")) {
                operater = MobileOperater.Telcom;
                // 中国电信
            } else {
                operater = MobileOperater.Other;
            }
        }

        if (simid != null) {
            if (simid.equals("46000") || simid.equals("46002")) {
                // 中国移动
                simoperater = MobileOperater.CMCC;
            } else if (simid.equals("46001")) {
                simoperater = MobileOperater.Unicom;
                // 中国联通
            } else if (simid.equals("46003")) {
                simoperater = MobileOperater.Telcom;
                // 中国电信
            } else {
                simoperater = MobileOperater.Other;
            }
        }

        MobileOperater result = MobileOperater.Unknown;
        if (operater != MobileOperater.Unknown
                && simoperater != MobileOperater.Unknown) {
            if (operater != simoperater) {
                result = MobileOperater.Other;
            } else {
                result = operater;
            }
        } else {
            if (operater == MobileOperater.Unknown) {
                result = simoperater;
            } else {
                result = operater;
            }
        }
        return result;
    }

    /**
     * Collects every installed package name and checks membership. On Android releases with
     * package-visibility rules, the list holds only packages visible to this app, so an installed
     * but hidden app reports false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        List<String> socialApps = new ArrayList<String>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                socialApps.add(installedPackages.get(i).packageName);
            }
        }
        return socialApps.contains(packageName);
    }

    /**
     * Converts full-width characters to half-width ASCII: the ideographic space U+3000 (12288)
     * becomes a normal space, and U+FF01 to U+FF5E (65281 to 65374; the test's bounds are
     * exclusive) shift down by 65248 to ASCII 33 to 126. Example: full-width '１' is 65297, and
     * 65297 - 65248 = 49, the digit '1'. Other characters are left alone.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;

                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }

        }
        return new String(c);
    }

    /**
     * Delegates to CustumApplication.GetMediaCode; if the application object isn't a
     * CustumApplication or the call throws, the fixed code "txtbook" is returned.
     */
    public static String getMediaCode(Context mcontext) {
        try {
            String result = "";
            CustumApplication mcustumaction = (CustumApplication) mcontext
                    .getApplicationContext();
            result = mcustumaction.GetMediaCode(mcontext);
            return result;
        } catch (Exception ex) {
            return "txtbook";
        }
    }

    /**
     * Falls back in two steps: an empty channel from GetChannelUmeng uses the media code, and an
     * exception goes through getMediaCode, which can itself fall back to "txtbook".
     */
    public static String getChannelUmeng(Context mcontext) {
        try {
            String result = "";
            CustumApplication mcustumaction = (CustumApplication) mcontext
                    .getApplicationContext();
            result = mcustumaction.GetChannelUmeng(mcontext);
            if (StringUtility.isNullOrEmpty(result)) {
                return mcustumaction.GetMediaCode(mcontext);
            }
            return result;
        } catch (Exception ex) {
            return getMediaCode(mcontext);
        }
    }


    /**
     * Returns the manifest versionName, or "" if the package lookup throws.
     */
    public static String getVersionName(Context mcontext) {
        String result = "";
        try {
            result = mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 0).versionName;
            return result;
        } catch (Exception ex) {
            return result;
        }
    }

    /**
     * Returns the manifest versionCode, or 0 if the package lookup throws.
     */
    public static int getVersionCode(Context mcontext) {
        int result = 0;
        try {
            result = mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 0).versionCode;
            return result;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Asks PackageManager for this app's own package info and returns its packageName; "" if the
     * lookup throws.
     */
    public static String getPackageName(Context mcontext) {
        String result = "";
        try {
            result = mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 0).packageName;
            return result;
        } catch (Exception ex) {
            return result;
        }
    }

    /*
     * 取得显示的数量
     */
    public static String GetDisplayNumber(Integer listnumber) {
        // Counts over 10000 are divided by 10000, formatted with "#.00" (rounding half-even to two
        // decimals) and given the ten-thousand suffix: 15000 gives "1.50万字", and 123456 gives
        // 12.3456, so "12.35万字". 10000 and below print the plain count with "字". A null argument
        // throws on unboxing, is caught, and yields "".
        String result = "";
        try {
            if (listnumber > 10000) {
                Double numbers = listnumber.doubleValue() / 10000;
                DecimalFormat df = new DecimalFormat("#.00");
                String temp = (df.format(numbers)) + "万字";
                result = temp;
            } else {
                result = listnumber + "字";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getAndroidSDKVersion() {
        // Returns Build.VERSION.SDK_INT, the running platform's API level.
        int version = 0;
        try {
            version = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    //前台是否有运行
    public static boolean isRunningForeground(Context context) {
        // True when the top activity of the first running task belongs to this package. Since API
        // 21 getRunningTasks returns mainly the caller's own tasks; an empty list throws
        // IndexOutOfBoundsException, is caught, and gives false.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context
                            .ACTIVITY_SERVICE);
            ComponentName cpn = am.getRunningTasks(1).get(0).topActivity;
            String currentPackageName = cpn.getPackageName();
            if (StringUtility.isNotNull(currentPackageName)
                    && currentPackageName.equals(context.getPackageName())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String GetFortmatBookName(String currentbookname,
                                            float maxworkwith, Paint mypaint, Boolean islink) {
        // Removes each run of ASCII spaces, full-width spaces and angle or title brackets before
        // optionally wrapping the name in 《》, so a name can't end up double-bracketed.
        String bookname = currentbookname.replaceAll("[ 　《》<>]{1,}", "");
        if (islink) {
            bookname = "《" + bookname + "》";
        }
        String result = bookname;
        try {
            // Each pass strips the previous ellipsis, cuts the characters at indexes half-1 and
            // half, and puts "…" in the gap. Trace for "《ABCDEF》" (8 chars): half is 4, front
            // "《AB" and back "EF》" give "《AB…EF》"; a second pass strips "…" to six chars, half 3,
            // giving "《A…F》". Once the text is too short for the substrings, the exception returns
            // the unshortened bookname.
            while (mypaint.measureText(result) > maxworkwith) {
                String tempbookname = result.replace("…", "");
                Integer half = (int) Math.floor(tempbookname.length() / 2);
                String front = tempbookname.substring(0, half - 1);
                String back = tempbookname.substring(half + 1,
                        tempbookname.length());
                result = front + "…" + back;
            }
            return result;
        } catch (Exception e) {
            return bookname;
        }
    }


    public static void ZhengDong(Context mcontext, long time) {
        // Vibrates for time milliseconds through the system Vibrator; a missing service or a
        // missing VIBRATE permission throws and is only printed.
        try {
            Vibrator vibrator = (Vibrator) mcontext
                    .getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //本机获取位置
    public static Location GetLocation(Context mcontext) {
        // Returns a cached fix and never waits for a new one. With GPS enabled it returns the last
        // known GPS location, which may be null. Otherwise it asks the network provider for
        // updates every 1000 ms and at once returns that provider's last known location, so the
        // returned value never comes from this listener. Missing location permission throws
        // SecurityException and gives null.
        try {
            final LocationManager mlocationmanager = (LocationManager) mcontext
                    .getSystemService(Context.LOCATION_SERVICE);
            if (mlocationmanager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Location location = mlocationmanager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    return location;
                } else {
                    return null;
                }
            } else {
                LocationListener mlocationlistener = new LocationListener() {

                    @Override
                    public void onStatusChanged(String provider, int status,
                                                Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }

                    @Override
                    public void onLocationChanged(Location location) {
                        // Removing the listener inside its own callback stops further updates
                        // after the first fix, making the request one-shot.
                        mlocationmanager.removeUpdates(this);
                    }
                };
                // requestLocationUpdates delivers callbacks on the calling thread's Looper, so
                // calling this from a thread without one throws and the catch returns null.
                mlocationmanager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER, 1000, 0,
                        mlocationlistener);
                Location location = mlocationmanager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    return location;
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a "key=value&..." string of screen metrics followed by build fields, the same layout
     * GetPara parses. If the display part throws, whatever was gathered so far returns with no
     * build fields; a failure in the build part keeps the display fields. Values are appended
     * without URL encoding.
     */
    public static String GetPhoneInfo(Activity mactivity) {
        String result = "";
        //每一个像素的代表多少度 它能影响到那些应该出现在手机屏幕上的内容
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mactivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float density = displayMetrics.density;
            int screenwidth = mactivity.getWindowManager().getDefaultDisplay().getWidth();
            int screenheight = mactivity.getWindowManager().getDefaultDisplay().getHeight();

            result += "density=" + String.valueOf(density);
            result += "&densitydpi=" + String.valueOf(displayMetrics.densityDpi);
            result += "&xdpi=" + String.valueOf(displayMetrics.xdpi);
            result += "&ydpi=" + String.valueOf(displayMetrics.ydpi);
            result += "&screenwidth=" + String.valueOf(screenwidth);
            result += "&screenheight=" + String.valueOf(screenheight);

        } catch (Exception ex) {
            ex.printStackTrace();
            return result;
        }
        try {

            String INCREMENTAL = Build.VERSION.INCREMENTAL;
            String CODENAME = Build.VERSION.CODENAME;
            String TYPE = Build.TYPE;
            String DEVICE = Build.DEVICE;
            String PRODUCT = Build.PRODUCT;
            String DISPLAY = Build.DISPLAY;
            String BRAND = Build.BRAND;
            String BOARD = Build.BOARD;
            String ID = Build.ID;
            String MANUFACTURER = Build.MANUFACTURER;
            String CPU_ABI = Build.CPU_ABI;
            String CPU_ABI2 = null;
            String HARDWARE = null;
            // The API-level tests cover fields absent before level 9; on such a device the cpuabi2
            // and hardware keys are left out rather than sent as null.
            if (android.os.Build.VERSION.SDK_INT > 8) {
                CPU_ABI2 = Build.CPU_ABI2;
            }
            if (android.os.Build.VERSION.SDK_INT > 8) {
                HARDWARE = Build.HARDWARE;
            }

            String version_release = Build.VERSION.RELEASE;
            String version_sdk = String.valueOf(Build.VERSION.SDK_INT);
            // VERSION_CODES.BASE is a fixed constant, not the device's level; versionsdk carries
            // the running level.
            String version_codes = String.valueOf(Build.VERSION_CODES.BASE);
            result += "&incremental=" + INCREMENTAL;
            result += "&versioncodename=" + CODENAME;
            result += "&buildtype=" + TYPE;
            result += "&device=" + DEVICE;
            result += "&product=" + PRODUCT;
            result += "&display=" + DISPLAY;
            result += "&brand=" + BRAND;
            result += "&board=" + BOARD;
            result += "&id=" + ID;
            result += "&manufacturer=" + MANUFACTURER;
            result += "&cpuabi=" + CPU_ABI;
            if (android.os.Build.VERSION.SDK_INT > 8) {
                result += "&cpuabi2=" + CPU_ABI2;
            }
            if (android.os.Build.VERSION.SDK_INT > 8) {
                result += "&hardware=" + HARDWARE;
            }
            result += "&versionrelease=" + version_release;
            result += "&versionsdk=" + version_sdk;
            result += "&versioncodes=" + version_codes;

        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception e) {
            }
        }

        return result;
    }


    /**
     * 获得指定数目的数字
     */
    public static Integer generateInt(int length) {
        // Builds length random digits and parses them, so leading zeros vanish: "0042" becomes 42.
        // Length 0 makes parseInt("") throw NumberFormatException, and from 10 digits up the value
        // can pass Integer.MAX_VALUE and throw; 9 or fewer digits always fit.
        StringBuffer sb = new StringBuffer();
        Random r = new Random();
        for (int i = 0; i < length; i++) {
            sb.append(numberChar.charAt(r.nextInt(numberChar.length())));
        }

        String numb = sb.toString();
        return Integer.parseInt(numb);

    }

    public static int GetUniqueInt(Context mcontext) {
        // Makes an int that differs from every earlier result in this process: current
        // milliseconds plus a random 0 to 9999, cut to the last nine digits so it stays below
        // 1,000,000,000 and fits an int. Example: a sum of 1234567891234 keeps "567891234". A
        // value already in uniqueintlist triggers a fresh attempt by recursion, which normally
        // succeeds quickly because the time or the random part changes.
        long time = System.currentTimeMillis();
        Integer randint = generateInt(4);
        time = time + randint;
        String times = String.valueOf(time);
        // Trimming can leave leading zeros, such as "000123456", which parseInt reads as 123456.
        if (times.length() > 9) {
            times = times.substring(times.length() - 9, times.length());
        }
        Integer timesint = Integer.parseInt(times);
        if (uniqueintlist.contains(timesint)) {
            return GetUniqueInt(mcontext);
        } else {
            uniqueintlist.add(timesint);
            return timesint;
        }
    }

    /*
     * 字符串超过count时截取并以...结尾
     */
    public static String subString(String value, int count) {
        // Keeps count-1 characters and adds "...", so a cut result is count+2 long: ("abcdef", 4)
        // gives "abc...". count must be at least 1 for a non-empty value, or substring gets a
        // negative end and throws.
        if (value.length() > count) {
            return (value.substring(0, count - 1)) + "...";
        }
        return value;
    }

    //复制到剪贴板
    public static void Copystr(Context mcontext, String copystr) {
        ClipboardManager myClipboard;
        // The clipboard service object also implements the legacy android.text.ClipboardManager,
        // so the cast holds and setText replaces the clipboard with plain text before the centred
        // toast confirms it.
        myClipboard = (ClipboardManager) mcontext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        myClipboard.setText(copystr);
        CustomToAst.showCentreToast(mcontext, "已经复制到剪贴板", Toast.LENGTH_SHORT);
    }

    public static String getTotalMemory() {
        // Reads the first line of /proc/meminfo, which the kernel writes as the total memory in
        // kB, and hands its first split piece to MathUtility.getNumbers. An IOException leaves the
        // empty string; the reader is closed in finally either way.
        String meminfoPath = "/proc/meminfo";// 系统内存信息文件
        String totalMemory = "";

        BufferedReader localBufferedReader = null;
        try {
            FileReader localFileReader = new FileReader(meminfoPath);
            localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            // 读取meminfo第一行，系统总内存大小
            totalMemory = MathUtility.getNumbers(localBufferedReader.readLine().split("//s+")[0]);
        } catch (IOException e) {
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                }
            }
        }

        return totalMemory;
    }

    //对字典按键排序
    public static Map<String, String> sortMapByKey(Map<String, String> oriMap) {
        // Null or empty input returns null rather than an empty map, so callers must check.
        // Otherwise the entries are copied into a new TreeMap, leaving oriMap unchanged.
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        // MapKeyComparator gives plain String.compareTo order over UTF-16 code units: upper case
        // sorts before lower ("B" before "a") and digits sort as text ("10" before "9"). A null
        // key throws NullPointerException during putAll.
        Map<String, String> sortedMap = new TreeMap<String, String>(new MapKeyComparator());
        sortedMap.putAll(oriMap);

        return sortedMap;
    }

    public static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {

            return str1.compareTo(str2);
        }
    }

    //设置EditText光标移动最后
    public static void Set_EditTextSelection(EditText met_edittext) {
        // Moves the cursor to the end of the current text, which also collapses any selection.
        Selection.setSelection(met_edittext.getText(), met_edittext.getText().length());
    }

    /*
     * 根据品牌名获取推送通道名
     */
    public static String getpushprovider(String brand) {
        // The brand is lower-cased and looked up by exact key, with sub-brands sharing their
        // parent's channel as the inline notes say. An unknown brand, or a null one whose
        // toLowerCase throws inside the try, keeps the default set here.
        String result = "getui";
        try {
            brand = brand.toLowerCase();
            Map<String, String> map = new HashMap<String, String>();
            map.put("huawei", "huawei");
            map.put("honor", "huawei");  //华为荣耀机型走华为推送
            map.put("xiaomi", "xiaomi");
            map.put("redmi", "xiaomi");  //小米Redmi系列机型走小米推送
            map.put("blackshark", "xiaomi"); //小米黑鲨走小米推送
            map.put("vivo", "vivo");
            map.put("oppo", "oppo");
            map.put("google", "google");
            if (map.containsKey(brand)) {
                result = map.get(brand);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


    /*
     * 生成随机标志
     */
    public static String getstarttag() {
        // Hashes the text of a fresh random UUID with Md5Utility, so each call gives an
        // independent random tag.
        String result = Md5Utility.md5_32_lower(UUID.randomUUID().toString());
        return result;
    }

    /*
     * 注册
     */
    public static void EventBusRegister(Activity activity) {
        // EventBus.register throws if the object is already registered, and also if its class has
        // no @Subscribe methods; the isRegistered test only prevents the first case.
        if (!EventBus.getDefault().isRegistered((activity))) {
            EventBus.getDefault().register(activity);
        }
    }

    /*
     * 注销
     */
    public static void EventBusUnRegister(Activity activity) {
        // Guarded so calling it for an Activity that never registered, or calling it twice, does
        // nothing.
        if (EventBus.getDefault().isRegistered((activity))) {
            EventBus.getDefault().unregister(activity);
        }
    }

    /**
     * Time of the press that opened the current double-press window, shared by every caller in the
     * process; its start value of 0 makes the first call always open a new window.
     */
    private static long mExitTime;

    /*
     * 判断是否连续按了两次退出
     */
    public static boolean doubleClickExit(Context mcontext) {
        // A press more than 2000 ms after the stored time records it, shows the toast and returns
        // false; a press within 2000 ms returns true. mExitTime isn't reset on true, so a third
        // quick press also returns true. Example: presses at T and T+1500 ms return false then
        // true; at T and T+2500 ms, false twice.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            mExitTime = System.currentTimeMillis();
            CustomToAst.ShowToast(mcontext, "再按一次退出");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 统一获取请求url
     *
     * @param mcontext
     * @param module
     * @param outside
     *            true 使用基础地址 false 优先使用CDN地址
     * @param signpara
     * @return
     */
    public static String getcommonRequestUrl(Context mcontext, String module, Boolean outside,
                                             String signpara) {
        // baseurl is joined directly to "module/signpara", so the stored base or CDN address must
        // end with its own slash: a base ending in "/api/" with module "ad" and signpara "x" ends
        // in "/api/ad/x". With outside false, an empty or null CDN address falls back to the base
        // URL.
        String baseurl = "";
        CustumApplication mcustumaction = (CustumApplication) mcontext.getApplicationContext();
        if (outside) {
            baseurl = mcustumaction.GetBaseUrl(mcontext);
        } else {
            if (StringUtility.isNotNull(mcustumaction.GetCdnUrl(mcontext))) {
                baseurl = mcustumaction.GetCdnUrl(mcontext);
            } else {
                baseurl = mcustumaction.GetBaseUrl(mcontext);
            }
        }

        return (baseurl
                + String.format("%s/%s", module, signpara));
    }

    //获取report adaction的请求url地址
    public static String getreportadactionRequestUrl(Context mcontext, String module,
                                                     String signpara) {
        // Same joining rule as getcommonRequestUrl, but the prefix always comes from the
        // report-specific base in CustumApplication.
        String baseurl = "";
        CustumApplication mcustumaction = (CustumApplication) mcontext.getApplicationContext();
        baseurl = mcustumaction.GetBaseReportAdActionUrl(mcontext);
        return (baseurl
                + String.format("%s/%s", module, signpara));
    }

    /**
     * 判断app是否存活
     *
     * @param context
     * @param packageName
     * @return 1：前台、2：后台、0已杀掉
     */
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 20 tasks: 1 if the first task's top activity is in packageName, 2 if a
        // later task's top activity is, 0 if none matches or there is no list. Only top activities
        // are compared, so a package whose activity sits lower in a task counts as 0. Since API 21
        // getRunningTasks returns mainly the caller's own tasks, so other packages usually report
        // 0.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(20);

        if (runningTaskInfos == null || runningTaskInfos.size() == 0) {
            return 0; // 杀死
        }
        //判断程序是否在栈顶
        if (runningTaskInfos.get(0).topActivity.getPackageName().equals(packageName)) {
            // 前台
            return 1;
        } else {
            // 判断程序是否在栈里
            for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
                if (taskInfo.topActivity.getPackageName().equals(packageName)) {
                    // 后台
                    return 2;
                }
            }
            // 已杀死
            return 0;
        }
    }

    /**
     * 返回[min,max]之间的随机数
     *
     * @param min
     * @param max
     * @return
     */
    public static int getRandom(int min, int max) {
        Random random = new Random();
        // Both ends are included: (3, 5) calls nextInt(3) and adds 3, giving 3, 4 or 5. max must
        // not be below min, since nextInt then gets a bound of zero or less and throws
        // IllegalArgumentException.
        return random.nextInt(max - min + 1) + min;
    }


    /**
     * 获得指定长度的随机小写字母和数字
     *
     * @param length
     * @return
     */
    public static String getRandomString(int length) {
        // 36 symbols, lower-case letters then digits, drawn uniformly; unlike generateString there
        // is no upper case.
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 判断当前时间是否为广告免费时间
     *
     * @param mcontext
     * @return
     */
    private static boolean isAdFreeTime(Context mcontext) {
        try {
            // The stored end time is parsed with "yyyy-MM-dd HH:mm:ss", and now is formatted by
            // DateUtility.getDateString and parsed back with the same pattern, so that output must
            // match the layout or each check falls to false. The app counts as ad-free while the
            // end time is now or later; an empty or unparsable value gives false.
            String adfreetime = LocalData.getInstance(mcontext).getFreeAdTime();
            if (!StringUtility.isNullOrEmpty(adfreetime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date adfreetimedate = sdf.parse(adfreetime);
                Date currentdate = sdf.parse(DateUtility.getDateString(new Date()));
                if (!adfreetimedate.before(currentdate)) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 判断当前是否是VIP免广告时间
     *
     * @param mcontext
     * @return
     */
    private static boolean isAdFreeVip(Context mcontext) {
        boolean result = false;
        try {
            // Same end-time test as isAdFreeTime, applied to the adfreetime in the PlusData held
            // by CustumApplication; no PlusData or an empty field means not ad-free.
            CustumApplication mcustumaction = (CustumApplication) mcontext.getApplicationContext();
            if (mcustumaction.getPlusData() == null) {
                return false;
            }
            PlusData mplusdata = mcustumaction.getPlusData();
            if (!StringUtility.isNullOrEmpty(mplusdata.getAdfreetime())) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date adfreetimedate = sdf.parse(mplusdata.getAdfreetime());
                Date currentdate = sdf.parse(DateUtility.getDateString(new Date()));
                if (!adfreetimedate.before(currentdate)) {
                    return true;
                }
            }

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return result;
    }

    /**
     * 是否显示广告，0：不显示，1：显示
     *
     * @param mcontext
     * @return
     */
    private static boolean isShowAd(Context mcontext) {
        // Starts at true, yet a missing piece turns it false: no PlusData, no AdInfo, or an empty
        // showad. A showad of "0" also gives false, while any other non-empty text, such as "1" or
        // "yes", leaves true. An exception before those checks, such as a failed cast of the
        // application object, keeps the initial true.
        boolean result = true;
        try {
            CustumApplication mcustumaction = (CustumApplication) mcontext.getApplicationContext();
            AdInfo myaddata = null;
            if (mcustumaction.getPlusData() != null) {
                if (mcustumaction.getPlusData().getAdinfo() != null) {
                    myaddata = mcustumaction.getPlusData().getAdinfo();
                }
            }
            if (myaddata != null) {
                if (!StringUtility.isNullOrEmpty(myaddata.getShowad())) {
                    if (myaddata.getShowad().equalsIgnoreCase("0")) {
                        result = false;
                    }
                } else {
                    result = false;
                }
            } else {
                result = false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 是否是审核模式
     *
     * @param mcontext
     * @return
     */
    public static boolean isAuditModel(Context mcontext) {
        // Any non-empty value other than "false" in some case counts as audit mode, so "true", "1"
        // and even "0" all return true; null, empty, "false" or a failure reading the value return
        // false.
        boolean result = false;
        try {
            String isaudit = ((CustumApplication) mcontext.getApplicationContext()).getIsAudit();
            if (!StringUtility.isNullOrEmpty(isaudit)) {
                if (!isaudit.equalsIgnoreCase("false")) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /*
     * 是否是广告免费章节
     */
    public static boolean isAdFreeChapter(String isaddata) {
        // Only the text "1" marks an ad-free chapter; "01" or " 1" don't.
        boolean result = false;
        try {
            if (StringUtility.isNotNull(isaddata)) {
                if (isaddata.equalsIgnoreCase("1")) {
                    result = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 是否可显示广告
     *
     * @param mcontext
     * @return
     */
    public static boolean canshowad(Context mcontext, String isaddata) {
        // Ads are allowed only when every check passes. && short-circuits left to right, so once
        // audit mode is on, the AdInfo, VIP and date checks aren't evaluated; the chapter flag is
        // tested last.
        return (!isAuditModel(mcontext) && isShowAd(mcontext) && !isAdFreeVip(mcontext)
                && !isAdFreeTime(mcontext) && (!isAdFreeChapter(isaddata)));
    }

    public static boolean canshowad(Context mcontext) {
        // Same chain without the chapter test.
        return (!isAuditModel(mcontext) && isShowAd(mcontext) && !isAdFreeVip(mcontext) && !isAdFreeTime(
                mcontext));
    }

    //调用上报点广告汇总函数
    public static void reportadaction(
            Context mcontext, String adprovider, String adplaceid, String adaction,
            String adsegmentid, String adnetwork, String adunitid, String adecpm, String adno) {
        // Packs one ad action as string extras tagged type "action"; the extra names are the
        // contract with ADDataService, which reads them back.
        Intent i = new Intent(mcontext, ADDataService.class);
        i.putExtra("type", "action");
        i.putExtra("adprovider", adprovider);
        i.putExtra("adplaceid", adplaceid);
        i.putExtra("adaction", adaction);
        i.putExtra("adsegmentid", adsegmentid);
        i.putExtra("adnetwork", adnetwork);
        i.putExtra("adunitid", adunitid);
        i.putExtra("adecpm", adecpm);
        i.putExtra("adno", adno);

        CustumApplication applicationCxt = (CustumApplication) mcontext.getApplicationContext();
        // From API 26 a background app may not start a plain service, so the running status from
        // CustumApplication selects startForegroundService in the background; a service started
        // that way has to call startForeground soon after starting, or the system raises an error.
        // Older levels and the foreground case use startService.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //进阶，启动前台服务
            if (applicationCxt.getapprunningstatus()
                    == CustumApplication.AppRunningStatusEnum.background) {
                mcontext.startForegroundService(i);
            } else {
                mcontext.startService(i);
            }
        } else {
            //正常启动service
            mcontext.startService(i);
        }
    }

    /**
     * 调用上报广告点阅读数据数据函数
     *
     * @param mcontext
     * @param readadpagetype       阅读广告页面类型
     * @param readaddatatype       阅读广告数据类型
     * @param adunitid             广告码
     * @param bookid               书籍ID
     * @param chapterid            章节ID
     * @param totalpages           总页数
     * @param pageindex            当前页
     * @param fullfeedhasaddata    全屏按钮信息流是否可以拉取到广告
     * @param halffeedhasaddata    半屏按钮信息流是否可以拉去到广告
     * @param chaptersplashhasaddata 进入章节开屏广告是否可以拉取到广告
     * @param chapterinterstitialhasdata 进入章节插屏广告是否可以拉取到广告
     * @param chapterhalfinterstitalhasdata  进入章节半屏插屏广告是否可以拉取到广告
     * @param lastchaptersplashshowtime 最后一次进入章节开屏广告展示时间
     * @param lastchapterinterstitialshowtime 最后一次进入章节插屏广告展示时间
     * @param lastchapterhalfinterstitialshowtime 最后一次进入章节半屏插屏广告展示时间
     */
    public static void reportreadaddata(
            Context mcontext, int readadpagetype,
            int readaddatatype, String adunitid, String bookid, int chapterid, int totalpages, int pageindex,
            String fullfeedhasaddata, String halffeedhasaddata, String chaptersplashhasaddata, String chapterinterstitialhasdata,
            String chapterhalfinterstitalhasdata, Long lastchaptersplashshowtime, Long lastchapterinterstitialshowtime, Long lastchapterhalfinterstitialshowtime) {
        //创建service
        Intent i = new Intent(mcontext, ADDataService.class);
        // Tagged type "data" so ADDataService can tell it from an action report; the int extras
        // keep their int type, while the three times are sent as strings.
        i.putExtra("type", "data");
        i.putExtra("readadpagetype", readadpagetype);
        i.putExtra("readaddatatype", readaddatatype);
        i.putExtra("adunitid", adunitid);
        i.putExtra("bookid", bookid);
        i.putExtra("chapterid", chapterid);
        i.putExtra("totalpages", totalpages);
        i.putExtra("pageindex", pageindex);
        i.putExtra("fullfeedhasaddata", fullfeedhasaddata);
        i.putExtra("halffeedhasaddata", halffeedhasaddata);
        i.putExtra("chaptersplashhasaddata", chaptersplashhasaddata);
        i.putExtra("chapterinterstitialhasdata", chapterinterstitialhasdata);
        i.putExtra("chapterhalfinterstitalhasdata", chapterhalfinterstitalhasdata);
        //这几个值的单位是毫秒，所以需要转换为秒
        String lastchaptersplashshowtimestr = "0";
        // The three times arrive in milliseconds and are sent as whole seconds by integer
        // division: 1234567 ms becomes "1234", and 0 stays "0". The arguments must not be null,
        // because the != 0 test unboxes them.
        if (lastchaptersplashshowtime != 0) {
            lastchaptersplashshowtimestr = String.valueOf(lastchaptersplashshowtime / 1000);
        }
        String lastchapterinterstitialshowtimestr = "0";
        if (lastchapterinterstitialshowtime != 0) {
            lastchapterinterstitialshowtimestr = String.valueOf(
                    lastchapterinterstitialshowtime / 1000);
        }

        String lastchapterhalfinterstitialshowtimestr = "0";
        if (lastchapterhalfinterstitialshowtime != 0) {
            lastchapterhalfinterstitialshowtimestr = String.valueOf(
                    lastchapterhalfinterstitialshowtime / 1000);
        }

        i.putExtra("lastchaptersplashshowtime", lastchaptersplashshowtimestr);
        i.putExtra("lastchapterinterstitialshowtime", lastchapterinterstitialshowtimestr);
        i.putExtra("lastchapterhalfinterstitialshowtime", lastchapterhalfinterstitialshowtimestr);
        CustumApplication applicationCxt = (CustumApplication) mcontext.getApplicationContext();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //进阶，启动前台服务
            if (applicationCxt.getapprunningstatus()
                    == CustumApplication.AppRunningStatusEnum.background) {
                mcontext.startForegroundService(i);
            } else {
                mcontext.startService(i);
            }
        } else {
            //正常启动service
            mcontext.startService(i);
        }
    }

    /**
     * 调用上报广告位无广告函数
     *
     * @param mcontext
     * @param placetype homebannerinnerinformation
     */
    public static void reportplacenoad(Context mcontext, String placetype) {
        //创建service
        Intent i = new Intent(mcontext, ADCenterService.class);
        // Targets ADCenterService rather than ADDataService, with actiontype fixed to
        // "reportplacenoad" and the place type as the only payload; the start rule by API level
        // and running status is the same as in the reports above.
        i.putExtra("actiontype", "reportplacenoad");
        i.putExtra("placetype", placetype);
        CustumApplication applicationCxt = (CustumApplication) mcontext.getApplicationContext();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //进阶，启动前台服务
            if (applicationCxt.getapprunningstatus()
                    == CustumApplication.AppRunningStatusEnum.background) {
                mcontext.startForegroundService(i);
            } else {
                mcontext.startService(i);
            }
        } else {
            //正常启动service
            mcontext.startService(i);
        }
    }

    /**
     * 调用上报广告函数
     *
     * @param mcontext
     * @param actiontype reportad
     */
    public static void adcenterservice(Context mcontext, String actiontype) {
        //创建service
        Intent i = new Intent(mcontext, ADCenterService.class);
        // Sends only the actiontype, so ADCenterService picks its work from that string; same
        // start rule by API level and running status.
        i.putExtra("actiontype", actiontype);
        CustumApplication applicationCxt = (CustumApplication) mcontext.getApplicationContext();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //进阶，启动前台服务
            if (applicationCxt.getapprunningstatus()
                    == CustumApplication.AppRunningStatusEnum.background) {
                mcontext.startForegroundService(i);
            } else {
                mcontext.startService(i);
            }
        } else {
            //正常启动service
            mcontext.startService(i);
        }
    }

    /**
     * 根据mipmap名称取得Bitmap
     *
     * @param mcontext     上下文
     * @param drawablename drawble名称 用法;"phone_circlegreen_ok"
     * @return
     */
    public static Bitmap getDrawable(Context mcontext, String drawablename) {
        ApplicationInfo info = mcontext.getApplicationInfo();
        // Looks the name up among this package's mipmap resources; an unknown name gets id 0, for
        // which decodeResource returns null.
        int resid = mcontext.getResources().getIdentifier(drawablename, "mipmap",
                info.packageName);
        Bitmap bm = BitmapFactory.decodeResource(mcontext.getResources(), resid);
        return bm;
    }

    /*
     * 获取0~100的随机数
     */
    public static int getRandomNum() {
        Random rand = new Random();
        // nextInt(101) yields 0 to 100 inclusive, 101 possible values.
        int result = rand.nextInt(100 + 1);
        return result;
    }

    //清空任务栈并重新打开开屏页
    public static void startClearLastTask(Activity mactivity) {
        CustumApplication mcustumaction = (CustumApplication) mactivity.getApplicationContext();
        // NEW_TASK with CLEAR_TASK empties the whole task before the splash activity from
        // GetSplashClass starts at its root, so Back can't return to earlier screens; the
        // "isrestart" extra tells the splash screen it is a restart, and finish() closes the
        // caller.
        Intent i1 = new Intent(mactivity, mcustumaction.GetSplashClass(mactivity));
        //清除任务栈
        i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        //这个属性用来屏蔽判断
        i1.putExtra("isrestart", true);
        mactivity.startActivity(i1);
        mactivity.finish();
    }


    //可以用于线程错误上报，提示开发者等
    public static void reportthreaderror(Context mcontext) {
        //如果获取上下文的路径错误，则改为广告上下文的路径
        try {
            // Everything inside the try is best-effort: a failure in the context lookup or user
            // checks only skips the toast, and the log entry after the try is written regardless.
            Context actualcontext = AdapterUtility.getadaptercontext(mcontext);
            Context mcontext_current = actualcontext;
            CustumApplication mcustumaction = (CustumApplication) actualcontext.getApplicationContext();
            // userid stays "0" when no user is logged in or the id is "0"; a user with a null id
            // throws here and skips the toast.
            String userid = "0";
            //区分测试用户和非测试用户，是否显示debug出错信息等
            if (mcustumaction.GetUserInfo(actualcontext) != null && !mcustumaction.GetUserInfo(actualcontext).getUserid().equalsIgnoreCase("0")) {
                userid = mcustumaction.GetUserInfo(actualcontext).getUserid();
            }
            // The toast shows only in ad test mode, in ad debug mode, or for one hard-coded user
            // id; it is posted through runOnUIThread because a toast needs the main thread and
            // this method may run elsewhere.
            if (mcustumaction.GetIsADTestMode(actualcontext) || mcustumaction.isAddebugmode() || userid.equalsIgnoreCase("1689392")) {
                ThreadUtility.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomToAst.ShowToast(mcontext_current, "线程出现问题" + mcontext_current.getClass().getName());
                    }
                });
            }
        } catch (Exception ex) {

        }
        LogUtility.e("threaderror", "线程出现问题");
    }

    /**
     * 更新广告动态数据
     *
     * @param context      mainactivity上下文
     * @param responsedata signsuccess返回的responsedata
     */
    public static void updatedynamicinfo(Context context, JSONObject responsedata) {
        // Takes the "dynamicinfo" object from the sign-in response, serializes it back to text and
        // lets fastjson bind it to AdDynamicInfo by field name, then passes the ad-center part to
        // AdCenter and the store part to ADStore. A missing key or null section leaves both
        // untouched.
        try {
            //更新动态广告数据
            if (responsedata.containsKey("dynamicinfo")) {
                JSONObject dynamicinfo_data = responsedata.getJSONObject("dynamicinfo");
                if (dynamicinfo_data != null) {
                    String dynamicinfo_json = dynamicinfo_data.toJSONString();
                    AdDynamicInfo mDynamicInfo = JSONObject.parseObject(dynamicinfo_json, AdDynamicInfo.class);
                    if (mDynamicInfo != null) {
                        if (mDynamicInfo.getAdcenter() != null) {
                            // The inner try keeps an AdCenter failure from skipping the ADStore
                            // update; an ADStore failure, like a null responsedata, ends in the
                            // outer catch silently.
                            try {
                                AdCenter.getInstance().updatedynamicinfo(context, mDynamicInfo.getAdcenter());
                            } catch (Exception ex) {

                            }
                        }
                        if (mDynamicInfo.getAdstore() != null) {
                            ADStore.getInstance().updatedynamicinfo(context, mDynamicInfo.getAdstore());
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
    }


    /*
     * 手机运营商枚举
     */
    public static enum MobileOperater {
        /**
         * Unknown means the telephony strings were null; Other means a code matched none of the
         * listed carriers or the two sources disagreed.
         */
        CMCC, Unicom, Telcom, Other, Unknown
    }

    /*
     * 书籍数据缓存类型枚举
     */
    public static enum BookDataCacheTypeEnum {
        buychapters, chapter, Others
    }

    /*
     * 缓存读取获取类型枚举
     */
    public static enum CacheGetTypeEnum {
        UseTodayOnly, CanUseYesterdayAndClear, NoCare
    }

    /*
     * 设置小米桌面角标
     */
    private static void setXiaoMiBadge(Context context, int badgeCount) {
        // Tries reflection first, creating an instance of the reflected class and writing its
        // messageCount field, with 0 mapped to "". Where Class.forName or the field lookup throws,
        // the catch falls back to a broadcast naming the splash activity and carrying the count as
        // text, again "" for zero.
        try {
            Object miuiNotification = Class.forName(
                    "android.app.MiuiNotification").newInstance();
            Field field = miuiNotification.getClass().getDeclaredField(
                    "messageCount");
            field.setAccessible(true);
            field.set(miuiNotification, badgeCount == 0 ? "" : badgeCount
                    + "");
        } catch (Exception e) {
            e.printStackTrace();
            CustumApplication mcustumaction = (CustumApplication) context.getApplicationContext();
            Class<?> splashClass = mcustumaction.GetSplashClass(context);
            Intent intent = new Intent(
                    "android.intent.action.APPLICATION_MESSAGE_UPDATE");
            intent.putExtra(
                    "android.intent.extra.update_application_component_name",
                    splashClass.getName());
            intent.putExtra(
                    "android.intent.extra.update_application_message_text",
                    badgeCount == 0 ? "" : String.valueOf(badgeCount));
            context.sendBroadcast(intent);
        }
    }

    public static void setVivoBadgeNum(Context context, int count) {
        try {
            CustumApplication mcustumaction = (CustumApplication) context.getApplicationContext();
            Class<?> splashClass = mcustumaction.GetSplashClass(context);
            // Broadcasts the badge count with this package and the splash activity's class name; a
            // launcher that doesn't listen for this action ignores it, and failures are printed.
            Intent intent = new Intent();
            intent.setAction("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.addFlags(0x01000000);
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", splashClass.getName());
            intent.putExtra("notificationNum", count);
            context.sendBroadcast(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     * 是否是调试版
     */
    public static boolean isapkdebugmode(Context mcontext) {
        // A null context counts as debug and returns true; otherwise FLAG_DEBUGGABLE from the
        // manifest decides, and a failure counts as not debug.
        if (mcontext == null) {
            return true;
        }
        try {
            ApplicationInfo info = mcontext.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /*
     * 广告事件上报
     */
    public static void reportadevent(final Context mcontext, final String adprovider, final String adplaceid,
                                     final String adnetwork, final String adunitid, final String adcacheuuid,
                                     final int adprice, final int adevent, final String message) {
        try {
            CustumApplication myapp = (CustumApplication) mcontext.getApplicationContext();
            // Filters before any work: in a non-debug build with AdInfo present, events whose code
            // is at or above adeventreportmode are dropped, so with a mode of 3 only events 0, 1
            // and 2 go on. Debug builds, missing settings, or a failure in this test let the event
            // through to the next step.
            if (!isapkdebugmode(mcontext) && myapp != null && myapp.getPlusData() != null && myapp.getPlusData().getAdinfo() != null) {
                if (adevent >= myapp.getPlusData().getAdinfo().getAdeventreportmode()) {
                    return;
                }
            }
        } catch (Exception ex) {

        }
        try {
            ThreadUtility.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    // Runs on the thread pool and reports only for a logged-in user whose id is
                    // neither empty nor "0". Values are joined into the query without encoding,
                    // signed by SignUtility under the "reportadevent" action, and sent through
                    // getcommonRequestUrl with outside true, so the base URL is used rather than
                    // the CDN.
                    CustumApplication mapp = (CustumApplication) mcontext.getApplicationContext();
                    UserInfo user = mapp.GetUserInfo(mcontext);
                    if (user != null) {
                        if (!StringUtility.isNullOrEmpty(user.getUserid()) && !user.getUserid().equalsIgnoreCase("0")) {
                            String params = "adprovider=" + adprovider + "&adplaceid=" + adplaceid + "&adnetwork=" + adnetwork + "&adunitid=" + adunitid + "&adcacheuuid=" + adcacheuuid + "&adprice=" + adprice + "&adevent=" + adevent + "&message=" + message;
                            String signparams = SignUtility.GetRequestParams(mcontext, true, "reportadevent", params);
                            final String finalrequesturl = getcommonRequestUrl(mcontext, "ad", true, signparams);
                            // The GET runs in the AsyncTask's background method, and onPostExecute
                            // does nothing with the reply, so a failed report goes unnoticed and
                            // isn't retried.
                            new AsyncTask<Object, Object, String>() {
                                @Override
                                protected void onPostExecute(String result) {
                                    super.onPostExecute(result);
                                }

                                @Override
                                protected String doInBackground(Object... params) {
                                    String result = NetUtility.request_get(finalrequesturl);
                                    return result;
                                }
                            }.execute();
                        }
                    }
                }
            });
        } catch (Exception ex) {

        }
    }
}
