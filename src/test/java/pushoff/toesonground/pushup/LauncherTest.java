/*
 * Resolves the app's launcher activity from the manifest, builds it with Robolectric, and checks
 * that it shows the workout tab first and the BMI tab after the BMI button is clicked. After each
 * check it prints the visible text of the shown tab to standard output.
 */
package pushoff.toesonground.pushup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.men.fitness.program.workout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.exercise.ui.BmiFragment;
import app.exercise.ui.WorkoutFragment;

/**
 * Starts the app from the manifest's launcher and prints the text each tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsTheHomeTabAndTabOneOpensTheBmiTab() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Flag 0 asks for the best match of the main/launcher intent within this package only.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The resolved class name is loaded by reflection; asSubclass throws if that class is not
        // an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class)).setup().get();
        assertTrue(activity instanceof InLineWithActivity);
        assertTrue(shownTab(activity) instanceof WorkoutFragment);
        print("Home tab", activity.findViewById(R.id.tab_content));

        activity.findViewById(R.id.tab_bmi).performClick();
        assertTrue(shownTab(activity) instanceof BmiFragment);
        print("BMI tab", activity.findViewById(R.id.tab_content));
    }

    private static Fragment shownTab(Activity activity) {
        // Runs the queued fragment transaction so the lookup sees the tab that is now shown.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.tab_content);
    }

    /**
     * Depth-first walk that prints the title only at the top call, since children are passed null.
     */
    private static void print(String title, View view) {
        if (title != null) {
            System.out.println("== " + title + " ==");
        }
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text is skipped so only filled labels print.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(null, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
