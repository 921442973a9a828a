/*
 * Terminal observer for the write pipeline of CacheManager.save. It ignores the written File and
 * any error, so after a failed disk write only the in-memory entry remains.
 */
package app.common;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

    /**
     * 一个 无用的 观察者
     */
    public class NoOpObserver implements Observer<Object> {


        public final CacheManager manager;

        public NoOpObserver(CacheManager manager) {
            this.manager = manager;
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Object value) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }
