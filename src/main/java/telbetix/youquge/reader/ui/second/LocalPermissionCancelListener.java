/*
 * A dialog action that only dismisses its dialog; its single INSTANCE serves as the cancel action
 * of the book-file permission dialog.
 */
package telbetix.youquge.reader.ui.second;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class LocalPermissionCancelListener implements QMUIDialogAction.ActionListener {

    public static final LocalPermissionCancelListener INSTANCE = new LocalPermissionCancelListener();

    @Override
    public final void onClick(QMUIDialog dialog, int which) {
        dialog.dismiss();
    }
}
