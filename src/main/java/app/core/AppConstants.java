package app.core;

/**
 * Fixed settings of the shell app's account server.
 */
public class AppConstants {

    /**
     * Base address of the shell's account server (login, register, verification codes). The host
     * name is resolved by the system, so it can be pointed at a local server.
     */
    public static final String SERVER_URL = "https://backend.example:6001/";

    /**
     * When true the login screen signs in with the preset demo account and goes straight to the
     * main screen.
     */
    public static final boolean DEFAULT_FLAG = false;
}
