/*
 * A circular dial that shows a value between minTemp and maxTemp as a 270-degree arc plus a knob
 * bitmap rotated by the same angle, and lets the user drag around the centre or tap a point to
 * change it. calcAngle turns touch points into angles, and IncreaseAngle turns angle changes into
 * rotateAngle and progress and tells the listener. onDraw renders rotateAngle. The setters, the
 * touch handling and the drawing all share progress, rotateAngle and angleRate, and each
 * recomputes one from the other. On release or after a tap, the knob snaps to the whole progress
 * value and soundFinishScroll reports it.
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
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.cyleto.syx_car.R;

public class SoundControlViewTemp extends View {

	/**
	 * Receives soundProgress on every drag step or tap, and soundFinishScroll at the end of a
	 * press or of a cancelled drag; it may be null.
	 */
	private SoundProgressListener listener;
	//view的宽高
	private int width;
	private int height;
	//刻度
	private Paint dialPaint;
	//刻度线的高度
	private int scaleHeight = dp2px(10);
	//标题文字 画笔  标题(最高音量设置)
	private Paint titlePaint ;
	private String title = "最高音量设置";
	//当前进度
	private int progress = 0;
	//最小刻度
	private int minTemp = 0;
	//最大刻度
	private int maxTemp = 100;
	//总角度
	private float countAngle = 270;
	//刻度之间的开角
	private float angleRate = countAngle / (maxTemp - minTemp);
	// 当前开角
	private float rotateAngle;
	//刻度 温度和加减画笔
	private Paint textPaint;
	private Paint tempFlagPaint ;
//	圆弧画笔
	private Paint arcPaint;
	private Paint arcPaint2;
	private Paint buttonPaint;
//	画布过滤器
	private PaintFlagsDrawFilter paintFlagsDrawFilter;
//	外部圆弧半径
	private int arcRadius;
//	大圆点背景
	private Bitmap buttonImage;
	private Paint tempPaint;
	private String TAG = "TAG";
	/**
	 * Angle in degrees of the previous touch point; each move measures its change from here.
	 */
	private float currentAngle;
	private boolean isDown;
	/**
	 * Marks that the press has moved, so the release ends a drag instead of acting as a tap.
	 */
	private boolean isMove;
	private int dialRadius;
	private Context context;
	public SoundControlViewTemp(Context context) {
		this(context,null);
	}

	public SoundControlViewTemp(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	//得到最大刻度
	public int getMaxTemp() {
		return maxTemp;
	}

	//设置监听
	public void setListener(SoundProgressListener listener) {
		this.listener = listener;
	}

	public SoundControlViewTemp(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
		this.context = context;
		// The knob bitmap comes from the buttonImage attribute of the sound_parameter styleable
		// and is read after init has built the paints.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.sound_parameter);
		int resourceId = typedArray.getResourceId(R.styleable.sound_parameter_buttonImage, 0);
		buttonImage = BitmapFactory.decodeResource(getResources(), resourceId);
		typedArray.recycle();
	}
//单位转换
	public int dp2px(float dpValue){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue,dm);
	}
	private int sp2px(float spValue){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,spValue,dm);
	}

	/**
	 * Keeps the current range; like the other overloads it only redraws and never calls the
	 * listener.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		setProgress(progress,maxTemp,minTemp);
	}
	public void setProgress(int progress, int maxTemp) {
		this.progress = progress;
		this.maxTemp = maxTemp;
		setProgress(progress,maxTemp,minTemp);
	}

	/**
	 * Clamps progress into [minTemp, maxTemp] and derives the knob angle from it: range 0..100
	 * gives angleRate 2.7, so progress 40 becomes 108 degrees, and progress 150 is clamped to 100,
	 * giving 270.
	 */
	public void setProgress(int progress, int maxTemp, int minTemp) {
		this.maxTemp = maxTemp;
		this.minTemp = minTemp;
		if(progress < minTemp){
			progress = minTemp;
		}else if (progress > maxTemp) {
			progress = maxTemp;
		}
		this.progress = progress;
		angleRate = (countAngle/(maxTemp-minTemp));
		rotateAngle = angleRate*(progress-minTemp);
		postInvalidate();
	}

	public int getProgress() {
		return this.progress;
	}

	private void init() {
		//刻度
		dialPaint = new Paint();
		dialPaint.setStrokeWidth(dp2px(2));
		dialPaint.setStyle(Paint.Style.STROKE);
		textPaint = new Paint();
		textPaint.setTextSize(dp2px(20));
		//圆弧
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setColor(Color.parseColor("#07cbcb"));
		arcPaint.setStrokeWidth(dp2px(3f));
		arcPaint.setStyle(Paint.Style.STROKE);

		arcPaint2 = new Paint();
		arcPaint2.setAntiAlias(true);
		arcPaint2.setColor(Color.parseColor("#7c7c7c"));
		arcPaint2.setStrokeWidth(dp2px(3f));
		arcPaint2.setStyle(Paint.Style.STROKE);

		titlePaint = new Paint();
		titlePaint.setAntiAlias(true);
		titlePaint.setTextSize(sp2px(15));
		titlePaint.setColor(Color.parseColor("#3B434E"));
		titlePaint.setStyle(Paint.Style.STROKE);

		tempFlagPaint = new Paint();
		tempFlagPaint.setAntiAlias(true);
		tempFlagPaint.setTextSize(sp2px(25));
		tempFlagPaint.setColor(Color.parseColor("#E4A07E"));
		tempFlagPaint.setStyle(Paint.Style.STROKE);

		buttonPaint = new Paint();
		tempFlagPaint.setAntiAlias(true);

		paintFlagsDrawFilter = new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

		tempPaint = new Paint();
		tempPaint.setAntiAlias(true);
		tempPaint.setTextSize(sp2px(60));
		tempPaint.setColor(Color.parseColor("#E27A3F"));
		tempPaint.setStyle(Paint.Style.STROKE);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度也按宽度测量
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w - (getPaddingStart() + getPaddingEnd());
		height = h - (getPaddingTop() + getPaddingBottom());
		// Keeps the drawing square: a 400 px side gives dialRadius 200 and arcRadius 190.
		height = width = Math.min(width, height);
		dialRadius = width / 2;
		arcRadius = (int) ((dialRadius ) * 0.95f);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		drawButton(canvas);
		drawCircle(canvas);
	}

	//画加减符号
	private void drawScale(Canvas canvas) {
		canvas.save();
		canvas.translate(getWidth() / 2, getHeight() / 2);
		canvas.drawText("-", -(arcRadius * 0.7f), arcRadius * 0.85f, textPaint);
		canvas.drawText("+", arcRadius * 0.7f, arcRadius * 0.85f, textPaint);
		canvas.restore();
	}

//	画圆
	private void drawCircle(Canvas canvas) {


		canvas.save();
		canvas.translate(getWidth() / 2, getHeight() / 2);
		int radius = arcRadius;
		RectF rectF = new RectF(-radius, -radius, radius, radius);
		// drawArc angles run clockwise from three o'clock, so 135 is the lower left; the coloured
		// arc starts there and sweeps rotateAngle.
		canvas.drawArc(rectF, 135, rotateAngle, false, arcPaint);
		float arcAng = countAngle - rotateAngle;
		// The grey arc covers the rest of the 270 degrees, starting at 135 + rotateAngle modulo
		// 360. At full scale its sweep would be zero, so 0.01 is drawn instead.
		canvas.drawArc(rectF, rotateAngle - 225, arcAng <= 0 ? (float) 0.01 : arcAng, false, arcPaint2);
		canvas.restore();
	}

//	画大圆点
	private void drawButton(Canvas canvas) {
		int width = buttonImage.getWidth();
		int height = buttonImage.getHeight();
		Matrix matrix = new Matrix();
		float scale = 0.9f* this.width;
		float scaleWidth = scale / (float) height;
		float scaleHeight = scale / (float) height;
		// 缩放大圆点
		matrix.postScale(scaleWidth, scaleHeight);
		// Order matters: first scale, then centre the scaled bitmap in the square, then rotate it
		// about the centre by rotateAngle so the knob follows the arc.
		matrix.postTranslate(this.width/2-(scale/2),this.height/2-(scale/2));
		matrix.postRotate(rotateAngle,this.width/2,this.height/2);

		Matrix matrix2 = new Matrix();
		matrix2.postScale(scaleWidth, scaleHeight);
		matrix2.postTranslate(this.width/2-(scale/2),this.height/2-(scale/2));
		canvas.setDrawFilter(paintFlagsDrawFilter);
		canvas.drawBitmap(buttonImage,matrix,buttonPaint);

	}
//	获取点击位置的对于view中心点的角度信息
	private float calcAngle(float x,float y){
		// Returns the angle in degrees clockwise from three o'clock, since screen y grows
		// downward: a point to the right gives 0 and a point to the left gives 180.
		x-=(width/2);
		y-=(height/2);
		double angle = 0;
		if(x != 0){
			float tan = Math.abs(y/x);
			if(x>0){
				if(y>=0){
					angle = Math.atan(tan);
				}else{
					double atan = Math.atan(tan);
					angle = 2 * Math.PI - atan;
				}
			}else{
				if(y>=0){
					double atan = Math.atan(tan);
					angle = Math.PI - atan;
				}else{
					double atan = Math.atan(tan);
					angle = Math.PI+atan;
				}
			}
		}else{
			// Straight below gives 90 and straight above gives -90. The move wrap and the tap
			// mapping both treat -90 the same as the 270 reached just beside it.
			angle = y>0?Math.PI/2:-Math.PI/2;
		}

		return  (float) (angle*180/Math.PI);
	}



	/**
	 * 递增角度
	 */
	private void IncreaseAngle(float add){
		// Adds a signed change and clamps rotateAngle to 0..countAngle so the knob stops at both
		// ends, then derives progress from it.
		rotateAngle+=add;
		if(rotateAngle<0){
			rotateAngle=0;
		}else if (rotateAngle > countAngle) {
			rotateAngle=countAngle;
		}
		// Rounds to the nearest whole value: with angleRate 2.7 and minTemp 0, an angle of 136
		// gives 50.37 + 0.5, truncated to 50.
		progress =(int) (minTemp + (rotateAngle / angleRate) + 0.5f);
		if(listener != null)
			listener.soundProgress(this, progress, rotateAngle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isDown = true;
//			先把当前的角度转换存储
				currentAngle = calcAngle(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				isMove = true;
//			move事件不断的重置这个angle
				float angle = calcAngle(event.getX(), event.getY());
//			存储旋转角度
				float increaseAngle = angle-currentAngle;
//			- 270，变成90
				if(increaseAngle < -countAngle){
					// A change beyond ±270 is taken as crossing the 0/360 line and wrapped: moving
					// from 350 to 5 gives -345, corrected to +15.
					increaseAngle+=360;
				}else if (increaseAngle > countAngle) {
//			-90，变成270
					increaseAngle-=360;
				}
//			转换增加角度代表的温度
				IncreaseAngle(increaseAngle);
				this.currentAngle = angle;
				invalidate();
				break;
			case MotionEvent.ACTION_CANCEL:
				// A drag taken over by a parent ends below as a release does, so its value is
				// finished; a press with no drag ends with no change.
				if (!isMove)
					isDown = false;
			case MotionEvent.ACTION_UP:
				float rplus = 0.0f;
				if (isDown) {
//				如果不是move事件，按下类似点击的事件
					if(isMove){
						isMove = false;
					}else{
//						计算以135为对称轴对称角度的angle，然后相减得到要增加的角度值
						if (currentAngle > 135) {
							// A tap sets the target angle to the tap angle measured from 135, and
							// rplus is that target minus the current angle: a tap at 200 targets
							// 65, and one at 30 targets 255.
							rplus = (currentAngle-135-rotateAngle);
						}
						else if (currentAngle < 45) {
							rplus = (currentAngle + 360 - 135 - rotateAngle);
						}
						else if (currentAngle > 90) {
							// Taps in the bottom gap give targets outside 0..360 that
							// IncreaseAngle clamps: (90, 135] snaps to the minimum and [45, 90] to
							// the maximum.
							rplus = (currentAngle - 360 - rotateAngle);
						}
						else {
							rplus = (currentAngle + 360 - rotateAngle);

						}
						IncreaseAngle(rplus);
					}
					isDown = false;
					// Snaps the knob to the angle of the whole progress value, so a drag that
					// ended between steps lines up with the reported number.
					rotateAngle = ((progress-minTemp)*angleRate);
					if(listener != null)
						listener.soundFinishScroll(this, progress, rotateAngle);
					invalidate();
				}
				break;

			default:
				break;

		}
		return true;
	}

	public interface SoundProgressListener{
//		移动进度
		public void soundProgress(SoundControlViewTemp scv, int progress, float rotateAngle);
//		移动到指定点
		public void soundFinishScroll(SoundControlViewTemp scv, int progress, float rotateAngle);
	}
}
