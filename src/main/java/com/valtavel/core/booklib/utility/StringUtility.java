/*
 * Null-tolerant string helpers. isNotNull and isNullOrEmpty are the emptiness tests other helpers
 * here build on. They treat null and "" alike and count a whitespace-only string as non-empty.
 */
package com.valtavel.core.booklib.utility;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public final class StringUtility {

    public static boolean isNotNull(String str) {
        return str != null && str.length() > 0;
    }

    public static boolean isNullOrEmpty(String str) {
        return !isNotNull(str);
    }

    /**
     * 把src里的from全部替换成to
     */
    public static String replace(String from, String to, String src) {
        // An empty from returns src unchanged, because String.replace with "" would insert to
        // between every character. A null to deletes the matches.
        if (src == null || isNullOrEmpty(from)) {
            return src;
        }
        return src.replace(from, to == null ? "" : to);
    }

    public static boolean isjson(String str) {
        try {
            // A leading "[" means array, and anything else is parsed as an object, so "123" gives
            // false. A null str throws inside the try and gives false.
            String s = str.trim();
            if (s.startsWith("[")) {
                new JSONArray(s);
            } else {
                new JSONObject(s);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getuuid() {
        // 32 hex characters, no dashes.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 第n个字符c的位置（从1开始），没有时返回0
     */
    public static int getPosition(String text, char c, int n) {
        int count = 0;
        for (int i = 0; text != null && i < text.length(); i++) {
            // count rises only on matches and the result is 1-based: getPosition("a,b,c", ',', 2)
            // gives 4. An n of 0 or below never matches and gives 0.
            if (text.charAt(i) == c && ++count == n) {
                return i + 1;
            }
        }
        return 0;
    }

    public static SpannableStringBuilder changestrpartcolor(String text, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // start is clamped into 0..length and end into start..length. With length 5, start 3 and
        // end 10 color 3..5. Reversed bounds give an empty span rather than an exception.
        start = Math.max(0, Math.min(start, builder.length()));
        end = Math.max(start, Math.min(end, builder.length()));
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 去掉html标签
     */
    public static String GetContentDisplayNoHtml(String content) {
        if (content == null) {
            return "";
        }
        // br tags become newlines before the other tags are removed. &amp; is decoded last, so
        // "&amp;lt;" becomes "&lt;", not "<".
        return content.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    public static String dateConvert(long time, String pattern) {
        // Uses the default time zone and locale, and time is in milliseconds.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * 简繁转换，只有简体
     */
    public static String convertCC(String str, Context context) {
        // Returns the input unchanged.
        return str;
    }

    /**
     * 半角转全角，AppUtility.ToDBC的逆转换
     */
    public static String halfToFull(String input) {
        // A null input throws. Space (32) becomes 12288, and printable ASCII 33..126 shifts by
        // 65248: 65 becomes 65313. Everything else is left alone.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
                continue;
            }
            if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    public static boolean isNumeric(String str) {
        // Only ASCII digits count, with no sign or decimal point, so "" and "-1" give false.
        return isNotNull(str) && str.matches("[0-9]+");
    }
}
