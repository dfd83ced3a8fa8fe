package com.github.gzuliyujiang.wheelpicker.contract;

/**
 * Stand-in (wheel picker library not served): told of the confirmed date, month 1-12.
 */
public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
