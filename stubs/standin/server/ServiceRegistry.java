/*
 * Part of the stand-in backend (see StandInServer): the list of services it runs.
 */
package standin.server;

/** Registers each stand-in service's routes on the server. */
final class ServiceRegistry {

    private ServiceRegistry() {
    }

    /** Registers the routes of every service. */
    static void registerAll(StandInServer server) {
    }
}
