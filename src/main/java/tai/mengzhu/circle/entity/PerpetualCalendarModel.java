/*
 * Holds one day's perpetual-calendar record: the Gregorian date, the lunar date, the zodiac year
 * and many almanac entries, each as a string, plus a weekday index and a list of 四柱 strings. Only
 * getWeekDesc computes anything, by mapping the index through DateUtils.weekdayName; every other
 * member stores or returns a field. String fields start empty and the list starts as an empty
 * ArrayList, so a freshly built model has no null fields until a setter passes null.
 */
package tai.mengzhu.circle.entity;

import java.util.ArrayList;

import tai.mengzhu.circle.util.DateUtils;

public final class PerpetualCalendarModel {
    private long id;
    /**
     * Year, month and day are strings, not numbers. Parse them before comparing or sorting, since
     * "10" sorts before "9" as text.
     */
    private String year = "";
    private String month = "";
    private String day = "";
    // 农历
    private String lunarCalendarTime = "";
    // 农历天名
    private String lunarCalendarDay = "";
    /**
     * Starts at -1 before any setWeek call, which getWeekDesc turns into weekdayName(0).
     */
    private int week = -1;
    // 生肖之年
    private String yearOf = "";
    // 五行
    private String fiveElements = "";
    // 彭祖百忌
    private String pengzuTaboos = "";
    // 黄道黑道
    private String eclipticUnderworld = "";
    // 十二值神
    private String twelveValues = "";
    // 今年已过
    private String yearPassedDay = "";
    // 今年剩余
    private String yearRemainDay = "";
    // 适宜
    private String suitable = "";
    // 忌讳
    private String avoid = "";
    // 今日冲
    private String thoroughfare = "";
    private String fetalGodFormula = "";
    // 穆斯林历
    private String moslemCalendar = "";
    // 今日五行局
    private String fiveElementsToday = "";
    private String luckyGod = "";
    private String demon = "";
    private String moon = "";
    // 日月黄道吉时
    private String sunMoonYellowScripture = "";
    // 孟忠纪月
    private String mengZhongjiYue = "";
    // 九星
    private String nineStars = "";
    private String lizao = "";
    /**
     * Kept as a string like yearPassedDay and yearRemainDay, so any arithmetic on it needs parsing
     * first.
     */
    private String distanceChuXiDayCount = "";
    /**
     * Starts as an empty list. getSiZhuList returns this same list rather than a copy, and
     * setSiZhuList replaces the reference, so passing null there makes the getter return null.
     */
    private ArrayList<String> siZhuList = new ArrayList<>();

    public final String getAvoid() {
        return avoid;
    }

    public final String getDay() {
        return day;
    }

    public final String getDemon() {
        return demon;
    }

    public final String getDistanceChuXiDayCount() {
        return distanceChuXiDayCount;
    }

    public final String getEclipticUnderworld() {
        return eclipticUnderworld;
    }

    public final String getFetalGodFormula() {
        return fetalGodFormula;
    }

    public final String getFiveElements() {
        return fiveElements;
    }

    public final String getFiveElementsToday() {
        return fiveElementsToday;
    }

    public final long getId() {
        return id;
    }

    public final String getLizao() {
        return lizao;
    }

    public final String getLuckyGod() {
        return luckyGod;
    }

    public final String getLunarCalendarDay() {
        return lunarCalendarDay;
    }

    public final String getLunarCalendarTime() {
        return lunarCalendarTime;
    }

    public final String getMengZhongjiYue() {
        return mengZhongjiYue;
    }

    public final String getMonth() {
        return month;
    }

    public final String getMoon() {
        return moon;
    }

    public final String getMoslemCalendar() {
        return moslemCalendar;
    }

    public final String getNineStars() {
        return nineStars;
    }

    public final String getPengzuTaboos() {
        return pengzuTaboos;
    }

    public final ArrayList<String> getSiZhuList() {
        return siZhuList;
    }

    public final String getSuitable() {
        return suitable;
    }

    public final String getSunMoonYellowScripture() {
        return sunMoonYellowScripture;
    }

    public final String getThoroughfare() {
        return thoroughfare;
    }

    public final String getTwelveValues() {
        return twelveValues;
    }

    public final int getWeek() {
        return week;
    }

    public final String getWeekDesc() {
        // Shifts the stored index up by one before the lookup: week 0 asks weekdayName for 1, week
        // 6 asks for 7, and the initial -1 asks for 0. This offset must stay in step with the
        // numbering that weekdayName expects.
        return DateUtils.weekdayName(week + 1);
    }

    public final String getYear() {
        return year;
    }

    public final String getYearOf() {
        return yearOf;
    }

    public final String getYearPassedDay() {
        return yearPassedDay;
    }

    public final String getYearRemainDay() {
        return yearRemainDay;
    }

    public final void setAvoid(String avoid) {
        this.avoid = avoid;
    }

    public final void setDay(String day) {
        this.day = day;
    }

    public final void setDemon(String demon) {
        this.demon = demon;
    }

    public final void setDistanceChuXiDayCount(String distanceChuXiDayCount) {
        this.distanceChuXiDayCount = distanceChuXiDayCount;
    }

    public final void setEclipticUnderworld(String eclipticUnderworld) {
        this.eclipticUnderworld = eclipticUnderworld;
    }

    public final void setFetalGodFormula(String fetalGodFormula) {
        this.fetalGodFormula = fetalGodFormula;
    }

    public final void setFiveElements(String fiveElements) {
        this.fiveElements = fiveElements;
    }

    public final void setFiveElementsToday(String fiveElementsToday) {
        this.fiveElementsToday = fiveElementsToday;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setLizao(String lizao) {
        this.lizao = lizao;
    }

    public final void setLuckyGod(String luckyGod) {
        this.luckyGod = luckyGod;
    }

    public final void setLunarCalendarDay(String lunarCalendarDay) {
        this.lunarCalendarDay = lunarCalendarDay;
    }

    public final void setLunarCalendarTime(String lunarCalendarTime) {
        this.lunarCalendarTime = lunarCalendarTime;
    }

    public final void setMengZhongjiYue(String mengZhongjiYue) {
        this.mengZhongjiYue = mengZhongjiYue;
    }

    public final void setMonth(String month) {
        this.month = month;
    }

    public final void setMoon(String moon) {
        this.moon = moon;
    }

    public final void setMoslemCalendar(String moslemCalendar) {
        this.moslemCalendar = moslemCalendar;
    }

    public final void setNineStars(String nineStars) {
        this.nineStars = nineStars;
    }

    public final void setPengzuTaboos(String pengzuTaboos) {
        this.pengzuTaboos = pengzuTaboos;
    }

    public final void setSiZhuList(ArrayList<String> siZhuList) {
        this.siZhuList = siZhuList;
    }

    public final void setSuitable(String suitable) {
        this.suitable = suitable;
    }

    public final void setSunMoonYellowScripture(String sunMoonYellowScripture) {
        this.sunMoonYellowScripture = sunMoonYellowScripture;
    }

    public final void setThoroughfare(String thoroughfare) {
        this.thoroughfare = thoroughfare;
    }

    public final void setTwelveValues(String twelveValues) {
        this.twelveValues = twelveValues;
    }

    /**
     * Takes the raw index that getWeekDesc later offsets by one; no range check is made here.
     */
    public final void setWeek(int week) {
        this.week = week;
    }

    public final void setYear(String year) {
        this.year = year;
    }

    public final void setYearOf(String yearOf) {
        this.yearOf = yearOf;
    }

    public final void setYearPassedDay(String yearPassedDay) {
        this.yearPassedDay = yearPassedDay;
    }

    public final void setYearRemainDay(String yearRemainDay) {
        this.yearRemainDay = yearRemainDay;
    }
}
