/*
 * Stands in for CalendarView's Calendar (com.haibin.calendarview), which no registry serves: one
 * day of the week view, with its scheme mark (text and colour) if it has one.
 */
package com.haibin.calendarview;

public class Calendar {
    private final int year;
    private final int month;
    private final int day;
    private final boolean currentMonth;
    private final boolean today;
    private String lunar = "";
    private String schemeText;
    private int schemeColor;

    public Calendar(int year, int month, int day, boolean currentMonth, boolean today) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.currentMonth = currentMonth;
        this.today = today;
    }

    public int getDay() {
        return day;
    }

    public String getLunar() {
        return lunar;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isToday() {
        return today;
    }

    public String getSchemeText() {
        return schemeText;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setScheme(String text, int color) {
        schemeText = text;
        schemeColor = color;
    }

    boolean hasScheme() {
        return schemeText != null && schemeText.length() > 0;
    }
}
