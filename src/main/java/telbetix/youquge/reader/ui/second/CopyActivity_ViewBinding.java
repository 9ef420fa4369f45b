package telbetix.youquge.reader.ui.second;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds rv and topBar onto CopyActivity by resource id.
 */
public class CopyActivity_ViewBinding implements Unbinder {

  @UiThread
  public CopyActivity_ViewBinding(
      CopyActivity activity, View view) {
    // The ids must match views in the CopyActivity layout, or binding fails with the named field.
    activity.rv = c.c(view, 2131231177, "field 'rv'", RecyclerView.class);
    activity.topBar = c.c(view, 2131231283, "field 'topBar'", QMUITopBarLayout.class);
  }
}
