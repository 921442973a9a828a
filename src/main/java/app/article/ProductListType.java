/*
 * Gson type token whose subclassing keeps ArrayList<ArticleInfo> through erasure;
 * WasteProductStore.loadProducts parses jzyl_product.json into articles with it.
 */
package app.article;

import app.model.ArticleInfo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ProductListType extends TypeToken<ArrayList<ArticleInfo>> {
    /**
     * 废品回收仓库类
     */
    public final WasteProductStore ArticleList;

    public ProductListType(WasteProductStore store) {
        super();
        this.ArticleList = store;
    }
}
