/*
 * Drives one timed exercise screen: an intro, a three-step countdown with sound and optional
 * speech, then a once-per-second run that fills an indicator bar and counters until the exercise
 * duration is used up. bindViews copies exerciseInfo's name and duration into exerciseKey and
 * totalSeconds, which startSession uses to load sound, read preferences, speak the name and
 * schedule CountdownTask. At zero CountdownTask cancels its timer and schedules ProgressTask,
 * which posts MovementUpdater to the main thread each second and a StepRunnable when time runs
 * out. Both tasks share the fragment's fields across Timer threads; the rest timer and movement
 * buttons move the host activity between steps.
 */
package app.exercise.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.men.fitness.program.workout.R;

import first.trainingload.deltoids.inclinetrainer.WeaponsExerciseProvider;

import forwords.legpress.triceps.technicalcharacteristicstechnicalfeatures.NewestLat;
import forwords.legpress.triceps.technicalcharacteristicstechnicalfeatures.wSingleMovement;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import militarypress.lat.bodytechnique.polydrivepulley.keanaxle.deltoids.hestPressMachinActivity;

import pl.droidsonroids.gif.GifImageView;

import pushoff.toesonground.pushup.FreeweightManager;

import squatrack.romanchairbackhyperextension.abdominalbench.sovermachine.plateloadedsqua.ArmCurlvActivity;

import app.common.util.core.MainHandler;
import app.common.util.core.SoundHelper;
import app.common.util.core.TtsManager;
import app.data.workout.model.exercise.ExerciseInfo;
import app.support.ui.util.DisplayUtil;
import app.support.ui.util.GifLoader;
import app.common.prefs.PreferenceStore;
import app.support.ui.util.TextFormat;
import app.base.BaseFragment;

/**
 * Acts as its own click listener for the sound toggle and the rest layout, and as the TextToSpeech
 * init listener handed to TtsManager in startSession.
 */
public class ExerciseFragment extends BaseFragment implements View.OnClickListener, TextToSpeech.OnInitListener {
    /**
     * Request code for the screen started from pauseListener. onActivityResult checks it to read
     * the "isQuit" flag.
     */
    private static final int REQUEST_PAUSE = 62834;

    private static final String FRAGMENT_TAG = "ExerciseFragment";
    private static final int COUNT_DOWN = 3;

    /**
     * Pre-start countdown value, shown and decremented by CountdownTask on its Timer thread; the
     * tick that finds it at 0 starts the progress run.
     */
    public int countdownValue = COUNT_DOWN;
    public ExerciseInfo exerciseInfo;
    public Timer progressTimer;
    public ProgressTask progressTask;
    public Timer countdownTimer;
    public CountdownTask countdownTask;
    public int totalSeconds;
    /**
     * Set to totalSeconds in startSession and decremented once per ProgressTask tick, so
     * totalSeconds - remainingSeconds is the elapsed time MovementUpdater shows.
     */
    public int remainingSeconds;
    /**
     * Zero-based position among exerciseCount exercises; the UI shows it plus one, and showStep is
     * called with its neighbours.
     */
    public int currentIndex;
    /**
     * Read by the delayed start in startSession; when true, that path does not schedule the
     * countdown.
     */
    public boolean isStopped;
    public boolean isFinished = false;
    /**
     * Display form of the exercise name (upper case, underscores as spaces), set in bindViews and
     * reused for the title, the speech text and the GIF resource name.
     */
    public String exerciseKey;

    public ArmCurlvActivity activity;

    public boolean soundOn;
    public boolean musicOff;
    public TextToSpeech tts;
    public SoundPool soundPool;
    /**
     * Maps sound names to SoundPool sample ids; both timer tasks play the sample stored under
     * "countdown", so the key must match.
     */
    public Map<String, Integer> soundIds;


    public static int stateA;
    public static int stateB;
    public static int stateC;

    public ImageView closeButton;
    public TextView countdownText;
    public ImageView soundToggle;
    public GifImageView gifView;
    public TextView timeText;
    public ImageView startButton;
    public RelativeLayout introLayout;
    public GifImageView introVideo;
    public TextView titleText;
    public ImageView previewButton;
    public TextView positionText;
    public ImageView pauseButton;
    public ImageView countdownImage;
    public RelativeLayout timeLayout;
    public RelativeLayout progressLayout;
    public RelativeLayout barbellLayout;
    public RelativeLayout restLayout;
    public TextView exerciseNameText;
    public TextView durationText;
    public TextView skipRestText;
    public TextView counterText;
    public TextView heelText;
    public WeaponsExerciseProvider timerView;
    public wSingleMovement movementView;
    public NewestLat stepView;
    public TouchDelegate touchDelegate;

    public int repCount;
    public String exerciseName;
    public int totalRounds;
    public int exerciseCount;
    public int totalSets;
    public ArrayList<ExerciseInfo> exerciseList;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void startSession() {
        // Relies on bindViews having set totalSeconds and exerciseKey, which is dereferenced
        // below; the countdown starts from the exercise duration.
        remainingSeconds = totalSeconds;
        // Up to four streams can play at once on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundIds = new HashMap<>();
        soundIds.put("countdown", soundPool.load(activity, R.raw.countdown, 1));
        countdownText.setText(String.valueOf(countdownValue));

        int screenWidth = DisplayUtil.getScreenWidth(this.activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        float density = FreeweightManager.instance.getResources().getDisplayMetrics().density;
        // A 16:9 height: screenWidth * 9 / 16 is integer math, then scaled by density and rounded;
        // width 1080 and density 2 give 607 * 2 + 0.5 = 1214.5, cast to 1214.
        layoutParams.height = (int) ((screenWidth * 9 / 16) * density + 0.5F);
        // Reverses the display form of the name: exerciseKey "BENCH PRESS" gives
        // "video_bench_press".
        String videoName = "video_" + this.exerciseKey.toLowerCase().replaceAll(" ", "_");
        GifLoader.load(FreeweightManager.instance, gifView, videoName);
        // Passing this makes onInit run once the engine is ready, which sets English; tts is then
        // read back from the manager.
        TtsManager.instance().init(FreeweightManager.instance, this);
        tts = TtsManager.instance().tts;
        TtsManager.instance().callback = ttsCallback;

        // New Timer and TimerTask objects are needed each session, because a cancelled Timer or an
        // already scheduled TimerTask cannot be scheduled again, and the cancel methods null these
        // fields.
        progressTimer = new Timer();
        progressTask = new ProgressTask();
        countdownTimer = new Timer();
        countdownTask = new CountdownTask();


        SharedPreferences prefs = PreferenceStore.getInstance(FreeweightManager.instance).preferences;
        // Without prefs the flag is false; a missing key counts as true. Sounds and speech play
        // only while soundOn is true.
        musicOff = prefs != null && prefs.getBoolean("tag_music_off", true);
        // soundOn comes from the "tag_sound_off" key, the same key onClick writes when the toggle
        // is tapped.
        prefs = PreferenceStore.getInstance(FreeweightManager.instance).preferences;
        soundOn = prefs != null && prefs.getBoolean("tag_sound_off", true);
        SoundHelper.get();
        // The toggle's selected state mirrors soundOn; onClick reads it back to flip the setting.
        soundToggle.setSelected(soundOn);

        prefs = PreferenceStore.getInstance(FreeweightManager.instance).preferences;
        // Rest length in seconds: 20 when the key is absent, -1 when no preferences exist; the
        // timer view takes milliseconds, so 20 becomes 20000.
        long restSeconds = prefs != null ? prefs.getInt("tag_rest_time", 20) : -1L;
        timerView.setTotalValue(restSeconds * 1000L);
        // timerListener advances to the next step once the rest time reaches zero.
        timerView.listener = timerListener;

        // With no name, or with TtsManager reporting speech in progress, the name is not spoken
        // and the countdown is scheduled at once: first tick after 2 s, then every second.
        if (TextUtils.isEmpty(this.exerciseKey) || TtsManager.instance().speakingCount != 0) {
            countdownTimer.schedule(countdownTask, 2000L, 1000L);
        } else {
            if (soundOn) {
                // Underscores become spaces and exerciseKey is the utterance id; pitch 0.38 is
                // below the default 1.0, and QUEUE_FLUSH drops anything already queued.
                final String text = exerciseKey.replace("_", " ");
                final HashMap<String, String> params = new HashMap<>();
                params.put("utteranceId", exerciseKey);
                if (tts != null && !tts.isSpeaking() && soundOn) {
                    tts.setPitch(0.38f);
                    tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
                }
            }
        }

        // Runs on its own executor thread: waits one second, then schedules the countdown unless
        // isStopped was set meanwhile. In the speaking branch this is the only place the countdown
        // is scheduled; any exception, including one from schedule, is printed and dropped.
        Runnable delayedStart = new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000L);
                    if (!isStopped) {
                        countdownTimer.schedule(countdownTask, 2000L, 1000L);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        Executors.newSingleThreadExecutor().execute(delayedStart);
    }

    /**
     * Installed on TtsManager in startSession; onDone ignores the finished utterance id, so the
     * end of speech does not affect the countdown.
     */
    public TtsManager.Callback ttsCallback = new TtsManager.Callback() {
        public void onDone(String utteranceIds) {
        }
    };

    @Override
    public void bindViews() {
        // The host must be an ArmCurlvActivity or this cast fails; later code calls showStep,
        // pauseOverlay and resumeOverlay on it.
        activity = (ArmCurlvActivity) getActivity();
        gifView = (GifImageView) rootView.findViewById(R.id.flatincline_eas);
        soundToggle = (ImageView) rootView.findViewById(R.id.shoulder_j);
        timeText = (TextView) rootView.findViewById(R.id.seatcarriage_b);
        movementView = (wSingleMovement) rootView.findViewById(R.id.dipchina);
        introLayout = (RelativeLayout) rootView.findViewById(R.id.legextensionmac_layout);
        pauseButton = (ImageView) rootView.findViewById(R.id.butt);
        startButton = (ImageView) rootView.findViewById(R.id.extensionmachin);
        previewButton = (ImageView) rootView.findViewById(R.id.toesoutward_m);
        closeButton = (ImageView) rootView.findViewById(R.id.ltihipmachine_c);
        countdownText = (TextView) rootView.findViewById(R.id.reachercurlbenc);
        introVideo = (GifImageView) rootView.findViewById(R.id.adductorlongus);
        titleText = (TextView) rootView.findViewById(R.id.flatincline_ope);
        positionText = (TextView) rootView.findViewById(R.id.militarypress_u);
        countdownImage = (ImageView) rootView.findViewById(R.id.hyperextension);
        skipRestText = (TextView) rootView.findViewById(R.id.oncentrationbar);
        exerciseNameText = (TextView) rootView.findViewById(R.id.gastrocnemiuso);
        heelText = (TextView) rootView.findViewById(R.id.elsoutwardheelp);
        restLayout = (RelativeLayout) rootView.findViewById(R.id.less_chestpress_layout);
        barbellLayout = (RelativeLayout) rootView.findViewById(R.id.most_barbell_layout);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.nclinepressmach_layout);
        timerView = (WeaponsExerciseProvider) rootView.findViewById(R.id.ristandflashpal);
        counterText = (TextView) rootView.findViewById(R.id.gastrocnemius_s);
        durationText = (TextView) rootView.findViewById(R.id.calf_y);
        stepView = (NewestLat) rootView.findViewById(R.id.step_y);
        timeLayout = (RelativeLayout) rootView.findViewById(R.id.treadmills_x_view);

        // restLayout shares onClick, which acts only on the sound toggle id, so a tap on the rest
        // layout is consumed without effect.
        soundToggle.setOnClickListener(this);

        restLayout.setOnClickListener(this);
        skipRestText.setOnClickListener(skipRestListener);
        previewButton.setOnClickListener(previewListener);
        startButton.setOnClickListener(startListener);
        pauseButton.setOnClickListener(pauseListener);
        closeButton.setOnClickListener(backListener);
        movementView.setOnClickButtonListener(movementListener);
        ExerciseInfo info = this.exerciseInfo;
        if (info != null) {
            String name = info.name;
            if (name != null) {
                // A name "bench_press" loads "video_bench_press" here and becomes the title "BENCH
                // PRESS".
                String videoName = "video_" + name.toLowerCase().replaceAll(" ", "_");
                GifLoader.load(FreeweightManager.instance, introVideo, videoName);

                exerciseKey = name.toUpperCase().replaceAll("_", " ");
                titleText.setText(exerciseKey);
                // The int sum is evaluated before concatenation, so index 2 of 10 exercises shows
                // "3/10".
                positionText.setText(currentIndex + 1 + "/" + exerciseCount);
            }
        }

        if (info != null) {
            int duration = info.duration;
            // The duration in seconds drives the countdown and the movement view's total;
            // durationText shows it as, for example, /30".
            totalSeconds = duration;
            movementView.setTotalTime(duration);
            durationText.setText("/" + this.exerciseInfo.duration + "\"");
            exerciseNameText.setText(exerciseInfo.name.toUpperCase().replaceAll("_", " "));
        }
        timeText.setText("00:00");
        counterText.setText("0");

        // stepView gets the set count, the whole list, the exercise count and the one-based
        // current position.
        stepView.setTotalTimes(totalSets);
        stepView.setActions(exerciseList);
        stepView.setTotalOffset(exerciseCount);
        stepView.setCurrentIndex(currentIndex + 1);

        // The first exercise has no previous one, so the left button is hidden.
        if (currentIndex == 0) {
            movementView.setLeftVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.quadricep_inner;
    }

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Override
    public void onPrepare() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause, but only once the intro layout has been dismissed by startListener.
        if (introLayout.getVisibility() == View.GONE) {
            this.activity.resumeOverlay();
            stepView.setVisibility(View.VISIBLE);
        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        if (isFinished) {
            stateA = stateB = stateC = 0;
            throw null;
        } else {
            // Stops both timer threads so no task keeps posting to this fragment's views, then
            // frees the sound pool that startSession made.
            cancelProgressTimer();
            cancelCountdownTimer();
            soundPool.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undone in onResume once introLayout is gone.
        activity.pauseOverlay();
        stepView.setVisibility(View.INVISIBLE);

        // Creates the marker file once if it is missing
        File filesDir = FreeweightManager.appContext.getFilesDir();
        String path = filesDir.getAbsolutePath() + File.separator + "femoralTriangle";
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
                // Any error while creating or writing the file is ignored, so onPause carries on
                // regardless.
                FileWriter fileWriter = new FileWriter(path);
                BufferedWriter writer = new BufferedWriter(fileWriter);
                writer.write("gluteusMaximusA");
                writer.close();
            } catch (Exception e) {
                ;
            }
        }
    }

    /**
     * Cancels and nulls the task and then the timer, so repeated calls (at the end of a run and in
     * onDestroy) do nothing more; afterwards the progress run cannot restart until startSession
     * builds new objects.
     */
    public void cancelProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }

        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }

    }

    /**
     * Also called from inside CountdownTask on its own Timer thread; Timer.cancel from within a
     * task lets that running task finish as the last one.
     */
    public void cancelCountdownTimer() {
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

    }

    /**
     * Format arguments, in order: normalized exerciseName, totalRounds, repCount, one-based
     * position and exerciseKey.
     */
    public void reportEvent(int resId, String eventId) {
        String rounds = String.valueOf(totalRounds);
        String reps = String.valueOf(repCount);
        String position = String.valueOf(currentIndex + 1);
        getString(resId, String.valueOf(TextFormat.normalize(exerciseName)), rounds, reps, position, exerciseKey);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pause screen's result is handled; with no data the session continues, and only
        // isQuit true sets the global exit flag before finishing the host activity.
        if (requestCode == REQUEST_PAUSE) {
            boolean quit = false;
            if (data != null) {
                quit = data.getBooleanExtra("isQuit", false);
            }

            if (quit) {
                FreeweightManager.exitRequested = true;
                this.activity.finish();
            }
        }

    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.shoulder_j) {
            // The new state is the inverse of the toggle's current selection, and soundOn takes
            // effect at once for both timer tasks.
            soundOn = !soundToggle.isSelected();
            view.setSelected(soundOn);
            PreferenceStore store = PreferenceStore.getInstance(FreeweightManager.instance);
            SharedPreferences.Editor editor = store.editor;
            // Saved only when an editor exists; otherwise the change lasts for this session alone.
            // commit writes synchronously.
            if (editor != null) {
                editor.putBoolean("tag_sound_off", soundOn);
                store.editor.commit();
            }
        }
    }





    public static void showCountdownText(ExerciseFragment fragment, String countdown) {
        // Callers run on Timer threads, so the text is handed to a TextPoster run on the UI thread
        // via View.post.
        fragment.countdownText.post(new TextPoster(fragment, countdown));
    }

    @Override
    public void onInit(int status) {
        // Only a successful init sets English; missing or unsupported language data shows a short
        // toast, and other failures stay silent.
        if (status == TextToSpeech.SUCCESS) {
            int result = this.tts.setLanguage(Locale.ENGLISH);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {

                Toast.makeText(this.activity, "数据丢失或不支持", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Left asks the activity for currentIndex - 1 and right for currentIndex + 1; the left button
     * is hidden on the first exercise.
     */
    public wSingleMovement.ClickListener movementListener = new wSingleMovement.ClickListener() {
        public void onLeftButtonClick() {
            new IndexChanger(new StepHandler(ExerciseFragment.this), -1).run();
        }

        public void onRightButtonClick() {
            new IndexChanger(new StepHandler(ExerciseFragment.this), 1).run();
        }

    };

    /**
     * Stops the rest timer directly and nulls its Timer and TimerTask before calling showStep, so
     * timerListener cannot also advance when the rest would have ended. Unlike IndexChanger, it
     * leaves barbellLayout and restLayout as they are.
     */
    public View.OnClickListener skipRestListener = new View.OnClickListener() {
        public void onClick(View view) {
            stepView.setVisibility(View.VISIBLE);
            WeaponsExerciseProvider provider = timerView;
            provider.timer.cancel();
            provider.timer = null;
            provider.timerTask.cancel();
            provider.timerTask = null;
            activity.showStep(currentIndex + 1);

            reportEvent(R.string.hyperextensio, "1010");

        }
    };

    public View.OnClickListener startListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Once introLayout is gone, onResume also restores the overlay and stepView on later
            // resumes.
            introLayout.setVisibility(View.GONE);
            restLayout.setVisibility(View.GONE);
            activity.resumeOverlay();
            stepView.setVisibility(View.VISIBLE);
            reportEvent(R.string.legpress_norz, "1007");
        }
    };

    public View.OnClickListener previewListener = new View.OnClickListener() {
        public void onClick(View view) {
            // The preview dialog shows the same ExerciseInfo as this fragment.
            PreviewDialog dialog = new PreviewDialog();
            dialog.exerciseInfo = exerciseInfo;
            dialog.show(getFragmentManager(), "priview");
        }
    };

    public View.OnClickListener pauseListener = new View.OnClickListener() {
        public void onClick(View view) {
            // The result comes back to onActivityResult under REQUEST_PAUSE.
            Intent intent = new Intent(activity, hestPressMachinActivity.class);
            startActivityForResult(intent, REQUEST_PAUSE);
        }
    };

    public View.OnClickListener backListener = new View.OnClickListener() {
        public void onClick(View view) {
            activity.onBackPressed();
        }
    };

    public WeaponsExerciseProvider.Listener timerListener = new WeaponsExerciseProvider.Listener() {
        // Called on each rest tick; positive remaining times are ignored, and the advance uses the
        // same IndexChanger path as the right button.
        public void onTimerTick(final long milliseconds) {
            // The rest is over: the next exercise starts.
            if (milliseconds <= 0) {
                new IndexChanger(new StepHandler(ExerciseFragment.this), 1).run();
            }
        }
    };

    public class CountdownTask extends TimerTask {
        /**
         * Exposes the enclosing fragment so ViewHider can reach its views.
         */
        public final ExerciseFragment fragment = ExerciseFragment.this;

        /**
         * Each call is one tick: with countdownValue 3, 2 and 1 it posts that number and
         * decrements, playing the sound only on 3; the call that finds 0 posts the
         * R.string.cordbracket_q text, plays the sound and hands over to the progress run. With
         * the 2 s delay and 1 s period, ticks fall at about 2, 3, 4 and 5 s.
         */
        public void tickCountdown() throws InterruptedException {
            if (countdownValue > 0) {
                if (countdownValue == COUNT_DOWN) {
                    showCountdownText(ExerciseFragment.this, String.valueOf(countdownValue));
                    if (soundOn) {
                        soundPool.play(soundIds.get("countdown"), 1.0F, 1.0F, 0, 0, 1.0F);
                    }
                } else {
                    showCountdownText(ExerciseFragment.this, String.valueOf(countdownValue));
                }
                --countdownValue;
            } else {

                String voice = activity.getString(R.string.cordbracket_q);
                showCountdownText(ExerciseFragment.this, voice);
                if (soundOn) {
                    soundPool.play(soundIds.get("countdown"), 1.0F, 1.0F, 0, 0, 1.0F);
                }
                // Blocks the Timer thread for 400 ms so the final text stays on screen before
                // ViewHider swaps the layouts.
                Thread.sleep(400);
                countdownImage.post(new ViewHider(this));
                // The countdown timer is cancelled before the progress timer is scheduled; the
                // null checks cover fields that cancelProgressTimer may already have cleared.
                cancelCountdownTimer();
                if (progressTimer != null && progressTask != null) {
                    progressTimer.schedule(progressTask, 1000L, 1000L);
                }
            }

        }

        @Override
        public void run() {
            try {
                // Ticks are skipped while the activity is missing or marked finished; an
                // interrupted sleep is printed and the tick ends.
                if (activity != null && !activity.isFinished) {
                    tickCountdown();
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                return;
            }
        }
    }

    public class ProgressTask extends TimerTask {

        @Override
        public void run() {

            // With totalSeconds 30, the first 30 ticks take remainingSeconds from 29 to 0 and post
            // each value, so MovementUpdater shows elapsed 1 to 30, and the sound plays at 0 when
            // soundOn. The 31st tick finds 0 and ends the run; a duration of 0 ends on the first
            // tick.
            if (activity != null && !activity.isFinished) {
                if (remainingSeconds > 0) {
                    remainingSeconds--;
                    if (remainingSeconds >= 0) {
                        MovementUpdater movementUpdater = new MovementUpdater(ExerciseFragment.this, remainingSeconds);
                        MainHandler.handler.post(movementUpdater);
                    }

                    if (soundOn) {
                        if (remainingSeconds == 0) {
                            soundPool.play(soundIds.get("countdown"), 1.0F, 1.0F, 0, 0, 1.0F);
                        } else if (totalSeconds == remainingSeconds) {
                            soundPool.play(soundIds.get("countdown"), 1.0F, 1.0F, 0, 0, 1.0F);
                        }
                    }
                } else {
                    cancelProgressTimer();
                    int direction = 0;
                    // Direction is 1 while a later exercise exists and 0 on the last: with
                    // exerciseCount 10, index 8 gives 1 and index 9 gives 0.
                    if (currentIndex < exerciseCount - 1) {
                        direction = 1;
                    }
                    // StepRunnable touches views, so it is run on the UI thread rather than the
                    // Timer thread.
                    activity.runOnUiThread(new StepRunnable(ExerciseFragment.this, direction));
                }
            }
        }
    }
}
