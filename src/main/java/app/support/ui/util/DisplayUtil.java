/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package app.support.ui.util;

import android.content.Context;

public class DisplayUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
