/*
 * Callback that pushes values of type T into an RxJava ObservableEmitter.
 */
package com.rallatia.liom.Setting.RxjavaCallBack;

import io.reactivex.rxjava3.core.ObservableEmitter;

public interface IEmitObject<T> {
    void emit(ObservableEmitter<T> emitter);

}
