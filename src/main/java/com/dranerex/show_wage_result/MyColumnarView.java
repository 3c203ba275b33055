/*
 * Draws a wage distribution panel: a vertical bar split into six coloured bands from min_wage
 * through the 10th, 25th, 50th, 75th and 90th percentile wages up to max_wage, with a green line
 * at my_wage, a red line and label at svn_wage, percentile and wage labels, a frame, a title and a
 * legend. All inputs come from the public static fields and from ShowResultActivity's result_city
 * and result_industry, so they must be assigned before the view is built and drawn. Each
 * constructor also writes my_wage's share of a 180-degree arc into ShowResultActivity.degress.
 * onDraw lays out only widths of exactly 320, 540 or 1080 and passes the bar, lines and labels to
 * case1, which turns wages into y coordinates through case1_getMyWageHeight,
 * getMyWage_between_height and getScale. One Paint is shared by every step, so each drawing step
 * first sets the colour and size it needs, while stroke width and bold text, once set, stay on.
 */
package com.dranerex.show_wage_result;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorlevio.xinjinbao.R;

import java.text.DecimalFormat;

public class MyColumnarView extends View {
    /**
     * Shared by onDraw and case1; stroke width 3 and fake bold text, once set in the 1080 layout,
     * stay on for every later draw of this instance.
     */
    private Paint paint;
    /**
     * Read directly instead of the view's measured size; for any width other than 320, 540 or
     * 1080, onDraw paints only the white background.
     */
    public static int width,height;
    /**
     * Wages in one unit, shown divided by 1000 with a "k" suffix. The bands and the interval tests
     * in case1_getMyWageHeight assume min_wage <= wage_10 <= wage_25 <= wage_50 <= wage_75 <=
     * wage_90 <= max_wage.
     */
    public static float max_wage, wage_90 , wage_75, wage_50, wage_25, wage_10, min_wage, my_wage,svn_wage;
    /**
     * Pixel height of the whole bar from min_wage to max_wage, fixed once per instance from the
     * static height at creation time, so height must be set first; height 400 gives 220, height 0
     * gives 0 and collapses every band onto the baseline.
     */
    public float length = 0.55f * height;
    /**
     * One decimal place, so 6500 / 1000.0 prints as "6.5".
     */
    DecimalFormat df = new DecimalFormat( "0.0" );

    public MyColumnarView(Context context) {
        super(context);
        paint = new Paint();
        // Scales the wage's position in the min-to-max range to 0..180, e.g. min 2000, max 12000,
        // my 7000 gives 90. With max equal to min the float division does not throw but yields NaN
        // or infinity.
        ShowResultActivity.degress = (my_wage - min_wage) / (max_wage - min_wage) * 180;    //计算输入点在圆弧里的占比
    }

    public MyColumnarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        // Same arc share as in the one-argument constructor.
        ShowResultActivity.degress = (my_wage - min_wage) / (max_wage - min_wage) * 180;    //计算输入点在圆弧里的占比
    }

    public MyColumnarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        // Same arc share as in the one-argument constructor.
        ShowResultActivity.degress = (my_wage - min_wage) / (max_wage - min_wage) * 180;    //计算输入点在圆弧里的占比
    }

    /**
     * The annotation silences lint's warning about allocating in onDraw, which here decodes and
     * scales bitmaps on every draw.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears to white so every redraw starts from an empty background.
        canvas.drawRGB(255, 255, 255);
        paint.setColor(Color.parseColor("#bec1c3"));
        Bitmap red, green;

        // The three branches share one geometry built from fractions of width and height with
        // integer division (width/8 is 40 at 320, 67 at 540); they differ in text sizes, strip
        // heights and small offsets. case1 runs only when max differs from min, because getScale
        // divides by their difference; the frame and text are drawn either way.
        if(width == 320){
            // case1 leaves the paint set to the last bar colour, so the frame lines below are
            // set back to gray.
            if(max_wage!=min_wage)
                case1(canvas);
            paint.setColor(Color.parseColor("#bec1c3"));

            /*画柱体区域的边框*/
            canvas.drawLine(width/8, height/4, width/8, height * 4 / 5, paint);
            canvas.drawLine(width/8, height * 4 / 5, width/8*7, height * 4 / 5, paint);
            canvas.drawLine(width/8*7, height/4, width/8*7, height * 4 / 5, paint);


            /*标注信息*/
            //城市+行业+平均水平
            paint.setColor(Color.BLACK);
            paint.setTextSize(14);
            // Title at the top left: city, industry and a fixed suffix joined directly.
            canvas.drawText(ShowResultActivity.result_city + ShowResultActivity.result_industry + "平均水平", width/20, height/12, paint);


            //分位值+工资 注释
            paint.setColor(Color.BLACK);
            paint.setTextSize(11);
            // Column headers above the percentile numbers on the left and the wage values on the
            // right.
            canvas.drawText("分位值", width/11, height/5, paint);
            canvas.drawText("工资", width/11*9, height/5, paint);


            //柱体上方文字标注
            paint.setColor(Color.BLACK);
            // Legend text; the strip drawn 6 pixels below each label shows the matching line
            // colour.
            canvas.drawText("您的工资", width*2/3, height/7, paint);
            canvas.drawText( "平均工资", width/3*2, height/12, paint);
            red = BitmapFactory.decodeResource(this.getResources(), R.drawable.red1);     //平均工资图片
            // Scaled to a 1-pixel-high strip width/48*7 wide, 42 pixels at width 320 and 77 at
            // 540.
            red = Bitmap.createScaledBitmap(red, width/48*7, 1 , true);
            canvas.drawBitmap(red, width*2/3, height/12+6, null);
            green = BitmapFactory.decodeResource(this.getResources(), R.drawable.green1);     //您的工资图片
            green = Bitmap.createScaledBitmap(green, width/48*7, 1 , true);
            canvas.drawBitmap(green, width*2/3, height/7+6, null);
        }

        else if(width == 540){
            // Same layout as the 320 branch with larger text.
            if(max_wage!=min_wage)
                case1(canvas);
            paint.setColor(Color.parseColor("#bec1c3"));

            /*画柱体区域的边框*/
            canvas.drawLine(width/8, height/4, width/8, height * 4 / 5, paint);
            canvas.drawLine(width/8, height * 4 / 5, width/8*7, height * 4 / 5, paint);
            canvas.drawLine(width/8*7, height/4, width/8*7, height * 4 / 5, paint);


            /*标注信息*/
            //城市+行业+平均水平
            paint.setColor(Color.BLACK);
            paint.setTextSize(18);
            canvas.drawText(ShowResultActivity.result_city + ShowResultActivity.result_industry + "平均水平", width/20, height/12, paint);


            //分位值+工资 注释
            paint.setColor(Color.BLACK);
            paint.setTextSize(15);
            canvas.drawText("分位值", width/11, height/5, paint);//画分位值注释
            canvas.drawText("工资", width/11*9, height/5, paint);//画工资注释


            //柱体上方文字标注
            paint.setColor(Color.BLACK);
            canvas.drawText("您的工资", width*2/3, height/7, paint);
            canvas.drawText( "平均工资", width/3*2, height/12, paint);
            red = BitmapFactory.decodeResource(this.getResources(), R.drawable.red1);     //平均工资图片
            red = Bitmap.createScaledBitmap(red, width/48*7, 1, true);
            canvas.drawBitmap(red, width*2/3, height/12+6, null);
            green = BitmapFactory.decodeResource(this.getResources(), R.drawable.green1);     //您的工资图片
            green = Bitmap.createScaledBitmap(green, width/48*7, 1, true);
            canvas.drawBitmap(green, width*2/3, height/7+6, null);
        }

        else if(width == 1080){
            if(max_wage!=min_wage)
                case1(canvas);
            paint.setColor(Color.parseColor("#bec1c3"));

            /*边框*/
            paint.setStrokeWidth(3);
            // Uses the 3-pixel stroke set just above; it remains on the shared paint afterwards.
            canvas.drawLine(width/8, height/4, width/8, height * 4 / 5, paint);
            canvas.drawLine(width/8, height * 4 / 5, width/8*7, height * 4 / 5, paint);
            canvas.drawLine(width/8*7, height/4, width/8*7, height * 4 / 5, paint);


            /*标注信息*/
            //城市+行业+平均水平
            paint.setColor(Color.BLACK);
            // Text sizes here are about three times the 320 sizes.
            paint.setTextSize(50);
            canvas.drawText(ShowResultActivity.result_city + ShowResultActivity.result_industry + "平均水平", width/20, height/12, paint);


            //分位值+工资 注释
            paint.setColor(Color.BLACK);
            paint.setTextSize(40);
            //上面
            canvas.drawText( "平均工资", width/3*2, height/12, paint);
            //下面
            canvas.drawText("分位值", width/11, height/5, paint);//画分位值注释
            canvas.drawText("工资", width/11*9, height/5, paint);//画工资注释
            paint.setColor(Color.BLACK);
            paint.setTextSize(40);
            canvas.drawText("您的工资", width*2/3, height/7, paint);


            //柱体图例
            red = BitmapFactory.decodeResource(this.getResources(), R.drawable.red);     //平均工资图片
            // At this width the red strip is 4 pixels high and the green one 5, each width/48*7 =
            // 154 wide and drawn 20 pixels below its label.
            red = Bitmap.createScaledBitmap(red, width/48*7, 4, true);
            canvas.drawBitmap(red, width*2/3, height/12+20, paint);
            green = BitmapFactory.decodeResource(this.getResources(), R.drawable.green);     //您的工资图片
            green = Bitmap.createScaledBitmap(green, width/48*7, 5, true);
            canvas.drawBitmap(green, width*2/3, height/7+20, paint);

        }


    }

    /**
     * 画比重指示图和文字注释
     *
     * @param canvas
     */
    public void case1(Canvas canvas) {
        Bitmap red, green;
        // Moves text baselines down so labels sit near their level: 5 in the small layouts, 15 at
        // 1080. For other widths it stays 0, no labels or lines are drawn, and only the band fill
        // after the width branches runs.
        float add_height = 0;

        /*-------------------------320---------------------------*/
        if(width == 320){
            add_height = 5;
            paint.setTextSize(12);
            //绿色横条图标
            green = BitmapFactory.decodeResource(this.getResources(), R.drawable.green);     //你的工资图片
            // Both lines span width/8*6 pixels from x = width/8, the full frame width (40 to 280
            // at 320), with their top edge at the y from case1_getMyWageHeight.
            green = Bitmap.createScaledBitmap(green, width/8*6, 1 , true);
            canvas.drawBitmap(green, width/8, case1_getMyWageHeight(my_wage), null);

            //红色横条图标
            red = BitmapFactory.decodeResource(this.getResources(), R.drawable.red);     //平均工资图片
            red = Bitmap.createScaledBitmap(red, width/8*6, 1 , true);
            // The red line goes through the same mapping, so both lines share the bar's scale.
            canvas.drawBitmap(red, width/8, case1_getMyWageHeight(svn_wage), null);

            //和横条同一高度的注释
            paint.setColor(Color.RED);
            // x = width/72*53+12 is 224 at width 320; the label's baseline sits on the red line.
            canvas.drawText(df.format(svn_wage / 1000.0) + "k", width/72*53+12, case1_getMyWageHeight(svn_wage), paint);


            //分位值对应的工资文字
            paint.setColor(Color.BLACK);
            //100%
            canvas.drawText(df.format(max_wage / 1000.0) + "k", width/10*9, height / 4 , paint );
            //90%
            canvas.drawText(df.format(wage_90 / 1000.0) + "k", width/57*47+20, height * 4 / 5- getScale(wage_90) + add_height , paint );
            //75%
            if (wage_75 != max_wage) {
                // Wage labels alternate between two columns: max, 75, 25 and min at width/10*9
                // (288 at 320), and 90, 50, 10 at width/57*47+20 (255). Each later label is
                // skipped when its wage equals the one before it in the same column, since both
                // would land at the same y and overprint. The 90 label is always drawn.
                canvas.drawText(df.format(wage_75 / 1000.0) + "k", width/10*9, height * 4 / 5- getScale(wage_75) + add_height , paint );
            }
            //50%
            if (wage_50 != wage_90) {
                canvas.drawText(df.format(wage_50 / 1000.0) + "k", width/57*47+20, height * 4 / 5- getScale(wage_50) + add_height , paint );
            }
            //25%
            if (wage_25 != wage_75) {
                canvas.drawText(df.format(wage_25 / 1000.0) + "k", width/10*9, height * 4 / 5- getScale(wage_25) + add_height , paint );
            }
            //10%
            if (wage_10 != wage_50) {
                canvas.drawText(df.format(wage_10 / 1000.0) + "k", width/57*47+20, height * 4 / 5- getScale(wage_10) + add_height , paint );
            }
            //0%
            if (min_wage != wage_25) {
                // Placed on the baseline, since getScale(min_wage) is 0.
                canvas.drawText(df.format(min_wage / 1000.0) + "k", width/10*9, height * 4 / 5+ add_height, paint );
            }

            //分位值文字
            canvas.drawText("100", width/15, height/4, paint);
            // Percentile numbers use the same two columns (width/15 and width/7) and the same skip
            // rules, so each number stays level with its wage label.
            canvas.drawText("90", width/7, height*4/5- getScale(wage_90)+ add_height, paint);
            if(wage_75!=max_wage){
                canvas.drawText("75", width/15, height * 4 / 5 - getScale(wage_75) + add_height, paint);
            }
            if(wage_50!=wage_90){
                canvas.drawText("50", width/7, height * 4 / 5 - getScale(wage_50) +add_height, paint);
            }
            if(wage_25!=wage_75) {
                canvas.drawText("25", width/15, height * 4 / 5 - getScale(wage_25) + add_height, paint);
            }
            if(wage_10!=wage_50){
                canvas.drawText("10", width/7, height * 4 / 5 - getScale(wage_10) + add_height , paint);
            }
            if(min_wage!=wage_25){
                canvas.drawText("0", width/15, height * 4 / 5  + add_height, paint);
            }


        }


        /*-------------------------540---------------------------*/
        else if(width == 540){
            // Same as the 320 layout with text size 16 and the right column 15 pixels further
            // left, e.g. 540/10*9-15 = 471.
            add_height = 5;
            paint.setTextSize(16);
            //绿色横条图标
            green = BitmapFactory.decodeResource(this.getResources(), R.drawable.green);     //你的工资图片
            green = Bitmap.createScaledBitmap(green, width/8*6, 1 , true);
            canvas.drawBitmap(green, width/8, case1_getMyWageHeight(my_wage), null);

            //红色横条图标
            red = BitmapFactory.decodeResource(this.getResources(), R.drawable.red);     //平均工资图片
            red = Bitmap.createScaledBitmap(red, width/8*6, 1 , true);
            canvas.drawBitmap(red, width/8, case1_getMyWageHeight(svn_wage), null);

            //和横条同一高度的注释
            paint.setColor(Color.RED);
            // x = 540/72*53+15 = 386.
            canvas.drawText(df.format(svn_wage / 1000.0) + "k", width/72*53+15, case1_getMyWageHeight(svn_wage), paint);

            //分位值对应的工资文字
            paint.setColor(Color.BLACK);
            //100%
            canvas.drawText(df.format(max_wage / 1000.0) + "k", width/10*9-15, height / 4 , paint );
            //90%
            canvas.drawText(df.format(wage_90 / 1000.0) + "k", width/57*47+15, height * 4 / 5- getScale(wage_90) + add_height, paint);
            //75%
            if (wage_75 != max_wage) {
                canvas.drawText(df.format(wage_75 / 1000.0) + "k", width/10*9-15, height * 4 / 5- getScale(wage_75) + add_height , paint );
            }
            //50%
            if (wage_50 != wage_90) {
                canvas.drawText(df.format(wage_50 / 1000.0) + "k", width/57*47+15, height * 4 / 5- getScale(wage_50) + add_height , paint );
            }
            //25%
            if (wage_25 != wage_75) {
                canvas.drawText(df.format(wage_25 / 1000.0) + "k", width/10*9-15, height * 4 / 5- getScale(wage_25) + add_height, paint );
            }
            //10%
            if (wage_10 != wage_50) {
                canvas.drawText(df.format(wage_10 / 1000.0) + "k", width/57*47+15, height * 4 / 5- getScale(wage_10) + add_height , paint );
            }
            //0%
            if (min_wage != wage_25) {
                canvas.drawText(df.format(min_wage / 1000.0) + "k", width/10*9-15, height * 4 / 5+ add_height, paint );
            }

            //分位值文字
            canvas.drawText("100", width/15, height / 4, paint);
            canvas.drawText("90", width/7, height * 4 / 5 - getScale(wage_90) + add_height, paint);
            if(wage_75!=max_wage) {
                canvas.drawText("75", width/15, height *4/5 - getScale(wage_75) + add_height, paint);
            }
            if(wage_50!=wage_90) {
                canvas.drawText("50", width/7, height * 4 / 5 - getScale(wage_50) + add_height, paint);
            }
            if(wage_25!=wage_75) {
                canvas.drawText("25", width/15, height * 4 / 5 - getScale(wage_25) + add_height, paint);
            }
            if(wage_10!=wage_50){
                canvas.drawText("10", width/7, height * 4 / 5 - getScale(wage_10) + add_height, paint);
            }
            if(min_wage!=wage_25) {
                canvas.drawText("0", width/15, height * 4 / 5 + add_height, paint);
            }
        }


        /*-------------------------1080---------------------------*/
        else if(width == 1080){
            // Wage labels use add_height 15 here, while percentile numbers below use a fixed +10;
            // both lines are 5 pixels high.
            add_height = 15;
            paint.setTextSize(33);
            //绿色横条图标
            green = BitmapFactory.decodeResource(this.getResources(), R.drawable.green);     //你的工资图片
            green = Bitmap.createScaledBitmap(green, width/8*6, 5 , true);
            canvas.drawBitmap(green, width/8, case1_getMyWageHeight(my_wage), null);

            //红色横条图标
            red = BitmapFactory.decodeResource(this.getResources(), R.drawable.red);     //平均工资图片
            red = Bitmap.createScaledBitmap(red, width/8*6, 5 , true);
            canvas.drawBitmap(red, width/8, case1_getMyWageHeight(svn_wage), null);

            //和横条同一高度的注释
            paint.setFakeBoldText(true);
            paint.setColor(Color.RED);
            // Bold text set above stays on for all later text; this label sits 15 pixels above the
            // red line instead of on it.
            canvas.drawText(df.format(svn_wage / 1000.0) + "k", width/72*53-15, case1_getMyWageHeight(svn_wage)-15, paint);


            //分位值对应的工资文字
            paint.setColor(Color.BLACK);
            //100%
            canvas.drawText(df.format(max_wage / 1000.0) + "k", width/10*9, height / 4 , paint );
            //90%
            canvas.drawText(df.format(wage_90 / 1000.0) + "k", width/57*48, height * 4 / 5- getScale(wage_90) + add_height, paint);
            //75%
            if (wage_75 != max_wage) {
                // Wage-label columns at this width are width/10*9 = 972 and width/57*48 = 864.
                canvas.drawText(df.format(wage_75 / 1000.0) + "k", width/10*9, height * 4 / 5- getScale(wage_75) + add_height , paint );
            }
            //50%
            if (wage_50 != wage_90) {
                canvas.drawText(df.format(wage_50 / 1000.0) + "k", width/57*48, height * 4 / 5- getScale(wage_50) + add_height , paint );
            }
            //25%
            if (wage_25 != wage_75) {
                canvas.drawText(df.format(wage_25 / 1000.0) + "k", width/10*9, height * 4 / 5- getScale(wage_25) + add_height, paint );
            }
            //10%
            if (wage_10 != wage_50) {
                canvas.drawText(df.format(wage_10 / 1000.0) + "k", width/57*48, height * 4 / 5- getScale(wage_10) + add_height , paint );
            }
            //0%
            if (min_wage != wage_25) {
                canvas.drawText(df.format(min_wage / 1000.0) + "k", width/10*9, height * 4 / 5+ add_height, paint );
            }

            //分位值文字
            canvas.drawText("100", width/15, height/4, paint);
            // The fixed +10 replaces add_height only for the percentile numbers.
            canvas.drawText("90", width/7, height * 4 / 5- getScale(wage_90)+10, paint);
            if(wage_75!=max_wage) {
                canvas.drawText("75", width/15, height * 4 / 5- getScale(wage_75)+10, paint);
            }
            if(wage_50!=wage_90) {
                canvas.drawText("50", width/7, height * 4 / 5- getScale(wage_50)+10, paint);
            }
            if(wage_25!=wage_75) {
                canvas.drawText("25", width/15, height * 4 / 5- getScale(wage_25)+10, paint);
            }
            if(wage_10!=wage_50) {
                canvas.drawText("10", width/7, height * 4 / 5- getScale(wage_10)+10, paint);
            }
            if(min_wage!=wage_25) {
                canvas.drawText("0", width/15, height * 4 / 5+10, paint);
            }
        }

        /*填充柱体图*/
        //max ~ 90%
        paint.setColor(Color.parseColor("#f12f30"));
        // Bands stack from top to bottom between x = width/3 and width*2/3: each rectangle runs
        // from baseline - getScale(upper) to baseline - getScale(lower), so equal neighbouring
        // wages give a zero-height band. height/5*4 and height*4/5 differ when height is not a
        // multiple of 5, e.g. 503 gives 400 and 402.
        canvas.drawRect(width/3, height/5*4-getScale(max_wage), width*2/3, height*4/5-getScale(wage_90), paint);//max_wage
        //90% ~ 75%
        paint.setColor(Color.parseColor("#f2cd4b"));
        canvas.drawRect(width/3, height*4/5-getScale(wage_90), width*2/3, height*4/5-getScale(wage_75), paint);//wage_75
        //75% ~ 50%
        paint.setColor(Color.BLACK);
        paint.setColor(Color.parseColor("#f1f666"));
        canvas.drawRect(width/3, height*4/5-getScale(wage_75), width*2/3, height*4/5-getScale(wage_50), paint);//wage_50
        //50% ~ 25%
        paint.setColor(Color.parseColor("#43ef37"));
        canvas.drawRect(width/3, height*4/5-getScale(wage_50), width*2/3, height*4/5-getScale(wage_25), paint);//wage_25
        //25% ~ 10%
        paint.setColor(Color.parseColor("#44f3f6"));
        canvas.drawRect(width/3, height*4/5-getScale(wage_25), width*2/3, height*4/5-getScale(wage_10), paint);//wage_10
        //10% ~ 0%
        paint.setColor(Color.parseColor("#3a368a"));
        // The lowest band ends at the baseline itself, since getScale(min_wage) would be 0.
        canvas.drawRect(width/3, height*4/5-getScale(wage_10), width*2/3, height*4/5, paint);//min_wage


    }

    /*计算横条高度*/
    public float case1_getMyWageHeight(float my_wage) {//计算横条高度
        // Returns a canvas y coordinate, growing downward, for the given wage; the parameter hides
        // the static my_wage, so the same method places svn_wage. With height 400 the baseline is
        // 320, and a wage above max_wage gives 320 - 220 = 100.
        float my_wage_height = 0;
        // A wage equal to min_wage maps to the baseline; the value is also printed to standard
        // output.
        if (min_wage == my_wage) {//如果最小值等于我的工资
            System.out.println("min==my_wage:" + height/5*4);
            my_wage_height = height/5*4;

        } else if (min_wage < my_wage && my_wage <= wage_10) {//min<my<=10
            // Each band excludes its lower bound and includes its upper one, so a wage equal to a
            // percentile uses the band below it. Percentiles that are not ascending send the wage
            // to the final branch.
            my_wage_height = getMyWage_between_height(wage_10, min_wage, my_wage);

        } else if (wage_10 < my_wage && my_wage <= wage_25) {//10<my<=25
            my_wage_height = getMyWage_between_height(wage_25, wage_10, my_wage);

        } else if (wage_25 < my_wage && my_wage <= wage_50) {//25<my<=50
            my_wage_height = getMyWage_between_height(wage_50, wage_25, my_wage);

        } else if (wage_50 < my_wage && my_wage <= wage_75) {//50<my<=75
            my_wage_height = getMyWage_between_height(wage_75, wage_50, my_wage);

        } else if (wage_75 < my_wage && my_wage <= wage_90) {//75<my<=90
            my_wage_height = getMyWage_between_height(wage_90, wage_75, my_wage);

        } else if (wage_90 < my_wage && my_wage <= max_wage) {//90<my<=max
            my_wage_height = getMyWage_between_height(max_wage, wage_90, my_wage);

        } else {//my > max 或 my < min
            // the top of the bar above the maximum, the baseline below the minimum
            my_wage_height = my_wage > max_wage ? height/5*4 - length : height/5*4;
        }
        return my_wage_height;
    }

    /**
     * 计算我的工资值的高度，每两个等级small<my_wage<=big之间的高度
     *
     * @param big      较大值（右）
     * @param small    较小值（左）
     * @param my_wage  我的工资值
     * @return 我的工资值的高度
     */
    public float getMyWage_between_height(float big, float small, float my_wage) {
        // Fraction of the band measured down from its top. The branches that call this guarantee
        // small < my_wage <= big, so big - small is positive and the ratio lies in [0, 1).
        float big_scale = big - my_wage;
        float small_scale = big - small;
        float height_scal = big_scale / small_scale;
        //我们的左值高度要加上右值高度（因为我们是从底部开始向上计算的，所以在0~10之间往上一个为10的高度；在10~25之间我们实际则仍然从10开始计算，并且我们算的是10到25之间我们占的比重，所以要计算20的比重其实只需要减去左边的高度）
        float between_height = height/5*4 - getScale(small) - (height/5*4 - getScale(big));
        // Starts at the band's top y and moves down by ratio times the band's pixel height;
        // because getScale is linear this equals baseline - getScale(my_wage). With height 400,
        // min 0, max 10000, big 5000, small 2500, my 4000: ratio 0.4, band 110 - 55 = 55, result
        // 320 - 110 + 22 = 232 = 320 - 88.
        return height/5*4 - getScale(big) + between_height * (height_scal);
    }

    /**
     * 柱状图高度
     */
    public float getScale(float real) {
        // Linear map from wage to pixels above the baseline: min_wage gives 0, max_wage gives
        // length, and wages outside the range fall below 0 or above length. With min 2000, max
        // 12000 and length 220, a wage of 7000 gives 110. Equal max and min give NaN or infinity,
        // which is why onDraw skips case1 then.
        float scale = (real - min_wage) / (max_wage - min_wage) * (length);
        return scale;
    }

}
