/*
 * Builds the home tab of the workout screens: running totals, a seven-day strip for the current
 * week, a weekly progress fraction, a goal panel, and tiles that open workout lists. bindViews
 * looks up every view in the layout and attaches the click listeners. onResume then calls
 * updateProgress, which reads totals and settings from PreferenceStore's shared preferences, gets
 * the week from DateUtil.getWeekDays, and matches each day against the ExerciseRepository records
 * of UserHolder.currentUser. updateProgress uses the view fields that bindViews fills in, so
 * bindViews must run first. Otherwise it fails with a NullPointerException.
 */
package app.exercise.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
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
 * Each screen this fragment opens is started through the fragment's own startActivity. rootView,
 * which bindViews searches, comes from BaseFragment.
 */
public class WorkoutFragment extends BaseFragment<Object> {

    /**
     * Icons for slots 0 to 6 of the week list. updateProgress clears them and then marks days that
     * are completed or highlighted.
     */
    public ImageView day1Icon, day2Icon, day3Icon, day4Icon, day5Icon, day6Icon, day7Icon;
    /**
     * kcalText, timeText and exerciseCountText show the three stored totals as plain integers.
     * day1Text to day6Text show the day labels from WorkoutDay.
     */
    public TextView kcalText, timeText, exerciseCountText, day1Text, day2Text, day3Text, day4Text, day5Text, day6Text;
    /**
     * weekProgressText holds the coloured "done/planned" fraction. setGoalText is a second tap
     * target for the set-goal screen.
     */
    public TextView day7Text, weekProgressText, setGoalText;
    /**
     * day4Background and day7Background are the row backgrounds for slots 3 and 6. The other
     * layouts here are the category tiles, each tied to one listener below.
     */
    public RelativeLayout day7Background, day4Background, armsLayout, chestLayout, absLayout, legsLayout, stretchLayout;
    public RelativeLayout day1Background, day2Background, day3Background, day5Background, day6Background, fullBodyLayout;
    /**
     * goalLayout and noGoalLayout are opposites. After updateProgress, one of them is VISIBLE and
     * the other is GONE, depending on the stored goal flag.
     */
    public RelativeLayout goalLayout;
    public LinearLayout setGoalLayout, noGoalLayout;
    /**
     * Tapping the totals block switches the host's tab (see totalsClickListener).
     */
    public RelativeLayout totalsLayout;

    /**
     * Reads the static InLineWithActivity.instance at tap time. When it is null the tap does
     * nothing. When it is set, switchRequested is set to true before selectTab(1) is called, so
     * the flag is already set when the tab change is requested.
     */
    public View.OnClickListener totalsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InLineWithActivity inLineWithActivity = InLineWithActivity.instance;
            if (inLineWithActivity != null) {
                inLineWithActivity.switchRequested = true;
                inLineWithActivity.selectTab(1);
            }
        }
    };
    /**
     * Each category tile opens wotierHorizontaActivity with a "type_name" extra and a "level"
     * extra. The Intent is built with the static FreeweightManager.instance as its context rather
     * than getActivity().
     */
    public View.OnClickListener legsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(FreeweightManager.instance, wotierHorizontaActivity.class);
            // "legs_workout" with the plain "level" key. Abs, full body and stretching also pass
            // "level" unchanged.
            intent.putExtra("type_name", "legs_workout");
            intent.putExtra("level", "level");
            startActivity(intent);
        }
    };
    /**
     * Shown only while a goal is stored, because goalLayout is VISIBLE only in that case. Opens
     * SeatCarriageActivity from the hosting activity.
     */
    public View.OnClickListener goalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), SeatCarriageActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Attached to both setGoalLayout and setGoalText, so a tap on either opens the same screen
     * through ActivityNavigator.launch.
     */
    public View.OnClickListener setGoalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ActivityNavigator.launch(WorkoutFragment.this.getActivity(), SeatedChestPresActivity.class);
        }
    };
    public View.OnClickListener fullBodyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(FreeweightManager.instance, wotierHorizontaActivity.class);
            // The full-body tile sends "fullbody_fat" as its type, not a name ending in "_workout"
            // like most other tiles.
            intent.putExtra("type_name", "fullbody_fat");
            intent.putExtra("level", "level");
            startActivity(intent);
        }
    };

    public View.OnClickListener armsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(FreeweightManager.instance, wotierHorizontaActivity.class);
            intent.putExtra("type_name", "arms_workout");
            // Arms is one of the two tiles with a specific level value, "arm_level1". Chest is the
            // other.
            intent.putExtra("level", "arm_level1");
            startActivity(intent);
        }
    };
    public View.OnClickListener absClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(FreeweightManager.instance, wotierHorizontaActivity.class);
            intent.putExtra("type_name", "abs_workout");
            intent.putExtra("level", "level");
            startActivity(intent);
        }
    };
    public View.OnClickListener chestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(FreeweightManager.instance, wotierHorizontaActivity.class);
            intent.putExtra("type_name", "chest_workout");
            // "chest_level1" pairs with "chest_workout", the same way arms uses "arm_level1".
            intent.putExtra("level", "chest_level1");
            startActivity(intent);
        }
    };
    public View.OnClickListener stretchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(FreeweightManager.instance, wotierHorizontaActivity.class);
            // Stretching uses type "stretching" with the plain "level" key.
            intent.putExtra("type_name", "stretching");
            intent.putExtra("level", "level");
            startActivity(intent);
        }
    };

    @Override
    public String getFragmentName() {
        // Returns the fully qualified class name, so the name stays unique even if another package
        // has a class with the same simple name.
        return WorkoutFragment.class.getName();
    }

    @Override
    public int getLayoutId() {
        // Every findViewById in bindViews searches the view tree inflated from this layout.
        return R.layout.sub_specificmov;
    }

    /**
     * Each lookup is cast to a fixed view type. If the layout has a different type under an id,
     * this throws ClassCastException. If an id is missing, the lookup returns null, and the
     * setOnClickListener calls below fail on it.
     */
    @Override
    public void bindViews() {
        noGoalLayout = (LinearLayout) rootView.findViewById(R.id.seateddumbbellp_layout);
        exerciseCountText = (TextView) rootView.findViewById(R.id.words_latmachin);
        kcalText = (TextView) rootView.findViewById(R.id.el_militarypres);
        timeText = (TextView) rootView.findViewById(R.id.ckonhips_relati);
        totalsLayout = (RelativeLayout) rootView.findViewById(R.id.ympicweighttree_layout);
        setGoalLayout = (LinearLayout) rootView.findViewById(R.id.wotierhorizonta_layout);
        goalLayout = (RelativeLayout) rootView.findViewById(R.id.tricep_e_layout);
        weekProgressText = (TextView) rootView.findViewById(R.id.triceps_parent);
        day1Background = (RelativeLayout) rootView.findViewById(R.id.backmachinek);
        day2Background = (RelativeLayout) rootView.findViewById(R.id.versedirection_);
        day3Background = (RelativeLayout) rootView.findViewById(R.id.most_legpress);
        day4Background = (RelativeLayout) rootView.findViewById(R.id.st_backcrossste);
        day5Background = (RelativeLayout) rootView.findViewById(R.id.utilitybench);
        day6Background = (RelativeLayout) rootView.findViewById(R.id.r_deepbreathing);
        day7Background = (RelativeLayout) rootView.findViewById(R.id.legpress_outj);
        day1Text = (TextView) rootView.findViewById(R.id.low_inflightg);
        day2Text = (TextView) rootView.findViewById(R.id.up_hipabductorl);
        day3Text = (TextView) rootView.findViewById(R.id.gh_singlemoveme);
        day4Text = (TextView) rootView.findViewById(R.id.dipchinabk);
        day5Text = (TextView) rootView.findViewById(R.id.plateaus_down);
        day6Text = (TextView) rootView.findViewById(R.id.eaningbackward_);
        day7Text = (TextView) rootView.findViewById(R.id.allenwrenc);
        setGoalText = (TextView) rootView.findViewById(R.id.ionwristmovemen);
        day1Icon = (ImageView) rootView.findViewById(R.id.upperback_fast);
        day2Icon = (ImageView) rootView.findViewById(R.id.weighttree_reff);
        day3Icon = (ImageView) rootView.findViewById(R.id.rd_counterbalan);
        day4Icon = (ImageView) rootView.findViewById(R.id.gextensionmachi);
        day5Icon = (ImageView) rootView.findViewById(R.id.s_exerciseinloc);
        day6Icon = (ImageView) rootView.findViewById(R.id.top_flatbenchq);
        day7Icon = (ImageView) rootView.findViewById(R.id.singletierdumbb);
        armsLayout = (RelativeLayout) rootView.findViewById(R.id.standardweight);
        chestLayout = (RelativeLayout) rootView.findViewById(R.id.keoffonrightfoo);
        absLayout = (RelativeLayout) rootView.findViewById(R.id.eatedcalfmachin);
        legsLayout = (RelativeLayout) rootView.findViewById(R.id.specifctraining);
        fullBodyLayout = (RelativeLayout) rootView.findViewById(R.id.avy_dualcableco);
        stretchLayout = (RelativeLayout) rootView.findViewById(R.id.eppressdownmach);
        new ActivityTracker(InLineWithActivity.instance);
        // Listeners are attached only after every field is assigned, so no listener runs before
        // its views exist.
        armsLayout.setOnClickListener(armsClickListener);
        chestLayout.setOnClickListener(chestClickListener);
        absLayout.setOnClickListener(absClickListener);
        legsLayout.setOnClickListener(legsClickListener);
        fullBodyLayout.setOnClickListener(fullBodyClickListener);
        stretchLayout.setOnClickListener(stretchClickListener);
        totalsLayout.setOnClickListener(totalsClickListener);
        goalLayout.setOnClickListener(goalClickListener);
        setGoalLayout.setOnClickListener(setGoalClickListener);
        // setGoalText shares the listener with its container, so a tap that lands on the text
        // alone still opens the set-goal screen.
        setGoalText.setOnClickListener(setGoalClickListener);
    }

    /**
     * Redraws the whole home tab from stored data. It shows three totals, repaints the seven day
     * slots, writes the "done/planned" fraction, and shows either the goal panel or the no-goal
     * panel. Each preference read fetches PreferenceStore again and checks for null separately.
     */
    public void updateProgress() {
        SharedPreferences sharedPreferences = PreferenceStore.getInstance(FreeweightManager.instance).preferences;
        // i is reused for every preference read. A null preferences object leaves -1, which is
        // shown as "-1". A missing key gives 0 for the totals.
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
            // The first day of the week defaults to 1 when the key is absent. If preferences are
            // null, -1 is passed to DateUtil.getWeekDays.
            i = sharedPreferences.getInt("tag_every_week_day_first", 1);
        } else {
            i = -1;
        }
        List<WorkoutDay> weekDays = DateUtil.getWeekDays(i);
        // The switch below only ever sets marks, so the last refresh's marks are cleared first: the
        // week or its first day may have changed since.
        for (ImageView icon : new ImageView[] { day1Icon, day2Icon, day3Icon, day4Icon, day5Icon, day6Icon, day7Icon }) {
            icon.setSelected(false);
            icon.setBackgroundResource(0);
        }
        for (TextView text : new TextView[] { day1Text, day2Text, day3Text, day4Text, day5Text, day6Text, day7Text })
            text.setTextColor(getResources().getColor(R.color.home_day_text));
        // Records are fetched once and scanned again for each day, so the matching costs days
        // times records.
        List<ExerciseEntry> records = ExerciseRepository.getInstance(UserHolder.currentUser).getRecords();
        int doneDays = 0;
        // Marks each day of the week that has a recorded exercise and counts them
        if (!weekDays.isEmpty())
            for (i = 0; i < weekDays.size(); i++) {
                WorkoutDay workoutDay = weekDays.get(i);
                Iterator<ExerciseEntry> iterator = records.iterator();
                // The scan stops at the first record whose date equals the day's date, so doneDays
                // counts days, not records. For example, three records on one day and one on
                // another give doneDays = 2.
                while (iterator.hasNext()) {
                    if (workoutDay.date.equals((iterator.next()).date)) {
                        // This writes completed onto the WorkoutDay object in the list, and the
                        // switch below reads that value for the same slot.
                        workoutDay.completed = true;
                        doneDays++;
                        break;
                    }
                }
                // Slot i of the week list maps to one row of views. Slots 3 and 6 use
                // day4Background and day7Background as their backgrounds. A list with more
                // than seven entries still runs the matching loop for the extra entries, but no
                // case matches them, so no views change.
                switch (i) {
                    // In each slot, the background and the text take their selected state from
                    // completed. A completed day also gets the tedcalfmachine_ drawable, a
                    // selected icon and the singletierdumbe text colour. Completed wins over
                    // highlighted: a day that is both is painted as completed. A highlighted day
                    // that is not completed gets a selected icon with no drawable and the
                    // crunchese colour. A day that is neither keeps the reset state from the top
                    // of the method.
                    case 0:
                        day1Background.setSelected(workoutDay.completed);
                        day1Text.setText(workoutDay.label);
                        day1Text.setSelected(workoutDay.completed);
                        if (workoutDay.completed) {
                            day1Icon.setBackgroundResource(R.drawable.tedcalfmachine_);
                            day1Icon.setSelected(workoutDay.completed);
                            day1Text.setTextColor(this.getResources().getColor(R.color.singletierdumbe));
                            break;
                        }
                        if (workoutDay.highlighted) {
                            day1Icon.setSelected(true);
                            day1Text.setTextColor(this.getResources().getColor(R.color.crunchese));
                            break;
                        }
                        break;
                    // Slots 1 to 6 repeat the slot 0 logic on their own row of views, so a change
                    // to the painting rules must be made in all seven cases.
                    case 1:
                        day2Background.setSelected(workoutDay.completed);
                        day2Text.setText(workoutDay.label);
                        day2Text.setSelected(workoutDay.completed);
                        if (workoutDay.completed) {
                            day2Icon.setBackgroundResource(R.drawable.tedcalfmachine_);
                            day2Icon.setSelected(workoutDay.completed);
                            day2Text.setTextColor(this.getResources().getColor(R.color.singletierdumbe));
                            break;
                        }
                        if (workoutDay.highlighted) {
                            day2Icon.setSelected(true);
                            day2Text.setTextColor(this.getResources().getColor(R.color.crunchese));
                            break;
                        }
                        break;
                    case 2:
                        day3Background.setSelected(workoutDay.completed);
                        day3Text.setText(workoutDay.label);
                        day3Text.setSelected(workoutDay.completed);
                        if (workoutDay.completed) {
                            day3Icon.setBackgroundResource(R.drawable.tedcalfmachine_);
                            day3Icon.setSelected(workoutDay.completed);
                            day3Text.setTextColor(this.getResources().getColor(R.color.singletierdumbe));
                            break;
                        }
                        if (workoutDay.highlighted) {
                            day3Icon.setSelected(true);
                            day3Text.setTextColor(this.getResources().getColor(R.color.crunchese));
                            break;
                        }
                        break;
                    case 3:
                        day4Background.setSelected(workoutDay.completed);
                        day4Text.setText(workoutDay.label);
                        day4Text.setSelected(workoutDay.completed);
                        if (workoutDay.completed) {
                            day4Icon.setBackgroundResource(R.drawable.tedcalfmachine_);
                            day4Icon.setSelected(workoutDay.completed);
                            day4Text.setTextColor(this.getResources().getColor(R.color.singletierdumbe));
                            break;
                        }
                        if (workoutDay.highlighted) {
                            day4Icon.setSelected(true);
                            day4Text.setTextColor(this.getResources().getColor(R.color.crunchese));
                            break;
                        }
                        break;
                    case 4:
                        day5Background.setSelected(workoutDay.completed);
                        day5Text.setText(workoutDay.label);
                        day5Text.setSelected(workoutDay.completed);
                        if (workoutDay.completed) {
                            day5Icon.setBackgroundResource(R.drawable.tedcalfmachine_);
                            day5Icon.setSelected(workoutDay.completed);
                            day5Text.setTextColor(this.getResources().getColor(R.color.singletierdumbe));
                            break;
                        }
                        if (workoutDay.highlighted) {
                            day5Icon.setSelected(true);
                            day5Text.setTextColor(this.getResources().getColor(R.color.crunchese));
                            break;
                        }
                        break;
                    case 5:
                        day6Background.setSelected(workoutDay.completed);
                        day6Text.setText(workoutDay.label);
                        day6Text.setSelected(workoutDay.completed);
                        if (workoutDay.completed) {
                            day6Icon.setBackgroundResource(R.drawable.tedcalfmachine_);
                            day6Icon.setSelected(workoutDay.completed);
                            day6Text.setTextColor(this.getResources().getColor(R.color.singletierdumbe));
                            break;
                        }
                        if (workoutDay.highlighted) {
                            day6Icon.setSelected(true);
                            day6Text.setTextColor(this.getResources().getColor(R.color.crunchese));
                            break;
                        }
                        break;
                    // Slot 6 is the last slot with views. It uses day7Background, like slot 3 uses
                    // day4Background.
                    case 6:
                        day7Background.setSelected(workoutDay.completed);
                        day7Text.setText(workoutDay.label);
                        day7Text.setSelected(workoutDay.completed);
                        if (workoutDay.completed) {
                            day7Icon.setBackgroundResource(R.drawable.tedcalfmachine_);
                            day7Icon.setSelected(workoutDay.completed);
                            day7Text.setTextColor(this.getResources().getColor(R.color.singletierdumbe));
                            break;
                        }
                        if (workoutDay.highlighted) {
                            day7Icon.setSelected(true);
                            day7Text.setTextColor(this.getResources().getColor(R.color.crunchese));
                            break;
                        }
                        break;
                }
            }
        // The planned count defaults to 1 when the key is absent, so a first run shows "0/1". Null
        // preferences give -1, which makes the text "n/-1".
        sharedPreferences = PreferenceStore.getInstance(FreeweightManager.instance).preferences;
        if (sharedPreferences != null) {
            i = sharedPreferences.getInt("tag_total_plans_workouts", 1);
        } else {
            i = -1;
        }
        // The text reads "days with a record / planned workouts". For example, doneDays = 3 and i = 5
        // give "3/5". The span covers only index 0 to 1, so only the first character is coloured.
        // In "12/20" just the "1" is coloured.
        SpannableString spannableString = new SpannableString(doneDays + "/" + i);
        // Text inserted at the start of the range takes the colour, and text inserted at its end
        // does not.
        spannableString.setSpan(new ForegroundColorSpan(-6770877), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        weekProgressText.setText(spannableString);
        sharedPreferences = PreferenceStore.getInstance(FreeweightManager.instance).preferences;
        // With no preferences, this counts as no goal, so the set-goal prompt is shown.
        boolean goalSet;
        if (sharedPreferences != null) {
            goalSet = sharedPreferences.getBoolean("tag_set_a_goal", false);
        } else {
            goalSet = false;
        }
        // Both visibilities are set on every refresh, so the panels stay correct if a goal is
        // added or removed between resumes.
        if (goalSet) {
            goalLayout.setVisibility(View.VISIBLE);
            noGoalLayout.setVisibility(View.GONE);
        } else {
            goalLayout.setVisibility(View.GONE);
            noGoalLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only forwards to the superclass. It adds no attach-time setup.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Runs each time the fragment comes back to the foreground. Returning from a workout or goal
     * screen therefore shows updated totals, day marks and goal panels without any extra refresh
     * call.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateProgress();
        // The write happens after updateProgress, so it cannot change what that refresh just
        // displayed.
        SharedPreferences.Editor editor = FreeweightManager.appContext.getSharedPreferences("roneusbrevisfro", Context.MODE_PRIVATE).edit();
        editor.putLong("adductorBrevis", 4145L);
        editor.commit();
    }

    /**
     * Empty. All setup is done in bindViews, and all data loading happens in updateProgress on
     * resume.
     */
    @Override
    public void initData() {
    }

    /**
     * Empty because bindViews already attaches every click listener.
     */
    @Override
    public void initListeners() {
    }
}
