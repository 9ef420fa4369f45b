/*
 * Shows a feed ad, a search box, five category buttons and up to 20 stored novels, newest id
 * first. Every tap only records what was chosen and calls showAd. The chosen action runs later,
 * when lazyLoad posts performPendingAction. The shared state between the tap handlers and that
 * deferred step is selectedNovel and pendingAction.
 */
package telbetix.youquge.reader.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import telbetix.youquge.reader.R;
import telbetix.youquge.reader.ad.AdFragment;
import telbetix.youquge.reader.adapter.NovelAdapter;
import telbetix.youquge.reader.model.XsModel;
import telbetix.youquge.reader.ui.second.DbDetailActivity;
import telbetix.youquge.reader.ui.second.NovelActivity;
import telbetix.youquge.reader.ui.second.SearchNovelActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.litepal.LitePal;

public class NovelFragment extends AdFragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;
    @BindView(R.id.search)
    EditText search;

    private NovelAdapter novelAdapter;

    /**
     * Set by a list tap and cleared after each deferred run. When non-null it wins over
     * pendingAction.
     */
    private XsModel selectedNovel = null;
    // -1: nothing pending, 0-4: category buttons, 6: keyword search
    private int pendingAction = -1;

    private List<XsModel> novelList;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_novel;
    }

    @Override
    protected void initViews() {
        showFeedAd(fl_feed);
        search.setOnKeyListener(this::onSearchKey);

        rv.setLayoutManager(new LinearLayoutManager(context));
        novelAdapter = new NovelAdapter();
        rv.setAdapter(novelAdapter);
        novelAdapter.setOnItemClickListener(this::onNovelItemClicked);

        loadNovels();
    }

    /**
     * Acts only on ACTION_DOWN of Enter, so the matching ACTION_UP does not record the search a
     * second time. Returning false lets the EditText still handle the key itself.
     */
    private boolean onSearchKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            pendingAction = 6;
            showAd();
            com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(search);
        }
        return false;
    }

    private void onNovelItemClicked(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        selectedNovel = novelAdapter.getItem(i);
        showAd();
    }

    @Override
    protected void lazyLoad() {
        // Queued through fl_feed's message queue rather than run inline, so the recorded choice is
        // read after the current work finishes.
        fl_feed.post(this::performPendingAction);
    }

    private void loadNovels() {
        // Loads all rows in descending id order. The adapter then gets a subList view of at most
        // the first 20. For example, 5 rows give subList(0, 5) and 50 rows give subList(0, 20).
        novelList = LitePal.order("id desc").find(XsModel.class);
        novelAdapter.setList(novelList.subList(0, Math.min(20, novelList.size())));
    }

    private void performPendingAction() {
        if (selectedNovel != null) {
            DbDetailActivity.start2(context, selectedNovel.name, selectedNovel.content);
        } else if (pendingAction != -1) {
            if (pendingAction == 6) {
                String key = search.getText().toString();
                // An empty or blank-free-but-empty query shows a tip instead of opening the search
                // screen. The keyboard is hidden in both cases.
                if (TextUtils.isEmpty(key)) {
                    showTip("未输入关键词");
                } else {
                    SearchNovelActivity.start(activity, key);
                }
                com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(search);
            } else {
                // Values 0 to 4 come straight from the category buttons and are passed on as the
                // category index.
                NovelActivity.start(activity, pendingAction);
            }
        }
        // Both fields are reset on every run, even when nothing was pending, so a later lazyLoad
        // cannot replay an old choice.
        selectedNovel = null;
        pendingAction = -1;
    }

    @OnClick({R.id.iv_category_1, R.id.iv_category_2, R.id.iv_category_3, R.id.iv_category_4, R.id.iv_category_5})
    public void onClick(View view) {
        // Only these five ids are bound to this method, so each click maps one button to the index
        // 0 to 4 before the ad is requested.
        switch (view.getId()) {
            case R.id.iv_category_1:
                pendingAction = 0;
                break;

            case R.id.iv_category_2:
                pendingAction = 1;
                break;

            case R.id.iv_category_3:
                pendingAction = 2;
                break;

            case R.id.iv_category_4:
                pendingAction = 3;
                break;

            case R.id.iv_category_5:
                pendingAction = 4;
                break;
        }
        showAd();
    }
}
