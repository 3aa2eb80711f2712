/*
 * Plays a workout one step at a time. onCreate loads the exercise list from the intent extras and
 * shows step 0. Each showStep call swaps in a new ExerciseFragment configured with the list and
 * its position. Asking for the step one past the last completes the workout: the totals are added
 * in the preference store, today's date is recorded, and the activity finishes. isFinished is set
 * in both finish and onDestroy, so timer tasks see the end however the activity closes.
 */
package squatrack.romanchairbackhyperextension.abdominalbench.sovermachine.plateloadedsqua;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.men.fitness.program.workout.R;

import java.util.ArrayList;

import app.common.prefs.PreferenceStore;
import app.common.util.DateUtil;
import app.data.workout.model.exercise.ExerciseInfo;
import app.exercise.data.ExerciseRepository;
import app.exercise.model.ExerciseEntry;
import app.exercise.ui.ExerciseFragment;
import app.user.UserHolder;

/**
 * The exercise player: one ExerciseFragment a step for the workout named by the "type_name" and
 * "level" extras. The step after the last completes the workout.
 */
public class ArmCurlvActivity extends Activity {
    /**
     * Read by the fragment's timer tasks, which stop once the player finishes.
     */
    public boolean isFinished;
    /**
     * Fixed in onCreate; showStep and completeWorkout both read its size.
     */
    public ArrayList<ExerciseInfo> exercises;

    /**
     * A TextView showing the workout name; pauseOverlay and resumeOverlay toggle its visibility.
     */
    private View overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_player);
        String typeName = getIntent().getStringExtra("type_name");
        exercises = wotierHorizontaActivity.loadExercises(this, typeName, getIntent().getStringExtra("level"));
        overlay = findViewById(R.id.player_overlay);
        ((TextView) overlay).setText(typeName.toUpperCase().replaceAll("_", " "));
        // Starts at the first exercise; later steps arrive through showStep calls from the
        // fragments.
        showStep(0);
    }

    public void showStep(int index) {
        // Equality with the size is the completion signal, e.g. 5 exercises complete on
        // showStep(5). A larger index is not caught here.
        if (index == exercises.size()) {
            completeWorkout();
            return;
        }
        // Each step gets a fresh fragment, configured through public fields before the transaction
        // commits.
        ExerciseFragment fragment = new ExerciseFragment();
        fragment.exerciseInfo = exercises.get(index);
        fragment.exerciseName = fragment.exerciseInfo.name;
        fragment.exerciseList = exercises;
        fragment.currentIndex = index;
        // Both counts are the list size.
        fragment.exerciseCount = exercises.size();
        fragment.totalSets = exercises.size();
        getFragmentManager().beginTransaction().replace(R.id.player_content, fragment).commit();
    }

    /**
     * Adds the workout's exercises, whole minutes and calories to the totals, records today as a
     * workout day and closes the player.
     */
    private void completeWorkout() {
        // Total seconds of every exercise, e.g. 7 exercises of 30 s give 210.
        int seconds = 0;
        for (ExerciseInfo info : exercises) {
            seconds += info.duration;
        }
        int kcal = wotierHorizontaActivity.loadKcal(this, getIntent().getStringExtra("type_name"), getIntent().getStringExtra("level"));
        PreferenceStore store = PreferenceStore.getInstance(this);
        store.editor.putInt("tag_total_exercise_number", store.preferences.getInt("tag_total_exercise_number", 0) + exercises.size());
        // Integer division drops leftover seconds: 210 s adds 3 minutes, and the 30 s are not
        // carried to the next workout.
        store.editor.putInt("tag_total_exercise_time", store.preferences.getInt("tag_total_exercise_time", 0) + seconds / 60);
        store.editor.putInt("tag_total_exercise_kcal", store.preferences.getInt("tag_total_exercise_kcal", 0) + kcal);
        // One synchronous commit for all three totals, so they land together.
        store.editor.commit();
        // The date goes in the same format as WorkoutDay.date, so the home week strip can match
        // it.
        ExerciseRepository.getInstance(UserHolder.currentUser).add(new ExerciseEntry(DateUtil.formatDate(System.currentTimeMillis())));
        finish();
    }

    public void pauseOverlay() {
        overlay.setVisibility(View.GONE);
    }

    public void resumeOverlay() {
        overlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // Set before super.finish so a timer task running concurrently sees the flag.
        isFinished = true;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Also covers destruction without a finish call, such as a configuration change.
        isFinished = true;
        super.onDestroy();
    }
}
