/*
 * Shows a wage result screen with a pie chart of welfare, base and performance shares, a rotating
 * needle and several text values. onCreate reads two fractions from the launching Intent and
 * static fields that other code fills before launch. It derives the base share, configures the
 * chart renderer and starts the needle animation. onResume builds the chart view once per
 * instance, fills the series in a fixed order and sets the market-income text. The series and
 * renderer go into the instance state and come back from it, so a recreated activity keeps its
 * slices.
 */
package com.dranerex.show_wage_result;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevio.xinjinbao.R;

import java.text.NumberFormat;
import java.util.Timer;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class ShowResultActivity extends Activity{
	/**
	 * Holds the three slices. It starts empty and is replaced by the saved copy after recreation;
	 * its item count is how onResume decides whether to add slices.
	 */
	private CategorySeries mSeries = new CategorySeries("");  
    private DefaultRenderer mRenderer = new DefaultRenderer();
	private GraphicalView mChartView;
	/**
	 * Fractions of the whole wage that sum to 1 because basic_wage is derived from the other two.
	 */
	private float welfare_wage,achievement_wage,basic_wage;
	private View relativeLayout;
	private Button btn_per;
	/**
	 * These static fields are only read here: wage_level and my_rate in onCreate, result_city and
	 * result_industry for the chart title, tv_wage_svn in onResume and degress when the needle
	 * starts. They must be set before the activity starts; a null result_city is turned into an
	 * empty string.
	 */
	public static String wage_level;
	public static String result_city,result_industry;
	public static String tv_wage_svn;
	public static float degress;
	public static int my_rate;
	private Timer timer;
	private LinearLayout ln_back;
	private ImageView pointer;

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
      super.onRestoreInstanceState(savedState);
      // Runs after onCreate and before onResume, so the objects configured in onCreate are
      // replaced by the saved ones. Because the restored series already holds slices, onResume
      // does not add them again.
      mSeries = (CategorySeries) savedState.getSerializable("current_series");
      mRenderer = (DefaultRenderer) savedState.getSerializable("current_renderer");
    }
    
    /**
     * Save the current datasets and renderer to the outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Both objects are stored by Java serialization under these keys, which
      // onRestoreInstanceState reads back.
      outState.putSerializable("current_series", mSeries);
      outState.putSerializable("current_renderer", mRenderer);
    }

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_result);
		if(result_city==null)
			result_city="";
		 pointer=(ImageView)findViewById(R.id.iv_needle);
		 TextView tv_title=(TextView)findViewById(R.id.activity_tittle_tv);
	        tv_title.setText("晒一晒");
	    ln_back=(LinearLayout)findViewById(R.id.ln_back);
	    btn_per=(Button)findViewById(R.id.wage_button);
	    btn_per.setText(my_rate+"%");
	    ((TextView) findViewById(R.id.aa)).setText(wage_level);
	    ln_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();			
			}
		});
		
		// Both extras must hold decimal strings; a missing or non-numeric extra makes onCreate
		// throw.
		welfare_wage=Float.valueOf(getIntent().getStringExtra("welfare_wage"));
		achievement_wage=Float.valueOf(getIntent().getStringExtra("achievements_wage"));
		// Base share is what remains: welfare 0.2 and performance 0.3 leave 0.5.
		basic_wage=1-welfare_wage-achievement_wage;
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();   
		// Pixel width of the default display, which every size rule below uses.
		int width = display.getWidth();
		// Text sizes are picked by the exact pixel width of the display. Each branch also sets the
		// same title, start angle and label colour; other widths take sizes in proportion.
		mRenderer.setLegendTextSize(width / 27f);
		mRenderer.setLabelsTextSize(width / 27f);
		mRenderer.setStartAngle(300);
		mRenderer.setChartTitle(result_city+result_industry+"工资结构");
		mRenderer.setChartTitleTextSize(width / 22f);
		mRenderer.setLabelsColor(Color.BLACK);//每部分上的百分数数字颜色
		if(width==320)
		{
			 mRenderer.setLegendTextSize(12);
			 mRenderer.setLabelsTextSize(12);
		     mRenderer.setStartAngle(300);
		     mRenderer.setChartTitle(result_city+result_industry+"工资结构");
		     mRenderer.setChartTitleTextSize(15); 
		     mRenderer.setLabelsColor(Color.BLACK);//每部分上的百分数数字颜色
		}
		if(width==480)
		{
			 mRenderer.setLegendTextSize(18);
			 mRenderer.setLabelsTextSize(18);
		     mRenderer.setStartAngle(300);
		     mRenderer.setChartTitle(result_city+result_industry+"工资结构");
		     mRenderer.setChartTitleTextSize(20); 
		     mRenderer.setLabelsColor(Color.BLACK);//每部分上的百分数数字颜色
		}
		if(width==540)
		{
			 mRenderer.setLegendTextSize(20);
			 mRenderer.setLabelsTextSize(20);
		     mRenderer.setStartAngle(300);
		     mRenderer.setChartTitle(result_city+result_industry+"工资结构");
		     mRenderer.setChartTitleTextSize(25); 
		     mRenderer.setLabelsColor(Color.BLACK);//每部分上的百分数数字颜色
		}
		if(width==720)
		{
			 mRenderer.setLegendTextSize(28);
			 mRenderer.setLabelsTextSize(28);
		     mRenderer.setStartAngle(300);
		     mRenderer.setChartTitle(result_city+result_industry+"工资结构");
		     mRenderer.setChartTitleTextSize(30); 
		     mRenderer.setLabelsColor(Color.BLACK);//每部分上的百分数数字颜色
		}
		if(width==800)
		{
			 mRenderer.setLegendTextSize(36);
			 mRenderer.setLabelsTextSize(36);
		     mRenderer.setStartAngle(300);
		     mRenderer.setChartTitle(result_city+result_industry+"工资结构");
		     mRenderer.setChartTitleTextSize(33); 
		     mRenderer.setLabelsColor(Color.BLACK);//每部分上的百分数数字颜色
		}
		//1080
		if(width==1080)
		{
			 // For 1080 the fixed legend size equals the proportional one (1080 / 27 = 40), while
			 // the title grows from about 49 to 50.
			 mRenderer.setLegendTextSize(40);
			 mRenderer.setLabelsTextSize(40);
		     mRenderer.setStartAngle(300);
		     mRenderer.setChartTitle(result_city+result_industry+"工资结构");
		     mRenderer.setChartTitleTextSize(50); 
		     mRenderer.setLabelsColor(Color.BLACK);//每部分上的百分数数字颜色
		}
		 // Each slice's value is drawn with the format of the series renderer at its index; click
		 // display is switched on later, in onResume.
		 mRenderer.setDisplayValues(true);
        mRenderer.setBackgroundColor(Color.WHITE);
        mRenderer.setInScroll(true);//设置是否可以在滑动时重画
                

		// pointer was found above, so the needle can start turning here, before the chart exists.
		startAnimation();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// mChartView is null on every new instance, including a recreated one, so the chart is
		// built and attached once per instance and later resumes only repaint it.
		if (mChartView == null) {
			System.out.println("Resume==null");
			LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
			
			// The chart view draws from these same series and renderer objects, so slices added
			// below show on the next repaint.
			mChartView=ChartFactory.getPieChartView(this, mSeries, mRenderer);
	        mRenderer.setClickEnabled(true);//设置是否在点击时显示数值
	        layout.addView(mChartView, new ViewGroup.LayoutParams
	                (ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
	        // Each mSeries.add is paired with one addSeriesRenderer in the same order, because a
	        // slice takes its colour and value format from the renderer at its own index. A series
	        // restored from the saved state already holds its slices.
	        if (mSeries.getItemCount() == 0) {
	        // Order is welfare, base, performance, which fixes each slice's colour; the percent
	        // format shows 0.2 as 20%.
	        float value = welfare_wage;
	        mSeries.add("福利", value);
	        SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();  
	        renderer.setShowLegendItem(false);
	        renderer.setColor(Color.parseColor("#77933c"));
	        renderer.setChartValuesFormat(NumberFormat.getPercentInstance());
	        mRenderer.addSeriesRenderer(renderer);
	        mChartView.repaint();
	        SimpleSeriesRenderer renderer2 = new SimpleSeriesRenderer();  
			value = basic_wage;
			mSeries.add("基本工资", value);
		       renderer2.setShowLegendItem(false);
		       renderer2.setChartValuesFormat(NumberFormat.getPercentInstance());
		        renderer2.setColor(Color.parseColor("#ff0000"));
		        mRenderer.addSeriesRenderer(renderer2);
		        mChartView.repaint();
		        SimpleSeriesRenderer renderer3 = new SimpleSeriesRenderer();
				value = achievement_wage;
				mSeries.add("绩效", value);
			       renderer3.setShowLegendItem(false);
			        renderer3.setColor(Color.parseColor("#4f81db"));
			        renderer3.setChartValuesFormat(NumberFormat.getPercentInstance());
			        mRenderer.addSeriesRenderer(renderer3);
			        mChartView.repaint();
	        }
		} 
		else {

			System.out.println("Resume!=null");
			mChartView.repaint();
		}
		// 显示市场收入百分比
		TextView textView = (TextView) this.findViewById(R.id.tv_wage_svn);
		// Set on every resume, so a changed tv_wage_svn shows when the screen returns.
		textView.setText(tv_wage_svn);
	}
	
	
	 /**
     * 旋转动画
     */
    protected void startAnimation() {
            // The true flag makes the set's interpolator apply to its single rotation.
            AnimationSet animationSet = new AnimationSet(true);
            System.out.println("degress:" + degress);
            // A NaN or negative angle is written back as 0, so the needle stays still and later
            // starts also read 0.
            if (Float.isNaN(degress) || degress < 0) {
                    degress = 0;
            }
            // 参数 ：fromDegrees：旋转的开始角度。toDegrees：旋转的结束角度。pivotXType：X轴的伸缩模式，
            // 可以取值为ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT。pivotXValue：X坐标的伸缩值。
            // pivotYType：Y轴的伸缩模式，可以取值为ABSOLUTE、RELATIVE_TO_SELF、RELATIVE_TO_PARENT。
            // pivotYValue：Y坐标的伸缩值。
            RotateAnimation rotateAnimation = new RotateAnimation(0, degress,
                            Animation.RELATIVE_TO_SELF, 1f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
            // The pivot is the needle's right edge at half its height, so the needle turns about
            // that end; with degress 90 it sweeps a quarter turn clockwise over 2000 ms.
            rotateAnimation.setDuration(2000);
            // 添加动画
            animationSet.addAnimation(rotateAnimation);
            // Keeps the needle at its final angle when the animation ends rather than returning to
            // 0.
            animationSet.setFillAfter(true);
            pointer.startAnimation(animationSet);
    }

}
