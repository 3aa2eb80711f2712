/*
 * Holds one Handler on the main looper, for posting work to the UI thread.
 */
package app.common.util.core;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
