package app.me.settings.system;

/**
 * Per-app texts of the settings pages, given by the Application: the logo and, for each page,
 * either plain text, a "file..." address, or "cmsid=N" naming a CMS page.
 */
public class SystemSettingConfig {

    public final int appLogo;
    public final String aboutContent;
    public final String globalAboutContent;
    public final String appDesContent;
    public final String privacyContent;
    public final String serviceContent;

    public SystemSettingConfig(int appLogo, String aboutContent, String globalAboutContent, String appDesContent,
                               String privacyContent, String serviceContent) {
        this.appLogo = appLogo;
        this.aboutContent = aboutContent;
        this.globalAboutContent = globalAboutContent;
        this.appDesContent = appDesContent;
        this.privacyContent = privacyContent;
        this.serviceContent = serviceContent;
    }

    /** Logo drawable of the about and settings pages. */
    public int getAppLogo() {
        return appLogo;
    }

    /** About page of the shell app. */
    public String getAboutContent() {
        return aboutContent;
    }

    /** About page when the trading side is shown. */
    public String getGlobalAboutContent() {
        return globalAboutContent;
    }

    /** App description page. */
    public String getAppDesContent() {
        return appDesContent;
    }

    /** Privacy policy page. */
    public String getPrivacyContent() {
        return privacyContent;
    }

    /** Service agreement page. */
    public String getServiceContent() {
        return serviceContent;
    }
}
