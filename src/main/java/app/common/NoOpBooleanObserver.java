/*
 * Terminal observer for CacheManager.clear that subscribes and discards everything it receives.
 * The deletion outcome, completion and any error are all dropped, so a failed delete stays silent.
 */
package app.common;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

    /**
     * boolean 无用的 观察者
     */
    public class NoOpBooleanObserver implements Observer<Boolean> {


        public final CacheManager manager;

        public NoOpBooleanObserver(CacheManager manager) {
            this.manager = manager;
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Boolean value) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }
