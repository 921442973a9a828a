package app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One waste-product article, parsed by Gson from the asset jzyl_product.json; the JSON keys are the
 * field names.
 */
public class ArticleInfo implements Serializable {

    /** Article id, also its index in the asset list (favourites store it). */
    public int id;
    public String title;
    /** Category name, e.g. "废纸". */
    public String category;
    /** Plain text of the article, searched by keyword. */
    public String content;
    /** Publication date, "yyyy-MM-dd", so text order is date order. */
    public String date;
    /** Read count as shown, e.g. "1.2万阅读". */
    public String readCountText;
    /** Tag labels. */
    public List<String> tags;
    /** CMS key of the article's H5 page. */
    public String cmsKey;
    /** Name of the article's picture in assets/jzyl_product_picture (png). */
    public String imageUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getReadCountText() {
        return readCountText;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getCmsKey() {
        return cmsKey;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
