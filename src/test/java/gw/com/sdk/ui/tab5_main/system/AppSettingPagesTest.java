package gw.com.sdk.ui.tab5_main.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.app.sdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import gw.com.sdk.app.AppMain;
import gw.com.sdk.app.GTConfig;
import gw.com.sdk.terminal.AppTerminal;
import gw.com.sdk.ui.tab5_main.AboutOurActivity;
import gw.com.sdk.ui.tab5_sub_information.PushManagerActivity;
import testsupport.Screens;
import testsupport.TestSupport;

/**
 * The settings pages (colour, screen-on switch, time zone, preferences) opened as the Me tab's settings
 * button or menu opens them, and the pages they lead to: about us, app description, privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingPagesTest {

    @Before
    public void signIn() throws Exception {
        TestSupport.startServer();
        TestSupport.signInNewAccount("pass123");
    }

    /** Opens the settings page, as ActivityManager.showSettingActivity does. */
    private static AppSettingActivity open(Intent intent) {
        return Robolectric.buildActivity(AppSettingActivity.class, intent).setup().get();
    }

    private static Intent settings(String tag) {
        return new Intent(RuntimeEnvironment.getApplication(), AppSettingActivity.class)
                .putExtra("mTag", tag)
                .putExtra("mBackTitle", AppMain.getAppString(R.string.main_menu_item_my))
                .putExtra("mTitle", AppMain.getAppString(R.string.system_set_up));
    }

    /** Taps the settings row with the title, as a tap on the list's child row does; returns the row. */
    private static View tapRow(AppSettingActivity activity, String title) throws Exception {
        ExpandableListView list = activity.fragment.listView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = TestSupport.findText(list, title);
        assertNotNull("row " + title, row);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        TestSupport.waitFor(() -> false, 550);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return row;
    }

    private static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen was opened", next);
        return next;
    }

    /** Settings > colour > "red up": the colour setting is saved and the page closes; "green up" back. */
    @Test
    public void colourSettingSaved() throws Exception {
        AppSettingActivity main = open(settings("systemSetting"));
        tapRow(main, AppMain.getAppString(R.string.system_color_set_title));
        Intent colours = next(main);
        assertEquals("colorSetting", colours.getStringExtra("mTag"));
        AppSettingActivity colourPage = open(colours);
        // the tick of the current colour (red up at first) stands at the right of its title's line
        AppSettingActivityTest.assertBeside(Screens.withText(colourPage.getWindow().getDecorView(), AppMain.getAppString(R.string.redUp)), R.id.item_value);
        tapRow(colourPage, AppMain.getAppString(R.string.redUp));
        assertEquals("redGreen", GTConfig.instance().getPrefColorConfig());
        assertTrue(colourPage.isFinishing());
        tapRow(open(colours), AppMain.getAppString(R.string.greenUp));
        assertEquals("greenRed", GTConfig.instance().getPrefColorConfig());
    }

    /** The keep-screen-on switch is saved when the user flips it. */
    @Test
    public void screenOnSwitchSaved() throws Exception {
        GTConfig.instance().setBooleanValue("keepscreenonopen", false);
        AppSettingActivity main = open(settings("systemSetting"));
        View row = tapRow(main, AppMain.getAppString(R.string.system_screen_bright_title));
        CheckBox toggle = row.findViewById(R.id.item_value);
        toggle.setPressed(true);
        toggle.performClick();
        assertTrue(GTConfig.instance().getBooleanValue("keepscreenonopen"));
    }

    /** Settings > time zone > GMT+8: the terminal keeps that zone and the page closes. */
    @Test
    public void timeZoneSet() throws Exception {
        AppMain.getApp().initAppTerminal();
        AppSettingActivity zones = open(settings("systemZone"));
        tapRow(zones, AppMain.getAppString(R.string.GMT_8));
        assertEquals(8, AppTerminal.instance().getZoneType());
        assertTrue(zones.isFinishing());
    }

    /** The preferences page leads to the language, time-zone and push pages and saves the big price font. */
    @Test
    public void preferencesPage() throws Exception {
        GTConfig.instance().setBooleanValue("priceFontBig", false);
        AppSettingActivity prefs = open(settings("systemBottomList"));
        // the language row shows its value with the arrow at the right of its title's line
        AppSettingActivityTest.assertBeside(Screens.withText(prefs.getWindow().getDecorView(), "系统语言"), R.id.item_value);
        tapRow(prefs, "系统语言");
        assertEquals("systemLanguage", next(prefs).getStringExtra("mTag"));
        tapRow(prefs, "系统时区");
        assertEquals("systemZone", next(prefs).getStringExtra("mTag"));
        tapRow(prefs, "推送管理");
        assertEquals(PushManagerActivity.class.getName(), next(prefs).getComponent().getClassName());
        CheckBox toggle = tapRow(prefs, "大字体价格").findViewById(R.id.item_value);
        toggle.setPressed(true);
        toggle.performClick();
        assertTrue(GTConfig.instance().getBooleanValue("priceFontBig", false));
    }

    /** About us opens the about page, which loads the app's CMS page from the server. */
    @Test
    public void aboutUsLoadsPage() throws Exception {
        AppSettingActivity main = open(settings("systemSetting"));
        tapRow(main, AppMain.getAppString(R.string.system_about_us_title));
        Intent about = next(main);
        assertEquals(AboutOurActivity.class.getName(), about.getComponent().getClassName());
        AboutOurActivity page = Robolectric.buildActivity(AboutOurActivity.class, about).setup().get();
        assertLoadsServerPage(page.webView, "326223");
    }

    /** Version info lists the app description and the privacy policy; each loads its CMS page. */
    @Test
    public void descriptionAndPrivacyPages() throws Exception {
        AppSettingActivity main = open(settings("systemSetting"));
        tapRow(main, AppMain.getAppString(R.string.system_version_title));
        Intent version = next(main);
        assertEquals("versionInfo", version.getStringExtra("mTag"));
        AppSettingActivity versionPage = open(version);

        tapRow(versionPage, AppMain.getAppString(R.string.system_app_des_title));
        Intent des = next(versionPage);
        assertEquals(AppDesActivity.class.getName(), des.getComponent().getClassName());
        AppDesActivity desPage = Robolectric.buildActivity(AppDesActivity.class, des).setup().get();
        assertLoadsServerPage(desPage.webView, "326223");

        tapRow(versionPage, AppMain.getAppString(R.string.system_privacy_clause_title));
        Intent privacy = next(versionPage);
        assertEquals(AppPrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(1, privacy.getIntExtra("type", 0));
        AppPrivacyActivity privacyPage = Robolectric.buildActivity(AppPrivacyActivity.class, privacy).setup().get();
        assertLoadsServerPage(privacyPage.webView, "380734");
    }

    /** The web view shows and loads the CMS page of the id, and the server serves that page. */
    private static void assertLoadsServerPage(WebView web, String cmsId) throws Exception {
        assertEquals(View.VISIBLE, web.getVisibility());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/news/h5/" + cmsId));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
    }
}
