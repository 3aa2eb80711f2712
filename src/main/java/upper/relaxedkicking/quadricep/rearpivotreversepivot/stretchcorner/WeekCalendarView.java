/*
 * Shows a single week of day numbers in a seven-column grid inside a ViewFlipper. Each move
 * rebuilds the month around a target date through CalendarUtil, stores the month's dates and its
 * split into weeks in public fields, picks the row from Calendar.WEEK_OF_MONTH, and adds a new
 * grid page. From the second page on, it animates to the new page and removes the old one. The
 * selected date has to be set before any page is built, because the adapter compares every cell
 * against it while drawing.
 */
package upper.relaxedkicking.quadricep.rearpivotreversepivot.stretchcorner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.men.fitness.program.workout.R;

import java.util.Calendar;
import java.util.List;

import app.calendar.util.CalendarDate;
import app.calendar.util.CalendarUtil;

/**
 * One week of day numbers on a single ViewFlipper page. It starts on today's week with today
 * selected; a week change puts the new page in and removes the old one.
 */
public class WeekCalendarView extends LinearLayout {
    /**
     * After showWeek returns, weekDates.get(selectedWeek) is the week on screen, and monthDates is
     * the month it was cut from.
     */
    public Context context;
    public ViewFlipper flipper;
    public List<CalendarDate> monthDates;
    public List<List<CalendarDate>> weekDates;
    public int selectedWeek;

    /**
     * Read field by field in DateAdapter.getView; it must be non-null before the first page draws,
     * which is why the constructor sets it before calling showWeek.
     */
    private CalendarDate selectedDate;
    private OnDateClickListener onDateClickListener;
    private OnCurrentMonthDateListener onCurrentMonthDateListener;

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        flipper = new ViewFlipper(context);
        addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Calendar today = Calendar.getInstance();
        // CalendarDate holds 1-based months, so Calendar's 0-based month gets +1 here, while
        // showWeek is called with the 0-based value.
        setTheDayOfSelected(new CalendarDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH)));
        showWeek(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /** Pages built after this call highlight the day. */
    public void setTheDayOfSelected(CalendarDate date) {
        selectedDate = date;
    }

    /** Shows the week before the shown one; the flag is not used. */
    public void showPrevious(boolean fromUser) {
        CalendarDate first = weekDates.get(selectedWeek).get(0);
        // Steps back from the first cell of the shown week, turning its 1-based month back to
        // 0-based. A day below 1 rolls into the previous month through the lenient Calendar: from
        // 4 March 2024, 4 − 7 = −3 gives 26 February.
        showWeek(first.year, first.month - 1, first.day - 7);
    }

    /** Shows the week after the shown one; the flag is not used. */
    public void showNext(boolean fromUser) {
        CalendarDate first = weekDates.get(selectedWeek).get(0);
        // A day past the month's end rolls forward: from 26 February 2024, 26 + 7 = 33 in a 29-day
        // month gives 4 March.
        showWeek(first.year, first.month - 1, first.day + 7);
    }

    /**
     * Rebuilds the month around the day (month 0-based; the day may run past the month) and shows
     * its week.
     */
    private void showWeek(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // With one minimal day, the partial first row counts as week 1, so the day 1 row gets
        // WEEK_OF_MONTH 1 and maps to index 0 below.
        calendar.setMinimalDaysInFirstWeek(1);
        // Clearing drops the current time and any leftover fields, so only the year, month and day
        // set next decide the date.
        calendar.clear();
        calendar.set(year, month, day);
        // Reading the fields back normalises an out-of-range day before the month is built; for
        // example, (2024, 1, 33) becomes 2024-03-04, and the March grid is produced.
        weekDates = CalendarUtil.splitIntoWeeks(monthDates = CalendarUtil.getMonthDates(new CalendarDate(
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))));
        // For example, with weeks starting Monday, 1 March 2024 falls in week 1, so row 0 is
        // shown, and its first cell is 26 February.
        selectedWeek = calendar.get(Calendar.WEEK_OF_MONTH) - 1;
        GridView gridView = new GridView(context);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        // The transparent selector hides the grid's press highlight; the selected day is coloured
        // by the adapter instead.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(new DateAdapter(context, weekDates.get(selectedWeek)));
        flipper.addView(gridView);
        // The constructor's first page shows without animation. Each later call slides to the new
        // page and removes index 0, so the flipper keeps one child.
        if (flipper.getChildCount() > 1) {
            flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.mretainingblock));
            flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.r_biaxialchestp));
            flipper.showNext();
            flipper.removeViewAt(0);
        }
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        onDateClickListener = listener;
    }

    public void setOnCurrentMonthDateListener(OnCurrentMonthDateListener listener) {
        onCurrentMonthDateListener = listener;
    }

    public interface OnDateClickListener {
    }

    public interface OnCurrentMonthDateListener {
    }

    /** The seven day numbers of a week; the selected day is white on blue. */
    public class DateAdapter extends BaseAdapter {
        private final Context adapterContext;
        private final List<CalendarDate> week;

        public DateAdapter(Context context, List<CalendarDate> week) {
            adapterContext = context;
            this.week = week;
        }

        @Override
        public int getCount() {
            return week.size();
        }

        @Override
        public Object getItem(int position) {
            return week.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused, and text, colour and background are all set below, so a
            // cell that was selected before does not keep its highlight.
            TextView view = convertView != null ? (TextView) convertView : new TextView(adapterContext);
            CalendarDate date = week.get(position);
            // Compares the values, not object identity; both sides use 1-based months.
            boolean selected = date.year == selectedDate.year && date.month == selectedDate.month
                    && date.day == selectedDate.day;
            view.setText(String.valueOf(date.day));
            view.setGravity(Gravity.CENTER);
            // These padding values are raw pixels, not dp.
            view.setPadding(0, 12, 0, 12);
            view.setTextColor(selected ? Color.WHITE : 0xFF37474F);
            view.setBackgroundColor(selected ? 0xFF1565C0 : Color.TRANSPARENT);
            return view;
        }
    }
}
