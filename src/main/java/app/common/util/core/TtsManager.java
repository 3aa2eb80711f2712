package app.common.util.core;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/**
 * Owns the app's one TextToSpeech. speakingCount counts the utterances in progress, and each
 * finished utterance is handed to callback.
 */
public class TtsManager {
    private static TtsManager instance;

    public TextToSpeech tts;
    public Callback callback;
    public int speakingCount;

    public static synchronized TtsManager instance() {
        if (instance == null) {
            instance = new TtsManager();
        }
        return instance;
    }

    /**
     * Creates the engine on the first call; listener hears when it is ready.
     */
    public void init(Context context, TextToSpeech.OnInitListener listener) {
        if (tts != null) {
            return;
        }
        tts = new TextToSpeech(context, listener);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                speakingCount++;
            }

            @Override
            public void onDone(String utteranceId) {
                speakingCount--;
                callback.onDone(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                speakingCount--;
            }
        });
    }

    public interface Callback {
        void onDone(String utteranceIds);
    }
}
