// Stand-in for BaseRecyclerViewAdapterHelper 3's view holder
// (com.chad.library.adapter.base.viewholder.BaseViewHolder), which no registry serves: cached
// view lookup plus the few chainable setters the app uses.
package com.chad.library.adapter.base.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    /** The view with this id inside the row (looked up once, then cached). */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view == null) throw new IllegalStateException("No view with id " + id + " in this row");
            views.put(id, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        this.<TextView>getView(id).setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int imageResId) {
        this.<ImageView>getView(id).setImageResource(imageResId);
        return this;
    }

    /** gone true hides the view (GONE), false shows it (VISIBLE). */
    public BaseViewHolder setGone(int id, boolean gone) {
        getView(id).setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }
}
