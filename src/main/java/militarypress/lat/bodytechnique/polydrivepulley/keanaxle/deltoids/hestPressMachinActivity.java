/*
 * Shows the pause screen and returns to the caller with RESULT_OK and a boolean "isQuit" extra,
 * then finishes.
 */
package militarypress.lat.bodytechnique.polydrivepulley.keanaxle.deltoids;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.men.fitness.program.workout.R;

/**
 * The pause screen. It answers "isQuit": false for Resume, true for Quit.
 */
public class hestPressMachinActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pause_screen);
        findViewById(R.id.pause_resume).setOnClickListener(this);
        findViewById(R.id.pause_quit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Either button ends the screen; the extra is true only for the quit button.
        setResult(RESULT_OK, new Intent().putExtra("isQuit", view.getId() == R.id.pause_quit));
        finish();
    }
}
