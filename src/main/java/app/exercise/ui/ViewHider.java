/*
 * Swaps the countdown display for the exercise display once CountdownTask finishes, hiding the
 * countdown image and text and showing the time, movement and progress views; it is posted to the
 * UI thread through countdownImage.
 */
package app.exercise.ui;

import android.view.View;

public class ViewHider implements Runnable {
    public final ExerciseFragment.CountdownTask countdown;

    public ViewHider(ExerciseFragment.CountdownTask countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        countdown.fragment.countdownImage.setVisibility(View.INVISIBLE);
        countdown.fragment.countdownText.setVisibility(View.INVISIBLE);
        countdown.fragment.timeLayout.setVisibility(View.VISIBLE);
        countdown.fragment.movementView.setVisibility(View.VISIBLE);
        countdown.fragment.progressLayout.setVisibility(View.VISIBLE);
    }
}
