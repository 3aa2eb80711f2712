package app.weightlog.dialog;

import pushoff.toesonground.pushup.InLineWithActivity;

/**
 * Holds the main screen it was made for.
 */
public class ActivityTracker {
    public final InLineWithActivity activity;

    public ActivityTracker(InLineWithActivity activity) {
        this.activity = activity;
    }
}
