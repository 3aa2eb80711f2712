/*
 * Stores workout dates per user under the user name as key in a private preferences file reached
 * through the application's static context. getRecords splits the stored text into entries, and
 * add appends one date to it.
 */
package app.exercise.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.exercise.model.ExerciseEntry;
import pushoff.toesonground.pushup.FreeweightManager;

/**
 * A user's finished workouts, kept on the device as one comma-separated list of dates per user.
 */
public class ExerciseRepository {
    private final String user;

    /**
     * Holds no cache, so a new instance per call always reads the current stored list.
     */
    private ExerciseRepository(String user) {
        this.user = user;
    }

    public static ExerciseRepository getInstance(String user) {
        return new ExerciseRepository(user);
    }

    private SharedPreferences preferences() {
        return FreeweightManager.appContext.getSharedPreferences("exercise_records", Context.MODE_PRIVATE);
    }

    public List<ExerciseEntry> getRecords() {
        List<ExerciseEntry> records = new ArrayList<>();
        // An unknown user yields "", which splits into one empty piece; the isEmpty check turns
        // that into an empty list.
        for (String date : preferences().getString(user, "").split(",")) {
            if (!date.isEmpty()) {
                records.add(new ExerciseEntry(date));
            }
        }
        return records;
    }

    public void add(ExerciseEntry entry) {
        String dates = preferences().getString(user, "");
        // Appends without checking for duplicates, so two workouts on one day store that date
        // twice; commit writes synchronously.
        preferences().edit().putString(user, dates.isEmpty() ? entry.date : dates + "," + entry.date).commit();
    }
}
