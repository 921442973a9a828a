package app.ui.listener4.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.app.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.config2.AppConfig;
import app.me.settings.system.SystemSettingAdapter;
import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.ui.tab5_main.system.AppSettingActivity;
import testsupport.TestSupport;
import www.com.library.model.DataItemDetail;

/**
 * The remote config refresh from the settings page's "update config" row: ConfigUpdater asks
 * the server for the published config version and loads the file when it is new.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigUpdaterTest {

    private AppSettingActivity activity;

    @Before
    public void openSettings() throws Exception {
        TestSupport.startServer();
        TestSupport.freshSettings();
        // the welcome screen has run: no cold-restart redirect
        AppMain.getApp().startFlag = false;
        ConfigUpdater.isUpdating = false;
        AppMain.getApp().mcPresenter = null;
        // the shell (news) package, as the config in the assets has it
        AppConfig.getInstance().configJson.put("isShowBTCCGlobal", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSettingActivity.class);
        intent.putExtra("mTag", "systemSetting");
        intent.putExtra("mTitle", "设置");
        activity = Robolectric.buildActivity(AppSettingActivity.class, intent).setup().get();
        TestSupport.waitForRequests(3000);
    }

    @After
    public void clearSettings() {
        System.clearProperty("standin.config.version");
        System.clearProperty("standin.config.file");
    }

    /** Taps the "update config" row and waits for the check (and download) to finish. */
    private void updateConfig() throws Exception {
        ExpandableListView list = activity.fragment.listView;
        SystemSettingAdapter adapter = (SystemSettingAdapter) list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                DataItemDetail item = adapter.getChild(g, c);
                if ("configUpdate".equals(item.getString("key"))) {
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(adapter.getChildView(g, c, false, null, list), flat, 0);
                    // ConfigLoadCallback drops the app's updater once the check (and download) is done
                    assertTrue(TestSupport.waitFor(() -> AppMain.getApp().mcPresenter == null, 5000));
                    return;
                }
            }
        }
        throw new AssertionError("no config update row");
    }

    /** A newly published version is loaded and remembered; a later one replaces it. */
    @Test
    public void newConfigVersionIsLoaded() throws Exception {
        System.setProperty("standin.config.version", "7");
        updateConfig();
        assertEquals("7", GTConfig.instance().getConfigVersion());
        // ConfigLoadCallback's message, shown by BaseActivity.showToast
        assertTrue(TestSupport.windowTexts().contains(activity.getString(R.string.new_config)));

        System.setProperty("standin.config.version", "8");
        updateConfig();
        assertEquals("8", GTConfig.instance().getConfigVersion());
        assertTrue(AppConfig.getInstance().configJson.has("updateConfigFileUrls"));
    }

    /** A config published for another company is not taken. */
    @Test
    public void otherCompanysConfigIsRefused() throws Exception {
        File other = File.createTempFile("config", ".json");
        other.deleteOnExit();
        Files.write(other.toPath(), "{\"companyId\":\"999\",\"isShowBTCCGlobal\":false}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.config.file", other.getPath());
        System.setProperty("standin.config.version", "5");
        String company = AppConfig.getInstance().configJson.optString("companyId");
        String version = GTConfig.instance().getConfigVersion();

        updateConfig();
        assertEquals(version, GTConfig.instance().getConfigVersion());
        assertEquals(company, AppConfig.getInstance().configJson.optString("companyId"));
    }

    /** A trading package does not take a published config of the news package. */
    @Test
    public void tradingPackageKeepsItsConfig() throws Exception {
        AppConfig.getInstance().configJson.put("isShowBTCCGlobal", true);
        System.setProperty("standin.config.version", "9");
        String version = GTConfig.instance().getConfigVersion();
        updateConfig();
        assertEquals(version, GTConfig.instance().getConfigVersion());
        assertTrue(AppConfig.getInstance().isShowBtcGlobalEnabled());
    }
}
