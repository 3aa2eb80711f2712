package app.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file, with an editor kept open on it.
 */
public class PreferenceStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("fitness_prefs", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Android keeps one SharedPreferences object per file, so every store shares the same values.
     */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }
}
