/*
 * Describes the ad shown at the bottom of the reading page: a kind from ReadBannerADTypeEnum plus
 * one of three payloads. It also provides a lookup from numeric code to kind and a default that
 * selects the own-product ad.
 */
package com.valtavel.core.booklib.ad.center;

import android.content.Context;

import com.valtavel.core.booklib.ad.ADEnum;
import com.valtavel.core.booklib.ad.adunion.ADUnionItem;

/**
 * @description: 阅读页底部广告展示类
 */
public class ReadBannerAD {
    /**
     * 阅读页底部广告类型
     */
    public ReadBannerADTypeEnum adtype = ReadBannerADTypeEnum.none;

    /**
     * 默认聚合方式
     */
    public ADEnum.polymerizationtypeenum polymerizationtype = ADEnum.polymerizationtypeenum.gromore;

    /**
     * 广告展示数据
     */
    public ADInfo displayadinfo = null;

    /**
     * 自身广告展示数据
     */
    public OwnADInfo displayownadinfo = null;

    /**
     * 联盟广告展示数据
     */
    public ADUnionItem adunionitem = null;

    /**
     * @description : 阅读页底部广告展示类型
     **/
    public enum ReadBannerADTypeEnum {
        /**
         * @description :无广告
         **/
        none(0),
        /**
         * @description :信息流广告
         **/
        feed(2),

        /**
         * @description :自身产品广告
         **/
        ownad(3);
        /**
         * Codes are stored values rather than ordinals; no constant uses 1.
         */
        private int code = 0;

        ReadBannerADTypeEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Unlike the full-page lookup, an unknown code such as 1 falls back to none instead of
         * null.
         */
        public static ReadBannerADTypeEnum getreadbanneradtype(int code) {
            for (ReadBannerADTypeEnum rbadte : values()) {
                if (rbadte.getCode() == code) {
                    return rbadte;
                }
            }
            return ReadBannerADTypeEnum.none;
        }
    }

    /**
     * @description : 获取默认阅读页banner广告
     **/
    public static ReadBannerAD getdefaultreadbannerad(Context context) {
        ReadBannerAD rbad = new ReadBannerAD();
        // Only the kind is set, and displayownadinfo stays null, unlike the full-page default,
        // which fills in an OwnADInfo.
        rbad.adtype = ReadBannerADTypeEnum.ownad;
        return rbad;
    }
}
