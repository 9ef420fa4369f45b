/*
 * Shows a BtnModel list passed in at construction, writing the model's title and title2 into two
 * text views of each row.
 */
package telbetix.youquge.reader.adapter;

import androidx.media.R;

import telbetix.youquge.reader.model.BtnModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BtnAdapter extends BaseQuickAdapter<BtnModel, BaseViewHolder> {

    public BtnAdapter(List<BtnModel> list) {
        // The list becomes the adapter's initial data; the first argument is the row layout
        // resource.
        super(2131427406, list);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder baseViewHolder, BtnModel btnModel) {
        baseViewHolder.setText(R.id.title, btnModel.title);
        baseViewHolder.setText(2131230873, btnModel.title2);
    }
}
