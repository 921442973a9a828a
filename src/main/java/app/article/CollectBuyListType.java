/*
 * Gson type token whose subclassing keeps ArrayList<ShopInfo> through erasure;
 * ShopRepository.getCollectedShopItems parses buy-side shop JSON with it.
 */
package app.article;

import app.model.ShopInfo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CollectBuyListType extends TypeToken<ArrayList<ShopInfo>> {
    /**
     * 废品回收仓库类
     */
    public final ShopRepository repository;

    public CollectBuyListType(ShopRepository repository) {
        super();
        this.repository = repository;
    }
}
