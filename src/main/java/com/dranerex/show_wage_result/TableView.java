/*
 * Draws a two-column table of wage bands from static fields, with band names on the left, amounts
 * on the right, and rows for the average and for the user's own wage. onMeasure stores the offered
 * size in static width and height, and onDraw paints a white background before drawing the grid
 * and text from those values. Geometry splits the height into elevenths and the width into eighths
 * with integer division. Because the fields are static, every instance shares them, and they must
 * be set before the view draws.
 */
package com.dranerex.show_wage_result;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

public class TableView extends View {
	/**
	 * Drawn as whole numbers through an (int) cast, which truncates: 3499.9 shows as 3499.
	 */
	public static float max_wage, min_wage, wage_10, wage_25, wage_50, wage_75,
			wage_90, svn_wage, my_wage;
	/**
	 * Written by onMeasure of the most recently measured instance and read by drawNewTable.
	 */
	public static int width, height;
	private Paint paint=new Paint();
	DecimalFormat df = new DecimalFormat("0.0");//初始化时设置保留小数点后几位
	
	
	public TableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	public TableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TableView(Context context) {
		super(context);
	}
	/*
	 * * 重写此方法实现绘图效果
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRGB(255, 255, 255);// 设置背景色
		drawNewTable(canvas);//调用drawNewTable方法
	}
	//绘制函数drawNewTable
	public void drawNewTable(Canvas canvas){
		
		
		// When min equals max, every band and the average become my_wage, so each row shows the
		// same number; the static fields keep these values after drawing.
		if (min_wage == max_wage) {//最低与最高工资相同时，所有档位都取我的工资
			min_wage = my_wage;
			svn_wage = my_wage;
			wage_10 = my_wage;
			wage_25 = my_wage;
			wage_50 = my_wage;
			wage_75 = my_wage;
			wage_90 = my_wage;
		}
		System.out.println("width:"+width+"---height:"+height);
		paint.setStrokeWidth(1);      //设置线宽
		paint.setColor(Color.BLACK);
		
		// Each row is height / 11 tall; the nine text rows lie between the first and tenth lines,
		// and the top and bottom elevenths stay blank.
		canvas.drawLine(width / 8, height / 11,//横线
				(width / 8) * 7, height / 11, paint);
		
		//按屏幕宽度设置字体大小
		// Other widths take a size in proportion to the width.
		paint.setTextSize(width / 27f);
		// Exact-width overrides: 1080 gives the same 40 as the proportional rule, and 240 gives 10
		// instead of about 8.9.
		if(width==1080)
		{
			 paint.setTextSize(40);
		}
		if(width==800)
		{
			 paint.setTextSize(30);
		}
		if(width==720)
		{
			paint.setTextSize(26);
		}
		if(width==540)
		{
			paint.setTextSize(20);
		}
		if(width==480)
		{
			paint.setTextSize(18);
		}
		if(width==240)
		{
			paint.setTextSize(10);
		}
		// Centre alignment makes each x below the middle of its column.
		paint.setTextAlign(Paint.Align.CENTER);
		//区间
		canvas.drawText("区间",//区间
		width/8+((width/2)-(width/8))/2,
				height/11+(height/11)/3*2, paint);
		// Left centre is width/8 + (width/2 − width/8)/2 and right centre is width/2 + (7·width/8
		// − width/2)/2, which gives 337 and 742 for width 1080. The baseline sits two thirds down
		// the row: height 1100 gives rows of 100 and an offset of 33 × 2 = 66.
		canvas.drawText("工资(元)", //工资(元)
		width/2+(((width/8)*7)-(width/2))/2,
				height/11+(height/11)/3*2, paint);
		//区间以下
		canvas.drawLine(width / 8, height / 11 * 2,
				(width / 8) * 7, height / 11 * 2, paint);
		canvas.drawText("极低",
		width/8+((width/2)-(width/8))/2,
				height/11*2+(height/11)/3*2, paint);
		// Band boundaries run from wage_10 through wage_25, wage_50 and wage_75 to wage_90 in
		// ascending rows, with open ends below and above.
		canvas.drawText("<"+(int)wage_10, //工资(元)
		width/2+(((width/8)*7)-(width/2))/2,
				height/11*2+(height/11)/3*2, paint);
		//区间  10%
		canvas.drawLine(width / 8, height / 11 * 3,
				(width / 8) * 7, height / 11 * 3, paint);
		canvas.drawText("低",
		width/8+((width/2)-(width/8))/2,
				height/11*3+(height/11)/3*2, paint);
		canvas.drawText((int)wage_10+"~"+(int)wage_25, //工资(元)
		width/2+(((width/8)*7)-(width/2))/2,
				height/11*3+(height/11)/3*2, paint);
		//区间  25%
		canvas.drawLine(width / 8, height / 11 * 4,
				(width / 8) * 7, height / 11 * 4, paint);
		canvas.drawText("偏低",
		width/8+((width/2)-(width/8))/2,
				height/11*4+(height/11)/3*2, paint);
		canvas.drawText((int)wage_25+"~"+(int)wage_50, //工资(元)
		width/2+(((width/8)*7)-(width/2))/2,
				height/11*4+(height/11)/3*2, paint);
		//区间  50%
		canvas.drawLine(width / 8, height / 11 * 5,
				(width / 8) * 7, height / 11 * 5, paint);
		canvas.drawText("较高",
		width/8+((width/2)-(width/8))/2,
				height/11*5+(height/11)/3*2, paint);
		canvas.drawText((int)wage_50+"~"+(int)wage_75, //工资(元)
		width/2+(((width/8)*7)-(width/2))/2,
				height/11*5+(height/11)/3*2, paint);
		//区间  75%
		canvas.drawLine(width / 8, height / 11 * 6,
				(width / 8) * 7, height / 11 * 6, paint);
		canvas.drawText("高",
		width/8+((width/2)-(width/8))/2,
				height/11*6+(height/11)/3*2, paint);
		canvas.drawText((int)wage_75+"~"+(int)wage_90, //工资(元)
		width/2+(((width/8)*7)-(width/2))/2,
				height/11*6+(height/11)/3*2, paint);
		//区间以上
		canvas.drawLine(width / 8, height / 11 * 7,
				(width / 8) * 7, height / 11 * 7, paint);
		canvas.drawText("极高",
		width/8+((width/2)-(width/8))/2,
				height/11*7+(height/11)/3*2, paint);
		canvas.drawText(">"+(int)wage_90, //工资(元)
		width/2+(((width/8)*7)-(width/2))/2,
				height/11*7+(height/11)/3*2, paint);
		//平均工资
		canvas.drawLine(width / 8, height / 11 * 8,
				(width / 8) * 7, height / 11 * 8, paint);
		canvas.drawText("平均工资",
		width/8+((width/2)-(width/8))/2,
				height/11*8+(height/11)/3*2, paint);

		// Average and own wage use the same right-column position with a single value instead of a
		// range.
		canvas.drawText(""+(int)svn_wage, //工资(元)
		width/2+(((width/8)*7)-(width/2))/2,
				height/11*8+(height/11)/3*2, paint);
	//我的工资
		canvas.drawLine(width / 8, height / 11 * 9,
				(width / 8) * 7, height / 11 * 9, paint);
		canvas.drawText("我的工资",
		width/8+((width/2)-(width/8))/2,
				height/11*9+(height/11)/3*2, paint);

		canvas.drawText(""+(int)my_wage, //工资(元)
		width/2+(((width/8)*7)-(width/2))/2,
				height/11*9+(height/11)/3*2, paint);
		     
		// Bottom edge at ten elevenths of the height, which the three vertical lines below reach
		// down to.
		canvas.drawLine(width / 8, height / 11 * 10,
				(width / 8) * 7, height / 11 * 10, paint);
		//竖线
		    
		canvas.drawLine(width / 8,height/ 11,
				width / 8, height / 11 * 10, paint);
		canvas.drawLine(width / 8 * 7, height / 11,
				width / 8 * 7, height / 11 * 10, paint);
		// Middle line at width / 2 separates band names from amounts.
		canvas.drawLine( width / 2,height/ 11,
				width / 2, height / 11 * 10, paint);
		
	}
	
	
	//重写此方法来设置控件的长度和高度
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the spec sizes whatever the measure mode and copies them into the static fields
		// that drawing uses.
		height = MeasureSpec.getSize(heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, height);
		
	}

}
