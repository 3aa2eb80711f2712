/*
 * Starts the target activity with an explicit intent carrying no extras.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

public class ActivityNavigator {
    public static void launch(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }
}
