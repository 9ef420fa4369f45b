// Stand-in for RxLife's lifecycle scope (shrunk name h_2): binds work to a LifecycleOwner so results
// are dropped and calls cancelled once it is destroyed.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class h_2 {
    private final Lifecycle lifecycle;

    private h_2(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public static h_2 c(LifecycleOwner owner) {
        return new h_2(owner.getLifecycle());
    }

    /** True once the owner is destroyed. */
    public boolean isDisposed() {
        return lifecycle.getCurrentState() == Lifecycle.State.DESTROYED;
    }

    /**
     * Runs onDispose when the owner is destroyed (at once if it already is). Returns an action that
     * detaches the hook. Lifecycle observers may only be touched on the main thread, so the work is
     * posted there when called from another thread.
     */
    public Runnable onDispose(Runnable onDispose) {
        Handler main = new Handler(Looper.getMainLooper());
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) onDispose.run();
        };
        Runnable attach = () -> {
            if (isDisposed()) onDispose.run();
            else lifecycle.addObserver(observer);
        };
        if (Looper.myLooper() == Looper.getMainLooper()) attach.run();
        else main.post(attach);
        return () -> main.post(() -> lifecycle.removeObserver(observer));
    }
}
