package telbetix.youquge.reader.adapter;

import android.widget.ImageView;

import androidx.media.R;

import telbetix.youquge.reader.model.XsModel;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Binds a cover, a name and a text preview that is parsed from HTML off the main thread.
 */
public class NovelAdapter extends BaseQuickAdapter<XsModel, BaseViewHolder> {

    public NovelAdapter() {
        super(2131427410);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder baseViewHolder, XsModel xsModel) {
        Glide.with(getContext()).load(xsModel.image).placeholder(2131492896).error(2131492912).into((ImageView) baseViewHolder.getView(2131230967));
        baseViewHolder.setText(R.id.title, xsModel.name);
        // One thread starts per bind, so scrolling starts many. The preview view is tagged with its
        // item, so a late result for a holder already recycled for another item is dropped.
        baseViewHolder.getView(2131230873).setTag(xsModel);
        new ContentLoader(this, xsModel, baseViewHolder).start();
    }
}
