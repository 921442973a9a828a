package app.util2;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.common_presenter.TokenPresenter;

import app.presenter.EventTrackingCallback;

/**
 * Records user actions (taps, logins, orders) for the analytics of the trading side. Each event
 * is posted to the server's event-tracking endpoint through {@link TokenPresenter}, the same way
 * deposit and withdrawal events are.
 */
public class EventTracker {

    /** Endpoint that stores tracked events. */
    public static final String TRACK_PATH = "customer/addEventTracking";

    /**
     * Page (tab) on which an event happens.
     */
    public enum TabPage {
        MAIN("Main"),
        HOME("Home"),
        MARKET("Market"),
        TRADE("Trade"),
        SETTING("Setting");

        private final String label;

        TabPage(String label) {
            this.label = label;
        }

        /** Returns the name the server records for this page. */
        public String getLabel() {
            return label;
        }
    }

    /**
     * The actions that are tracked.
     */
    public enum AnalyticsEvent {
        START("Start"),
        LOGIN("Login"),
        LOGOUT("Logout"),
        QUIT("Quit"),
        LOADING("Loading"),
        BUY("Buy"),
        SELL("Sell"),
        CLICKTABBAR("ClickTabBar"),
        CLICKPRODUCT("ClickProduct"),
        CLICKPRODUCTBUY("ClickProductBuy"),
        CLICKPRODUCTSELL("ClickProductSell"),
        CLICKCHANGESORT("ClickChangeSort"),
        CLICKTIMEZONE("ClickTimeZone"),
        CLICKCOLORTYPE("ClickColorType"),
        CLICKVOICE("ClickVoice"),
        CLICKABOUTUS("ClickAboutUs"),
        CLICKALWAYSLIGHT("ClickAlwaysLight"),
        CLICKAUTOLOGIN("ClickAutoLogin"),
        CLICKCLEAR("ClickClear"),
        CLICKLOGOUT("ClickLogout"),
        CLICKCHANGEPASSWORD("ClickChangePassword");

        private final String label;

        AnalyticsEvent(String label) {
            this.label = label;
        }

        /** Returns the name the server records for this event. */
        public String getLabel() {
            return label;
        }
    }

    /**
     * Posts one event: its name, the page it happened on and an optional key and value (null when
     * the event carries none). The reply is only logged by {@link EventTrackingCallback}.
     */
    public static void trackEvent(String event, String page, String key, String value) {
        AppMain app = AppMain.getApp();
        if (app == null) {
            return;
        }
        TokenPresenter presenter = new TokenPresenter(app);
        TokenPresenter.ParamsBuilder builder = TokenPresenter.ParamsBuilder.create();
        builder.put("appId", BuildEnv.getConfigValue());
        builder.put("eventName", event);
        builder.put("eventPage", page);
        builder.put("eventKey", key);
        builder.put("eventValue", value);
        String body = TokenPresenter.gson.toJson(builder.build());
        presenter.postRequest(app, true, TRACK_PATH, body, new EventTrackingCallback(presenter));
    }
}
