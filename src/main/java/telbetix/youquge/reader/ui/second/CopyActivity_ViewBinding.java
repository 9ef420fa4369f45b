/*
 * Binds CopyActivity's list and top bar from the layout and clears both on unbind.
 */
package telbetix.youquge.reader.ui.second;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CopyActivity_ViewBinding implements Unbinder {
  private CopyActivity target;

  @UiThread
  public CopyActivity_ViewBinding(
      CopyActivity activity, View view) {
    this.target = activity;
    // Throws if either id is missing or has the wrong view type.
    activity.rv = Utils.findRequiredViewAsType(view, 2131231177, "field 'rv'", RecyclerView.class);
    activity.topBar = Utils.findRequiredViewAsType(view, 2131231283, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    // Leaves target null, so unbind must not run twice.
    target.rv = null;
    target.topBar = null;
    target = null;
  }
}
