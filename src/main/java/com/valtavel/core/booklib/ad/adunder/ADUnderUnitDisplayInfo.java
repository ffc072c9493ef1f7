/*
 * Pick count and current back-to-back streak for one unit in a slot.
 */
package com.valtavel.core.booklib.ad.adunder;

public class ADUnderUnitDisplayInfo {
    public int displaycnt=0,continuedisplay=0;//两个展示字段
}
