/*
 * Callbacks a calendar uses to report a picked day or day range and ask for its maximum year.
 */
package com.ixritec.sologob2b.sologob2b.CustomCalendar;

public interface DatePickerController {

    public void onDayOfMonthSelected(int year, int month, int day);

    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);

    public int getMaxYear();

}
