/*
 * Keeps three lists of ad units for the reading screen (full feed, half feed and bottom), reports
 * whether any of them has entries, passes them to the ADStore singleton by place type, and merges
 * another instance's lists into this one. A merge goes through the private appendinfo, which picks
 * the list that matches a place, adds only units whose provider and id are not already in it, and
 * writes the result back to the field. Both merging and registration read the three fields
 * directly, so they work on the same lists.
 */
package com.valtavel.core.booklib.bean.ad;

import android.content.Context;

import com.valtavel.core.booklib.ad.adstore.ADStore;
import com.valtavel.core.booklib.ad.center.AdCenter;

import java.util.List;

public class BaseAdunititemPlaceInfo {
    private List<AdunitItem> readfullfeedlist;
    private List<AdunitItem> readhalffeedlist;
    private List<AdunitItem> readbottomlist;

    public List<AdunitItem> getReadfullfeedlist() {
        return readfullfeedlist;
    }

    public void setReadfullfeedlist(List<AdunitItem> readfullfeedlist) {
        this.readfullfeedlist = readfullfeedlist;
    }

    public List<AdunitItem> getReadhalffeedlist() {
        return readhalffeedlist;
    }

    public void setReadhalffeedlist(List<AdunitItem> readhalffeedlist) {
        this.readhalffeedlist = readhalffeedlist;
    }

    public List<AdunitItem> getReadbottomlist() {
        return readbottomlist;
    }

    public void setReadbottomlist(List<AdunitItem> readbottomlist) {
        this.readbottomlist = readbottomlist;
    }

    /**
     * Returns true if at least one of the three lists is non-null and non-empty. For example, a
     * null bottom list, a full feed list with two units and an empty half feed list give true.
     */
    public boolean isvalid() {
        boolean b = false;
        if (getReadbottomlist() != null && getReadbottomlist().size() > 0) {
            b = true;
        }
        if (getReadfullfeedlist() != null && getReadfullfeedlist().size() > 0) {
            b = true;
        }
        if (getReadhalffeedlist() != null && getReadhalffeedlist().size() > 0) {
            b = true;
        }
        return b;
    }

    /**
     * Does nothing unless isvalid() is true. Once it is, all three places are registered, so a
     * place whose list is null or empty is still passed to the store along with the non-empty
     * ones.
     */
    public void registertoadstore(Context context) {
        if (this.isvalid()) {
            ADStore.getInstance().registeradunit(context, AdCenter.ADPlaceTypeEnum.readbottom, getReadbottomlist());
            ADStore.getInstance().registeradunit(context, AdCenter.ADPlaceTypeEnum.readfullfeed, getReadfullfeedlist());
            ADStore.getInstance().registeradunit(context, AdCenter.ADPlaceTypeEnum.readhalffeed, getReadhalffeedlist());
        }
    }

    /**
     * 扩充广告列表
     *
     * @param baseAdunititemPlaceInfo 待扩充的广告信息
     */
    public BaseAdunititemPlaceInfo appendinfo(BaseAdunititemPlaceInfo baseAdunititemPlaceInfo) {
        // A null argument leaves this object unchanged, and the same instance is returned either
        // way, so calls can be chained.
        if (baseAdunititemPlaceInfo == null)
            return this;
        // Places are merged in the order bottom, full feed, half feed, and each call catches its
        // own exceptions, so a failure in one place does not stop the others.
        try {
            appendinfo(AdCenter.ADPlaceTypeEnum.readbottom, baseAdunititemPlaceInfo.getReadbottomlist());
            appendinfo(AdCenter.ADPlaceTypeEnum.readfullfeed, baseAdunititemPlaceInfo.getReadfullfeedlist());
            appendinfo(AdCenter.ADPlaceTypeEnum.readhalffeed, baseAdunititemPlaceInfo.getReadhalffeedlist());
        } catch (Exception ex) {

        }
        return this;
    }

    /**
     * Does nothing when the incoming list is null or empty.
     */
    private void appendinfo(AdCenter.ADPlaceTypeEnum adPlaceTypeEnum, List<AdunitItem> adunitItems) {
        if (adunitItems == null || adunitItems.size() == 0) {
            return;
        }
        try {
            List<AdunitItem> members = null;
            switch (adPlaceTypeEnum) {
                case readbottom: {
                    members = this.readbottomlist;
                    break;
                }
                case readfullfeed: {
                    members = this.readfullfeedlist;
                    break;
                }
                case readhalffeed: {
                    members = this.readhalffeedlist;
                    break;
                }
            }
            // When this place has no units yet, the incoming list object itself becomes the
            // field's value, so later changes to that list also appear here, and changes made here
            // appear in it.
            if (members == null || members.size() == 0) {
                if (adunitItems != null && adunitItems.size() > 0) {
                    members = adunitItems;
                } else {
                    return;
                }
            } else {
                if (adunitItems != null && adunitItems.size() > 0) {
                    // Each incoming unit is checked against the current field list, which is the
                    // list being appended to, so a unit repeated inside the incoming list is also
                    // added only once. For example, existing [A/1] with incoming [a/1, B/2, B/2]
                    // adds a single B/2.
                    for (AdunitItem item : adunitItems) {
                        if (!this.checkadunitexists(adPlaceTypeEnum, item.getAdunitprovider(), item.getAdunitid())) {
                            members.add(item);
                        }
                    }
                }
            }
            // Writing the list back is what stores the incoming list when members was replaced by
            // it; in the append case it reassigns the same object.
            switch (adPlaceTypeEnum) {
                case readbottom: {
                    this.readbottomlist = members;
                    break;
                }
                case readfullfeed: {
                    this.readfullfeedlist = members;
                    break;
                }
                case readhalffeed: {
                    this.readhalffeedlist = members;
                    break;
                }
            }
        } catch (Exception ex) {
        }

    }

    /**
     * 判断下是否已经存在广告了
     */
    private boolean checkadunitexists(AdCenter.ADPlaceTypeEnum adPlaceTypeEnum, String providercode, String adunitId) {
        // Matches the provider code and the unit id case-insensitively, and both must match;
        // returns false when the place's list is null or empty.
        List<AdunitItem> members = null;
        switch (adPlaceTypeEnum) {
            case readbottom: {
                members = this.readbottomlist;
                break;
            }
            case readfullfeed: {
                members = this.readfullfeedlist;
                break;
            }
            case readhalffeed: {
                members = this.readhalffeedlist;
                break;
            }
        }
        if (members == null || members.size() == 0) {
            return false;
        } else {
            for (AdunitItem item : members) {
                if (item.getAdunitprovider().equalsIgnoreCase(providercode) && item.getAdunitid().equalsIgnoreCase(adunitId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
