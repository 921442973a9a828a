/*
 * Holds the chart color palette in one lazily created shared instance. It fills public int fields
 * from Android color resources, looked up through the current activity. applyColorScheme picks one
 * of two loaders. Both loaders read the same resources for background, text, lines and chart
 * elements, and differ only in which resource goes into RiseColor and FallColor and in the
 * isGreenRise value they record. Every color field stays 0 until a loader has run, so drawing code
 * needs applyColorScheme called first.
 */
package com.velvino.chart.output.utils;

import android.content.res.Resources;

import com.app.sdk.R;

import www.com.library.app.AppActivities;

public class ChartThemeUtil {
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	public static ChartThemeUtil mInstance = null;
	public int RiseColor;
	public int FallColor;
	public int IdleColor;
	
	
	/**
	 * Set by whichever loader ran last; it is already true before any loader runs, while all
	 * colors are still 0.
	 */
	public boolean isGreenRise = true;

	
	
	public static ChartThemeUtil getInstance(){
		if(mInstance == null)
			mInstance = new ChartThemeUtil();
		
		return mInstance;
	}
	
	/**
	 * Reloads every color field on the instance held in mInstance; true gives the standard
	 * rise/fall mapping and false the swapped one.
	 */
	public void applyColorScheme(boolean isGreenRise){
		if(isGreenRise) mInstance.applyGreenRiseTheme();
		else mInstance.applyRedRiseTheme();
	}
	
	public void applyGreenRiseTheme(){
		// Resources are read at call time through the activity that AppActivities reports as
		// current.
		Resources res = AppActivities.getSingleton().currentActivity().getResources();
		color_bg = res.getColor(R.color.color_bg);
		color_text = res.getColor(R.color.color_text);
		color_line = res.getColor(R.color.color_line);
		color_cursor_text = res.getColor(R.color.color_cursor_text);
		color_time_line = res.getColor(R.color.color_time_line);
		color_time_shadow = res.getColor(R.color.color_time_shadow);
		color_avg_line = res.getColor(R.color.color_avg_line);

		color_chart_rise = res.getColor(R.color.color_chart_rise);
		color_chart_fall = res.getColor(R.color.color_chart_fall);
		color_chart_unchang = res.getColor(R.color.color_chart_unchang);
		color_chart_cursor = res.getColor(R.color.color_chart_cursor);
		color_chart_price = res.getColor(R.color.color_chart_price);
		color_chart_price_open = res
				.getColor(R.color.color_chart_line_8);
		
		// RiseColor and FallColor repeat the rise and fall resources here, so drawing code that
		// reads these two fields gets the right mapping under either scheme.
		RiseColor = res.getColor(R.color.color_chart_rise);
		FallColor = res.getColor(R.color.color_chart_fall);
		IdleColor = res.getColor(R.color.color_chart_unchang);
		
		isGreenRise = true;
	}
	
	public void applyRedRiseTheme() {
		Resources res = AppActivities.getSingleton().currentActivity().getResources();
		color_bg = res.getColor(R.color.color_bg);
		color_text = res.getColor(R.color.color_text);
		color_line = res.getColor(R.color.color_line);
		color_cursor_text = res.getColor(R.color.color_cursor_text);
		color_time_line = res.getColor(R.color.color_time_line);
		color_time_shadow = res.getColor(R.color.color_time_shadow);
		color_avg_line = res.getColor(R.color.color_avg_line);

		color_chart_rise = res.getColor(R.color.color_chart_rise);
		color_chart_fall = res.getColor(R.color.color_chart_fall);
		color_chart_unchang = res.getColor(R.color.color_chart_unchang);
		color_chart_cursor = res.getColor(R.color.color_chart_cursor);
		color_chart_price = res.getColor(R.color.color_chart_price);
		color_chart_price_open = res
				.getColor(R.color.color_chart_line_8);

		// rise and fall colors are swapped in this scheme
		RiseColor = res.getColor(R.color.color_chart_fall);
		FallColor = res.getColor(R.color.color_chart_rise);
		IdleColor = res.getColor(R.color.color_chart_unchang);
		
		isGreenRise = false;
	}
	
	
	/**
	 * These raw colors come from the same resources under both schemes; in particular
	 * color_chart_rise and color_chart_fall never swap, unlike RiseColor and FallColor.
	 */
	public  int color_bg ;
	public int color_text;
	public int color_line;
	public int color_cursor_text;
	public int color_time_line;
	public int color_time_shadow;
	public int color_avg_line;
	public int color_chart_rise;
	public int color_chart_fall;
	public int color_chart_unchang;
	public int color_chart_cursor;
	public int color_chart_price;
	/**
	 * Filled from the color_chart_line_8 resource rather than from a resource of its own name.
	 */
	public int color_chart_price_open ;

}
