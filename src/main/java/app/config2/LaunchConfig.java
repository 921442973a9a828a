package app.config2;

/**
 * Start-up state shared between the launch screens.
 */
public class LaunchConfig {

    /** True while a launch step is still waiting; the login screen clears it once it opens. */
    public static boolean launchPending = false;
}
