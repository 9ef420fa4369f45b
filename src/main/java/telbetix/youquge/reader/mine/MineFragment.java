/*
 * Builds the "mine" tab: it shows the filing number label when icpNumber is non-empty and loads a
 * feed ad into flFeed. viewClick tells four views apart by id and opens the feedback screen, one
 * of two PrivacyActivity pages, or the filing lookup in ProviderActivity. icpNumber controls both
 * what the label shows and which keyword the lookup receives.
 */
package telbetix.youquge.reader.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import telbetix.youquge.reader.ad.AdFragment;
import telbetix.youquge.reader.common.PrivacyActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MineFragment extends AdFragment {
    @BindView(2131231283)
    QMUITopBarLayout topBar;
    @BindView(2131230926)
    FrameLayout flFeed;
    @BindView(2131231336)
    TextView tvProvider;
    private String icpNumber = "粤ICP备2024187796号-33A";


    @Override
    protected int getLayoutId() {
        return 2131427402;
    }

    @Override
    protected void initData() {
        // An empty number hides the label completely, so it can no longer be tapped; otherwise the
        // label shows the number.
        if (TextUtils.isEmpty(icpNumber))
            tvProvider.setVisibility(View.GONE);
        else {
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(icpNumber);
        }

        // loadFeedAd is inherited from AdFragment and is given flFeed as the ad container.
        loadFeedAd(flFeed);
    }



    @OnClick({2131231125, 2131231128, 2131231131, 2131231336})
    public void viewClick(final View view) {
        switch (view.getId()) {
            case 2131231125:
                Intent intent = new Intent(getActivity(), AdviceActivity.class);
                startActivity(intent);
                break;
            case 2131231128:
                // The int selects the PrivacyActivity page. PrivacyDialog uses 1 for its user
                // agreement link and 0 for its privacy policy link, which matches these two
                // entries.
                PrivacyActivity.start(getContext(), 0);
                break;
            case 2131231131:
                PrivacyActivity.start(getContext(), 1);
                break;
            case 2131231336:
                // This guard means ProviderActivity is never launched from here with an empty
                // keyword.
                if (TextUtils.isEmpty(icpNumber))
                    showToast("备案号为空");
                else
                    ProviderActivity.launch(context, icpNumber);
                break;
        }
    }
}
