// Stand-in for QMUI arch's swipe-back activity manager (shrunk name d_2): init registers lifecycle
// callbacks that keep the stack of live activities.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class d_2 implements Application.ActivityLifecycleCallbacks {
    private static d_2 instance;
    private final List<Activity> stack = new ArrayList<>();

    private d_2() {
    }

    public static synchronized void d(Application application) {
        if (instance == null) {
            instance = new d_2();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
        stack.remove(activity);
        stack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
    }
}
