/*
 * Rotating single-line text: two stacked TextViews take turns, and a runnable that reposts itself
 * every mInterval ms moves on to the next string, sliding it up from below while the old one
 * slides out at the top. setmTexts resets the index, the views and any pending roll before
 * starting again; attach and detach stop the timer and start it again. An optional listener is
 * called each time a string is put on a view, with that view and its index.
 */
package com.valtavel.core.booklib.widget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单行的滚动公告：每隔interval毫秒，下一条从下方滚上来
 */
public class ADTextView extends FrameLayout {

    /**
     * Milliseconds between rolls, read each time the runnable reposts.
     */
    private int mInterval = 3000;
    /**
     * Holds the list as passed, not a copy.
     */
    private List<String> mTexts = new ArrayList<>();
    /**
     * Index of the string on mShowing.
     */
    private int mIndex = 0;
    private OnAdChangeListener mListener;
    private final TextView mCurView;
    private final TextView mNextView;
    /**
     * The view now on screen; the other one is rolled in next.
     */
    private TextView mShowing;

    private final Runnable mRollRunnable = new Runnable() {
        @Override
        public void run() {
            // With one string or none nothing moves, but the runnable still reposts itself.
            if (mTexts.size() > 1) {
                // Wraps around: with 3 strings, index 2 goes to 0.
                mIndex = (mIndex + 1) % mTexts.size();
                TextView out = mShowing;
                TextView in = mShowing == mCurView ? mNextView : mCurView;
                show(in, mIndex);
                // The height is read at each roll, so the incoming view starts one view height
                // below and the outgoing view ends one height above.
                float h = getHeight();
                in.setTranslationY(h);
                in.animate().translationY(0).setDuration(500).start();
                out.animate().translationY(-h).setDuration(500).start();
                mShowing = in;
            }
            // Always reposts, so rolling continues until removeCallbacks.
            postDelayed(this, mInterval);
        }
    };

    public ADTextView(Context context) {
        this(context, null);
    }

    public ADTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCurView = newTextView(context);
        mNextView = newTextView(context);
        mShowing = mCurView;
    }

    private TextView newTextView(Context context) {
        TextView tv = new TextView(context);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // Both views fill the frame and overlap; only translation separates them during a roll.
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return tv;
    }

    public void setInterval(int interval) {
        // Used from the next scheduling on; a roll already posted keeps its old delay.
        this.mInterval = interval;
    }

    public void setTextColor(int color) {
        mCurView.setTextColor(color);
        mNextView.setTextColor(color);
    }

    /**
     * 字号，单位sp
     */
    public void setTextSize(int size) {
        mCurView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        mNextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 设置文字并开始滚动
     */
    public void init(List<String> texts, OnAdChangeListener listener) {
        this.mListener = listener;
        // The listener is set before setmTexts, so the first string is already reported.
        setmTexts(texts);
    }

    /**
     * 换一组文字，从第一条开始
     */
    public void setmTexts(List<String> texts) {
        mTexts = texts == null ? new ArrayList<String>() : texts;
        mIndex = 0;
        // The pending roll and running animations are stopped and translations reset, so an old
        // roll cannot move the views after the reset.
        removeCallbacks(mRollRunnable);
        mCurView.animate().cancel();
        mNextView.animate().cancel();
        mCurView.setTranslationY(0);
        mNextView.setTranslationY(0);
        mShowing = mCurView;
        mNextView.setText("");
        // An empty list leaves both views blank and schedules nothing.
        if (mTexts.isEmpty()) {
            mCurView.setText("");
            return;
        }
        show(mCurView, 0);
        postDelayed(mRollRunnable, mInterval);
    }

    private void show(TextView view, int index) {
        view.setText(mTexts.get(index));
        if (mListener != null) {
            // The listener can style the view for this index.
            mListener.DiyTextView(view, index);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops rolling while off screen.
        removeCallbacks(mRollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes first so a roll posted by setmTexts is not doubled when the view is attached.
        removeCallbacks(mRollRunnable);
        if (!mTexts.isEmpty()) {
            postDelayed(mRollRunnable, mInterval);
        }
    }
}
