package app.workout.model;

/**
 * One slot of the home tab's week strip.
 */
public class WorkoutDay {
    /**
     * In DateUtil.formatDate's form, the same as ExerciseEntry.date.
     */
    public String date;
    public String label;
    public boolean completed;
    /**
     * True for today.
     */
    public boolean highlighted;
}
