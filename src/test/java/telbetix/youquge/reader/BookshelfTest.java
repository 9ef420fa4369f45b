/*
 * Walks the bookshelf and its add-book screen under Robolectric. The first test taps the lone add
 * tile and picks a cover through a faked content result. It lists a storage folder in
 * CheckFileActivity, where only the .txt file is offered, passes that file back, saves, and checks
 * the new LitePal row and the shelf after a resume. The second test checks that saving is refused,
 * with a toast, until a name, a file and a cover are set, in that order. The third test denies
 * all-files access and follows the permission dialogs through to a settings intent.
 */
package telbetix.youquge.reader;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import telbetix.youquge.reader.model.BookModel;
import telbetix.youquge.reader.model.DocumentModel;
import telbetix.youquge.reader.ui.AddBookFragment;
import telbetix.youquge.reader.ui.second.AddBookActivity;
import telbetix.youquge.reader.ui.second.CheckFileActivity;

@RunWith(RobolectricTestRunner.class)
public class BookshelfTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs pending main-looper work so posted UI updates have happened before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measuring and laying out the list at a fixed size makes the RecyclerView create view
     * holders; without this, findViewHolderForAdapterPosition returns null.
     */
    private static void tapRow(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle();
    }

    private static boolean tapText(View v, String text) {
        // Zero-width spaces are removed before comparing, so a label that contains them still
        // matches plain text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().replace("\u200B", ""))) {
            v.performClick();
            return true;
        }
        // Depth-first search that stops at the first match, so only one view is clicked.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static boolean dialogTap(String text) {
        // Searches the most recent dialog's window and reports whether anything was tapped.
        boolean tapped = tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        idle();
        return tapped;
    }

    @Test
    public void addBookFromShelfShowsItBeforeAddTile() throws Exception {
        ActivityController<MainActivity> mainC = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainC.get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(0);
        idle();
        RecyclerView shelf = null;
        // The shelf list is found through the fragment manager because it sits inside the
        // ViewPager's fragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddBookFragment) shelf = f.getView().findViewById(R.id.rv);
        }
        List<BookModel> tiles = ((BaseQuickAdapter) shelf.getAdapter()).getData();
        // The database starts empty, so the only tile is the blank add entry.
        assertEquals(1, tiles.size());
        assertNull(tiles.get(0).imagepath);
        tapRow(shelf, 0);
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(AddBookActivity.class.getName(), start.getComponent().getClassName());

        // Granting storage up front keeps the permission flow out of this test.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        AddBookActivity add = Robolectric.buildActivity(AddBookActivity.class, start).setup().get();
        File cover = new File(app.getCacheDir(), "cover.png");
        // The cover only has to exist as a file; the picked URI points to it.
        Files.write(cover.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        add.findViewById(R.id.iv_cover).performClick();
        idle();
        IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker is answered directly with a file URI, as if the user had chosen the cover.
        shadowOf(add).receiveResult(pick.intent, RESULT_OK, new Intent().setData(Uri.fromFile(cover)));

        File dir = new File(Environment.getExternalStorageDirectory(), "books/new");
        dir.mkdirs();
        File txt = new File(dir, "三体.txt");
        Files.write(txt.toPath(), "第一章".getBytes("UTF-8"));
        // The .md file checks that CheckFileActivity offers only .txt files.
        Files.write(new File(dir, "notes.md").toPath(), "x".getBytes());
        add.findViewById(R.id.tv_choose).performClick();
        idle();
        IntentForResult choose = shadowOf(add).getNextStartedActivityForResult();
        CheckFileActivity check = Robolectric.buildActivity(CheckFileActivity.class, choose.intent).setup().get();
        RecyclerView list = check.findViewById(0x7f080112);
        List<DocumentModel> docs = ((BaseQuickAdapter) list.getAdapter()).getData();
        // The file list fills asynchronously, so the loop polls up to 100 times, 50 ms apart,
        // about five seconds at most.
        for (int i = 0; i < 100 && docs.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
            docs = ((BaseQuickAdapter) list.getAdapter()).getData();
        }
        assertEquals(1, docs.size());
        // The single entry carries the full path of the .txt file.
        assertEquals(txt.getPath(), docs.get(0).getPath());
        tapRow(list, 0);
        // Tapping a row ends CheckFileActivity with RESULT_OK and a result intent.
        assertTrue(check.isFinishing());
        assertEquals(RESULT_OK, shadowOf(check).getResultCode());
        // That result intent is handed back to AddBookActivity as its own reply to the choose
        // request.
        shadowOf(add).receiveResult(choose.intent, RESULT_OK, shadowOf(check).getResultIntent());
        // The chosen file's name now labels the choose field.
        assertEquals("三体.txt", ((TextView) add.findViewById(R.id.tv_choose)).getText().toString());

        ((EditText) add.findViewById(R.id.inputst)).setText("三体");
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(add.isFinishing());
        List<BookModel> saved = LitePal.findAll(BookModel.class);
        assertEquals(1, saved.size());
        assertEquals("三体", saved.get(0).name);
        assertEquals(txt.getPath(), saved.get(0).path);
        // The saved row keeps the name typed, the .txt path and the cover file's path taken from
        // the URI.
        assertEquals(cover.getPath(), saved.get(0).imagepath);

        // Pause and resume run onResume again, which reloads the shelf from the database.
        mainC.pause().resume();
        idle();
        tiles = ((BaseQuickAdapter) shelf.getAdapter()).getData();
        assertEquals(2, tiles.size());
        assertEquals("三体", tiles.get(0).name);
        // The new book comes first and the blank add tile stays last.
        assertNull(tiles.get(1).imagepath);
    }

    @Test
    public void saveChecksNameThenFileThenCover() {
        AddBookActivity add = Robolectric.buildActivity(AddBookActivity.class).setup().get();
        View save = add.findViewById(R.id.btn_save);
        save.performClick();
        // The name is checked first, so an empty form gives the name message.
        assertEquals("书籍名称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.inputst)).setText("三体");
        save.performClick();
        assertEquals("书籍不能为空", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_choose).performClick();
        idle();
        IntentForResult choose = shadowOf(add).getNextStartedActivityForResult();
        // The extras use the same keys, title and path, as a CheckFileActivity result, so no file
        // has to exist.
        shadowOf(add).receiveResult(choose.intent, RESULT_OK, new Intent().putExtra("title", "a.txt").putExtra("path", "/sdcard/a.txt"));
        save.performClick();
        assertEquals("书籍封面不能为空", ShadowToast.getTextOfLatestToast());
        // Every refusal leaves the database empty and the screen open.
        assertEquals(0, LitePal.findAll(BookModel.class).size());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void deniedStorageLeadsToAppSettings() {
        // MODE_ERRORED denies all-files access for this app, so tapping the cover starts the
        // permission flow.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        AddBookActivity add = Robolectric.buildActivity(AddBookActivity.class).setup().get();
        add.findViewById(R.id.iv_cover).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The explanation text is tapped first, and the test expects a matching view in the latest
        // dialog.
        assertTrue(dialogTap("使用该功能需要以下权限："));
        assertTrue(dialogTap("授权"));
        IntentForResult all = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, all.intent.getAction());
        // Cancelling the settings screen brings up the prompt to go and grant access.
        shadowOf(add).receiveResult(all.intent, RESULT_CANCELED, null);
        idle();
        assertTrue(dialogTap("未授予相关权限，功能无法正常使用，是否去授权？"));
        assertTrue(dialogTap("是"));
        IntentForResult settings = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(1025, settings.requestCode);
        // Either settings action is accepted, as long as the intent targets this package.
        assertTrue(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(settings.intent.getAction())
                || Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.intent.getAction()));
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.intent.getData());
    }
}
