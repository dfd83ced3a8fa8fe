/*
 * Carries the almanac data for one two-hour period of a given day, all as strings, plus an int
 * luck flag. getDesc turns most of those strings into a styled multi-line block through
 * SpannableTextBuilder, tinted with the app's primary color from resources. The title, the
 * suitable and avoid text, the date fields and the luck flag are left out of that block and are
 * read through their own getters. Every string field starts as an empty string, so an instance
 * with nothing set can still build a description, unless a setter was given null.
 */
package tai.mengzhu.circle.entity;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.core.content.ContextCompat;

import com.wannian.yhsjir.R;

import tai.mengzhu.circle.util.SpannableTextBuilder;

public final class PerpetualCalendarHourModel {
    private long id;
    private String year = "";
    private String month = "";
    private String day = "";
    // 十二时辰标题
    private String hourTitle = "";
    // 十二时辰 干支
    private String hourSizhu = "";
    // 十二时辰 五行
    private String hourFiveElements = "";
    /**
     * Shown on its own third line of getDesc, between hourFiveElements and the 冲 row.
     */
    private String hourFive = "";
    // 十二时辰 冲
    private String hourThoroughfare = "";
    // 十二时辰 煞方
    private String hourShafang = "";
    // 十二时辰 时冲
    private String hourChong = "";
    // 十二时辰 原神
    private String hourYuanshen = "";
    // 十二时辰 星神
    private String hourXingshen = "";
    // 十二时辰 彭祖百忌
    private String hourPengzuTaboos = "";
    // 十二时辰 适宜
    private String hourSuitable = "";
    // 十二时辰 忌讳
    private String hourAvoid = "";
    /**
     * Defaults to 1, so a model whose status was never set reports 吉 from getJiStatusText.
     */
    private int jiStatus = 1;

    /**
     * Builds six lines in a fixed order: hourSizhu, hourFiveElements, hourFive, then 冲/煞方/时冲, then
     * 原神/星神, then 彭祖百忌. Labeled items that share a line are separated by three spaces. The context
     * must be able to resolve R.color.colorPrimary, and the color is looked up again for each
     * label.
     */
    public final SpannableStringBuilder getDesc(Context context) {
        SpannableTextBuilder spannableBuilder = new SpannableTextBuilder();
        spannableBuilder.append(hourSizhu);
        spannableBuilder.newLine();
        spannableBuilder.append(hourFiveElements);
        spannableBuilder.newLine();
        spannableBuilder.append(hourFive);
        spannableBuilder.newLine();
        spannableBuilder.append("冲:");
        // Each setColor call sits between a label and its value. SpannableTextBuilder decides
        // which text it tints, so new labeled items should follow the same append, setColor,
        // append order.
        spannableBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        spannableBuilder.append(hourThoroughfare);
        spannableBuilder.append("   ");
        spannableBuilder.append("煞方:");
        spannableBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        spannableBuilder.append(hourShafang);
        spannableBuilder.append("   ");
        spannableBuilder.append("时冲:");
        spannableBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        spannableBuilder.append(hourChong);
        spannableBuilder.append("   ");
        // The three spaces after the last item of a row stay in front of the newline, so the 冲 and
        // 原神 rows end in padding.
        spannableBuilder.newLine();
        spannableBuilder.append("原神:");
        spannableBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        spannableBuilder.append(hourYuanshen);
        spannableBuilder.append("   ");
        spannableBuilder.append("星神:");
        spannableBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        spannableBuilder.append(hourXingshen);
        spannableBuilder.append("   ");
        spannableBuilder.newLine();
        spannableBuilder.append("彭祖百忌:");
        spannableBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        spannableBuilder.append(hourPengzuTaboos);
        // No newline follows the final value, so the block ends directly after hourPengzuTaboos.
        return spannableBuilder.create();
    }

    public final String getDay() {
        return day;
    }

    public final String getHourAvoid() {
        return hourAvoid;
    }

    public final String getHourChong() {
        return hourChong;
    }

    public final String getHourFive() {
        return hourFive;
    }

    public final String getHourFiveElements() {
        return hourFiveElements;
    }

    public final String getHourPengzuTaboos() {
        return hourPengzuTaboos;
    }

    public final String getHourShafang() {
        return hourShafang;
    }

    public final String getHourSizhu() {
        return hourSizhu;
    }

    public final String getHourSuitable() {
        return hourSuitable;
    }

    public final String getHourThoroughfare() {
        return hourThoroughfare;
    }

    public final String getHourTitle() {
        return hourTitle;
    }

    public final String getHourXingshen() {
        return hourXingshen;
    }

    public final String getHourYuanshen() {
        return hourYuanshen;
    }

    public final long getId() {
        return id;
    }

    public final int getJiStatus() {
        return jiStatus;
    }

    /**
     * The hour's luck as a character: only jiStatus == 1 gives "吉"; 0, 2, negatives and any other
     * value give "凶".
     */
    public final String getJiStatusText() {
        return jiStatus == 1 ? "吉" : "凶";
    }

    public final String getMonth() {
        return month;
    }

    public final String getYear() {
        return year;
    }

    public final void setDay(String day) {
        this.day = day;
    }

    public final void setHourAvoid(String hourAvoid) {
        this.hourAvoid = hourAvoid;
    }

    public final void setHourChong(String hourChong) {
        this.hourChong = hourChong;
    }

    public final void setHourFive(String hourFive) {
        this.hourFive = hourFive;
    }

    public final void setHourFiveElements(String hourFiveElements) {
        this.hourFiveElements = hourFiveElements;
    }

    public final void setHourPengzuTaboos(String hourPengzuTaboos) {
        this.hourPengzuTaboos = hourPengzuTaboos;
    }

    public final void setHourShafang(String hourShafang) {
        this.hourShafang = hourShafang;
    }

    public final void setHourSizhu(String hourSizhu) {
        this.hourSizhu = hourSizhu;
    }

    public final void setHourSuitable(String hourSuitable) {
        this.hourSuitable = hourSuitable;
    }

    public final void setHourThoroughfare(String hourThoroughfare) {
        this.hourThoroughfare = hourThoroughfare;
    }

    public final void setHourTitle(String hourTitle) {
        this.hourTitle = hourTitle;
    }

    public final void setHourXingshen(String hourXingshen) {
        this.hourXingshen = hourXingshen;
    }

    public final void setHourYuanshen(String hourYuanshen) {
        this.hourYuanshen = hourYuanshen;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setJiStatus(int jiStatus) {
        this.jiStatus = jiStatus;
    }

    public final void setMonth(String month) {
        this.month = month;
    }

    public final void setYear(String year) {
        this.year = year;
    }
}
