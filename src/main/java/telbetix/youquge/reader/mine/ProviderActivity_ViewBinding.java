/*
 * Binds the four views ProviderActivity uses: the top bar, the result text, the search box and the
 * search button. Each is looked up as a required view and cast to its field's type. No click
 * listeners are set here; the activity attaches the search button's listener itself in initView.
 * unbind nulls the fields and the target.
 */
package telbetix.youquge.reader.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ProviderActivity_ViewBinding implements Unbinder {
  private ProviderActivity target;

  @UiThread
  public ProviderActivity_ViewBinding(ProviderActivity target, View source) {
    this.target = target;
    target.topBar = Utils.findRequiredViewAsType(source, 2131231283, "field 'topBar'", QMUITopBarLayout.class);
    target.result = Utils.findRequiredViewAsType(source, 2131231167, "field 'result'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, 2131231190, "field 'search'", EditText.class);
    // The lookup throws if the layout has no view with this id or its type is not
    // QMUIAlphaImageButton.
    target.qibSearch = Utils.findRequiredViewAsType(source, 2131231130, "field 'qibSearch'", QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {
    target.topBar = null;
    target.result = null;
    target.search = null;
    target.qibSearch = null;
    target = null;
  }
}
