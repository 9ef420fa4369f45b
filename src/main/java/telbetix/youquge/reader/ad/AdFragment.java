package telbetix.youquge.reader.ad;

import android.widget.FrameLayout;
import android.widget.Toast;

import telbetix.youquge.reader.base.BaseFragment;

/**
 * Base for tabs with ads: once a full-screen ad is closed, lazyLoad runs again to carry out what
 * the tap asked for.
 */
public abstract class AdFragment extends BaseFragment {

    @Override
    protected void initViews() {
        initData();
    }

    protected void initData() {
    }

    /**
     * lazyLoad runs either way: at once when ads are off, or from AdManager when the ad closes. It
     * must therefore cope with running after the tab's first load.
     */
    protected void showAd() {
        if (AdConfig.adClosed) {
            lazyLoad();
        } else {
            AdManager.getInstance().showAd(activity, this::lazyLoad);
        }
    }

    protected void showFeedAd(FrameLayout container) {
        if (!AdConfig.adClosed) {
            AdManager.getInstance().loadAd(container);
        }
    }

    protected void loadFeedAd(FrameLayout container) {
        showFeedAd(container);
    }

    /**
     * The tip is posted through the activity, so it shows on the UI thread whatever thread calls
     * it.
     */
    protected void showTip(String str) {
        activity.runOnUiThread(() -> showSuccessTip(getView(), str));
    }

    protected void showToast(String str) {
        activity.runOnUiThread(() -> Toast.makeText(context, str, Toast.LENGTH_SHORT).show());
    }
}
