/*
 * One named indicator line with its type, value range, color and thickness; its data in mLineData
 * stays null until something assigns it.
 */
package com.velvino.chart.output.utils;

import www.com.library.app.Logger;

public class GTTLineModel {
	public String mName;
	public int mType;
	public int mNumOfLines;
	public int mCurrent;
	public double mMax;                   
	public double mMin;  
	public int mColor;
	public int mLineThick;
	
	public GTTLineDataModel mLineData;
	
	public GTTLineModel(){
		
	}
	
	public void logInfo(){
		Logger.e("GTTLineModel mName = " + this.mName + ", mType = " + this.mType + ", " +  this.mMax + ", " + this.mMin);
	}
}
