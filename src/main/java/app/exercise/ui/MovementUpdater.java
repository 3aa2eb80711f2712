/*
 * Runs on the main thread once per progress tick to widen the movement view's indicator by one
 * step and show the elapsed seconds; ProgressTask builds it with the seconds still left.
 */
package app.exercise.ui;

import android.widget.FrameLayout;

import forwords.legpress.triceps.technicalcharacteristicstechnicalfeatures.wSingleMovement;

import app.common.util.core.Logger;

public class MovementUpdater implements Runnable {

    public final ExerciseFragment fragment;
    public final int remainingSeconds;

    public MovementUpdater(ExerciseFragment fragment, int remainingSeconds) {
        this.fragment = fragment;
        this.remainingSeconds = remainingSeconds;
    }

    @Override
    public void run() {

        wSingleMovement movementView = fragment.movementView;
        // stepSize is computed on first use as integer totalWidth / segmentCount, so any remainder
        // is dropped: 620 / 30 gives 20 px per tick.
        if (movementView.stepSize == 0) {
            movementView.stepSize = movementView.totalWidth/movementView.segmentCount;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) movementView.indicatorView.getLayoutParams();
        movementView.currentWidth += movementView.stepSize;

        Logger.log("TAG", "currentWidth: " + movementView.currentWidth);
        params.width = movementView.currentWidth;
        movementView.indicatorView.setLayoutParams(params);

        // Elapsed time is totalSeconds minus the seconds left, e.g. 30 - 29 = 1 after the first
        // tick, and both counterText and timeText show it.
        String elapsed = String.valueOf(fragment.totalSeconds - remainingSeconds);
        fragment.counterText.setText(elapsed);
        fragment.durationText.setText("/" + fragment.exerciseInfo.duration + "\"");
        fragment.timeText.setText(elapsed);
    }
}
