package com.ixritec.sologob2b.sologob2b.CustomCalendar;

public class SimpleMonthAdapter {

    public static class CalendarDay {
        public int year, month, day;
    }

    /**
     * The first and last day of a selected range.
     */
    public static class SelectedDays<K> {
        public K first, last;
    }
}
