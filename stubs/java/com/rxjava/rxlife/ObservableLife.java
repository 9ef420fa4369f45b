// Stand-in for RxLife's ObservableLife (com.rxjava.rxlife), which no registry serves: subscribes on
// the main thread's side and disposes the subscription when the lifecycle reaches ON_DESTROY.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final Lifecycle lifecycle;

    ObservableLife(Observable<T> upstream, Lifecycle lifecycle) {
        this.upstream = upstream;
        this.lifecycle = lifecycle;
    }

    /**
     * Lifecycle observers may only be touched on the main thread, so the hook is attached there;
     * an owner that is already destroyed disposes the work at once.
     */
    public void subscribe(Observer<? super T> observer) {
        Handler main = new Handler(Looper.getMainLooper());
        upstream.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
            private Disposable disposable;
            private final LifecycleEventObserver hook = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose();
            };

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                main.post(() -> {
                    if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) d.dispose();
                    else if (!d.isDisposed()) lifecycle.addObserver(hook);
                });
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T value) {
                observer.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                lifecycle.removeObserver(hook);
                observer.onError(e);
            }

            @Override
            public void onComplete() {
                lifecycle.removeObserver(hook);
                observer.onComplete();
            }
        });
    }
}
