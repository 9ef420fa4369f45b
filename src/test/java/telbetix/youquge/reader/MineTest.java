/*
 * Drives rows of the 个人 tab under Robolectric. Each test opens MainActivity on page 3, clicks a
 * row and builds the activity it started. Covered are the feedback form's checks, the policy and
 * agreement pages loaded from local servers, the ICP lookup for a known and an unknown number, and
 * the lookup giving up after three refused connections. await polls while idling the main looper,
 * because the answers arrive on background threads.
 */
package telbetix.youquge.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import telbetix.youquge.reader.common.PrivacyActivity;
import telbetix.youquge.reader.mine.AdviceActivity;
import telbetix.youquge.reader.mine.ProviderActivity;
import telbetix.youquge.reader.standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private StandInServers servers;

    @Before
    public void enableClicks() throws Exception {
        // ButterKnife's debounce re-enables clicks by a main-looper post, which a test that ends un-idled drops.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so null is passed as the instance; this runs before each test.
        enabled.setBoolean(null, true);
    }

    @After
    public void stopServers() {
        // Tests that never started the servers leave the field null.
        if (servers != null) servers.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times, 50 ms apart, about ten seconds; it returns either way, so the
     * assertion that follows reports a timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** Opens the 个人 tab, taps the row and returns the intent the app started. */
    private static Intent tapMineRow(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        idle();
        // performClick returns true only if the row has a click listener.
        assertTrue(main.findViewById(row).performClick());
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void feedbackRejectsEmptyFormAndAcceptsPhoneOnly() {
        Intent intent = tapMineRow(0x7f080195);
        assertEquals(AdviceActivity.class.getName(), intent.getComponent().getClassName());
        Activity advice = Robolectric.buildActivity(AdviceActivity.class, intent).setup().get();
        advice.findViewById(0x7f080063).performClick();
        idle();
        assertEquals("未输入反馈建议及联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());
        ((EditText) advice.findViewById(0x7f0800b5)).setText("13800138000");
        advice.findViewById(0x7f080063).performClick();
        idle();
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(advice.isFinishing());
    }

    @Test
    public void privacyRowsShowPolicyAndAgreementFromBackend() throws Exception {
        servers = StandInServers.start();
        String[] titles = {"隐私政策", "用户协议"};
        int[] rows = {0x7f080198, 0x7f08019b};
        // Type 0 and type 1 map to their rows and titles by index.
        for (int type = 0; type < 2; type++) {
            Intent intent = tapMineRow(rows[type]);
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(type, intent.getIntExtra("type", -1));
            Activity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            var web = shadowOf((WebView) page.findViewById(R.id.web_view));
            // The backend sends HTML with no page URL, so the page arrives through
            // loadDataWithBaseURL.
            await(() -> web.getLastLoadDataWithBaseURL() != null);
            assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<h1>" + titles[type] + "</h1>"));
            QMUITopBarLayout bar = page.findViewById(R.id.top_bar);
            // The title comes from the type extra, not from the backend.
            assertEquals(titles[type], bar.getTopBar().getTitle().toString());
        }
    }

    @Test
    public void icpRowLooksUpFilingAndFlagsUnknownNumber() throws Exception {
        servers = StandInServers.start();
        Intent intent = tapMineRow(0x7f080268);
        assertEquals(ProviderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("粤ICP备2024187796号-33A", intent.getStringExtra("provider"));
        Activity page = Robolectric.buildActivity(ProviderActivity.class, intent).setup().get();
        TextView result = page.findViewById(0x7f0801bf);
        await(() -> result.length() > 0);
        assertEquals("App名称: 有趣阅读\n\n网站备案/许可证号:粤ICP备2024187796号-33A"
                + "\n\n主办单位名称:广州悦趣信息科技有限公司\n\n审核日期:2024-08-16 10:25:31"
                + "\n\n主办单位性质:企业", result.getText().toString());
        ((EditText) page.findViewById(0x7f0801d6)).setText("京ICP备2099000001号-1A");
        assertTrue(page.findViewById(0x7f08019a).performClick());
        // The second query is done once the text changes to the not-found message.
        await(() -> result.getText().toString().startsWith("App未备案"));
        assertEquals("App未备案/备案号填写错误", result.getText().toString());
    }

    @Test
    public void icpLookupGivesUpAfterThreeFailedRequests() throws Exception {
        AtomicInteger accepts = new AtomicInteger();
        // Binds loopback port 443 so each connection attempt there is accepted and closed at once;
        // accepts counts them.
        try (ServerSocket dead = new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1"))) {
            Thread t = new Thread(() -> {
                try {
                    while (true) {
                        Socket s = dead.accept();
                        accepts.incrementAndGet();
                        s.close();
                    }
                } catch (Exception closed) {
                }
            });
            // As a daemon, the accept loop cannot keep the JVM alive; closing the socket ends it
            // through the caught exception.
            t.setDaemon(true);
            t.start();
            Intent intent = tapMineRow(0x7f080268);
            Activity page = Robolectric.buildActivity(ProviderActivity.class, intent).setup().get();
            await(() -> "查询失败，请稍候再试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("查询失败，请稍候再试", ShadowToast.getTextOfLatestToast());
            // The extra wait lets any fourth attempt arrive before the count is checked.
            Thread.sleep(500);
            idle();
            assertEquals(3, accepts.get());
            // After the failure toast, the result view stays empty.
            assertEquals("", ((TextView) page.findViewById(0x7f0801bf)).getText().toString());
        }
    }
}
