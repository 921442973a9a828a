/*
 * Read step of CacheManager.load: opens the cache file through Okio, reads its contents as one
 * string and emits that string for JSON parsing.
 */
package app.common;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

    /**
     * 文件读取 读取出string类型
     */
    public class FileReadFunction implements Function<File, ObservableSource<String>> {

        public final CacheManager manager;

        public FileReadFunction(CacheManager cacheManager) {
            this.manager = cacheManager;
        }

        @Override
        public ObservableSource<String> apply(File file) throws Exception {
            // If the file is gone, Okio.source throws FileNotFoundException outside the try.
            // Because apply declares throws Exception, RxJava still routes that exception to
            // onError.
            Source fileSource = Okio.source(file);
            BufferedSource source = Okio.buffer(fileSource);
            String value = "";
            try {
                // The whole file is read as one string in the platform default charset. On
                // IOException the error is passed on downstream.
                value = source.readString(Charset.defaultCharset());
                // Only the underlying source is closed here, and only after a successful read.
                fileSource.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Emitting an error instead of the empty string lets CallbackObserver report null,
                // rather than handing blank text to the JSON parser.
                return Observable.error(e);
            }
            return Observable.just(value);
        }
    }
