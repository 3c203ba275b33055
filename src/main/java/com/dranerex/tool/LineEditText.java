/*
 * An EditText that, after its normal drawing, draws a black 4-pixel stroke along its bottom edge
 * as an underline.
 */
package com.dranerex.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {
	private Paint mPaint;
	
	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4.0f);
		mPaint.setColor(Color.BLACK);
	}
	
	/**
	 * 重写View类的onDraw（）方法
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// super draws first so the line is painted over the text and background.
		super.onDraw(canvas);
		/**设置线条的起点坐标和终点坐标*/
		/**左下点开始画线*/
		canvas.drawLine(0.0f, getHeight(), getWidth(), getHeight(), mPaint);
	}
}
