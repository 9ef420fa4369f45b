/*
 * Lets the user pick a .txt file from external storage and hands its title and path back to the
 * caller as the activity result. initViews starts a background thread that walks the whole storage
 * tree into documents, then passes the list to the adapter on the UI thread. A list tap records
 * the position and shows an interstitial; onPostLayout then builds the result from that item and
 * finishes.
 */
package telbetix.youquge.reader.ui.second;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import telbetix.youquge.reader.ad.AdActivity;
import telbetix.youquge.reader.adapter.CheckFileAdapter;
import telbetix.youquge.reader.model.DocumentModel;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CheckFileActivity extends AdActivity {
    /**
     * Passed to every DocumentModel the scan creates.
     */
    private int docType = 3;

    @BindView(2131231290)
    QMUITopBarLayout topBar;

    @BindView(2131230994)
    RecyclerView list;

    @BindView(2131230834)
    TextView checkAll;

    @BindView(2131230805)
    ViewGroup bannerView;

    @BindView(2131230806)
    ViewGroup bannerView2;

    private CheckFileAdapter adapter;

    /**
     * -1 means no item has been tapped; the item listener sets it and onPostLayout reads it once.
     */
    private int selectedIndex = -1;

    private File rootDir;
    private List<DocumentModel> documents;

    public CheckFileActivity() {
    }

    /**
     * Depth-first walk that appends each file whose name ends in "." plus fileType to documents.
     * The match is case-sensitive, so "a.TXT" is skipped. listFiles returns null for unreadable
     * paths, which are skipped silently.
     */
    private void scanFiles(File dir, String fileType, int docType) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) { // 如果是目录，则递归扫描
                scanFiles(file, fileType, docType);
            } else {
                String fileName = file.getName();
                if (fileName.endsWith("." + fileType)) {
                    DocumentModel model = new DocumentModel(file.getName(), file.getPath(), docType);

                    documents.add(model);
                }
            }
        }
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return 2131427360;
    }

    @Override
    protected void initViews() {

        topBar.addLeftBackImageButton().setOnClickListener(v -> this.onBackClick(v));
        topBar.setTitle("书籍");

        checkAll.setText("书籍");

        this.showBannerAds(bannerView, bannerView2);

        // Filled only by the scan thread and handed to the adapter once that thread is done.
        documents = new ArrayList<>();
        adapter = new CheckFileAdapter();
        list.setLayoutManager(new LinearLayoutManager(this.activity));
        list.setAdapter(adapter);

        // Shown while the list is empty, including when the scan finds no .txt file.
        adapter.setEmptyView(2131427397);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectedIndex = position;
                showInterstitialAd();
            }
        });


        String txtFileType = "txt";
        rootDir = Environment.getExternalStorageDirectory();
        Environment.getExternalStorageDirectory();

        showLoadingTip("");

        // scan external storage off the main thread, then show the results
        Thread scanFileThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; the adapter is touched only from the runOnUiThread
                // block below.
                scanFiles(rootDir, txtFileType, docType);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(documents);

                        dismissLoadingDialog();
                    }
                });
            }
        });
        scanFileThread.start();

    }

    @Override
    protected void onPostLayout() {
        super.onPostLayout();

        topBar.post(new Runnable() {
            @Override
            public void run() {
                // Only a tap sets the index, so layout passes without one return no result.
                if (selectedIndex != -1) {
                    DocumentModel document = adapter.getItem(selectedIndex);

                    Intent data = new Intent();
                    data.putExtra("title", document.getTitle());
                    data.putExtra("path", document.getPath());
                    // The caller receives "title" and "path" extras with RESULT_OK.
                    setResult(RESULT_OK, data);

                    finish();
                }
                // Cleared on every run, so a later layout pass cannot finish with a stale
                // selection.
                selectedIndex = -1;
            }
        });
    }
}
