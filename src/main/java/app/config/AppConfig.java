/*
 * Holds the app's version name as one shared string constant.
 */
package app.config;

public class AppConfig {
    /**
     * 版本号
     */
    public static final String VERSION_NAME = "2.7.5";
}
