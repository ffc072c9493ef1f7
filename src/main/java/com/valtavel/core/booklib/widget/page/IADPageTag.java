package com.valtavel.core.booklib.widget.page;

/**
 * 广告页的tag
 */
public interface IADPageTag {
}
