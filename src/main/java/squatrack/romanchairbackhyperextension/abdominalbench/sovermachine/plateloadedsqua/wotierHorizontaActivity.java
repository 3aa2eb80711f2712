/*
 * Shows one workout read from the raw workouts.json resource: a title with the type name
 * (underscores shown as spaces) and the workout's kcal, and a list with each exercise's name and
 * duration. Both the title and the list go through loadWorkout, which opens and parses the whole
 * file on every call, so this screen parses it twice. JSON errors come out as
 * IllegalStateException. The start button passes the same two extras on to ArmCurlvActivity.
 */
package squatrack.romanchairbackhyperextension.abdominalbench.sovermachine.plateloadedsqua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import com.men.fitness.program.workout.R;

import app.data.workout.model.exercise.ExerciseInfo;

/**
 * One workout, picked by the "type_name" and "level" extras: its exercises and a start button
 * that opens the player with the same extras.
 */
public class wotierHorizontaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_detail);
        // Both extras are required: a missing type_name throws at the replace call below, and a
        // missing level makes the JSON lookup fail.
        final String typeName = getIntent().getStringExtra("type_name");
        final String level = getIntent().getStringExtra("level");
        ((TextView) findViewById(R.id.workout_title)).setText(getString(R.string.workout_title,
                typeName.replace('_', ' '), loadKcal(this, typeName, level)));
        List<String> rows = new ArrayList<>();
        for (ExerciseInfo info : loadExercises(this, typeName, level)) {
            // Each row fills the workout_row format with the name, underscores shown as spaces,
            // and the duration exactly as stored in the JSON.
            rows.add(getString(R.string.workout_row, info.name.replace('_', ' '), info.duration));
        }
        ((ListView) findViewById(R.id.workout_list)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        findViewById(R.id.workout_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the raw type name with its underscores, so the player can look up the
                // same JSON entry.
                Intent intent = new Intent(wotierHorizontaActivity.this, ArmCurlvActivity.class);
                intent.putExtra("type_name", typeName);
                intent.putExtra("level", level);
                startActivity(intent);
            }
        });
    }

    /**
     * The exercises of one workout in res/raw/workouts.json, in order.
     */
    public static ArrayList<ExerciseInfo> loadExercises(Context context, String typeName, String level) {
        ArrayList<ExerciseInfo> list = new ArrayList<>();
        try {
            // A missing "exercises" array, a non-object item, or an item without name or duration
            // throws. The whole call then fails instead of returning a partial list.
            JSONArray exercises = loadWorkout(context, typeName, level).getJSONArray("exercises");
            for (int i = 0; i < exercises.length(); i++) {
                JSONObject exercise = exercises.getJSONObject(i);
                list.add(new ExerciseInfo(exercise.getString("name"), exercise.getInt("duration")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /**
     * The calories one run of the workout counts.
     */
    public static int loadKcal(Context context, String typeName, String level) {
        try {
            return loadWorkout(context, typeName, level).getInt("kcal");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject loadWorkout(Context context, String typeName, String level) throws JSONException {
        // The resource is reopened and reread on each call; no result is cached between calls.
        Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.workouts), "UTF-8");
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token. An empty resource makes next() throw NoSuchElementException, which the
        // callers' JSONException handlers do not catch.
        String text = scanner.useDelimiter("\\A").next();
        scanner.close();
        // The file is one object keyed by type name, and each entry is an object keyed by level,
        // for example root["abs_workout"]["level"], which holds "kcal" and "exercises".
        return new JSONObject(text).getJSONObject(typeName).getJSONObject(level);
    }
}
