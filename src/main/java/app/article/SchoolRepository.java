/*
 * Lazily created singleton that parses jzyl_school.json into BannerInfo entries via Gson and
 * SchoolListType, then rotates through them one per day. Every call re-reads and re-parses the
 * asset. It also returns a fixed list of policy news lines.
 */
package app.article;

import android.content.Context;

import com.google.gson.Gson;

import app.model.BannerInfo;
import app.util.StorageUtil;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SchoolRepository {
    /**
     * 单例模式：静态变量
     */
    public static SchoolRepository instance;

    /**
     * 单例模式：获取实例
     */
    public static SchoolRepository getInstance() {
        if (instance == null) {
            instance = new SchoolRepository();
        }
        return instance;
    }

    public List<BannerInfo> loadSchools(Context context) {
        String json = StorageUtil.readAssetText(context, "jzyl_school.json");
        Gson gson = new Gson();
        SchoolListType listType = new SchoolListType(this);
        Type type = listType.getType();
        List<BannerInfo> schools = gson.fromJson(json, type);
        return schools;
    }

    public BannerInfo getDailySchool(Context context) {
        // 按天数轮换选取
        int day = (int) (Calendar.getInstance().getTimeInMillis() / (24 * 60 * 60 * 1000));
        List<BannerInfo> schools = loadSchools(context);
        return schools.get(day % schools.size());
    }

    public List<String> getPolicyTexts() {
        return Arrays.asList(
                "《南京市生活垃圾分类管理办法》规范生活垃圾分类活动，改善城乡人居环境，建设美丽宜居城市",
                "在厦门，垃圾分类知识走进家家户户，绿色环保理念深入人心",
                "《“十四五”循环经济发展规划》构建废旧物资循环利用体系，建设资源循环型社会",
                "江城垃圾分类绿色废品回收提速，居民当场兑现现金或米面油",
                "铁西分类办深入践行“两邻”理念，深入居民小区，进行“有害垃圾”集中投放及“厨余垃圾”分类投放等宣传活动",
                "全国首个垃圾分类回收（碳中和）小屋 8个月减排近120吨");
    }

}
