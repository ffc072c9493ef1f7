/*
 * Plain holder with public fields for one typeset chapter page.
 */
package com.valtavel.core.booklib.widget.page;

import java.util.List;

/**
 * 章节中排好版的一页
 */
public class ChapterPage {
    public int position;
    public String title;
    public int titleLines;
    public List<String> lines;
}
