/*
 * Binds MineFragment's top bar, ad container and provider label, and puts debouncing click
 * listeners on four views. All four listeners forward to viewClick, which tells them apart by id.
 * unbind nulls the three fields and the target.
 */
package telbetix.youquge.reader.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;
    target.topBar = Utils.findRequiredViewAsType(source, 2131231283, "field 'topBar'", QMUITopBarLayout.class);
    target.flFeed = Utils.findRequiredViewAsType(source, 2131230926, "field 'flFeed'", FrameLayout.class);
    View view;
    // The provider label is both a field and a click source, so it is looked up once, cast to
    // TextView and then reused for the listener. The description names both roles, so an error for
    // a missing view points at each of them.
    view = Utils.findRequiredView(source, 2131231336, "field 'tvProvider' and method 'viewClick'");
    target.tvProvider = Utils.castView(view, 2131231336, "field 'tvProvider'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The remaining three click views are not stored on the fragment; they only get a listener, so
    // unbind has nothing to clear for them.
    view = Utils.findRequiredView(source, 2131231125, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231128, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231131, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    target.topBar = null;
    target.flFeed = null;
    target.tvProvider = null;
    target = null;
  }
}
