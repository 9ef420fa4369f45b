/*
 * Shows DataModel items as rows, with the title in one text view and the description in the view
 * with id 2131230873.
 */
package telbetix.youquge.reader.adapter;

import androidx.media.R;

import telbetix.youquge.reader.model.DataModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CopyAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public CopyAdapter() {
        super(2131427407);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder baseViewHolder, DataModel dataModel) {
        baseViewHolder.setText(R.id.title, dataModel.title);
        // Set on every bind, so a recycled row never keeps an earlier item's description.
        baseViewHolder.setText(2131230873, dataModel.des);
    }
}
