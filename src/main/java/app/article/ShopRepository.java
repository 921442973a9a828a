/*
 * Lazily created singleton that parses the buy or sell shop asset through Gson on every call, then
 * previews, filters or picks collected items from it. It stores per-account collect ids, require
 * ids and daily require counts in PrefsStore. Keys are built from the static account and date
 * fields, and getInstance refreshes both, so callers should go through getInstance before using
 * the keys. The filter indexes set by setFilter select entries of getCategoryNames, getRegions and
 * getBuyModes. Those same lists give labels for getFilterSummary.
 */
package app.article;

import android.content.Context;

import com.google.gson.Gson;
import com.dradera.jzyl.R;

import app.model.ShopInfo;
import app.model.ShopItemSummary;
import app.util.PrefsStore;
import app.util.StorageUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShopRepository {
    /**
     * 单例模式：静态变量
     */
    public static ShopRepository instance;

    /**
     * 筛选条件：类别
     */
    public int filterType = 0;

    /**
     * 筛选条件：地区
     */
    public int filterLoc = 0;

    /**
     * 筛选条件：模式
     */
    public int filterCate = 0;

    /**
     * 当前账户
     */
    public static String account;

    /**
     * 当前日期
     */
    public static String date;

    /**
     * 单例模式：获取实例（每次刷新当前日期与账户）
     */
    public static ShopRepository getInstance() {
        if (instance == null) {
            instance = new ShopRepository();
        }
        // Refreshed on every call, not only on creation, so the per-day and per-account keys
        // follow the current day and the value stored under now_account.
        date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        account = PrefsStore.getInstance().getString("now_account", "");
        return instance;
    }

    /**
     * Reads and parses the whole buy or sell asset on each call. The empty list created first is
     * replaced by Gson's result.
     */
    public List<ShopInfo> loadShopItems(Context context, boolean buy) {
        List<ShopInfo> items = new ArrayList<>();
        if (buy) {
            String json = StorageUtil.readAssetText(context, "jzyl_shop_buy.json");
            Gson gson = new Gson();
            ShopBuyListType listType = new ShopBuyListType(this);
            Type type = listType.getType();
            items = gson.fromJson(json, type);
        } else {
            String json = StorageUtil.readAssetText(context, "jzyl_shop_sell.json");
            Gson gson = new Gson();
            ShopSellListType listType = new ShopSellListType(this);
            Type type = listType.getType();
            items = gson.fromJson(json, type);
        }
        return items;
    }

    /**
     * Require ids are kept per account under sp_shop_buy_require_ plus the account. They are
     * separate from collect ids, and the key has no date.
     */
    public void saveBuyRequireIds(List<Integer> ids) {
        PrefsStore.getInstance().putIntList("sp_shop_buy_require_" + account, ids, true);
    }

    /**
     * Returns at most the first two items as a subList view of the freshly parsed list. For
     * example, 5 items give positions 0 and 1, one item gives just that item, and none gives an
     * empty list.
     */
    public List<ShopInfo> getPreviewShopItems(Context context, boolean buy) {
        List<ShopInfo> items = loadShopItems(context, buy);
        if (items.size() >= 2) {
            List<ShopInfo> preview = items.subList(0, 2);
            return preview;
        } else {
            List<ShopInfo> preview = items.subList(0, items.size());
            return preview;
        }
    }

    /**
     * Applies the same two-item cap, but after the category and region filter.
     */
    public List<ShopInfo> getFilteredPreviewItems(Context context, boolean buy) {
        List<ShopInfo> items = getFilteredShopItems(context, buy);
        if (items.size() >= 2) {
            List<ShopInfo> preview = items.subList(0, 2);
            return preview;
        } else {
            List<ShopInfo> preview = items.subList(0, items.size());
            return preview;
        }
    }

    /**
     * Re-parses the asset, then keeps items whose category contains the chosen category name and
     * whose locale contains the chosen region, in asset order.
     */
    public List<ShopInfo> getFilteredShopItems(Context context, boolean buy) {
        List<ShopInfo> items;
        if (buy) {
            String json = StorageUtil.readAssetText(context, "jzyl_shop_buy.json");
            Gson gson = new Gson();
            FilteredBuyListType listType = new FilteredBuyListType(this);
            Type type = listType.getType();
            items = gson.fromJson(json, type);
        } else {
            String json = StorageUtil.readAssetText(context, "jzyl_shop_sell.json");
            Gson gson = new Gson();
            FilteredSellListType listType = new FilteredSellListType(this);
            Type type = listType.getType();
            items = gson.fromJson(json, type);
        }
        List<ShopInfo> result = new ArrayList<>();
        // Index 0 maps to the empty string, which every string contains, so the test passes for
        // all items. For example, filterType 2 gives 废塑料 and keeps only categories containing it.
        // An index above 10 throws IndexOutOfBoundsException.
        String categoryName = filterType == 0 ? "" : getCategoryNames().get(filterType);
        // Regions use the same scheme, with valid indexes 0 to 20.
        String region = filterLoc == 0 ? "" : getRegions().get(filterLoc);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getCategory().contains(categoryName) && items.get(i).getLocale().contains(region)) {
                result.add(items.get(i));
            }
        }
        return result;
    }

    public List<Integer> getBuyCollectIds() {
        List<Integer> ids = PrefsStore.getInstance().getIntList("sp_shop_buy_collect_" + account);
        return ids;
    }

    public void saveBuyCollectIds(List<Integer> ids) {
        PrefsStore.getInstance().putIntList("sp_shop_buy_collect_" + account, ids, true);
    }

    public void setBuyRequireCount(int count) {
        // The key is prefix + account + date. For account u1 it is sp_shop_buy_require_count_u1
        // followed by today's date string, so a new day starts unset.
        PrefsStore.getInstance().putInt("sp_shop_buy_require_count_" + account + date, count);
    }

    /**
     * Stores the three indexes without range checks. Out-of-range values throw later, when they
     * are looked up in the name lists.
     */
    public void setFilter(int filterType, int filterLoc, int filterCate) {
        this.filterType = filterType;
        this.filterLoc = filterLoc;
        this.filterCate = filterCate;
    }

    public int getBuyRequireCount() {
        // Defaults to 3 when nothing was stored for this account and day.
        return PrefsStore.getInstance().getInt("sp_shop_buy_require_count_" + account + date, 3);
    }

    /**
     * Keeps asset items whose id is in the current account's buy or sell collect list. Results
     * come in asset order, not the order the ids were collected.
     */
    public List<ShopInfo> getCollectedShopItems(Context context, boolean buy) {
        List<ShopInfo> items = new ArrayList<>();
        List<ShopInfo> result = new ArrayList<>();
        List<Integer> collectIds;
        if (buy) {
            String json = StorageUtil.readAssetText(context, "jzyl_shop_buy.json");
            Gson gson = new Gson();
            CollectBuyListType listType = new CollectBuyListType(this);
            Type type = listType.getType();
            items = gson.fromJson(json, type);
            collectIds = getBuyCollectIds();
        } else {
            String json = StorageUtil.readAssetText(context, "jzyl_shop_sell.json");
            Gson gson = new Gson();
            CollectSellListType listType = new CollectSellListType(this);
            Type type = listType.getType();
            items = gson.fromJson(json, type);
            collectIds = getSellCollectIds();
        }
        for (int i = 0; i < items.size(); i++) {
            if (collectIds.contains(items.get(i).getId())) {
                result.add(items.get(i));
            }
        }
        return result;
    }

    public void setSellRequireCount(int count) {
        // Same account-plus-date key scheme as the buy count, with its own prefix.
        PrefsStore.getInstance().putInt("sp_shop_sell_require_count_" + account + date, count);
    }

    public List<Integer> getBuyRequireIds() {
        List<Integer> ids = PrefsStore.getInstance().getIntList("sp_shop_buy_require_" + account);
        return ids;
    }

    public void saveSellCollectIds(List<Integer> ids) {
        PrefsStore.getInstance().putIntList("sp_shop_sell_collect_" + account, ids, true);
    }

    /**
     * Each entry's number equals that name's index in getCategoryNames (废金属 1 through 其他废品 10), so
     * it lines up with filterType values.
     */
    public List<ShopItemSummary> getCategoryItems() {
        return Arrays.asList(new ShopItemSummary("废金属", R.mipmap.jzyl_metal, 1),
                new ShopItemSummary("纺织皮革", R.mipmap.jzyl_fabric, 6),
                new ShopItemSummary("废塑料", R.mipmap.jzyl_plastic, 2),
                new ShopItemSummary("电子电器", R.mipmap.jzyl_electric, 7),
                new ShopItemSummary("废纸", R.mipmap.jzyl_paper, 3),
                new ShopItemSummary("橡胶轮胎", R.mipmap.jzyl_tire, 8),
                new ShopItemSummary("二手设备", R.mipmap.jzyl_device, 4),
                new ShopItemSummary("交通运输", R.mipmap.jzyl_traffic, 9),
                new ShopItemSummary("家具木材", R.mipmap.jzyl_wood, 5),
                new ShopItemSummary("其他废品", R.mipmap.jzyl_others, 10));
    }

    public void saveSellRequireIds(List<Integer> ids) {
        PrefsStore.getInstance().putIntList("sp_shop_sell_require_" + account, ids, true);
    }

    public List<String> getTradeTypes() {
        List<String> types = Arrays.asList("询价单", "报价单");
        return types;
    }

    public List<Integer> getSellCollectIds() {
        List<Integer> ids = PrefsStore.getInstance().getIntList("sp_shop_sell_collect_" + account);
        return ids;
    }

    public int getSellRequireCount() {
        return PrefsStore.getInstance().getInt("sp_shop_sell_require_count_" + account + date, 3);
    }

    public List<Integer> getSellRequireIds() {
        List<Integer> ids = PrefsStore.getInstance().getIntList("sp_shop_sell_require_" + account);
        return ids;
    }

    /**
     * Position 0 is the no-filter entry. The other names are matched as substrings of an item's
     * locale.
     */
    public List<String> getRegions() {
        List<String> regions = Arrays.asList("全部地区", "浙江", "北京", "上海", "天津", "重庆", "江苏", "安徽", "福建", "广东", "甘肃", "山东", "湖南", "湖北", "云南", "广西", "陕西", "山西", "四川", "河北", "新疆");
        return regions;
    }

    public List<String> getBuyModes() {
        List<String> modes = Arrays.asList("求购＆供应", "求购", "供应");
        return modes;
    }

    public List<String> getBuyTypes() {
        List<String> types = Arrays.asList("买废品", "卖废品");
        return types;
    }

    public List<String> getCategoryNames() {
        List<String> names = Arrays.asList("全部类别", "废金属", "废塑料", "废纸", "二手设备", "家具木材", "纺织皮革", "电子电器", "橡胶轮胎", "交通运输", "其他废品");
        return names;
    }

    /**
     * Turns the three filter indexes into labels. For example, (0, 1, 2) gives 全部类别, 浙江, 供应.
     */
    public List<String> getFilterSummary() {
        List<String> summary = Arrays.asList(getCategoryNames().get(filterType), getRegions().get(filterLoc), getBuyModes().get(filterCate));
        return summary;
    }

    public int getRegionIndex() {
        return filterLoc;
    }

    public int getTypeIndex() {
        return filterCate;
    }

    public int getCategoryIndex() {
        return filterType;
    }
}
