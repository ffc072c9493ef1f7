/*
 * Marker tag that carries one UUID string and implements IADPageTag.
 */
package com.valtavel.core.booklib.widget.page;

/**
 * 章节末尾自定义view和它所在页的tag
 */
public class ADEndPageTag implements IADPageTag {
    public String ADEndPageUUID;
}
