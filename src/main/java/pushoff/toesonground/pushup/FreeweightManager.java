package pushoff.toesonground.pushup;

import android.app.Application;
import android.content.Context;

/**
 * The application. Its screens reach the context through the static fields.
 */
public class FreeweightManager extends Application {
    public static FreeweightManager instance;
    public static Context appContext;
    /**
     * Set when the user quits a workout from the pause screen.
     */
    public static boolean exitRequested;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
    }
}
