package app.core;

/**
 * Fixed settings of the shell app's account server.
 */
public class AppConstants {

    /**
     * Base address of the shell's account server (login, register, verification codes, news). The
     * system property "jzyl.server.url" points it at another server, such as a local one.
     */
    public static final String SERVER_URL = System.getProperty("jzyl.server.url", "https://backend.example:6001/");

    /**
     * When true the login screen signs in with the preset demo account and goes straight to the
     * main screen.
     */
    public static final boolean DEFAULT_FLAG = false;
}
