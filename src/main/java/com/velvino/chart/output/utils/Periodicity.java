/*
 * Lists the ten chart periods, from one minute to one month. Each period pairs a category, a count
 * and a native K-line type code. The constructor turns the category and count into mPeriodPerGrid,
 * the span of one candle in milliseconds. fromKLineType and indexOfKLineType map a native code
 * back to a period or to its position. Both scan arrays kept in the same order as the constants,
 * so the position found for a code equals that period's mPeriodId.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;

public enum Periodicity implements Serializable {
	/**
	 * The daily, weekly and monthly entries pass a count of 0, which the constructor ignores for
	 * those categories.
	 */
	M01(0, Periodicity.PERIOD_TYPE_MIN, 1, Periodicity.K_LINE_TYPE_1MIN), M05(1,
			Periodicity.PERIOD_TYPE_MIN, 5, Periodicity.K_LINE_TYPE_5MIN), M15(2,
			Periodicity.PERIOD_TYPE_MIN, 15, Periodicity.K_LINE_TYPE_15MIN), M30(3,
			Periodicity.PERIOD_TYPE_MIN, 30, Periodicity.K_LINE_TYPE_30MIN), H01(4,
			Periodicity.PERIOD_TYPE_HOUR, 1, Periodicity.K_LINE_TYPE_60MIN), H02(5,
			Periodicity.PERIOD_TYPE_HOUR, 2, Periodicity.K_LINE_TYPE_2HOUR), H04(6,
			Periodicity.PERIOD_TYPE_HOUR, 4, Periodicity.K_LINE_TYPE_4HOUR), D01(7,
			Periodicity.PERIOD_TYPE_DAILY, 0, Periodicity.K_LINE_TYPE_DAY), W01(8,
			Periodicity.PERIOD_TYPE_WEEK, 0, Periodicity.K_LINE_TYPE_WEEK), MON01(9,
			Periodicity.PERIOD_TYPE_MONTH, 0, Periodicity.K_LINE_TYPE_MONTH);
	/**
	 * Categories count up from 1: minute is 1, hour 2, day 3, week 4 and month 5.
	 */
	public static final byte PERIOD_TYPE_MIN = 1;
	public static final byte PERIOD_TYPE_HOUR = PERIOD_TYPE_MIN + 1;

	public static final byte PERIOD_TYPE_DAILY = PERIOD_TYPE_HOUR + 1;

	public static final byte PERIOD_TYPE_WEEK = PERIOD_TYPE_DAILY + 1;
	public static final byte PERIOD_TYPE_MONTH = PERIOD_TYPE_WEEK + 1;
	public static final long MINUTE_IN_MS = 1000 * 60;
	public static final long HOUR_IN_MS = MINUTE_IN_MS * 60;
	public static final long DAY_IN_MS = 24 * HOUR_IN_MS;
	public static final long WEEK_IN_MS = 7 * DAY_IN_MS;
	/**
	 * A month is taken as a flat 30 days, which is 2,592,000,000 ms.
	 */
	public static final long MONTH_IN_MS = 30 * DAY_IN_MS;

	


	public static final int K_LINE_TYPE_1MIN = 0x23;
	public static final int K_LINE_TYPE_5MIN = 0x01;
	public static final int K_LINE_TYPE_15MIN = 0x02;
	public static final int K_LINE_TYPE_30MIN = 0x03;
	public static final int K_LINE_TYPE_60MIN = 0x04;
	public static final int K_LINE_TYPE_2HOUR = 0x25;
	public static final int K_LINE_TYPE_4HOUR = 0x26;

	public static final int K_LINE_TYPE_DAY = 0x05;
	public static final int K_LINE_TYPE_WEEK = 0x06;
	public static final int K_LINE_TYPE_MONTH = 0x07;
	/**
	 * The year, three-minute and multi-unit codes have no enum constant, so indexOfKLineType
	 * returns -1 and fromKLineType returns null for them.
	 */
	public static final int K_LINE_TYPE_YEAR = 0x08;

	public static final int K_LINE_TYPE_3MIN = 0x24;
	public static final int K_LINE_TYPE_MANY_MIN = 0x10;
	public static final int K_LINE_TYPE_MANY_HOUR = 0x11;
	public static final int K_LINE_TYPE_MANY_DAY = 0x0F;

	/**
	 * Kept in the same order as the constants, so each code's position equals its period's
	 * mPeriodId.
	 */
	public static final int[] AvailableKLineTypes = { K_LINE_TYPE_1MIN,
			K_LINE_TYPE_5MIN, K_LINE_TYPE_15MIN, K_LINE_TYPE_30MIN,
			K_LINE_TYPE_60MIN, K_LINE_TYPE_2HOUR, K_LINE_TYPE_4HOUR,
			K_LINE_TYPE_DAY, K_LINE_TYPE_WEEK, K_LINE_TYPE_MONTH };

	/**
	 * Linear scan over the array: K_LINE_TYPE_30MIN sits fourth and gives 3, and an unlisted code
	 * gives -1.
	 */
	public static int indexOfKLineType(int type) {
		int idx = 0;
		for (int t : AvailableKLineTypes) {
			if (type == t)
				return idx;
			idx++;
		}
		return -1;
	}
	public int mPeriodId;
	public byte mPeriodType;
	public byte mPeriodNum;

	public int mNativeKLineType;

	public long mPeriodPerGrid;

	/**
	 * The int category and count are narrowed to bytes before they are stored.
	 */
	Periodicity(int id, int type, int num, int klineType) {
		mPeriodId = id;
		mPeriodType = (byte) type;
		mPeriodNum = (byte) num;
		mNativeKLineType = klineType;
		// duration covered by one candle, in milliseconds
		switch (type) {
		case PERIOD_TYPE_MIN:
			// For example, M15 gives 60,000 × 15 = 900,000 ms, and H04 gives 3,600,000 × 4 =
			// 14,400,000 ms.
			mPeriodPerGrid = MINUTE_IN_MS * mPeriodNum;
			break;
		case PERIOD_TYPE_HOUR:
			mPeriodPerGrid = HOUR_IN_MS * mPeriodNum;
			break;
		case PERIOD_TYPE_DAILY:
			mPeriodPerGrid = DAY_IN_MS;
			break;
		case PERIOD_TYPE_WEEK:
			mPeriodPerGrid = WEEK_IN_MS;
			break;
		case PERIOD_TYPE_MONTH:
			mPeriodPerGrid = MONTH_IN_MS;
			break;
		default:
			// No listed constant reaches this branch, because each uses one of the five
			// categories.
			mPeriodPerGrid = 0;
			break;
		}
	}

	/**
	 * Returns null for any code that no period in AvailablePeriodicities carries, so callers must
	 * handle a missing period.
	 */
	public static Periodicity fromKLineType(int nativeKLineType) {
		for (Periodicity p : AvailablePeriodicities) {
			if (p.mNativeKLineType == nativeKLineType) {
				return p;
			}
		}
		return null;
	}

	public int getPeriodId() {
		return mPeriodId;
	}

	public byte getPeriodNum() {
		return mPeriodNum;
	}

	public long getPeriodPerGrid() {
		return mPeriodPerGrid;
	}

	public byte getPeriodType() {
		return mPeriodType;
	}

	/**
	 * Holds all ten constants in id order and is scanned by fromKLineType.
	 */
	public static final Periodicity[] AvailablePeriodicities = {
			Periodicity.M01, Periodicity.M05, Periodicity.M15, Periodicity.M30,
			Periodicity.H01, Periodicity.H02, Periodicity.H04, Periodicity.D01,
			Periodicity.W01, Periodicity.MON01 };

	public static Periodicity getDefault() {
		return Periodicity.D01;
	}

	public int getNativeKLineType() {
		return mNativeKLineType;
	}

}
