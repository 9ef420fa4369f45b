package telbetix.youquge.reader.ui.second;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the topBar, list, checkAll and banner views by resource id onto CheckFileActivity.
 */
public class CheckFileActivity_ViewBinding implements Unbinder {

  @UiThread
  public CheckFileActivity_ViewBinding(
      CheckFileActivity activity, View view) {
    // The string names the field in a missing-view error. The ids must match the activity layout.
    activity.topBar = c.c(view, 2131231290, "field 'topBar'", QMUITopBarLayout.class);
    activity.list = c.c(view, 2131230994, "field 'list'", RecyclerView.class);
    activity.checkAll = c.c(view, 2131230834, "field 'checkAll'", TextView.class);
    activity.bannerView = c.c(view, 2131230805, "field 'bannerView'", ViewGroup.class);
    activity.bannerView2 = c.c(view, 2131230806, "field 'bannerView2'", ViewGroup.class);
  }
}
