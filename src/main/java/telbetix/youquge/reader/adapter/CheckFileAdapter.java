/*
 * Lists DocumentModel items; each row gets the same fixed icon and the document's title, and
 * nothing else from the model is read.
 */
package telbetix.youquge.reader.adapter;

import androidx.media.R;

import telbetix.youquge.reader.model.DocumentModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CheckFileAdapter extends BaseQuickAdapter<DocumentModel, BaseViewHolder> {

    public CheckFileAdapter() {
        super(2131427376);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder baseViewHolder, DocumentModel documentModel) {
        // The icon does not depend on the item, so rows differ only by title.
        baseViewHolder.setImageResource(2131230967, 2131492897);
        baseViewHolder.setText(R.id.title, documentModel.getTitle());
    }
}
