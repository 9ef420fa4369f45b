package telbetix.youquge.reader.ui.second;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import telbetix.youquge.reader.view.ProgressWebView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds topBar, webView and bannerView onto DbDetailActivity by resource id.
 */
public class DbDetailActivity_ViewBinding implements Unbinder {

  @UiThread
  public DbDetailActivity_ViewBinding(DbDetailActivity activity, View view) {
    activity.topBar = c.c(view, 2131231283, "field 'topBar'", QMUITopBarLayout.class);
    activity.webView = c.c(view, 2131231358, "field 'webView'", ProgressWebView.class);
    // bannerView is bound here, but the activity never reads it.
    activity.bannerView = c.c(view, 2131230805, "field 'bannerView'", ViewGroup.class);
  }
}
