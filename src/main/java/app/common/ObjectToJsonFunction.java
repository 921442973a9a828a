/*
 * First step of the background write in CacheManager.save: serialises the cached value with a new
 * Gson instance and emits the JSON string to FileWriteFunction. A null value serialises as the
 * text null.
 */
package app.common;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

    /**
     * obj 转 json
     */
    public class ObjectToJsonFunction implements Function<Object,ObservableSource<String>>{

        public final CacheManager manager;

        public ObjectToJsonFunction(CacheManager cacheManager) {
            this.manager = cacheManager;
        }

        @Override
        public ObservableSource<String> apply(Object obj) throws Exception {
            Gson gson = new Gson();
            String json = gson.toJson(obj);
            return Observable.just(json);
        }
    }
