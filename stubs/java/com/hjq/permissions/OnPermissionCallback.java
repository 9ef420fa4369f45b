// Stand-in for XXPermissions' result callback (com.hjq.permissions.OnPermissionCallback), which no
// registry serves.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Some permissions were granted; all is true when every requested permission was granted. */
    void onGranted(List<String> granted, boolean all);

    /** Some permissions were denied; never is true when one of them may no longer be asked for. */
    void onDenied(List<String> denied, boolean never);
}
