package app.support.ui.util;

import java.util.Locale;

public class TextFormat {
    /**
     * "Push Up " becomes "push_up"; null becomes "".
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.US).replace(' ', '_');
    }
}
