package app.util;

import java.io.File;

/**
 * Sizes of media files.
 */
public class MediaUtils {

    /** Unit codes of {@link #getFileSize(String, int)}. */
    public static final int SIZE_B = 1;
    public static final int SIZE_KB = 2;
    public static final int SIZE_MB = 3;
    public static final int SIZE_GB = 4;

    /**
     * Returns the size of the file at path in the given unit (1 bytes, 2 KB, 3 MB, 4 GB); a
     * missing file has size 0.
     */
    public static double getFileSize(String path, int unit) {
        File file = new File(path);
        long bytes = file.isFile() ? file.length() : 0L;
        switch (unit) {
            case SIZE_KB:
                return bytes / 1024d;
            case SIZE_MB:
                return bytes / (1024d * 1024d);
            case SIZE_GB:
                return bytes / (1024d * 1024d * 1024d);
            default:
                return bytes;
        }
    }
}
