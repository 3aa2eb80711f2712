package app.support.ui.util;

import android.content.Context;

import pl.droidsonroids.gif.GifImageView;

/**
 * Shows the drawable of the given name. It goes through ImageView.setImageDrawable, since the GIF
 * library's native decoder does not load on every platform.
 */
public class GifLoader {
    public static void load(Context context, GifImageView view, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id != 0) {
            view.setImageDrawable(context.getDrawable(id));
        }
    }
}
