package app.exercise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal bar filled up to the BMI, on a scale from 0 to 40 in steps of 0.01.
 */
public class BmiBarView extends ProgressBar {
    public BmiBarView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(4000);
    }

    public void setBMIValue(float value) {
        setProgress(Math.round(value * 100));
    }
}
