/*
 * Holds one intraday sample; StockData.parseTimeLine fills its time, price, volume, change and
 * ratio.
 */
package chart.data;

import android.graphics.Color;

public class TimeLinePoint {
	public String time;
	public float price;
	public float volume = Float.NaN;
	public float change;
	public float ratio; // +/- 比例
	public float maxValue;
	public float minValue;

	public int color = Color.BLACK;
}
