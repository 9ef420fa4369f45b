package telbetix.youquge.reader.ad;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad service, which can't be had here: it shows no ad, leaves banner and feed
 * containers empty, and reports each full-screen or interstitial ad closed at once.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private Activity activity;
    private boolean autoShow = true;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /**
     * Shows a full-screen or interstitial ad; onClosed runs once it is closed.
     */
    public void showAd(Activity activity, Runnable onClosed) {
        onClosed.run();
    }

    /**
     * Puts a banner or feed ad into the container.
     */
    public void loadAd(ViewGroup container) {
        container.removeAllViews();
    }
}
