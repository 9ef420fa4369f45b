/*
 * Binds CheckFileActivity's five annotated views from the inflated layout and clears them on
 * unbind.
 */
package telbetix.youquge.reader.ui.second;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CheckFileActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind.
   */
  private CheckFileActivity target;

  @UiThread
  public CheckFileActivity_ViewBinding(
      CheckFileActivity activity, View view) {
    this.target = activity;
    // Each lookup throws if its id is missing or the view is of the wrong type, naming the field
    // in the message.
    activity.topBar = Utils.findRequiredViewAsType(view, 2131231290, "field 'topBar'", QMUITopBarLayout.class);
    activity.list = Utils.findRequiredViewAsType(view, 2131230994, "field 'list'", RecyclerView.class);
    activity.checkAll = Utils.findRequiredViewAsType(view, 2131230834, "field 'checkAll'", TextView.class);
    activity.bannerView = Utils.findRequiredViewAsType(view, 2131230805, "field 'bannerView'", ViewGroup.class);
    activity.bannerView2 = Utils.findRequiredViewAsType(view, 2131230806, "field 'bannerView2'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    target.topBar = null;
    target.list = null;
    target.checkAll = null;
    target.bannerView = null;
    target.bannerView2 = null;
    target = null;
  }
}
