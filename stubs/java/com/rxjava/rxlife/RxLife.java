// Stand-in for RxLife (com.rxjava.rxlife.RxLife), which no registry serves: binds an Observable to
// a LifecycleOwner, so that its results arrive on the main thread and the work is disposed once
// the owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner.getLifecycle());
    }
}
