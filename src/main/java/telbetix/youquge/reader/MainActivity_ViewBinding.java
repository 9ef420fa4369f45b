/*
 * Connects the views in MainActivity's layout to its fields and clears them again. The constructor
 * finds each view by id under the given root and casts it to the field's type. unbind nulls every
 * field and drops the target, so the views are not held after they are gone.
 */
package telbetix.youquge.reader;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted string names the field in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", QMUIViewPager.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", FrameLayout.class);
        target.bannerView2 = Utils.findRequiredViewAsType(source, R.id.banner_view2, "field 'bannerView2'", FrameLayout.class);
        target.tabSegment = Utils.findRequiredViewAsType(source, R.id.tab_segment, "field 'tabSegment'", QMUITabSegment.class);
    }

    @Override
    public void unbind() {
        target.viewPager = null;
        target.bannerView = null;
        target.bannerView2 = null;
        target.tabSegment = null;
        target = null;
    }
}
