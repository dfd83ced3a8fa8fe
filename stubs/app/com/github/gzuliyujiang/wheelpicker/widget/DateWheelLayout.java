/*
 * All three wheels show whatever date mode is set, because this stub ignores the mode, whereas the
 * library's DateWheelLayout hides the day wheel for its year-month mode and the year wheel for its
 * month-day mode.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.c.e_2;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Stand-in (wheel picker library not served): year, month and day wheels held inside a range.
 */
public class DateWheelLayout extends LinearLayout {

    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private DateEntity start = DateEntity.target(1900, 1, 1);
    private DateEntity end = DateEntity.target(2100, 12, 31);
    private boolean resetWhenLinkage = true;

    public DateWheelLayout(Context context) {
        super(context);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
        yearWheel.setOnValueChangedListener((picker, oldValue, newValue) -> link(resetWhenLinkage));
        monthWheel.setOnValueChangedListener((picker, oldValue, newValue) -> link(resetWhenLinkage));
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * 0: year, month and day, the only mode the app uses.
     */
    public void setDateMode(int dateMode) {
    }

    public void setDateFormatter(e_2 formatter) {
        yearWheel.setFormatter(formatter::formatYear);
        monthWheel.setFormatter(formatter::formatMonth);
        dayWheel.setFormatter(formatter::formatDay);
    }

    public void setRange(DateEntity start, DateEntity end) {
        this.start = start;
        this.end = end;
        yearWheel.setMinValue(start.getYear());
        yearWheel.setMaxValue(end.getYear());
        link(false);
    }

    public void setDefaultValue(DateEntity date) {
        yearWheel.setValue(date.getYear());
        link(false);
        monthWheel.setValue(date.getMonth());
        link(false);
        dayWheel.setValue(date.getDay());
    }

    /**
     * false: a month or day that still exists is kept when the year or month changes.
     */
    public void setResetWhenLinkage(boolean resetWhenLinkage) {
        this.resetWhenLinkage = resetWhenLinkage;
    }

    // Fits the month and day wheels to the chosen year and month, inside the range.
    private void link(boolean reset) {
        int year = yearWheel.getValue();
        fit(monthWheel, year == start.getYear() ? start.getMonth() : 1,
                year == end.getYear() ? end.getMonth() : 12, reset);
        int month = monthWheel.getValue();
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        fit(dayWheel, year == start.getYear() && month == start.getMonth() ? start.getDay() : 1,
                year == end.getYear() && month == end.getMonth() ? end.getDay() : days, reset);
    }

    private static void fit(NumberPicker wheel, int min, int max, boolean reset) {
        int value = wheel.getValue();
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(reset ? min : Math.max(min, Math.min(max, value)));
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }
}
