/*
 * Application subclass that sets up process-wide services at startup and exposes the running
 * instance through a static getter. MultiDex is installed when the base context attaches. onCreate
 * stores the instance, then sets up permissions, LitePal, swipe-back, networking and the bundled
 * database, and finally pre-initializes UMConfigure.
 */
package telbetix.youquge.reader;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import telbetix.youquge.reader.ad.AdConfig;
import telbetix.youquge.reader.support.DatabaseHelper;
import telbetix.youquge.reader.support.NetworkInitializer;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import com.hjq.permissions.XXPermissions;

import org.litepal.LitePal;

public class App extends Application {
    /**
     * Null until onCreate runs; DatabaseHelper reads the app through it, so those helpers must not
     * be used earlier.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "text", replacing the
     * current primary clip, then confirms with a short toast.
     */
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        //创建剪贴数据集
        ClipData clipData = ClipData.newPlainText("text", text);
        //设置剪贴板数据
        clipboard.setPrimaryClip(clipData);
        Toast.makeText(this, "复制成功~", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the calls below because DatabaseHelper.openDatabase, called just after,
        // reaches the app through getInstance.
        instance = this;
        XXPermissions.setCheckMode(true);
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        NetworkInitializer.init(this);
        // On first launch this copies the bundled database out of assets; the returned handle is
        // not kept.
        new DatabaseHelper().openDatabase();

        UMConfigure.preInit(this, AdConfig.umengAppKey, getString(R.string.app_name));
    }
}
