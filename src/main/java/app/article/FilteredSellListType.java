/*
 * Gson type token whose subclassing keeps ArrayList<ShopInfo> through erasure;
 * ShopRepository.getFilteredShopItems parses sell-side shop JSON with it.
 */
package app.article;

import app.model.ShopInfo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FilteredSellListType extends TypeToken<ArrayList<ShopInfo>> {
    /**
     * 废品回收仓库类
     */
    public final ShopRepository repository;

    public FilteredSellListType(ShopRepository repository) {
        super();
        this.repository = repository;
    }
}
