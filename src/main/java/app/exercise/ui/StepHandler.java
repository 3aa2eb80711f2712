package app.exercise.ui;

/**
 * Carries the fragment whose step an IndexChanger changes.
 */
public class StepHandler {
    public final ExerciseFragment fragment;

    public StepHandler(ExerciseFragment fragment) {
        this.fragment = fragment;
    }
}
