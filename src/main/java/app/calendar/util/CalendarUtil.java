package app.calendar.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarUtil {
    /**
     * The month of date as whole weeks starting on the default first weekday, padded with days of
     * the neighbouring months. Week n of the list (in chunks of 7) holds the days whose
     * WEEK_OF_MONTH is n + 1 when the first week may be a single day.
     */
    public static List<CalendarDate> getMonthDates(CalendarDate date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.year, date.month - 1, 1);
        int leading = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        int count = (leading + calendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        calendar.add(Calendar.DAY_OF_MONTH, -leading);
        List<CalendarDate> dates = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            dates.add(new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    public static List<List<CalendarDate>> splitIntoWeeks(List<CalendarDate> dates) {
        List<List<CalendarDate>> weeks = new ArrayList<>();
        for (int i = 0; i < dates.size(); i += 7) {
            weeks.add(dates.subList(i, i + 7));
        }
        return weeks;
    }
}
