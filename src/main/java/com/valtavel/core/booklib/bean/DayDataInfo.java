package com.valtavel.core.booklib.bean;

import java.io.Serializable;

/**
 * One day of the sign-in calendar. No member is read.
 */
public class DayDataInfo implements Serializable {
}
