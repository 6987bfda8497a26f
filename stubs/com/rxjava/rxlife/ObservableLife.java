// Replacement for RxLife's ObservableLife (rxlife-rxjava3 is not served): subscribes to the upstream (observed on the
// main thread) and disposes the subscription when the owner's lifecycle reaches ON_DESTROY.
package com.rxjava.rxlife;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    private Observable<T> bound() {
        Observable<T> source = upstream.observeOn(AndroidSchedulers.mainThread());
        LifecycleEventObserver[] observer = new LifecycleEventObserver[1];
        return source.doOnSubscribe(d -> {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                d.dispose();
                return;
            }
            observer[0] = (source1, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) d.dispose();
            };
            lifecycle.addObserver(observer[0]);
        }).doFinally(() -> {
            if (observer[0] != null) AndroidSchedulers.mainThread().scheduleDirect(
                    () -> owner.getLifecycle().removeObserver(observer[0]));
        });
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return bound().subscribe(onNext);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return bound().subscribe(onNext, onError);
    }

    public void subscribe(Observer<? super T> observer) {
        bound().subscribe(observer);
    }
}
