/*
 * Shows the privacy policy or the user agreement, chosen by the int extra "type", in a
 * ProgressWebView. The text comes from the backend. start builds the launching intent. initView
 * sets the title, builds a GET URL from ApiConfig, the channel id and the type, and subscribes
 * with RxLife.toMain, so the answer arrives on the main thread and is dropped with the activity's
 * lifecycle. A good answer loads its page URL when one is given and otherwise renders its HTML. A
 * non-200 code, a missing body or a request error shows a tip instead.
 */
package telbetix.youquge.reader.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import telbetix.youquge.reader.R;
import telbetix.youquge.reader.ad.AdActivity;
import telbetix.youquge.reader.model.ApiConfig;
import telbetix.youquge.reader.model.ChannelIdConfig;
import telbetix.youquge.reader.model.PolicyInfoModel;
import telbetix.youquge.reader.model.PolicyInfoObjModel;
import telbetix.youquge.reader.view.ProgressWebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;

/**
 * Shows the privacy policy (type 0) or the user agreement (type 1), fetched from the app's backend
 * for this channel.
 */
public class PrivacyActivity extends AdActivity {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        // A context that is not an Activity has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {
        // A missing extra gives 0, the policy; any value other than 0 gets the agreement title.
        int type = getIntent().getIntExtra("type", 0);
        QMUITopBarLayout topBar = findViewById(R.id.top_bar);
        topBar.setTitle(type == 0 ? "隐私政策" : "用户协议");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ProgressWebView webView = findViewById(R.id.web_view);
        // For the agreement this ends in "?channelId=<channel id>&type=1"; the type is passed on
        // as it came in.
        String url = ApiConfig.baseUrl + ApiConfig.getPolicyInfo + "?channelId=" + ChannelIdConfig.getValue() + "&type=" + type;
        RxHttp.get(url)
                .asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel model) {
                        PolicyInfoObjModel obj = model.getObj();
                        // The code is checked first, and a missing obj counts as a failure too, so
                        // getPageUrl is never called on null.
                        if (model.getCode() != 200 || obj == null) {
                            showTip("加载失败，请稍候再试");
                        } else if (!TextUtils.isEmpty(obj.getPageUrl())) {
                            webView.loadUrl(obj.getPageUrl());
                        } else {
                            // With no page URL, the returned HTML is rendered directly with a null
                            // base URL.
                            webView.loadDataWithBaseURL(null, obj.getPrivContent(), "text/html", "utf-8", null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures show the same tip as a bad answer.
                        showTip("加载失败，请稍候再试");
                    }
                });
    }
}
