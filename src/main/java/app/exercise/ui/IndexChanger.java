package app.exercise.ui;

import android.view.View;

/**
 * A positive direction moves to the next step and a negative one to the previous. Zero only resets
 * the views.
 */
public class IndexChanger implements Runnable {
    public final StepHandler owner;
    public final int direction;

    public IndexChanger(StepHandler owner, int direction) {
        this.owner = owner;
        this.direction = direction;
    }

    @Override
    public void run() {
        // The rest and barbell overlays close before the step changes.
        owner.fragment.stepView.setVisibility(View.VISIBLE);
        owner.fragment.barbellLayout.setVisibility(View.GONE);
        owner.fragment.restLayout.setVisibility(View.GONE);

        if (direction > 0) {
            owner.fragment.activity.showStep(owner.fragment.currentIndex + 1);
        } else if (direction < 0) {
            owner.fragment.activity.showStep(owner.fragment.currentIndex - 1);
        }
    }
}
