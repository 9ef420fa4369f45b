/*
 * Gives ad-bearing screens one flow for ads and tips. initViews calls init, then initView. showAd
 * and showInterstitialAd either hand a full-screen ad to AdManager, which later calls onAdClosed
 * or onPostLayout, or call that method straight away when AdConfig.adClosed is set. The banner
 * helpers touch their containers only while ads are on. The tip, toast and loading helpers post
 * their work through runOnUiThread, so background callbacks can call them.
 */
package telbetix.youquge.reader.ad;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import telbetix.youquge.reader.base.BaseActivity;

/**
 * Base for screens with ads: full-screen ads lead to onAdClosed, interstitials to onPostLayout,
 * and the tips may be called from any thread.
 */
public abstract class AdActivity extends BaseActivity {

    @Override
    protected void initViews() {
        // init runs before initView, so a subclass can set fields in init that initView then
        // reads.
        init();
        initView();
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void showAd() {
        // Both branches end in onAdClosed, so a subclass puts the work that follows the ad there,
        // not after the showAd call.
        if (AdConfig.adClosed) {
            onAdClosed();
        } else {
            AdManager.getInstance().showAd(this, this::onAdClosed);
        }
    }

    protected void onAdClosed() {
        // Unless a subclass overrides it, closing the ad only leads on to onDelayedInit.
        onDelayedInit();
    }

    protected void onDelayedInit() {
    }

    protected void showInterstitialAd() {
        if (AdConfig.adClosed) {
            onPostLayout();
        } else {
            AdManager.getInstance().showAd(this, this::onPostLayout);
        }
    }

    /**
     * Runs once the interstitial that a tap asked for is closed.
     */
    protected void onPostLayout() {
    }

    protected void showBanner(FrameLayout container) {
        if (!AdConfig.adClosed) {
            AdManager.getInstance().loadAd(container);
        }
    }

    protected void showBannerAds(ViewGroup container, ViewGroup container2) {
        // One check covers both containers: with ads off, neither is passed to AdManager.
        if (!AdConfig.adClosed) {
            AdManager.getInstance().loadAd(container);
            AdManager.getInstance().loadAd(container2);
        }
    }

    protected void showAds(FrameLayout container, FrameLayout container2) {
        showBannerAds(container, container2);
    }

    protected void loadBanner(FrameLayout container, View parent) {
        showBanner(container);
    }

    protected void showTip(String str) {
        showTip(getWindow().getDecorView(), str);
    }

    protected void showTip(View view, String str) {
        // The view is chosen on the calling thread but only used on the UI thread, where the
        // success tip is drawn against it.
        runOnUiThread(() -> showSuccessTip(view, str));
    }

    protected void showErrorTip(String str) {
        // Errors show the same success-style tip as showTip.
        showTip(str);
    }

    protected void showToast(String str) {
        runOnUiThread(() -> Toast.makeText(this, str, Toast.LENGTH_SHORT).show());
    }

    protected void showLoading(String str) {
        runOnUiThread(() -> showLoadingTip(str));
    }

    protected void hideLoading() {
        runOnUiThread(this::dismissLoadingDialog);
    }
}
