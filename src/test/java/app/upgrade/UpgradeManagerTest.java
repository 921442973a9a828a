package app.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import com.app.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.me.settings.system.SystemSettingAdapter;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.BuildConfig_;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab5_main.system.AppSettingActivity;
import gw.com.sdk.upgrade.AppUpgradeService;
import testsupport.TestSupport;
import www.com.library.model.DataItemDetail;

/**
 * The version check from the settings page's "version update" row: the server's version
 * (setting standin.app.version) against the app's 1.5.6; the download it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeManagerTest {

    private AppSettingActivity activity;

    @Before
    public void openSettings() throws Exception {
        TestSupport.startServer();
        TestSupport.freshSettings();
        // the welcome screen has run: no cold-restart redirect
        AppMain.getApp().startFlag = false;
        UpgradeManager.checking = false;
        // the app's directory is found again in this test's own data directory
        GTConfig.instance().mRootDirectory = "";
        // MeFragment's settings entry: ActivityManager.showSettingActivity(activity, "systemSetting", ...)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSettingActivity.class);
        intent.putExtra("mTag", "systemSetting");
        intent.putExtra("mBackTitle", "我的");
        intent.putExtra("mTitle", "设置");
        activity = Robolectric.buildActivity(AppSettingActivity.class, intent).setup().get();
        TestSupport.waitForRequests(3000);
    }

    @After
    public void clearSettings() {
        System.clearProperty("standin.app.version");
        System.clearProperty("standin.app.force");
    }

    /** Clicks the settings row with the key, as a tap on it does. */
    private void clickRow(String key) throws Exception {
        ExpandableListView list = activity.fragment.listView;
        SystemSettingAdapter adapter = (SystemSettingAdapter) list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                DataItemDetail item = adapter.getChild(g, c);
                if (key.equals(item.getString("key"))) {
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(adapter.getChildView(g, c, false, null, list), flat, 0);
                    // the check is over when UpgradeManager has its answer
                    assertTrue(TestSupport.waitFor(() -> !UpgradeManager.checking, 5000));
                    return;
                }
            }
        }
        throw new AssertionError("no row " + key);
    }

    /** A newer server version offers an optional upgrade; "upgrade now" starts the download. */
    @Test
    public void newerVersionOffersUpgrade() throws Exception {
        System.setProperty("standin.app.version", "1.6.0");
        clickRow("versionUpdate");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeDialog);
        UpgradeDialog upgrade = (UpgradeDialog) dialog;
        assertTrue(upgrade.isShowing());
        assertFalse("optional, not forced", upgrade.forceUpdate);
        assertTrue(upgrade.url.endsWith("/download/1.6.0"));
        assertTrue(GTConfig.instance().hasNewVersion);
        // the base dialog's own title and support link stay hidden: this dialog uses neither
        assertEquals(View.GONE, upgrade.titleView.getVisibility());
        assertEquals(View.GONE, upgrade.supportText.getVisibility());

        upgrade.instantUpgradeButton.performClick();
        assertEquals(View.VISIBLE, upgrade.downloadLayout.getVisibility());
        Intent service = shadowOf(activity).getNextStartedService();
        assertNotNull("the download service starts", service);
        assertEquals(AppUpgradeService.class.getName(), service.getComponent().getClassName());

        // the service downloads the offered file into the app's directory
        Robolectric.buildService(AppUpgradeService.class, service).create().startCommand(0, 1);
        byte[] offered;
        try (InputStream in = new URL(upgrade.url).openStream()) {
            offered = in.readAllBytes();
        }
        // the finished download opens the installer on the saved file
        assertTrue("the installer is started", TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream in = activity.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(offered, in.readAllBytes());
        }
        // the saved file is the APK itself (the build's resource package), not a page about it
        File apk = new File(GTConfig.instance().getRootDirectory(), BuildConfig_.APKNAME);
        assertArrayEquals(offered, Files.readAllBytes(apk.toPath()));
        try (ZipFile zip = new ZipFile(apk)) {
            assertNotNull(zip.getEntry("AndroidManifest.xml"));
        }
    }

    /** The server's forced setting gives the forced dialog, which cannot be put off. */
    @Test
    public void forcedVersionCannotBeDeclined() throws Exception {
        System.setProperty("standin.app.version", "1.7.0");
        System.setProperty("standin.app.force", "2");
        clickRow("versionUpdate");

        UpgradeDialog upgrade = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertTrue(upgrade.forceUpdate);
        assertEquals(View.GONE, upgrade.laterButton.getVisibility());
    }

    /** Offline, the optional upgrade can still be put off. */
    @Test
    public void optionalUpgradeCanBePutOffOffline() throws Exception {
        System.setProperty("standin.app.version", "1.6.0");
        clickRow("versionUpdate");
        UpgradeDialog upgrade = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());

        gw.com.sdk.terminal.TerminalConnectionTest.network(false);
        try {
            upgrade.laterButton.performClick();
        } finally {
            gw.com.sdk.terminal.TerminalConnectionTest.network(true);
        }
        assertFalse(upgrade.isShowing());
    }

    /** A server version the app cannot read ends the check, and a later check still runs. */
    @Test
    public void unreadableVersionLeavesLaterChecks() throws Exception {
        System.setProperty("standin.app.version", "1.6.0-beta");
        clickRow("versionUpdate");

        System.setProperty("standin.app.version", "1.6.0");
        clickRow("versionUpdate");
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
    }

    /** When the server has the app's own version no dialog comes, and the manual check says so. */
    @Test
    public void sameVersionOffersNothing() throws Exception {
        System.setProperty("standin.app.version", "1.5.6");
        clickRow("versionUpdate");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog instanceof UpgradeDialog && dialog.isShowing());
        assertFalse(GTConfig.instance().hasNewVersion);
        // BaseActivity.showToast puts the message in a ToastPopWindow
        assertTrue(TestSupport.windowTexts().contains(activity.getString(R.string.app_upgrade_no_version_update)));
    }
}
