/*
 * Binds NovelActivity's list and top bar fields from a source hierarchy with required,
 * type-checked lookups, and nulls them and the target in unbind.
 */
package telbetix.youquge.reader.ui.second;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import telbetix.youquge.reader.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class NovelActivity_ViewBinding implements Unbinder {
    private NovelActivity target;

    @UiThread
    public NovelActivity_ViewBinding(NovelActivity target, View source) {
        this.target = target;
        // Throws if the id is missing or the view is not a RecyclerView.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        target.rv = null;
        target.topBar = null;
        target = null;
    }
}
