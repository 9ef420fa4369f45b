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
import telbetix.youquge.reader.ui.AddBookFragment;
import telbetix.youquge.reader.ui.LogFragment;
import telbetix.youquge.reader.ui.NovelFragment;

import butterknife.BindView;

import com.qmuiteam.qmui.g.e_2;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.a;
import com.qmuiteam.qmui.widget.tab.c;

import java.util.ArrayList;
import java.util.HashMap;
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

    private ArrayList<BaseFragment> fragments;

    public MainActivity() {
        new HashMap<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
        // The tabs are built before the pager is created and bound to the segment in
        // initViewPager.
        initTabSegment();
        initViewPager();
        initBanner();
    }

    private void initViewPager(){
        // The fragment order has to match the order in which the tabs are added: 本地, 写作, 详情, 个人.
        fragments = new ArrayList<>();
        fragments.add(new AddBookFragment());
        fragments.add(new LogFragment());
        fragments.add(new NovelFragment());
        fragments.add(new MineFragment());
        viewPager.setAdapter(new FragmentsAdapter(getSupportFragmentManager(), fragments));
        // Swiping is turned off, so pages change only through the tab segment.
        viewPager.setSwipeable(false);

        tabSegment.M(viewPager, false);
    }

    private void initTabSegment() {
        c tabBuilder = tabSegment.G();
        tabBuilder.j(null, Typeface.DEFAULT_BOLD);
        tabBuilder.g(1f);
        tabBuilder.i(e_2.k(this, 13), e_2.k(this, 13));
        tabBuilder.b(false);


        // The builder is reused for every tab, so each tab sets its own icons, text and flags
        // before a(this) builds it.
        tabBuilder.e(ContextCompat.getDrawable(this, R.mipmap.ic_tab_cell_n));
        tabBuilder.f(ContextCompat.getDrawable(this, R.mipmap.ic_tab_cell_p));
        tabBuilder.h("本地");
        tabBuilder.b(false);
        tabBuilder.k(false);
        a tab1 = tabBuilder.a(this);

        tabBuilder.e(ContextCompat.getDrawable(this, R.mipmap.ic_tab_create_n));
        tabBuilder.f(ContextCompat.getDrawable(this, R.mipmap.ic_tab_create_p));
        tabBuilder.h("写作");
        tabBuilder.b(false);
        tabBuilder.k(false);
        a tab2 = tabBuilder.a(this);

        tabBuilder.e(ContextCompat.getDrawable(this, R.mipmap.ic_tab_detail_n));
        tabBuilder.f(ContextCompat.getDrawable(this, R.mipmap.ic_tab_detail_p));
        tabBuilder.h("详情");
        tabBuilder.b(false);
        tabBuilder.k(false);
        a tab3 = tabBuilder.a(this);

        tabBuilder.e(ContextCompat.getDrawable(this, R.mipmap.ic_tab_mine_n));
        tabBuilder.f(ContextCompat.getDrawable(this, R.mipmap.ic_tab_mine_p));
        tabBuilder.h("个人");
        tabBuilder.b(false);
        tabBuilder.k(false);
        a tab4 = tabBuilder.a(this);

        tabSegment.p(tab1);
        tabSegment.p(tab2);
        tabSegment.p(tab3);
        tabSegment.p(tab4);

        // Called once, after all four tabs have been added.
        tabSegment.A();
    }

    private void initBanner() {
        // When ads are closed, no banner is shown and AdManager is never initialised.
        if (AdConfig.adClosed) {
            return;
        }
        // For adType 2, AdManager is initialised with auto-show off before the banner is
        // requested.
        if (AdConfig.adType == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.init(this);
            adManager.setAutoShow(false);
        }
        showBanner(bannerView);
    }

    /**
     * The adapter keeps a reference to the activity's list, so getCount and getItem always follow
     * that list.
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
