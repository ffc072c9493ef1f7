/*
 * Holds the user's ad segment as two strings and a JSONObject. The custom data has no fixed shape,
 * so readers look values up by key and must handle absent keys. All three fields are null until
 * set.
 */
package com.valtavel.core.booklib.bean.ad;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The user's ad segment: sub channel, value group and free custom data.
 */
public class AdGroupInfo implements Serializable {
    private String subchannel;
    private String valuegroup;
    private JSONObject customdata;

    public String getSubchannel() { return subchannel; }
    public void setSubchannel(String subchannel) { this.subchannel = subchannel; }
    public String getValuegroup() { return valuegroup; }
    public void setValuegroup(String valuegroup) { this.valuegroup = valuegroup; }
    public JSONObject getCustomdata() { return customdata; }
    public void setCustomdata(JSONObject customdata) { this.customdata = customdata; }
}
