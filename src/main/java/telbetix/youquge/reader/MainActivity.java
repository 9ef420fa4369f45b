/*
 * Home screen with four pages switched by a bottom tab bar, plus an optional banner ad. init
 * builds the tabs first, then the pager and its fragments, links the two, and loads the banner. On
 * a first launch a privacy dialog may finish the activity. Tabs and fragments are matched by
 * position, and the tab segment keeps its own tabs rather than taking adapter titles, so both
 * lists must stay in the same order.
 */
package telbetix.youquge.reader;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import telbetix.youquge.reader.ad.AdActivity;
import telbetix.youquge.reader.ad.AdConfig;
import telbetix.youquge.reader.ad.AdManager;
import telbetix.youquge.reader.base.BaseFragment;
import telbetix.youquge.reader.mine.MineFragment;
import telbetix.youquge.reader.mine.PrivacyDialog;
import telbetix.youquge.reader.ui.AddBookFragment;
import telbetix.youquge.reader.ui.LogFragment;
import telbetix.youquge.reader.ui.NovelFragment;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AdActivity {

    @BindView(R.id.view_pager)
    QMUIViewPager viewPager;
    @BindView(R.id.banner_view)
    FrameLayout bannerView;
    @BindView(R.id.banner_view2)
    FrameLayout bannerView2;
    @BindView(R.id.tab_segment)
    QMUITabSegment tabSegment;

    /**
     * The adapter holds this same list, so these instances, in this order, are the pager's pages.
     */
    private ArrayList<BaseFragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
        // Tabs are added before the pager is attached, so setupWithViewPager finds them already in
        // place.
        initTabSegment();
        initViewPager();
        initBanner();
        // On the first start the consent dialog asks; disagreeing leaves the app.
        PrivacyDialog.showIfFirstLaunch(this, new PrivacyDialog.PrivacyDialogListener() {
            // Agreeing needs no action; the pages set up above stay as they are.
            @Override
            public void onAgree() {
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });
    }

    private void initViewPager(){
        fragments = new ArrayList<>();
        fragments.add(new AddBookFragment());
        fragments.add(new LogFragment());
        fragments.add(new NovelFragment());
        fragments.add(new MineFragment());
        viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), fragments));
        // Swiping is off, so pages change only by tapping a tab.
        viewPager.setSwipeable(false);

        // false keeps the four tabs built in initTabSegment instead of taking titles from the
        // adapter, which defines no page titles.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void initTabSegment() {
        // Settings made here apply to every tab built from this builder: bold text, no scaling of
        // the selected icon, 13sp text in both states, and no dynamic icon recoloring.
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tabBuilder.setSelectedIconScale(1f);
        tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        tabBuilder.setDynamicChangeIconColor(false);


        // The builder is reused for every tab, so each tab sets its own icons, text and flags
        // before build(this) builds it.
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_tab_cell_n));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_tab_cell_p));
        tabBuilder.setText("本地");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab1 = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_tab_create_n));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_tab_create_p));
        tabBuilder.setText("写作");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab2 = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_tab_detail_n));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_tab_detail_p));
        tabBuilder.setText("详情");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab3 = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_tab_mine_n));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_tab_mine_p));
        tabBuilder.setText("个人");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab4 = tabBuilder.build(this);

        // Tab positions map to pager pages: 本地 to AddBookFragment, 写作 to LogFragment, 详情 to
        // NovelFragment, 个人 to MineFragment.
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);

        // Needed after adding tabs so the segment lays them out and shows them.
        tabSegment.notifyDataChanged();
    }

    private void initBanner() {
        // With ads switched off in AdConfig, neither the ad manager nor the banner is touched.
        if (AdConfig.adClosed) {
            return;
        }
        // For ad type 2 the shared AdManager is initialized with this activity and its auto-show
        // is turned off before the banner is requested. Other types go straight to showBanner.
        if (AdConfig.adType == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.init(this);
            adManager.setAutoShow(false);
        }
        showBanner(bannerView);
    }

    /**
     * Pager adapter over a fixed list. The page count is the list size, and each position returns
     * the stored fragment rather than a new one.
     */
    private class FragmentsAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        public FragmentsAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
