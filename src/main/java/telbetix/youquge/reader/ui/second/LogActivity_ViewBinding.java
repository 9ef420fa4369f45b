package telbetix.youquge.reader.ui.second;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.media.R;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds LogActivity views from the inflated layout; ids come from several R classes, so each must
 * exist in activity_log.
 */
public class LogActivity_ViewBinding implements Unbinder {
    @UiThread
    public LogActivity_ViewBinding(LogActivity target, View source) {
        target.topBar = c.c(source, telbetix.youquge.reader.R.id.menu_layout, "field 'topBar'", QMUITopBarLayout.class);
        target.et_title = c.c(source, R.id.title, "field 'et_title'", EditText.class);
        // The content field takes its id from the ad SDK's R class; that id must be the one on the
        // content EditText in the layout.
        target.et_content = c.c(source, com.bytedance.sdk.openadsdk.R.id.content, "field 'et_content'", EditText.class);
        target.time = c.c(source, R.id.time, "field 'time'", TextView.class);
        target.add = c.c(source, androidx.appcompat.R.id.add, "field 'add'", ImageView.class);
        target.bannerView = c.c(source, telbetix.youquge.reader.R.id.banner, "field 'bannerView'", FrameLayout.class);
    }
}
