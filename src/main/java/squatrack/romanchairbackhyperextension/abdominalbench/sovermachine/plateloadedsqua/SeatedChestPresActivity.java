/*
 * Lets the user pick workouts per week and the first weekday on two 1–7 pickers, fills both from
 * the preference store, and on save writes both values and a goal-set flag in one chained edit,
 * then closes the screen.
 */
package squatrack.romanchairbackhyperextension.abdominalbench.sovermachine.plateloadedsqua;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;

import com.men.fitness.program.workout.R;

import app.common.prefs.PreferenceStore;

/**
 * Sets the weekly goal: workouts per week (1 to 7) and the first day of the week (Calendar's
 * Sunday = 1 to Saturday = 7). Saving marks the goal as set and closes the screen.
 */
public class SeatedChestPresActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goal_setup);
        final PreferenceStore store = PreferenceStore.getInstance(this);
        final NumberPicker plans = findViewById(R.id.goal_plans);
        plans.setMinValue(1);
        plans.setMaxValue(7);
        // Falls back to 1 when no goal has been saved, so a first visit shows one workout per
        // week.
        plans.setValue(store.preferences.getInt("tag_total_plans_workouts", 1));
        final NumberPicker firstDay = findViewById(R.id.goal_first_day);
        firstDay.setMinValue(1);
        firstDay.setMaxValue(7);
        // getWeekdays() returns eight entries, with index 0 empty and 1–7 holding Sunday to
        // Saturday by Calendar constant, so copying 1..8 makes picker value n show Calendar day n;
        // for example, value 2 shows Monday in English, in the device language.
        firstDay.setDisplayedValues(Arrays.copyOfRange(DateFormatSymbols.getInstance().getWeekdays(), 1, 8));
        firstDay.setValue(store.preferences.getInt("tag_every_week_day_first", 1));
        findViewById(R.id.goal_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three keys go into the same chained edit and are committed before finish()
                // closes the screen, so the goal-set flag is stored together with the two numbers
                // it describes.
                store.editor.putInt("tag_total_plans_workouts", plans.getValue())
                        .putInt("tag_every_week_day_first", firstDay.getValue())
                        .putBoolean("tag_set_a_goal", true)
                        .commit();
                finish();
            }
        });
    }
}
