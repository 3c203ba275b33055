/*
 * Draws a single, static wage-distribution chart onto a SurfaceView. The chart has a frame, a
 * title and a legend, and a stacked bar cut at the 10th, 25th, 50th, 75th and 90th percentile
 * wages between min_wage and max_wage. Two horizontal lines mark my_wage and svn_wage, with
 * percentile and wage labels, and a tip sentence places my_wage in its band. The static wage
 * fields and width/height must hold their values before the surface is created, because
 * surfaceCreated reads them once on a background thread and calls init. init locks the canvas,
 * draws, delegates the bar to case1, and posts the result; case1 turns wages into y positions
 * through getScale, case1_getMyWageHeight and getMyWage_between_height.
 */
package com.dranerex.show_wage_result;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dorlevio.xinjinbao.R;

import java.text.DecimalFormat;

/**
 * Implements SurfaceHolder.Callback so the holder reports when its surface exists; only
 * surfaceCreated has a body.
 */
public class ColumnarView extends SurfaceView implements SurfaceHolder.Callback {


    /**
     * One Paint is reused for every draw, so color, text size, stroke width and fake-bold carry
     * over from one draw call to the next. Each block sets what it needs before drawing; settings
     * it does not touch keep the last value.
     */
    Paint paint = new Paint();
    /**
     * Chart inputs are static, so every instance shares them. min_wage maps to the baseline and
     * max_wage to the top of the bar, and the wage_NN fields are the split points; the band checks
     * below assume min <= 10 <= 25 <= 50 <= 75 <= 90 <= max.
     */
    public static float max_wage;
    public static float min_wage;
    public static float wage_90;
    public static float wage_75;
    public static float wage_50;
    public static float wage_25;
    public static float wage_10;
    /**
     * The wage drawn as the green line across the chart, and the one the tip sentence classifies.
     */
    public static float my_wage;
    /**
     * Drawing size in pixels, static. Only 320, 540 and 1080 select a layout; any other width
     * skips the frame, titles and labels but still gets the bar and the tip.
     */
    public static int width;
    public static int height;
    /**
     * Pixel height of the full bar from min_wage to max_wage. surfaceCreated sets it to 0.55 of
     * height so the top of the bar lands on height/4, where the frame starts: for height 800, 640
     * - 440 = 200.
     */
    public float length;
    /**
     * Wage for the red reference line and its red value label. It is not clamped, so a value
     * outside min_wage..max_wage is pinned by case1_getMyWageHeight to the bar top or the
     * baseline.
     */
    public static float svn_wage = 5000.81f;
    /**
     * One decimal for the "k" labels, so 5000.81 / 1000 is printed as 5.0.
     */
    DecimalFormat df = new DecimalFormat("0.0");


    /**
     * Registers no holder callback, so a view built this way never reaches surfaceCreated or
     * draws, and sfh stays null.
     */
    public ColumnarView(Context context) {
        super(context);
    }

    /**
     * The holder taken in the two-argument constructor; init locks and posts the canvas through
     * it.
     */
    private SurfaceHolder sfh;
    /**
     * Legend and chart-line bitmaps, decoded and rescaled afresh on every draw.
     */
    Bitmap red, green, clock;

    /**
     * Constructor used when the view is inflated from a layout. It registers this view for surface
     * callbacks and orders the surface above the window so the chart is not covered by it.
     */
    public ColumnarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sfh = getHolder();
        sfh.addCallback(this);
        setZOrderOnTop(true);
    }

    /**
     * Size changes are ignored; these width and height parameters shadow the static fields, which
     * alone drive the layout.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {


    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // One-shot worker thread so drawing runs off the UI thread. It draws once, prints a
        // message, sleeps 40 ms and ends. With no redraw loop, later changes to the static fields
        // appear only if the surface is created again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // While width is still 0 nothing is drawn and length keeps its default of 0.
                if (width != 0) {
                    // Set here because it depends on height, and init reaches getScale, which
                    // needs it.
                    length = height * 0.55f;
                    init();
                }
                System.out.println("跳出");
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Nothing is released here; the drawing thread ends on its own after its single pass.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


    private SurfaceHolder holder;

    /**
     * Paints one complete frame in a fixed order. The white background comes first, then the
     * width-specific frame, title, column headings and legend. Next comes either a first-entry
     * notice or the bar plus a tip, and the canvas is posted last. All drawing must sit between
     * lockCanvas and unlockCanvasAndPost.
     */
    private void init() {
        // 取得画布
        Canvas canvas = sfh.lockCanvas();
        // Clears the whole surface first, since a locked canvas may still hold earlier pixels.
        canvas.drawRGB(255, 255, 255);
        holder = getHolder();
        holder.addCallback(this);

        // Frame color is set before any frame line; the paint is switched to black only
        // afterwards, for text.
        paint.setColor(Color.parseColor("#bec1c3"));
        // The frame has two verticals at width/8 and width/8*7, running from height/4 down to the
        // baseline at height*4/5, joined by a bottom line. For a width of 320 they fall at x 40
        // and 280.
        if (width == 320) {
            // 画左竖线
            canvas.drawLine(width / 8, height / 4, width / 8, height * 4 / 5,
                    paint);
            // 画底横线
            canvas.drawLine(width / 8, height * 4 / 5, width / 8 * 7, height * 4 / 5, paint);
            // 画右竖线
            canvas.drawLine(width / 8 * 7, height / 4, width / 8 * 7,
                    height * 4 / 5, paint);

            paint.setColor(Color.BLACK);
            paint.setTextSize(14);
            // Title joins the city and industry strings held as statics on ShowResultActivity and
            // is drawn at the top left.
            canvas.drawText(ShowResultActivity.result_city
                    + ShowResultActivity.result_industry + "平均水平",
                    width / 20, height / 12, paint);
            paint.setColor(Color.BLACK);
            paint.setTextSize(11);
            // Headings over the left column of percentile numbers and the right column of wage
            // labels.
            canvas.drawText("分位值", width / 11, height / 5, paint);
            canvas.drawText("工资", width / 11 * 9, height / 5, paint);

            paint.setColor(Color.BLACK);
            // Legend texts: 您的工资 at height/7 gets the green marker and 平均工资 at height/12 the red
            // one. These match the green my_wage line and red svn_wage line drawn by case1.
            canvas.drawText("您的工资", width * 2 / 3, height / 7, paint);
            canvas.drawText("平均工资", width / 3 * 2, height / 12, paint);


            red = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.red1);
            // Marker width is 7/48 of the view width with integer division: 320/48 = 6, so 42
            // pixels wide and 1 tall, placed 6 pixels below its legend text.
            red = Bitmap.createScaledBitmap(red, (width / 48) * 7, 1, true);
            canvas.drawBitmap(red, width * 2 / 3, height / 12 + 6, null);
            // 曲线
            green = BitmapFactory
                    .decodeResource(this.getResources(), R.drawable.green1);
            green = Bitmap.createScaledBitmap(green, (width / 48) * 7, 1, true);
            canvas.drawBitmap(green, width * 2 / 3, height / 7 + 6, null);

        }
        // Same layout as 320 with larger text; the marker is 540/48*7 = 77 pixels wide.
        if (width == 540) {
            // 画左竖线
            canvas.drawLine(width / 8, height / 4, width / 8, height * 4 / 5,
                    paint);
            // 画底横线
            canvas.drawLine(width / 8, height * 4 / 5, width / 8 * 7, height * 4 / 5, paint);
            // 画右竖线
            canvas.drawLine(width / 8 * 7, height / 4, width / 8 * 7,
                    height * 4 / 5, paint);

            paint.setColor(Color.BLACK);
            paint.setTextSize(18);
            canvas.drawText(ShowResultActivity.result_city
                    + ShowResultActivity.result_industry + "平均水平",
                    width / 20, height / 12, paint);
            paint.setColor(Color.BLACK);
            paint.setTextSize(15);
            canvas.drawText("分位值", width / 11, height / 5, paint);
            canvas.drawText("工资", width / 11 * 9, height / 5, paint);

            paint.setColor(Color.BLACK);
            canvas.drawText("您的工资", width * 2 / 3, height / 7, paint);
            canvas.drawText("平均工资", width / 3 * 2, height / 12, paint);

            red = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.red1);
            red = Bitmap.createScaledBitmap(red, (width / 48) * 7, 1, true);
            canvas.drawBitmap(red, width * 2 / 3, height / 12 + 6, null);
            // 曲线
            green = BitmapFactory
                    .decodeResource(this.getResources(), R.drawable.green1);
            green = Bitmap.createScaledBitmap(green, (width / 48) * 7, 1, true);
            canvas.drawBitmap(green, width * 2 / 3, height / 7 + 6, null);

        }

        // Same layout for 1080, with 3-pixel frame lines, larger text, a 20-pixel gap under the
        // legend texts and thicker markers 154 pixels wide. The stroke width of 3 stays on the
        // shared paint for later drawing.
        if (width == 1080) {
            paint.setStrokeWidth(3);
            // 画左竖线
            canvas.drawLine(width / 8, height / 4, width / 8, height * 4 / 5,
                    paint);
            // 画底横线
            canvas.drawLine(width / 8, height * 4 / 5, width / 8 * 7, height * 4 / 5, paint);
            // 画右竖线
            canvas.drawLine(width / 8 * 7, height / 4, width / 8 * 7,
                    height * 4 / 5, paint);

            paint.setColor(Color.BLACK);
            paint.setTextSize(50);
            // 标题
            canvas.drawText(ShowResultActivity.result_city
                    + ShowResultActivity.result_industry + "平均水平",
                    width / 20, height / 12, paint);
            paint.setColor(Color.BLACK);
            paint.setTextSize(40);
            canvas.drawText("平均工资", width / 3 * 2, height / 12, paint);
            canvas.drawText("分位值", width / 11, height / 5, paint);
            canvas.drawText("工资", width / 11 * 9, height / 5, paint);

            paint.setColor(Color.BLACK);

            paint.setTextSize(40);
            canvas.drawText("您的工资", width * 2 / 3, height / 7, paint);

            // This width decodes the red and green drawables rather than red1 and green1.
            red = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.red);
            red = Bitmap.createScaledBitmap(red, (width / 48) * 7, 4, true);
            canvas.drawBitmap(red, width * 2 / 3, height / 12 + 20, paint);

            green = BitmapFactory
                    .decodeResource(this.getResources(), R.drawable.green);
            green = Bitmap.createScaledBitmap(green, (width / 48) * 7, 5, true);
            canvas.drawBitmap(green, width * 2 / 3, height / 7 + 20, paint);

        }
        // 最大最小值一样
        if ((max_wage == min_wage)) {
            // With max_wage equal to min_wage, getScale would divide by zero, so case1 and the
            // band tips are skipped and only a notice is written. Text size is set again per width
            // because the header code left other sizes on the paint.
            if (width == 320) {
                paint.setTextSize(14);
            }
            if (width == 540) {
                paint.setTextSize(20);
            }
            if (width == 1080) {
                paint.setTextSize(50);
            }
            // width/16*3 and height/9*8 put the notice under the frame; for a 320 by 480 view that
            // is x 60, y 424.
            canvas.drawText("您是该条件录入的第一条数据", width / 16 * 3, height / 9 * 8,
                    paint);
        }
        else {
            // Shared x for every tip line; integer division, e.g. 1080/16*3 = 201.
            float tips_width = width / 16 * 3;
            // The bar and its labels change color and size, so the tip's paint settings are
            // applied after this call.
            case1(canvas);
            paint.setColor(Color.BLACK);
            if (width == 320) {
                paint.setTextSize(14);
            }
            if (width == 540) {
                paint.setTextSize(20);
            }
            if (width == 1080) {
                paint.setTextSize(40);
            }
            // Six bands, each closed below and open above, except the last, which also includes
            // max_wage. When the split points are distinct and my_wage lies in min_wage..max_wage,
            // exactly one of these six matches. Example: with wage_25 4000 and wage_50 6000,
            // my_wage 5000 matches only the third.
            if (min_wage <= my_wage && my_wage < wage_10) {
                canvas.drawText("要加油哦！您的工资处于低端水平", tips_width, height / 9 * 8,
                        paint);
            }
            if (wage_10 <= my_wage && my_wage < wage_25) {
                canvas.drawText("要努力哦！您的工资处于较低水平", tips_width, height / 9 * 8, paint);
            }
            if (wage_25 <= my_wage && my_wage < wage_50) {
                canvas.drawText("继续努力哦！您的工资处于中等偏低水平", tips_width, height / 9 * 8, paint);
            }
            if (wage_50 <= my_wage && my_wage < wage_75) {
                canvas.drawText("还不错！您的工资处于中等偏高水平", tips_width, height / 9 * 8, paint);
            }
            if (wage_75 <= my_wage && my_wage < wage_90) {
                canvas.drawText("真棒！您的工资水平处于较高水平", tips_width, height / 9 * 8, paint);
            }
            if (wage_90 <= my_wage && my_wage <= max_wage) {
                canvas.drawText("棒极了！您的工资处于高端水平", tips_width, height / 9 * 8, paint);
            }
            // The checks from here on cover ties where my_wage equals several consecutive split
            // points. Each draws the tip for the band that starts at the highest tied point, or
            // the top band when the tie reaches max_wage. Example: my_wage = wage_10 = wage_25 <
            // wage_50 gives the 25–50 tip.
            if ((min_wage < my_wage && my_wage == wage_10)
                    && (my_wage == wage_25) && (my_wage < wage_50)) {
                canvas.drawText("继续努力哦！您的工资处于中等偏低水平", tips_width, height / 9 * 8, paint);
            }
            if ((wage_10 < my_wage) && (wage_25 == my_wage)
                    && (wage_25 == wage_50) && (wage_50 < wage_75)) {
                canvas.drawText("还不错！您的工资处于中等偏高水平", tips_width, height / 9 * 8, paint);
            }
            if ((wage_25 < my_wage) && (my_wage == wage_50)
                    && (my_wage == wage_75) && (my_wage < wage_90)) {
                canvas.drawText("真棒！您的工资水平处于较高水平", tips_width, height / 9 * 8, paint);
            }
            if ((wage_50 < my_wage) && (my_wage == wage_75)
                    && (my_wage == wage_90) && (my_wage < max_wage)) {
                canvas.drawText("棒极了！您的工资处于高端水平", tips_width, height / 9 * 8, paint);
            }

            if ((min_wage < my_wage && my_wage == wage_10)
                    && (my_wage == wage_25) && (my_wage == wage_50)
                    && (my_wage < wage_75)) {
                canvas.drawText("还不错！您的工资处于中等偏高水平", tips_width, height / 9 * 8, paint);
            }
            if ((wage_10 < my_wage) && (wage_25 == my_wage)
                    && (wage_25 == wage_50) && (wage_50 == wage_75)
                    && (wage_75 < wage_90)) {
                canvas.drawText("真棒！您的工资水平处于较高水平", tips_width, height / 9 * 8, paint);
            }
            if ((wage_25 < my_wage) && (my_wage == wage_50)
                    && (my_wage == wage_75) && (my_wage == wage_90)
                    && (my_wage < max_wage)) {
                canvas.drawText("棒极了！您的工资处于高端水平", tips_width, height / 9 * 8, paint);
            }
            if ((min_wage <= my_wage && my_wage == wage_10)
                    && (my_wage == wage_25) && (my_wage == wage_50)
                    && (my_wage == wage_75)
                    && (my_wage < wage_90)) {
                canvas.drawText("真棒！您的工资水平处于较高水平", tips_width, height / 9 * 8, paint);
            }
            if ((wage_10 < my_wage) && (wage_25 == my_wage)
                    && (wage_25 == wage_50) && (wage_50 == wage_75)
                    && (wage_75 == wage_90) && (wage_90 < max_wage)) {

                canvas.drawText("棒极了！您的工资处于高端水平", tips_width, height / 9 * 8,
                        paint);
            }
            if ((min_wage < my_wage) && (my_wage == wage_10)
                    && (my_wage == wage_25) && (my_wage == wage_50)
                    && (my_wage == wage_75) && (my_wage == wage_90)
                    && (my_wage < max_wage)) {

                canvas.drawText("棒极了！您的工资处于高端水平", tips_width, height / 9 * 8,
                        paint);
            }
            if ((wage_10 < my_wage) && (wage_25 == my_wage)
                    && (wage_25 == wage_50) && (wage_50 == wage_75)
                    && (wage_75 == wage_90) && (wage_90 == max_wage)) {
                canvas.drawText("棒极了！您的工资处于高端水平", tips_width, height / 9 * 8,
                        paint);
            }

            if ((min_wage <= my_wage) && (my_wage == wage_10)
                    && (my_wage == wage_25) && (my_wage == wage_50)
                    && (my_wage == wage_75) && (my_wage == wage_90)
                    && (my_wage == max_wage)) {

                canvas.drawText("棒极了！您的工资处于高端水平", tips_width, height / 9 * 8,
                        paint);

            }

            // Ties that begin at min_wage itself, following the same highest-tied-point rule.
            if ((min_wage == my_wage) && (my_wage == wage_10)
                    && (my_wage == wage_25) && (my_wage == wage_50)
                    && (my_wage == wage_75) && (my_wage == wage_90)
                    && (my_wage < max_wage)) {

                canvas.drawText("棒极了！您的工资处于高端水平", tips_width, height / 9 * 8,
                        paint);
            }

            if ((min_wage == my_wage) && (my_wage == wage_10)
                    && (my_wage == wage_25) && (my_wage == wage_50)
                    && (my_wage == wage_75) && (my_wage < wage_90)) {

                canvas.drawText("真棒！您的工资水平处于较高水平", tips_width, height / 9 * 8,
                        paint);

            }

            if ((min_wage == my_wage) && (my_wage == wage_10)
                    && (my_wage == wage_25) && (my_wage == wage_50)
                    && (my_wage < wage_75)) {

                canvas.drawText("还不错！您的工资处于中等偏高水平", tips_width, height / 9 * 8,
                        paint);

            }

            if ((min_wage == my_wage) && (my_wage == wage_10)
                    && (my_wage == wage_25) && (my_wage < wage_50)) {

                canvas.drawText("继续努力哦！您的工资处于中等偏低水平", tips_width, height / 9 * 8,
                        paint);

            }

            if ((min_wage == my_wage) && (my_wage == wage_10)
                    && (my_wage < wage_25)) {

                canvas.drawText("要努力哦！您的工资处于较低水平", tips_width, height / 9 * 8, paint);

            }

        }

        // Posts the finished frame; nothing reaches the screen until this call.
        sfh.unlockCanvasAndPost(canvas);

    }

    // 传入工资，返回对应的高度
    public float getScale(float wage) {
        // Linear map from a wage to a bar height in pixels: min_wage gives 0 and max_wage gives
        // length. With min 2000, max 12000 and length 440, a wage of 7000 gives 5000/10000*440 =
        // 220. Callers subtract it from the baseline y because screen y grows downward. Inside
        // this class it is reached only through case1, which init calls only when max_wage !=
        // min_wage.
        return (wage - ColumnarView.min_wage)
                / (ColumnarView.max_wage - ColumnarView.min_wage)
                * this.length;
    }

    // 柱形图
    public void case1(Canvas canvas) {
        // Pixels added to each label baseline below its split point's y: 5 at the smaller widths,
        // 15 at 1080, where the percentile numbers use 10 instead.
        float add_height;
        // Each width branch draws the green and red lines across the frame and the red svn_wage
        // value. It then draws wage labels on the right and percentile numbers on the left. The
        // bar itself is drawn after the branches for any width.
        if (width == 320) {
            add_height = 5;
            paint.setTextSize(12);
            // 我的工资线

            green = BitmapFactory
                    .decodeResource(this.getResources(), R.drawable.green);
            // Stretched to (width/8)*6 so the line spans exactly from the left frame line to the
            // right one: for 320, 240 pixels from x 40 to 280.
            green = Bitmap.createScaledBitmap(green, (width / 8) * 6, 1, true);
            canvas.drawBitmap(green, width / 8,
                    case1_getMyWageHeight(my_wage), null);

            red = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.red);
            red = Bitmap.createScaledBitmap(red, (width / 8) * 6, 1, true);
            // case1_getMyWageHeight works for any wage; here it positions the svn_wage line.
            canvas.drawBitmap(red, width / 8,
                    case1_getMyWageHeight(svn_wage), null);

            paint.setColor(Color.RED);
            canvas.drawText(df.format(svn_wage / 1000.0) + "k",
                    width / 72 * 53 + 12, case1_getMyWageHeight(svn_wage),
                    paint);

            // 最高工资
            paint.setColor(Color.BLACK);
            // The max_wage label sits at height/4, the same y that getScale(max_wage) yields.
            canvas.drawText(df.format(max_wage / 1000.0) + "k", width / 10 * 9,
                    height / 4, paint);
            // Wage labels alternate between two x positions so neighbouring split points sit in
            // different columns. Max, 75, 25 and min go at width/10*9, and 90, 50 and 10 at
            // width/57*47+20; for 320 those are 288 and 255.
            canvas.drawText(df.format(wage_90 / 1000.0) + "k",
                    width / 57 * 47 + 20,
                    height * 4 / 5 - getScale(wage_90) + add_height, paint);
            // A label is skipped when its value equals the next value above it in the same column,
            // where both would land on the same y. For example, wage_75 == max_wage leaves only
            // the max label.
            if (wage_75 != max_wage) {
                canvas.drawText(df.format(wage_75 / 1000.0) + "k", width / 10
                        * 9, height * 4 / 5 - getScale(wage_75) + add_height, paint);

            }
            if (wage_50 != wage_90) {
                canvas.drawText(df.format(wage_50 / 1000.0) + "k", width / 57
                        * 47 + 20,
                        height * 4 / 5 - getScale(wage_50) + add_height, paint);

            }
            if (wage_25 != wage_75) {
                canvas.drawText(df.format(wage_25 / 1000.0) + "k", width / 10
                        * 9, height * 4 / 5 - getScale(wage_25) + add_height, paint);

            }
            if (wage_10 != wage_50) {
                canvas.drawText(df.format(wage_10 / 1000.0) + "k", width / 57
                        * 47 + 20,
                        height * 4 / 5 - getScale(wage_10) + add_height, paint);

            }
            // min_wage goes at the baseline directly; getScale would return 0 for it anyway.
            if (min_wage != wage_25) {
                canvas.drawText(df.format(min_wage / 1000.0) + "k", width / 10
                        * 9, height * 4 / 5 + add_height, paint);

            }

            // 最高分位
            canvas.drawText("100", width / 15, height / 4, paint);
            // Percentile numbers mirror the wage labels, alternating between width/15 and width/7
            // with the same skip conditions, so each number appears only where its wage label
            // does; 100 is fixed at the frame top.
            canvas.drawText("90", width / 7, height * 4 / 5
                    - getScale(wage_90) + add_height, paint);
            if (wage_75 != max_wage) {
                canvas.drawText("75", width / 15, height * 4 / 5
                        - getScale(wage_75) + add_height, paint);

            }
            if (wage_50 != wage_90) {
                canvas.drawText("50", width / 7, height * 4 / 5
                        - getScale(wage_50) + add_height, paint);

            }
            if (wage_25 != wage_75) {
                canvas.drawText("25", width / 15, height * 4 / 5
                        - getScale(wage_25) + add_height, paint);

            }
            if (wage_10 != wage_50) {
                canvas.drawText("10", width / 7, height * 4 / 5
                        - getScale(wage_10) + add_height, paint);

            }
            if (min_wage != wage_25) {
                canvas.drawText("0", width / 15, height * 4 / 5 + add_height,
                        paint);

            }

        }
        // Same as the 320 layout, with larger text and 15-pixel offsets on the label columns.
        if (width == 540) {
            add_height = 5;
            paint.setTextSize(16);
            // 我的工资线

            green = BitmapFactory
                    .decodeResource(this.getResources(), R.drawable.green);
            green = Bitmap.createScaledBitmap(green, (width / 8) * 6, 1, true);
            canvas.drawBitmap(green, width / 8,
                    case1_getMyWageHeight(my_wage), null);

            red = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.red);
            red = Bitmap.createScaledBitmap(red, (width / 8) * 6, 1, true);
            canvas.drawBitmap(red, width / 8,
                    case1_getMyWageHeight(svn_wage), null);

            paint.setColor(Color.RED);
            canvas.drawText(df.format(svn_wage / 1000.0) + "k",
                    width / 72 * 53 + 15, case1_getMyWageHeight(svn_wage),
                    paint);

            // 最高工资
            paint.setColor(Color.BLACK);
            canvas.drawText(df.format(max_wage / 1000.0) + "k", width / 10
                    * 9 - 15, height / 4, paint);
            canvas.drawText(df.format(wage_90 / 1000.0) + "k", width / 57 * 47
                    + 15, height * 4 / 5 - getScale(wage_90) + add_height, paint);
            if (wage_75 != max_wage) {
                canvas.drawText(df.format(wage_75 / 1000.0) + "k", width / 10
                        * 9 - 15, height * 4 / 5 - getScale(wage_75) + add_height, paint);

            }
            if (wage_50 != wage_90) {
                canvas.drawText(df.format(wage_50 / 1000.0) + "k", width / 57
                        * 47 + 15,
                        height * 4 / 5 - getScale(wage_50) + add_height, paint);

            }
            if (wage_25 != wage_75) {
                canvas.drawText(df.format(wage_25 / 1000.0) + "k", width / 10
                        * 9 - 15, height * 4 / 5 - getScale(wage_25) + add_height, paint);

            }
            if (wage_10 != wage_50) {
                canvas.drawText(df.format(wage_10 / 1000.0) + "k", width / 57
                        * 47 + 15,
                        height * 4 / 5 - getScale(wage_10) + add_height, paint);

            }
            if (min_wage != wage_25) {
                canvas.drawText(df.format(min_wage / 1000.0) + "k", width / 10
                        * 9 - 15, height * 4 / 5 + add_height, paint);

            }

            // 最高分位
            canvas.drawText("100", width / 15, height / 4, paint);
            canvas.drawText("90", width / 7, height * 4 / 5
                    - getScale(wage_90) + add_height, paint);
            if (wage_75 != max_wage) {
                canvas.drawText("75", width / 15, height * 4 / 5
                        - getScale(wage_75) + add_height, paint);

            }
            if (wage_50 != wage_90) {
                canvas.drawText("50", width / 7, height * 4 / 5
                        - getScale(wage_50) + add_height, paint);

            }
            if (wage_25 != wage_75) {
                canvas.drawText("25", width / 15, height * 4 / 5
                        - getScale(wage_25) + add_height, paint);

            }
            if (wage_10 != wage_50) {
                canvas.drawText("10", width / 7, height * 4 / 5
                        - getScale(wage_10) + add_height, paint);

            }
            if (min_wage != wage_25) {
                canvas.drawText("0", width / 15, height * 4 / 5 + add_height,
                        paint);

            }

        }
        // The 1080 layout uses 5-pixel-thick lines and 33-point text. Wage labels get a 15-pixel
        // nudge, percentile numbers 10, and the svn_wage label is raised 15 pixels above its line.
        if (width == 1080) {
            add_height = 15;
            paint.setTextSize(33);
            // 我的工资线

            green = BitmapFactory
                    .decodeResource(this.getResources(), R.drawable.green);
            green = Bitmap.createScaledBitmap(green, (width / 8) * 6, 5, true);
            canvas.drawBitmap(green, width / 8,
                    case1_getMyWageHeight(my_wage), null);

            red = BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.red);
            red = Bitmap.createScaledBitmap(red, (width / 8) * 6, 5, true);
            canvas.drawBitmap(red, width / 8,
                    case1_getMyWageHeight(svn_wage), null);

            // Fake bold is set on the shared paint and not cleared, so all later text in this
            // frame, including the tip, is bold.
            paint.setFakeBoldText(true);
            paint.setColor(Color.RED);
            canvas.drawText(df.format(svn_wage / 1000.0) + "k",
                    width / 72 * 53 - 15, case1_getMyWageHeight(svn_wage) - 15,
                    paint);

            // 最高工资
            paint.setColor(Color.BLACK);
            canvas.drawText(df.format(max_wage / 1000.0) + "k", width / 10 * 9,
                    height / 4, paint);
            // At this width the 90/50/10 column is width/57*48 = 18*48 = 864, left of the 972 used
            // for max, 75, 25 and min.
            canvas.drawText(df.format(wage_90 / 1000.0) + "k", width / 57 * 48,
                    height * 4 / 5 - getScale(wage_90) + add_height, paint);
            if (wage_75 != max_wage) {
                canvas.drawText(df.format(wage_75 / 1000.0) + "k", width / 10
                                * 9, height * 4 / 5 - getScale(wage_75) + add_height,
                        paint);

            }
            if (wage_50 != wage_90) {
                canvas.drawText(df.format(wage_50 / 1000.0) + "k",
                        width / 57 * 48,
                        height * 4 / 5 - getScale(wage_50) + add_height, paint);

            }
            if (wage_25 != wage_75) {
                canvas.drawText(df.format(wage_25 / 1000.0) + "k", width / 10
                                * 9, height * 4 / 5 - getScale(wage_25) + add_height,
                        paint);

            }
            if (wage_10 != wage_50) {
                canvas.drawText(df.format(wage_10 / 1000.0) + "k",
                        width / 57 * 48,
                        height * 4 / 5 - getScale(wage_10) + add_height, paint);

            }
            if (min_wage != wage_25) {
                canvas.drawText(df.format(min_wage / 1000.0) + "k", width / 10
                        * 9, height * 4 / 5 + add_height, paint);

            }

            // 最高分位
            canvas.drawText("100", width / 15, height / 4, paint);
            // Percentile numbers here use a fixed 10-pixel nudge instead of add_height.
            canvas.drawText("90", width / 7, height * 4 / 5
                    - getScale(wage_90) + 10, paint);
            if (wage_75 != max_wage) {
                canvas.drawText("75", width / 15, height * 4 / 5
                        - getScale(wage_75) + 10, paint);

            }
            if (wage_50 != wage_90) {
                canvas.drawText("50", width / 7, height * 4 / 5
                        - getScale(wage_50) + 10, paint);

            }
            if (wage_25 != wage_75) {
                canvas.drawText("25", width / 15, height * 4 / 5
                        - getScale(wage_25) + 10, paint);

            }
            if (wage_10 != wage_50) {
                canvas.drawText("10", width / 7, height * 4 / 5
                        - getScale(wage_10) + 10, paint);

            }
            if (min_wage != wage_25) {
                canvas.drawText("0", width / 15, height * 4 / 5 + 10, paint);

            }

        }

        // Stacked bar between width/3 and width*2/3, drawn as six rectangles from the top down in
        // separate colors. Each spans one pair of adjacent split points: max to 90, 90 to 75, and
        // so on down to 10 to the baseline.
        paint.setColor(Color.parseColor("#f12f30"));
        canvas.drawRect(width / 3, height / 5 * 4 - getScale(max_wage), width
                        * 2 / 3, height * 4 / 5 - getScale(wage_90), paint);

        paint.setColor(Color.parseColor("#f2cd4b"));
        canvas.drawRect(width / 3, height * 4 / 5 - getScale(wage_90),
                width * 2 / 3, height * 4 / 5 - getScale(wage_75), paint);

        paint.setColor(Color.BLACK);

        paint.setColor(Color.parseColor("#f1f666"));
        canvas.drawRect(width / 3, height * 4 / 5 - getScale(wage_75),
                width * 2 / 3, height * 4 / 5 - getScale(wage_50), paint);

        paint.setColor(Color.parseColor("#43ef37"));
        canvas.drawRect(width / 3, height * 4 / 5 - getScale(wage_50),
                width * 2 / 3, height * 4 / 5 - getScale(wage_25), paint);
        paint.setColor(Color.parseColor("#44f3f6"));
        canvas.drawRect(width / 3, height * 4 / 5 - getScale(wage_25),
                width * 2 / 3, height * 4 / 5 - getScale(wage_10), paint);
        paint.setColor(Color.parseColor("#3a368a"));
        canvas.drawRect(width / 3, height * 4 / 5 - getScale(wage_10),
                width * 2 / 3, height * 4 / 5, paint);

    }

    // 柱形图中 “您工资” 曲线高度
    public float case1_getMyWageHeight(float mywage) {
        // Finds the band holding the wage and interpolates inside it. Bands are closed at the top,
        // so a wage equal to a split point uses the band below it. Equal split points make empty
        // bands that no wage can fall into.
        float y;
        // min_wage is handled first because the lowest band is open at min_wage. height/5*4 uses
        // integer division and can sit a few pixels above height*4/5 when height is not a multiple
        // of 5: 803 gives 640 versus 642.
        if (min_wage == mywage) {
            System.out.println("min==my_wage:" + height / 5 * 4);
            y = height / 5 * 4;

        } else if (min_wage < mywage && mywage <= wage_10) {

            // Each call passes the band's upper bound first, then its lower bound. The strict
            // lower comparison guarantees the two differ, so the interpolation divisor is never
            // zero.
            y = getMyWage_between_height(wage_10, min_wage, mywage);
        } else if (wage_10 < mywage && mywage <= wage_25) {
            y = getMyWage_between_height(wage_25, wage_10, mywage);

        } else if (wage_25 < mywage && mywage <= wage_50) {
            y = getMyWage_between_height(wage_50, wage_25, mywage);

        } else if (wage_50 < mywage && mywage <= wage_75) {
            y = getMyWage_between_height(wage_75, wage_50, mywage);

        } else if (wage_75 < mywage && mywage <= wage_90) {
            y = getMyWage_between_height(wage_90, wage_75, mywage);
        } else if (wage_90 < mywage && mywage <= max_wage) {
            y = getMyWage_between_height(max_wage, wage_90, mywage);

        } else {
            // the top of the bar above max_wage, the baseline below min_wage
            y = mywage > max_wage ? height / 5 * 4 - this.length : height / 5 * 4;

        }

        return y;
    }

    // 获取我的工资在中间某个线段位置，传入需要获取的线段最大值，最小值，我的工资 高度
    public float getMyWage_between_height(float this_score, float last_score,
                                          float wage) {
        // 0 when the wage equals this_score and 1 when it equals last_score; for the band
        // 5000–8000 with a wage of 6500 it is 1500/3000 = 0.5.
        float height_scal = (this_score - wage) / (this_score - last_score);// 工资在该线段中距上端的比例
        // With min 2000, max 12000 and length 440, the band 5000–8000 is getScale 264 - 132 = 132
        // pixels tall.
        float between_height = (height / 5 * 4 - getScale(last_score))
                - (height / 5 * 4 - getScale(this_score));// 线段的高度
        // Top of the band plus that fraction of its height: 640 - 264 + 132*0.5 = 442 for height
        // 800. Because getScale is linear, this equals the baseline minus getScale(6500), i.e. 640
        // - 198 = 442.
        float line_height = height / 5 * 4 - getScale(this_score)
                + (between_height * height_scal);
        return line_height;
    }
}
