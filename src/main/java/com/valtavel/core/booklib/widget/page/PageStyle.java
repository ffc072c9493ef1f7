/*
 * Reading themes, each pairing a font color resource id with a background color resource id, read
 * through the two getters.
 */
package com.valtavel.core.booklib.widget.page;

import com.valtavel.core.R;

/**
 * 阅读页样式，字体颜色和背景颜色（颜色资源id）
 */
public enum PageStyle {
    /**
     * ReadSettingManager saves the ordinal, so inserting or reordering constants changes which
     * theme a saved value selects.
     */
    BG_0(R.color.color_333333, R.color.white),
    BG_1(R.color.color_84848F, R.color.color_1E1E23),
    BG_2(R.color.color_333333, R.color.read_bg_2),
    BG_3(R.color.color_333333, R.color.color_FFEBD6),
    BG_4(R.color.color_333333, R.color.color_E7E7E7),
    NIGHT(R.color.color_666666, R.color.color_151515);

    private final int fontColor;
    private final int bgColor;

    PageStyle(int fontColor, int bgColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }
}
