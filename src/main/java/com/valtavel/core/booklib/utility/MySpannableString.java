/*
 * Styles chosen substrings in two steps. all(sub) records the [start, end) range of every
 * occurrence, then textColor, bold and size each add a span over every recorded range. Each method
 * returns this, so calls chain, and the ranges stay until the next all() replaces them.
 */
package com.valtavel.core.booklib.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 先用all选中文字，再给选中的部分设置颜色、粗体、字号
 */
public class MySpannableString extends SpannableString {

    private final Context context;
    /**
     * Each entry is {start, endExclusive} into the text.
     */
    private final List<int[]> ranges = new ArrayList<>();

    public MySpannableString(Context context, String text) {
        super(text);
        this.context = context;
    }

    /**
     * 选中所有出现的sub
     */
    public MySpannableString all(String sub) {
        // Clearing first means a null or empty sub leaves nothing selected, so later style calls
        // do nothing.
        ranges.clear();
        String text = toString();
        if (StringUtility.isNullOrEmpty(sub)) {
            return this;
        }
        int index = text.indexOf(sub);
        while (index >= 0) {
            ranges.add(new int[]{index, index + sub.length()});
            // The search resumes after the whole match, so matches never overlap: "aa" in "aaa"
            // gives only [0,2].
            index = text.indexOf(sub, index + sub.length());
        }
        return this;
    }

    public MySpannableString textColor(int colorRes) {
        for (int[] range : ranges) {
            // One span object is made per range, because setSpan with an already attached object
            // moves it instead of adding a second.
            setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public MySpannableString bold() {
        for (int[] range : ranges) {
            setSpan(new StyleSpan(Typeface.BOLD), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * 字号，单位sp
     */
    public MySpannableString size(int sp) {
        for (int[] range : ranges) {
            // The true flag makes the size scale with screen density rather than being raw pixels.
            setSpan(new AbsoluteSizeSpan(sp, true), range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
