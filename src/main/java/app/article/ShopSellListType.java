package app.article;

import app.model.ShopInfo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The subclass captures ArrayList<ShopInfo> so Gson can build typed sell listings.
 */
public class ShopSellListType extends TypeToken<ArrayList<ShopInfo>> {
    /**
     * 废品回收仓库类
     */
    public final ShopRepository repository;

    public ShopSellListType(ShopRepository repository) {
        super();
        this.repository = repository;
    }
}
