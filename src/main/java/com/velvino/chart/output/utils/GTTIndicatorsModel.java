/*
 * Describes one indicator and its lines, and folds another indicator's data into this one.
 * copyFrom takes the header fields, then goes line by line: it prepends the source values onto
 * existing lines or adopts new source lines with a default color. It then sets each line's
 * mDiffNum from the candle count held in GTTKDataManager. mergeData only acts on an indicator with
 * the same name, and either replaces all of a line's values or just its last one.
 */
package com.velvino.chart.output.utils;

import java.util.ArrayList;

import www.com.library.app.Logger;

public class GTTIndicatorsModel {
	public String mName;
	public int mNumOfLines;
	public double mMax;
	public double mMin;
	public int mMinMaxValid;
	/**
	 * Palette cycled by line index when a line is adopted: index i takes entry i % length, so the
	 * seventh line (i = 6) reuses entry 0.
	 */
	public static int[] DEFAULT_LINE_COLORS= { -95202, -15486746, 
			-1478436, -16744193, -40864, -14024449 };

	public int length = DEFAULT_LINE_COLORS.length;
	public ArrayList<GTTLineModel> mLineList = new ArrayList<GTTLineModel>();

	public void logInfo() {
		Logger.e("GTTIndicatorsModel mName = " + this.mName + ", "
				+ this.mMax + ", " + this.mMin + ", " + this.mNumOfLines + " ,"
				+ this.mLineList.size());
	}
	
	public void copyFrom(GTTIndicatorsModel ks){
		this.mName = ks.mName;
		this.mNumOfLines = ks.mNumOfLines;
		this.mMax = ks.mMax;
		this.mMin = ks.mMin;
		this.mMinMaxValid = ks.mMinMaxValid;
		
		// Loops up to the source's line count, so ks.mLineList needs at least mNumOfLines entries,
		// and by each step this list must also reach index i.
		for(int i = 0 ; i < this.mNumOfLines ; i++){
			GTTLineModel lineModel = ks.mLineList.get(i);
			if(lineModel != null){
				if(this.mLineList.size() > i){
					GTTLineModel mNode = this.mLineList.get(i);
					if(mNode != null)
						mNode.mLineData.mLines.addAll(0, lineModel.mLineData.mLines);
				}else{
					int k = i % length;
					lineModel.mColor = DEFAULT_LINE_COLORS[k];
					// The source line object itself is added, not a copy, and its color is
					// overwritten on that shared object.
					this.mLineList.add(lineModel);
				}
			}
			
			GTTLineModel mSubNode = this.mLineList.get(i);
			if(mSubNode != null){
				// mDiffNum counts the candles that have no value on this line; with 500 candles
				// and 480 values it becomes 20.
				mSubNode.mLineData.mDiffNum = GTTKDataManager.getInstance().kLineNumbers - mSubNode.mLineData.mLines.size();
				Logger.e("copyIndicator " + mSubNode.mName + ", " + GTTKDataManager.getInstance().kLineNumbers + ", " + mSubNode.mLineData.mLines.size() + ", " + mSubNode.mLineData.mDiffNum);
			}
				
		}
		
	}

	/**
	 * With force true, each line's values are replaced by the source's; with force false, only the
	 * last value is overwritten and the line keeps its length.
	 */
	public void mergeData(boolean force, GTTIndicatorsModel source) {

		if (this.mName == null || !(mName.equals(source.mName))) {
			return;
		}
		if (this.mNumOfLines < 1) {
			return;
		}

		if (this.mLineList.size() < 1 || source.mLineList.size() < 1)
			return;

		// Clamps mNumOfLines to the number of lines held, and this change stays on the model after
		// the call.
		if (this.mNumOfLines >= this.mLineList.size())
			this.mNumOfLines = this.mLineList.size();

		for (int i = 0; i < this.mNumOfLines && i < source.mLineList.size(); i++) {

			GTTLineModel lineModel = source.mLineList.get(i);
			if (lineModel == null)
				continue;

			if (this.mLineList.size() > i) {

				GTTLineModel old = this.mLineList.get(i);
				int oldSize = old.mLineData.mLines.size();

				// Source lines with no values are skipped; in the non-forced case, existing lines
				// with no values are left as they are.
				if (lineModel.mLineData.mLines.size() > 0) {
					if (force) {
						old.mLineData.mLines.clear();
						old.mLineData.mLines.addAll(lineModel.mLineData.mLines);

					} else if (oldSize > 0) {
						// only the last value is refreshed
						old.mLineData.mLines.set(oldSize - 1, lineModel.mLineData.mLines.get(lineModel.mLineData.mLines.size() - 1));
					}
				}

			} else {
				
				int k = i % length;
				lineModel.mColor = DEFAULT_LINE_COLORS[k];
				
				this.mLineList.add(lineModel);
			}

		}

	}
}
