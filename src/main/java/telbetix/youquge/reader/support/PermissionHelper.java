package telbetix.youquge.reader.support;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import d.c.a.d_2;
import d.c.a.j;

import java.util.List;

public class PermissionHelper {

    public static void requestPermissions(Activity activity, GrantCallback callback, String... permissions) {
        j request = j.l(activity);
        request.g(permissions);
        request.h(new d_2() {

            // This flag makes sure the dialog is shown at most once per request, even if both
            // callbacks fire.
            boolean denied = false;

            @Override
            public void b(List<String> permissions, boolean all) {
                // onGranted runs only when every requested permission was granted, and the
                // callback may be null.
                if(all) {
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
            public void a(List<String> permissions, boolean never) {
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
            // Only the permissions reported in the callback are passed on here.
            j.j(activity, permissions);
        });
        builder.show();
    }

    public interface GrantCallback{
        void onGranted();
    }
}
