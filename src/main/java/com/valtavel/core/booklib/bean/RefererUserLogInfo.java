package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * Referer user log. No member is read.
 */
public class RefererUserLogInfo implements Serializable {
}
