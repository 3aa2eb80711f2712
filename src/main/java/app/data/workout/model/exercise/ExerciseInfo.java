package app.data.workout.model.exercise;

/**
 * One timed exercise of a workout.
 */
public class ExerciseInfo {
    /**
     * Lower case with underscores, e.g. "push_up".
     */
    public final String name;
    /**
     * In seconds.
     */
    public final int duration;

    public ExerciseInfo(String name, int duration) {
        this.name = name;
        this.duration = duration;
    }
}
