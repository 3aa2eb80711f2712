package app.exercise.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import com.men.fitness.program.workout.R;

import app.base.BaseFragment;
import app.exercise.model.ExerciseEntry;
import app.exercise.data.ExerciseRepository;
import app.common.prefs.PreferenceStore;
import app.user.UserHolder;
import app.util.ActivityNavigator;
import app.common.util.DateUtil;
import app.weightlog.dialog.ActivityTracker;
import app.workout.model.WorkoutDay;

import pushoff.toesonground.pushup.FreeweightManager;
import pushoff.toesonground.pushup.InLineWithActivity;

import squatrack.romanchairbackhyperextension.abdominalbench.sovermachine.plateloadedsqua.SeatCarriageActivity;
import squatrack.romanchairbackhyperextension.abdominalbench.sovermachine.plateloadedsqua.SeatedChestPresActivity;
import squatrack.romanchairbackhyperextension.abdominalbench.sovermachine.plateloadedsqua.wotierHorizontaActivity;

/**
 * Home-tab fragment: shows exercise totals, a seven-slot week strip and a goal card, and opens a
 * workout screen for each body-part tile. Every value shown is re-read from preferences and the
 * exercise repository on each resume.
 */
public class WorkoutFragment extends BaseFragment<Object> {

    public ImageView mondayIcon, tuesdayIcon, wednesdayIcon, thursdayIcon, fridayIcon, saturdayIcon, sundayIcon;
    public TextView kcalText, timeText, exerciseCountText, mondayText, tuesdayText, wednesdayText, thursdayText, fridayText, saturdayText;
    public TextView sundayText, weekProgressText, chestPressText;
    public RelativeLayout legPressOutLayout, backCrossLayout, armsLayout, chestLayout, absLayout, legsLayout, stretchLayout;
    public RelativeLayout mondayBackground, tuesdayBackground, wednesdayBackground, fridayBackground, saturdayBackground, fullBodyLayout;
    public RelativeLayout goalLayout;
    public LinearLayout seatedChestLayout, noGoalLayout;
    public RelativeLayout homeLayout;
    public String lastTitle;

    public int scrollValue;
    public String bodyForm;

    public boolean flag;

    /**
     * Does nothing when no InLineWithActivity instance exists. The switchRequested flag is set
     * before selectTab(1) runs.
     */
    public View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View param1View) {
            InLineWithActivity inLineWithActivity = InLineWithActivity.instance;
            if (inLineWithActivity != null) {
                inLineWithActivity.switchRequested = true;
                inLineWithActivity.selectTab(1);
            }
        }
    };
    /**
     * Every workout tile opens wotierHorizontaActivity. It differs only in the "type_name" and
     * "level" extras, which the target screen reads to pick its content.
     */
    public View.OnClickListener legsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View param1View) {
            lastTitle = "";
            lastTitle = getString(R.string.rmemberpivot_la, new Object[] { "Legs" });
            FreeweightManager context = FreeweightManager.instance;
            String title = lastTitle;
            Intent intent = new Intent(FreeweightManager.instance, wotierHorizontaActivity.class);
            intent.putExtra("type_name", "legs_workout");
            intent.putExtra("level", "level");
            startActivity(intent);
            if (param1View != null)
                scrollValue = param1View.getVerticalScrollbarWidth();
            String str = lastTitle;
        }
    };
    public View.OnClickListener seatCarriageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View param1View) {
            Intent intent = new Intent(getActivity(), SeatCarriageActivity.class);
            startActivity(intent);
        }
    };
    public View.OnClickListener chestPressClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View param1View) {
            ActivityNavigator.launch(WorkoutFragment.this.getActivity(), SeatedChestPresActivity.class);
        }
    };
    /**
     * The intent built here carries only "type_name" and "level", so the "bodyform_in" lookup
     * below yields null and bodyForm is set to null.
     */
    public View.OnClickListener fullBodyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View param1View) {
            Intent intent = new Intent(FreeweightManager.instance, wotierHorizontaActivity.class);
            intent.putExtra("type_name", "fullbody_fat");
            intent.putExtra("level", "level");
            startActivity(intent);
            getString(R.string.rmemberpivot_la, new Object[] { "FullBody" });
            FreeweightManager context = FreeweightManager.instance;
            bodyForm = intent.getStringExtra("bodyform_in");
        }
    };

    /**
     * Arms and chest pass their own level keys ("arm_level1", "chest_level1"). The other tiles
     * pass the literal "level".
     */
    public View.OnClickListener armsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View param1View) {
            getString(R.string.rmemberpivot_la, new Object[] { "Arms" });
            FreeweightManager context = FreeweightManager.instance;
            Intent intent = new Intent(FreeweightManager.instance, wotierHorizontaActivity.class);
            intent.putExtra("type_name", "arms_workout");
            intent.putExtra("level", "arm_level1");
            startActivity(intent);
        }
    };
    public View.OnClickListener absClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View param1View) {
            getString(R.string.rmemberpivot_la, new Object[] { "ABS" });
            if (param1View != null)
                scrollValue = param1View.getLayoutDirection();
            FreeweightManager context = FreeweightManager.instance;
            Intent intent = new Intent(FreeweightManager.instance, wotierHorizontaActivity.class);
            intent.putExtra("type_name", "abs_workout");
            intent.putExtra("level", "level");
            startActivity(intent);
        }
    };
    public View.OnClickListener chestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View param1View) {
            getString(R.string.rmemberpivot_la, new Object[] { "chest" });
            FreeweightManager context = FreeweightManager.instance;
            if (param1View != null)
                flag = param1View.isLongClickable();
            Intent intent = new Intent(FreeweightManager.instance, wotierHorizontaActivity.class);
            intent.putExtra("type_name", "chest_workout");
            if (param1View != null)
                flag = param1View.isFocusableInTouchMode();
            intent.putExtra("level", "chest_level1");
            startActivity(intent);
        }
    };
    public View.OnClickListener stretchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View param1View) {
            Intent intent = new Intent(FreeweightManager.instance, wotierHorizontaActivity.class);
            intent.putExtra("type_name", "stretching");
            intent.putExtra("level", "level");
            if (param1View != null)
                scrollValue = param1View.getMeasuredHeight();
            startActivity(intent);
            getString(R.string.rmemberpivot_la, new Object[] { "Stretch" });
            if (param1View != null)
                scrollValue = param1View.getBaseline();
            FreeweightManager context = FreeweightManager.instance;
            if (param1View != null)
                flag = param1View.getKeepScreenOn();
        }
    };

    /**
     * Returns the fully qualified class name, so the value stays unique per fragment class.
     */
    @Override
    public String getFragmentName() {
        return WorkoutFragment.class.getName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.sub_specificmov;
    }

    /**
     * Each cast must match the view type declared for that id in sub_specificmov. A mismatch
     * throws ClassCastException when the view is bound. Listeners are attached only after all
     * lookups, because each tile field must be non-null before setOnClickListener.
     */
    @Override
    public void bindViews() {
        noGoalLayout = (LinearLayout) rootView.findViewById(R.id.seateddumbbellp_layout);
        TextView textView1 = (TextView) rootView.findViewById(R.id.adductorlongus_);
        TextView textView2 = (TextView) rootView.findViewById(R.id.seatedcalfmach);
        TextView textView3 = (TextView) rootView.findViewById(R.id.ds_inclinetrain);
        TextView textView4 = (TextView) rootView.findViewById(R.id.sovermachine);
        exerciseCountText = (TextView) rootView.findViewById(R.id.words_latmachin);
        kcalText = (TextView) rootView.findViewById(R.id.el_militarypres);
        timeText = (TextView) rootView.findViewById(R.id.ckonhips_relati);
        homeLayout = (RelativeLayout) rootView.findViewById(R.id.ympicweighttree_layout);
        seatedChestLayout = (LinearLayout) rootView.findViewById(R.id.wotierhorizonta_layout);
        goalLayout = (RelativeLayout) rootView.findViewById(R.id.tricep_e_layout);
        weekProgressText = (TextView) rootView.findViewById(R.id.triceps_parent);
        mondayBackground = (RelativeLayout) rootView.findViewById(R.id.backmachinek);
        tuesdayBackground = (RelativeLayout) rootView.findViewById(R.id.versedirection_);
        wednesdayBackground = (RelativeLayout) rootView.findViewById(R.id.most_legpress);
        backCrossLayout = (RelativeLayout) rootView.findViewById(R.id.st_backcrossste);
        fridayBackground = (RelativeLayout) rootView.findViewById(R.id.utilitybench);
        saturdayBackground = (RelativeLayout) rootView.findViewById(R.id.r_deepbreathing);
        legPressOutLayout = (RelativeLayout) rootView.findViewById(R.id.legpress_outj);
        mondayText = (TextView) rootView.findViewById(R.id.low_inflightg);
        tuesdayText = (TextView) rootView.findViewById(R.id.up_hipabductorl);
        wednesdayText = (TextView) rootView.findViewById(R.id.gh_singlemoveme);
        thursdayText = (TextView) rootView.findViewById(R.id.dipchinabk);
        fridayText = (TextView) rootView.findViewById(R.id.plateaus_down);
        saturdayText = (TextView) rootView.findViewById(R.id.eaningbackward_);
        sundayText = (TextView) rootView.findViewById(R.id.allenwrenc);
        chestPressText = (TextView) rootView.findViewById(R.id.ionwristmovemen);
        mondayIcon = (ImageView) rootView.findViewById(R.id.upperback_fast);
        tuesdayIcon = (ImageView) rootView.findViewById(R.id.weighttree_reff);
        wednesdayIcon = (ImageView) rootView.findViewById(R.id.rd_counterbalan);
        thursdayIcon = (ImageView) rootView.findViewById(R.id.gextensionmachi);
        fridayIcon = (ImageView) rootView.findViewById(R.id.s_exerciseinloc);
        saturdayIcon = (ImageView) rootView.findViewById(R.id.top_flatbenchq);
        sundayIcon = (ImageView) rootView.findViewById(R.id.singletierdumbb);
        LinearLayout linearLayout1 = (LinearLayout) rootView.findViewById(R.id.cordbracket_i);
        LinearLayout linearLayout2 = (LinearLayout) rootView.findViewById(R.id.cordbracket_i);
        LinearLayout linearLayout3 = (LinearLayout) rootView.findViewById(R.id.toesoutward_old);
        LinearLayout linearLayout4 = (LinearLayout) rootView.findViewById(R.id.yingtricepspres);
        LinearLayout linearLayout5 = (LinearLayout) rootView.findViewById(R.id.squat_j);
        LinearLayout linearLayout6 = (LinearLayout) rootView.findViewById(R.id.stretchzone);
        LinearLayout linearLayout7 = (LinearLayout) rootView.findViewById(R.id.meet_latv);
        armsLayout = (RelativeLayout) rootView.findViewById(R.id.standardweight);
        chestLayout = (RelativeLayout) rootView.findViewById(R.id.keoffonrightfoo);
        absLayout = (RelativeLayout) rootView.findViewById(R.id.eatedcalfmachin);
        legsLayout = (RelativeLayout) rootView.findViewById(R.id.specifctraining);
        fullBodyLayout = (RelativeLayout) rootView.findViewById(R.id.avy_dualcableco);
        stretchLayout = (RelativeLayout) rootView.findViewById(R.id.eppressdownmach);
        new ActivityTracker(InLineWithActivity.instance);
        armsLayout.setOnClickListener(armsClickListener);
        chestLayout.setOnClickListener(chestClickListener);
        absLayout.setOnClickListener(absClickListener);
        legsLayout.setOnClickListener(legsClickListener);
        fullBodyLayout.setOnClickListener(fullBodyClickListener);
        stretchLayout.setOnClickListener(stretchClickListener);
        homeLayout.setOnClickListener(homeClickListener);
        goalLayout.setOnClickListener(seatCarriageClickListener);
        // The layout and the text both use the same listener, so tapping either one opens the same
        // screen.
        seatedChestLayout.setOnClickListener(chestPressClickListener);
        chestPressText.setOnClickListener(chestPressClickListener);
        LinearLayout linearLayout8 = (LinearLayout) rootView.findViewById(R.id.omotioniemoveme);
    }

    /**
     * Preference keys and their defaults: the three totals default to 0, the first weekday to 1,
     * and planned workouts to 1. If the store has no SharedPreferences, each value becomes -1, and
     * the three totals appear on screen as "-1".
     */
    public void updateProgress() {
        SharedPreferences sharedPreferences = PreferenceStore.getInstance(FreeweightManager.instance).preferences;
        int i = -1;
        if (sharedPreferences != null) {
            i = sharedPreferences.getInt("tag_total_exercise_number", 0);
        }
        exerciseCountText.setText(String.valueOf(i));
        sharedPreferences = PreferenceStore.getInstance(FreeweightManager.instance).preferences;
        if (sharedPreferences != null) {
            i = sharedPreferences.getInt("tag_total_exercise_kcal", 0);
        } else {
            i = -1;
        }
        kcalText.setText(String.valueOf(i));
        sharedPreferences = PreferenceStore.getInstance(FreeweightManager.instance).preferences;
        if (sharedPreferences != null) {
            i = sharedPreferences.getInt("tag_total_exercise_time", 0);
        } else {
            i = -1;
        }
        timeText.setText(String.valueOf(i));
        sharedPreferences = PreferenceStore.getInstance(FreeweightManager.instance).preferences;
        if (sharedPreferences != null) {
            i = sharedPreferences.getInt("tag_every_week_day_first", 1);
        } else {
            i = -1;
        }
        // The value passed here is the stored first weekday, or -1 when the store has no
        // preferences.
        List<WorkoutDay> list = DateUtil.getWeekDays(i);
        // The switch below only ever sets marks, so the last refresh's marks are cleared first: the
        // week or its first day may have changed since.
        for (ImageView icon : new ImageView[] { mondayIcon, tuesdayIcon, wednesdayIcon, thursdayIcon, fridayIcon, saturdayIcon, sundayIcon }) {
            icon.setSelected(false);
            icon.setBackgroundResource(0);
        }
        for (TextView text : new TextView[] { mondayText, tuesdayText, wednesdayText, thursdayText, fridayText, saturdayText, sundayText })
            text.setTextColor(getResources().getColor(R.color.home_day_text));
        List<ExerciseEntry> list1 = ExerciseRepository.getInstance(UserHolder.currentUser).getRecords();
        int j = 0;
        // Marks each day of the week that has a recorded exercise and counts them
        if (!list.isEmpty())
            for (i = 0; i < list.size(); i++) {
                WorkoutDay workoutDay = list.get(i);
                Iterator<ExerciseEntry> iterator = list1.iterator();
                while (iterator.hasNext()) {
                    if (workoutDay.date.equals((iterator.next()).date)) {
                        workoutDay.completed = true;
                        j++;
                        break;
                    }
                }
                // Slot i of the week list maps to one row of views. Slots 3 and 6 use
                // backCrossLayout and legPressOutLayout as their backgrounds. A list with more
                // than seven entries still runs the matching loop for the extra entries, but no
                // case matches them, so no views change.
                switch (i) {
                    case 0:
                        mondayBackground.setSelected(workoutDay.completed);
                        mondayText.setText(workoutDay.label);
                        mondayText.setSelected(workoutDay.completed);
                        // A completed day takes the completed icon and colour, then breaks out of
                        // the switch (not the loop), so the highlighted style is never applied on
                        // top. A day that is both completed and highlighted shows as completed.
                        if (workoutDay.completed) {
                            mondayIcon.setBackgroundResource(R.drawable.tedcalfmachine_);
                            mondayIcon.setSelected(workoutDay.completed);
                            mondayText.setTextColor(this.getResources().getColor(R.color.singletierdumbe));
                            break;
                        }
                        // The highlight only selects the icon and recolours the text. The
                        // background and text selection states already follow completed.
                        if (workoutDay.highlighted) {
                            mondayIcon.setSelected(true);
                            mondayText.setTextColor(this.getResources().getColor(R.color.crunchese));
                            break;
                        }
                        break;
                    case 1:
                        tuesdayBackground.setSelected(workoutDay.completed);
                        tuesdayText.setText(workoutDay.label);
                        tuesdayText.setSelected(workoutDay.completed);
                        if (workoutDay.completed) {
                            tuesdayIcon.setBackgroundResource(R.drawable.tedcalfmachine_);
                            tuesdayIcon.setSelected(workoutDay.completed);
                            tuesdayText.setTextColor(this.getResources().getColor(R.color.singletierdumbe));
                            break;
                        }
                        if (workoutDay.highlighted) {
                            tuesdayIcon.setSelected(true);
                            tuesdayText.setTextColor(this.getResources().getColor(R.color.crunchese));
                            break;
                        }
                        break;
                    case 2:
                        wednesdayBackground.setSelected(workoutDay.completed);
                        wednesdayText.setText(workoutDay.label);
                        wednesdayText.setSelected(workoutDay.completed);
                        if (workoutDay.completed) {
                            wednesdayIcon.setBackgroundResource(R.drawable.tedcalfmachine_);
                            wednesdayIcon.setSelected(workoutDay.completed);
                            wednesdayText.setTextColor(this.getResources().getColor(R.color.singletierdumbe));
                            break;
                        }
                        if (workoutDay.highlighted) {
                            wednesdayIcon.setSelected(true);
                            wednesdayText.setTextColor(this.getResources().getColor(R.color.crunchese));
                            break;
                        }
                        break;
                    case 3:
                        backCrossLayout.setSelected(workoutDay.completed);
                        thursdayText.setText(workoutDay.label);
                        thursdayText.setSelected(workoutDay.completed);
                        if (workoutDay.completed) {
                            thursdayIcon.setBackgroundResource(R.drawable.tedcalfmachine_);
                            thursdayIcon.setSelected(workoutDay.completed);
                            thursdayText.setTextColor(this.getResources().getColor(R.color.singletierdumbe));
                            break;
                        }
                        if (workoutDay.highlighted) {
                            thursdayIcon.setSelected(true);
                            thursdayText.setTextColor(this.getResources().getColor(R.color.crunchese));
                            break;
                        }
                        break;
                    case 4:
                        fridayBackground.setSelected(workoutDay.completed);
                        fridayText.setText(workoutDay.label);
                        fridayText.setSelected(workoutDay.completed);
                        if (workoutDay.completed) {
                            fridayIcon.setBackgroundResource(R.drawable.tedcalfmachine_);
                            fridayIcon.setSelected(workoutDay.completed);
                            fridayText.setTextColor(this.getResources().getColor(R.color.singletierdumbe));
                            break;
                        }
                        if (workoutDay.highlighted) {
                            fridayIcon.setSelected(true);
                            fridayText.setTextColor(this.getResources().getColor(R.color.crunchese));
                            break;
                        }
                        break;
                    case 5:
                        saturdayBackground.setSelected(workoutDay.completed);
                        saturdayText.setText(workoutDay.label);
                        saturdayText.setSelected(workoutDay.completed);
                        if (workoutDay.completed) {
                            saturdayIcon.setBackgroundResource(R.drawable.tedcalfmachine_);
                            saturdayIcon.setSelected(workoutDay.completed);
                            saturdayText.setTextColor(this.getResources().getColor(R.color.singletierdumbe));
                            break;
                        }
                        if (workoutDay.highlighted) {
                            saturdayIcon.setSelected(true);
                            saturdayText.setTextColor(this.getResources().getColor(R.color.crunchese));
                            break;
                        }
                        break;
                    case 6:
                        legPressOutLayout.setSelected(workoutDay.completed);
                        sundayText.setText(workoutDay.label);
                        sundayText.setSelected(workoutDay.completed);
                        if (workoutDay.completed) {
                            sundayIcon.setBackgroundResource(R.drawable.tedcalfmachine_);
                            sundayIcon.setSelected(workoutDay.completed);
                            sundayText.setTextColor(this.getResources().getColor(R.color.singletierdumbe));
                            break;
                        }
                        if (workoutDay.highlighted) {
                            sundayIcon.setSelected(true);
                            sundayText.setTextColor(this.getResources().getColor(R.color.crunchese));
                            break;
                        }
                        break;
                }
            }
        sharedPreferences = PreferenceStore.getInstance(FreeweightManager.instance).preferences;
        if (sharedPreferences != null) {
            i = sharedPreferences.getInt("tag_total_plans_workouts", 1);
        } else {
            i = -1;
        }
        // The text reads "days with a record / planned workouts". For example, j = 3 and i = 5
        // give "3/5". The span covers only index 0 to 1, so only the first character is coloured.
        // In "12/20" just the "1" is coloured.
        SpannableString spannableString = new SpannableString(j + "/" + i);
        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at the start of the range
        // takes the colour, and text inserted at its end does not.
        spannableString.setSpan(new ForegroundColorSpan(-6770877), 0, 1, 17);
        weekProgressText.setText(spannableString);
        sharedPreferences = PreferenceStore.getInstance(FreeweightManager.instance).preferences;
        // A missing key or missing preferences both count as "no goal".
        boolean goalSet;
        if (sharedPreferences != null) {
            goalSet = sharedPreferences.getBoolean("tag_set_a_goal", false);
        } else {
            goalSet = false;
        }
        // Exactly one of the two goal views is visible at a time. goalLayout opens
        // SeatCarriageActivity when tapped.
        if (goalSet) {
            goalLayout.setVisibility(View.VISIBLE);
            noGoalLayout.setVisibility(View.GONE);
        } else {
            goalLayout.setVisibility(View.GONE);
            noGoalLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context paramContext) {
        super.onAttach(paramContext);
    }

    /**
     * Refreshes every figure each time the fragment returns to the foreground, so results saved by
     * a finished workout screen appear without rebuilding the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateProgress();
        // Mode 0 is Context.MODE_PRIVATE. The write happens after updateProgress, so it cannot
        // change what that refresh just displayed.
        SharedPreferences.Editor editor = FreeweightManager.appContext.getSharedPreferences("roneusbrevisfro", 0).edit();
        editor.putLong("adductorBrevis", 4145L);
        // commit() writes synchronously on the calling thread, here the main thread, before
        // onResume returns.
        editor.commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }
}
