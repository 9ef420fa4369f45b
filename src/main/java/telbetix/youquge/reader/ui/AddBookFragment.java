/*
 * Shows the stored books in a three-column grid, with one blank BookModel after them. A tap on an
 * entry whose imagepath is empty opens AddBookActivity. The list is rebuilt in onResume, so a book
 * saved there shows up on return.
 */
package telbetix.youquge.reader.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import telbetix.youquge.reader.R;
import telbetix.youquge.reader.ad.AdFragment;
import telbetix.youquge.reader.adapter.BookAddAdapter;
import telbetix.youquge.reader.model.BookModel;
import telbetix.youquge.reader.ui.second.AddBookActivity;

import java.util.List;

import org.litepal.LitePal;

/**
 * The bookshelf: the stored books, then a blank book that BookAddAdapter draws as the "add" tile.
 */
public class AddBookFragment extends AdFragment {
    private final BookAddAdapter adapter = new BookAddAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_addbook;
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, v, position) -> {
            // Only entries with no image path react; the blank tile always qualifies, and so would
            // a stored book saved without a cover.
            if (TextUtils.isEmpty(this.adapter.getItem(position).imagepath)) {
                startActivity(new Intent(context, AddBookActivity.class));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query runs on every resume, so returning from AddBookActivity picks up the new row.
        List<BookModel> books = LitePal.findAll(BookModel.class);
        // Appending last keeps the add tile at the end; with no stored books the grid holds only
        // it.
        books.add(new BookModel());
        adapter.setList(books);
    }
}
