package app.exercise.ui;

/**
 * Shows a countdown text on the UI thread.
 */
public class TextPoster implements Runnable {
    public final ExerciseFragment fragment;
    public final String text;

    public TextPoster(ExerciseFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.countdownText.setText(text);
    }
}
