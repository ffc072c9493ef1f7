/*
 * Carries one user's summary for a list: nickname, head image reference, registration time, total
 * reward and a list of step entries.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * All five fields start null. registertime and totalreward are kept as the text received and are
 * never parsed here.
 */
public class UserListInfo implements Serializable{
    private String nickname;
    private String headimg;
    private String registertime;
    private String totalreward;
    /**
     * Holds whatever list setStepdata is given, and the getter returns that same reference.
     */
    private List<StepDataInfo> stepdata;
    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getHeadimg() {
        return headimg;
    }
    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
    public String getRegistertime() {
        return registertime;
    }
    public void setRegistertime(String registertime) {
        this.registertime = registertime;
    }
    public String getTotalreward() {
        return totalreward;
    }
    public void setTotalreward(String totalreward) {
        this.totalreward = totalreward;
    }
    public List<StepDataInfo> getStepdata() {
        return stepdata;
    }
    public void setStepdata(List<StepDataInfo> stepdata) {
        this.stepdata = stepdata;
    }


}
