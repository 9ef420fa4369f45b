/*
 * Robolectric tests of the novel page of MainActivity: its newest-first list, the search box and
 * the five genre buttons, each followed through to the detail screen. Each test first calls
 * openTab, which builds MainActivity into the shared main field and shows the page. The helpers
 * then take the intents that main or a child activity recorded, build the target activity from
 * them with Robolectric, and check what it shows. Expected lists come from asset, which queries
 * the bundled SQLite file directly, so the screens are compared with the data they were built
 * from. Detail pages and row previews fill in only after real time passes, so the helpers mix
 * Thread.sleep with idling the main looper.
 */
package telbetix.youquge.reader;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import telbetix.youquge.reader.model.XsModel;
import telbetix.youquge.reader.ui.NovelFragment;
import telbetix.youquge.reader.ui.second.DbDetailActivity;
import telbetix.youquge.reader.ui.second.NovelActivity;
import telbetix.youquge.reader.ui.second.SearchNovelActivity;

@RunWith(RobolectricTestRunner.class)
public class NovelTest {
    /**
     * Set by openTab; enter, the empty-keyword check and the genre test read the intents main
     * started, so openTab must run before any of them.
     */
    private MainActivity main;

    @Test
    public void newestTwentyOpenTheirDetail() {
        View tab = openTab();
        // Without an explicit measure and layout the RecyclerView has no children, and
        // findViewHolderForAdapterPosition would return null.
        RecyclerView rv = laidOut(tab.findViewById(R.id.rv));
        // The always-true condition selects every row, newest id first, so the adapter must hold
        // exactly the first 20 of the whole table.
        List<String> newest = asset("1=1");
        assertEquals(newest.subList(0, 20), names(rv));
        assertEquals("云海仙途", newest.get(0));
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Idling runs the click's posted work, so the startActivity call is recorded before
        // showsDetail reads it from main.
        shadowOf(getMainLooper()).idle();
        showsDetail(main, newest.get(3));

        // Without a "content" extra the page comes up empty.
        DbDetailActivity.start2(main, "无正文", null);
        // start2 starts the activity from main, so detailPage(main, ...) consumes exactly that
        // intent.
        assertTrue(detailPage(main, "无正文").contains("<body></body>"));
    }

    /**
     * Previews fill in some time after binding. The test checks that a row rebound from item 1
     * back to item 0 keeps item 0's preview even after item 1's late result arrives.
     */
    @Test
    public void recycledRowShowsThePreviewOfItsNewItemOnly() throws Exception {
        RecyclerView rv = openTab().findViewById(R.id.rv);
        String[] previews = new String[2];
        for (int p = 0; p < 2; p++) {
            // Each position is polled at most 100 times at 50 ms, about 5 s, until its preview
            // text is non-empty.
            for (int i = 0; i < 100 && previews[p] == null; i++) {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
                TextView preview = rv.findViewHolderForAdapterPosition(p).itemView.findViewById(0x7f080099);
                if (preview.length() > 0) previews[p] = preview.getText().toString();
            }
        }
        // The two previews must differ, or the final check could not tell a stale item 1 preview
        // from the right one.
        assertNotEquals(previews[0], previews[1]);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        TextView preview = row.itemView.findViewById(0x7f080099);
        rv.getAdapter().bindViewHolder(row, 1);
        Thread.sleep(500);
        rv.getAdapter().bindViewHolder(row, 0);
        // Item 1's preview is ready only after the row was bound to item 0 again.
        while (!shadowOf(getMainLooper()).isIdle() && preview.getText().toString().equals(previews[0])) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertEquals(previews[0], preview.getText().toString());
    }

    @Test
    public void searchByKeywordTipAndEmptyResult() {
        EditText search = openTab().findViewById(R.id.search);
        SearchNovelActivity found = enter(search, "剑歌");
        List<String> expected = asset("instr(name, '剑歌') > 0");
        // More than one match but fewer than the 240 rows the table holds, so the search really
        // filters.
        assertTrue(expected.size() > 1 && expected.size() < 240);
        // Compared as sets: the order of the search results is not checked, and duplicate names
        // would collapse into one.
        assertEquals(new HashSet<>(expected), new HashSet<>(names(found.findViewById(R.id.rv1))));
        laidOut(found.findViewById(R.id.rv1)).findViewHolderForAdapterPosition(0).itemView.performClick();
        showsDetail(found, names(found.findViewById(R.id.rv1)).get(0));

        // An empty keyword must show a tip dialog and start nothing.
        search.setText("");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(getMainLooper()).idle();
        ArrayList<View> tips = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(tips, "未输入关键词", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, tips.size());
        // The search intent was already consumed by enter and the detail intent was started from
        // found, so anything here would come from the empty search.
        assertNull(shadowOf(main).getNextStartedActivity());

        RecyclerView none = laidOut(enter(search, "不存在的书名").findViewById(R.id.rv1));
        assertEquals(0, names(none).size());
        // Reads the adapter's empty view as the first child of the list's only child row.
        TextView empty = (TextView) ((ViewGroup) none.getChildAt(0)).getChildAt(0);
        assertEquals("没有找到相关小说", empty.getText().toString());
        assertTrue(empty.isShown());
    }

    /**
     * Buttons 1 to 5 must send type extras 0 to 4, in the same order as the genre strings.
     */
    @Test
    public void genreButtonsListTheirGenreNewestFirst() {
        View tab = openTab();
        String[] genres = {"玄幻", "武侠", "科幻", "盗墓", "青春"};
        int[] buttons = {R.id.iv_category_1, R.id.iv_category_2, R.id.iv_category_3,
                R.id.iv_category_4, R.id.iv_category_5};
        for (int i = 0; i < 5; i++) {
            tab.findViewById(buttons[i]).performClick();
            shadowOf(getMainLooper()).idle();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(NovelActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i, intent.getIntExtra("type", -1));
            NovelActivity list = Robolectric.buildActivity(NovelActivity.class, intent).setup().get();
            RecyclerView rv = laidOut(list.findViewById(R.id.rv));
            assertEquals(asset("instr(type, '" + genres[i] + "') > 0"), names(rv));
            // Starting at Long.MAX_VALUE lets the first id pass; each later id must be strictly
            // smaller, so ids are newest first with no repeats.
            long previous = Long.MAX_VALUE;
            for (XsModel m : rows(rv)) {
                assertTrue(m.type, m.type.contains(genres[i]));
                assertTrue(m.id < previous);
                previous = m.id;
            }
            // Clicks row i, so each genre list needs at least i + 1 rows on screen.
            rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(getMainLooper()).idle();
            showsDetail(list, rows(rv).get(i).name);
        }
    }

    /**
     * Shows page 2 of the ViewPager and idles so the fragment's view exists; fails with an
     * AssertionError if no NovelFragment is attached.
     */
    private View openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NovelFragment) return f.getView();
        }
        throw new AssertionError("no NovelFragment");
    }

    /**
     * Types the key and sends an Enter key-down, then checks that the started intent carries the
     * key as its title.
     */
    private SearchNovelActivity enter(EditText search, String key) {
        search.setText(key);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(key, intent.getStringExtra("title"));
        SearchNovelActivity a = Robolectric.buildActivity(SearchNovelActivity.class, intent).setup().get();
        // Advances the looper clock by one second, so tasks posted with delays up to that run
        // before the results are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    /**
     * The page HTML must contain the book name inside the 《》 title marks.
     */
    private static void showsDetail(Activity from, String name) {
        assertTrue(detailPage(from, name).contains("《" + name + "》"));
    }

    /**
     * Consumes the next activity started by from, so each call uses up one intent. If nothing has
     * loaded after about 5 s of polling, the last line throws a NullPointerException.
     */
    private static String detailPage(Activity from, String name) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(DbDetailActivity.class.getName(), intent.getComponent().getClassName());
        DbDetailActivity d = Robolectric.buildActivity(DbDetailActivity.class, intent).setup().get();
        assertEquals(name, ((QMUITopBarLayout) d.findViewById(0x7f080233)).getTitleView().getText().toString());
        WebView web = d.findViewById(R.id.webView);
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadDataWithBaseURL() == null; i++) {
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
            shadowOf(getMainLooper()).idle();
        }
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /**
     * A fixed 1080×1920 viewport: only rows that fit get view holders.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @SuppressWarnings("unchecked")
    private static List<XsModel> rows(RecyclerView rv) {
        // The unchecked cast assumes the adapter is a BaseQuickAdapter holding XsModel rows.
        return ((BaseQuickAdapter<XsModel, ?>) rv.getAdapter()).getData();
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (XsModel m : rows(rv)) names.add(m.name);
        return names;
    }

    /**
     * Opens the database file by its path relative to the working directory, read-only. The where
     * text is pasted into the SQL as is, and id desc gives the newest-first order the screens are
     * checked against.
     */
    private static List<String> asset(String where) {
        List<String> names = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase("src/main/assets/maome.db", null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select name from xsmodel where " + where + " order by id desc", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }
}
