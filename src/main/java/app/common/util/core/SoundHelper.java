package app.common.util.core;

/**
 * The one sound helper of the app. The player only makes sure that it exists.
 */
public class SoundHelper {
    private static final SoundHelper INSTANCE = new SoundHelper();

    public static SoundHelper get() {
        return INSTANCE;
    }
}
