package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * Withdraw info. No member is read.
 */
public class CapitalMoneyWithDrawInfo implements Serializable {
}
