/*
 * Looks up an ICP filing by keyword and shows the result. launch passes the keyword in the
 * "provider" extra, and initView puts it in the search box and queries at once. The search button
 * reads the trimmed box text, resets the attempt counter and queries again. queryProvider fetches
 * the record with RxHttp, parses it into ProviderModel and receives it on the main thread. A
 * response with code 200 and data shows the record's fields; other responses show a red error
 * message, and request errors trigger further attempts.
 */
package telbetix.youquge.reader.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import telbetix.youquge.reader.ad.AdActivity;
import telbetix.youquge.reader.model.ProviderModel;

import butterknife.BindView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProviderActivity extends AdActivity {
    @BindView(2131231283)
    QMUITopBarLayout topBar;
    @BindView(2131231167)
    TextView result;
    @BindView(2131231190)
    EditText search;
    @BindView(2131231130)
    QMUIAlphaImageButton qibSearch;

    /**
     * The keyword is shared by initView, onSearchClick and queryProvider. Because queryProvider
     * reads the current value, each retry reuses the keyword of the search that started it.
     */
    private String keyword = "";
    /**
     * This is the attempt counter. onError retries while it is 2 or less: 1→2 retries, 2→3
     * retries, and at 3 it gives up. That makes three requests at most for each search.
     */
    private int retryCount = 1;

    public static void launch(final Context context, final String provider) {
        Intent intent = new Intent(context, ProviderActivity.class);
        intent.putExtra("provider", provider);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 2131427370;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // "provider" must match the key used in launch. getStringExtra returns null if the extra
        // is absent.
        keyword = intent.getStringExtra("provider");
        search.setText(keyword);
        topBar.setTitle("备案查询");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        qibSearch.setOnClickListener(this::onSearchClick);
        queryProvider();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSearchClick(View view) {
        keyword = search.getText().toString().trim();
        // The counter is reset so that each new search gets the full number of attempts.
        retryCount = 1;
        // Here queryProvider is called from a new thread, whereas initView calls it directly. An
        // exception thrown in that thread is caught, the loading indicator is hidden and a retry
        // tip is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    queryProvider();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                    showTip(topBar, "查询失败，请重试！");
                }
            }
        }).start();
    }

    private void queryProvider() {
        showLoading("正在查询");
        // The keyword is URL-encoded so that spaces and Chinese characters survive in the query.
        // An empty keyword sends an empty name parameter.
        String url = "https://api.leafone.cn/api/icp?type=6&&name=" + Uri.encode(keyword);
        // RxLife.toMain delivers the callbacks on the main thread and ties the subscription to
        // this activity's lifecycle.
        RxHttp.get(url)
                .asClass(ProviderModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<ProviderModel>() {
                    @Override
                    public void onNext(ProviderModel providerModel) {
                        hideLoading();
                        // Only code 200 with non-null data reaches the parsing step. Any other
                        // code, or null data, falls through to the failure text below.
                        if (providerModel.getCode() == 200) {
                            Map<String, String> map = providerModel.getData();
                            if (map != null) {
                                try {
                                    String string = map.get("list");
                                    // The list is stripped of its brackets so a single-element
                                    // array parses as one object. With two or more elements
                                    // JSONObject reads the first one and ignores the rest.
                                    String newStr = string.replace("[", "");
                                    String newStr2 = newStr.replace("]", "");
                                    JSONObject object = new JSONObject(newStr2);
                                    // getString throws JSONException if any of the five keys is
                                    // missing. The catch only logs it, so the previous result text
                                    // stays on screen.
                                    result.setText("App名称: " + object.getString("serviceName")
                                            + "\n\n网站备案/许可证号:" + object.getString("serviceLicence")
                                            + "\n\n主办单位名称:" + object.getString("unitName")
                                            + "\n\n审核日期:" + object.getString("updateRecordTime")
                                            + "\n\n主办单位性质:" + object.getString("natureName")
                                    );
                                    result.setTextColor(Color.parseColor("#2E00E5"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // This returns even after a JSONException, so the failure message
                                // below is not shown in that case.
                                return;
                            }
                        }
                        showToast("查询失败，请稍候再试");
                        result.setText("App未备案/备案号填写错误");
                        result.setTextColor(Color.parseColor("#FF0606"));
                    }

                    @Override
                    public void onComplete() {
                        // hideLoading runs here as well as in onNext.
                        hideLoading();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        hideLoading();
                        // Each retry calls queryProvider again, which shows the loading indicator
                        // and subscribes a new observer for another request.
                        if (retryCount > 2)
                            showToast("查询失败，请稍候再试");
                        else {
                            retryCount++;
                            queryProvider();
                        }
                    }
                });
    }
}
