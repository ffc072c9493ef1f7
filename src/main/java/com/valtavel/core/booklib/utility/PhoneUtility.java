/*
 * Converts phone numbers to and from a "ph_"-prefixed AES form, keyed with the lower-case MD5 of a
 * fixed literal, so getdecodephone reverses getencodephone.
 */
package com.valtavel.core.booklib.utility;

import com.valtavel.core.booklib.utility.encrypt.AES;
import com.valtavel.core.booklib.utility.encrypt.Md5Utility;

/**
 * PhoneUtility<BR>
 * 用于手机号的加解密
 *
 **/
public class PhoneUtility {

    public static String getencodephone(String phone) {
        String key = Md5Utility.md5_32_lower("wwy");
        String result = AES.encrypt(phone, key);
        return "ph_" + result;
    }

    public static String getdecodephone(String phone) {
        // Plain digits pass through, and other input without the prefix is returned unchanged.
        if(StringUtility.isNumeric(phone))
            return phone;
        if(phone.startsWith("ph_")) {
            String key = Md5Utility.md5_32_lower("wwy");
            // replaceAll strips every "ph_" in the string, not only the leading one, before
            // decrypting.
            phone = AES.decrypt(phone.replaceAll("ph_", ""), key);
        }
        return phone;
    }
}
