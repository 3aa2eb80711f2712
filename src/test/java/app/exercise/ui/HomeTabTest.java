/*
 * Robolectric tests for the home tab that InLineWithActivity shows. Each test seeds
 * PreferenceStore keys and ExerciseRepository records, builds the activity through home(), and
 * reads the fragment's public view fields to check the figures, the seven-day strip and the goal
 * cards. A screen opened from the tab is caught as the shadow application's next started intent
 * and can then be built from that intent. resume() reuses the controller that home() stores, so it
 * must run after home(); it replays the lifecycle so the fragment re-reads values another screen
 * has just written.
 */
package app.exercise.ui;

import static app.common.util.DateUtil.getWeekDays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.men.fitness.program.workout.R;

import app.common.prefs.PreferenceStore;
import app.common.util.DateUtil;
import app.data.workout.model.exercise.ExerciseInfo;
import app.exercise.data.ExerciseRepository;
import app.exercise.model.ExerciseEntry;
import app.user.UserHolder;
import app.workout.model.WorkoutDay;
import pushoff.toesonground.pushup.InLineWithActivity;
import squatrack.romanchairbackhyperextension.abdominalbench.sovermachine.plateloadedsqua.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Formatted once when the class loads, with the same DateUtil.formatDate that records and week
     * days use, so string equality finds today's slot.
     */
    private static final String TODAY = DateUtil.formatDate(System.currentTimeMillis());
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<InLineWithActivity> controller;

    private WorkoutFragment home() {
        controller = Robolectric.buildActivity(InLineWithActivity.class).setup();
        // Runs the main-looper tasks posted during setup, such as pending fragment transactions,
        // so the tab fragment is attached before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        return (WorkoutFragment) controller.get().getFragmentManager().findFragmentById(R.id.tab_content);
    }

    private void resume() {
        // Walks the full sequence of returning from another activity, so the fragment's
        // resume-time refresh runs again against the newly stored values.
        controller.pause().stop().restart().start().resume();
    }

    private Intent click(View view, Class<?> expected) {
        view.performClick();
        // Pops the next queued start; if nothing was started it is null and getComponent fails the
        // test. The intent is returned so callers can read its extras or build its target.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static TextView[] labels(WorkoutFragment f) {
        // Kept in day1 to day7 order to match the order of getWeekDays, so an index from
        // todayIndex addresses the same slot in both.
        return new TextView[] { f.day1Text, f.day2Text, f.day3Text, f.day4Text, f.day5Text, f.day6Text, f.day7Text };
    }

    private static ImageView[] icons(WorkoutFragment f) {
        return new ImageView[] { f.day1Icon, f.day2Icon, f.day3Icon, f.day4Icon, f.day5Icon, f.day6Icon, f.day7Icon };
    }

    private static int todayIndex(int firstDay) {
        // The loop has no bound; if TODAY is missing from the list, get throws once i passes its
        // size. Example: with a Monday start and today a Wednesday, i stops at 2.
        for (int i = 0; ; i++) if (getWeekDays(firstDay).get(i).date.equals(TODAY)) return i;
    }

    private static void record(String user, String date) {
        // Each call adds another entry, so calling twice for one date stores a duplicate.
        ExerciseRepository.getInstance(user).add(new ExerciseEntry(date));
    }

    /** Writes what a finished workout writes. */
    private void finishWorkout(int count, int kcal, int time) {
        // commit writes synchronously, so the values are present before home() builds the
        // fragment.
        PreferenceStore.getInstance(app).editor.putInt("tag_total_exercise_number", count).putInt("tag_total_exercise_kcal", kcal)
                .putInt("tag_total_exercise_time", time).commit();
        record(UserHolder.currentUser, TODAY);
    }

    private static String figures(WorkoutFragment f) {
        // Joined as count, kcal, time and week progress with single spaces, so one string compares
        // all four.
        return f.exerciseCountText.getText() + " " + f.kcalText.getText() + " " + f.timeText.getText() + " " + f.weekProgressText.getText();
    }

    @Test
    public void figuresAndWeekStripComeFromStoredValues() {
        finishWorkout(3, 90, 12);
        PreferenceStore.getInstance(app).editor.putInt("tag_every_week_day_first", Calendar.MONDAY)
                .putInt("tag_total_plans_workouts", 4).putBoolean("tag_set_a_goal", true).commit();
        WorkoutFragment f = home();
        // finishWorkout recorded one entry today, so progress reads 1 of the 4 planned workouts.
        assertEquals("3 90 12 1/4", figures(f));
        for (int i = 0; i < 7; i++) assertEquals(getWeekDays(Calendar.MONDAY).get(i).label, labels(f)[i].getText().toString());
        int t = todayIndex(Calendar.MONDAY);
        // Today is marked on both its icon and its label.
        assertTrue(icons(f)[t].isSelected() && labels(f)[t].isSelected());
    }

    @Test
    public void tilesOpenTheirWorkoutWhoseStartOpensThePlayer() {
        WorkoutFragment f = home();
        View[] tiles = { f.legsLayout, f.fullBodyLayout, f.armsLayout, f.absLayout, f.chestLayout, f.stretchLayout };
        // Aligned by index with tiles: each entry is the type_name/level pair that tile must send.
        String[] extras = { "legs_workout/level", "fullbody_fat/level", "arms_workout/arm_level1", "abs_workout/level",
                "chest_workout/chest_level1", "stretching/level" };
        Intent intent = null;
        for (int i = 0; i < tiles.length; i++) {
            intent = click(tiles[i], wotierHorizontaActivity.class);
            String type = intent.getStringExtra("type_name"), level = intent.getStringExtra("level");
            assertEquals(extras[i], type + "/" + level);
            assertTrue(wotierHorizontaActivity.loadKcal(app, type, level) > 0);
            List<ExerciseInfo> exercises = wotierHorizontaActivity.loadExercises(app, type, level);
            assertTrue(exercises.size() > 1);
            for (ExerciseInfo info : exercises)
                assertNotEquals(info.name, 0, app.getResources().getIdentifier("video_" + info.name, "drawable", app.getPackageName()));
        }
        // intent still holds the last tile's intent, the stretching one.
        Activity workout = Robolectric.buildActivity(wotierHorizontaActivity.class, intent).setup().get();
        assertEquals("stretching, 20 kcal", ((TextView) workout.findViewById(R.id.workout_title)).getText().toString());
        android.widget.Adapter rows = ((ListView) workout.findViewById(R.id.workout_list)).getAdapter();
        // Three rows, and the adapter's first item renders as the cobra stretch row.
        assertEquals("3 cobra stretch: 30 s", rows.getCount() + " " + rows.getItem(0));
        // The start button opens the player with the same type and level it was given.
        Intent play = click(workout.findViewById(R.id.workout_start), ArmCurlvActivity.class);
        assertEquals("stretching/level", play.getStringExtra("type_name") + "/" + play.getStringExtra("level"));
    }

    /** Checks the goal screen's pre-filled values, then saves new ones. */
    private static void setGoal(Class<? extends Activity> screen, Intent intent, String shown, int plans, int firstDay) {
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        NumberPicker plansPicker = activity.findViewById(R.id.goal_plans), dayPicker = activity.findViewById(R.id.goal_first_day);
        // Checked as plans/first-day picker values before any change.
        assertEquals(shown, plansPicker.getValue() + "/" + dayPicker.getValue());
        plansPicker.setValue(plans);
        dayPicker.setValue(firstDay);
        activity.findViewById(R.id.goal_save).performClick();
        // Saving closes the goal screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goalIsSetFromTheNoGoalCardAndChangedFromTheGoalCard() {
        WorkoutFragment f = home();
        assertTrue(f.noGoalLayout.getVisibility() == View.VISIBLE && f.goalLayout.getVisibility() == View.GONE);
        // With no goal stored the pickers show 1 plan and day 1, which is Calendar.SUNDAY; the
        // test saves 5 plans and Monday.
        setGoal(SeatedChestPresActivity.class, click(f.setGoalText, SeatedChestPresActivity.class), "1/1", 5, Calendar.MONDAY);
        resume();
        assertTrue(f.noGoalLayout.getVisibility() == View.GONE && f.goalLayout.getVisibility() == View.VISIBLE);
        // No records exist in this test, so 0 of the 5 new plans are done.
        assertEquals("0/5", f.weekProgressText.getText().toString());
        // The goal card opens a different screen, pre-filled with the 5 plans and Monday (2) saved
        // above.
        setGoal(SeatCarriageActivity.class, click(f.goalLayout, SeatCarriageActivity.class), "5/2", 3, Calendar.SUNDAY);
        resume();
        assertEquals("0/3", f.weekProgressText.getText().toString());
        // Today moved to another slot: its old slot no longer shows as today.
        for (int i = 0; i < 7; i++) assertEquals(i == todayIndex(Calendar.SUNDAY), icons(f)[i].isSelected());
    }

    @Test
    public void statsCardSwitchesToTheWeightTab() {
        home().totalsLayout.performClick();
        // Lets the tab switch queued by the click run before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().findViewById(R.id.tab_bmi).isSelected());
        assertTrue(controller.get().getFragmentManager().findFragmentById(R.id.tab_content) instanceof BmiFragment);
    }

    @Test
    public void finishedWorkoutRaisesTotalsAndMarksTodayOnResume() {
        WorkoutFragment f = home();
        // No first-day key is stored here, so today's slot is found with a Sunday-first week.
        TextView today = labels(f)[todayIndex(Calendar.SUNDAY)];
        // With no goal set, progress reads 0/1.
        assertEquals("0 0 0 0/1", figures(f));
        assertEquals(app.getColor(R.color.crunchese), today.getCurrentTextColor());
        Intent workout = new Intent(app, ArmCurlvActivity.class).putExtra("type_name", "legs_workout").putExtra("level", "level");
        ArmCurlvActivity player = Robolectric.buildActivity(ArmCurlvActivity.class, workout).setup().get();
        // Passing exercises.size(), one past the last index, takes the player past its final
        // exercise, which writes the totals and today's record.
        player.showStep(player.exercises.size());
        resume();
        // The legs workout leaves count 3, kcal 45, time 1 and one done of one planned.
        assertEquals("3 45 1 1/1", figures(f));
        assertEquals(app.getColor(R.color.singletierdumbe), today.getCurrentTextColor());
    }

    @Test
    public void weekStartsOnTheGivenDayAndHighlightsOnlyToday() {
        int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        for (int first = Calendar.SUNDAY; first <= Calendar.SATURDAY; first++) {
            List<WorkoutDay> week = getWeekDays(first);
            int t = todayIndex(first);
            // Today's index is its weekday's distance from the first day. Example: Thursday (5)
            // with Monday (2) first gives (5-2+7)%7=3; with Saturday (7) first, (5-7+7)%7=5.
            assertEquals(7 + "/" + (weekday - first + 7) % 7, week.size() + "/" + t);
            for (int i = 0; i < 7; i++) assertEquals(i == t, week.get(i).highlighted);
        }
    }

    @Test
    public void onlyRecordsOfThisWeekMarkTheirDaysOnceEach() {
        int t = todayIndex(Calendar.SUNDAY);
        record(UserHolder.currentUser, TODAY);
        record(UserHolder.currentUser, TODAY);
        // Eight days back lies outside any seven-day week that contains today.
        record(UserHolder.currentUser, DateUtil.formatDate(System.currentTimeMillis() - 8 * 86400000L));
        WorkoutFragment f = home();
        // Two records for today count once and the old record not at all, giving 1/1.
        assertEquals("1/1", f.weekProgressText.getText().toString());
        View[] backgrounds = { f.day1Background, f.day2Background, f.day3Background, f.day4Background,
                f.day5Background, f.day6Background, f.day7Background };
        for (int i = 0; i < 7; i++) assertEquals(i == t, backgrounds[i].isSelected());
    }
}
