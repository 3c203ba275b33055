package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * Replacement for the chart library's view: draws the title, then a pie with a slice for each
 * value of the series in its renderer's colour, labelled with its category and, when display
 * values is on, its value in the renderer's format; legend items go along the bottom.
 */
public class GraphicalView extends View {
	private final CategorySeries series;
	private final DefaultRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
		super(context);
		this.series = series;
		this.renderer = renderer;
	}

	public void repaint() {
		postInvalidate();
	}

	/**
	 * AChartEngine draws pie labels outside the circle, each joined to its slice by a line; this
	 * stub writes each label inside its slice, at 0.6 of the radius from the centre.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(renderer.getBackgroundColor());
		int count = Math.min(series.getItemCount(), renderer.getSeriesRendererCount());
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(renderer.getLabelsColor());
		paint.setTextSize(renderer.getChartTitleTextSize());
		float top = renderer.getChartTitleTextSize() * 1.5f;
		canvas.drawText(renderer.getChartTitle(), getWidth() / 2f, renderer.getChartTitleTextSize(), paint);
		float bottom = getHeight() - renderer.getLegendTextSize() * 1.5f;

		double total = 0;
		for (int i = 0; i < count; i++) {
			total += series.getValue(i);
		}
		float radius = Math.max(0, Math.min(getWidth(), bottom - top) / 2f - renderer.getLabelsTextSize());
		float cx = getWidth() / 2f, cy = (top + bottom) / 2f;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		float angle = renderer.getStartAngle();
		float legendX = 0;
		for (int i = 0; i < count && total > 0; i++) {
			SimpleSeriesRenderer slice = renderer.getSeriesRendererAt(i);
			double value = series.getValue(i);
			float sweep = (float) (value / total * 360);
			paint.setColor(slice.getColor());
			canvas.drawArc(oval, angle, sweep, true, paint);

			String label = series.getCategory(i);
			// With no format this stub prints the double as is, so 5 shows as 5.0; AChartEngine
			// prints whole values without the decimal part.
			if (renderer.isDisplayValues()) {
				label += " " + (slice.getChartValuesFormat() == null ? String.valueOf(value)
						: slice.getChartValuesFormat().format(value));
			}
			double middle = Math.toRadians(angle + sweep / 2);
			paint.setColor(renderer.getLabelsColor());
			paint.setTextSize(renderer.getLabelsTextSize());
			canvas.drawText(label, cx + (float) Math.cos(middle) * radius * 0.6f,
					cy + (float) Math.sin(middle) * radius * 0.6f, paint);
			angle += sweep;

			if (slice.isShowLegendItem()) {
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setTextSize(renderer.getLegendTextSize());
				paint.setColor(slice.getColor());
				canvas.drawRect(legendX, bottom, legendX + renderer.getLegendTextSize(), getHeight(), paint);
				legendX += renderer.getLegendTextSize() * 1.5f;
				paint.setColor(renderer.getLabelsColor());
				canvas.drawText(series.getCategory(i), legendX, getHeight(), paint);
				legendX += paint.measureText(series.getCategory(i)) + renderer.getLegendTextSize();
				paint.setTextAlign(Paint.Align.CENTER);
			}
		}
	}
}
