/*
 * Serializable intraday point holding a time, a price and an average price, with a toString used
 * for logging.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;

public class GTTTimeDataModel implements Serializable{

	public long mTime;
	public float mPrice;
	public float mAvgPrice;
	
	public GTTTimeDataModel(){
	}
	
	@Override
	public String toString(){
		return "mTime = " + this.mTime + ", mPrice = " + this.mPrice + ", mAvgPrice= " + this.mAvgPrice;
	}
	
	public void reset(){
		
	}

}
