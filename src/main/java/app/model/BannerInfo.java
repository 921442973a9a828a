package app.model;

import java.io.Serializable;

/**
 * One school (learning) entry, parsed by Gson from the asset jzyl_school.json; the JSON keys are
 * the field names.
 */
public class BannerInfo implements Serializable {

    public String title;
    /** Title of the entry's web page. */
    public String subTitle;
    /** Tip line shown on the web page. */
    public String tip;
    /** Title colour, e.g. "#2BB763". */
    public String textColor;
    /** Name of the list icon in assets/jzyl_school_picture (png). */
    public String image;
    /** Name of the home banner picture in assets/jzyl_school_picture (png). */
    public String banner;
    /** CMS key of the entry's H5 page. */
    public String cmsKey;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTip() {
        return tip;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getImage() {
        return image;
    }

    public String getBanner() {
        return banner;
    }

    public String getCmsKey() {
        return cmsKey;
    }
}
