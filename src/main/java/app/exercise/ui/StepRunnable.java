package app.exercise.ui;

import android.view.View;

/**
 * Runs on the UI thread when an exercise's time is up. Direction 1 starts the rest before the next
 * exercise; direction 0, after the last exercise, completes the workout.
 */
public class StepRunnable implements Runnable {
    public final ExerciseFragment fragment;
    public final int direction;

    public StepRunnable(ExerciseFragment fragment, int direction) {
        this.fragment = fragment;
        this.direction = direction;
    }

    @Override
    public void run() {
        if (direction == 1) {
            fragment.stepView.setVisibility(View.INVISIBLE);
            fragment.restLayout.setVisibility(View.VISIBLE);
            fragment.timerView.start();
        } else {
            fragment.activity.showStep(fragment.currentIndex + 1);
        }
    }
}
