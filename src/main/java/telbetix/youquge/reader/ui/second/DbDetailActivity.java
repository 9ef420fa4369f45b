/*
 * Shows one essay. The "title" extra fills the top bar, and the "content" extra, an HTML string,
 * is rewritten with Jsoup on a worker thread and then loaded into the web view. start2 builds the
 * intent carrying both extras.
 */
package telbetix.youquge.reader.ui.second;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import telbetix.youquge.reader.ad.AdActivity;
import telbetix.youquge.reader.view.ProgressWebView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DbDetailActivity extends AdActivity {
    @BindView(2131231283)
    QMUITopBarLayout topBar;

    @BindView(2131231358)
    ProgressWebView webView;

    @BindView(2131230805)
    ViewGroup bannerView;

    private void loadContent(String content) {
        showLoadingTip("加载中...");
        // clean up the HTML off the main thread, then show it in the web view
        new Thread() {
            @Override
            public void run() {
                super.run();
                // A missing "content" extra shows an empty page.
                Element doc = Jsoup.parse(content == null ? "" : content);

                Elements contentElements = doc.getElementsByClass("single-content");

                Elements imgs = doc.getElementsByTag("img");
                // Every image drops its inline style and is set to full width with automatic
                // height, so it fits the web view.
                for (Element img : imgs) {
                    img.removeAttr("style");
                    img.attr("width", "100%").attr("height", "auto");
                }

                Elements aLinks = doc.getElementsByTag("a");
                // Links lose their href, so tapping them goes nowhere.
                for (Element a : aLinks) {
                    a.removeAttr("href");
                }

                // Elements with class reply-read are removed from the page entirely.
                Elements needRemoveElements = doc.getElementsByClass("reply-read");
                if (needRemoveElements != null) {
                    needRemoveElements.remove();
                }

                String result = doc.html();

                // Views are touched only on the UI thread, so the result is posted back through
                // the top bar.
                topBar.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // With a null base URL, relative links and images in the HTML have no real
                        // base to resolve against.
                        webView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
                    }
                });
            }
        }.start();

    }

    private void onBackClick(View view) {
        this.finish();
    }

    /**
     * Both values go into the intent as extras that initViews reads back.
     */
    public static void start2(Context context, String title, String content) {
        Intent intent = new Intent(context, DbDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 2131427361;
    }

    @Override
    protected void initViews() {
        topBar.addLeftBackImageButton().setOnClickListener(v -> this.onBackClick(v));
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        topBar.setTitle(title);

        loadContent(content);
    }
}
