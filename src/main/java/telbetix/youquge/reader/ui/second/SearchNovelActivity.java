/*
 * Searches novels by name and lists the matches. initViews reads the keyword from the "title"
 * extra, shows it in the title, and sets up an adapter with an empty-state layout before
 * scheduling the search. search runs a LitePal substring match on the name column, and results are
 * handed to the adapter 500 ms later. Tapping a result opens DbDetailActivity directly with the
 * novel's name and content.
 */
package telbetix.youquge.reader.ui.second;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import telbetix.youquge.reader.R;
import telbetix.youquge.reader.ad.AdActivity;
import telbetix.youquge.reader.adapter.NovelAdapter;
import telbetix.youquge.reader.model.XsModel;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class SearchNovelActivity extends AdActivity {
    @BindView(R.id.menu_layout)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv1)
    RecyclerView rv1;

    private NovelAdapter adapter;
    /**
     * Starts empty and is replaced by the query result in search. showResults reads it later.
     */
    private List<XsModel> results = new ArrayList<>();
    private String keyword;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Opens the detail screen at once, with no ad step.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        XsModel model = this.adapter.getItem(position);
        DbDetailActivity.start2(activity, model.name, model.content);
    }


    private void showResults() {
        adapter.setList(results);
    }

    private void search() {
        // Wraps the keyword in % on both sides, so "sword" matches any name containing it.
        results = LitePal
                .where("name like ?", "%" + keyword + "%")
                .find(XsModel.class);

        // The list is filled 500 ms after the query. Until then the adapter shows its empty view.
        topBar.postDelayed(this::showResults, 500);
    }

    private void scheduleSearch() {
        // Queues the search on the main thread so it runs after initViews has finished.
        topBar.post(this::search);
    }

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, SearchNovelActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_novel;
    }

    @Override
    protected void initViews() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        rv1.setLayoutManager(new LinearLayoutManager(activity));

        keyword = getIntent().getStringExtra("title");
        // The keyword is placed in front of the "小说搜索结果" suffix to form the title.
        topBar.setTitle(keyword + "小说搜索结果");

        adapter = new NovelAdapter();
        rv1.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        // The empty_tip layout is shown whenever the list has no items, including before results
        // arrive.
        adapter.setEmptyView(R.layout.empty_tip);

        scheduleSearch();
    }
}
