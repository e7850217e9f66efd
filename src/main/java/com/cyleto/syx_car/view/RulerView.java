/*
 * Draws a horizontal scrolling ruler whose centre tick marks the current value, with a fixed
 * middle image drawn over it, and turns drags into value changes. Values live in two scales: the
 * public setters and getter take real values, while mCurrentValue and the tick loop work in scale
 * units of real / mScaleBase. Touch events go to a RulerViewScroller, which calls back through
 * scrollingListener. doScroll folds each pixel distance into whole ticks plus a sub-tick remainder
 * in scrollingOffset, and onDraw shifts every tick by that remainder. When scrolling settles,
 * onJustify and onFinished request corrective scrolls that land on a tick and bring an
 * out-of-range value back.
 */
package com.cyleto.syx_car.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyleto.syx_car.R;

/**
 * RulerView 尺子
 *
 */
public class RulerView extends View {

    private static final String TAG = "RulerView";

    /**
     * Values that are multiples of 5 get a mid-height tick; with isLargeScale on, multiples of 10
     * get the tallest tick and a label instead.
     */
    public static final int MOD_TYPE_SCALE = 5;//5的倍数刻度

    /**
     * 滚动器
     */
    private RulerViewScroller scroller;
    /**
     * 当前滚动的距离
     */
    private int scrollingOffset;
    /**
     * 滚动监听
     */
    private OnRulerViewScrollListener onWheelListener;
    /**
     * 是否正在滚动
     */
    private boolean isScrollingPerformed;
    /**
     * 刻度最大颜色
     */
    public int mMaxScaleColor;
    /**
     * 刻度中间颜色
     */
    public int mMidScaleColor;
    /**
     * 刻度最小颜色
     */
    public int mMinScaleColor;
    /**
     * 刻度文字颜色
     */
    public int mScaleValueColor;
    /**
     * 底线颜色
     */
    public int mBottomLineColor;

    /**
     * 刻度最大宽度
     */
    public float mMaxScaleWidth;
    /**
     * 刻度中间宽度
     */
    public float mMidScaleWidth;
    /**
     * 刻度最小宽度
     */
    public float mMinScaleWidth;

    /**
     * 底线宽度
     */
    public float mBottomLineWidth;

    /**
     * 刻度文字大小
     */
    public float mScaleValueSize;

    /**
     * 刻度间距
     */
    private int mScaleSpace;
    /**
     * 刻度最大高度(全部刻灯高度的比例)
     */
    public float mMaxScaleHeightRatio;
    /**
     * 刻度中间高度(全部刻灯高度的比例)
     */
    public float mMidScaleHeightRatio;
    /**
     * 刻度最小高度(全部刻灯高度的比例)
     */
    public float mMinScaleHeightRatio;

    /**
     * 是否显示刻度文字
     */
    public boolean isShowScaleValue;

    /**
     * 是否 刻度渐变
     */
    public boolean isScaleGradient;

    /**
     * true 大刻度, false 小刻度
     */
    private boolean isLargeScale = true;

    /**
     * 是否显示底部刻度线
     */
    private boolean isBottomLine = true;

    /**
     * 值最大
     */
    public int mMaxValue;

    /**
     * 值最小
     */
    public int mMinValue;

    /**
     * 当前值
     */
    public int mCurrentValue;

    /**
     * 刻度实际值的倍数  比如 2  则刻度显示的是 mCurrentValue * 2
     */
    public int mScaleBase = 1;

    /**
     * 刻度画笔
     */
    private Paint mScalePaint;

    /**
     * 刻面文字画笔
     */
    private TextPaint mScaleValuePaint;
    /**
     * 刻面文字宽度
     */
    private float mTpDesiredWidth;

    /**
     * 中间素材图片
     */
    private Bitmap mMiddleImg;

    /**
     * Anti-aliased paint used only when drawing the middle image.
     */
    private Paint mMiddleImgPaint;
    /**
     * 控件实际高度
     */
    private int currentHeight;


    /**
     * View 最大高度时,刻度最大高度
     */
    private int mMaxScaleHeight;

    /**
     * View 最大高度时,刻度中间高度
     */
    private int mMidScaleHeight;

    /**
     * View 最大高度时,刻度最小高度
     */
    private int mMinScaleHeight;

    /**
     * True once the parent has been asked not to intercept the current horizontal gesture
     */
    private boolean isDisallowIntercept;


    /**
     * Chains down to the three-argument constructor with no attributes, so every styled value
     * takes its default.
     */
    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        // Max, min and base are read before setCurrentValue below, which depends on all three.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        // Unset colours default to black; unset widths and spacing defaults are raw pixels, since
        // getDimensionPixelSize returns the default unconverted.
        mMaxScaleColor = a.getColor(R.styleable.RulerView_maxScaleColor, Color.BLACK);
        mMidScaleColor = a.getColor(R.styleable.RulerView_midScaleColor, Color.BLACK);
        mMinScaleColor = a.getColor(R.styleable.RulerView_minScaleColor, Color.BLACK);
        mMaxScaleColor = a.getColor(R.styleable.RulerView_maxScaleColor, Color.BLACK);
        mScaleValueColor = a.getColor(R.styleable.RulerView_scaleValueColor, Color.BLACK);
        mBottomLineColor = a.getColor(R.styleable.RulerView_bottomLineColor, Color.BLACK);

        mMaxScaleWidth = a.getDimensionPixelSize(R.styleable.RulerView_maxScaleWidth, 15);
        mMidScaleWidth = a.getDimensionPixelSize(R.styleable.RulerView_midScaleWidth, 12);
        mMinScaleWidth = a.getDimensionPixelSize(R.styleable.RulerView_minScaleWidth, 10);
        mBottomLineWidth = a.getDimensionPixelSize(R.styleable.RulerView_bottomLineWidth, 15);

        mScaleValueSize = a.getDimensionPixelSize(R.styleable.RulerView_scaleValueSize, 12);
        mScaleSpace = a.getDimensionPixelSize(R.styleable.RulerView_scaleSpace, 20);

        // These ratios become pixel heights only in onSizeChanged, once the view's height is
        // known.
        mMaxScaleHeightRatio = a.getFloat(R.styleable.RulerView_maxScaleHeightRatio, 0.3f);
        mMidScaleHeightRatio = a.getFloat(R.styleable.RulerView_midScaleHeightRatio, 0.2f);
        mMinScaleHeightRatio = a.getFloat(R.styleable.RulerView_minScaleHeightRatio, 0.1f);

        isShowScaleValue = a.getBoolean(R.styleable.RulerView_isShowScaleValue, true);
        isScaleGradient = a.getBoolean(R.styleable.RulerView_isScaleGradient, true);
        isLargeScale = a.getBoolean(R.styleable.RulerView_isLargeScale, true);
        isBottomLine = a.getBoolean(R.styleable.RulerView_isBottomLine, true);

        mMaxValue = a.getInteger(R.styleable.RulerView_maxValue, 100);
        mMinValue = a.getInteger(R.styleable.RulerView_minValue, 0);
        mScaleBase = a.getInteger(R.styleable.RulerView_scaleBase, 1);

        // The attribute is a real value; setCurrentValue then clamps it and overwrites
        // mCurrentValue with its scale-unit form.
        mCurrentValue = a.getInteger(R.styleable.RulerView_currentValue, 0);
        setCurrentValue(mCurrentValue);

        // Without a middleImg attribute the fm_thumb mipmap is used; its height also drives the
        // wrap-content height in measureHeightSize.
        int thumbResId = a.getResourceId(R.styleable.RulerView_middleImg, R.mipmap.fm_thumb);
        mMiddleImg = BitmapFactory.decodeResource(getResources(), thumbResId);
        a.recycle();


        mScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mScalePaint.setStyle(Paint.Style.STROKE);
        mScalePaint.setAntiAlias(true);

        mScaleValuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mScaleValuePaint.setColor(mScaleValueColor);
        mScaleValuePaint.setTextSize(mScaleValueSize);
        mScaleValuePaint.setTextAlign(Paint.Align.CENTER);
        // The width of the digit '0' is used as a vertical gap: labels sit that far above the
        // bottom edge.
        mTpDesiredWidth = Layout.getDesiredWidth("0", mScaleValuePaint);

        mMiddleImgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mMiddleImgPaint.setStyle(Paint.Style.STROKE);
        mMiddleImgPaint.setAntiAlias(true);
        // scrollingListener is a field initializer, which Java runs before this constructor body,
        // so it is already set when handed to the scroller.
        scroller = new RulerViewScroller(context, scrollingListener);

    }


    /**
     * Each axis honours an EXACTLY size, otherwise takes its own default, capped by an AT_MOST
     * size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        setMeasuredDimension(measureWidthSize(widthMeasureSpec), measureHeightSize(heightMeasureSpec));
    }

    private int measureHeightSize(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Fallback example: a 60 px image, 10 px padding top and bottom and text size 12 give 60 +
        // 20 + 24 = 104.
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Middle image height plus padding and room for the scale text
            result = (int) (mMiddleImg.getHeight()
                    + getPaddingTop() + getPaddingBottom()
                    + 2 * mScaleValuePaint.getTextSize());

            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureWidthSize(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // The 400 fallback is in raw pixels with no density scaling.
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Default width
            result = 400;

            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped so the tick heights keep their last values; e.g. h 200 with no
        // padding and the default ratios gives 60, 40 and 20 px.
        if (w != 0 && h != 0) {
            //根据控件高度 来设置 刻度高度
            currentHeight = h - getPaddingTop() - getPaddingBottom();
            mMaxScaleHeight = (int) (currentHeight * mMaxScaleHeightRatio);
            mMidScaleHeight = (int) (currentHeight * mMidScaleHeightRatio);
            mMinScaleHeight = (int) (currentHeight * mMinScaleHeightRatio);
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both extents exclude padding; ticks are drawn first so the middle image lies on top of
        // them.
        final int drawWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        final int drawHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        //画刻度
        drawScaleLine(canvas, drawWidth, drawHeight);
        //画中间图标
        drawMiddleImg(canvas, drawWidth, drawHeight);
    }

    /**
     * 绘制中间图标
     *
     * @param canvas
     * @param drawWidth
     * @param drawHeight
     */
    private void drawMiddleImg(Canvas canvas, int drawWidth, int drawHeight) {
        // Centred within the padded width without adding paddingLeft; the top sits half a text
        // size below the view's top.
        int left = (drawWidth - mMiddleImg.getWidth()) / 2;
        int top = (int) (mScaleValuePaint.getTextSize() / 2);
        // Stretched to the content height from onSizeChanged while keeping its own width; a new
        // scaled bitmap is built on each draw.
        Bitmap midImg = scaleBitmap(mMiddleImg, mMiddleImg.getWidth(), currentHeight);
        canvas.drawBitmap(midImg, left, top, mMiddleImgPaint);
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // A null bitmap yields null rather than a scaled copy.
        if (bitmap == null) {
            return null;
        }
        float realWidth = bitmap.getWidth();
        float realHeigh = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors map the source size onto the target, e.g. a 40x80 image sized to 40x160
        // gives scaleW 1 and scaleH 2; createBitmap applies them with filtering.
        float scaleW = width / realWidth;
        float scaleH = height / realHeigh;
        matrix.postScale(scaleW, scaleH);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * 绘制刻度
     *
     * @param canvas     画布
     * @param drawWidth  刻度控件宽度
     * @param drawHeight 刻度控件高度
     */
    private void drawScaleLine(Canvas canvas, int drawWidth, int drawHeight) {
        // Ticks per side: half the width in spaces, rounded up, plus two to cover the
        // up-to-one-space shift from scrollingOffset; width 400 and space 20 give 10 + 2 = 12.
        int scaleItemCount = (int) Math.ceil((float) drawWidth / 2 / mScaleSpace) + 2;
        drawScaleLine(canvas, scaleItemCount, scrollingOffset, mCurrentValue, drawWidth, drawHeight);
    }

    private final int getAlpha(int scaleItemCount, int i) {
        // Fades linearly from the centre in integer math: with 12 ticks 255/12 = 21, so i 0 gives
        // 252 and i 11 gives 21; without gradient every tick is opaque.
        return isScaleGradient ? 255 / scaleItemCount * (scaleItemCount - i) : 255;
    }


    /**
     * 绘制刻度
     *
     * @param canvas        画布
     * @param scaleItemCount 要绘制刻度数量
     * @param offsetX       中间刻度 偏移量
     * @param currentValue      中间刻度值
     * @param drawWidth     刻度控件宽度
     * @param drawHeight    刻度控件高度
     */
    private void drawScaleLine(Canvas canvas, int scaleItemCount, int offsetX, int currentValue, int drawWidth, int drawHeight) {

        // xW is the baseline y shared by the bottom line and the foot of every tick; it lies a
        // text size plus the bottom padding above the label baseline, and ticks rise from it by
        // their height.
        final int xW = (int) (drawHeight - mTpDesiredWidth - mScaleValuePaint.getTextSize()) - getPaddingBottom();
        // Each pass draws value currentValue + i at centre + i spaces and currentValue - i at
        // centre - i spaces, both shifted by offsetX; at i 0 both sides name the centre tick.
        for (int i = 0; i < scaleItemCount; i++) {
            //右边的刻度线
            float rightX = drawWidth / 2f + mScaleSpace * i + offsetX;
            int rightValue = currentValue + i;
            // Range checks are in scale units, so the bounds are divided by mScaleBase: max 100
            // with base 2 allows values up to 50. The right side stops at drawWidth, the left side
            // at paddingLeft.
            if (rightX <= drawWidth && rightValue >= mMinValue / mScaleBase && rightValue <= mMaxValue / mScaleBase) {
                //刻度线
                drawScaleLine(canvas, rightValue, rightX, xW, scaleItemCount, i, drawHeight);
            }
            // Each bottom segment runs from this tick to the next one on the right, extended by
            // half a max tick width at both ends so neighbouring segments overlap; the max value
            // gets none, so the line ends at the last tick.
            if (isBottomLine && rightValue < mMaxValue / mScaleBase && rightValue >= mMinValue / mScaleBase) {
                //底部刻度水平线
                drawBottomLine(canvas, getAlpha(scaleItemCount, i), rightX - mMaxScaleWidth / 2, xW, rightX + mScaleSpace + mMaxScaleWidth / 2, xW);
            }


            //左边的刻度线
            float leftX = drawWidth / 2f - mScaleSpace * i + offsetX;
            int leftValue = currentValue - i;
            if (leftX > getPaddingLeft() && leftValue >= mMinValue / mScaleBase && leftValue <= mMaxValue / mScaleBase) {
                //刻度线
                drawScaleLine(canvas, leftValue, leftX, xW, scaleItemCount, i, drawHeight);
            }
            if (isBottomLine && leftValue >= mMinValue / mScaleBase && leftValue < mMaxValue / mScaleBase) {
                //底部刻度水平线
                drawBottomLine(canvas, getAlpha(scaleItemCount, i), leftX - mMaxScaleWidth / 2, xW, leftX + mScaleSpace + mMaxScaleWidth / 2, xW);
            }
        }
    }

    /**
     * 画底部的线
     *
     * @param canvas
     * @param alpha
     * @param startX
     * @param startY
     * @param stopX
     * @param stopY
     */
    private void drawBottomLine(Canvas canvas, int alpha, float startX, float startY, float stopX, float stopY) {
        // mScalePaint is shared with the tick drawing, so colour, width and alpha are set again
        // before every line.
        mScalePaint.setColor(mBottomLineColor);
        mScalePaint.setStrokeWidth(mBottomLineWidth);
        mScalePaint.setAlpha(alpha);
        canvas.drawLine(startX, startY, stopX, stopY, mScalePaint);
    }

    /**
     * 画刻度线
     *
     * @param canvas
     * @param currentValue   当前值
     * @param linePositionX  刻度线的x轴
     * @param xW             刻度线的y轴起点
     * @param length         要绘制的长度
     * @param currentRanking 当前排序
     * @param drawHeight     刻度控件高度
     */
    public void drawScaleLine(Canvas canvas, int currentValue, float linePositionX, int xW, int length,
                              int currentRanking, int drawHeight) {
        // With isLargeScale on, multiples of 10 get the max tick and a label, other multiples of 5
        // the mid tick, and the rest the min tick; with it off no labels are drawn. length is the
        // per-side tick count, used only for the fade.
        if (isBottomLine) {
            if (currentValue % MOD_TYPE_SCALE == 0) {
                if (isLargeScale) {
                    if (currentValue % (2 * MOD_TYPE_SCALE) == 0) {
                        drawScaleLine(canvas, mMaxScaleWidth, mMaxScaleColor, getAlpha(length, currentRanking), linePositionX, xW, linePositionX, xW - mMaxScaleHeight);
                        if (isShowScaleValue) {
                            mScaleValuePaint.setAlpha(getAlpha(length, currentRanking));
                            // The label shows the real value, e.g. scale value 20 with base 2
                            // shows 40, centred on the tick because the text paint aligns CENTER.
                            canvas.drawText(String.valueOf(currentValue * mScaleBase), linePositionX, drawHeight - mTpDesiredWidth, mScaleValuePaint);
                        }
                    } else {
                        drawScaleLine(canvas, mMidScaleWidth, mMidScaleColor, getAlpha(length, currentRanking), linePositionX, xW, linePositionX, xW - mMidScaleHeight);
                    }
                } else {
                    drawScaleLine(canvas, mMidScaleWidth, mMidScaleColor, getAlpha(length, currentRanking), linePositionX, xW, linePositionX, xW - mMidScaleHeight);
                }
            } else {
                drawScaleLine(canvas, mMinScaleWidth, mMinScaleColor, getAlpha(length, currentRanking), linePositionX, xW, linePositionX, xW - mMinScaleHeight);
            }
        } else {
            // Without the bottom line each tick starts mBottomLineWidth below the baseline, so it
            // reaches down through the band that line would occupy.
            if (currentValue % MOD_TYPE_SCALE == 0) {
                if (isLargeScale) {
                    if (currentValue % (2 * MOD_TYPE_SCALE) == 0) {
                        drawScaleLine(canvas, mMaxScaleWidth, mMaxScaleColor, getAlpha(length, currentRanking), linePositionX, xW + mBottomLineWidth, linePositionX, xW - mMaxScaleHeight);
                        if (isShowScaleValue) {
                            mScaleValuePaint.setAlpha(getAlpha(length, currentRanking));
                            canvas.drawText(String.valueOf(currentValue * mScaleBase), linePositionX, drawHeight - mTpDesiredWidth, mScaleValuePaint);
                        }
                    } else {
                        drawScaleLine(canvas, mMidScaleWidth, mMidScaleColor, getAlpha(length, currentRanking), linePositionX, xW + mBottomLineWidth, linePositionX, xW - mMidScaleHeight);
                    }
                } else {
                    drawScaleLine(canvas, mMidScaleWidth, mMidScaleColor, getAlpha(length, currentRanking), linePositionX, xW + mBottomLineWidth, linePositionX, xW - mMidScaleHeight);
                }
            } else {
                drawScaleLine(canvas, mMinScaleWidth, mMinScaleColor, getAlpha(length, currentRanking), linePositionX, xW + mBottomLineWidth, linePositionX, xW - mMinScaleHeight);
            }
        }
    }

    /**
     * 画刻度线
     *
     * @param canvas
     * @param width      刻度宽度
     * @param color      刻度颜色
     * @param alpha      透明度
     * @param startX     x轴起点
     * @param startY
     * @param stopX      x轴终点
     * @param stopY
     */
    private void drawScaleLine(Canvas canvas, float width, int color, int alpha, float startX, float startY, float stopX, float stopY) {
        // Colour is set before alpha because setColor also replaces the alpha channel.
        mScalePaint.setStrokeWidth(width);
        mScalePaint.setColor(color);
        mScalePaint.setAlpha(alpha);
        canvas.drawLine(startX, startY, stopX, stopY, mScalePaint);
    }

    /**
     * 设置最小值
     *
     * @param minValue
     */
    public void setMinValue(int minValue) {
        // A minimum below one scale unit becomes 0, e.g. with base 2, 1 becomes 0 but 2 stays 2;
        // mCurrentValue is then passed through setCurrentValue so it is clamped against the new
        // range.
        mMinValue = minValue / mScaleBase < 1 ? 0 : minValue;
        setCurrentValue(mCurrentValue);
        invalidate();
    }

    /**
     * 设置最大值
     *
     * @param maxValue
     */
    public void setMaxValue(int maxValue) {
        // Zero and negative maxima are ignored, but the view is redrawn either way.
        if (maxValue > 0) {
            mMaxValue = maxValue;
            setCurrentValue(mCurrentValue);
        }
        invalidate();
    }

    /**
     * 获取最大值
     *
     * @return
     */
    public int getMaxValue() {
        return mMaxValue;
    }

    /**
     * 获取当前值
     *
     * @return
     */

    public int getCurrentValue() {
        //真实值为 刻度当前值的倍数值,比如 刻度mCurrentValue 是5,刻度倍数mScaleBase 是2, 则当前显示值是 mCurrentValue * mScaleBase=10
        int realCurrentValue = Math.min(Math.max(0, mCurrentValue * mScaleBase), mMaxValue);
        // Clamping to 0..mMaxValue means a value dragged past either end still reports an in-range
        // number.
        return realCurrentValue;
    }

    /**
     * 设置刻度的默认当前值
     *
     * @param realCurrentValue
     */
    public void setCurrentValue(int realCurrentValue) {
        // Clamps to 0, then up to mMinValue, then down to mMaxValue, and stores scale units by
        // integer division: 15 with base 2 stores 7, which getCurrentValue reads back as 14.
        realCurrentValue = realCurrentValue < 0 ? 0 : realCurrentValue;
        realCurrentValue = realCurrentValue > mMinValue ? realCurrentValue : mMinValue;
        realCurrentValue = realCurrentValue < mMaxValue ? realCurrentValue : mMaxValue;

        mCurrentValue = realCurrentValue / mScaleBase;

        invalidate();
    }


    /**
     * 判断是否超出范围
     *
     * @return
     */
    private boolean outOfRange() {
        // Measures in pixels how far mCurrentValue lies beyond either end: value -3 with min 0,
        // base 1 and space 20 gives -60. A nonzero gap resets the sub-tick offset and asks the
        // scroller to travel the negated gap with 100 as its second argument; true tells the
        // callbacks to skip their own settling.
        int toScroll = 0;
        if (mCurrentValue < mMinValue / mScaleBase) {
            toScroll = (mCurrentValue - mMinValue / mScaleBase) * mScaleSpace;

        } else if (mCurrentValue > mMaxValue / mScaleBase) {
            toScroll = (mCurrentValue - mMaxValue / mScaleBase) * mScaleSpace;

        }
        if (toScroll != 0) {
            scrollingOffset = 0;
            scroller.scroll(-toScroll, 100);
            return true;
        }
        return false;
    }

    /**
     * 滚动
     *
     * @param delta 滚动值 包含正负值
     */
    private void doScroll(int delta) {
        // Accumulates pixels, then moves whole ticks; division truncates toward zero, so with
        // space 20, offset 5 and delta 38 the sum 43 gives count 2, mCurrentValue drops by 2 and 3
        // px remain. A positive delta lowers the value, and nothing here clamps it; outOfRange
        // does that from the settling callbacks.
        scrollingOffset += delta;
        int count = scrollingOffset / mScaleSpace;
        if (count != 0) {
            // The listener is called only when at least one tick passed, with old and new real
            // values clamped to mMinValue..mMaxValue, passed as Integer through the raw listener
            // type.
            int rawCurrent = Math.min(Math.max(mMinValue, mCurrentValue * mScaleBase), mMaxValue);
            mCurrentValue -= count;

            scrollingOffset -= count * mScaleSpace;

            if (onWheelListener != null) {
                int newValue = Math.min(Math.max(mMinValue, mCurrentValue * mScaleBase), mMaxValue);
                onWheelListener.onChanged(this, rawCurrent, newValue);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view reports every event as handled but neither tracks nor scrolls.
        if (!isEnabled()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the reference for judging the gesture's direction on later
                // moves.
                mDownFocusX = event.getX();
                mDownFocusY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a move is more horizontal than vertical, the parent is told not to
                // intercept; the flag limits this to one request per gesture.
                if (!isDisallowIntercept) {
                    final float scrollOffsetY = Math.abs(event.getY() - mDownFocusY);
                    final float scrollOffsetX = Math.abs(event.getX() - mDownFocusX);
                    if (scrollOffsetY < scrollOffsetX) {
                        isDisallowIntercept = true;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                // Moves return the scroller's result at once; other actions reach the same call
                // after the switch.
                return scroller.onTouchEvent(event);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel lets the parent intercept again and clears the flag so the next
                // gesture is judged afresh.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                isDisallowIntercept = false;
                break;
        }
        return scroller.onTouchEvent(event);
    }

    /**
     * Sets the listener to be notified on change of the current item.
     *
     * @param listener the listener
     */
    public void setScrollingListener(OnRulerViewScrollListener listener) {
        // Receives start, finish and per-tick change events; with null, no events are sent.
        onWheelListener = listener;
    }

    /**
     * 滚动事件回调
     *
     * @param <T>
     */
    public interface OnRulerViewScrollListener<T> {
        /**
         * 滚动开始
         *
         * @param rulerView
         */
        void onScrollingStarted(RulerView rulerView);

        /**
         * 滚动完成
         *
         * @param rulerView
         */
        void onScrollingFinished(RulerView rulerView);

        /**
         * 刻度改变
         *
         * @param rulerView
         * @param oldValue
         * @param newValue
         */
        void onChanged(RulerView rulerView, T oldValue, T newValue);
    }

    /**
     * Position of the current gesture's ACTION_DOWN, compared against each move.
     */
    private float mDownFocusX;

    private float mDownFocusY;
    /**
     * Scrolling listener
     */
    RulerViewScroller.ScrollingListener scrollingListener = new RulerViewScroller.ScrollingListener() {
        /**
         * 开始滚动
         */
        @Override
        public void onStarted() {
            // Marks a scroll as started so onFinished reports its end just once.
            isScrollingPerformed = true;
            if (onWheelListener != null) {
                onWheelListener.onScrollingStarted(RulerView.this);
            }
        }

        /**
         * 滚动
         * @param distance
         */
        @Override
        public void onScroll(int distance) {
            // Each distance from the scroller moves the ruler through doScroll.
            doScroll(distance);

        }

        /**
         * 滚动结束
         */
        @Override
        public void onFinished() {
            // When outOfRange has started a corrective scroll, the finish report and the offset
            // reset are skipped.
            if (outOfRange()) {
                return;
            }

            if (isScrollingPerformed) {
                if (onWheelListener != null) {
                    onWheelListener.onScrollingFinished(RulerView.this);
                }

                isScrollingPerformed = false;
            }
            // Drops any leftover sub-tick remainder so the centre tick sits exactly at the middle.
            scrollingOffset = 0;
            invalidate();
        }

        /**
         *  矫正
         */
        @Override
        public void onJustify() {
            // After an out-of-range correction starts, no tick alignment is done here.
            if (outOfRange()) {
                return;
            }

            // Offsets of 1 px or less are left alone. Beyond half a space the remainder resolves
            // toward the neighbouring tick, otherwise toward the current one: with space 20, -14
            // asks for 6 and 8 asks for 8.
            if (Math.abs(scrollingOffset) > 1) {
                if (scrollingOffset < -mScaleSpace / 2) {
                    scroller.scroll(mScaleSpace + scrollingOffset, 0);
                } else if (scrollingOffset > mScaleSpace / 2) {
                    scroller.scroll(scrollingOffset - mScaleSpace, 0);
                } else {
                    scroller.scroll(scrollingOffset, 0);
                }
            }

        }
    };


}
