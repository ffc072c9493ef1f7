/*
 * Scrolls gift records across the view from right to left in rows. Each frame moves every bullet
 * left and drops those past the left edge. It then starts a new bullet in any row whose last one
 * has cleared the right edge by a gap. onDraw paints the bullets as rounded labels. items is the
 * queue and nextIndex the next one to show, wrapping to the start when loop is on. The frames
 * pause while the view is detached.
 */
package com.valtavel.core.booklib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.valtavel.core.booklib.bean.SendDataInfo;
import com.valtavel.core.booklib.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕：送礼记录从右向左飘过，分几行显示。startPlay(true)时放完再从头放
 */
public class DanmuView extends View {

    /**
     * This is the frame delay in ms. At 2 dp per frame the text moves about 67 dp per second.
     */
    private static final long FRAME = 30;

    private final List<SendDataInfo> items = new ArrayList<>();
    private final List<Bullet> bullets = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int nextIndex = 0;
    private boolean loop = false;
    private boolean playing = false;
    private final float speed;
    private final float rowHeight;
    private final float gap;

    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the frame chain. onAttachedToWindow starts it again
            // while playing is still true.
            if (!playing || !isAttachedToWindow()) {
                return;
            }
            step();
            invalidate();
            postDelayed(this, FRAME);
        }
    };

    public DanmuView(Context context) {
        this(context, null);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        bgPaint.setColor(0x66000000);
        speed = dp(2);
        rowHeight = dp(28);
        gap = dp(24);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void add(List<SendDataInfo> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * 新的一条优先显示
     */
    public void add(SendDataInfo info) {
        if (info != null) {
            // Inserting at nextIndex makes this the next item shown. With nextIndex 3, the new
            // item goes to index 3 and the old one there shifts to 4.
            items.add(Math.min(nextIndex, items.size()), info);
        }
    }

    public void startPlay(boolean loop) {
        this.loop = loop;
        // A repeat call only updates loop, so a second frame chain is never started.
        if (!playing) {
            playing = true;
            removeCallbacks(frameRunnable);
            post(frameRunnable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            removeCallbacks(frameRunnable);
            post(frameRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frameRunnable);
        super.onDetachedFromWindow();
    }

    private void step() {
        for (int i = bullets.size() - 1; i >= 0; i--) {
            Bullet b = bullets.get(i);
            b.x -= speed;
            if (b.x + b.width < 0) {
                bullets.remove(i);
            }
        }
        // A 100 dp tall view with 28 dp rows has 3 rows, since 3.57 is truncated. At least one row
        // is used even before layout.
        int rows = Math.max(1, (int) (getHeight() / rowHeight));
        for (int row = 0; row < rows; row++) {
            // tail starts at -1, so an empty row counts as free whenever the view is wider than
            // the gap.
            float tail = -1;
            for (Bullet b : bullets) {
                if (b.row == row) {
                    tail = Math.max(tail, b.x + b.width);
                }
            }
            if (tail + gap < getWidth()) {
                SendDataInfo info = nextItem();
                if (info == null) {
                    return;
                }
                Bullet b = new Bullet();
                b.text = getText(info);
                b.width = textPaint.measureText(b.text) + dp(16);
                // Bullets enter just past the right edge. The extra 16 dp is 8 dp of padding on
                // each side, matching the 8 dp text offset in onDraw.
                b.x = getWidth();
                b.row = row;
                bullets.add(b);
            }
        }
    }

    private SendDataInfo nextItem() {
        if (nextIndex >= items.size()) {
            // Without loop, nothing more is added after the last item. An empty list gives null
            // either way.
            if (!loop || items.isEmpty()) {
                return null;
            }
            nextIndex = 0;
        }
        return items.get(nextIndex++);
    }

    private String getText(SendDataInfo info) {
        String text = (info.getNickname() == null ? "" : info.getNickname()) + " 送出 " + (info.getGiftname() == null ? "" : info.getGiftname());
        if (StringUtility.isNotNull(info.getSendwords())) {
            text += "：" + info.getSendwords();
        }
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (Bullet b : bullets) {
            // With 28 dp rows, row 1 spans 30 to 54 dp, leaving a 2 dp inset at top and bottom.
            float top = b.row * rowHeight + dp(2);
            rect.set(b.x, top, b.x + b.width, top + rowHeight - dp(4));
            canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, bgPaint);
            // Subtracting half of ascent plus descent centres the text vertically on the label.
            canvas.drawText(b.text, b.x + dp(8), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    private static class Bullet {
        String text;
        float x;
        float width;
        int row;
    }
}
