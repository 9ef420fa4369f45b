/*
 * Binds DbDetailActivity's top bar, web view and banner container from the layout and clears them
 * on unbind.
 */
package telbetix.youquge.reader.ui.second;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import telbetix.youquge.reader.view.ProgressWebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class DbDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind.
   */
  private DbDetailActivity target;

  @UiThread
  public DbDetailActivity_ViewBinding(DbDetailActivity activity, View view) {
    this.target = activity;
    // Each lookup throws if the id is missing or the view has another type.
    activity.topBar = Utils.findRequiredViewAsType(view, 2131231283, "field 'topBar'", QMUITopBarLayout.class);
    activity.webView = Utils.findRequiredViewAsType(view, 2131231358, "field 'webView'", ProgressWebView.class);
    activity.bannerView = Utils.findRequiredViewAsType(view, 2131230805, "field 'bannerView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    target.topBar = null;
    target.webView = null;
    target.bannerView = null;
    target = null;
  }
}
