package org.achartengine.renderer;

import android.graphics.Color;

import java.io.Serializable;
import java.text.NumberFormat;

/**
 * Replacement for the chart library's per-slice settings.
 */
public class SimpleSeriesRenderer implements Serializable {
	private int color = Color.BLUE;
	private boolean showLegendItem = true;
	private NumberFormat chartValuesFormat;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public boolean isShowLegendItem() {
		return showLegendItem;
	}

	public void setShowLegendItem(boolean showLegendItem) {
		this.showLegendItem = showLegendItem;
	}

	public NumberFormat getChartValuesFormat() {
		return chartValuesFormat;
	}

	public void setChartValuesFormat(NumberFormat chartValuesFormat) {
		this.chartValuesFormat = chartValuesFormat;
	}
}
