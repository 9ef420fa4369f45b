// Stand-in for the permission library XXPermissions (com.hjq.permissions.XXPermissions), which no
// registry serves: checks permissions, asks the system through a headless fragment and opens the
// app settings screens.
package com.hjq.permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {
    static final String MANAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /** Request code of the settings screen opened by {@link #startPermissionActivity(Activity, List)}. */
    public static final int SETTINGS_REQUEST_CODE = 1025;

    private static boolean checkMode;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Turns argument checking on or off (on: bad requests throw instead of being ignored). */
    public static void setCheckMode(boolean check) {
        checkMode = check;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... perms) {
        if (perms != null) {
            for (String p : perms) {
                if (p != null && !permissions.contains(p)) permissions.add(p);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (activity == null || callback == null || permissions.isEmpty()) {
            if (checkMode) throw new IllegalArgumentException("permission request needs an activity, a callback and permissions");
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            if (checkMode) throw new IllegalStateException("activity is finishing or destroyed");
            return;
        }
        List<String> all = new ArrayList<>(permissions);
        boolean missing = false;
        for (String p : all) missing |= !isGranted(activity, p);
        if (!missing) {
            callback.onGranted(all, true);
            return;
        }
        PermissionFragment.launch(activity, all, callback);
    }

    /** Whether the permission is granted; MANAGE_EXTERNAL_STORAGE is the all-files-access switch. */
    public static boolean isGranted(Context context, String permission) {
        if (MANAGE.equals(permission)) {
            // same answer as Environment.isExternalStorageManager(), which checks the primary
            // external storage directory
            if (Build.VERSION.SDK_INT >= 30) return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
            permission = WRITE;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens this app's settings screen for the given permissions; the result comes back as 1025. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        if (activity == null) return;
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        List<String> list = permissions == null ? Collections.emptyList() : permissions;
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        Intent intent = list.contains(MANAGE) && Build.VERSION.SDK_INT >= 30
                ? new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri) : details;
        try {
            activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            if (intent == details) throw e;
            activity.startActivityForResult(details, SETTINGS_REQUEST_CODE);
        }
    }
}
