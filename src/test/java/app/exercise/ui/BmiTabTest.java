/*
 * Robolectric tests for the BMI tab of InLineWithActivity and its weight input dialog. They check
 * what ends up in shared preferences, in the weight_chart table and in the views. openTab reuses
 * one activity per test and clicks the tab again on each call, and openDialog clicks the record
 * button; both idle the main looper before reading results. Other tests cover the dialog's week
 * strip, DateUtil.compareDates and CalendarUtil's month grid, using the same PreferenceStore and
 * WeightDatabase singletons as the app.
 */
package app.exercise.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.men.fitness.program.workout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.calendar.util.CalendarDate;
import app.calendar.util.CalendarUtil;
import app.common.prefs.PreferenceStore;
import app.common.util.DateUtil;
import app.weightlog.db.WeightDatabase;
import app.weightlog.dialog.WeightInputDialog;
import pushoff.toesonground.pushup.FreeweightManager;
import pushoff.toesonground.pushup.InLineWithActivity;

@RunWith(RobolectricTestRunner.class)
public class BmiTabTest {
    private Activity activity;

    private BmiFragment openTab() {
        // JUnit makes a new instance for each test, so each test builds its own activity; later
        // calls only click the tab again, which lets a test compare one opening with the next.
        if (activity == null) {
            activity = Robolectric.buildActivity(InLineWithActivity.class).setup().get();
        }
        activity.findViewById(R.id.tab_bmi).performClick();
        // The tab click commits a fragment transaction that runs on the main looper; without
        // idling, findFragmentById would still return the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (BmiFragment) activity.getFragmentManager().findFragmentById(R.id.tab_content);
    }

    private static WeightInputDialog openDialog(BmiFragment fragment) {
        fragment.rootView.findViewById(R.id.bmi_record_weight).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (WeightInputDialog) ShadowDialog.getLatestDialog();
    }

    private static SharedPreferences prefs() {
        return PreferenceStore.getInstance(FreeweightManager.appContext).preferences;
    }

    private static void save(WeightInputDialog dialog, String weight) {
        dialog.weightInput.setText(weight);
        dialog.saveButton.performClick();
    }

    private static float pref(String key) {
        // A missing key reads as 0.
        return prefs().getFloat(key, 0f);
    }

    private static WeightDatabase db() {
        return WeightDatabase.getInstance(FreeweightManager.appContext);
    }

    private static long rows() {
        return DatabaseUtils.queryNumEntries(db().database, "weight_chart");
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void tabShowsStoredValuesAndOpensDialog() {
        // The values are stored before the tab opens, so the tab must read them when it is
        // created; 22.86 also shows that the bar holds BMI × 100, which is 2286.
        prefs().edit().putFloat("tag_current_weight", 70f).putFloat("tag_heaviest", 80f).putFloat("tag_lightest", 60f)
                .putFloat("tag_current_height", 175f).putFloat("tag_bmi_value", 22.86f).commit();
        BmiFragment fragment = openTab();
        assertEquals("Current weight: 70.0 KG/Heaviest: 80.0 KG/Lightest: 60.0 KG",
                text(fragment.weightText) + "/" + text(fragment.heaviestText) + "/" + text(fragment.lightestText));
        assertEquals("175.0CM", text(fragment.heightText));
        assertEquals("22.86", text(fragment.bmiText));
        assertEquals(2286, fragment.bmiBar.getProgress());
        assertEquals("Normal", text(fragment.bmiLevelText));
        // The expected Normal colour is written as a signed ARGB int.
        assertEquals(-16719185, fragment.bmiLevelText.getCurrentTextColor());
        assertTrue(openDialog(fragment).isShowing());
    }

    @Test
    public void enteredHeightIsStoredShownAndUsedByNextSave() {
        BmiFragment fragment = openTab();
        // Height goes through the fragment's own input and button. Saving 81 kg afterwards gives
        // 81 / 1.8² = 25.0, which proves the new height fed the calculation.
        fragment.heightInput.setText("180");
        fragment.rootView.findViewById(R.id.bmi_set_height).performClick();
        assertEquals("180.0CM", text(fragment.heightText));
        assertEquals(180f, pref("tag_current_height"), 0f);
        save(openDialog(fragment), "81");
        assertEquals("25.0", text(fragment.bmiText));
    }

    @Test
    public void savingWeightStoresRowAndPrefsAndRefreshesTab() {
        BmiFragment fragment = openTab();
        WeightInputDialog dialog = openDialog(fragment);
        save(dialog, "70.5");
        assertEquals(1, rows());
        // Record keys are year-month-day without zero padding, for example 2024-3-1, built here
        // from the dialog's own date fields.
        String today = dialog.year + "-" + dialog.month + "-" + dialog.day;
        assertEquals(70.5f, db().getRecord(today).weight, 0f);
        assertEquals(70.5f, pref("tag_current_weight"), 0f);
        assertEquals("Current weight: 70.5 KG", text(fragment.weightText));
        // With no earlier weight, the first save also sets the lightest value.
        assertEquals("Lightest: 70.5 KG", text(fragment.lightestText));
    }

    @Test
    public void unitsConvertAndPersistAndEmptyOrLoneDotSaveWarns() {
        WeightInputDialog dialog = openDialog(openTab());
        assertTrue(dialog.saveButton.isEnabled());
        // Save stays enabled on an empty field; the empty case is refused on click with a toast
        // instead.
        dialog.saveButton.performClick();
        assertEquals("Please enter a weight", ShadowToast.getTextOfLatestToast());
        // A lone dot is refused too, and still no row is written.
        save(dialog, ".");
        assertEquals(0, rows());

        dialog = openDialog(openTab());
        dialog.weightInput.setText("68");
        dialog.lbButton.performClick();
        // 68 kg is about 149.9 lb, shown to one decimal place with the unit appended.
        assertEquals("149.9LB", dialog.weightInput.getText().toString());
        assertTrue(dialog.lbButton.isSelected() && !dialog.kgButton.isSelected());
        // The default is true, so reading false proves the lb choice was stored.
        assertFalse(prefs().getBoolean("tag_is_kg", true));
        // Switching back to kg with only a dot in the field has to work without an error; only the
        // new selection is checked.
        dialog.weightInput.setText(".");
        dialog.kgButton.performClick();
        assertTrue(dialog.kgButton.isSelected());
    }

    /**
     * The German locale makes weeks start on Monday, which the 26/19/4 first-day expectations
     * depend on.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void pickedDateKeysSaveAndWeekStripPages() {
        WeightInputDialog dialog = openDialog(openTab());
        dialog.dateView.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's maximum is the current time; the 60-second delta covers the time between
        // creating the dialog and this check.
        assertEquals(System.currentTimeMillis(), picker.getDatePicker().getMaxDate(), 60000);
        // Friday 2024-03-01: with weeks from Monday, its week holds only three March days.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 2024, 2, 1);
        // The listener's month 2 is March (0-based); the dialog shows it 1-based and unpadded.
        assertEquals("2024-3-1", dialog.dateView.getText().toString());
        // The week of Friday 1 March starts on Monday 26 February. Previous goes to 19 February,
        // and two nexts pass 26 February to reach 4 March.
        assertFirstDay(dialog, 26);
        dialog.prevButton.performClick();
        assertFirstDay(dialog, 19);
        dialog.nextButton.performClick();
        dialog.nextButton.performClick();
        assertFirstDay(dialog, 4);
        // Three page changes still leave one flipper child, because each change removes the old
        // page.
        assertEquals(1, dialog.calendarView.flipper.getChildCount());
        save(dialog, "70");
        // ymdValue packs the date as yyyymmdd: 2024 × 10000 + 3 × 100 + 1.
        assertEquals(20240301L, db().getRecord("2024-3-1").ymdValue);

        WeightInputDialog todayDialog = openDialog(openTab());
        int week = todayDialog.calendarView.selectedWeek;
        todayDialog.nextButton.performClick();
        assertEquals(week, todayDialog.calendarView.selectedWeek);
    }

    @Test
    public void sameDateUpdatesRowAndOtherDateInserts() {
        WeightInputDialog dialog = openDialog(openTab());
        // A second save on the same date updates the row instead of adding one, so one row
        // remains, holding 72.
        save(dialog, "70");
        save(dialog, "72");
        String today = dialog.year + "-" + dialog.month + "-" + dialog.day;
        assertEquals(1, rows());
        assertEquals(72f, db().getRecord(today).weight, 0f);
        // parseDate takes a zero-padded string, but the record is keyed without padding, as
        // "2024-3-5".
        dialog.parseDate("2024-03-05");
        save(dialog, "65");
        assertEquals(2, rows());
        assertEquals(20240305L, db().getRecord("2024-3-5").ymdValue);
        // Heaviest and lightest follow the extremes over all three saves: 72 and 65.
        assertEquals(72f, pref("tag_heaviest"), 0f);
        assertEquals(65f, pref("tag_lightest"), 0f);
    }

    @Test
    public void limitsAre997KgAnd2200Lb() {
        WeightInputDialog dialog = openDialog(openTab());
        // Each limit is tested just below and exactly at the limit. Even indices must enable save
        // and hide the error; odd ones must disable save and show it. The unit switches to lb
        // before index 2.
        String[] texts = {"996.9", "997", "2199.9", "2200"};
        for (int i = 0; i < texts.length; i++) {
            if (i == 2) {
                dialog.lbButton.performClick();
            }
            dialog.weightInput.setText(texts[i]);
            assertEquals(texts[i], i % 2 == 0, dialog.saveButton.isEnabled());
            assertEquals(texts[i], i % 2 == 0 ? View.INVISIBLE : View.VISIBLE, dialog.errorView.getVisibility());
        }
    }

    @Test
    public void fiveBandsStoreBmiAndMatchTheReopenedTab() {
        // A 100 cm height makes BMI equal to the weight (w / 1.0²), so each weight is also the BMI
        // that should be stored; 18.5 lands in Underweight.
        prefs().edit().putFloat("tag_current_height", 100f).commit();
        String[] levels = {"Severely obese", "Underweight", "Normal", "Overweight", "Obese"};
        String[] weights = {"45", "18.5", "24", "27", "32"};
        for (int i = 0; i < weights.length; i++) {
            BmiFragment fragment = openTab();
            save(openDialog(fragment), weights[i]);
            assertEquals(Float.parseFloat(weights[i]), pref("tag_bmi_value"), 0f);
            assertEquals(levels[i], text(fragment.bmiLevelText));
            int color = fragment.bmiLevelText.getCurrentTextColor();
            // Reopening reads the stored BMI back, so the same label and colour show that tab
            // creation and the save path classify alike.
            BmiFragment reopened = openTab();
            assertEquals(levels[i], text(reopened.bmiLevelText));
            assertEquals(color, reopened.bmiLevelText.getCurrentTextColor());
        }
    }

    @Test
    public void compareDatesGivesOneWhenFirstIsEarlier() {
        // Returns 1 when the first date is earlier and −1 when it is later, and reads padded and
        // unpadded parts alike.
        assertEquals(1, DateUtil.compareDates("2024-3-5", "2024-03-06"));
        assertEquals(-1, DateUtil.compareDates("2024-03-06", "2024-3-5"));
    }

    @Test
    public void monthGridIsWholeWeeksFromFirstWeekday() {
        // March 2024 runs Friday to Sunday; en-US weeks start on Sunday.
        List<CalendarDate> dates = CalendarUtil.getMonthDates(new CalendarDate(2024, 3, 15));
        // 42 cells make six rows of seven, from Sunday 25 February to Saturday 6 April; index 35,
        // the start of the last row, is Sunday 31 March.
        assertEquals(42, dates.size());
        assertEquals(25, dates.get(0).day);
        assertEquals(6, dates.get(41).day);
        assertEquals(31, CalendarUtil.splitIntoWeeks(dates).get(5).get(0).day);
    }

    private static void assertFirstDay(WeightInputDialog dialog, int day) {
        // Reads the shown week the same way the view indexes it.
        List<CalendarDate> week = dialog.calendarView.weekDates.get(dialog.calendarView.selectedWeek);
        assertEquals(day, week.get(0).day);
    }
}
