/*
 * Carries the plusluckinfo pair, luckvideoticket and fragmentnum, as strings with plain accessors.
 */
package com.valtavel.core.booklib.bean.bookshelf;

import java.io.Serializable;

public class PlusLuckInfo implements Serializable{
    /*
   "plusluckinfo": {
     "luckvideoticket": "10",
     "fragmentnum": "1"
   }
    */
    private String luckvideoticket;
    /**
     * Both values stay strings even where the sample shows digits, so callers parse them and
     * handle null, which each field holds until its setter runs.
     */
    private String fragmentnum;

    public String getLuckvideoticket(){
        return luckvideoticket;
    }

    public void setLuckvideoticket(String luckvideoticket){
        this.luckvideoticket = luckvideoticket;
    }

    public String getFragmentnum(){
        return fragmentnum;
    }

    public void setFragmentnum(String fragmentnum){
        this.fragmentnum = fragmentnum;
    }

}
