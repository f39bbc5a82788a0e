package app.mvplayer.core.ads;

/**
 * The ad unit ids, loaded from the "adview" table. Slots 1 to 3 are Google (banner, interstitial,
 * native), slots 4 to 6 Audience Network (banner, interstitial, native). Empty means unset.
 */
public class AdConfig {
    public static String adSlot1 = "";
    public static String adSlot2 = "";
    public static String adSlot3 = "";
    public static String adSlot4 = "";
    public static String adSlot5 = "";
    public static String adSlot6 = "";
    public static String adSlot7 = "";
    public static String adSlot8 = "";
    public static String adSlot9 = "";
    public static String adSlot10 = "";
}
