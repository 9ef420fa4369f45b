package telbetix.youquge.reader.ui.second;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import telbetix.youquge.reader.R;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the results list and top bar of SearchNovelActivity; both ids must exist in
 * activity_search_novel.
 */
public class SearchNovelActivity_ViewBinding implements Unbinder {
    @UiThread
    public SearchNovelActivity_ViewBinding(SearchNovelActivity target, View source) {
        target.rv1 = c.c(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.topBar = c.c(source, R.id.menu_layout, "field 'topBar'", QMUITopBarLayout.class);
    }
}
