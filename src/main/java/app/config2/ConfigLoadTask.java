package app.config2;

/**
 * Background job that (re)reads the config files into the given AppConfig.
 */
public class ConfigLoadTask implements Runnable {

    public final AppConfig config;

    public ConfigLoadTask(AppConfig config) {
        this.config = config;
    }

    /** Loads the config. */
    @Override
    public void run() {
        config.loadConfig();
    }
}
