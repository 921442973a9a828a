/*
 * Value series of one indicator line, with its index range, a gap count and per-point widths and
 * colors.
 */
package com.velvino.chart.output.utils;

import java.util.ArrayList;

import www.com.library.app.Logger;

public class GTTLineDataModel {
	public int mType;
	public int mBeginIdx;
	public int mEndIdx;
	public int mComLineWidth;
	/**
	 * Set by GTTIndicatorsModel.copyFrom to the candle count minus the number of values in mLines.
	 */
	public int mDiffNum;
	public ArrayList<Double> mLines = new ArrayList<Double>();
	public ArrayList<Float> mLineWidths = new ArrayList<Float>();
	public ArrayList<Integer> mLineColors = new ArrayList<Integer>();
	
	public GTTLineDataModel(){
		
	}
	
	
	public ArrayList<Double> getLines() {
		return this.mLines;
	}
	
	public void logRange(){
		Logger.e("mBeginIdx = " + this.mBeginIdx + ", mEndIdx = " + this.mEndIdx + ", " +  this.mLines.size());
	}


	/**
	 * Keeps the given list itself, so later changes to it show through getLines.
	 */
	public void setLines(ArrayList<Double> mLines) {
		this.mLines = mLines;
	}
}
