package com.valtavel.core.booklib.utility;

import android.content.Context;
import android.util.Base64;

import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.bean.account.UserInfo;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The request string S (the last path segment of every server call: base + module + "/" [+ bookid + "/"] + S).
 *
 * Scheme (plain, no encryption; the server stand-in decodes the same way):
 *   Q = "op=" + opname [+ "&" + params] [+ "&_uid=" + userid + "&_tk=" + userpass + "&_dev=" + DeviceUtility.getIMEI]
 *       + "&_ver=" + the app's versionName
 *       (_uid, _tk and _dev only when the flag is true; params is the caller's raw "k=v&k=v", never escaped)
 *   S = base64url(UTF-8 bytes of Q), no padding, no line breaks  (alphabet A-Z a-z 0-9 - _ : path safe)
 * To decode: base64url-decode S, split on "&", skip empty pieces, split each piece at its first "=";
 * no percent-decoding. A logged-out user has userid "0".
 * GetOpenUserWebUrl appends "params=" + S (op "openuserweb", flag true) to the page URL.
 */
public class SignUtility {

    public static String GetRequestParams(Context context, Boolean flag, String opname, String params) {
        StringBuilder query = new StringBuilder("op=").append(opname == null ? "" : opname);
        if (StringUtility.isNotNull(params)) {
            query.append('&').append(params);
        }
        if (flag != null && flag) {
            CustumApplication application = (CustumApplication) context.getApplicationContext();
            UserInfo userInfo = application.GetUserInfo(context);
            query.append("&_uid=").append(StringUtility.isNotNull(userInfo.getUserid()) ? userInfo.getUserid() : "0")
                    .append("&_tk=").append(userInfo.getUserpass() == null ? "" : userInfo.getUserpass())
                    .append("&_dev=").append(DeviceUtility.getIMEI(context));
        }
        query.append("&_ver=").append(AppUtility.getVersionName(context));
        return Base64.encodeToString(query.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * 排好序的参数拼成 k=v&k=v
     */
    public static String GetSignStr(Map<String, String> sortedMap) {
        StringBuilder sb = new StringBuilder();
        if (sortedMap != null) {
            for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return sb.toString();
    }

    /**
     * 带上用户登录信息的网页地址
     */
    public static String GetOpenUserWebUrl(Context context, String oppara) {
        String url = oppara == null ? "" : oppara;
        return url + (url.contains("?") ? "&" : "?") + "params=" + GetRequestParams(context, true, "openuserweb", "");
    }
}
