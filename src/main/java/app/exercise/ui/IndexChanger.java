/*
 * Shows stepView, hides the barbell and rest layouts, then moves the host activity one step from
 * the fragment's currentIndex: forward for a positive index, back for a negative one, and nowhere
 * for zero.
 */
package app.exercise.ui;

import android.view.View;

public class IndexChanger implements Runnable {
    public final StepHandler owner;
    public final int index;

    public IndexChanger(StepHandler owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.fragment.stepView.setVisibility(View.VISIBLE);
        owner.fragment.barbellLayout.setVisibility(View.GONE);
        owner.fragment.restLayout.setVisibility(View.GONE);

        if (index > 0) {
            owner.fragment.activity.showStep(owner.fragment.currentIndex + 1);
        } else if (index < 0) {
            owner.fragment.activity.showStep(owner.fragment.currentIndex - 1);
        }
    }
}
