/*
 * Base for QMUI fragments: onCreateView stores the host activity and context, inflates
 * getLayoutId(), binds ButterKnife views and runs initViews, and onViewCreated calls lazyLoad once
 * per fragment instance. Like BaseActivity it offers an auto-hiding tip dialog, routes request
 * code 1025 to onSystemPermissionBack and unregisters from EventBus on destroy.
 */
package telbetix.youquge.reader.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {
    protected Context context;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;
    protected FragmentActivity activity;
    /**
     * Starts true and is cleared after the first lazyLoad, so later onViewCreated calls on the
     * same instance skip it.
     */
    private boolean tagData = true;

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void lazyLoad() {
    }

    private void hideTipDialog() {
        Dialog dialog = this.tipDialog;
        if (dialog != null && dialog.isShowing()) {
            this.tipDialog.dismiss();
        }
    }

    @Override
    protected View onCreateView() {
        // Set before inflating, so initViews and subclasses can use activity and context.
        this.activity = getActivity();
        this.context = getContext();
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied from a container here.
        View inflate = LayoutInflater.from(this.activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, inflate);
        initViews();
        return inflate;
    }

    protected void showSuccessTip(View view, String str) {
        // Builds from getActivity() rather than the cached field; hiding runs after 1000 ms
        // through the view's handler.
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(str);
        QMUITipDialog dialog = builder.create();
        this.tipDialog = dialog;
        dialog.show();
        view.postDelayed(() -> hideTipDialog(), 1000L);
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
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
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // run lazyLoad only the first time the view is created
        if (this.tagData) {
            lazyLoad();
            this.tagData = false;
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Cancels any tip still showing and drops the reference so the dialog does not outlive the
        // fragment.
        Dialog dialog = this.tipDialog;
        if (dialog != null) {
            dialog.cancel();
            this.tipDialog = null;
        }
        if (this.loadingDialog != null) {
            this.loadingDialog.cancel();
            this.loadingDialog = null;
        }
    }
}
