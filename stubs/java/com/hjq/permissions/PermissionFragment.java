// Part of the stand-in for the permission library XXPermissions (com.hjq.permissions), which no
// registry serves: the headless fragment that asks the system for permissions and reports the
// outcome to an OnPermissionCallback, then removes itself.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PermissionFragment extends Fragment {
    static final int REQUEST_RUNTIME = 1023;
    static final int REQUEST_ALL_FILES = 1024;
    private static final String KEY = "permissions";
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    private OnPermissionCallback callback;
    private boolean started;
    private final Map<String, Integer> answers = new HashMap<>();

    static void launch(Activity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(KEY, new ArrayList<>(permissions));
        fragment.setArguments(args);
        fragment.callback = callback;
        String tag = "permission-" + System.identityHashCode(fragment);
        try {
            activity.getFragmentManager().beginTransaction().add(fragment, tag).commitNowAllowingStateLoss();
        } catch (IllegalStateException busy) { // called while the manager runs a transaction
            activity.getFragmentManager().beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }
    }

    private List<String> requested() {
        List<String> list = getArguments() == null ? null : getArguments().getStringArrayList(KEY);
        return list == null ? new ArrayList<>() : list;
    }

    private static boolean special(String p) {
        return XXPermissions.MANAGE.equals(p) && Build.VERSION.SDK_INT >= 30;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        if (callback == null) { // recreated by the system: nobody is waiting for the answer
            remove();
            return;
        }
        if (started) return;
        started = true;
        for (String p : requested()) {
            if (special(p) && !XXPermissions.isGranted(getActivity(), p)) {
                Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                try {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri), REQUEST_ALL_FILES);
                } catch (ActivityNotFoundException e) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), REQUEST_ALL_FILES);
                }
                return; // runtime permissions follow when the settings screen returns
            }
        }
        requestRuntime();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ALL_FILES) requestRuntime();
        else super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestRuntime() {
        List<String> ask = new ArrayList<>();
        for (String p : requested()) {
            if (special(p)) continue;
            if (XXPermissions.MANAGE.equals(p)) { // before Android 11 all-files access means the storage permissions
                if (!XXPermissions.isGranted(getActivity(), XXPermissions.WRITE)) { ask.add(XXPermissions.WRITE); ask.add(READ); }
            } else if (!XXPermissions.isGranted(getActivity(), p) && !ask.contains(p)) {
                ask.add(p);
            }
        }
        if (ask.isEmpty() || Build.VERSION.SDK_INT < 23) report();
        else requestPermissions(ask.toArray(new String[0]), REQUEST_RUNTIME);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_RUNTIME) return;
        for (int i = 0; permissions != null && grantResults != null && i < Math.min(permissions.length, grantResults.length); i++) {
            answers.put(permissions[i], grantResults[i]);
        }
        report();
    }

    /** The permission the system was asked for p: before Android 11 all-files access is WRITE. */
    private static String asked(String p) {
        return XXPermissions.MANAGE.equals(p) && !special(p) ? XXPermissions.WRITE : p;
    }

    private boolean granted(String p) {
        Integer answer = answers.get(asked(p));
        return (answer != null && answer == PackageManager.PERMISSION_GRANTED) || XXPermissions.isGranted(getActivity(), p);
    }

    private void report() {
        Activity activity = getActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : requested()) {
            if (granted(p)) {
                granted.add(p);
            } else {
                denied.add(p);
                if (!special(p) && Build.VERSION.SDK_INT >= 23 && !activity.shouldShowRequestPermissionRationale(asked(p))) never = true;
            }
        }
        OnPermissionCallback cb = callback;
        callback = null;
        remove();
        if (cb == null) return;
        if (!granted.isEmpty()) cb.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) cb.onDenied(denied, never);
    }

    private void remove() {
        if (getFragmentManager() == null) return;
        try {
            getFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
        } catch (IllegalStateException busy) { // called while the manager runs a transaction
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
