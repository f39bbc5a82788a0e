package core.media.app.utils;

public class AppConfig {
    /**
     * The version name the app's server reports as the latest; empty turns the update prompt off.
     */
    public static String latestVersion = "";
}
