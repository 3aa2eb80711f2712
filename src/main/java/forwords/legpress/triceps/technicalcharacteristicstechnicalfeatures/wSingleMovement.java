/*
 * Builds a horizontal bar in code: a previous button, a weighted track holding a zero-width accent
 * indicator, and a next button. The track records its measured width in totalWidth, and clicks on
 * either button go to one ClickListener. stepSize and currentWidth are public fields for whatever
 * code widens the indicator.
 */
package forwords.legpress.triceps.technicalcharacteristicstechnicalfeatures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.men.fitness.program.workout.R;

/**
 * The exercise progress bar: a track whose indicator MovementUpdater widens once a second, between
 * the previous and next buttons.
 */
public class wSingleMovement extends LinearLayout implements View.OnClickListener {
    /**
     * Starts at zero width; it grows only when its layout params are changed from outside.
     */
    public final View indicatorView;
    public int stepSize;
    public int totalWidth;
    /**
     * Set by setTotalTime, one segment per second.
     */
    public int segmentCount;
    public int currentWidth;

    private final TextView leftButton;
    private final TextView rightButton;
    /**
     * Must be set before any button is clicked, since onClick calls it without a null check.
     */
    private ClickListener clickListener;

    public wSingleMovement(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        leftButton = addButton(R.string.previous_exercise);
        // Keeps totalWidth in step with the track's real size, which is known only after layout.
        FrameLayout track = new FrameLayout(context) {
            @Override
            protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
                totalWidth = width;
            }
        };
        track.setBackgroundResource(R.color.panel);
        indicatorView = new View(context);
        indicatorView.setBackgroundResource(R.color.accent);
        // MATCH_PARENT height with zero width, so the indicator is invisible until it is widened.
        track.addView(indicatorView, new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT));
        // Weight 1 with zero width makes the track fill the space the two buttons leave.
        addView(track, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        rightButton = addButton(R.string.next_exercise);
    }

    /**
     * Adds the button at the end of the row, so the call order in the constructor fixes left,
     * track, right. Padding is in raw pixels.
     */
    private TextView addButton(int textId) {
        TextView button = new TextView(getContext());
        button.setText(textId);
        button.setPadding(24, 0, 24, 0);
        button.setOnClickListener(this);
        addView(button);
        return button;
    }

    /**
     * One segment a second.
     */
    public void setTotalTime(int seconds) {
        segmentCount = seconds;
    }

    public void setLeftVisibility(int visibility) {
        leftButton.setVisibility(visibility);
    }

    public void setOnClickButtonListener(ClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons have this listener, so any view other than leftButton is the right
        // button.
        if (view == leftButton) {
            clickListener.onLeftButtonClick();
        } else {
            clickListener.onRightButtonClick();
        }
    }

    public interface ClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }
}
