/*
 * Horizontal tab strip kept in step with a ViewPager. setViewPager registers a PageListener and
 * builds one TextView per adapter page. While pages scroll, the listener updates currentPosition
 * and currentPositionOffset, scrolls the strip so the tab stays centered and redraws, forwarding
 * each event to an optional delegate. selectedPosition sets text size, color and background
 * through updateTabStyles; currentPosition and the offset place the indicator drawn in onDraw.
 * Style setters take effect by rerunning updateTabStyles or by invalidating.
 */
package com.valtavel.core.booklib.widget.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * 和ViewPager联动的标签栏：标题来自adapter的getPageTitle，选中的标签换字号、颜色和背景，下面画指示条
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private final Paint rectPaint = new Paint();

    /**
     * Number of tabs built by the last notifyDataSetChanged.
     */
    private int tabCount;
    /**
     * Left tab of the pair the indicator sits between during a swipe.
     */
    private int currentPosition = 0;
    /**
     * Fraction from 0 to 1 of the way toward the next tab.
     */
    private float currentPositionOffset = 0f;
    /**
     * Tab styled as selected; it changes on page selection, not during scrolling.
     */
    private int selectedPosition = 0;

    private int indicatorColor = 0xFF2C95FE;
    private int underlineColor = 0x1A000000;
    /**
     * Height in px, set in the constructor.
     */
    private int indicatorHeight;
    private int underlineHeight;
    /**
     * 0 makes the indicator follow the tab width minus tabPadding.
     */
    private int indicatorWidth = 0;
    private int indicatorTabTextPadding = 0;
    private int tabPadding;
    /**
     * Height in dp; 0 means the tabs match the strip height.
     */
    private int tabHeight = 0;
    /**
     * Sizes in sp, applied by updateTabStyles.
     */
    private float tabTextSize = 14;
    private float tabTextSizeSelected = 14;
    private int tabTextColor = 0xFF666666;
    private ColorStateList tabTextColorSelector;
    private int tabBackgroundRes = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport so the container stretches across the strip when the tabs are narrower
        // than it.
        setFillViewport(true);
        // A ViewGroup without a background skips onDraw by default, which would hide the underline
        // and the indicator.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        underlineHeight = dp(1);
        tabPadding = dp(12);
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    private int dp(float value) {
        // The px result is truncated toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The pager is assigned before the check, so it stays set even when this throws.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Each call registers another PageListener on the pager.
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Requires setViewPager to have set the pager first.
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A null title becomes an empty tab label.
            addTab(i, title == null ? "" : title.toString());
        }
        // Clamped to the last tab: with 3 tabs and current item 5 this gives 2; with no tabs it
        // gives 0.
        selectedPosition = currentPosition = Math.min(pager.getCurrentItem(), Math.max(0, tabCount - 1));
        updateTabStyles();
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only changes the pager item; restyling follows from onPageSelected.
                pager.setCurrentItem(position);
            }
        });
        // A positive tabHeight is in dp and converted here; 0 fills the strip height.
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                tabHeight > 0 ? dp(tabHeight) : LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            // Padding, height and colors are reapplied on every pass, so setters also change
            // existing tabs.
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            lp.height = tabHeight > 0 ? dp(tabHeight) : LayoutParams.MATCH_PARENT;
            tab.setLayoutParams(lp);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? tabTextSizeSelected : tabTextSize);
            tab.setSelected(selected);
            if (tabTextColorSelector != null) {
                // With a selector, the selected tab gets the selector and the others a flat
                // tabTextColor; without one, every tab gets tabTextColor.
                tab.setTextColor(selected ? tabTextColorSelector : ColorStateList.valueOf(tabTextColor));
            } else {
                tab.setTextColor(tabTextColor);
            }
            // Only the selected tab gets the background resource; the others are made transparent,
            // which also clears the previously selected tab.
            if (selected && tabBackgroundRes != 0) {
                tab.setBackgroundResource(tabBackgroundRes);
            } else {
                tab.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        View child = tabsContainer.getChildAt(position);
        // Centers the tab: with a strip width of 400, a tab left of 500, a width of 100 and offset
        // 0, this gives 500 − 150 = 350; the offset moves the center along during a swipe.
        int newScrollX = child.getLeft() + offset - (getWidth() - child.getWidth()) / 2;
        // Negative values are clamped to 0, and HorizontalScrollView.scrollTo clamps the right
        // end.
        scrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        rectPaint.setColor(underlineColor);
        // The underline spans the whole container, which can be wider than the visible strip when
        // the tabs overflow.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Linear blend toward the next tab: offset 0.25 between a tab at (0,100) and a next tab at
        // (100,220) gives left 25 and right 130.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        // A fixed width is centered on the blended tab; otherwise the line is inset by tabPadding
        // to match the text area.
        if (indicatorWidth > 0) {
            float center = (lineLeft + lineRight) / 2;
            lineLeft = center - indicatorWidth / 2f;
            lineRight = center + indicatorWidth / 2f;
        } else {
            lineLeft += tabPadding;
            lineRight -= tabPadding;
        }
        float top = height - indicatorHeight;
        if (indicatorTabTextPadding > 0 && currentTab instanceof TextView) {
            TextView tv = (TextView) currentTab;
            // Puts the line indicatorTabTextPadding below the text, assuming the text is
            // vertically centered: tab top 0, height 48 and text size 28 give 38 plus the padding;
            // min keeps it no lower than the bottom position.
            top = Math.min(top, currentTab.getTop() + (currentTab.getHeight() + tv.getTextSize()) / 2 + indicatorTabTextPadding);
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, top, lineRight, top + indicatorHeight, rectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View child = tabsContainer.getChildAt(position);
            if (child != null) {
                // The scroll offset is the swipe fraction times the current tab width.
                scrollToChild(position, (int) (positionOffset * child.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // At rest, re-center on the item actually selected, since positions during a swipe
            // follow the offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Restyles first, then forwards to the delegate.
            setSelectedPosition(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    /**
     * Callers can also use this to select a tab without a pager event; the offset is reset so the
     * indicator snaps to that tab.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        currentPosition = position;
        currentPositionOffset = 0f;
        updateTabStyles();
        invalidate();
    }

    /**
     * 字号，单位sp
     */
    public void setTextSize(int textSizeSp) {
        this.tabTextSize = textSizeSp;
        updateTabStyles();
    }

    public void setTextSizeSelected(int textSizeSp) {
        this.tabTextSizeSelected = textSizeSp;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    /**
     * 选中标签的颜色（颜色selector资源）
     */
    public void setTextColorResourceSelector(int resId) {
        // Applies only to the selected tab; unselected tabs keep tabTextColor.
        this.tabTextColorSelector = ContextCompat.getColorStateList(getContext(), resId);
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * 指示条宽度，单位px，0为标签宽度
     */
    public void setIndicatorWidth(int indicatorWidthPx) {
        this.indicatorWidth = indicatorWidthPx;
        invalidate();
    }

    /**
     * 指示条和文字的间距，单位px
     */
    public void setIndicatortabTextPadding(int paddingPx) {
        this.indicatorTabTextPadding = paddingPx;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    /**
     * 标签左右内边距，单位px
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
        updateTabStyles();
    }

    /**
     * 标签高度，单位dp
     */
    public void setTabHeight(int tabHeightDp) {
        // Converted to px by dp() on each style pass.
        this.tabHeight = tabHeightDp;
        updateTabStyles();
    }

    /**
     * 选中标签的背景（drawable资源）
     */
    public void setTabBackGroundColor(int resId) {
        // The id is a drawable resource for the selected tab; 0 turns that background off.
        this.tabBackgroundRes = resId;
        updateTabStyles();
    }
}
