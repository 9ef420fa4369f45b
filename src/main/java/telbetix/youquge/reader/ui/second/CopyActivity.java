/*
 * Shows a fixed slice of the essays from DatabaseHelper, chosen by the "type" extra, and opens a
 * tapped essay in DbDetailActivity. A tap stores the item and shows an interstitial; onPostLayout
 * then opens whatever item is pending and clears it.
 */
package telbetix.youquge.reader.ui.second;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import telbetix.youquge.reader.support.DatabaseHelper;
import telbetix.youquge.reader.ad.AdActivity;
import telbetix.youquge.reader.adapter.CopyAdapter;
import telbetix.youquge.reader.model.DataModel;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class CopyActivity extends AdActivity {

    @BindView(2131231283)
    QMUITopBarLayout topBar;

    @BindView(2131231177)
    RecyclerView rv;

    private List<DataModel> items;
    private int type;

    private CopyAdapter adapter;

    /**
     * Set by a tap and cleared by openDetail, so each tap opens at most one detail screen.
     */
    private DataModel pendingItem = null;


    private void openDetail() {
        if (pendingItem != null) {
            DbDetailActivity.start2(activity, pendingItem.title, pendingItem.content);
        }
        pendingItem = null;
    }

    private void onBackClick(View view) {
        this.finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //从自己的adapter中拿到数据
        pendingItem = this.adapter.getItem(position);
        showInterstitialAd();
    }

    private void refreshList() {
        adapter.setList(items);
    }

    /**
     * Each type takes 20 consecutive essays, since subList excludes its end: 0 gives indices 6 to
     * 25, 1 gives 28 to 47 and 2 gives 73 to 92. Type 2 therefore needs at least 93 essays. Any
     * other type leaves items unset.
     */
    private void loadSample() {
        List<DataModel> data = DatabaseHelper.getEssays();
        List<DataModel> d = null;
        if (type == 0) {
            d = data.subList(6, 26);
        } else if (type == 1) {
            d = data.subList(28, 48);
        } else if (type == 2) {
            d = data.subList(73, 93);
        }
        if (d != null) {
            items = d;
        }

        // Called from the main thread, so runOnUiThread runs refreshList at once.
        activity.runOnUiThread(() -> refreshList());
    }

    private void loadItemsAsync() {
        // Posted to the main-thread queue, so loading happens after initViews returns but still on
        // the UI thread.
        topBar.post(() -> loadSample());
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, CopyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 2131427366;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("示例");

        type = getIntent().getIntExtra("type", -1);

        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));

        rv.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new CopyAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));


        loadItemsAsync();
    }

    @Override
    protected void onPostLayout() {
        super.onPostLayout();
        topBar.post(() -> openDetail());
    }
}
