/*
 * Robolectric tests for the workout player ArmCurlvActivity, running abs_workout at level "level".
 * start() builds the player, and current() idles the main looper and sets isStopped on the shown
 * ExerciseFragment, so the tests call the countdown, progress and rest-timer tasks by hand. The
 * tests cover the intro, countdown sounds and progress, speech and its toggle, rest and skip,
 * workout totals, step navigation, the preview dialog and the pause screen's result. Preferences
 * are read through the same PreferenceStore singleton the app uses.
 */
package app.exercise.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.men.fitness.program.workout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;

import app.common.prefs.PreferenceStore;
import app.common.util.DateUtil;
import app.data.workout.model.exercise.ExerciseInfo;
import app.exercise.data.ExerciseRepository;
import app.user.UserHolder;
import militarypress.lat.bodytechnique.polydrivepulley.keanaxle.deltoids.hestPressMachinActivity;
import pushoff.toesonground.pushup.FreeweightManager;
import squatrack.romanchairbackhyperextension.abdominalbench.sovermachine.plateloadedsqua.ArmCurlvActivity;

@RunWith(RobolectricTestRunner.class)
public class ExercisePlayerTest {
    private ArmCurlvActivity player;

    private ExerciseFragment start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArmCurlvActivity.class)
                .putExtra("type_name", "abs_workout").putExtra("level", "level");
        // setup() runs create, start and resume; each call replaces the player field, which the
        // close check in the pause test relies on.
        player = Robolectric.buildActivity(ArmCurlvActivity.class, intent).setup().get();
        return current();
    }

    /** The shown step; its delayed countdown start is stopped so that the test drives the tasks. */
    private ExerciseFragment current() {
        // Step changes commit fragment transactions on the main looper, so the looper is idled
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        ExerciseFragment fragment = (ExerciseFragment) player.getFragmentManager().findFragmentById(R.id.player_content);
        fragment.isStopped = true;
        return fragment;
    }

    private SharedPreferences prefs() {
        return PreferenceStore.getInstance(FreeweightManager.instance).preferences;
    }

    @Test
    public void introShowsTitlePositionAndVideoUntilStartIsTapped() {
        ExerciseFragment fragment = start();
        ExerciseInfo first = player.exercises.get(0);
        // The title is the name in upper case with spaces for underscores; the position is
        // 1-based, as "1/N".
        assertEquals(first.name.toUpperCase().replace('_', ' '), fragment.titleText.getText().toString());
        assertEquals("1/" + player.exercises.size(), fragment.positionText.getText().toString());
        assertNotNull(fragment.introVideo.getDrawable());
        assertNotNull(fragment.gifView.getDrawable());

        fragment.exerciseName = null;
        fragment.startButton.performClick();
        assertEquals(View.GONE, fragment.introLayout.getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_overlay).getVisibility());
    }

    @Test
    public void countdownShowsThreeTwoOneAndStartTextThenEachSecondAdvancesTheProgress() {
        ExerciseFragment fragment = start();
        ExerciseFragment.CountdownTask countdown = fragment.countdownTask;
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Four runs show 3, 2, 1 and then the start text, playing the countdown sound twice in
            // all; after that the progress bar and movement views are visible.
            countdown.run();
            shadowOf(Looper.getMainLooper()).idle();
            shown.add(fragment.countdownText.getText().toString());
        }
        assertEquals(Arrays.asList("3", "2", "1", player.getString(R.string.cordbracket_q)), shown);
        assertEquals(2, shadowOf(fragment.soundPool).getResourcePlaybacks(R.raw.countdown).size());
        assertEquals(View.VISIBLE, fragment.progressLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.movementView.getVisibility());

        // The timer is cancelled so only the two manual runs count; after them the counter and
        // time both read 2, and the bar's width is two steps.
        fragment.progressTimer.cancel();
        fragment.progressTask.run();
        fragment.progressTask.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", fragment.counterText.getText().toString());
        assertEquals("2", fragment.timeText.getText().toString());
        assertTrue(fragment.movementView.stepSize > 0);
        assertEquals(2 * fragment.movementView.stepSize, fragment.movementView.currentWidth);

        assertEquals(player.exercises.size(), fragment.stepView.getChildCount());
        // One bar child per exercise; the current step's background is the accent colour and the
        // next one's is the panel colour.
        int current = ((ColorDrawable) fragment.stepView.getChildAt(0).getBackground()).getColor();
        int next = ((ColorDrawable) fragment.stepView.getChildAt(1).getBackground()).getColor();
        assertEquals(player.getColor(R.color.accent), current);
        assertEquals(player.getColor(R.color.panel), next);
    }

    @Test
    public void soundOnSpeaksTheNameThroughTheRegisteredEngineAndTheToggleSilencesTheNextStep() {
        ExerciseFragment fragment = start();
        ShadowTextToSpeech speech = shadowOf(fragment.tts);
        // The fragment is its own TTS init listener; with sound on, it speaks the exercise key
        // when the step starts.
        assertTrue(speech.getOnInitListener() instanceof ExerciseFragment);
        assertEquals(fragment.exerciseKey, speech.getLastSpokenText());
        assertTrue(fragment.soundToggle.isSelected());

        fragment.soundToggle.performClick();
        assertFalse(fragment.soundToggle.isSelected());
        // The read defaults to true, so false proves the click stored false under tag_sound_off.
        assertFalse(prefs().getBoolean("tag_sound_off", true));

        // Clearing the spoken text first means a null result afterwards shows the next step said
        // nothing.
        speech.clearLastSpokenText();
        player.showStep(1);
        ExerciseFragment next = current();
        assertFalse(next.soundOn);
        assertFalse(next.soundToggle.isSelected());
        assertNull(speech.getLastSpokenText());
    }

    /** Ends the shown exercise as its last progress tick does. */
    private void endExercise(ExerciseFragment fragment) {
        // Zero remaining seconds makes the next progress run take the end-of-exercise path.
        fragment.remainingSeconds = 0;
        fragment.progressTask.run();
    }

    @Test
    public void restCountsDownTheStoredSecondsThenStartsTheNextExercise() {
        // A two-second rest: the first tick shows 1" with the same fragment, and the second moves
        // on to index 1.
        prefs().edit().putInt("tag_rest_time", 2).commit();
        ExerciseFragment fragment = start();
        endExercise(fragment);
        assertEquals(View.VISIBLE, fragment.restLayout.getVisibility());
        // The real timer is cancelled, so only the manual tick calls count down.
        fragment.timerView.timer.cancel();
        TimerTask tick = fragment.timerView.timerTask;

        tick.run();
        assertSame(fragment, current());
        assertEquals("1\"", fragment.timerView.getText().toString());
        tick.run();
        ExerciseFragment next = current();
        assertNotSame(fragment, next);
        assertEquals(1, next.currentIndex);
        assertEquals(player.exercises.get(1), next.exerciseInfo);
    }

    @Test
    public void skipEndsTheRestAtOnce() {
        ExerciseFragment fragment = start();
        endExercise(fragment);
        fragment.skipRestText.performClick();
        // Skipping clears the rest timer and moves straight to step 1.
        assertNull(fragment.timerView.timer);
        assertEquals(1, current().currentIndex);
    }

    @Test
    public void theLastExerciseCompletesTheWorkoutAndAddsToTheTotals() {
        // Totals are preset to show they are added to: the count adds to 5, whole minutes add to 7
        // (seconds / 60 truncates, so 150 s adds 2), and kcal starts unset, so it must equal one
        // workout's figure.
        prefs().edit().putInt("tag_total_exercise_number", 5).putInt("tag_total_exercise_time", 7).commit();
        start();
        int count = player.exercises.size();
        int seconds = 0;
        for (ExerciseInfo info : player.exercises) {
            seconds += info.duration;
        }
        // Jumps to the last step, so a single end completes the workout.
        player.showStep(count - 1);
        endExercise(current());

        assertTrue(player.isFinishing());
        assertTrue(player.isFinished);
        assertEquals(5 + count, prefs().getInt("tag_total_exercise_number", 0));
        assertEquals(7 + seconds / 60, prefs().getInt("tag_total_exercise_time", 0));
        assertEquals(WORKOUT_KCAL, prefs().getInt("tag_total_exercise_kcal", 0));
        // The first stored record carries today's date in DateUtil's format.
        assertEquals(DateUtil.formatDate(System.currentTimeMillis()),
                ExerciseRepository.getInstance(UserHolder.currentUser).getRecords().get(0).date);
    }

    /** The calorie figure of abs_workout in res/raw/workouts.json. */
    private static final int WORKOUT_KCAL = 77;

    @Test
    public void barButtonsAndIndexChangerMoveByOneStepOrOnlyResetTheViews() {
        ExerciseFragment fragment = start();
        // Child 0 steps back and is hidden on the first step; child 2 steps forward.
        assertEquals(View.GONE, fragment.movementView.getChildAt(0).getVisibility());
        fragment.movementView.getChildAt(2).performClick();
        ExerciseFragment second = current();
        assertEquals(1, second.currentIndex);
        second.movementView.getChildAt(0).performClick();
        ExerciseFragment first = current();
        assertEquals(0, first.currentIndex);

        endExercise(first);
        // Changing to the index already shown keeps the same fragment and only resets its views:
        // rest hidden, step bar shown.
        new IndexChanger(new StepHandler(first), 0).run();
        assertSame(first, current());
        assertEquals(View.GONE, first.restLayout.getVisibility());
        assertEquals(View.VISIBLE, first.stepView.getVisibility());
    }

    @Test
    public void previewShowsTheExercise() {
        ExerciseFragment fragment = start();
        fragment.previewButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ShadowAlertDialog shown = shadowOf(dialog);
        assertEquals(fragment.exerciseKey, shown.getTitle().toString());
        // The preview's title is the exercise key and its message is the duration followed by a
        // seconds mark.
        assertEquals(fragment.exerciseInfo.duration + "\"", shown.getMessage().toString());
    }

    /**
     * The pause click starts hestPressMachinActivity for a result. The helper builds that activity
     * from the same intent, clicks the given button, and hands its result back to the player.
     */
    private Intent pauseAnswer(ExerciseFragment fragment, int button) {
        fragment.pauseButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(hestPressMachinActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity pause = Robolectric.buildActivity(hestPressMachinActivity.class, request.intent).setup().get();
        pause.findViewById(button).performClick();
        assertTrue(pause.isFinishing());
        shadowOf(player).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(pause).getResultIntent());
        return request.intent;
    }

    @Test
    public void pauseScreenResumesOrQuitsAndCloseLeaves() {
        // The exit flag is static, so it is reset first; otherwise a value left by another test
        // could decide the checks below.
        FreeweightManager.exitRequested = false;
        ExerciseFragment fragment = start();
        pauseAnswer(fragment, R.id.pause_resume);
        assertFalse(player.isFinishing());
        assertFalse(FreeweightManager.exitRequested);
        pauseAnswer(fragment, R.id.pause_quit);
        assertTrue(player.isFinishing());
        assertTrue(FreeweightManager.exitRequested);

        fragment = start();
        // A fresh player is started, and close finishes it without going through the pause screen.
        fragment.closeButton.performClick();
        assertTrue(player.isFinishing());
    }
}
