/*
 * Chooses which configured ad unit fills the reading page's bottom banner slot and its full-page
 * slot, keeping a display history per slot so that units take turns. registeradunder first hands
 * the config to the ad store and then seeds the two display histories with the unit lists. Each
 * get method looks up every configured unit in ADStore and keeps only those with a loaded union
 * ad. It sorts them with ADUnderRankItem's comparison, which reads these same histories through
 * the singleton, and returns the top one. Every pick is written back into the slot's history, so
 * the next ranking favours units and providers shown less recently.
 */
package com.valtavel.core.booklib.ad.adunder;

import android.content.Context;

import com.valtavel.core.base.CustumApplication;
import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.adunion.ADUnionItem;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.ad.center.FullPageAD;
import com.valtavel.core.booklib.ad.center.ReadBannerAD;
import com.valtavel.core.booklib.ad.gromore.adapter.AdapterUtility;
import com.valtavel.core.booklib.bean.ad.AdUnderInfo;
import com.valtavel.core.booklib.bean.ad.AdunitItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADUnder {
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static ADUnder instance = null;

    /**
     * Banner slot history; ADUnderRankItem reads it when ranking banner candidates, and it is
     * updated after each banner pick.
     */
    public ADUnderPlaceDisplayInfo bannerdisplayinfo = new ADUnderPlaceDisplayInfo();//阅读页底部广告的展示信息
    /**
     * Full-screen and half-screen feed units share this one history, so both kinds compete in a
     * single rotation.
     */
    public ADUnderPlaceDisplayInfo fullpagedisplayinfo = new ADUnderPlaceDisplayInfo();
    public static ADUnder getInstance() {
        if (instance == null) {
            synchronized (ADUnder.class) {
                if (instance == null) {
                    instance = new ADUnder();
                }
            }
        }
        return instance;
    }

    public void registeradunder(Context context,AdUnderInfo adunderinfo) {
        // A null or invalid config is ignored and leaves both histories unchanged.
        if(adunderinfo!=null&&adunderinfo.isvalid())
        {
           adunderinfo.registertoadstore(context);//首先添加到adstore里面
           //再添加然后构建各个位置展示信息
            bannerdisplayinfo.registeradunititemlist(adunderinfo.getReadbottomlist());
            fullpagedisplayinfo.registeradunititemlist(adunderinfo.getReadfullfeedlist());
            fullpagedisplayinfo.registeradunititemlist(adunderinfo.getReadhalffeedlist());
        }
    }

    /**
     * Returns a one-entry map keyed by feed. It returns null when the app config has no bottom
     * units, when none of them has a loaded ad, or when anything throws. Candidates come from the
     * application's current config rather than from what registeradunder seeded, so a unit never
     * registered has no history and ties with rivals from its own provider.
     */
    public Map<ReadBannerAD.ReadBannerADTypeEnum, ADUnionItem> getreadbanneradunder(Context context)
    {
       try
       {
           CustumApplication myapp= AdapterUtility.getadapterapplication(context);
        if(myapp==null||myapp.getAdunderinfo()==null||myapp.getAdunderinfo().getReadbottomlist()==null||myapp.getAdunderinfo().getReadbottomlist().size()==0) return null;//先判断下配置对不对，对就拿，不对直接返回null
        List<ADUnderRankItem> adrankitemlist=new ArrayList<>();
        for(int i=0;i<myapp.getAdunderinfo().getReadbottomlist().size();i++)
        {
            ADStore.adstoreprovidertypeenum type=ADStore.adstoreprovidertypeenum.getadstoreprovidertype(myapp.getAdunderinfo().getReadbottomlist().get(i).getAdunitprovider());
            ADInfo adinfo= ADStore.getInstance().getadinfo(context,type,myapp.getAdunderinfo().getReadbottomlist().get(i).getAdunitid());
            // Units whose store entry has no union ad yet are skipped, so a null result means
            // nothing is ready to show.
            if(adinfo!=null&&adinfo.hasadunionad())
            {
                ADUnderRankItem adrankitem=new ADUnderRankItem();
                adrankitem.adunderadtype=ReadBannerAD.ReadBannerADTypeEnum.feed;//这里只处理信号流
                adrankitem.adunderadinfo=adinfo;
                adrankitem.adprovider=type;
                adrankitemlist.add(adrankitem);//广告不为空，才加入排行榜
            }
        }
        if(adrankitemlist.size()>0) {
            try
            {
                // The comparator returns 1 for the less-shown item, so an ascending sort puts the
                // least-shown candidates last and the reverse moves them to index 0. Example:
                // under one provider, A was shown twice in a row and B once. A.compareTo(B) is -1,
                // the sort gives [A, B], the reverse gives [B, A], and B is picked.
                Collections.sort(adrankitemlist);
                Collections.reverse(adrankitemlist);
            }catch (Exception e)
            {
                // If sorting throws, a random order is used so that a candidate is still chosen.
                Collections.shuffle(adrankitemlist);
            }
            Map<ReadBannerAD.ReadBannerADTypeEnum, ADUnionItem> result=new HashMap<>();
            ADUnionItem unionitem=new ADUnionItem();
            unionitem.providertype=adrankitemlist.get(0).adprovider;//拿排在第一个的
            unionitem.adunitid=adrankitemlist.get(0).adunderadinfo.ADUnitid;
            unionitem.adunionadinfo=adrankitemlist.get(0).adunderadinfo;
            result.put(ReadBannerAD.ReadBannerADTypeEnum.feed,unionitem);

            //记录本次展示，用于下次排序
            bannerdisplayinfo.updatedisplayadinfo(unionitem.providertype,unionitem.adunionadinfo);
            // The pick is recorded here, when it is chosen, and not when the ad is later
            // displayed.
            return result;
        }
        else
            return null;
       }
       catch (Exception e)
       {
         return null;
       }
    }

    /**
     * Ranks full-screen and half-screen feed units together and returns a one-entry map keyed by
     * the winner's own type, fullfeed or halffeed. It returns null when there is no config, no
     * ready ad, or an exception. Either list may be null or empty, provided the config itself
     * exists.
     */
    public Map<FullPageAD.FullPageADTypeEnum, ADUnionItem> getreadfullpageadunder(Context context)
    {
        try
        {
            CustumApplication myapp= AdapterUtility.getadapterapplication(context);
            if(myapp==null||myapp.getAdunderinfo()==null) return null;//先判断下配置对不对，对就拿，不对直接返回null
            List<ADUnderRankItem> adrankitemlist=new ArrayList<>();
            if(myapp.getAdunderinfo().getReadfullfeedlist()!=null&&myapp.getAdunderinfo().getReadfullfeedlist().size()>0)
            {
                for(int i=0;i<myapp.getAdunderinfo().getReadfullfeedlist().size();i++)
                {
                    ADStore.adstoreprovidertypeenum type=ADStore.adstoreprovidertypeenum.getadstoreprovidertype(myapp.getAdunderinfo().getReadfullfeedlist().get(i).getAdunitprovider());
                    ADInfo adinfo= ADStore.getInstance().getadinfo(context,type,myapp.getAdunderinfo().getReadfullfeedlist().get(i).getAdunitid());
                    if(adinfo!=null&&adinfo.hasadunionad())
                    {
                        ADUnderRankItem adrankitem=new ADUnderRankItem();
                        adrankitem.adunderadtype=FullPageAD.FullPageADTypeEnum.fullfeed;//全屏信号流
                        adrankitem.adunderadinfo=adinfo;
                        adrankitem.adprovider=type;
                        adrankitemlist.add(adrankitem);//广告不为空，才加入排行榜
                    }
                }
            }

            if(myapp.getAdunderinfo().getReadhalffeedlist()!=null&&myapp.getAdunderinfo().getReadhalffeedlist().size()>0)
            {
                List<AdunitItem> temphalffeeditem=myapp.getAdunderinfo().getReadhalffeedlist();
                // Shuffles the half-feed list returned by the config in place. Where the
                // comparator ties, half-feed units therefore do not always enter the ranking in
                // config order.
                Collections.shuffle(temphalffeeditem);
                for(int i=0;i<temphalffeeditem.size();i++)
                {
                    ADStore.adstoreprovidertypeenum type=
                            ADStore.adstoreprovidertypeenum.getadstoreprovidertype
                                    (temphalffeeditem.get(i).getAdunitprovider());
                    ADInfo adinfo= ADStore.getInstance().getadinfo(context,type,temphalffeeditem.get(i).getAdunitid());
                    if(adinfo!=null&&adinfo.hasadunionad())
                    {
                        ADUnderRankItem adrankitem=new ADUnderRankItem();
                        adrankitem.adunderadtype=FullPageAD.FullPageADTypeEnum.halffeed;//半屏信号流
                        adrankitem.adunderadinfo=adinfo;
                        adrankitem.adprovider=type;
                        adrankitemlist.add(adrankitem);//广告不为空，才加入排行榜
                    }
                }
            }

            if(adrankitemlist.size()>0) {
                try
                {
                    Collections.sort(adrankitemlist);
                    Collections.reverse(adrankitemlist);
                }catch (Exception e)
                {
                    Collections.shuffle(adrankitemlist);
                }
                Map<FullPageAD.FullPageADTypeEnum, ADUnionItem> result=new HashMap<>();
                ADUnionItem unionitem=new ADUnionItem();
                unionitem.providertype=adrankitemlist.get(0).adprovider;//拿排在第一个的
                unionitem.adunitid=adrankitemlist.get(0).adunderadinfo.ADUnitid;
                unionitem.adunionadinfo=adrankitemlist.get(0).adunderadinfo;
                // The winner's adunderadtype was set to a FullPageADTypeEnum when it was added, so
                // this cast holds, and the key tells the caller whether a full or a half feed won.
                result.put((FullPageAD.FullPageADTypeEnum)adrankitemlist.get(0).adunderadtype,unionitem);

                //记录本次展示，用于下次排序
                fullpagedisplayinfo.updatedisplayadinfo(unionitem.providertype,unionitem.adunionadinfo);
                return result;
            }
            else
                return null;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
