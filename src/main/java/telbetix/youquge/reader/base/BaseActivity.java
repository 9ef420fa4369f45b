/*
 * Base for screens: onCreate sets the status bar style and enter transition, builds the layout
 * from getLayoutId, binds ButterKnife views and then calls initViews, so subclasses supply both
 * abstract methods. It holds a short auto-hiding tip dialog and a loading dialog, both canceled
 * and cleared in onDestroy, along with any EventBus registration. A result for request code 1025
 * goes to the overridable onSystemPermissionBack.
 */
package telbetix.youquge.reader.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QMUIActivity {
    /**
     * Both fields just point to this instance and are set in onCreate before the layout is built.
     */
    protected BaseActivity activity;
    protected Context context;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    private void hideTipDialog() {
        Dialog dialog = this.tipDialog;
        if (dialog != null && dialog.isShowing()) {
            this.tipDialog.dismiss();
        }
    }

    protected void showSuccessTip(View view, String str) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(str);
        QMUITipDialog dialog = builder.create();
        this.tipDialog = dialog;
        dialog.show();
        // The tip hides itself after 1000 ms through the given view's handler; hideTipDialog reads
        // the field at that moment and skips a dialog already gone.
        view.postDelayed(() -> hideTipDialog(), 1000L);
    }

    protected void showLoadingTip(String str) {
        // The field then refers only to the new dialog, so dismissLoadingDialog acts on whichever
        // was created last.
        this.loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(str);
        QMUITipDialog dialog = builder.create();
        this.loadingDialog = dialog;
        dialog.show();
    }

    protected void dismissLoadingDialog() {
        // The null check lets this be called before any loading tip was shown.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    protected boolean isStatusBarTransparent() {
        return true;
    }

    protected void initBeforeViews() {
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish gives every close that goes through finish the same transition
        // resources.
        overridePendingTransition(2130771980, 2130771981);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1025: returning from the system permission settings screen
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // A subclass returning false from isStatusBarTransparent gets a light status bar instead
        // of a translucent one.
        if (isStatusBarTransparent()) {
            QMUIStatusBarHelper.translucent(this);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        this.context = this;
        this.activity = this;
        overridePendingTransition(2130772050, 2130772051);
        initBeforeViews();
        setContentView(getLayoutId());
        // Binding must follow setContentView, since it looks views up in the inflated layout;
        // initViews runs after it so bound fields are already set.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Subclasses may register themselves; the check lets this also run for those that never
        // did.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        Dialog dialog = this.tipDialog;
        if (dialog != null) {
            // Canceling and nulling both dialogs drops them, and they were built with this
            // activity as context.
            dialog.cancel();
            this.tipDialog = null;
        }
        if (this.loadingDialog != null) {
            this.loadingDialog.cancel();
            this.loadingDialog = null;
        }
    }
}
