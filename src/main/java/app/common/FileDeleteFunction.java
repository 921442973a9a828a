/*
 * Deletion step for CacheManager.clear: removes every regular file beneath the given folder, then
 * emits the result of deleting the folder itself, which is false if anything remains inside it.
 */
package app.common;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

    /**
     * 文件删除
     */
    public class FileDeleteFunction implements Function<File, ObservableSource<Boolean>>{


        public final CacheManager manager;

        public FileDeleteFunction(CacheManager cacheManager) {
            this.manager = cacheManager;
        }

        @Override
        public ObservableSource<Boolean> apply(File file) throws Exception {
            CacheManager.removeFile(manager, file);
            return Observable.just(file.delete());
        }
    }
