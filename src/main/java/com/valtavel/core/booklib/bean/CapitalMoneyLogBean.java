package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * One capital money log row. No member is read.
 */
public class CapitalMoneyLogBean implements Serializable {
}
