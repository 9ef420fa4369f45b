package telbetix.youquge.reader;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class MainActivity_ViewBinding implements Unbinder {

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        // Each view is looked up by id and cast to the field's type, so these ids and types must
        // match activity_main.
        target.viewPager = c.c(source, R.id.view_pager, "field 'viewPager'", QMUIViewPager.class);
        target.bannerView = c.c(source, R.id.banner_view, "field 'bannerView'", FrameLayout.class);
        target.bannerView2 = c.c(source, R.id.banner_view2, "field 'bannerView2'", FrameLayout.class);
        target.tabSegment = c.c(source, R.id.tab_segment, "field 'tabSegment'", QMUITabSegment.class);
    }
}
