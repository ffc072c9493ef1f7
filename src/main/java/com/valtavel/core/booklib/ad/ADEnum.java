/*
 * Two enums carry fixed int codes: a mediation type and an ad-data status. Lookup helpers map an
 * int code or a case-insensitive constant name back to a constant, and return a default instead of
 * null when nothing matches.
 */
package com.valtavel.core.booklib.ad;

public class ADEnum {
    public enum polymerizationtypeenum {
        gromore(0), adunion(1);

        private int code = 0;

        // 构造函数，枚举类型只能为私有,不能是public……
        private polymerizationtypeenum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
        /**
         * Linear scan over values(); an unmatched code such as 5 falls back to gromore.
         */
        public static polymerizationtypeenum getpolymerizationtype(int code) {
            for (polymerizationtypeenum taskcomplete : polymerizationtypeenum.values()) {
                if(taskcomplete.getCode()==code){
                    return taskcomplete;
                }
            }
            return gromore;
        }
        /**
         * Compares constant names ignoring case, so "AdUnion" yields adunion; a null or unknown
         * name gives gromore.
         */
        public static polymerizationtypeenum getpolymerizationtype(String name) {
            for (polymerizationtypeenum taskcomplete : polymerizationtypeenum.values()) {
                if(taskcomplete.toString().equalsIgnoreCase(name)){
                    return taskcomplete;
                }
            }
            return gromore;
        }
    }

    public enum AdDataStatusEnum {
        unknown(0), hasdata(1), nodata(2);

        private int code = 0;

        // 构造函数，枚举类型只能为私有,不能是public……
        private AdDataStatusEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
    /**
     * These lookups are on the outer class, not inside the enum; an unmatched code or name returns
     * unknown (code 0).
     */
    public static AdDataStatusEnum getaddatastatus(int code) {
        for (AdDataStatusEnum adse : AdDataStatusEnum.values()) {
            if(adse.getCode()==code){
                return adse;
            }
        }
        return AdDataStatusEnum.unknown;
    }
    public static AdDataStatusEnum getaddatastatus(String name) {
        for (AdDataStatusEnum adse : AdDataStatusEnum.values()) {
            if(adse.toString().equalsIgnoreCase(name)){
                return adse;
            }
        }
        return AdDataStatusEnum.unknown;
    }

}
