package app.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.workout.model.WorkoutDay;

public class DateUtil {
    private static final String PATTERN = "yyyy-MM-dd";

    public static String formatDate(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(millis));
    }

    /**
     * Compares the days, not the text, so "2024-3-5" equals "2024-03-05". Returns 1 when the first
     * date is before the second, -1 when it is after, and 0 for the same day or unreadable text.
     */
    public static int compareDates(String first, String second) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        try {
            return Integer.signum(format.parse(second).compareTo(format.parse(first)));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The seven days of the current week, starting at firstDay (Calendar.SUNDAY to
     * Calendar.SATURDAY). Today is highlighted.
     */
    public static List<WorkoutDay> getWeekDays(int firstDay) {
        Calendar calendar = Calendar.getInstance();
        String today = formatDate(calendar.getTimeInMillis());
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7));
        SimpleDateFormat labelFormat = new SimpleDateFormat("EEE", Locale.getDefault());
        List<WorkoutDay> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            WorkoutDay day = new WorkoutDay();
            day.date = formatDate(calendar.getTimeInMillis());
            day.label = labelFormat.format(calendar.getTime());
            day.highlighted = day.date.equals(today);
            days.add(day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
