/*
 * Fills the BMI tab from the shared preference store. After the views are bound, initData shows
 * weight, height and the stored BMI, and picks the BMI band by strict comparison against the four
 * limits. The set-height button parses the entry and commits it. The record button opens
 * WeightInputDialog with a WeightListener, through which the dialog triggers onBmiChanged. That
 * saves bmiValue under "tag_bmi_value".
 */
package app.exercise.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.men.fitness.program.workout.R;

import app.base.BaseFragment;
import app.common.prefs.PreferenceStore;
import app.weightlog.dialog.WeightInputDialog;
import pushoff.toesonground.pushup.FreeweightManager;

/**
 * The weight and BMI tab: stored weights, height and BMI, a height entry and a button that opens
 * WeightInputDialog. Weights are in kilograms, the height in centimetres.
 */
public class BmiFragment extends BaseFragment<Object> {
    /** Upper limits of the first four bands and the colours of all five, as in WeightInputDialog. */
    private static final float[] BMI_LIMITS = {18.5f, 24.0f, 27.0f, 32.0f};
    /**
     * Indexed by the band that initData computes, from 0 to 4.
     */
    private static final int[] BMI_COLORS = {-16727297, -16719185, -14848, -39936, -56514};

    /**
     * Loaded in initData; onBmiChanged writes this field back to the store.
     */
    public float bmiValue;
    public BmiBarView bmiBar;
    public TextView heightText, bmiText, bmiLevelText;
    public int bmiColor;
    public String bmiLevel;
    /**
     * Label resources, in the same band order as BMI_COLORS.
     */
    public int[] bmiLevelIds = {R.string.bmi_level_under, R.string.bmi_level_normal, R.string.bmi_level_over,
            R.string.bmi_level_obese, R.string.bmi_level_severe};

    TextView weightText, heaviestText, lightestText;
    EditText heightInput;

    @Override
    public int getLayoutId() {
        return R.layout.bmi_tab;
    }

    @Override
    public void bindViews() {
        weightText = rootView.findViewById(R.id.bmi_weight);
        heaviestText = rootView.findViewById(R.id.bmi_heaviest);
        lightestText = rootView.findViewById(R.id.bmi_lightest);
        heightText = rootView.findViewById(R.id.bmi_height);
        heightInput = rootView.findViewById(R.id.bmi_height_input);
        bmiText = rootView.findViewById(R.id.bmi_value);
        bmiBar = rootView.findViewById(R.id.bmi_bar);
        bmiLevelText = rootView.findViewById(R.id.bmi_level);
    }

    /** A stored BMI of 0 means none yet, and then no level is shown. */
    @Override
    public void initData() {
        // The weight TextViews must already be bound, which the base class guarantees by running
        // bindViews before initData.
        refreshWeight(this);
        PreferenceStore store = PreferenceStore.getInstance(FreeweightManager.appContext);
        // The float is printed as is, so 175 shows as "175.0CM", and no stored height shows
        // "0.0CM".
        heightText.setText(store.getFloat("tag_current_height", 0.0f) + "CM");
        bmiValue = store.getFloat("tag_bmi_value", 0.0f);
        bmiText.setText(String.valueOf(bmiValue));
        bmiBar.setBMIValue(bmiValue);
        if (bmiValue > 0.0f) {
            // The band is the number of limits the value exceeds, e.g. 25.3 passes 18.5 and 24.0
            // but not 27.0, giving band 2. Exactly 24.0 stays in band 1, and anything above 32.0
            // reaches band 4.
            int band = 0;
            while (band < BMI_LIMITS.length && bmiValue > BMI_LIMITS[band]) {
                band++;
            }
            bmiColor = BMI_COLORS[band];
            bmiLevel = getString(bmiLevelIds[band]);
            bmiLevelText.setTextColor(bmiColor);
            bmiLevelText.setText(bmiLevel);
        }
    }

    /** Text that is not a number leaves the height unchanged. */
    @Override
    public void initListeners() {
        rootView.findViewById(R.id.bmi_set_height).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float height;
                try {
                    // Empty text also throws NumberFormatException, so a blank entry changes
                    // nothing.
                    height = Float.parseFloat(heightInput.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                PreferenceStore store = PreferenceStore.getInstance(FreeweightManager.appContext);
                store.editor.putFloat("tag_current_height", height);
                // commit writes synchronously, so a later read sees the new height at once.
                store.editor.commit();
                heightText.setText(height + "CM");
            }
        });
        rootView.findViewById(R.id.bmi_record_weight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a new dialog with a new listener that points back to this
                // fragment.
                WeightInputDialog d = new WeightInputDialog(getActivity());
                d.callback = new WeightListener(BmiFragment.this);
                d.show();
            }
        });
    }

    /**
     * Static, taking the fragment, so it can refresh the weights from outside. The fragment's
     * views must be bound first. Missing weights show as 0.
     */
    public static void refreshWeight(BmiFragment fragment) {
        PreferenceStore store = PreferenceStore.getInstance(FreeweightManager.appContext);
        fragment.weightText.setText(fragment.getString(R.string.bmi_weight_current, store.getFloat("tag_current_weight", 0.0f)));
        fragment.heaviestText.setText(fragment.getString(R.string.bmi_weight_heaviest, store.getFloat("tag_heaviest", 0.0f)));
        fragment.lightestText.setText(fragment.getString(R.string.bmi_weight_lightest, store.getFloat("tag_lightest", 0.0f)));
    }

    /**
     * Keeps a strong reference to the fragment for as long as the dialog holds this callback.
     */
    public static class WeightListener implements WeightInputDialog.WeightCallback {
        public final BmiFragment fragment;

        public WeightListener(BmiFragment fragment) {
            this.fragment = fragment;
        }

        /** Commits at once, so the dialog reads back the value it has just computed. */
        public void onBmiChanged() {
            PreferenceStore store = PreferenceStore.getInstance(FreeweightManager.appContext);
            store.editor.putFloat("tag_bmi_value", fragment.bmiValue);
            store.editor.commit();
        }
    }
}
