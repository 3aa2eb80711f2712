/*
 * Builds an alert dialog for the exercise in exerciseInfo. The name gives the drawable, looked up
 * through GifLoader, and the title, and the duration gives the message.
 */
package app.exercise.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import pl.droidsonroids.gif.GifImageView;

import app.data.workout.model.exercise.ExerciseInfo;
import app.support.ui.util.GifLoader;

/**
 * Shows an exercise's name, seconds and video.
 */
public class PreviewDialog extends DialogFragment {
    /**
     * Must be set before the dialog is shown, since onCreateDialog reads it without a null check.
     */
    public ExerciseInfo exerciseInfo;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GifImageView video = new GifImageView(getActivity());
        // A name such as "push_up" looks up the drawable "video_push_up"; when there is none, the
        // view stays empty.
        GifLoader.load(getActivity(), video, "video_" + exerciseInfo.name);
        // "push_up" gives the title "PUSH UP", and a 30-second duration gives the message 30".
        return new AlertDialog.Builder(getActivity())
                .setTitle(exerciseInfo.name.toUpperCase().replaceAll("_", " "))
                .setMessage(exerciseInfo.duration + "\"")
                .setView(video)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
