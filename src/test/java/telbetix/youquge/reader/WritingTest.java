/*
 * Robolectric tests that drive the writing page of MainActivity from end to end. Each test taps a
 * control, takes the intent main recorded, builds the target activity from it, fills the fields
 * and checks both the screen and what LitePal stored. The @Before method builds MainActivity
 * through a controller kept in main and stores the page's root view in tab. After something is
 * saved in a second activity, back pauses and resumes main so the page can show new rows, and only
 * then does row lay out a list and read a row. Toasts and dialogs are read through Robolectric
 * shadows, and the guessing game's current question is read by reflection.
 */
package telbetix.youquge.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telbetix.youquge.reader.model.DataModel;
import telbetix.youquge.reader.model.GuessModel;
import telbetix.youquge.reader.model.LogModel;
import telbetix.youquge.reader.model.ZjModel;
import telbetix.youquge.reader.model.ZpModel;
import telbetix.youquge.reader.ui.LogFragment;
import telbetix.youquge.reader.ui.second.AddxsActivity;
import telbetix.youquge.reader.ui.second.CopyActivity;
import telbetix.youquge.reader.ui.second.DbDetailActivity;
import telbetix.youquge.reader.ui.second.EditActivity;
import telbetix.youquge.reader.ui.second.GuessActivity;
import telbetix.youquge.reader.ui.second.LogActivity;
import telbetix.youquge.reader.view.DialogAdd;

/** The 写作 tab: writings, sample essays, works, chapters and the guessing game. */
@RunWith(RobolectricTestRunner.class)
public class WritingTest {
    /**
     * The controller is kept, not just the activity, so back can drive pause and resume.
     */
    private ActivityController<MainActivity> main;
    /**
     * Stays null if no LogFragment is attached, and every test would then fail with a
     * NullPointerException.
     */
    private View tab;

    @Before
    public void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) main.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof LogFragment) tab = f.getView();
        }
    }

    /**
     * Clicking the saved row must reopen LogActivity in edit mode, titled 修改 and prefilled. Saving
     * there must update the same record, so one row remains with the new content and the old
     * title.
     */
    @Test
    public void writingIsSavedListedAndEdited() {
        tab.findViewById(R.id.btn_new_log).performClick();
        LogActivity log = open(LogActivity.class, next());
        type(log, R.id.title, "晨记");
        type(log, R.id.content, "今天下雨");
        log.findViewById(R.id.menu_text).performClick();
        assertTrue(log.isFinishing());

        // Main is paused and resumed so the list can pick up the new record before row 0 is read.
        back();
        View row = row(tab, R.id.rv, 0).itemView;
        assertEquals("今天下雨", ((TextView) row.findViewById(R.id.content)).getText().toString());
        row.performClick();
        LogActivity edit = open(LogActivity.class, next());
        assertEquals("修改", title(edit, R.id.menu_layout));
        assertEquals("晨记", ((EditText) edit.findViewById(R.id.title)).getText().toString());
        assertEquals("今天下雨", ((EditText) edit.findViewById(R.id.content)).getText().toString());
        type(edit, R.id.content, "雨停了");
        edit.findViewById(R.id.menu_text).performClick();
        assertTrue(edit.isFinishing());
        List<LogModel> rows = LitePal.findAll(LogModel.class);
        assertEquals(1, rows.size());
        assertEquals("雨停了", rows.get(0).getContent());
        assertEquals("晨记", rows.get(0).getTitle());
    }

    /**
     * Sensitive words in either the content or the title are refused with a dialog. Blank content
     * is refused with a different dialog, the activity stays open and nothing is stored.
     */
    @Test
    public void writingRefusesSensitiveWordsAndEmptyContent() {
        tab.findViewById(R.id.btn_new_log).performClick();
        LogActivity log = open(LogActivity.class, next());
        type(log, R.id.content, "他们在赌博");
        log.findViewById(R.id.menu_text).performClick();
        assertNotNull(dialogText("输入有误,敏感词汇"));
        type(log, R.id.title, "毒品");
        type(log, R.id.content, "平安");
        log.findViewById(R.id.menu_text).performClick();
        assertNotNull(dialogText("输入有误,敏感词汇"));
        type(log, R.id.title, "");
        // Two spaces with an empty title count as no input, not as content.
        type(log, R.id.content, "  ");
        log.findViewById(R.id.menu_text).performClick();
        assertNotNull(dialogText("未输入内容"));
        assertFalse(log.isFinishing());
        assertTrue(LitePal.findAll(LogModel.class).isEmpty());
    }

    /**
     * Sample row 1 sends type 1 to CopyActivity, which must list 20 essays. Opening the first one
     * passes its content to DbDetailActivity, whose loading dialog must close within about 5 s of
     * polling.
     */
    @Test
    public void sampleEssayOpensInDetail() throws Exception {
        row(tab, R.id.rv_sample, 1).itemView.performClick();
        Intent intent = next();
        assertEquals(1, intent.getIntExtra("type", -1));
        CopyActivity copy = open(CopyActivity.class, intent);
        idle();
        View root = copy.getWindow().getDecorView();
        List<DataModel> essays = data(root, R.id.rv);
        assertEquals(20, essays.size());
        assertEquals("花开漫笔", essays.get(0).title);
        assertEquals("田野印象", essays.get(19).title);

        row(root, R.id.rv, 0).itemView.performClick();
        idle();
        intent = next();
        assertEquals(essays.get(0).content, intent.getStringExtra("content"));
        DbDetailActivity detail = open(DbDetailActivity.class, intent);
        assertEquals("花开漫笔", title(detail, R.id.topBar));
        // At this point the latest dialog is the detail screen's loading dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertFalse(loading.isShowing());
    }

    /**
     * Required fields are checked in a fixed order: name, cover, intro, genre. Each one missing
     * gives its own toast, and nothing is stored until all four are given.
     */
    @Test
    public void workIsCheckedInOrderSavedListedAndEdited() throws Exception {
        tab.findViewById(R.id.btn_new_work).performClick();
        AddxsActivity add = open(AddxsActivity.class, next());
        add.findViewById(R.id.m).performClick();
        assertEquals("书籍名称不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.d, "山海行");
        add.findViewById(R.id.m).performClick();
        assertEquals("书籍封面不能为空", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.l).performClick();
        idle();
        // The cover button starts a content picker for a result. The test answers it with a temp
        // file's URI, and the stored path must equal that file's path.
        IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File cover = File.createTempFile("cover", ".png");
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        add.findViewById(R.id.m).performClick();
        assertEquals("书籍简介不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.e, "一路向西");
        add.findViewById(R.id.m).performClick();
        assertEquals("书籍分类不能为空", ShadowToast.getTextOfLatestToast());
        // Four refused saves left the table empty.
        assertTrue(LitePal.findAll(ZpModel.class).isEmpty());
        type(add, R.id.f, "玄幻");
        add.findViewById(R.id.m).performClick();
        assertTrue(add.isFinishing());
        ZpModel work = LitePal.findAll(ZpModel.class).get(0);
        assertEquals(cover.getPath(), work.getPath());
        assertEquals("一路向西", work.getJanjie());

        back();
        View row = row(tab, R.id.rv_works, 0).itemView;
        assertNotNull(text(row, "山海行"));
        row.performClick();
        Intent intent = next();
        // The row click passes the work's id, so AddxsActivity loads that record, and saving
        // renames it instead of adding a second one.
        assertEquals(work.getId(), intent.getLongExtra("id", -1));
        AddxsActivity edit = open(AddxsActivity.class, intent);
        assertEquals("玄幻", ((EditText) edit.findViewById(R.id.f)).getText().toString());
        type(edit, R.id.d, "山海再行");
        edit.findViewById(R.id.m).performClick();
        assertTrue(edit.isFinishing());
        List<ZpModel> works = LitePal.findAll(ZpModel.class);
        assertEquals(1, works.size());
        assertEquals("山海再行", works.get(0).getName());
    }

    /**
     * The work is stored directly through LitePal, and back lets it show in the list. A long press
     * opens a dialog. Adding a chapter creates record 1 for this work and opens EditActivity
     * headed 第一章. Once it is saved, the next dialog lists it as number plus name, and the next
     * chapter is number 2, headed 第二章.
     */
    @Test
    public void chaptersAreAddedAndSaved() {
        ZpModel work = new ZpModel();
        work.setName("山海行");
        work.setType("玄幻");
        work.setJanjie("一路向西");
        work.setPath("/cover.png");
        work.save();
        back();

        row(tab, R.id.rv_works, 0).itemView.performLongClick();
        ZjModel first = addChapter(work, 1);
        EditActivity edit = open(EditActivity.class, next());
        assertEquals("第一章", ((TextView) edit.findViewById(R.id.t)).getText().toString());
        type(edit, R.id.d, "出发");
        type(edit, R.id.e, "天还没亮");
        edit.findViewById(R.id.o).performClick();
        idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        ZjModel saved = LitePal.find(ZjModel.class, first.getId());
        assertEquals("出发", saved.getZjname());
        assertEquals("天还没亮", saved.getZjcontent());

        row(tab, R.id.rv_works, 0).itemView.performLongClick();
        assertNotNull(dialogText("第一章 出发"));
        addChapter(work, 2);
        EditActivity edit2 = open(EditActivity.class, next());
        assertEquals("第二章", ((TextView) edit2.findViewById(R.id.t)).getText().toString());
    }

    /**
     * The click goes to the parent of the matching text, the dialog row. The count check assumes
     * this work holds every chapter and that findAll returns them in insertion order.
     */
    private ZjModel addChapter(ZpModel work, int num) {
        ((View) dialogText("添加新章节").getParent()).performClick();
        idle();
        List<ZjModel> chapters = LitePal.findAll(ZjModel.class);
        assertEquals(num, chapters.size());
        ZjModel chapter = chapters.get(num - 1);
        assertEquals(num, chapter.getZjnum());
        assertEquals(work.getId(), chapter.getZpid());
        // peek leaves the intent queued, so the caller's next still gets it.
        assertEquals(chapter.getId(), shadowOf(main.get()).peekNextStartedActivity().getLongExtra("id", -1));
        return chapter;
    }

    /**
     * The game gets type 3, so the correct option is the genre. A wrong pick gives a toast and a
     * right one opens DialogAdd. Continue moves to question 2, prev returns the very same first
     * question, and prev on the first question gives a toast. Answering again opens a new dialog,
     * and quit finishes the activity.
     */
    @Test
    public void guessingGameAnswersAndMoves() throws Exception {
        tab.findViewById(R.id.btn_guess).performClick();
        Intent intent = next();
        assertEquals(3, intent.getIntExtra("type", -1));
        GuessActivity game = open(GuessActivity.class, intent);
        idle();
        assertEquals("猜小说", title(game, R.id.top_bar));
        View root = game.getWindow().getDecorView();
        List<String> options = data(root, R.id.list2);
        assertTrue(options.size() >= 2 && options.size() <= 4);
        // Reads the private field currentGuess by reflection; renaming that field breaks this
        // test.
        Field current = GuessActivity.class.getDeclaredField("currentGuess");
        current.setAccessible(true);
        GuessModel q1 = (GuessModel) current.get(game);
        assertEquals("星港边界", q1.mDataModel.title);
        int right = q1.mAddGuessModel.pos;
        assertEquals("科幻", options.get(right));

        // With at least two options, (right + 1) % size is always another index: right = 3 with 4
        // options gives 0.
        row(root, R.id.list2, (right + 1) % options.size()).itemView.performClick();
        assertEquals("您猜错了", ShadowToast.getTextOfLatestToast());
        row(root, R.id.list2, right).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogAdd);
        dialog.findViewById(R.id.btn_continue).performClick();
        GuessModel q2 = (GuessModel) current.get(game);
        assertEquals("操场告白", q2.mDataModel.title);
        assertEquals(q2.mAddGuessModel.options, data(root, R.id.list2));

        game.findViewById(R.id.btn_prev).performClick();
        assertSame(q1, current.get(game));
        game.findViewById(R.id.btn_prev).performClick();
        assertEquals("已经是第一个了", ShadowToast.getTextOfLatestToast());
        row(root, R.id.list2, right).itemView.performClick();
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_quit).performClick();
        assertTrue(game.isFinishing());
    }

    /**
     * Runs every task already due on the main looper, such as the work posted by clicks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pauses and resumes main and idles, so the visible page can reload what another activity
     * saved.
     */
    private void back() {
        main.pause().resume();
        idle();
    }

    /**
     * Removes and returns the next intent main started, or null if there is none.
     */
    private Intent next() {
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /**
     * Checks that the intent targets cls, then builds the activity and runs it through create,
     * start and resume.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String title(Activity a, int id) {
        return ((QMUITopBarLayout) a.findViewById(id)).getTopBar().getTitle().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(View root, int id) {
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) root.findViewById(id)).getAdapter()).getData();
    }

    /**
     * Width is exactly 1080, and height is whatever the rows need up to 4000, so rows within 4000
     * px get holders and a later position gives null.
     */
    private static RecyclerView.ViewHolder row(View root, int id, int pos) {
        RecyclerView rv = root.findViewById(id);
        int spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        rv.measure(spec, View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos);
    }

    /**
     * Returns the first view whose text contains s, ignoring case, or null if none does.
     */
    private static View text(View root, String s) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, s, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Searches only the most recently shown dialog; this throws if no dialog has been shown.
     */
    private static View dialogText(String s) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s);
    }
}
