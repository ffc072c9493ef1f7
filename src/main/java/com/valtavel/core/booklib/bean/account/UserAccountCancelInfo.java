/*
 * Serializable wrapper around a single cancelstatus string, stored and returned unchanged, and
 * null until its setter runs.
 */
package com.valtavel.core.booklib.bean.account;

import java.io.Serializable;

public class UserAccountCancelInfo implements Serializable{
    private String cancelstatus;

    public String getCancelstatus() {
        return cancelstatus;
    }

    public void setCancelstatus(String cancelstatus) {
        this.cancelstatus = cancelstatus;
    }
}
