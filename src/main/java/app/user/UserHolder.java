package app.user;

/**
 * The app has no sign-in: everything belongs to the one local user.
 */
public class UserHolder {
    public static String currentUser = "local";
}
