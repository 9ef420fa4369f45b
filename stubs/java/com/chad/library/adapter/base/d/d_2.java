// Stand-in for BaseRecyclerViewAdapterHelper 3's item click listener, which no registry serves;
// kept under the shrunk name the app calls (com.chad.library.adapter.base.d.d_2, method a).
package com.chad.library.adapter.base.d;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface d_2 {
    void a(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
