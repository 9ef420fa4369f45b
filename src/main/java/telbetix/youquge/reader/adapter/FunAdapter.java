/*
 * Shows a list of Integer items, each used as the image resource for one image view per row.
 */
package telbetix.youquge.reader.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FunAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder baseViewHolder, Integer num) {
        // The item is unboxed, so a null entry throws NullPointerException.
        baseViewHolder.setImageResource(2131230967, num.intValue());
    }

    protected FunAdapter() {
        super(0);
    }
}
