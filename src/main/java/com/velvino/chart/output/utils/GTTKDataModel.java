/*
 * Serializable candle holding the bar time, open, high, low and close (stored in lastPrice), plus
 * the change, range and market price, with direction tests and a field-by-field copy.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;

public class GTTKDataModel implements Serializable {

	public int priceTime;
	public double openPrice;
	public double highPrice;
	public double lowPrice;
	public double lastPrice;
	public double changePrice;
	public float range;
	public double marketPrice;

	public GTTKDataModel() {
		// Builds a candle with every field at zero, which isFlat reports as flat.
		this(0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0f, 0.0);
	}

	public GTTKDataModel(int time, double open, double high,
			double low, double close, double chg, float range,
			double marketPrice) {
		this.priceTime = time;
		this.openPrice = open;
		this.highPrice = high;
		this.lowPrice = low;
		this.lastPrice = close;
		this.changePrice = chg;
		this.range = range;
		this.marketPrice = marketPrice;
	}

	/**
	 * The argument order is high, low, open, close, unlike the constructor's open, high, low,
	 * close; change, range and market price keep their current values.
	 */
	public void setPrices(int timeSecs, double high,
			double low, double open, double close) {
		this.priceTime = timeSecs;
		this.openPrice = open;
		this.highPrice = high;
		this.lowPrice = low;
		this.lastPrice = close;
	}

	/**
	 * Direction compares the close with the open of the same candle: an open of 1.20 and a close
	 * of 1.25 gives up, and equal values give flat.
	 */
	public boolean isUp() {
		return lastPrice > openPrice;
	}

	public boolean isDown() {
		return lastPrice < openPrice;
	}

	public boolean isFlat() {
		// Uses exact double equality, so prices that differ only by rounding count as up or down.
		return lastPrice == openPrice;
	}

	public void dump() {
		System.out.println("android GTTKDataModel::" + this.toString());
	}

	@Override
	public String toString() {
		return "mTime = " + this.priceTime + ", marketPrice =" + marketPrice
				+ ", openPrice =" + openPrice + ", highPrice ="
				+ highPrice + ", closePrice =" + lastPrice
				+ ", lowPrice =" + lowPrice + ", changePrice ="
				+ changePrice + ", range =" + range;
	}

	/**
	 * Copies all eight fields into this existing object, so references to it stay valid.
	 */
	public void copyFrom(GTTKDataModel node) {
		this.priceTime = node.priceTime;
		this.openPrice = node.openPrice;
		this.highPrice = node.highPrice;
		this.lowPrice = node.lowPrice;
		this.lastPrice = node.lastPrice;

		this.changePrice = node.changePrice;
		this.range = node.range;
		this.marketPrice = node.marketPrice;
	}

}
