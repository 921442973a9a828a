/*
 * Builds a fixed two-level table of provinces and their cities, where each city carries a code
 * made of a per-province prefix, "_C" and a four-digit number. createAreaBean handles one block
 * per province. Each block creates an empty city list and passes it to fillAreaBean, which returns
 * a bean holding that same list. The block adds the bean to the result and only then appends the
 * cities. Nothing is kept in static state, so every call allocates a new, fully mutable table.
 * Order in the result follows the blocks, and order inside a province follows the add calls.
 */
package gw.com.sdk.ui.kyc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One province together with its cities. Both fields are public and start as null on a bean made
 * with the implicit no-arg constructor. fillAreaBean is the only method here that sets them.
 * Callers read and write them directly, so a change made through one reference is seen by everyone
 * holding the same bean.
 */
public class AreaBean {
    /**
     * Stored as passed, not copied, which is what lets createAreaBean append cities after the bean
     * is already in the result. In every province built here, position i holds the city whose code
     * ends in the number i + 1, so index 0 is the C0001 entry. Adding to or removing from this
     * list through a caller changes the bean itself.
     */
    public List<AreaCity> citys;
    /**
     * Display name exactly as written in createAreaBean, suffix included, such as "浙江省" or "北京市",
     * so a lookup by name must match the whole string. The 31 names built there are all distinct.
     */
    public String province;

    /**
     * A single city entry. It is static nested, so createAreaBean can create instances from its
     * static context without any enclosing AreaBean. Its fields are public and non-final, so a
     * holder can overwrite them after construction.
     */
    public static class AreaCity{
        /**
         * Display name, stored whole. It is not unique as a stem: some provinces hold both a
         * larger area and a city with the same stem, such as "吐鲁番地区" and "吐鲁番市", so matching must
         * compare full strings. Names also do not share one suffix. Besides 市 there are endings
         * such as 地区, 自治州, 盟, 辖区 and 群岛, and "神农架" has none of these.
         */
        public String city;
        /**
         * Code of the form prefix + "_C" + four digits, for example "zhejiang_C0001". The prefix
         * differs per province block and the number restarts at 0001 in each block. The full
         * string is therefore unique while the number alone is not: "hubei_C0001" and
         * "henan_C0001" both end in 0001.
         */
        public String cityCode;

        /**
         * Stores both values as given, with no checks, so a null name or code passes through
         * unchanged. Every call in createAreaBean passes two non-null string literals.
         */
        public AreaCity(String city, String cityCode) {
            this.city = city;
            this.cityCode = cityCode;
        }
    }

    /**
     * Builds and returns the whole table in one pass. The result has 31 beans and every bean has a
     * non-empty city list; four of them (天津市, 上海市, 重庆市, 北京市) hold exactly one entry. Each call
     * makes a new ArrayList and new objects, so a caller may sort or filter its result without
     * affecting later calls. Example: result.get(25) is 广东省, and its citys.get(14) is 深圳市 with
     * code "guangdong_C0015".
     */
    public static List<AreaBean> createAreaBean(){
        // The order of the area.add calls fixes each province's index in this list: 浙江省 ends up at
        // 0 and 安徽省 at 30. Inserting a new block anywhere other than just before the return shifts
        // the index of every province after it.
        List<AreaBean> area = new ArrayList<>();
        // 浙江省
        ArrayList<AreaCity> zhejiang = new ArrayList<>();
        // The bean is added while its list is still empty. This works only because fillAreaBean
        // keeps a reference to this same ArrayList, so the 33 add calls that follow fill the bean
        // already sitting in the result. If zhejiang were reassigned to a different list after
        // this line, the bean would keep the empty one. Every block below repeats this add-first,
        // fill-after pattern.
        area.add(fillAreaBean("浙江省", zhejiang));
        // Numbers run from 0001 to 0033 with no gaps, and the list index is the number minus one.
        // 杭州市 is citys.get(0), and 龙泉市, the last entry, is citys.get(32). Appending a new city
        // with the next number, C0034, keeps that relation. Inserting one in the middle breaks it
        // unless the later codes are renumbered.
        zhejiang.add(new AreaCity("杭州市", "zhejiang_C0001"));
        zhejiang.add(new AreaCity("湖州市", "zhejiang_C0002"));
        zhejiang.add(new AreaCity("嘉兴市", "zhejiang_C0003"));
        zhejiang.add(new AreaCity("金华市", "zhejiang_C0004"));
        zhejiang.add(new AreaCity("丽水市", "zhejiang_C0005"));
        zhejiang.add(new AreaCity("宁波市", "zhejiang_C0006"));
        zhejiang.add(new AreaCity("衢州市", "zhejiang_C0007"));
        zhejiang.add(new AreaCity("绍兴市", "zhejiang_C0008"));
        zhejiang.add(new AreaCity("台州市", "zhejiang_C0009"));
        zhejiang.add(new AreaCity("温州市", "zhejiang_C0010"));
        zhejiang.add(new AreaCity("舟山市", "zhejiang_C0011"));
        // The first eleven names and the ones from here to the end of the block share one list and
        // one numbering sequence. Nothing in the bean marks where the groups meet, so a consumer
        // treats 建德市 (zhejiang_C0012) exactly like 杭州市 (zhejiang_C0001).
        zhejiang.add(new AreaCity("建德市", "zhejiang_C0012"));
        zhejiang.add(new AreaCity("富阳市", "zhejiang_C0013"));
        zhejiang.add(new AreaCity("临安市", "zhejiang_C0014"));
        zhejiang.add(new AreaCity("余姚市", "zhejiang_C0015"));
        zhejiang.add(new AreaCity("慈溪市", "zhejiang_C0016"));
        zhejiang.add(new AreaCity("奉化市", "zhejiang_C0017"));
        zhejiang.add(new AreaCity("瑞安市", "zhejiang_C0018"));
        zhejiang.add(new AreaCity("乐清市", "zhejiang_C0019"));
        zhejiang.add(new AreaCity("海宁市", "zhejiang_C0020"));
        zhejiang.add(new AreaCity("平湖市", "zhejiang_C0021"));
        zhejiang.add(new AreaCity("桐乡市", "zhejiang_C0022"));
        zhejiang.add(new AreaCity("诸暨市", "zhejiang_C0023"));
        zhejiang.add(new AreaCity("上虞市", "zhejiang_C0024"));
        zhejiang.add(new AreaCity("嵊州市", "zhejiang_C0025"));
        zhejiang.add(new AreaCity("兰溪市", "zhejiang_C0026"));
        zhejiang.add(new AreaCity("义乌市", "zhejiang_C0027"));
        zhejiang.add(new AreaCity("东阳市", "zhejiang_C0028"));
        zhejiang.add(new AreaCity("永康市", "zhejiang_C0029"));
        zhejiang.add(new AreaCity("江山市", "zhejiang_C0030"));
        zhejiang.add(new AreaCity("温岭市", "zhejiang_C0031"));
        zhejiang.add(new AreaCity("临海市", "zhejiang_C0032"));
        zhejiang.add(new AreaCity("龙泉市", "zhejiang_C0033"));

        // 云南省
        ArrayList<AreaCity> yunnan = new ArrayList<>();
        // Province index 1, with 26 entries. It mixes 自治州 names with 市 names, including pairs that
        // share a stem. 楚雄彝族自治州 is yunnan_C0002 and 楚雄市 is yunnan_C0019. 大理白族自治州 is yunnan_C0003
        // and 大理市 is yunnan_C0024. Each is a separate AreaCity with its own code.
        area.add(fillAreaBean("云南省", yunnan));
        yunnan.add(new AreaCity("保山市", "yunnan_C0001"));
        yunnan.add(new AreaCity("楚雄彝族自治州", "yunnan_C0002"));
        yunnan.add(new AreaCity("大理白族自治州", "yunnan_C0003"));
        yunnan.add(new AreaCity("德宏傣族景颇族自治州", "yunnan_C0004"));
        yunnan.add(new AreaCity("迪庆藏族自治州", "yunnan_C0005"));
        yunnan.add(new AreaCity("红河哈尼族彝族自治州", "yunnan_C0006"));
        yunnan.add(new AreaCity("昆明市", "yunnan_C0007"));
        yunnan.add(new AreaCity("丽江市", "yunnan_C0008"));
        yunnan.add(new AreaCity("临沧市", "yunnan_C0009"));
        yunnan.add(new AreaCity("怒江傈僳族自治州", "yunnan_C0010"));
        yunnan.add(new AreaCity("普洱市", "yunnan_C0011"));
        yunnan.add(new AreaCity("曲靖市", "yunnan_C0012"));
        yunnan.add(new AreaCity("文山壮族苗族自治州", "yunnan_C0013"));
        yunnan.add(new AreaCity("西双版纳傣族自治州", "yunnan_C0014"));
        yunnan.add(new AreaCity("玉溪市", "yunnan_C0015"));
        yunnan.add(new AreaCity("昭通市", "yunnan_C0016"));
        yunnan.add(new AreaCity("安宁市", "yunnan_C0017"));
        yunnan.add(new AreaCity("宣威市", "yunnan_C0018"));
        yunnan.add(new AreaCity("楚雄市", "yunnan_C0019"));
        yunnan.add(new AreaCity("个旧市", "yunnan_C0020"));
        yunnan.add(new AreaCity("开远市", "yunnan_C0021"));
        yunnan.add(new AreaCity("蒙自市", "yunnan_C0022"));
        yunnan.add(new AreaCity("景洪市", "yunnan_C0023"));
        yunnan.add(new AreaCity("大理市", "yunnan_C0024"));
        yunnan.add(new AreaCity("瑞丽市", "yunnan_C0025"));
        yunnan.add(new AreaCity("芒市", "yunnan_C0026"));

        // 新疆省
        ArrayList<AreaCity> xinjiang = new ArrayList<>();
        // Province index 2, with 33 entries from xinjiang_C0001 to xinjiang_C0033. Three stems
        // appear twice, with different suffixes and codes: 阿克苏地区 C0001 and 阿克苏市 C0021, 哈密地区 C0006
        // and 哈密市 C0016, and 吐鲁番地区 C0012 and 吐鲁番市 C0015.
        area.add(fillAreaBean("新疆省", xinjiang));
        xinjiang.add(new AreaCity("阿克苏地区", "xinjiang_C0001"));
        xinjiang.add(new AreaCity("阿勒泰地区", "xinjiang_C0002"));
        xinjiang.add(new AreaCity("巴音郭楞蒙古自治州", "xinjiang_C0003"));
        xinjiang.add(new AreaCity("博尔塔拉蒙古自治州", "xinjiang_C0004"));
        xinjiang.add(new AreaCity("昌吉回族自治州", "xinjiang_C0005"));
        xinjiang.add(new AreaCity("哈密地区", "xinjiang_C0006"));
        xinjiang.add(new AreaCity("和田地区", "xinjiang_C0007"));
        xinjiang.add(new AreaCity("喀什地区", "xinjiang_C0008"));
        xinjiang.add(new AreaCity("克拉玛依市", "xinjiang_C0009"));
        xinjiang.add(new AreaCity("克孜勒苏柯尔克孜自治州", "xinjiang_C0010"));
        xinjiang.add(new AreaCity("塔城地区", "xinjiang_C0011"));
        xinjiang.add(new AreaCity("吐鲁番地区", "xinjiang_C0012"));
        xinjiang.add(new AreaCity("乌鲁木齐市", "xinjiang_C0013"));
        xinjiang.add(new AreaCity("伊犁哈萨克自治州", "xinjiang_C0014"));
        xinjiang.add(new AreaCity("吐鲁番市", "xinjiang_C0015"));
        xinjiang.add(new AreaCity("哈密市", "xinjiang_C0016"));
        xinjiang.add(new AreaCity("昌吉市", "xinjiang_C0017"));
        xinjiang.add(new AreaCity("阜康市", "xinjiang_C0018"));
        xinjiang.add(new AreaCity("博乐市", "xinjiang_C0019"));
        xinjiang.add(new AreaCity("库尔勒市", "xinjiang_C0020"));
        xinjiang.add(new AreaCity("阿克苏市", "xinjiang_C0021"));
        xinjiang.add(new AreaCity("阿图什市", "xinjiang_C0022"));
        xinjiang.add(new AreaCity("喀什市", "xinjiang_C0023"));
        xinjiang.add(new AreaCity("和田市", "xinjiang_C0024"));
        xinjiang.add(new AreaCity("伊宁市", "xinjiang_C0025"));
        xinjiang.add(new AreaCity("奎屯市", "xinjiang_C0026"));
        xinjiang.add(new AreaCity("塔城市", "xinjiang_C0027"));
        xinjiang.add(new AreaCity("乌苏市", "xinjiang_C0028"));
        xinjiang.add(new AreaCity("阿勒泰市", "xinjiang_C0029"));
        xinjiang.add(new AreaCity("石河子市", "xinjiang_C0030"));
        xinjiang.add(new AreaCity("阿拉尔市", "xinjiang_C0031"));
        xinjiang.add(new AreaCity("图木舒克市", "xinjiang_C0032"));
        xinjiang.add(new AreaCity("五家渠市", "xinjiang_C0033"));

        //西藏
        ArrayList<AreaCity> tibet = new ArrayList<>();
        // Province index 3, with eight entries under the prefix "tibet". 日喀则地区 (tibet_C0006) and
        // 日喀则市 (tibet_C0008) are separate entries, so a search on the stem 日喀则 finds two cities in
        // this list.
        area.add(fillAreaBean("西藏省", tibet));
        tibet.add(new AreaCity("阿里地区", "tibet_C0001"));
        tibet.add(new AreaCity("昌都地区", "tibet_C0002"));
        tibet.add(new AreaCity("拉萨市", "tibet_C0003"));
        tibet.add(new AreaCity("林芝地区", "tibet_C0004"));
        tibet.add(new AreaCity("那曲地区", "tibet_C0005"));
        tibet.add(new AreaCity("日喀则地区", "tibet_C0006"));
        tibet.add(new AreaCity("山南地区", "tibet_C0007"));
        tibet.add(new AreaCity("日喀则市", "tibet_C0008"));

        // 天津
        ArrayList<AreaCity> tianjin = new ArrayList<>();
        // Province index 4 and the first of the four single-entry blocks. Its lone entry is named
        // "天津辖区" and has code tianjin_C0001, so citys.size() is 1 and citys.get(0) is the only
        // choice for this province.
        area.add(fillAreaBean("天津市", tianjin));
        tianjin.add(new AreaCity("天津辖区", "tianjin_C0001"));

        //四川
        ArrayList<AreaCity> sichuan = new ArrayList<>();
        // Province index 5, and one of the longer lists at 35 entries, with codes from
        // sichuan_C0001 to sichuan_C0035. 成都市 is sichuan_C0003, which is citys.get(2).
        area.add(fillAreaBean("四川省", sichuan));
        sichuan.add(new AreaCity("阿坝藏族羌族自治州", "sichuan_C0001"));
        sichuan.add(new AreaCity("巴中市", "sichuan_C0002"));
        sichuan.add(new AreaCity("成都市", "sichuan_C0003"));
        sichuan.add(new AreaCity("达州市", "sichuan_C0004"));
        sichuan.add(new AreaCity("德阳市", "sichuan_C0005"));
        sichuan.add(new AreaCity("甘孜藏族自治州", "sichuan_C0006"));
        sichuan.add(new AreaCity("广安市", "sichuan_C0007"));
        sichuan.add(new AreaCity("广元市", "sichuan_C0008"));
        sichuan.add(new AreaCity("乐山市", "sichuan_C0009"));
        sichuan.add(new AreaCity("凉山彝族自治州", "sichuan_C0010"));
        sichuan.add(new AreaCity("泸州市", "sichuan_C0011"));
        sichuan.add(new AreaCity("眉山市", "sichuan_C0012"));
        sichuan.add(new AreaCity("绵阳市", "sichuan_C0013"));
        sichuan.add(new AreaCity("内江市", "sichuan_C0014"));
        sichuan.add(new AreaCity("南充市", "sichuan_C0015"));
        sichuan.add(new AreaCity("攀枝花市", "sichuan_C0016"));
        sichuan.add(new AreaCity("遂宁市", "sichuan_C0017"));
        sichuan.add(new AreaCity("雅安市", "sichuan_C0018"));
        sichuan.add(new AreaCity("宜宾市", "sichuan_C0019"));
        sichuan.add(new AreaCity("资阳市", "sichuan_C0020"));
        sichuan.add(new AreaCity("自贡市", "sichuan_C0021"));
        sichuan.add(new AreaCity("都江堰市", "sichuan_C0022"));
        sichuan.add(new AreaCity("彭州市", "sichuan_C0023"));
        sichuan.add(new AreaCity("邛崃市", "sichuan_C0024"));
        sichuan.add(new AreaCity("崇州市", "sichuan_C0025"));
        sichuan.add(new AreaCity("广汉市", "sichuan_C0026"));
        sichuan.add(new AreaCity("什邡市", "sichuan_C0027"));
        sichuan.add(new AreaCity("绵竹市", "sichuan_C0028"));
        sichuan.add(new AreaCity("江油市", "sichuan_C0029"));
        sichuan.add(new AreaCity("峨眉山市", "sichuan_C0030"));
        sichuan.add(new AreaCity("阆中市", "sichuan_C0031"));
        sichuan.add(new AreaCity("华蓥市", "sichuan_C0032"));
        sichuan.add(new AreaCity("万源市", "sichuan_C0033"));
        sichuan.add(new AreaCity("简阳市", "sichuan_C0034"));
        sichuan.add(new AreaCity("西昌市", "sichuan_C0035"));

        // 山西省
        ArrayList<AreaCity> shanxi = new ArrayList<>();
        // Province index 6, under the prefix "shanxi", while 陕西省 at index 9 uses "shaanxi". That
        // extra letter is all that keeps codes such as shanxi_C0001 and shaanxi_C0001 apart.
        // Editing either block therefore must not swap or merge the two prefixes.
        area.add(fillAreaBean("山西省", shanxi));
        shanxi.add(new AreaCity("长治市", "shanxi_C0001"));
        shanxi.add(new AreaCity("大同市", "shanxi_C0002"));
        shanxi.add(new AreaCity("晋城市", "shanxi_C0003"));
        shanxi.add(new AreaCity("晋中市", "shanxi_C0004"));
        shanxi.add(new AreaCity("临汾市", "shanxi_C0005"));
        shanxi.add(new AreaCity("吕梁市", "shanxi_C0006"));
        shanxi.add(new AreaCity("朔州市", "shanxi_C0007"));
        shanxi.add(new AreaCity("太原市", "shanxi_C0008"));
        shanxi.add(new AreaCity("忻州市", "shanxi_C0009"));
        shanxi.add(new AreaCity("阳泉市", "shanxi_C0010"));
        shanxi.add(new AreaCity("运城市", "shanxi_C0011"));
        shanxi.add(new AreaCity("古交市", "shanxi_C0012"));
        shanxi.add(new AreaCity("潞城市", "shanxi_C0013"));
        shanxi.add(new AreaCity("高平市", "shanxi_C0014"));
        shanxi.add(new AreaCity("介休市", "shanxi_C0015"));
        shanxi.add(new AreaCity("永济市", "shanxi_C0016"));
        shanxi.add(new AreaCity("河津市", "shanxi_C0017"));
        shanxi.add(new AreaCity("原平市", "shanxi_C0018"));
        shanxi.add(new AreaCity("侯马市", "shanxi_C0019"));
        shanxi.add(new AreaCity("霍州市", "shanxi_C0020"));
        shanxi.add(new AreaCity("孝义市", "shanxi_C0021"));
        shanxi.add(new AreaCity("汾阳市", "shanxi_C0022"));

        // 上海
        ArrayList<AreaCity> shanghai = new ArrayList<>();
        // Province index 7, another single-entry block: 上海辖区 with code shanghai_C0001, reached as
        // area.get(7).citys.get(0).
        area.add(fillAreaBean("上海市", shanghai));
        shanghai.add(new AreaCity("上海辖区", "shanghai_C0001"));

        // 山东
        ArrayList<AreaCity> shandong = new ArrayList<>();
        // Province index 8, and the longest list in the table. Its 48 entries run from
        // shandong_C0001 (滨州市) to shandong_C0048 (临清市), which is citys.get(47). 济南市 is
        // shandong_C0005 and 青岛市 is shandong_C0010.
        area.add(fillAreaBean("山东省", shandong));
        shandong.add(new AreaCity("滨州市", "shandong_C0001"));
        shandong.add(new AreaCity("德州市", "shandong_C0002"));
        shandong.add(new AreaCity("东营市", "shandong_C0003"));
        shandong.add(new AreaCity("菏泽市", "shandong_C0004"));
        shandong.add(new AreaCity("济南市", "shandong_C0005"));
        shandong.add(new AreaCity("济宁市", "shandong_C0006"));
        shandong.add(new AreaCity("莱芜市", "shandong_C0007"));
        shandong.add(new AreaCity("聊城市", "shandong_C0008"));
        shandong.add(new AreaCity("临沂市", "shandong_C0009"));
        shandong.add(new AreaCity("青岛市", "shandong_C0010"));
        shandong.add(new AreaCity("日照市", "shandong_C0011"));
        shandong.add(new AreaCity("泰安市", "shandong_C0012"));
        shandong.add(new AreaCity("威海市", "shandong_C0013"));
        shandong.add(new AreaCity("潍坊市", "shandong_C0014"));
        shandong.add(new AreaCity("烟台市", "shandong_C0015"));
        shandong.add(new AreaCity("枣庄市", "shandong_C0016"));
        shandong.add(new AreaCity("淄博市", "shandong_C0017"));
        shandong.add(new AreaCity("章丘市", "shandong_C0018"));
        shandong.add(new AreaCity("胶州市", "shandong_C0019"));
        shandong.add(new AreaCity("即墨市", "shandong_C0020"));
        shandong.add(new AreaCity("平度市", "shandong_C0021"));
        shandong.add(new AreaCity("胶南市", "shandong_C0022"));
        shandong.add(new AreaCity("莱西市", "shandong_C0023"));
        shandong.add(new AreaCity("滕州市", "shandong_C0024"));
        shandong.add(new AreaCity("龙口市", "shandong_C0025"));
        shandong.add(new AreaCity("莱阳市", "shandong_C0026"));
        shandong.add(new AreaCity("莱州市", "shandong_C0027"));
        shandong.add(new AreaCity("蓬莱市", "shandong_C0028"));
        shandong.add(new AreaCity("招远市", "shandong_C0029"));
        shandong.add(new AreaCity("栖霞市", "shandong_C0030"));
        shandong.add(new AreaCity("海阳市", "shandong_C0031"));
        shandong.add(new AreaCity("青州市", "shandong_C0032"));
        shandong.add(new AreaCity("诸城市", "shandong_C0033"));
        shandong.add(new AreaCity("寿光市", "shandong_C0034"));
        shandong.add(new AreaCity("安丘市", "shandong_C0035"));
        shandong.add(new AreaCity("高密市", "shandong_C0036"));
        shandong.add(new AreaCity("昌邑市", "shandong_C0037"));
        shandong.add(new AreaCity("曲阜市", "shandong_C0038"));
        shandong.add(new AreaCity("兖州市", "shandong_C0039"));
        shandong.add(new AreaCity("邹城市", "shandong_C0040"));
        shandong.add(new AreaCity("新泰市", "shandong_C0041"));
        shandong.add(new AreaCity("肥城市", "shandong_C0042"));
        shandong.add(new AreaCity("文登市", "shandong_C0043"));
        shandong.add(new AreaCity("荣成市", "shandong_C0044"));
        shandong.add(new AreaCity("乳山市", "shandong_C0045"));
        shandong.add(new AreaCity("乐陵市", "shandong_C0046"));
        shandong.add(new AreaCity("禹城市", "shandong_C0047"));
        shandong.add(new AreaCity("临清市", "shandong_C0048"));

        // 陕西
        ArrayList<AreaCity> shaanxi = new ArrayList<>();
        // Province index 9, with 13 entries under "shaanxi". 西安市 is shaanxi_C0007, which is
        // citys.get(6), and the list ends with 华阴市 at shaanxi_C0013.
        area.add(fillAreaBean("陕西省", shaanxi));
        shaanxi.add(new AreaCity("安康市", "shaanxi_C0001"));
        shaanxi.add(new AreaCity("宝鸡市", "shaanxi_C0002"));
        shaanxi.add(new AreaCity("汉中市", "shaanxi_C0003"));
        shaanxi.add(new AreaCity("商洛市", "shaanxi_C0004"));
        shaanxi.add(new AreaCity("铜川市", "shaanxi_C0005"));
        shaanxi.add(new AreaCity("渭南市", "shaanxi_C0006"));
        shaanxi.add(new AreaCity("西安市", "shaanxi_C0007"));
        shaanxi.add(new AreaCity("咸阳市", "shaanxi_C0008"));
        shaanxi.add(new AreaCity("延安市", "shaanxi_C0009"));
        shaanxi.add(new AreaCity("榆林市", "shaanxi_C0010"));
        shaanxi.add(new AreaCity("兴平市", "shaanxi_C0011"));
        shaanxi.add(new AreaCity("韩城市", "shaanxi_C0012"));
        shaanxi.add(new AreaCity("华阴市", "shaanxi_C0013"));

        // 青海
        ArrayList<AreaCity> qinghai = new ArrayList<>();
        // Province index 10, with ten entries. The last code is qinghai_C0010 for 德令哈市, at
        // citys.get(9), and 西宁市 is qinghai_C0007.
        area.add(fillAreaBean("青海省", qinghai));
        qinghai.add(new AreaCity("果洛藏族自治州", "qinghai_C0001"));
        qinghai.add(new AreaCity("海北藏族自治州", "qinghai_C0002"));
        qinghai.add(new AreaCity("海东地区", "qinghai_C0003"));
        qinghai.add(new AreaCity("海南藏族自治州", "qinghai_C0004"));
        qinghai.add(new AreaCity("海西蒙古族藏族自治州", "qinghai_C0005"));
        qinghai.add(new AreaCity("黄南藏族自治州", "qinghai_C0006"));
        qinghai.add(new AreaCity("西宁市", "qinghai_C0007"));
        qinghai.add(new AreaCity("玉树藏族自治州", "qinghai_C0008"));
        qinghai.add(new AreaCity("格尔木市", "qinghai_C0009"));
        qinghai.add(new AreaCity("德令哈市", "qinghai_C0010"));

        // 宁夏
        ArrayList<AreaCity> ningxia = new ArrayList<>();
        // Province index 11, with seven entries from ningxia_C0001 to ningxia_C0007. This is the
        // shortest list apart from the four single-entry blocks, followed by 西藏省's eight.
        area.add(fillAreaBean("宁夏省", ningxia));
        ningxia.add(new AreaCity("固原市", "ningxia_C0001"));
        ningxia.add(new AreaCity("石嘴山市", "ningxia_C0002"));
        ningxia.add(new AreaCity("吴忠市", "ningxia_C0003"));
        ningxia.add(new AreaCity("银川市", "ningxia_C0004"));
        ningxia.add(new AreaCity("中卫市", "ningxia_C0005"));
        ningxia.add(new AreaCity("灵武市", "ningxia_C0006"));
        ningxia.add(new AreaCity("青铜峡市", "ningxia_C0007"));


        // 内蒙古
        ArrayList<AreaCity> neimenggu = new ArrayList<>();
        // Province index 12, with 23 entries. Not every name here ends in 市: 锡林郭勒盟 (C0008), 兴安盟
        // (C0022) and 阿拉善盟 (C0023) end in 盟. Any code that groups or filters names by suffix has
        // to allow for this.
        area.add(fillAreaBean("内蒙古省", neimenggu));
        neimenggu.add(new AreaCity("巴彦淖尔市", "neimenggu_C0001"));
        neimenggu.add(new AreaCity("包头市", "neimenggu_C0002"));
        neimenggu.add(new AreaCity("赤峰市", "neimenggu_C0003"));
        neimenggu.add(new AreaCity("呼和浩特市", "neimenggu_C0004"));
        neimenggu.add(new AreaCity("呼伦贝尔市", "neimenggu_C0005"));
        neimenggu.add(new AreaCity("通辽市", "neimenggu_C0006"));
        neimenggu.add(new AreaCity("乌海市", "neimenggu_C0007"));
        neimenggu.add(new AreaCity("锡林郭勒盟", "neimenggu_C0008"));
        neimenggu.add(new AreaCity("霍林郭勒市", "neimenggu_C0009"));
        neimenggu.add(new AreaCity("鄂尔多斯市", "neimenggu_C0010"));
        neimenggu.add(new AreaCity("满洲里市", "neimenggu_C0011"));
        neimenggu.add(new AreaCity("牙克石市", "neimenggu_C0012"));
        neimenggu.add(new AreaCity("扎兰屯市", "neimenggu_C0013"));
        neimenggu.add(new AreaCity("额尔古纳市", "neimenggu_C0014"));
        neimenggu.add(new AreaCity("根河市", "neimenggu_C0015"));
        neimenggu.add(new AreaCity("乌兰察布市", "neimenggu_C0016"));
        neimenggu.add(new AreaCity("丰镇市", "neimenggu_C0017"));
        neimenggu.add(new AreaCity("乌兰浩特市", "neimenggu_C0018"));
        neimenggu.add(new AreaCity("阿尔山市", "neimenggu_C0019"));
        neimenggu.add(new AreaCity("二连浩特市", "neimenggu_C0020"));
        neimenggu.add(new AreaCity("锡林浩特市", "neimenggu_C0021"));
        neimenggu.add(new AreaCity("兴安盟", "neimenggu_C0022"));
        neimenggu.add(new AreaCity("阿拉善盟", "neimenggu_C0023"));

        // 辽宁
        ArrayList<AreaCity> liaoning = new ArrayList<>();
        // Province index 13, with 31 entries. 沈阳市 is liaoning_C0012, which is citys.get(11), and
        // 大连市 is liaoning_C0004, which is citys.get(3).
        area.add(fillAreaBean("辽宁省", liaoning));
        liaoning.add(new AreaCity("鞍山市", "liaoning_C0001"));
        liaoning.add(new AreaCity("本溪市", "liaoning_C0002"));
        liaoning.add(new AreaCity("朝阳市", "liaoning_C0003"));
        liaoning.add(new AreaCity("大连市", "liaoning_C0004"));
        liaoning.add(new AreaCity("丹东市", "liaoning_C0005"));
        liaoning.add(new AreaCity("抚顺市", "liaoning_C0006"));
        liaoning.add(new AreaCity("阜新市", "liaoning_C0007"));
        liaoning.add(new AreaCity("葫芦岛市", "liaoning_C0008"));
        liaoning.add(new AreaCity("锦州市", "liaoning_C0009"));
        liaoning.add(new AreaCity("辽阳市", "liaoning_C0010"));
        liaoning.add(new AreaCity("盘锦市", "liaoning_C0011"));
        liaoning.add(new AreaCity("沈阳市", "liaoning_C0012"));
        liaoning.add(new AreaCity("铁岭市", "liaoning_C0013"));
        liaoning.add(new AreaCity("营口市", "liaoning_C0014"));
        liaoning.add(new AreaCity("新民市", "liaoning_C0015"));
        liaoning.add(new AreaCity("瓦房店市", "liaoning_C0016"));
        liaoning.add(new AreaCity("普兰店市", "liaoning_C0017"));
        liaoning.add(new AreaCity("庄河市", "liaoning_C0018"));
        liaoning.add(new AreaCity("海城市", "liaoning_C0019"));
        liaoning.add(new AreaCity("东港市", "liaoning_C0020"));
        liaoning.add(new AreaCity("凤城市", "liaoning_C0021"));
        liaoning.add(new AreaCity("凌海市", "liaoning_C0022"));
        liaoning.add(new AreaCity("北镇市", "liaoning_C0023"));
        liaoning.add(new AreaCity("盖州市", "liaoning_C0024"));
        liaoning.add(new AreaCity("大石桥市", "liaoning_C0025"));
        liaoning.add(new AreaCity("灯塔市", "liaoning_C0026"));
        liaoning.add(new AreaCity("调兵山市", "liaoning_C0027"));
        liaoning.add(new AreaCity("开原市", "liaoning_C0028"));
        liaoning.add(new AreaCity("北票市", "liaoning_C0029"));
        liaoning.add(new AreaCity("凌源市", "liaoning_C0030"));
        liaoning.add(new AreaCity("兴城市", "liaoning_C0031"));

        // 吉林
        ArrayList<AreaCity> jilin = new ArrayList<>();
        // Province index 14, with 29 entries. The province name "吉林省" and the city name "吉林市"
        // (jilin_C0004) share a stem. A single text search over both province and city names can
        // therefore return both levels.
        area.add(fillAreaBean("吉林省", jilin));
        jilin.add(new AreaCity("白城市", "jilin_C0001"));
        jilin.add(new AreaCity("白山市", "jilin_C0002"));
        jilin.add(new AreaCity("长春市", "jilin_C0003"));
        jilin.add(new AreaCity("吉林市", "jilin_C0004"));
        jilin.add(new AreaCity("辽源市", "jilin_C0005"));
        jilin.add(new AreaCity("四平市", "jilin_C0006"));
        jilin.add(new AreaCity("松原市", "jilin_C0007"));
        jilin.add(new AreaCity("通化市", "jilin_C0008"));
        jilin.add(new AreaCity("延边朝鲜族自治州", "jilin_C0009"));
        jilin.add(new AreaCity("九台市", "jilin_C0010"));
        jilin.add(new AreaCity("榆树市", "jilin_C0011"));
        jilin.add(new AreaCity("德惠市", "jilin_C0012"));
        jilin.add(new AreaCity("蛟河市", "jilin_C0013"));
        jilin.add(new AreaCity("桦甸市", "jilin_C0014"));
        jilin.add(new AreaCity("舒兰市", "jilin_C0015"));
        jilin.add(new AreaCity("磐石市", "jilin_C0016"));
        jilin.add(new AreaCity("公主岭市", "jilin_C0017"));
        jilin.add(new AreaCity("双辽市", "jilin_C0018"));
        jilin.add(new AreaCity("梅河口市", "jilin_C0019"));
        jilin.add(new AreaCity("集安市", "jilin_C0020"));
        jilin.add(new AreaCity("临江市", "jilin_C0021"));
        jilin.add(new AreaCity("洮南市", "jilin_C0022"));
        jilin.add(new AreaCity("大安市", "jilin_C0023"));
        jilin.add(new AreaCity("延吉市", "jilin_C0024"));
        jilin.add(new AreaCity("图们市", "jilin_C0025"));
        jilin.add(new AreaCity("敦化市", "jilin_C0026"));
        jilin.add(new AreaCity("珲春市", "jilin_C0027"));
        jilin.add(new AreaCity("龙井市", "jilin_C0028"));
        jilin.add(new AreaCity("和龙市", "jilin_C0029"));

        // 江西省
        ArrayList<AreaCity> jiangxi = new ArrayList<>();
        // Province index 15, with 22 entries from jiangxi_C0001 (抚州市) to jiangxi_C0022 (德兴市). 南昌市
        // is jiangxi_C0006, which is citys.get(5).
        area.add(fillAreaBean("江西省", jiangxi));
        jiangxi.add(new AreaCity("抚州市", "jiangxi_C0001"));
        jiangxi.add(new AreaCity("赣州市", "jiangxi_C0002"));
        jiangxi.add(new AreaCity("吉安市", "jiangxi_C0003"));
        jiangxi.add(new AreaCity("景德镇市", "jiangxi_C0004"));
        jiangxi.add(new AreaCity("九江市", "jiangxi_C0005"));
        jiangxi.add(new AreaCity("南昌市", "jiangxi_C0006"));
        jiangxi.add(new AreaCity("萍乡市", "jiangxi_C0007"));
        jiangxi.add(new AreaCity("上饶市", "jiangxi_C0008"));
        jiangxi.add(new AreaCity("新余市", "jiangxi_C0009"));
        jiangxi.add(new AreaCity("宜春市", "jiangxi_C0010"));
        jiangxi.add(new AreaCity("鹰潭市", "jiangxi_C0011"));
        jiangxi.add(new AreaCity("乐平市", "jiangxi_C0012"));
        jiangxi.add(new AreaCity("瑞昌市", "jiangxi_C0013"));
        jiangxi.add(new AreaCity("共青城市", "jiangxi_C0014"));
        jiangxi.add(new AreaCity("贵溪市", "jiangxi_C0015"));
        jiangxi.add(new AreaCity("瑞金市", "jiangxi_C0016"));
        jiangxi.add(new AreaCity("南康市", "jiangxi_C0017"));
        jiangxi.add(new AreaCity("井冈山市", "jiangxi_C0018"));
        jiangxi.add(new AreaCity("丰城市", "jiangxi_C0019"));
        jiangxi.add(new AreaCity("樟树市", "jiangxi_C0020"));
        jiangxi.add(new AreaCity("高安市", "jiangxi_C0021"));
        jiangxi.add(new AreaCity("德兴市", "jiangxi_C0022"));


        // 江苏
        ArrayList<AreaCity> jiangsu = new ArrayList<>();
        // Province index 16, with 39 entries. 南京市 is jiangsu_C0004 and 苏州市 is jiangsu_C0006. The
        // prefix "jiangsu" and the 江西省 prefix "jiangxi" differ only in their last two letters,
        // which is enough to keep every code in the two blocks distinct.
        area.add(fillAreaBean("江苏省", jiangsu));
        jiangsu.add(new AreaCity("常州市", "jiangsu_C0001"));
        jiangsu.add(new AreaCity("淮安市", "jiangsu_C0002"));
        jiangsu.add(new AreaCity("连云港市", "jiangsu_C0003"));
        jiangsu.add(new AreaCity("南京市", "jiangsu_C0004"));
        jiangsu.add(new AreaCity("南通市", "jiangsu_C0005"));
        jiangsu.add(new AreaCity("苏州市", "jiangsu_C0006"));
        jiangsu.add(new AreaCity("宿迁市", "jiangsu_C0007"));
        jiangsu.add(new AreaCity("泰州市", "jiangsu_C0008"));
        jiangsu.add(new AreaCity("无锡市", "jiangsu_C0009"));
        jiangsu.add(new AreaCity("徐州市", "jiangsu_C0010"));
        jiangsu.add(new AreaCity("盐城市", "jiangsu_C0011"));
        jiangsu.add(new AreaCity("扬州市", "jiangsu_C0012"));
        jiangsu.add(new AreaCity("镇江市", "jiangsu_C0013"));
        jiangsu.add(new AreaCity("江阴市", "jiangsu_C0014"));
        jiangsu.add(new AreaCity("宜兴市", "jiangsu_C0015"));
        jiangsu.add(new AreaCity("新沂市", "jiangsu_C0016"));
        jiangsu.add(new AreaCity("邳州市", "jiangsu_C0017"));
        jiangsu.add(new AreaCity("溧阳市", "jiangsu_C0018"));
        jiangsu.add(new AreaCity("金坛市", "jiangsu_C0019"));
        jiangsu.add(new AreaCity("常熟市", "jiangsu_C0020"));
        jiangsu.add(new AreaCity("张家港市", "jiangsu_C0021"));
        jiangsu.add(new AreaCity("昆山市", "jiangsu_C0022"));
        jiangsu.add(new AreaCity("吴江市", "jiangsu_C0023"));
        jiangsu.add(new AreaCity("太仓市", "jiangsu_C0024"));
        jiangsu.add(new AreaCity("启东市", "jiangsu_C0025"));
        jiangsu.add(new AreaCity("如皋市", "jiangsu_C0026"));
        jiangsu.add(new AreaCity("海门市", "jiangsu_C0027"));
        jiangsu.add(new AreaCity("东台市", "jiangsu_C0028"));
        jiangsu.add(new AreaCity("大丰市", "jiangsu_C0029"));
        jiangsu.add(new AreaCity("仪征市", "jiangsu_C0030"));
        jiangsu.add(new AreaCity("高邮市", "jiangsu_C0031"));
        jiangsu.add(new AreaCity("江都市", "jiangsu_C0032"));
        jiangsu.add(new AreaCity("丹阳市", "jiangsu_C0033"));
        jiangsu.add(new AreaCity("扬中市", "jiangsu_C0034"));
        jiangsu.add(new AreaCity("句容市", "jiangsu_C0035"));
        jiangsu.add(new AreaCity("兴化市", "jiangsu_C0036"));
        jiangsu.add(new AreaCity("靖江市", "jiangsu_C0037"));
        jiangsu.add(new AreaCity("泰兴市", "jiangsu_C0038"));
        jiangsu.add(new AreaCity("姜堰市", "jiangsu_C0039"));

        // 湖南
        ArrayList<AreaCity> hunan = new ArrayList<>();
        // Province index 17, with 30 entries. The name 津市市 (hunan_C0024) contains 市 twice. Code
        // that cuts a name at its first 市 would get 津 rather than 津市.
        area.add(fillAreaBean("湖南省", hunan));
        hunan.add(new AreaCity("长沙市", "hunan_C0001"));
        hunan.add(new AreaCity("常德市", "hunan_C0002"));
        hunan.add(new AreaCity("郴州市", "hunan_C0003"));
        hunan.add(new AreaCity("衡阳市", "hunan_C0004"));
        hunan.add(new AreaCity("怀化市", "hunan_C0005"));
        hunan.add(new AreaCity("娄底市", "hunan_C0006"));
        hunan.add(new AreaCity("邵阳市", "hunan_C0007"));
        hunan.add(new AreaCity("湘潭市", "hunan_C0008"));
        hunan.add(new AreaCity("湘西土家族苗族自治州", "hunan_C0009"));
        hunan.add(new AreaCity("益阳市", "hunan_C0010"));
        hunan.add(new AreaCity("永州市", "hunan_C0011"));
        hunan.add(new AreaCity("岳阳市", "hunan_C0012"));
        hunan.add(new AreaCity("张家界市", "hunan_C0013"));
        hunan.add(new AreaCity("株洲市", "hunan_C0014"));
        hunan.add(new AreaCity("浏阳市", "hunan_C0015"));
        hunan.add(new AreaCity("醴陵市", "hunan_C0016"));
        hunan.add(new AreaCity("湘乡市", "hunan_C0017"));
        hunan.add(new AreaCity("韶山市", "hunan_C0018"));
        hunan.add(new AreaCity("耒阳市", "hunan_C0019"));
        hunan.add(new AreaCity("常宁市", "hunan_C0020"));
        hunan.add(new AreaCity("武冈市", "hunan_C0021"));
        hunan.add(new AreaCity("汨罗市", "hunan_C0022"));
        hunan.add(new AreaCity("临湘市", "hunan_C0023"));
        hunan.add(new AreaCity("津市市", "hunan_C0024"));
        hunan.add(new AreaCity("沅江市", "hunan_C0025"));
        hunan.add(new AreaCity("资兴市", "hunan_C0026"));
        hunan.add(new AreaCity("洪江市", "hunan_C0027"));
        hunan.add(new AreaCity("冷水江市", "hunan_C0028"));
        hunan.add(new AreaCity("涟源市", "hunan_C0029"));
        hunan.add(new AreaCity("吉首市", "hunan_C0030"));

        // 湖北
        ArrayList<AreaCity> hubei = new ArrayList<>();
        // Province index 18, with 38 entries. 恩施土家族苗族自治州 (C0002) and 恩施市 (C0033) share a stem. The
        // last entry, 神农架 (hubei_C0038), is the only name in this list that ends in neither 市 nor
        // 自治州.
        area.add(fillAreaBean("湖北省", hubei));
        hubei.add(new AreaCity("鄂州市", "hubei_C0001"));
        hubei.add(new AreaCity("恩施土家族苗族自治州", "hubei_C0002"));
        hubei.add(new AreaCity("黄冈市", "hubei_C0003"));
        hubei.add(new AreaCity("黄石市", "hubei_C0004"));
        hubei.add(new AreaCity("荆门市", "hubei_C0005"));
        hubei.add(new AreaCity("荆州市", "hubei_C0006"));
        hubei.add(new AreaCity("十堰市", "hubei_C0007"));
        hubei.add(new AreaCity("随州市", "hubei_C0008"));
        hubei.add(new AreaCity("武汉市", "hubei_C0009"));
        hubei.add(new AreaCity("咸宁市", "hubei_C0010"));
        hubei.add(new AreaCity("襄阳市", "hubei_C0011"));
        hubei.add(new AreaCity("孝感市", "hubei_C0012"));
        hubei.add(new AreaCity("宜昌市", "hubei_C0013"));
        hubei.add(new AreaCity("大冶市", "hubei_C0014"));
        hubei.add(new AreaCity("丹江口市", "hubei_C0015"));
        hubei.add(new AreaCity("宜都市", "hubei_C0016"));
        hubei.add(new AreaCity("当阳市", "hubei_C0017"));
        hubei.add(new AreaCity("枝江市", "hubei_C0018"));
        hubei.add(new AreaCity("老河口市", "hubei_C0019"));
        hubei.add(new AreaCity("枣阳市", "hubei_C0020"));
        hubei.add(new AreaCity("宜城市", "hubei_C0021"));
        hubei.add(new AreaCity("钟祥市", "hubei_C0022"));
        hubei.add(new AreaCity("应城市", "hubei_C0023"));
        hubei.add(new AreaCity("安陆市", "hubei_C0024"));
        hubei.add(new AreaCity("汉川市", "hubei_C0025"));
        hubei.add(new AreaCity("石首市", "hubei_C0026"));
        hubei.add(new AreaCity("洪湖市", "hubei_C0027"));
        hubei.add(new AreaCity("松滋市", "hubei_C0028"));
        hubei.add(new AreaCity("麻城市", "hubei_C0029"));
        hubei.add(new AreaCity("武穴市", "hubei_C0030"));
        hubei.add(new AreaCity("赤壁市", "hubei_C0031"));
        hubei.add(new AreaCity("广水市", "hubei_C0032"));
        hubei.add(new AreaCity("恩施市", "hubei_C0033"));
        hubei.add(new AreaCity("利川市", "hubei_C0034"));
        hubei.add(new AreaCity("仙桃市", "hubei_C0035"));
        hubei.add(new AreaCity("潜江市", "hubei_C0036"));
        hubei.add(new AreaCity("天门市", "hubei_C0037"));
        hubei.add(new AreaCity("神农架", "hubei_C0038"));

        // 河南
        ArrayList<AreaCity> henan = new ArrayList<>();
        // Province index 19, with 37 entries. 郑州市 is henan_C0016, which is citys.get(15), and the
        // block ends with 项城市 at henan_C0037.
        area.add(fillAreaBean("河南省", henan));
        henan.add(new AreaCity("安阳市", "henan_C0001"));
        henan.add(new AreaCity("鹤壁市", "henan_C0002"));
        henan.add(new AreaCity("济源市", "henan_C0003"));
        henan.add(new AreaCity("焦作市", "henan_C0004"));
        henan.add(new AreaCity("开封市", "henan_C0005"));
        henan.add(new AreaCity("洛阳市", "henan_C0006"));
        henan.add(new AreaCity("漯河市", "henan_C0007"));
        henan.add(new AreaCity("南阳市", "henan_C0008"));
        henan.add(new AreaCity("平顶山市", "henan_C0009"));
        henan.add(new AreaCity("濮阳市", "henan_C0010"));
        henan.add(new AreaCity("三门峡市", "henan_C0011"));
        henan.add(new AreaCity("商丘市", "henan_C0012"));
        henan.add(new AreaCity("新乡市", "henan_C0013"));
        henan.add(new AreaCity("信阳市", "henan_C0014"));
        henan.add(new AreaCity("许昌市", "henan_C0015"));
        henan.add(new AreaCity("郑州市", "henan_C0016"));
        henan.add(new AreaCity("周口市", "henan_C0017"));
        henan.add(new AreaCity("驻马店市", "henan_C0018"));
        henan.add(new AreaCity("巩义市", "henan_C0019"));
        henan.add(new AreaCity("荥阳市", "henan_C0020"));
        henan.add(new AreaCity("新密市", "henan_C0021"));
        henan.add(new AreaCity("新郑市", "henan_C0022"));
        henan.add(new AreaCity("登封市", "henan_C0023"));
        henan.add(new AreaCity("偃师市", "henan_C0024"));
        henan.add(new AreaCity("舞钢市", "henan_C0025"));
        henan.add(new AreaCity("汝州市", "henan_C0026"));
        henan.add(new AreaCity("林州市", "henan_C0027"));
        henan.add(new AreaCity("卫辉市", "henan_C0028"));
        henan.add(new AreaCity("沁阳市", "henan_C0029"));
        henan.add(new AreaCity("孟州市", "henan_C0030"));
        henan.add(new AreaCity("禹州市", "henan_C0031"));
        henan.add(new AreaCity("长葛市", "henan_C0032"));
        henan.add(new AreaCity("义马市", "henan_C0033"));
        henan.add(new AreaCity("灵宝市", "henan_C0034"));
        henan.add(new AreaCity("邓州市", "henan_C0035"));
        henan.add(new AreaCity("永城市", "henan_C0036"));
        henan.add(new AreaCity("项城市", "henan_C0037"));

        // 黑龙江
        ArrayList<AreaCity> heilongjiang = new ArrayList<>();
        // Province index 20, with 31 entries. Its prefix is the longest in the table, so codes
        // such as heilongjiang_C0031 are also the longest code strings any consumer will receive.
        area.add(fillAreaBean("黑龙江省", heilongjiang));
        heilongjiang.add(new AreaCity("大庆市", "heilongjiang_C0001"));
        heilongjiang.add(new AreaCity("大兴安岭地区", "heilongjiang_C0002"));
        heilongjiang.add(new AreaCity("哈尔滨市", "heilongjiang_C0003"));
        heilongjiang.add(new AreaCity("鹤岗市", "heilongjiang_C0004"));
        heilongjiang.add(new AreaCity("黑河市", "heilongjiang_C0005"));
        heilongjiang.add(new AreaCity("鸡西市", "heilongjiang_C0006"));
        heilongjiang.add(new AreaCity("佳木斯市", "heilongjiang_C0007"));
        heilongjiang.add(new AreaCity("牡丹江市", "heilongjiang_C0008"));
        heilongjiang.add(new AreaCity("七台河市", "heilongjiang_C0009"));
        heilongjiang.add(new AreaCity("齐齐哈尔市", "heilongjiang_C0010"));
        heilongjiang.add(new AreaCity("双鸭山市", "heilongjiang_C0011"));
        heilongjiang.add(new AreaCity("绥化市", "heilongjiang_C0012"));
        heilongjiang.add(new AreaCity("伊春市", "heilongjiang_C0013"));
        heilongjiang.add(new AreaCity("双城市", "heilongjiang_C0014"));
        heilongjiang.add(new AreaCity("尚志市", "heilongjiang_C0015"));
        heilongjiang.add(new AreaCity("五常市", "heilongjiang_C0016"));
        heilongjiang.add(new AreaCity("讷河市", "heilongjiang_C0017"));
        heilongjiang.add(new AreaCity("虎林市", "heilongjiang_C0018"));
        heilongjiang.add(new AreaCity("密山市", "heilongjiang_C0019"));
        heilongjiang.add(new AreaCity("铁力市", "heilongjiang_C0020"));
        heilongjiang.add(new AreaCity("同江市", "heilongjiang_C0021"));
        heilongjiang.add(new AreaCity("富锦市", "heilongjiang_C0022"));
        heilongjiang.add(new AreaCity("绥芬河市", "heilongjiang_C0023"));
        heilongjiang.add(new AreaCity("海林市", "heilongjiang_C0024"));
        heilongjiang.add(new AreaCity("宁安市", "heilongjiang_C0025"));
        heilongjiang.add(new AreaCity("穆棱市", "heilongjiang_C0026"));
        heilongjiang.add(new AreaCity("北安市", "heilongjiang_C0027"));
        heilongjiang.add(new AreaCity("五大连池市", "heilongjiang_C0028"));
        heilongjiang.add(new AreaCity("安达市", "heilongjiang_C0029"));
        heilongjiang.add(new AreaCity("肇东市", "heilongjiang_C0030"));
        heilongjiang.add(new AreaCity("海伦市", "heilongjiang_C0031"));

        // 河北
        ArrayList<AreaCity> hebei = new ArrayList<>();
        // Province index 21, with 33 entries. 石家庄市 is hebei_C0008, which is citys.get(7), and the
        // last entry, 藁城市, is hebei_C0033.
        area.add(fillAreaBean("河北省", hebei));
        hebei.add(new AreaCity("保定市", "hebei_C0001"));
        hebei.add(new AreaCity("沧州市", "hebei_C0002"));
        hebei.add(new AreaCity("承德市", "hebei_C0003"));
        hebei.add(new AreaCity("邯郸市", "hebei_C0004"));
        hebei.add(new AreaCity("衡水市", "hebei_C0005"));
        hebei.add(new AreaCity("廊坊市", "hebei_C0006"));
        hebei.add(new AreaCity("秦皇岛市", "hebei_C0007"));
        hebei.add(new AreaCity("石家庄市", "hebei_C0008"));
        hebei.add(new AreaCity("唐山市", "hebei_C0009"));
        hebei.add(new AreaCity("邢台市", "hebei_C0010"));
        hebei.add(new AreaCity("张家口市", "hebei_C0011"));
        hebei.add(new AreaCity("辛集市", "hebei_C0012"));
        hebei.add(new AreaCity("晋州市", "hebei_C0013"));
        hebei.add(new AreaCity("新乐市", "hebei_C0014"));
        hebei.add(new AreaCity("鹿泉市", "hebei_C0015"));
        hebei.add(new AreaCity("遵化市", "hebei_C0016"));
        hebei.add(new AreaCity("迁安市", "hebei_C0017"));
        hebei.add(new AreaCity("武安市", "hebei_C0018"));
        hebei.add(new AreaCity("南宫市", "hebei_C0019"));
        hebei.add(new AreaCity("沙河市", "hebei_C0020"));
        hebei.add(new AreaCity("涿州市", "hebei_C0021"));
        hebei.add(new AreaCity("定州市", "hebei_C0022"));
        hebei.add(new AreaCity("安国市", "hebei_C0023"));
        hebei.add(new AreaCity("高碑店市", "hebei_C0024"));
        hebei.add(new AreaCity("泊头市", "hebei_C0025"));
        hebei.add(new AreaCity("任丘市", "hebei_C0026"));
        hebei.add(new AreaCity("黄骅市", "hebei_C0027"));
        hebei.add(new AreaCity("河间市", "hebei_C0028"));
        hebei.add(new AreaCity("霸州市", "hebei_C0029"));
        hebei.add(new AreaCity("三河市", "hebei_C0030"));
        hebei.add(new AreaCity("冀州市", "hebei_C0031"));
        hebei.add(new AreaCity("深州市", "hebei_C0032"));
        hebei.add(new AreaCity("藁城市", "hebei_C0033"));

        // 海南
        ArrayList<AreaCity> hainan = new ArrayList<>();
        // Province index 22, with 11 entries. The last three, hainan_C0009 to hainan_C0011, are 群岛
        // names rather than 市 names. C0011, 中沙群岛的岛礁及其海域, is the longest name in this block.
        area.add(fillAreaBean("海南省", hainan));
        hainan.add(new AreaCity("海口市", "hainan_C0001"));
        hainan.add(new AreaCity("三亚市", "hainan_C0002"));
        hainan.add(new AreaCity("五指山市", "hainan_C0003"));
        hainan.add(new AreaCity("琼海市", "hainan_C0004"));
        hainan.add(new AreaCity("儋州市", "hainan_C0005"));
        hainan.add(new AreaCity("文昌市", "hainan_C0006"));
        hainan.add(new AreaCity("万宁市", "hainan_C0007"));
        hainan.add(new AreaCity("东方市", "hainan_C0008"));
        hainan.add(new AreaCity("西沙群岛", "hainan_C0009"));
        hainan.add(new AreaCity("南沙群岛", "hainan_C0010"));
        hainan.add(new AreaCity("中沙群岛的岛礁及其海域", "hainan_C0011"));

        // 贵州
        ArrayList<AreaCity> guizhou = new ArrayList<>();
        // Province index 23, with 18 entries. Two stems are listed twice: 毕节地区 C0002 and 毕节市
        // C0015, and 铜仁地区 C0008 and 铜仁市 C0013.
        area.add(fillAreaBean("贵州省", guizhou));
        guizhou.add(new AreaCity("安顺市", "guizhou_C0001"));
        guizhou.add(new AreaCity("毕节地区", "guizhou_C0002"));
        guizhou.add(new AreaCity("贵阳市", "guizhou_C0003"));
        guizhou.add(new AreaCity("六盘水市", "guizhou_C0004"));
        guizhou.add(new AreaCity("黔东南苗族侗族自治州", "guizhou_C0005"));
        guizhou.add(new AreaCity("黔南布依族苗族自治州", "guizhou_C0006"));
        guizhou.add(new AreaCity("黔西南布依族苗族自治州", "guizhou_C0007"));
        guizhou.add(new AreaCity("铜仁地区", "guizhou_C0008"));
        guizhou.add(new AreaCity("遵义市", "guizhou_C0009"));
        guizhou.add(new AreaCity("清镇市", "guizhou_C0010"));
        guizhou.add(new AreaCity("赤水市", "guizhou_C0011"));
        guizhou.add(new AreaCity("仁怀市", "guizhou_C0012"));
        guizhou.add(new AreaCity("铜仁市", "guizhou_C0013"));
        guizhou.add(new AreaCity("兴义市", "guizhou_C0014"));
        guizhou.add(new AreaCity("毕节市", "guizhou_C0015"));
        guizhou.add(new AreaCity("凯里市", "guizhou_C0016"));
        guizhou.add(new AreaCity("都匀市", "guizhou_C0017"));
        guizhou.add(new AreaCity("福泉市", "guizhou_C0018"));

        // 广西
        ArrayList<AreaCity> guangxi = new ArrayList<>();
        // Province index 24, with 21 entries. 南宁市 is guangxi_C0011, which is citys.get(10), and
        // 桂林市 is guangxi_C0006.
        area.add(fillAreaBean("广西省", guangxi));
        guangxi.add(new AreaCity("百色市", "guangxi_C0001"));
        guangxi.add(new AreaCity("北海市", "guangxi_C0002"));
        guangxi.add(new AreaCity("崇左市", "guangxi_C0003"));
        guangxi.add(new AreaCity("防城港市", "guangxi_C0004"));
        guangxi.add(new AreaCity("贵港市", "guangxi_C0005"));
        guangxi.add(new AreaCity("桂林市", "guangxi_C0006"));
        guangxi.add(new AreaCity("河池市", "guangxi_C0007"));
        guangxi.add(new AreaCity("贺州市", "guangxi_C0008"));
        guangxi.add(new AreaCity("来宾市", "guangxi_C0009"));
        guangxi.add(new AreaCity("柳州市", "guangxi_C0010"));
        guangxi.add(new AreaCity("南宁市", "guangxi_C0011"));
        guangxi.add(new AreaCity("钦州市", "guangxi_C0012"));
        guangxi.add(new AreaCity("梧州市", "guangxi_C0013"));
        guangxi.add(new AreaCity("玉林市", "guangxi_C0014"));
        guangxi.add(new AreaCity("岑溪市", "guangxi_C0015"));
        guangxi.add(new AreaCity("东兴市", "guangxi_C0016"));
        guangxi.add(new AreaCity("桂平市", "guangxi_C0017"));
        guangxi.add(new AreaCity("北流市", "guangxi_C0018"));
        guangxi.add(new AreaCity("宜州市", "guangxi_C0019"));
        guangxi.add(new AreaCity("合山市", "guangxi_C0020"));
        guangxi.add(new AreaCity("凭祥市", "guangxi_C0021"));

        // 广东
        ArrayList<AreaCity> guangdong = new ArrayList<>();
        // Province index 25, and the second-longest list at 44 entries, ending with
        // guangdong_C0044 (罗定市) at citys.get(43). 广州市 is guangdong_C0004.
        area.add(fillAreaBean("广东省", guangdong));
        guangdong.add(new AreaCity("潮州市", "guangdong_C0001"));
        guangdong.add(new AreaCity("东莞市", "guangdong_C0002"));
        guangdong.add(new AreaCity("佛山市", "guangdong_C0003"));
        guangdong.add(new AreaCity("广州市", "guangdong_C0004"));
        guangdong.add(new AreaCity("河源市", "guangdong_C0005"));
        guangdong.add(new AreaCity("惠州市", "guangdong_C0006"));
        guangdong.add(new AreaCity("江门市", "guangdong_C0007"));
        guangdong.add(new AreaCity("揭阳市", "guangdong_C0008"));
        guangdong.add(new AreaCity("茂名市", "guangdong_C0009"));
        guangdong.add(new AreaCity("梅州市", "guangdong_C0010"));
        guangdong.add(new AreaCity("清远市", "guangdong_C0011"));
        guangdong.add(new AreaCity("汕头市", "guangdong_C0012"));
        guangdong.add(new AreaCity("汕尾市", "guangdong_C0013"));
        guangdong.add(new AreaCity("韶关市", "guangdong_C0014"));
        // Worked lookup: area.get(25).citys.get(14) lands on this entry. It is the fifteenth add
        // in the block, and its code number 0015 equals that index plus one.
        guangdong.add(new AreaCity("深圳市", "guangdong_C0015"));
        guangdong.add(new AreaCity("阳江市", "guangdong_C0016"));
        guangdong.add(new AreaCity("云浮市", "guangdong_C0017"));
        guangdong.add(new AreaCity("湛江市", "guangdong_C0018"));
        guangdong.add(new AreaCity("肇庆市", "guangdong_C0019"));
        guangdong.add(new AreaCity("中山市", "guangdong_C0020"));
        guangdong.add(new AreaCity("珠海市", "guangdong_C0021"));
        guangdong.add(new AreaCity("增城市", "guangdong_C0022"));
        guangdong.add(new AreaCity("从化市", "guangdong_C0023"));
        guangdong.add(new AreaCity("乐昌市", "guangdong_C0024"));
        guangdong.add(new AreaCity("南雄市", "guangdong_C0025"));
        guangdong.add(new AreaCity("台山市", "guangdong_C0026"));
        guangdong.add(new AreaCity("开平市", "guangdong_C0027"));
        guangdong.add(new AreaCity("鹤山市", "guangdong_C0028"));
        guangdong.add(new AreaCity("恩平市", "guangdong_C0029"));
        guangdong.add(new AreaCity("廉江市", "guangdong_C0030"));
        guangdong.add(new AreaCity("雷州市", "guangdong_C0031"));
        guangdong.add(new AreaCity("吴川市", "guangdong_C0032"));
        guangdong.add(new AreaCity("高州市", "guangdong_C0033"));
        guangdong.add(new AreaCity("化州市", "guangdong_C0034"));
        guangdong.add(new AreaCity("信宜市", "guangdong_C0035"));
        guangdong.add(new AreaCity("高要市", "guangdong_C0036"));
        guangdong.add(new AreaCity("四会市", "guangdong_C0037"));
        guangdong.add(new AreaCity("兴宁市", "guangdong_C0038"));
        guangdong.add(new AreaCity("陆丰市", "guangdong_C0039"));
        guangdong.add(new AreaCity("阳春市", "guangdong_C0040"));
        guangdong.add(new AreaCity("英德市", "guangdong_C0041"));
        guangdong.add(new AreaCity("连州市", "guangdong_C0042"));
        guangdong.add(new AreaCity("普宁市", "guangdong_C0043"));
        guangdong.add(new AreaCity("罗定市", "guangdong_C0044"));

        // 甘肃
        ArrayList<AreaCity> gansu = new ArrayList<>();
        // Province index 26, with 18 entries. 兰州市 is gansu_C0007. 临夏回族自治州 (C0008) and 临夏市 (C0017)
        // are separate entries that share a stem.
        area.add(fillAreaBean("甘肃省", gansu));
        gansu.add(new AreaCity("白银市", "gansu_C0001"));
        gansu.add(new AreaCity("定西市", "gansu_C0002"));
        gansu.add(new AreaCity("甘南藏族自治州", "gansu_C0003"));
        gansu.add(new AreaCity("嘉峪关市", "gansu_C0004"));
        gansu.add(new AreaCity("金昌市", "gansu_C0005"));
        gansu.add(new AreaCity("酒泉市", "gansu_C0006"));
        gansu.add(new AreaCity("兰州市", "gansu_C0007"));
        gansu.add(new AreaCity("临夏回族自治州", "gansu_C0008"));
        gansu.add(new AreaCity("陇南市", "gansu_C0009"));
        gansu.add(new AreaCity("平凉市", "gansu_C0010"));
        gansu.add(new AreaCity("庆阳市", "gansu_C0011"));
        gansu.add(new AreaCity("天水市", "gansu_C0012"));
        gansu.add(new AreaCity("武威市", "gansu_C0013"));
        gansu.add(new AreaCity("张掖市", "gansu_C0014"));
        gansu.add(new AreaCity("玉门市", "gansu_C0015"));
        gansu.add(new AreaCity("敦煌市", "gansu_C0016"));
        gansu.add(new AreaCity("临夏市", "gansu_C0017"));
        gansu.add(new AreaCity("合作市", "gansu_C0018"));

        // 福建
        ArrayList<AreaCity> fujian = new ArrayList<>();
        // Province index 27, with 23 entries. 福州市 is fujian_C0001 and 厦门市 is fujian_C0008, which
        // is citys.get(7).
        area.add(fillAreaBean("福建省", fujian));
        fujian.add(new AreaCity("福州市", "fujian_C0001"));
        fujian.add(new AreaCity("龙岩市", "fujian_C0002"));
        fujian.add(new AreaCity("南平市", "fujian_C0003"));
        fujian.add(new AreaCity("宁德市", "fujian_C0004"));
        fujian.add(new AreaCity("莆田市", "fujian_C0005"));
        fujian.add(new AreaCity("泉州市", "fujian_C0006"));
        fujian.add(new AreaCity("三明市", "fujian_C0007"));
        fujian.add(new AreaCity("厦门市", "fujian_C0008"));
        fujian.add(new AreaCity("漳州市", "fujian_C0009"));
        fujian.add(new AreaCity("福清市", "fujian_C0010"));
        fujian.add(new AreaCity("长乐市", "fujian_C0011"));
        fujian.add(new AreaCity("永安市", "fujian_C0012"));
        fujian.add(new AreaCity("石狮市", "fujian_C0013"));
        fujian.add(new AreaCity("晋江市", "fujian_C0014"));
        fujian.add(new AreaCity("南安市", "fujian_C0015"));
        fujian.add(new AreaCity("龙海市", "fujian_C0016"));
        fujian.add(new AreaCity("邵武市", "fujian_C0017"));
        fujian.add(new AreaCity("武夷山市", "fujian_C0018"));
        fujian.add(new AreaCity("建瓯市", "fujian_C0019"));
        fujian.add(new AreaCity("建阳市", "fujian_C0020"));
        fujian.add(new AreaCity("漳平市", "fujian_C0021"));
        fujian.add(new AreaCity("福安市", "fujian_C0022"));
        fujian.add(new AreaCity("福鼎市", "fujian_C0023"));

        // 重慶市
        ArrayList<AreaCity> chongqing = new ArrayList<>();
        // Province index 28, a single-entry block: 重庆辖区 with code chongqing_C0001.
        area.add(fillAreaBean("重庆市", chongqing));
        chongqing.add(new AreaCity("重庆辖区", "chongqing_C0001"));

        // 北京市
        ArrayList<AreaCity> beijing = new ArrayList<>();
        // Province index 29, a single-entry block: 北京辖区 with code beijing_C0001, reached as
        // area.get(29).citys.get(0).
        area.add(fillAreaBean("北京市", beijing));
        beijing.add(new AreaCity("北京辖区", "beijing_C0001"));

        // 安徽省
        ArrayList<AreaCity> anhui = new ArrayList<>();
        // Province index 30 and the last block, so area.size() is 31 when the method returns. A
        // new province appended after this block would take index 31 and leave every existing
        // index unchanged.
        area.add(fillAreaBean("安徽省", anhui));
        anhui.add(new AreaCity("安庆市", "anhui_C0001"));
        anhui.add(new AreaCity("蚌埠市", "anhui_C0002"));
        anhui.add(new AreaCity("亳州市", "anhui_C0003"));
        anhui.add(new AreaCity("巢湖市", "anhui_C0004"));
        anhui.add(new AreaCity("池州市", "anhui_C0005"));
        anhui.add(new AreaCity("滁州市", "anhui_C0006"));
        anhui.add(new AreaCity("阜阳市", "anhui_C0007"));
        anhui.add(new AreaCity("合肥市", "anhui_C0008"));
        anhui.add(new AreaCity("淮北市", "anhui_C0009"));
        anhui.add(new AreaCity("淮南市", "anhui_C0010"));
        anhui.add(new AreaCity("黄山市", "anhui_C0011"));
        anhui.add(new AreaCity("六安市", "anhui_C0012"));
        anhui.add(new AreaCity("马鞍山市", "anhui_C0013"));
        anhui.add(new AreaCity("宿州市", "anhui_C0014"));
        anhui.add(new AreaCity("铜陵市", "anhui_C0015"));
        anhui.add(new AreaCity("芜湖市", "anhui_C0016"));
        anhui.add(new AreaCity("宣城市", "anhui_C0017"));
        anhui.add(new AreaCity("桐城市", "anhui_C0018"));
        anhui.add(new AreaCity("天长市", "anhui_C0019"));
        anhui.add(new AreaCity("明光市", "anhui_C0020"));
        anhui.add(new AreaCity("界首市", "anhui_C0021"));
        anhui.add(new AreaCity("宁国市", "anhui_C0022"));

        // Returns the ArrayList built above, typed as List. The caller receives this object
        // directly and can add, remove or reorder provinces in it.
        return area;
    }

    /**
     * Wraps an existing city list in a new bean under the given province name. The parameter is an
     * ArrayList rather than a List, so a caller holding another List type must copy it first.
     * Nothing is checked: a null name or list is stored as is, and a null list fails only later,
     * when something iterates citys.
     */
    public static AreaBean fillAreaBean(String province, ArrayList<AreaCity> citys){
       // The implicit no-arg constructor leaves both fields null until the two assignments below.
       AreaBean ab = new AreaBean();
       ab.province = province;
       // Keeps the caller's list object itself. createAreaBean relies on this, because it keeps
       // adding cities to that list after this method has returned.
       ab.citys = citys;
       return ab;
    }
}
