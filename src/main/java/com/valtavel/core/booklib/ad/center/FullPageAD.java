/*
 * Describes one full-page ad to show, by its kind from FullPageADTypeEnum and by which of three
 * payloads it carries: aggregated ad data, the product's own ad, or a union item. The enum maps
 * numeric codes to kinds, and getdefaultfullpagead builds a fallback that shows the own ad.
 */
package com.valtavel.core.booklib.ad.center;

import android.content.Context;

import com.valtavel.core.R;
import com.valtavel.core.booklib.ad.ADEnum;
import com.valtavel.core.booklib.ad.adunion.ADUnionItem;

/**
 * @description: 全页广告展示类
 */
public class FullPageAD {

    /**
     * 全页广告类型
     **/
    public FullPageADTypeEnum adtype= FullPageADTypeEnum.fullfeed;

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
     * @description : 全页广告展示类型
     **/
    public enum FullPageADTypeEnum {
        /**
         * @description : 全屏信息流
         **/
        fullfeed(0),

        /**
         * @description :开屏广告
         **/
        fullsplash(3),

        /**
         * @description :半屏信息流
         **/
        halffeed(1),

        /**
         * @description :全屏插屏
         **/
        fullinterstial(6),

        /**
         * @description :自身产品全屏广告
         **/
        ownfullimage(7),

        /**
         * @description :半屏插屏
         **/
        halfinterstitial(5),

        /**
         * @description :全屏banner广告
         **/
        fullpagebanner(4);

        /**
         * Codes are not in declaration order and skip 2, so kinds are matched by this value and
         * never by ordinal().
         */
        private int code = 0;

        FullPageADTypeEnum(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Linear scan over values(); an unmatched code such as 2 returns null, so callers must
         * handle null.
         */
        public static FullPageADTypeEnum getfullpageadtype(int code) {
            for (FullPageADTypeEnum fpadte : values()) {
                if (fpadte.getCode() == code) {
                    return fpadte;
                }
            }
            return null;
        }
    }

    /**
     * @description : 获取默认全页广告
     **/
    public static FullPageAD getdefaultfullpagead(Context context){
        // In the fallback, polymerizationtype keeps its default, and displayadinfo and adunionitem
        // stay null.
        FullPageAD fpad = new FullPageAD();
        OwnADInfo oawninfo = new OwnADInfo();
        // The title is "@" followed by the app_name string resource; the image, description and
        // action stay null, so display code must cope with them missing.
        oawninfo.adtitle ="@"+context.getResources().getString(R.string.app_name);
        fpad.adtype = FullPageADTypeEnum.ownfullimage;
        fpad.displayownadinfo = oawninfo;
        return fpad;
    }
}
