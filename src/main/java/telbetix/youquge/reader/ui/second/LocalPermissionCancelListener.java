package telbetix.youquge.reader.ui.second;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.b;

/**
 * Shared stateless instance; cancelling only closes the dialog, so no file picker opens.
 */
final class LocalPermissionCancelListener implements b.b_2 {

    public static final LocalPermissionCancelListener INSTANCE = new LocalPermissionCancelListener();

    @Override
    public final void a(QMUIDialog dialog, int which) {
        dialog.dismiss();
    }
}
