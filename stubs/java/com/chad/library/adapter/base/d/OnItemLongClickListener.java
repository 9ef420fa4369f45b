// Stand-in for BaseRecyclerViewAdapterHelper 3's item long-click listener, which no registry
// serves. Return true when the long click was handled.
package com.chad.library.adapter.base.d;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemLongClickListener {
    boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
