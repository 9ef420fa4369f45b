/*
 * Lists novels of one genre and opens a chosen novel after an ad. initViews reads the "type"
 * extra, sets up the list and adapter, and loadNovels queries LitePal for rows whose type contains
 * the genre word, newest id first. A tap stores the novel in selectedNovel and calls showAd. When
 * onAdClosed fires, openDetail passes that novel's name and content to DbDetailActivity and then
 * clears the selection.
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

import java.util.List;

import org.litepal.LitePal;

public class NovelActivity extends AdActivity {
    @BindView(R.id.menu_layout)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;

    private NovelAdapter adapter;
    private List<XsModel> novels;
    /**
     * Carries the tapped novel across the ad. It is consumed once by openDetail, and null means a
     * closing ad opens nothing.
     */
    private XsModel selectedNovel = null;
    private int type;

    /**
     * The selection is cleared after every call, so a later ad closing cannot reopen the same
     * novel.
     */
    private void openDetail() {
        if (selectedNovel != null) {
            DbDetailActivity.start2(activity, selectedNovel.name, selectedNovel.content);
        }

        selectedNovel = null;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the activity's adapter field. The callback parameter of the same name points
        // to the adapter this listener was attached to.
        selectedNovel = this.adapter.getItem(position);
        showAd();
    }

    private void loadNovels() {
        // Each case sets a title and runs a substring LIKE match on the type column. For example,
        // type 1 matches any type text containing 武侠. A value outside 0 to 4 sets no title and
        // leaves novels unassigned before setList.
        switch (type) {
            case 0:
                topBar.setTitle("玄幻小说");
                novels = LitePal
                        .where("type like ?", "%玄幻%")
                        .order("id desc")
                        .find(XsModel.class);
                break;
            case 1:
                topBar.setTitle("武侠小说");
                novels = LitePal
                        .where("type like ?", "%武侠%")
                        .order("id desc")
                        .find(XsModel.class);
                break;
            case 2:
                topBar.setTitle("科幻小说");
                novels = LitePal
                        .where("type like ?", "%科幻%")
                        .order("id desc")
                        .find(XsModel.class);
                break;
            case 3:
                topBar.setTitle("盗墓小说");
                novels = LitePal
                        .where("type like ?", "%盗墓%")
                        .order("id desc")
                        .find(XsModel.class);
                break;
            case 4:
                topBar.setTitle("青春小说");
                novels = LitePal
                        .where("type like ?", "%青春%")
                        .order("id desc")
                        .find(XsModel.class);
                break;
        }

        adapter.setList(novels);
    }

    /**
     * Opens the list for one genre index, and loadNovels reads it back from the "type" extra.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, NovelActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_novel;
    }

    @Override
    protected void initViews() {
        type = getIntent().getIntExtra("type", -1);

        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);

        rv.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new NovelAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        // Runs after the adapter is created because loadNovels ends with adapter.setList.
        loadNovels();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posting defers openDetail until the current ad-close handling has returned.
        topBar.post(this::openDetail);
    }
}
