package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One buy or sell listing of the shell's shop, parsed by Gson from the assets jzyl_shop_buy.json
 * and jzyl_shop_sell.json; the JSON keys are the field names.
 */
public class ShopInfo implements Serializable {

    /** Listing id, stored in the favourite and request lists. */
    public int id;
    /** Headline of the listing. */
    public String title;
    /** Category name, e.g. "废金属". */
    public String category;
    /** Finer category shown under the title. */
    public String subCategory;
    /** Place, e.g. "江苏省南京市". */
    public String locale;
    /** Price text. */
    public String price;
    /** Available amount text. */
    public String amtAvail;
    /** Minimum amount text. */
    public String amtMin;
    /** Names of the listing's pictures in the assets. */
    public List<String> images;
    /** CMS key of the listing's detail page. */
    public String cmsKey;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getLocale() {
        return locale;
    }

    public String getPrice() {
        return price;
    }

    public String getAmtAvail() {
        return amtAvail;
    }

    public String getAmtMin() {
        return amtMin;
    }

    public List<String> getImages() {
        return images;
    }

    public String getCmsKey() {
        return cmsKey;
    }
}
