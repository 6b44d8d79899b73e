package com.rallatia.liom.Setting.ThreadManage;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Runs a callable on the io scheduler (or the one set) and hands its result (or error) to the main thread.
 */
public class RxHandler {

    public static class Builder<T> {
        private Callable<T> callable;
        private Consumer<T> success;
        private Consumer<Throwable> error;
        private Scheduler scheduler = Schedulers.io();
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Runnable pending;

        public Builder<T> setCallable(Callable<T> callable) {
            this.callable = callable;
            return this;
        }

        public Builder<T> setSuccess(Consumer<T> success) {
            this.success = success;
            return this;
        }

        public Builder<T> setError(Consumer<Throwable> error) {
            this.error = error;
            return this;
        }

        public Builder<T> setScheduler(Scheduler scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        /**
         * Runs the callable set at this moment; a later setCallable on the same builder does not
         * change this run.
         */
        public void buildFromCallable() {
            Consumer<T> onSuccess = success;
            Consumer<Throwable> onError = error;
            Observable.fromCallable(callable)
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (onSuccess != null) onSuccess.accept(result);
                    }, throwable -> {
                        if (onError != null) onError.accept(throwable);
                    });
        }

        /**
         * Runs the callable once no further call has come for the given milliseconds; a call within
         * that time replaces the pending one.
         */
        public void buildFromCallableWithDebounce(long millis) {
            handler.removeCallbacks(pending);
            pending = this::buildFromCallable;
            handler.postDelayed(pending, millis);
        }
    }
}
