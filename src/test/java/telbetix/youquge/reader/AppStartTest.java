/*
 * Starts MainActivity under Robolectric with native graphics. The first test checks the four tab
 * titles, prints every visible text and writes a PNG of the window. The second test checks the
 * consent dialog: it appears on a first launch, stays away once the choice is stored in the
 * "LuckyPrivacy" preferences, and returns after those are cleared. The dialog view clicked on the
 * third launch finishes the activity.
 */
package telbetix.youquge.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import telbetix.youquge.reader.mine.PrivacyDialog;

/** Starts the app as the launcher does; the README's start command runs this class. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void mainScreenShowsFourTabs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted main-looper work so the tabs and their pages exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        QMUITabSegment tabs = activity.findViewById(R.id.tab_segment);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTab(i).getText().toString());
        }
        // Order matters: the titles must match in tab order.
        assertEquals(Arrays.asList("本地", "写作", "详情", "个人"), names);

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Main screen: tabs " + names + "; texts " + texts);
        // The window has been laid out by setup, so the bitmap gets its real width and height; a
        // zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist there.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    @Test
    public void consentIsAskedOnceAndDisagreeLeaves() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On a fresh install the first launch shows this dialog.
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // After this click the activity keeps running, and the choice is stored for later
        // launches.
        dialog.findViewById(0x7f080284).performClick();
        assertFalse(first.isFinishing());

        // Clearing the record of shown dialogs lets the next assertion see whether the second
        // launch showed one.
        ShadowDialog.reset();
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Removing the stored choice makes the third launch behave like a first install again.
        first.getSharedPreferences("LuckyPrivacy", 0).edit().clear().commit();
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This view of the new dialog finishes the third activity.
        ShadowDialog.getLatestDialog().findViewById(0x7f08015f).performClick();
        assertTrue(third.isFinishing());
        // Only the activity whose dialog was used is finished; the earlier one is untouched.
        assertFalse(second.isFinishing());
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden views and everything below them are skipped, so only text on screen is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped, so the printed list holds only real text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
