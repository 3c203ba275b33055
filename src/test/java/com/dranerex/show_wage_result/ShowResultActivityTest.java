/*
 * Tests ShowResultActivity and its chart views. submit() fills the form at 北京市 with a 10000 wage,
 * a 1500 monthly bonus and 2500 company pay, then opens the result. The tests check the level
 * text, the needle's end angle, TableView's static figures and pie pixels sampled at set angles.
 * The two columnar views get their static fields set directly and are drawn at 540×800, where
 * assertBars samples the legend and a bar.
 */
package com.dranerex.show_wage_result;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.dorlevio.xinjinbao.R;
import com.dranerex.Places;
import com.dranerex.Stub;
import com.dranerex.show_wages.InputPersonMessageActivity;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import static com.dranerex.show_wages.InputPersonMessageActivityTest.fill;
import static com.dranerex.show_wages.InputPersonMessageActivityTest.openForm;
import static com.dranerex.show_wages.InputPersonMessageActivityTest.set;
import static com.dranerex.show_wages.InputPersonMessageActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShowResultActivityTest {

	/**
	 * Draws at the view's laid-out size, so the view needs a nonzero width and height first;
	 * createBitmap rejects zero.
	 */
	private static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The angle at which the needle's animation ends. */
	private static double needleEnd(ShowResultActivity result) {
		Animation needle = result.findViewById(R.id.iv_needle).getAnimation();
		// Initializing with sizes lets any relative pivot of the animation resolve before a
		// transformation is asked for.
		needle.initialize(100, 10, 100, 10);
		needle.setStartTime(0);
		Transformation end = new Transformation();
		// Sampled 5000 ms after a start time of 0 and read as the animation's final state.
		needle.getTransformation(5000, end);
		float[] matrix = new float[9];
		end.getMatrix().getValues(matrix);
		// A rotation matrix holds cos in scale-x and sin in skew-y, so atan2 returns the angle:
		// sin 0.866 and cos 0.5 give 60 degrees.
		return Math.toDegrees(Math.atan2(matrix[Matrix.MSKEW_Y], matrix[Matrix.MSCALE_X]));
	}

	/** The result of a Beijing Java wage of 14000: 10000, monthly bonus 1500, insurance 2500. */
	private static ShowResultActivity submit() throws Exception {
		Stub.down();
		Places.at("北京市");
		InputPersonMessageActivity form = openForm();
		// fill sets 10000 as the position value; with 1500 and 2500 added, that gives the 14000
		// the result treats as this wage.
		fill(form);
		set(form, R.id.edt_month_salary, "1500");
		set(form, R.id.edt_company_pay, "2500");
		form.findViewById(R.id.btn_input_show).performClick();
		return Stub.next(ShowResultActivity.class);
	}

	/** 福利 2500/14000 from 300 degrees on, 绩效 1500/14000 last, 基本工资 the rest between them. */
	private static void assertSlices(ShowResultActivity result) {
		// The pie is the first child of the chart layout.
		View pie = ((LinearLayout) result.findViewById(R.id.chart)).getChildAt(0);
		Bitmap chart = draw(pie);
		// Samples at 70% of the smaller half-size so each point lies inside the pie, clear of its
		// rim.
		float cx = pie.getWidth() / 2f, cy = pie.getHeight() / 2f, r = Math.min(cx, cy) * 0.7f;
		// Each pair is an angle in degrees and the colour expected there. 福利 takes 2500/14000 of
		// 360, about 64.3°, running from 300 to about 4.3, so 332 sits inside it. 绩效 takes about
		// 38.6° and ends at 300, running from about 261.4, so 281 lies in it. 基本工资 fills about 4.3
		// to 261.4, where 133 lies.
		int[][] slices = { { 332, 0xFF77933C }, { 133, 0xFFFF0000 }, { 281, 0xFF4F81DB } };
		for (int[] slice : slices) {
			double angle = Math.toRadians(slice[0]);
			// Angles run clockwise from the positive x axis, because y grows downward on an
			// Android canvas.
			assertEquals(slice[1], chart.getPixel((int) (cx + Math.cos(angle) * r), (int) (cy + Math.sin(angle) * r)));
		}
	}

	@Test
	public void submittedFormShowsItsLevelAmongTheStoredWages() throws Exception {
		ShowResultActivity result = submit();

		// stored Beijing Java wages 9600, 16000, 25500, 36300 and this 14000: 10% at 11360, 25% at
		// 14000, so the needle stands at the end of the second band, 60 of 180 degrees
		assertEquals("33%", text(result, R.id.wage_button));
		assertEquals("您的收入属于低水平!", text(result, R.id.aa));
		assertEquals("北京市Java工程师平均收入", text(result, R.id.tv_wage_svn));
		assertEquals(60, needleEnd(result), 0.01);

		// Sorted, the five wages are 9600, 14000, 16000, 25500 and 36300. The 10% point is 0.4 of
		// the way from 9600 to 14000: 9600 + 0.4 × 4400 = 11360. 20280 is their mean, 101400 / 5.
		assertEquals(11360, TableView.wage_10, 0.01);
		assertEquals(20280, TableView.svn_wage, 0.01);
		assertEquals(14000, TableView.my_wage, 0.01);
		// TableView is in the result's view tree, found by searching the decor view.
		assertNotNull(Stub.find(result.getWindow().getDecorView(), TableView.class));
		assertSlices(result);
	}

	@Test
	@Config(qualifiers = "w384dp-h640dp-xhdpi")
	public void resultAtAnUnlistedWidthKeepsItsPieAndTableTextThroughARotation() throws Exception {
		ShowResultActivity result = submit();
		assertSlices(result);
		TableView table = Stub.find(result.getWindow().getDecorView(), TableView.class);
		// After a draw on a 768-wide canvas, the paint's text size is 768/27, about 28.44.
		table.draw(new Canvas(Bitmap.createBitmap(768, 576, Bitmap.Config.ARGB_8888)));
		assertEquals(768 / 27f, ((Paint) ReflectionHelpers.getField(table, "paint")).getTextSize(), 0.01);

		// A fresh controller built from the same intent, followed by recreate, goes through the
		// destroy-and-create cycle of a rotation, and the pie must come out the same.
		ActivityController<ShowResultActivity> turned = Robolectric.buildActivity(ShowResultActivity.class,
				result.getIntent()).setup();
		turned.recreate();
		assertSlices(turned.get());
	}

	/** The legend's red1 and green1 art, then a bar above the baseline. */
	private static void assertBars(Bitmap bitmap) {
		// The samples are fractions of the 540×800 canvas in integer arithmetic: x is 362, and y
		// is 72 (66 + 6) and 120 (114 + 6) for the legend art. The bar sample is at x 270, y 635,
		// five pixels above four fifths of the height.
		assertEquals(Color.parseColor("#E53935"), bitmap.getPixel(540 * 2 / 3 + 2, 800 / 12 + 6));
		assertEquals(Color.parseColor("#43A047"), bitmap.getPixel(540 * 2 / 3 + 2, 800 / 7 + 6));
		assertNotEquals(Color.WHITE, bitmap.getPixel(540 / 2, 800 * 4 / 5 - 5));
	}

	@Test
	public void firstWageForTheCityAndFunctionShowsAsTheFirstData() throws Exception {
		Stub.down();
		Places.at("苏州市");
		InputPersonMessageActivity form = openForm();
		fill(form);
		form.findViewById(R.id.btn_input_show).performClick();
		ShowResultActivity result = Stub.next(ShowResultActivity.class);

		// no wages stored for 苏州市 and Java工程师: every figure is this one, the needle in the middle
		assertEquals("50%", text(result, R.id.wage_button));
		assertEquals("您是该条件下第一条数据!", text(result, R.id.aa));
		// With every figure equal to this one, the needle ends at 90 of 180 degrees, the midpoint.
		assertEquals(90, needleEnd(result), 0.01);
	}

	@Test
	public void columnarViewDrawsThePercentileBarsOnItsSurface() throws Exception {
		// The view takes its size and figures from static fields, so they are set before it is
		// built and drawn.
		ColumnarView.width = 540;
		ColumnarView.height = 800;
		ColumnarView.min_wage = 2000;
		ColumnarView.wage_10 = 3000;
		ColumnarView.wage_25 = 4000;
		ColumnarView.wage_50 = 6000;
		ColumnarView.wage_75 = 8000;
		ColumnarView.wage_90 = 9000;
		ColumnarView.max_wage = 12000;
		ColumnarView.svn_wage = 6500;
		ColumnarView.my_wage = 7000;
		ColumnarView bars = new ColumnarView(RuntimeEnvironment.getApplication(), null);
		Bitmap bitmap = Bitmap.createBitmap(540, 800, Bitmap.Config.ARGB_8888);
		CountDownLatch posted = new CountDownLatch(1);
		// a surface to draw on, which Robolectric's surface holder doesn't give
		Field holder = ColumnarView.class.getDeclaredField("sfh");
		holder.setAccessible(true);
		holder.set(bars, new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(bitmap);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				posted.countDown();
			}
		});
		// surfaceCreated starts the drawing, and the latch wait allows up to ten seconds for the
		// frame to be posted.
		bars.surfaceCreated(bars.getHolder());
		assertTrue(posted.await(10, TimeUnit.SECONDS));
		assertBars(bitmap);
	}

	@Test
	public void myColumnarViewDrawsThePercentileBars() throws Exception {
		MyColumnarView.width = 540;
		MyColumnarView.height = 800;
		MyColumnarView.min_wage = 2000;
		MyColumnarView.wage_10 = 3000;
		MyColumnarView.wage_25 = 4000;
		MyColumnarView.wage_50 = 6000;
		MyColumnarView.wage_75 = 8000;
		MyColumnarView.wage_90 = 9000;
		MyColumnarView.max_wage = 12000;
		MyColumnarView.svn_wage = 6500;
		MyColumnarView.my_wage = 7000;
		MyColumnarView bars = new MyColumnarView(RuntimeEnvironment.getApplication());
		// Laying it out at 540×800 gives draw() a nonzero size, which a freshly built view lacks.
		bars.layout(0, 0, 540, 800);
		assertBars(draw(bars));
	}
}
