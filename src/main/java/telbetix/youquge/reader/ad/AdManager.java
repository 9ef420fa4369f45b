// Stand-in for the ad service, which can't be had here: it shows no ad, leaves banner and feed
// containers empty, and reports each full-screen or interstitial ad closed at once.
package telbetix.youquge.reader.ad;

import android.app.Activity;
import android.view.ViewGroup;

public class AdManager {
    /**
     * A single instance is created eagerly and shared by every screen and tab.
     */
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * With no ad service behind it, the stand-in has nothing to set up or to show by itself.
     */
    public void init(Activity activity) {
    }

    public void setAutoShow(boolean autoShow) {
    }

    /**
     * Shows a full-screen or interstitial ad; onClosed runs once it is closed.
     */
    public void showAd(Activity activity, Runnable onClosed) {
        // onClosed runs before showAd returns, on the caller's thread. Callers therefore see the
        // ad path finish at once.
        onClosed.run();
    }

    /**
     * Puts a banner or feed ad into the container.
     */
    public void loadAd(ViewGroup container) {
        // Any view left in the container is cleared. Nothing is added, so the container stays
        // empty.
        container.removeAllViews();
    }
}
