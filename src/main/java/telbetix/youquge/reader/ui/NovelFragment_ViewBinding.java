/*
 * Connects NovelFragment to its inflated layout. It fills the three view fields and routes clicks
 * on the five category images to the fragment's onClick. unbind later clears the view references.
 * The fields must be filled before any of the fragment's view code runs.
 */
package telbetix.youquge.reader.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import telbetix.youquge.reader.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NovelFragment_ViewBinding implements Unbinder {
    private NovelFragment target;

    @UiThread
    public NovelFragment_ViewBinding(NovelFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // the view has the wrong type. A layout change therefore surfaces here at bind time.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.fl_feed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // debounce resets, so a fast double tap does not call onClick twice.
        Utils.findRequiredView(source, R.id.iv_category_1, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.iv_category_2, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.iv_category_3, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.iv_category_4, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        Utils.findRequiredView(source, R.id.iv_category_5, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Drops the view references so the fragment does not hold views past their lifetime. Because
     * target is cleared last, a second call would dereference null, so call this once per binding.
     */
    @Override
    public void unbind() {
        target.rv = null;
        target.fl_feed = null;
        target.search = null;
        target = null;
    }
}
