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
        PublicUserService.register(server);
        AccountService.register(server);
        CustomerService.register(server);
        TradingService trading = TradingService.register(server);
        ReportService.register(server);
        PointsService.register(server);
        CouponService.register(server);
        CommunityService.register(server);
        DepositDraftService.register(server);
        DepositService.register(server, trading);
        ContentService.register(server);
        CalendarService.register(server);
        AdService.register(server);
        AppService.register(server);
        MessageService.register(server);
        HistoryTickService.register(server);
        AnalysisService.register(server);
        HelpCentreService.register(server);
        H5PageService.register(server);
    }
}
