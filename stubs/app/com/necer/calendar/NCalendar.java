package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

/**
 * Stand-in for the calendar view (library not served): a month in which the user picks a day,
 * with calls to move to a date. Every change of the selected day reaches the listener.
 */
public class NCalendar extends FrameLayout {

    private final CalendarView calendarView;
    private OnCalendarChangedListener listener;

    public NCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendarView = new CalendarView(context);
        addView(calendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) ->
                changed(new LocalDate(year, month + 1, dayOfMonth), DateChangeBehavior.CLICK));
    }

    /**
     * One day is checked at a time, the only mode this view has.
     */
    public void setCheckMode(CheckModel checkModel) {
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Moves to a date given as yyyy-MM-dd.
     */
    public void n(String date) {
        jumpTo(LocalDate.parse(date));
    }

    public void m(int year, int month, int day) {
        jumpTo(new LocalDate(year, month, day));
    }

    /**
     * Moves to today.
     */
    public void r() {
        jumpTo(LocalDate.now());
    }

    private void jumpTo(LocalDate date) {
        calendarView.setDate(date.toDate().getTime(), false, true);
        changed(date, DateChangeBehavior.API);
    }

    private void changed(LocalDate date, DateChangeBehavior behavior) {
        if (listener != null) {
            listener.onCalendarChange(date.getYear(), date.getMonthOfYear(), date, behavior);
        }
    }
}
