/*
 * Draws the step indicator as a row of equal-width segments, rebuilt from scratch on each
 * setCurrentIndex call. The setters only store values, so totalOffset and actions must be set
 * before setCurrentIndex.
 */
package forwords.legpress.triceps.technicalcharacteristicstechnicalfeatures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.men.fitness.program.workout.R;

import java.util.ArrayList;

import app.data.workout.model.exercise.ExerciseInfo;

/**
 * The step indicator: one segment per exercise. Segments before the current one show as done and
 * the current one stands out.
 */
public class NewestLat extends LinearLayout {
    /**
     * Only stored; the drawing uses totalOffset and actions.
     */
    public int totalTimes;
    public int totalOffset;
    public int currentIndex;
    public ArrayList<ExerciseInfo> actions;

    public NewestLat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public void setActions(ArrayList<ExerciseInfo> actions) {
        this.actions = actions;
    }

    public void setTotalOffset(int totalOffset) {
        this.totalOffset = totalOffset;
    }

    /**
     * Takes the 1-based position of the current exercise.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        removeAllViews();
        // Draws totalOffset segments, each labelled from actions at the same position, so actions
        // must hold at least totalOffset items.
        for (int i = 0; i < totalOffset; i++) {
            View segment = new View(getContext());
            segment.setContentDescription(actions.get(i).name);
            // With index 3, segments 0 and 1 take the done colour, segment 2 the accent, and the
            // rest the panel colour.
            segment.setBackgroundResource(i < index - 1 ? R.color.singletierdumbe : i == index - 1 ? R.color.accent : R.color.panel);
            // Zero width with weight 1 splits the row evenly; the 2-pixel side margins leave gaps
            // between segments.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(2, 0, 2, 0);
            addView(segment, params);
        }
    }
}
