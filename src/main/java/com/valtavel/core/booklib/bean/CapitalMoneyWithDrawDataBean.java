package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * Withdraw data. No member is read.
 */
public class CapitalMoneyWithDrawDataBean implements Serializable {
}
