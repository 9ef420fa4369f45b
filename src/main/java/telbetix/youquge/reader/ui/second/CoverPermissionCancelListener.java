package telbetix.youquge.reader.ui.second;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.b;

/**
 * Shared stateless instance; cancelling only closes the dialog and asks for no permission.
 */
final class CoverPermissionCancelListener implements b.b_2 {

    public static final CoverPermissionCancelListener INSTANCE = new CoverPermissionCancelListener();

    @Override
    public final void a(QMUIDialog dialog, int which) {
        dialog.dismiss();
    }
}
