/*
 * Serializable holder for the single string qd095fuliurl, null until setQd095fuliurl stores a
 * value.
 */
package com.valtavel.core.booklib.bean;

import java.io.Serializable;

public class AppPlusSettingBean implements Serializable {

    private String qd095fuliurl;

    public String getQd095fuliurl() {
        return qd095fuliurl;
    }

    public void setQd095fuliurl(String qd095fuliurl) {
        this.qd095fuliurl = qd095fuliurl;
    }
}
