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
        QMUIDialog.a builder = new QMUIDialog.a(activity);
        builder.A("未授予相关权限，功能无法正常使用，是否去授权？");
        builder.c("否", (dialog, i) -> dialog.dismiss());
        builder.c("是", (dialog, i) -> {
            dialog.dismiss();
            // Only the permissions reported in the callback are passed on here.
            j.j(activity, permissions);
        });
        builder.u();
    }

    public interface GrantCallback{
        void onGranted();
    }
}
