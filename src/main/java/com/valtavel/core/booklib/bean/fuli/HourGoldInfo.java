package com.valtavel.core.booklib.bean.fuli;

import java.io.Serializable;
import java.util.List;

/**
 * One response holds systemtime plus the hourlist entries. In the sample, hournum steps by 4 from
 * 4 to 24, while openhournum runs 4, 8, 20, 24, 28, 36. The two fields are independent values.
 */
public class HourGoldInfo implements Serializable{
    /*
       "systemtime": 1581840331749,
       "hourlist": [{
           "hournum": "4",
           "hourstatus": "1",
           "openhournum": "4",
           "openhourstatus": "0",
           "openhourgiftgold": "",
           "openhourgifttime": "",
           "gifttype": "1"
       }, {
           "hournum": "8",
           "hourstatus": "0",
           "openhournum": "8",
           "openhourstatus": "0",
           "openhourgiftgold": "",
           "openhourgifttime": "",
           "gifttype": "0"
       }, {
           "hournum": "12",
           "hourstatus": "0",
           "openhournum": "20",
           "openhourstatus": "0",
           "openhourgiftgold": "",
           "openhourgifttime": "",
           "gifttype": "0"
       }, {
           "hournum": "16",
           "hourstatus": "0",
           "openhournum": "24",
           "openhourstatus": "0",
           "openhourgiftgold": "",
           "openhourgifttime": "",
           "gifttype": "0"
       }, {
           "hournum": "20",
           "hourstatus": "0",
           "openhournum": "28",
           "openhourstatus": "0",
           "openhourgiftgold": "",
           "openhourgifttime": "",
           "gifttype": "0"
       }, {
           "hournum": "24",
           "hourstatus": "0",
           "openhournum": "36",
           "openhourstatus": "0",
           "openhourgiftgold": "",
           "openhourgifttime": "",
           "gifttype": "0"
       }]
    */
    private String systemtime;
    private List<HourListInfo> hourlist;

    /**
     * systemtime arrives as a JSON number with 13 digits in the sample but is kept as a String, so
     * parse it first.
     */
    public String getSystemtime(){
        return systemtime;
    }

    public void setSystemtime(String systemtime){
        this.systemtime = systemtime;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never set.
     */
    public List<HourListInfo> getHourlist() {
        return this.hourlist;
    }

    public void setHourlist(List<HourListInfo> hourlist) {
        this.hourlist = hourlist;
    }

}
