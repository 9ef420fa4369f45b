/*
 * Binds each BookModel to a row, either setting a fixed image resource or loading the model's
 * image path with Glide, then writing the name.
 */
package telbetix.youquge.reader.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import telbetix.youquge.reader.model.BookModel;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class BookAddAdapter extends BaseQuickAdapter<BookModel, BaseViewHolder> {

    public BookAddAdapter() {
        super(2131427405);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder baseViewHolder, BookModel bookModel) {
        // TextUtils.isEmpty is true for null and for "", so both skip Glide and hide the view the
        // name is later written into.
        if (TextUtils.isEmpty(bookModel.imagepath)) {
            baseViewHolder.setImageResource(2131230977, 2131492932);
            baseViewHolder.setGone(2131231313, true);
        } else {
            baseViewHolder.setGone(2131231313, false);
            Glide.with(getContext()).load(bookModel.imagepath).placeholder(2131492896).error(2131492896).into((ImageView) baseViewHolder.getView(2131230977));
        }
        // Runs in both branches, so a recycled row always gets the current name, even while that
        // view is gone.
        baseViewHolder.setText(2131231313, bookModel.name);
    }
}
