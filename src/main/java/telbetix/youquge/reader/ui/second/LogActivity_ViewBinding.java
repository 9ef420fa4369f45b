/*
 * Binds LogActivity's annotated view fields to views in a source hierarchy. The constructor looks
 * up each id and casts the view into the matching target field, and unbind clears those fields and
 * drops the target reference.
 */
package telbetix.youquge.reader.ui.second;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.media.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class LogActivity_ViewBinding implements Unbinder {
    private LogActivity target;

    @UiThread
    public LogActivity_ViewBinding(LogActivity target, View source) {
        this.target = target;
        target.topBar = Utils.findRequiredViewAsType(source, telbetix.youquge.reader.R.id.menu_layout, "field 'topBar'", QMUITopBarLayout.class);
        // The bare R here is the imported androidx.media.R, which matches the title and time ids
        // named in LogActivity's annotations.
        target.et_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'et_title'", EditText.class);
        target.et_content = Utils.findRequiredViewAsType(source, com.bytedance.sdk.openadsdk.R.id.content, "field 'et_content'", EditText.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.add = Utils.findRequiredViewAsType(source, androidx.appcompat.R.id.add, "field 'add'", ImageView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, telbetix.youquge.reader.R.id.banner, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        target.topBar = null;
        target.et_title = null;
        target.et_content = null;
        target.time = null;
        target.add = null;
        target.bannerView = null;
        target = null;
    }
}
