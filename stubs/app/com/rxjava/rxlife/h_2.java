package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;

/**
 * Stand-in for the lifecycle-bound Rx converter (not served): delivers on Android's main thread
 * and disposes the stream when the owner is destroyed.
 */
public final class h_2 {

    public static <T> ObservableConverter<T, Observable<T>> c(LifecycleOwner owner) {
        Observable<Lifecycle.Event> destroyed = Observable.create(emitter -> {
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) emitter.onNext(event);
            };
            owner.getLifecycle().addObserver(observer);
            emitter.setCancellable(() -> owner.getLifecycle().removeObserver(observer));
        });
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread())
                .takeUntil(destroyed.unsubscribeOn(AndroidSchedulers.mainThread()));
    }
}
