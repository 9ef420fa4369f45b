/*
 * Binds SearchNovelActivity's result list and top bar fields from a source hierarchy with
 * required, type-checked lookups, and nulls them and the target in unbind.
 */
package telbetix.youquge.reader.ui.second;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import telbetix.youquge.reader.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SearchNovelActivity_ViewBinding implements Unbinder {
    private SearchNovelActivity target;

    @UiThread
    public SearchNovelActivity_ViewBinding(SearchNovelActivity target, View source) {
        this.target = target;
        // Throws if rv1 is missing or is not a RecyclerView.
        target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        target.rv1 = null;
        target.topBar = null;
        target = null;
    }
}
