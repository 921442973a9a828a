package testsupport;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

import app.common.ReconnectManager;
import app.data2.DataManager;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import io.reactivex.disposables.Disposable;
import lib.rx.event.bus.EventBus;

/**
 * A trading-terminal login as the app makes it: the terminal set up the way the welcome screen does
 * (AppMain.initAppTerminal), then the account login LoginPresenter.loginWithAccount sends, against the
 * stand-in trading server's seeded account demo/demo123. Quotes (zones, ticks) then fill DataManager.
 */
public final class TerminalSession {

    /** The seeded account of the stand-in trading server. */
    public static final String ACCOUNT = "demo";
    public static final String PASSWORD = "demo123";
    /** Products of the stand-in tick data: gold (zone 4, 2 digits) and EUR/USD (zone 2, 5 digits). */
    public static final int GOLD = 3617588;
    public static final int EURUSD = 200001;

    private TerminalSession() {
    }

    /**
     * Logs in to the terminal with the seeded account (account type 1) and waits until the link is up and
     * the product list has arrived; false when that does not happen in time.
     */
    public static boolean loginDemo() throws Exception {
        prepare();
        GTConfig.instance().setAccountType(1);
        GTConfig.instance().mCurName = ACCOUNT;
        GTConfig.instance().mUserPwd = PASSWORD;
        ReconnectManager.getInstance().quoteConnected = false;
        // the login result (1000) comes after the product lists, account and positions
        AtomicBoolean loggedIn = new AtomicBoolean();
        Disposable watch = EventBus.getInstance().toObservable("1000", Bundle.class).subscribe(b -> loggedIn.set(true));
        AppTerminal.instance().loginFun(0, 1, ACCOUNT, PASSWORD);
        boolean done = TestSupport.waitFor(() -> loggedIn.get() && ReconnectManager.getInstance().quoteConnected
                && DataManager.getInstance().getTickByCode(GOLD) != null
                && DataManager.getInstance().getTickByCode(EURUSD) != null, 15000);
        watch.dispose();
        return done;
    }

    /**
     * The app started and past its welcome screen, with no login yet: the stand-in server up, the
     * terminal set up as the welcome screen does it. Screens that log in themselves (the trading home's
     * auto login) start from here.
     */
    public static void prepare() throws Exception {
        TestSupport.startServer();
        TestSupport.freshSettings();
        // past the welcome screen: the SDK screens no longer restart the app, and the link state holder
        // exists on the main thread as the app's activity callbacks make it
        AppMain.getApp().startFlag = false;
        ReconnectManager.getInstance();
        AppMain.getApp().initAppTerminal();
    }
}
