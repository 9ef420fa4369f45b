/*
 * Requests runtime permissions and calls back only when all of them are granted. If any are
 * refused, a dialog asks whether to open the permission settings page, shown at most once per
 * request.
 */
package telbetix.youquge.reader.support;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionHelper {

    public static void requestPermissions(Activity activity, GrantCallback callback, String... permissions) {
        XXPermissions request = XXPermissions.with(activity);
        request.permission(permissions);
        request.request(new OnPermissionCallback() {

            // Per-request flag: a partial onGranted and an onDenied can both arrive for one
            // request, and this keeps the dialog from appearing twice.
            boolean denied = false;

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if(all) {
                    // callback may be null when the caller needs no result.
                    if (callback != null) callback.onGranted();
                }
                else {
                    if(!denied) {
                        showPermissionDialog(activity, permissions);
                        denied = true;
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if(!denied) {
                    showPermissionDialog(activity, permissions);
                    denied = true;
                }
            }
        });
    }

    private static void showPermissionDialog(Activity activity, List<String> permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("未授予相关权限，功能无法正常使用，是否去授权？");
        builder.addAction("否", (dialog, i) -> dialog.dismiss());
        builder.addAction("是", (dialog, i) -> {
            dialog.dismiss();
            // Opens the permission settings page for the list the callback passed in.
            XXPermissions.startPermissionActivity(activity, permissions);
        });
        builder.show();
    }

    public interface GrantCallback{
        void onGranted();
    }
}
