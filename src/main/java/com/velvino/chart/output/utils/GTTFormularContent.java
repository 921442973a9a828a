/*
 * Serializable holder for a formula's name, its declared parameter count and its parameter list;
 * logContent logs this header and then each parameter through GTTFormularParam.logParam.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;
import java.util.ArrayList;

import www.com.library.app.Logger;

public class GTTFormularContent implements Serializable{
	/**
	 * A declared count, logged next to mParamList.size() and never checked against it.
	 */
	public int mParamNum;                       
	public String mName;      
	public ArrayList<GTTFormularParam> mParamList = new ArrayList<GTTFormularParam>();
	
	public GTTFormularContent(){
		
	}
	
	public void reset(){
		
	}
	
	public void logContent(){
		Logger.e("GTTFormularContent mName = " + this.mName + ", " + this.mParamNum + ", " + this.mParamList.size());
		
		for(int i = 0 ; i < this.mParamList.size() ; i ++){
			GTTFormularParam mNode = mParamList.get(i);
			mNode.logParam();
		}
	}
}
