/*
 * One ranking candidate: a loaded ad, its provider, and the slot type that decides which ADUnder
 * history is read. compareTo makes less-shown candidates compare greater, so ADUnder sorts and
 * then reverses to bring the best one to the front. Null ad info ranks below non-null. A candidate
 * from the provider picked last ranks below one from any other provider.
 */
package com.valtavel.core.booklib.ad.adunder;

import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.FullPageAD;
import com.valtavel.core.booklib.ad.center.ReadBannerAD;

public class ADUnderRankItem implements Comparable<ADUnderRankItem>{
    public ADInfo adunderadinfo=null;//各家广告读出来的单个广告信息
    public ADStore.adstoreprovidertypeenum adprovider=ADStore.adstoreprovidertypeenum.unknown;//各家广告的类型
    /**
     * Defaults to an Integer, which matches neither slot enum, so compareTo returns 0 for such
     * items.
     */
    public Object adunderadtype=-1;//广告style


    @Override
    public int compareTo(ADUnderRankItem rankitem) {
        try
        {
            if(adunderadinfo==null) return rankitem.adunderadinfo==null?0:-1;
            if(rankitem.adunderadinfo==null) return 1;
            ADUnderPlaceDisplayInfo placedisplayinfo=null;
            if(adunderadtype instanceof ReadBannerAD.ReadBannerADTypeEnum)
                placedisplayinfo= ADUnder.getInstance().bannerdisplayinfo;
            else if(adunderadtype instanceof  FullPageAD.FullPageADTypeEnum)
                placedisplayinfo=ADUnder.getInstance().fullpagedisplayinfo;
            if(placedisplayinfo==null) return 0;
            // Same provider: the lower streak wins, then the lower total. A unit with no history
            // makes the pair equal.
            if(adprovider==rankitem.adprovider)
            {
                ADUnderUnitDisplayInfo lunitinfo=placedisplayinfo.getunitdisplayinfo(adprovider,adunderadinfo.ADUnitid);
                ADUnderUnitDisplayInfo runitinfo=placedisplayinfo.getunitdisplayinfo(rankitem.adprovider,rankitem.adunderadinfo.ADUnitid);
                if(lunitinfo!=null&&runitinfo!=null)
                {

                    if(lunitinfo.continuedisplay<runitinfo.continuedisplay) return 1;
                    else if(lunitinfo.continuedisplay==runitinfo.continuedisplay)
                    {
                        if(lunitinfo.displaycnt<runitinfo.displaycnt) return 1;//连续展示次数相同时，比较总展示次数
                        else if(lunitinfo.displaycnt==runitinfo.displaycnt) return 0;
                    }
                    return -1;//谁少谁合适
                }
                return 0;
            }
            else if((adprovider!=placedisplayinfo.lastdisplayadprovider)&&(rankitem.adprovider!=placedisplayinfo.lastdisplayadprovider))//两者都不是上次展示的provider
            {
                ADUnderUnitDisplayInfo lunitinfo=placedisplayinfo.getunitdisplayinfo(adprovider,adunderadinfo.ADUnitid);
                ADUnderUnitDisplayInfo runitinfo=placedisplayinfo.getunitdisplayinfo(rankitem.adprovider,rankitem.adunderadinfo.ADUnitid);
                if(lunitinfo!=null&&runitinfo!=null)
                {
                    if(lunitinfo.continuedisplay<runitinfo.continuedisplay) return 1;
                    else if(lunitinfo.continuedisplay==runitinfo.continuedisplay)
                    {
                        if(lunitinfo.displaycnt<runitinfo.displaycnt) return 1;
                        else if(lunitinfo.displaycnt==runitinfo.displaycnt) return 0;
                    }
                    return -1;//谁少谁合适
                }
                return 0;
            }
            else if(adprovider==placedisplayinfo.lastdisplayadprovider) return -1;//谁不一样谁合适
            else if(rankitem.adprovider==placedisplayinfo.lastdisplayadprovider) return 1;//谁不一样谁合适

        }catch (Exception e)
        {

        }

        // Reached only when an exception is caught, and the pair is then treated as equal.
        return 0;
    }
}
