package telbetix.youquge.reader.ui.second;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import telbetix.youquge.reader.R;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the list and top bar of NovelActivity; both ids must exist in activity_novel.
 */
public class NovelActivity_ViewBinding implements Unbinder {
    @UiThread
    public NovelActivity_ViewBinding(NovelActivity target, View source) {
        target.rv = c.c(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.topBar = c.c(source, R.id.menu_layout, "field 'topBar'", QMUITopBarLayout.class);
    }
}
