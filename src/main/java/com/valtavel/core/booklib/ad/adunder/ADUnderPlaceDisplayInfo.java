/*
 * Display history for one ad slot. For each provider and each unit it holds how many times that
 * one was picked and how many times in a row, plus the provider and unit picked last.
 * registeradunititemlist seeds zeroed entries for configured units, updatedisplayadinfo counts
 * each pick, and getunitdisplayinfo serves ADUnderRankItem's comparisons. Writes lock on the
 * provider map; reads do not.
 */
package com.valtavel.core.booklib.ad.adunder;

import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.center.ADInfo;
import com.valtavel.core.booklib.bean.ad.AdunitItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ADUnderPlaceDisplayInfo {
    public Map<ADStore.adstoreprovidertypeenum , ADUnderProviderDisplayInfo> providerdisplayinfo=new HashMap<>();
    /**
     * Starts as unknown, so the first pick never counts as a streak for its provider.
     */
    public ADStore.adstoreprovidertypeenum lastdisplayadprovider=ADStore.adstoreprovidertypeenum.unknown;
    /**
     * Empty until the first pick. The next picked unit id is compared with it to decide whether
     * that unit's streak grows.
     */
    public String lastdisplayadunitid="";

    /**
     * Adds a zeroed entry for each provider and unit not yet known. Existing entries keep their
     * counts, so calling this again with the same or overlapping lists does not reset the history.
     */
    public void registeradunititemlist(List<AdunitItem> itemlist)
    {
        try
        {
            if(itemlist!=null&&itemlist.size()>0)
            {
                synchronized (providerdisplayinfo)
                {
                    for(AdunitItem item:itemlist)
                    {
                        ADStore.adstoreprovidertypeenum type=ADStore.adstoreprovidertypeenum.getadstoreprovidertype(item.getAdunitprovider());
                        // The first unit seen for a new provider creates that provider's entry
                        // with its counts at zero.
                        if(!providerdisplayinfo.containsKey(type))
                        {
                            ADUnderProviderDisplayInfo providerinfo=new ADUnderProviderDisplayInfo();
                            providerinfo.unitdisplayinfo.put(item.getAdunitid(),new ADUnderUnitDisplayInfo());
                            providerdisplayinfo.put(type,providerinfo);
                        }
                        else
                        {
                            ADUnderProviderDisplayInfo providerinfo=providerdisplayinfo.get(type);
                            if(!providerinfo.unitdisplayinfo.containsKey(item.getAdunitid()))
                            {
                                providerinfo.unitdisplayinfo.put(item.getAdunitid(),new ADUnderUnitDisplayInfo());
                                providerdisplayinfo.put(type,providerinfo);
                            }
                        }
                    }
                }
            }
        }catch (Exception e)
        {}
    }

    /**
     * Returns null when the provider or unit has no entry, or on any exception; the comparator
     * then treats the pair as equal.
     */
    public ADUnderUnitDisplayInfo getunitdisplayinfo(ADStore.adstoreprovidertypeenum providertype,String unitid)
    {
        try
        {
            if(!providerdisplayinfo.containsKey(providertype)) return null;
            if(!providerdisplayinfo.get(providertype).unitdisplayinfo.containsKey(unitid)) return null;
            return providerdisplayinfo.get(providertype).unitdisplayinfo.get(unitid);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public void updatedisplayadinfo(ADStore.adstoreprovidertypeenum lastdisplayadprovider,ADInfo displayadinfo)
    {
        try
        {
            // Picks with an unknown provider or without ad info are not recorded, and the
            // last-picked markers stay as they were.
            if(lastdisplayadprovider!=ADStore.adstoreprovidertypeenum.unknown&&displayadinfo!=null)//provider不为未知才更新
            {
                synchronized (providerdisplayinfo)
                {
                    // A provider never registered or picked starts at one display and a streak of
                    // one, both for itself and for the picked unit.
                    if(!providerdisplayinfo.containsKey(lastdisplayadprovider))//尚未记录该provider
                    {
                        ADUnderProviderDisplayInfo providerinfo=new ADUnderProviderDisplayInfo();//初始化providerinfo
                        ADUnderUnitDisplayInfo untiinfo=new ADUnderUnitDisplayInfo();
                        untiinfo.continuedisplay=1;
                        untiinfo.displaycnt=1;
                        providerinfo.unitdisplayinfo.put(displayadinfo.ADUnitid,untiinfo);
                        providerinfo.displaycnt=1;
                        providerinfo.continuedisplay=1;
                        providerdisplayinfo.put(lastdisplayadprovider,providerinfo);
                    }
                    else//已记录该provider
                    {
                        ADUnderProviderDisplayInfo providerinfo=providerdisplayinfo.get(lastdisplayadprovider);//取出来进行更新
                        if(providerinfo!=null)
                        {
                            // A unit new to a known provider starts at one and one. A registered
                            // unit starts at zero and is incremented in the else branch, so it
                            // reaches the same values.
                            if(!providerinfo.unitdisplayinfo.containsKey(displayadinfo.ADUnitid))
                            {
                                ADUnderUnitDisplayInfo untiinfo=new ADUnderUnitDisplayInfo();
                                untiinfo.continuedisplay=1;
                                untiinfo.displaycnt=1;
                                providerinfo.unitdisplayinfo.put(displayadinfo.ADUnitid,untiinfo);
                            }
                            else
                            {
                                ADUnderUnitDisplayInfo unitinfo=providerinfo.unitdisplayinfo.get(displayadinfo.ADUnitid);
                                unitinfo.displaycnt++;
                                // Example: the picks u1, u1, u2 under one provider give u1 a
                                // streak of 2 and u2 a streak of 1, and u1's total stays at 2.
                                if(Objects.equals(lastdisplayadunitid,displayadinfo.ADUnitid)) unitinfo.continuedisplay++;
                                else unitinfo.continuedisplay=1;
                                providerinfo.unitdisplayinfo.put(displayadinfo.ADUnitid,unitinfo);//原来的更新
                            }
                            // The parameter shadows the field, and this.lastdisplayadprovider
                            // still holds the previous pick. The provider streak therefore grows
                            // only on back-to-back picks from the same provider. With the picks P,
                            // P, Q, P, P's streak reads 1, then 2, then 1 again, while its total
                            // reaches 3.
                            if(lastdisplayadprovider==this.lastdisplayadprovider) providerinfo.continuedisplay++;
                            else providerinfo.continuedisplay=1;
                            providerinfo.displaycnt++;
                            providerdisplayinfo.put(lastdisplayadprovider,providerinfo);//保存更新
                        }
                    }
                }
                // The markers are updated only after the counts, because the branches above
                // compare against the previous pick.
                this.lastdisplayadprovider=lastdisplayadprovider;
                this.lastdisplayadunitid=displayadinfo.ADUnitid;
            }
        }catch (Exception e)
        {}
    }
}
