package gw.com.sdk.net.beans;

/**
 * Reply of the config version check: the newest config version and the path of its file.
 */
public class GetFilePathBean {

    public Data data;

    public Data getData() {
        return data;
    }

    /**
     * The newest config version and where its file lies.
     */
    public static class Data {
        public String version;
        public String filePath;

        public String getVersion() {
            return version;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
