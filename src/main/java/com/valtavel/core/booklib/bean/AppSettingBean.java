/*
 * Serializable settings holder with an isaudit value and a nested AppPlusSettingBean, which starts
 * as null.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * 描述：用于存放APP的一些自定义设置
 */
public class AppSettingBean implements Serializable {
    /**
     * Kept as a String defaulting to "false", so callers compare text rather than read a boolean,
     * and a bean never given a value reads as "false".
     */
    private String isaudit = "false"; //是否处于审核状态
    private AppPlusSettingBean appplussetting;

    public String getIsaudit() {
        return isaudit;
    }

    public void setIsaudit(String isaudit) {
        this.isaudit = isaudit;
    }

    public AppPlusSettingBean getAppplussetting() {
        return appplussetting;
    }

    public void setAppplussetting(AppPlusSettingBean appplussetting) {
        this.appplussetting = appplussetting;
    }
}
