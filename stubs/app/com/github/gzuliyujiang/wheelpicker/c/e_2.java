package com.github.gzuliyujiang.wheelpicker.c;

/**
 * Stand-in (wheel picker library not served): labels the wheels' values with 年, 月 and 日.
 */
public class e_2 {

    public String formatYear(int year) {
        return year + "年";
    }

    public String formatMonth(int month) {
        return month + "月";
    }

    public String formatDay(int day) {
        return day + "日";
    }
}
