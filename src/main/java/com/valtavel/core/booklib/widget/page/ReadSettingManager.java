/*
 * Reads and writes reader settings in one private SharedPreferences file through a single lazily
 * created instance. Each setter writes one key with apply(), so the disk write is asynchronous
 * while later reads on the same preferences already see the value. Page mode and page style are
 * stored as enum ordinals and turned back into enums by indexing values().
 */
package com.valtavel.core.booklib.widget.page;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtavel.core.base.CustumApplication;

/**
 * 阅读设置（保存在SharedPreferences）
 */
public class ReadSettingManager {

    /**
     * Name of the preference file that holds every key below.
     */
    private static final String SHARED_READ = "readsetting";
    private static final String SHARED_READ_PAGE_MODE = "pagemode";
    private static final String SHARED_READ_BG = "pagestyle";
    private static final String SHARED_READ_TEXT_SIZE = "textsize";
    private static final String SHARED_READ_SPACE_TYPE = "spacetype";
    private static final String SHARED_READ_BRIGHTNESS = "brightness";
    private static final String SHARED_READ_IS_BRIGHTNESS_AUTO = "brightnessauto";
    private static final String SHARED_READ_NIGHT_MODE = "nightmode";
    private static final String SHARED_READ_VOLUME_TURN_PAGE = "volumeturnpage";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ReadSettingManager sInstance;
    private final SharedPreferences sp;

    private ReadSettingManager() {
        sp = CustumApplication.getContext().getSharedPreferences(SHARED_READ, Context.MODE_PRIVATE);
    }

    public static ReadSettingManager getInstance() {
        // Unlocked check for the common case, then a second check inside the lock so two racing
        // threads create only one instance.
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    public PageMode getPageMode() {
        // The stored int is an ordinal: reordering PageMode changes what saved values mean, and a
        // value outside the enum range throws. COVER is the default.
        return PageMode.values()[sp.getInt(SHARED_READ_PAGE_MODE, PageMode.COVER.ordinal())];
    }

    public void setPageMode(PageMode mode) {
        sp.edit().putInt(SHARED_READ_PAGE_MODE, mode.ordinal()).apply();
    }

    public PageStyle getPageStyle() {
        // Same ordinal scheme as the page mode, with BG_0 as the default.
        return PageStyle.values()[sp.getInt(SHARED_READ_BG, PageStyle.BG_0.ordinal())];
    }

    public void setPageStyle(PageStyle pageStyle) {
        sp.edit().putInt(SHARED_READ_BG, pageStyle.ordinal()).apply();
    }

    /**
     * 字号（按720宽的屏幕计）
     */
    public int getTextSize() {
        // Defaults to 40 when never set.
        return sp.getInt(SHARED_READ_TEXT_SIZE, 40);
    }

    public void setTextSize(int textSize) {
        sp.edit().putInt(SHARED_READ_TEXT_SIZE, textSize).apply();
    }

    /**
     * 行间距 0:小 1:中 2:大
     */
    public int getSpaceType() {
        // Defaults to 1, the middle spacing.
        return sp.getInt(SHARED_READ_SPACE_TYPE, 1);
    }

    public void setSpaceType(int spaceType) {
        sp.edit().putInt(SHARED_READ_SPACE_TYPE, spaceType).apply();
    }

    public int getBrightness() {
        // Defaults to 125 when never set.
        return sp.getInt(SHARED_READ_BRIGHTNESS, 125);
    }

    public void setBrightness(int progress) {
        sp.edit().putInt(SHARED_READ_BRIGHTNESS, progress).apply();
    }

    public boolean isBrightnessAuto() {
        // Automatic brightness defaults to on.
        return sp.getBoolean(SHARED_READ_IS_BRIGHTNESS_AUTO, true);
    }

    public void setAutoBrightness(boolean isAuto) {
        sp.edit().putBoolean(SHARED_READ_IS_BRIGHTNESS_AUTO, isAuto).apply();
    }

    public boolean isNightMode() {
        return sp.getBoolean(SHARED_READ_NIGHT_MODE, false);
    }

    public void setNightMode(boolean isNight) {
        sp.edit().putBoolean(SHARED_READ_NIGHT_MODE, isNight).apply();
    }

    public boolean isVolumeTurnPage() {
        return sp.getBoolean(SHARED_READ_VOLUME_TURN_PAGE, false);
    }

    public void setVolumeTurnPage(boolean isTurn) {
        sp.edit().putBoolean(SHARED_READ_VOLUME_TURN_PAGE, isTurn).apply();
    }
}
