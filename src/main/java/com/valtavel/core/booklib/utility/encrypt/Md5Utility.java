/*
 * Hashes text with MD5 and gives the 32-character lowercase hex digest. Null is hashed as the
 * empty string, and any error yields "". getMD5Str is the same call under another name.
 */
package com.valtavel.core.booklib.utility.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Utility {

    /**
     * 32位小写md5
     */
    public static String md5_32_lower(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the signed byte into 0 to 255, so -1 prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMD5Str(String str) {
        return md5_32_lower(str);
    }
}
