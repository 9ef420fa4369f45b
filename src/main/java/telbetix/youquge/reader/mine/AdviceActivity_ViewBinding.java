/*
 * Wires AdviceActivity to its layout. The constructor looks up each required view in source, casts
 * it to the field's type and stores it on the activity, then attaches a debouncing listener to the
 * submit view that forwards clicks to onViewClick. unbind clears those fields and the target
 * reference.
 */
package telbetix.youquge.reader.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  @UiThread
  public AdviceActivity_ViewBinding(AdviceActivity target, View source) {
    this.target = target;
    // Each lookup throws if source lacks the id or the view has a different type, so the layout
    // must contain all six views.
    target.topBar = Utils.findRequiredViewAsType(source, 2131231283, "field 'topBar'", QMUITopBarLayout.class);
    target.editDes = Utils.findRequiredViewAsType(source, 2131230900, "field 'editDes'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, 2131230901, "field 'editPhone'", EditText.class);
    target.rgAdvice = Utils.findRequiredViewAsType(source, 2131231169, "field 'rgAdvice'", RadioGroup.class);
    target.rbAdviceCheck = Utils.findRequiredViewAsType(source, 2131231163, "field 'rbAdviceCheck'", RadioButton.class);
    target.rbQuestionCheck = Utils.findRequiredViewAsType(source, 2131231164, "field 'rbQuestionCheck'", RadioButton.class);
    View view;
    view = Utils.findRequiredView(source, 2131230819, "method 'onViewClick'");
    // DebouncingOnClickListener ignores clicks that follow too closely on a previous one, so a
    // quick double tap runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling the fields leaves the activity with no references to the unbound views.
    target.topBar = null;
    target.editDes = null;
    target.editPhone = null;
    target.rgAdvice = null;
    target.rbAdviceCheck = null;
    target.rbQuestionCheck = null;
    target = null;
  }
}
