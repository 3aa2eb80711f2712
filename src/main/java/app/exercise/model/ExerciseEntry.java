package app.exercise.model;

/**
 * One finished workout.
 */
public class ExerciseEntry {
    /**
     * In DateUtil.formatDate's form, the same as WorkoutDay.date.
     */
    public final String date;

    public ExerciseEntry(String date) {
        this.date = date;
    }
}
