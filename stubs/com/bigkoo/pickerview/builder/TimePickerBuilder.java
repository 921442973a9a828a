/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview.builder.TimePickerBuilder): collects the
 * options of a date/time picker and builds it. Only the members the project calls are here.
 */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Options of a date/time picker.
 */
public class TimePickerBuilder {

    /** Context the picker is shown in. */
    public final Context context;
    /** Told the date when the user confirms; may be null. */
    public final OnTimeSelectListener timeSelectListener;
    /** Told every change of the date shown; may be null. */
    public OnTimeSelectChangeListener timeSelectChangeListener;
    /** Date shown first. */
    public Calendar date;
    /** Earliest and latest pickable dates; null means no limit. */
    public Calendar startDate;
    /** Latest pickable date; null means no limit. */
    public Calendar endDate;
    /** Custom layout of the picker. */
    public int layoutRes;
    /** Told when the custom layout is inflated. */
    public CustomListener customListener;
    /** Which wheels are shown: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    /** Text after the value of each wheel. */
    public String[] labels = {"", "", "", "", "", ""};
    /** Whether the wheels wrap around at their ends. */
    public boolean cyclic;
    /** Whether the picker shows as a centred dialog rather than at the bottom. */
    public boolean dialog;

    /**
     * Starts the options with the listener told the confirmed date.
     */
    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    /**
     * Sets the date shown first.
     */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * Sets the picker's own layout and the listener that sets it up.
     */
    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        this.layoutRes = res;
        this.customListener = listener;
        return this;
    }

    /**
     * Sets whether the wheels wrap around.
     */
    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /**
     * Sets which of year, month, day, hour, minute and second are shown.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /**
     * Sets the text shown after each wheel's value.
     */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /**
     * Limits the pickable dates to the range.
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * Sets whether the picker shows as a centred dialog.
     */
    public TimePickerBuilder isDialog(boolean isDialog) {
        this.dialog = isDialog;
        return this;
    }

    /**
     * Sets the listener told every change of the date shown.
     */
    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.timeSelectChangeListener = listener;
        return this;
    }

    /**
     * Builds the picker.
     */
    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
