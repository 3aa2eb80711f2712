/*
 * Hosts a two-tab screen. onCreate wires each tab view to selectTab with its index and opens tab
 * 0. selectTab marks the chosen tab as selected and replaces the content with a new fragment. The
 * running instance is exposed through a static field.
 */
package pushoff.toesonground.pushup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.men.fitness.program.workout.R;

import app.exercise.ui.BmiFragment;
import app.exercise.ui.WorkoutFragment;

/**
 * The launcher: tab 0 is the workout home, tab 1 the weight and BMI tab.
 */
public class InLineWithActivity extends Activity {
    /**
     * Set in onCreate and cleared in onDestroy, giving other classes a handle on the live screen.
     */
    public static InLineWithActivity instance;

    public boolean switchRequested;

    private View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.main_tabs);
        tabs = new View[] { findViewById(R.id.tab_workout), findViewById(R.id.tab_bmi) };
        for (int i = 0; i < tabs.length; i++) {
            // A final copy per iteration, for the click listener to capture.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTab(index);
                }
            });
        }
        selectTab(0);
    }

    public void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        // A new fragment on every selection, so each switch rebuilds the tab from stored data. Any
        // index other than 0 opens the BMI tab.
        getFragmentManager().beginTransaction()
                .replace(R.id.tab_content, index == 0 ? new WorkoutFragment() : new BmiFragment())
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points here, so an older screen's late onDestroy
        // cannot clear a newer one.
        if (instance == this) {
            instance = null;
        }
    }
}
