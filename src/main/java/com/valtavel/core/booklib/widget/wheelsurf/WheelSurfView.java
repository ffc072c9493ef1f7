/*
 * Draws a prize wheel and runs its spin. An inner WheelView paints n segments from a Builder, and
 * a centred ImageView acts as the button; updatenode draws the button with its pointer as a
 * bitmap. Tapping the button only calls the RotateListener's rotateBefore. The caller then calls
 * startRotate, which animates the inner view's rotation, so the button and its pointer never turn.
 * onSizeChanged sizes the button and redraws it. isRotating and currentAngle carry state from one
 * spin to the next.
 */
package com.valtavel.core.booklib.widget.wheelsurf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valtavel.core.booklib.widget.wheelsurf.listener.RotateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖转盘：第i格（从0开始）的中心在顶部顺时针i*360/n度，中间的按钮带向上的指针。
 * startRotate(pos)顺时针转若干圈再加(pos-1)格，停下时第(n-pos+1)%n格在指针下。
 */
public class WheelSurfView extends FrameLayout {

    /**
     * updatenode picks the button's label and colour from this value; lucky goes through its
     * default branch.
     */
    public enum WheelType {
        lucking, video, lucky, unlucky
    }

    private final WheelView wheel;
    private final ImageView goImg;
    private Builder config;
    private RotateListener rotateListener;
    /**
     * Kept so that the redraw posted after a size change uses the last state passed to updatenode,
     * even a state that arrived before the button had a size.
     */
    private WheelType wheelType = WheelType.lucky;
    /**
     * Set true just before the animation starts and false when it ends. While true, both the
     * button's callback and any further startRotate call are blocked.
     */
    private boolean isRotating = false;
    /**
     * The angle where the last spin stopped, kept within [0, 360), so the next spin starts from
     * where the wheel stands.
     */
    private float currentAngle = 0f;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelSurfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wheel = new WheelView(context);
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        goImg = new ImageView(context);
        goImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The button starts at 0x0; onSizeChanged gives it its real size.
        addView(goImg, new LayoutParams(0, 0, Gravity.CENTER));
        goImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRotating && rotateListener != null) {
                    rotateListener.rotateBefore(goImg);
                }
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 400x500 wheel gives a button 120 wide and 150 high. The extra quarter of
        // height above the circle holds the pointer.
        int size = (int) (Math.min(w, h) * 0.3f);
        LayoutParams lp = (LayoutParams) goImg.getLayoutParams();
        lp.width = size;
        lp.height = (int) (size * 1.25f);
        // Posted so the changed params are applied in a later layout pass and updatenode then sees
        // a nonzero size.
        post(new Runnable() {
            @Override
            public void run() {
                goImg.requestLayout();
                updatenode(wheelType);
            }
        });
    }

    public void setConfig(Builder builder) {
        this.config = builder;
        // Only the segments repaint; the button bitmap stays as it was.
        wheel.invalidate();
    }

    public void setRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }

    /**
     * 转到第pos格停下（pos从1开始）
     */
    public void startRotate(final int pos) {
        if (config == null || config.mTypeNum <= 0 || isRotating) {
            return;
        }
        final int num = config.mTypeNum;
        float angle = 360f / num;
        float start = currentAngle % 360;
        // The wheel turns five full turns plus pos-1 segments, always clockwise. Example: with n=6
        // and pos=3, each segment is 60 degrees and end is 1800+120=1920.
        float end = 360f * 5 + (pos - 1) * angle;
        ObjectAnimator animator = ObjectAnimator.ofFloat(wheel, "rotation", start, end);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (rotateListener != null) {
                    rotateListener.rotating(animation);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isRotating = false;
                currentAngle = end % 360;
                // This is the segment now under the pointer. The double modulo keeps it within [0,
                // n) for any pos. Example: with n=6 and pos=3 it gives 4; that segment's centre
                // sits at 240 degrees, and turning 120 more brings it to the top.
                int index = ((num - (pos - 1)) % num + num) % num;
                // Falls back to an empty string when no texts are set or the array is too short
                // for that segment.
                String des = config.mDeses != null && index < config.mDeses.length ? config.mDeses[index] : "";
                if (rotateListener != null) {
                    rotateListener.rotateEnd(pos, des);
                }
            }
        });
        isRotating = true;
        animator.start();
    }

    /**
     * 中间按钮的状态
     */
    public void updatenode(WheelType type) {
        this.wheelType = type;
        int w = goImg.getLayoutParams().width;
        int h = goImg.getLayoutParams().height;
        // Until onSizeChanged runs the params are 0x0, and createBitmap would throw, so only the
        // state is stored.
        if (w <= 0 || h <= 0) {
            return;
        }
        String text;
        int color;
        switch (type) {
            case lucking:
                text = "抽奖中";
                color = 0xFFB0B0B0;
                break;
            case video:
                text = "看视频";
                color = 0xFFFF8A00;
                break;
            case unlucky:
                text = "明日再来";
                color = 0xFFB0B0B0;
                break;
            default:
                text = "抽奖";
                color = 0xFFE92D26;
                break;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        // The circle spans the bitmap's width at the bottom, and the pointer rises from it to the
        // top edge. Example: a 100x125 bitmap gives r=50, circle centre y=75, pointer base at y=35
        // (inside the circle) and tip at y=0.
        float r = w / 2f;
        float cy = h - r;
        Path pointer = new Path();
        pointer.moveTo(r, 0);
        pointer.lineTo(r - r * 0.35f, cy - r * 0.8f);
        pointer.lineTo(r + r * 0.35f, cy - r * 0.8f);
        pointer.close();
        canvas.drawPath(pointer, paint);
        canvas.drawCircle(r, cy, r, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // Labels longer than three characters get the smaller size so they fit inside the circle.
        paint.setTextSize(r * (text.length() > 3 ? 0.42f : 0.55f));
        paint.setFakeBoldText(true);
        // Subtracting half of ascent plus descent puts the text's vertical middle on the circle's
        // centre.
        canvas.drawText(text, r, cy - (paint.descent() + paint.ascent()) / 2, paint);
        goImg.setImageBitmap(bitmap);
    }

    /**
     * 把第i张图转到第i格的方向
     */
    public static List<Bitmap> rotateBitmaps(List<Bitmap> source) {
        List<Bitmap> result = new ArrayList<>();
        int num = source.size();
        for (int i = 0; i < num; i++) {
            Bitmap bitmap = source.get(i);
            Matrix matrix = new Matrix();
            // Image i is turned by the angle of segment i's centre, for example 90 degrees for i=1
            // of 4. An empty list gives an empty result.
            matrix.postRotate(360f * i / num);
            result.add(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        }
        return result;
    }

    private class WheelView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        WheelView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (config == null || config.mTypeNum <= 0) {
                return;
            }
            int num = config.mTypeNum;
            float angle = 360f / num;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float radius = Math.min(cx, cy);
            rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < num; i++) {
                // Colours repeat when fewer than n are given; with none, every segment is white.
                paint.setColor(config.mColors != null && config.mColors.length > 0 ? config.mColors[i % config.mColors.length] : Color.WHITE);
                // Arc angles count clockwise from 3 o'clock, so -90 is the top, and each segment
                // is centred on i*angle. Example: for n=4, i=1 sweeps from -45 to 45, which is
                // centred 90 degrees clockwise from the top.
                canvas.drawArc(rect, -90 + i * angle - angle / 2, angle, true, paint);
            }
            paint.setColor(config.mTextColor);
            // When no size is set, the text is a tenth of the radius.
            paint.setTextSize(config.mTextSize > 0 ? config.mTextSize : radius / 10);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < num; i++) {
                if (config.mDeses != null && i < config.mDeses.length) {
                    canvas.save();
                    // The canvas turns about the centre, so text drawn upright above the centre
                    // lands along the middle of segment i.
                    canvas.rotate(i * angle, cx, cy);
                    canvas.drawText(config.mDeses[i], cx, cy - radius * 0.78f, paint);
                    canvas.restore();
                }
                if (config.mIcons != null && i < config.mIcons.size() && config.mIcons.get(i) != null) {
                    Bitmap icon = config.mIcons.get(i);
                    double rad = Math.toRadians(i * angle);
                    // Icons sit at half the radius along segment i's centre line, measured
                    // clockwise from the top. They are drawn without rotation here, and each is
                    // scaled into a square 0.32 of the radius wide.
                    float ix = cx + (float) (Math.sin(rad) * radius * 0.5f);
                    float iy = cy - (float) (Math.cos(rad) * radius * 0.5f);
                    float half = radius * 0.16f;
                    canvas.drawBitmap(icon, null, new RectF(ix - half, iy - half, ix + half, iy + half), null);
                }
            }
        }
    }

    /**
     * 转盘的配置
     */
    public static class Builder {
        private Integer[] mColors;
        private String[] mDeses;
        private List<Bitmap> mIcons;
        private int mType;
        /**
         * A count of zero or less makes onDraw paint nothing and startRotate do nothing.
         */
        private int mTypeNum;
        private int mBigNum;
        /**
         * 0 means the default size, which is a tenth of the radius.
         */
        private int mTextSize;
        private int mTextColor = Color.BLACK;

        public Builder setmColors(Integer[] mColors) {
            this.mColors = mColors;
            return this;
        }

        public Builder setmDeses(String[] mDeses) {
            this.mDeses = mDeses;
            return this;
        }

        public Builder setmIcons(List<Bitmap> mIcons) {
            this.mIcons = mIcons;
            return this;
        }

        public Builder setmType(int mType) {
            this.mType = mType;
            return this;
        }

        public Builder setmTypeNum(int mTypeNum) {
            this.mTypeNum = mTypeNum;
            return this;
        }

        public Builder setmBigNum(int mBigNum) {
            this.mBigNum = mBigNum;
            return this;
        }

        public Builder setmTextSize(int mTextSize) {
            this.mTextSize = mTextSize;
            return this;
        }

        public Builder setmTextColor(int mTextColor) {
            this.mTextColor = mTextColor;
            return this;
        }

        public Builder build() {
            return this;
        }
    }
}
