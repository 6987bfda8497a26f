// Replacement for RxLife (rxlife-rxjava3 is not served): Observable.to(RxLife.toMain(owner)) gives an ObservableLife
// that delivers on the main thread and is disposed when the owner's lifecycle is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.ObservableConverter;

public class RxLife {
    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
