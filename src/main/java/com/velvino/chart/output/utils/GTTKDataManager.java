/*
 * Process-wide store, reached through getInstance, for the candle cache, intraday time points, the
 * two indicator models and their formula descriptions. Loaders add candles with prependKLines,
 * addKLine, appendKLines or appendKLine, and time points with setTimeData, addTimeData or
 * replaceLastTimeData. The readers return null or 0 on an empty list. kLineNumbers matches the
 * cache size only after prependKLines or addKLine, and GTTIndicatorsModel.copyFrom reads it to
 * size its gaps. reset empties the cache and drops the shared instance, so the next getInstance
 * call builds a fresh one.
 */
package com.velvino.chart.output.utils;

import java.util.ArrayList;

public class GTTKDataManager {
	public static GTTKDataManager mInstance;
	
	/**
	 * Cleared to 0 by clearTimeData.
	 */
	public long lastTime = 0;
	public int uiStartTime = 0;
	/**
	 * Changed only by prependKLines, addKLine and reset; appendKLines, appendKLine and
	 * replaceLastKLine leave it unchanged.
	 */
	public int kLineNumbers = 0;
	/**
	 * Counts prependKLines calls since the manager was created.
	 */
	public int reqKLineNumber = 0;
	public int ViewIndexRightTime = 0;
	/**
	 * Stays 400 until setViewNumber is called.
	 */
	public int ViewNumber = 400;
	public ArrayList<GTTKDataModel> mCacheList;
	public boolean isUpdataFormServer = true;
	public int firstLineIndex = 0;
	
	public ArrayList<GTTTimeDataModel> mTimeDataList;
	public GTTIndicatorsModel mSuperIndicators;
	public GTTIndicatorsModel mSecondIndicators;

	public GTTFormularContent mSuperFormularContent ;
	public GTTFormularContent mSecondFormularContent ;
	
	public static GTTKDataManager getInstance() {
		if (mInstance == null)
			mInstance = new GTTKDataManager();

		return mInstance;
	}

	public GTTKDataManager() {
		mCacheList = new ArrayList<GTTKDataModel>();
		mTimeDataList = new ArrayList<GTTTimeDataModel>();
		mSuperFormularContent = new GTTFormularContent();
		mSecondFormularContent = new GTTFormularContent();

	}
	

	public void setUpdataFormServer(boolean isUpdataFormServer){
		this.isUpdataFormServer = isUpdataFormServer;
	}
	
	public void reset(){
		if(mCacheList != null)
			mCacheList.clear();
		this.reqKLineNumber = 0;
		this.kLineNumbers = 0;
		// After this, getInstance creates a new manager with empty lists; a caller still holding
		// this object keeps its time data, indicators and formula contents.
		mInstance = null;
	}
	
	public void setViewIndexRightTime(int viewIndexRightTime) {
		ViewIndexRightTime = viewIndexRightTime;
	}
	

	public void setViewNumber(int viewNumber) {
		ViewNumber = viewNumber;
	}


	public GTTKDataModel getLastKLine() {
		if (hasKLines()) {
			return getKLine(getCacheSize() - 1);
		}
		return null;
	}

	public GTTTimeDataModel getLastTimeData() {
		if (this.mTimeDataList.size() > 0) {
			return this.mTimeDataList.get(this.mTimeDataList.size() - 1);
		}
		return null;
	}

	public int getCacheSize() {
		return this.mCacheList.size();
	}
	
	public GTTKDataModel getFirstKLine() {
		if (this.mCacheList.size() > 0) {
			return this.mCacheList.get(0);
		} else {
			return null;
		}
	}

	public int getFirstPriceTime() {
		if (this.mCacheList.size() > 0) {
			GTTKDataModel mModel = this.mCacheList.get(0);
			if (mModel != null)
				return mModel.priceTime;
		}
		return 0;
	}

	public int getViewIndexRightTime() {
		return ViewIndexRightTime;
	}

	public int getViewNumber() {
		return ViewNumber;
	}

	public boolean hasKLines() {
		return this.mCacheList.size() > 0;
	}

	public boolean hasTimeData() {
		return this.mTimeDataList.size() > 0;
	}

	public boolean isUpdataFormServer() {
		return isUpdataFormServer;
	}

	public void prependKLines(ArrayList<GTTKDataModel> kModels) {
		// Older candles go in front, so existing indices shift up by the batch size: with 100
		// cached and 50 prepended, the old first candle moves to index 50 and kLineNumbers becomes
		// 150.
		synchronized (this) {
			this.mCacheList.addAll(0, kModels);
			reqKLineNumber++;
			this.kLineNumbers = mCacheList.size();
		}
	}

	public void clearTimeData() {
		if (this.mTimeDataList != null)
			this.mTimeDataList.clear();
		
		this.lastTime = 0;
	}

	public GTTKDataModel peekLastKLine() {
		GTTKDataModel mLastKLine = null;
		int count = this.mCacheList.size();
		if (count > 0) {
			mLastKLine = this.mCacheList.get(count - 1);
		}

		return mLastKLine;
	}

	public void replaceLastKLine(GTTKDataModel node) {
		// Needs a non-empty cache, since on an empty list the index is -1 and set throws.
		this.mCacheList.set(this.mCacheList.size() - 1, node);
	}

	public void appendKLines(ArrayList<GTTKDataModel> node) {
		this.mCacheList.addAll(node);
	}
	
	public void setTimeData(ArrayList<GTTTimeDataModel> mTimeDatas) {
		this.mTimeDataList.clear();
		this.mTimeDataList.addAll(mTimeDatas);
	}

	public void replaceLastTimeData(GTTTimeDataModel node) {
		// Like replaceLastKLine, this needs at least one time point already stored.
		this.mTimeDataList.set(this.mTimeDataList.size() - 1, node);
	}

	public void addKLine(GTTKDataModel node) {
		this.mCacheList.add(node);
		this.kLineNumbers = mCacheList.size();
	}
	
	public void appendKLine(GTTKDataModel node) {
		this.mCacheList.add(node);
	}

	public void addTimeData(GTTTimeDataModel node) {
		this.mTimeDataList.add(node);
	}

	public GTTTimeDataModel getTimeData(int i) {
		return this.mTimeDataList.get(i);
	}

	/**
	 * Returns null instead of throwing for any index outside 0 to size-1, including every index
	 * when the cache is empty.
	 */
	public GTTKDataModel getKLine(int idx) {
		int count = mCacheList.size();
		if (count <= 0 || idx < 0 || idx >= count)
			return null;

		return mCacheList.get(idx);
	}


	/**
	 * Replaces both indicator models with new empty ones; the fields stay null until this has been
	 * called once.
	 */
	public void initIndicators() {
		this.mSuperIndicators = new GTTIndicatorsModel();
		this.mSecondIndicators = new GTTIndicatorsModel();
	}
}
