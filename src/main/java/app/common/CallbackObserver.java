/*
 * Connects a load pipeline to CacheManager.Callback. Each emitted value goes to onResult, and any
 * error while reading or parsing becomes onResult(null). A caller therefore sees a failed read the
 * same way as a missing file.
 */
package app.common;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

    /**
     * 一个 观察者
     */
    public class CallbackObserver implements Observer<Object> {


        public final CacheManager manager;
        public final CacheManager.Callback callback;

        public CallbackObserver(CacheManager manager,CacheManager.Callback callback) {
            this.manager = manager;
            this.callback = callback;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Object value) {
            callback.onResult(value);
        }

        @Override
        public void onError(Throwable e) {
            callback.onResult(null);
        }

        @Override
        public void onComplete() {
        }
    }
