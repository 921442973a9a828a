/*
 * Serves waste-product articles parsed from jzyl_product.json via Gson and ProductListType, plus
 * per-account collections and a recommendation switch kept in PrefsStore. Methods that need
 * articles reload the asset on each call. Each preferences method reads now_account itself, so it
 * always uses the current account, unlike ShopRepository's cached static field. Collected ids link
 * the two parts: they are matched against article ids, except in getCollectedCategories, which
 * uses them as list positions.
 */
package app.article;

import android.content.Context;

import com.google.gson.Gson;

import app.model.ArticleInfo;
import app.util.PrefsStore;
import app.util.StorageUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WasteProductStore {
    /**
     * 单例模式：静态变量
     */
    public static WasteProductStore instance;

    /**
     * 单例模式：获取实例
     */
    public static WasteProductStore getInstance() {
        if (instance == null) {
            instance = new WasteProductStore();
        }
        return instance;
    }

    /**
     * 获取标签页标题列表
     */
    public List<String> getTabTitles() {
        return Arrays.asList("推荐", "废品", "废纸", "废金属", "废塑料");
    }

    /**
     * 获取分类列表
     */
    public List<String> getPlasticCategories() {
        return Arrays.asList("废塑料");
    }

    /**
     * 获取类别列表
     */
    public List<String> getMainCategories() {
        return Arrays.asList("废品回收", "循环利用", "回收站", "金属");
    }

    /**
     * 查询产品推荐开关状态
     */
    public boolean isArticleGuessEnabled() {
        String account = PrefsStore.getInstance().getString("now_account", "");
        // Defaults to true when nothing was stored for this account.
        return PrefsStore.getInstance().getBoolean("sp_article_guess_" + account, true);
    }

    /**
     * Needs an exact category match plus an id in the account's collect list. Results come in
     * asset order.
     */
    public List<ArticleInfo> getCollectedProducts(Context context, String category) {
        List<Integer> collectIds = getCollectIds();
        List<ArticleInfo> products = loadProducts(context);
        List<ArticleInfo> result = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getCategory().equals(category) && collectIds.contains(products.get(i).getId())) {
                result.add(products.get(i));
            }
        }
        return result;
    }

    public List<String> getCollectedCategories(Context context) {
        List<Integer> collectIds = getCollectIds();
        List<ArticleInfo> products = loadProducts(context);
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < collectIds.size(); i++) {
            // 收藏的编号直接作为产品列表的下标
            ArticleInfo product = products.get(collectIds.get(i));
            // Keeps first-seen order without duplicates. For example, ids [2, 0] whose articles
            // are both 废纸 yield just [废纸].
            if (!categories.contains(product.getCategory())) {
                categories.add(product.getCategory());
            }
        }
        return categories;
    }

    public List<ArticleInfo> getProductsById(int id) {
        return Arrays.asList(new ArticleInfo[0]);
    }

    public List<ArticleInfo> loadProducts(Context context) {
        String json = StorageUtil.readAssetText(context, "jzyl_product.json");
        Gson gson = new Gson();
        ProductListType listType = new ProductListType(this);
        Type type = listType.getType();
        List<ArticleInfo> products = gson.fromJson(json, type);
        return products;
    }

    public List<ArticleInfo> getSortedProducts(Context context, String category) {
        List<ArticleInfo> products = loadProducts(context);
        List<ArticleInfo> result = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getCategory().equals(category)) {
                result.add(products.get(i));
            }
        }
        // Sorts ascending by getDate's natural order and then reverses, giving descending order.
        // For example, a, c, b sorts to a, b, c and reverses to c, b, a. The sort is stable and
        // the reversal flips ties, so equal dates end up in reverse asset order.
        Collections.sort(result, (first, second) -> {
            return first.getDate().compareTo(second.getDate());
        });
        Collections.reverse(result);
        return result;
    }

    public List<Integer> getCollectIds() {
        String account = PrefsStore.getInstance().getString("now_account", "");
        // The key includes the account, so each account has its own collection.
        List<Integer> ids = PrefsStore.getInstance().getIntList("sp_article_collect_" + account);
        return ids;
    }

    public void saveCollectIds(List<Integer> ids) {
        String account = PrefsStore.getInstance().getString("now_account", "");
        PrefsStore.getInstance().putIntList("sp_article_collect_" + account, ids, true);
    }

    public void setArticleGuessEnabled(boolean enabled) {
        String account = PrefsStore.getInstance().getString("now_account", "");
        PrefsStore.getInstance().putBoolean("sp_article_guess_" + account, enabled);
    }
}
