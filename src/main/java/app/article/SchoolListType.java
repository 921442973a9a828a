/*
 * Gson type token whose subclassing keeps ArrayList<BannerInfo> through erasure;
 * SchoolRepository.loadSchools parses jzyl_school.json into banners with it.
 */
package app.article;

import app.model.BannerInfo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SchoolListType extends TypeToken<ArrayList<BannerInfo>> {
    /**
     * 废品回收仓库类
     */
    public final SchoolRepository repository;

    public SchoolListType(SchoolRepository repository) {
        super();
        this.repository = repository;
    }
}
