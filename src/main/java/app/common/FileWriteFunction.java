/*
 * Write step of CacheManager.save: encodes the JSON string as UTF-8 and writes it to the file
 * named by the key in the cache directory, creating that directory first. It then emits the File.
 */
package app.common;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import okio.Sink;

public class FileWriteFunction implements Function<String, ObservableSource<File>>{

        public final CacheManager manager;
        public final String key;

        public FileWriteFunction(CacheManager cacheManager, String key) {
            this.manager = cacheManager;
            this.key = key;

        }

        @Override
        public ObservableSource<File> apply(String json) throws Exception {

            File fileDir = new File(CacheManager.getCacheDirPath(manager));
            if(!fileDir.exists()) { //如果不存在, 就创建目录,
                fileDir.mkdirs();
            }
            // The path is the cache directory string, which ends in a slash, followed by the key
            // exactly as given.
            File file = new File(CacheManager.getCacheDirPath(manager) + key);

            // Okio.sink opens the file without append, so a save replaces any earlier contents for
            // the same key.
            Sink fileSink = Okio.sink(file);
            BufferedSink sink = Okio.buffer(fileSink);
            try {
                sink.write(ByteString.encodeUtf8(json));
                sink.flush();
            } finally {
                sink.close();
                fileSink.close();
            }
            return Observable.just(file);
        }
    }
