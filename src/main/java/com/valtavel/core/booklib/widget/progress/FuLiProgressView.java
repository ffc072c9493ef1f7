/*
 * Draws a circular progress indicator: a filled background disc, a smaller filled inner disc, a
 * ring arc swept clockwise from twelve o'clock in proportion to mProgress over mTotalProgress, and
 * a bitmap centred on top. Radius, stroke width, colours and total come from the CustomProgress
 * styleable attributes, falling back to defaults. The paints are rebuilt from the colour fields on
 * every invalidate(), so a colour set without a redraw takes effect at the next one. The centre is
 * recomputed from the current width and height on each draw.
 */
package com.valtavel.core.booklib.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valtavel.core.R;

public class FuLiProgressView extends View {


    private int mTotalProgress;
    private int mProgress = 0;
    //画笔
    private Paint mCirclePaint;
    private Paint mRingPaint;
    private Paint mTextPaint;
    private Paint mBigPatient;
    private int mBigCircleColor;
    //半径
    private float mRadius;
    //圆心x坐标
    private int mXCenter;
    //圆心y坐标
    private int mYCenter;
    //进度宽度
    private float mStrokeWidth;
    //进度圆环的半径
    private float mRingRadius;
    //圆形颜色
    private int mCircleColor;
    //圆环的颜色
    private int mRingColor;
    /**
     * Decoded from a mipmap resource at construction and replaceable via setBitmap; onDraw centres
     * it using its pixel size.
     */
    private Bitmap bitmap = null;
    //中间进度百分比的字符串的颜色
    private int mTextColor;

    public FuLiProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typeArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CustomProgress, 0, 0);
        mRadius = typeArray.getDimension(R.styleable.CustomProgress_radius, 300);
        mStrokeWidth = typeArray.getDimension(R.styleable.CustomProgress_strokeWidth, 20);
        mCircleColor = typeArray.getColor(R.styleable.CustomProgress_circleColor, Color.BLUE);
        mRingColor = typeArray.getColor(R.styleable.CustomProgress_ringColor, Color.RED);
        mTotalProgress = typeArray.getInt(R.styleable.CustomProgress_totalProgress, 100);
        mTextColor = typeArray.getColor(R.styleable.CustomProgress_textColor, Color.WHITE);
        mBigCircleColor = typeArray.getColor(R.styleable.CustomProgress_bigCircleColor, Color.WHITE);
        typeArray.recycle();
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.money_n);
        // The ring stroke is centred on this radius: with the defaults 300 and 20 it is 310, so
        // the stroke spans 300 to 320 and lines up with the outer edge of the background disc of
        // radius mRadius + mStrokeWidth.
        mRingRadius = mRadius + mStrokeWidth / 2;
    }

    /**
     * Builds new Paint objects from the current colour fields; it reruns on each invalidate so
     * changed colours reach the drawing.
     */
    private void initVariable() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mRadius / 2);

        mBigPatient = new Paint();
        mBigPatient.setColor(mBigCircleColor);
        mBigPatient.setAntiAlias(true);
        mBigPatient.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;
        //低层背景圆
        canvas.drawCircle(mXCenter, mYCenter, mRadius + mStrokeWidth, mBigPatient);
        //中间颜色
        canvas.drawCircle(mXCenter, mYCenter, mRadius / 1.2f, mCirclePaint);
        //上层扇形
        if (mProgress > 0) {
            // Zero or negative progress draws no arc. The bounding square has side 2 * mRingRadius
            // around the centre.
            RectF oval = new RectF();
            oval.left = (mXCenter - mRingRadius);
            oval.top = (mYCenter - mRingRadius);
            oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
            // Sweep in degrees from -90 (twelve o'clock): progress 25 of total 100 gives 90
            // degrees, and Canvas draws a full circle once the sweep reaches 360.
            canvas.drawArc(oval, -90, ((float) mProgress / mTotalProgress) * 360, false, mRingPaint);
        }
        //顶图
        canvas.drawBitmap(bitmap, mXCenter - bitmap.getWidth() / 2, mYCenter - bitmap.getHeight() / 2, mCirclePaint);

    }


    /**
     * Every invalidate, including those from the setters, first rebuilds the paints.
     */
    @Override
    public void invalidate() {
        initVariable();
        super.invalidate();
    }

    /**
     * 设置进度的方法
     */
    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Only stored; the arc uses it at the next redraw.
     */
    public void setTotalProgress(int totalProgress) {
        this.mTotalProgress = totalProgress;
    }

    public int getTotalProgress() {
        return this.mTotalProgress;
    }

    /**
     * 设置中间圆的颜色
     */
    public void setCircleColor(int circleColor) {
        // Applied only after the next invalidate, which rebuilds mCirclePaint from this field.
        this.mCircleColor = circleColor;
    }

    /**
     * 设置圆环的颜色
     */
    public void setRingColor(int ringColor) {
        // Like setCircleColor, this reaches mRingPaint only after the next invalidate.
        this.mRingColor = ringColor;
    }


    /**
     * 设置底层背景圆的颜色
     */
    public void setBigCircleColor(int circleColor) {
        this.mBigCircleColor = circleColor;
        invalidate();
    }


    /**
     * 设置中间的图片
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }


}
