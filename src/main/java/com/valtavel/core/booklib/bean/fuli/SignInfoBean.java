/*
 * Holds the four sign-in values from the sample below, signmode, signdays, todaysign and
 * signjackpot, each kept as a string with a plain getter and setter.
 */
package com.valtavel.core.booklib.bean.fuli;

import java.io.Serializable;

public class SignInfoBean implements Serializable {
    /*
            "signmode": "5",
            "signdays": "30",
            "todaysign": "1",
            "signjackpot": "0"
    */
    private String signmode;
    /**
     * All four fields start null and stay strings, so a numeric-looking value such as signdays
     * "30" must be parsed by the caller before any arithmetic.
     */
    private String signdays;
    private String todaysign;
    private String signjackpot;

    public String getSignmode(){
        return signmode;
    }

    public void setSignmode(String signmode){
        this.signmode = signmode;
    }

    public String getSigndays(){
        return signdays;
    }

    public void setSigndays(String signdays){
        this.signdays = signdays;
    }

    public String getTodaysign(){
        return todaysign;
    }

    public void setTodaysign(String todaysign){
        this.todaysign = todaysign;
    }

    public String getSignjackpot(){
        return signjackpot;
    }

    public void setSignjackpot(String signjackpot){
        this.signjackpot = signjackpot;
    }
}
