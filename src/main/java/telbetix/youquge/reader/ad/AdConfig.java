package telbetix.youquge.reader.ad;

/**
 * Ad settings: adClosed turns every ad off, adType picks how MainActivity sets up AdManager, and
 * umengAppKey is the analytics key passed at start.
 */
public class AdConfig {
    /**
     * This is read on every ad call, so changing it takes effect from the next call.
     */
    public static boolean adClosed = false;
    public static int adType = 2;
    public static String umengAppKey = "reader";
}
