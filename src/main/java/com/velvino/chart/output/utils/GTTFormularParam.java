/*
 * Serializable description of one formula parameter: its name, default value and allowed maximum
 * and minimum, with a logging helper.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;

import www.com.library.app.Logger;

public class GTTFormularParam implements Serializable {
	public String mName;
	public double mMax;
	public double mMin;
	public double mDefaultVal;
	
	public GTTFormularParam(){
		
	}
	
	public void logParam(){
		Logger.e("GTTFormularParam mName = " + this.mName + ", " + this.mDefaultVal + ", " + mMax + ", " + mMin);
	}
}
