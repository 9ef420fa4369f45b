/*
 * Shows LogModel entries one per row, with getContent() as the row's only text; the view id comes
 * from the R class imported from the openadsdk package.
 */
package telbetix.youquge.reader.adapter;

import telbetix.youquge.reader.model.LogModel;

import com.bytedance.sdk.openadsdk.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class LogAdapter extends BaseQuickAdapter<LogModel, BaseViewHolder> {

    public LogAdapter() {
        super(2131427409);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder baseViewHolder, LogModel logModel) {
        baseViewHolder.setText(R.id.content, logModel.getContent());
    }
}
