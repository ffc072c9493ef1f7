/*
 * Page-turn modes; PageView uses NonePageAnim for NONE and CoverPageAnim for every other mode.
 */
package com.valtavel.core.booklib.widget.page;

/**
 * 翻页模式：仿真、覆盖、上下、无
 */
public enum PageMode {
    SIMULATION, COVER, SCROLL, NONE
}
