/*
 * Marker tag that carries one UUID string and implements IADPageTag.
 */
package com.valtavel.core.booklib.widget.page;

/**
 * 整页广告的tag
 */
public class ADPageTag implements IADPageTag {
    public String ADPageUUID;
}
