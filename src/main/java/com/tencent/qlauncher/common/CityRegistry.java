/*
 * Holds two in-memory lists of CityInfo rows built from literal data: a short public list of 18
 * cities, and a private list of 1978 province, city and district rows that search() scans. The
 * constructor does all the loading through init(), which fills the city list, then fills the
 * region list in two passes whose order fixes the scan order, and finally trims the region list's
 * spare capacity. After construction the region list is only read. search() trims and lower-cases
 * a query, asks each row's matches() in insertion order, and stops after 128 hits. search() never
 * consults the public city list.
 */
package com.tencent.qlauncher.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every row is created eagerly inside the constructor, so each new instance allocates its own 18
 * city rows and 1978 region rows; building a second instance repeats the whole load rather than
 * sharing the first one's data.
 */
public final class CityRegistry {
    /**
     * Public and mutable, so callers can read and change it directly. It starts with capacity 9,
     * but addCities() puts 18 rows in, so the ArrayList grows on its own during construction.
     * search() never looks at this list; it scans regions only.
     */
    public final List cities = new ArrayList(9);
    /**
     * Sized for 3584 rows up front, so the 1978 adds made by loadRegions() and populateRegions()
     * never force a regrow; finish() then releases the 1606 unused slots. It is declared as List,
     * which is why finish() has to cast back to ArrayList to reach trimToSize().
     */
    private final List regions = new ArrayList(3584);

    /**
     * By the time this returns, both lists hold their full contents; no separate setup call is
     * needed before search().
     */
    public CityRegistry() {
        // init() is private and is called only from here, so the load runs exactly once per
        // instance.
        init();
    }

    /**
     * Search the regions for entries matching the query.
     *
     * @param query query string
     * @param extra not used
     * @return a List of CityInfo. It may be empty but will never be null.
     */
    public final List search(String query, int extra) {
        // Upper bound on the number of rows one search returns. It is a local, and the initial
        // capacity below repeats the same literal, so the two values have to change together.
        int MAX_RESULT_COUNT = 128;

        // The initial capacity equals the cap, so even a full result of 128 rows is collected
        // without the list having to grow.
        List result = new ArrayList(128);
        // The null test must come first because trim() on null would throw. A null query skips the
        // trim and is then rejected by TextUtils.isEmpty, which treats null as empty.
        if (query != null) {
            query = query.trim();
        }
        // Empty and whitespace-only queries skip the scan and return the empty list. Example: "
        // " trims to "", isEmpty is true, and the result stays at size 0.
        if (!TextUtils.isEmpty(query)) {
            // String.toLowerCase() with no argument uses the device's default locale. The initials
            // and pinyin fields in this file are lower-case ASCII, so lowering the query puts
            // input such as "BJ" into the same case as a stored value such as "bj". The Chinese
            // name fields have no letter case and are left unchanged.
            String lowcase = query.toLowerCase();
            // Walks regions in insertion order, which is the order loadRegions() and then
            // populateRegions() added the rows, so the results keep that order. Each call is a
            // linear pass over up to 1978 rows.
            for (Iterator iterator = regions.iterator(); iterator.hasNext();) {
                CityInfo cityInfo = (CityInfo) iterator.next();
                // CityInfo.matches alone decides whether a row is a hit. This loop only uses its
                // boolean answer and passes the same trimmed, lower-cased string to every row.
                if (cityInfo.matches(lowcase)) {
                    // The row object held in regions is added, not a copy, so callers receive the
                    // registry's own CityInfo instances.
                    result.add(cityInfo);
                    // The size check runs right after each add, so the list stops at exactly 128
                    // entries. Once the cap is reached, later rows in regions are never tested, so
                    // a broad query returns the rows loaded first, such as beijing, tianjin and
                    // shanghai, and never reaches rows near the end, such as xiangtanshi at index
                    // 1977.
                    if (result.size() >= MAX_RESULT_COUNT) {
                        // Leaves the loop early; the remaining rows are not tested at all.
                        break;
                    }
                }
            }
        }
        // A new list is built on every call, so a caller may modify it without affecting later
        // searches. It is empty, never null, for a null, blank or unmatched query.
        return result;
    }

    /**
     * The four steps run in a fixed order. Both region loaders must run before finish(), because
     * trimToSize() only releases capacity that exists at that moment, and rows added later would
     * make the list grow again. loadRegions() must come before populateRegions(), because the
     * second continues the qiqihaershi group the first one starts, and search() returns rows in
     * this order.
     */
    private void init() {
            // Fills only the public cities list. search() never reads that list, so moving this
            // call would not change any search result.
            addCities();
            // Adds 1000 rows, at indexes 0 to 999, ending partway through the qiqihaershi
            // districts.
            loadRegions();
            // Adds the remaining 978 rows, at indexes 1000 to 1977, bringing regions to 1978 rows.
            populateRegions();
            // After this call the list's capacity equals its size of 1978.
            finish();
    }

    /**
     * Fills the public list with 18 rows, all in the four-argument CityInfo form, so none of them
     * carries a district. Each has a city row in regions with the same four values, but those are
     * separate objects built by the region loaders, so changing one does not change the other.
     */
    private void addCities() {
        // Municipalities such as beijing leave the first field empty where other rows give a
        // province. shanghai, tianjin and chongqing below follow the same pattern.
        cities.add(new CityInfo("", "北京", "bj", "beijing"));
        cities.add(new CityInfo("", "上海", "sh", "shanghai"));
        // Rows keep insertion order, so a caller that reads cities by position finds guangzhoushi
        // at index 2, ahead of shenzhenshi. In regions the two are added in the opposite order.
        cities.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi"));
        // shenzhenshi and suzhoushi, added further down, both carry the initials "szs", so the
        // initials field alone does not identify a city.
        cities.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi"));
        cities.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi"));
        cities.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi"));
        cities.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi"));
        cities.add(new CityInfo("陕西", "西安市", "xas", "xianshi"));
        cities.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi"));
        cities.add(new CityInfo("四川", "成都市", "cds", "chengdushi"));
        // Like beijing, tianjin and chongqing have no province and no "shi" suffix in their
        // pinyin, unlike the prefecture-level rows such as "guangzhoushi".
        cities.add(new CityInfo("", "天津", "tj", "tianjin"));
        cities.add(new CityInfo("湖南", "长沙市", "css", "changshashi"));
        cities.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi"));
        cities.add(new CityInfo("", "重庆", "cq", "chongqing"));
        cities.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi"));
        cities.add(new CityInfo("山东", "济南市", "jns", "jinanshi"));
        cities.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi"));
        // The last of the 18 rows. With its starting capacity of 9, the list has already grown to
        // hold them.
        cities.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi"));

    }


    // Adds city and district entries: province, city, city initials, city pinyin,
    // then optionally district, district initials, district pinyin.
    private void loadRegions() {
        // Index 0 of regions. Each city row is followed by that city's district rows, which repeat
        // the same four city fields; here 16 follow. Because search() scans from this end,
        // beijing's rows are the first any query can hit.
        regions.add(new CityInfo("", "北京", "bj", "beijing"));
        // The district initials take the first letter of each syllable of the district pinyin:
        // dong-cheng-qu gives dcq. The city initials follow the same rule: bei-jing gives bj.
        regions.add(new CityInfo("", "北京", "bj", "beijing", "东城区", "dcq", "dongchengqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "西城区", "xcq", "xichengqu"));
        // 朝阳区 with cyq/chaoyangqu appears again under changchunshi. A district name is often
        // shared by several cities, so only the city fields tell such rows apart.
        regions.add(new CityInfo("", "北京", "bj", "beijing", "朝阳区", "cyq", "chaoyangqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "丰台区", "ftq", "fengtaiqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "石景山区", "sjsq", "shijingshanqu"));
        // Initials are not unique: "hdq" is used for haidianqu here, for hedongqu under tianjin
        // and linyishi, for huaduqu under guangzhoushi, and for huangdaoqu under qingdaoshi.
        regions.add(new CityInfo("", "北京", "bj", "beijing", "海淀区", "hdq", "haidianqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "门头沟区", "mtgq", "mentougouqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "房山区", "fsq", "fangshanqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "通州区", "tzq", "tongzhouqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "顺义区", "syq", "shunyiqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "昌平区", "cpq", "changpingqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "大兴区", "dxq", "daxingqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "怀柔区", "hrq", "huairouqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "平谷区", "pgq", "pingguqu"));
        // County rows use the same seven-argument layout as districts; only the seventh field
        // changes, ending in xian instead of qu.
        regions.add(new CityInfo("", "北京", "bj", "beijing", "密云县", "myx", "miyunxian"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "延庆县", "yqx", "yanqingxian"));
        // tianjin's city row at index 17, followed by 16 district and county rows. Its province
        // field is empty, like beijing's.
        regions.add(new CityInfo("", "天津", "tj", "tianjin"));
        // 和平区 with hpq/hepingqu appears again under shenyangshi with identical district fields, so
        // those two rows differ only in their city fields.
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "和平区", "hpq", "hepingqu"));
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "河东区", "hdq", "hedongqu"));
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "河西区", "hxq", "hexiqu"));
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "南开区", "nkq", "nankaiqu"));
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "红桥区", "hqq", "hongqiaoqu"));
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "河北区", "hbq", "hebeiqu"));
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "东丽区", "dlq", "dongliqu"));
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "西青区", "xqq", "xiqingqu"));
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "津南区", "jnq", "jinnanqu"));
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "北辰区", "bcq", "beichenqu"));
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "武清区", "wqq", "wuqingqu"));
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "宝坻区", "bdq", "baodiqu"));
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "滨海新区", "bhxq", "binhaixinqu"));
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "宁河县", "nhx", "ninghexian"));
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "静海县", "jhx", "jinghaixian"));
        // A one-syllable name plus a suffix gives a two-letter initials string: ji-xian gives jx,
        // the same as several other counties further down.
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "蓟县", "jx", "jixian"));
        // shanghai's city row at index 34, followed by 17 district and county rows.
        regions.add(new CityInfo("", "上海", "sh", "shanghai"));
        // "hpq" is reused here for huangpuqu, after hepingqu in tianjin, and later for huangpuqu
        // under guangzhoushi and huangpiqu under wuhanshi.
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "黄浦区", "hpq", "huangpuqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "徐汇区", "xhq", "xuhuiqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "长宁区", "cnq", "changningqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "静安区", "jaq", "jinganqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "普陀区", "ptq", "putuoqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "闸北区", "zbq", "zhabeiqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "虹口区", "hkq", "hongkouqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "杨浦区", "ypq", "yangpuqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "闵行区", "mhq", "minhangqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "宝山区", "bsq", "baoshanqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "嘉定区", "jdq", "jiadingqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "金山区", "jsq", "jinshanqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "松江区", "sjq", "songjiangqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "青浦区", "qpq", "qingpuqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "奉贤区", "fxq", "fengxianqu"));
        // More syllables give longer initials: pu-dong-xin-qu gives pdxq.
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "浦东新区", "pdxq", "pudongxinqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "崇明县", "cmx", "chongmingxian"));
        // From here on the first field holds a province. shenzhenshi, in 广东, sits at index 52 with
        // 6 district rows.
        regions.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi"));
        regions.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi", "福田区", "ftq", "futianqu"));
        regions.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi", "罗湖区", "lhq", "luohuqu"));
        regions.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi", "南山区", "nsq", "nanshanqu"));
        regions.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi", "宝安区", "baq", "baoanqu"));
        regions.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi", "龙岗区", "lgq", "longgangqu"));
        regions.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi", "盐田区", "ytq", "yantianqu"));
        // guangzhoushi at index 59 comes after shenzhenshi here, the reverse of their order in
        // cities, because the two lists are filled independently. 12 district and county-level
        // city rows follow.
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "越秀区", "yxq", "yuexiuqu"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "荔湾区", "lwq", "liwanqu"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "海珠区", "hzq", "haizhuqu"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "天河区", "thq", "tianhequ"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "白云区", "byq", "baiyunqu"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "黄埔区", "hpq", "huangpuqu"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "番禺区", "pyq", "panyuqu"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "花都区", "hdq", "huaduqu"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "南沙区", "nsq", "nanshaqu"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "萝岗区", "lgq", "luogangqu"));
        // A county-level city under a city also ends its pinyin in shi, so a "shi" suffix does not
        // mark a city row. Only the four- or seven-argument form tells the levels apart.
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "增城市", "zcs", "zengchengshi"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "从化市", "chs", "conghuashi"));
        // wuhanshi at index 72 with 13 district rows. Its initials "whs" recur for wuhaishi,
        // wuhushi and weihaishi further down, and for weihuishi as a county-level city under
        // xinxiangshi.
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi"));
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "江岸区", "jaq", "jianganqu"));
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "武昌区", "wcq", "wuchangqu"));
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "江汉区", "jhq", "jianghanqu"));
        // The syllable rule also holds for rarer characters: qiao-kou-qu gives qkq.
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "硚口区", "qkq", "qiaokouqu"));
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "汉阳区", "hyq", "hanyangqu"));
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "青山区", "qsq", "qingshanqu"));
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "洪山区", "hsq", "hongshanqu"));
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "东西湖区", "dxhq", "dongxihuqu"));
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "汉南区", "hnq", "hannanqu"));
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "蔡甸区", "cdq", "caidianqu"));
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "江夏区", "jxq", "jiangxiaqu"));
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "黄陂区", "hpq", "huangpiqu"));
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "新洲区", "xzq", "xinzhouqu"));
        // nanjingshi at index 86 with 11 district rows.
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "玄武区", "xwq", "xuanwuqu"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "秦淮区", "qhq", "qinhuaiqu"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "建邺区", "jyq", "jianyequ"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "鼓楼区", "glq", "gulouqu"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "浦口区", "pkq", "pukouqu"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "栖霞区", "qxq", "qixiaqu"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "雨花台区", "yhtq", "yuhuataiqu"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "江宁区", "jnq", "jiangningqu"));
        // The pinyin follows the local reading of the name: 六合区 is stored as luhequ, so its
        // initials are lhq, not liuhequ's.
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "六合区", "lhq", "luhequ"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "溧水区", "lsq", "lishuiqu"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "高淳区", "gcq", "gaochunqu"));
        // hangzhoushi at index 98 with 13 rows for districts, county-level cities and counties.
        // "hzs" is shared with huzhoushi and hezeshi, added later, and with huozhoushi under
        // linfenshi.
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi"));
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi", "拱墅区", "gsq", "gongshuqu"));
        // 西湖区 with xhq/xihuqu has exactly the same name and district fields as a row under
        // nanchangshi.
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi", "西湖区", "xhq", "xihuqu"));
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi", "上城区", "scq", "shangchengqu"));
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi", "下城区", "xcq", "xiachengqu"));
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi", "江干区", "jgq", "jiangganqu"));
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi", "滨江区", "bjq", "binjiangqu"));
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi", "余杭区", "yhq", "yuhangqu"));
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi", "萧山区", "xsq", "xiaoshanqu"));
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi", "建德市", "jds", "jiandeshi"));
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi", "富阳市", "fys", "fuyangshi"));
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi", "临安市", "las", "linanshi"));
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi", "桐庐县", "tlx", "tongluxian"));
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi", "淳安县", "cax", "chunanxian"));
        // xianshi at index 112 with 13 rows. The pinyin fields carry no apostrophe, so xi-an is
        // written xianshi, and the syllable rule gives the initials xas.
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi"));
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi", "未央区", "wyq", "weiyangqu"));
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi", "莲湖区", "lhq", "lianhuqu"));
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi", "新城区", "xcq", "xinchengqu"));
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi", "碑林区", "blq", "beilinqu"));
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi", "雁塔区", "ytq", "yantaqu"));
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi", "灞桥区", "bqq", "baqiaoqu"));
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi", "阎良区", "ylq", "yanliangqu"));
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi", "临潼区", "ltq", "lintongqu"));
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi", "长安区", "caq", "changanqu"));
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi", "高陵县", "glx", "gaolingxian"));
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi", "蓝田县", "ltx", "lantianxian"));
        // A one-character county gives two-letter initials: hu-xian gives hx, the same as 横县 under
        // nanningshi and 滑县 under anyangshi.
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi", "户县", "hx", "huxian"));
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi", "周至县", "zzx", "zhouzhixian"));
        // zhengzhoushi at index 126 with 12 rows. "zzs" is also used by zhangzhoushi, zaozhuangshi
        // and zhuzhoushi, and by zhuozhoushi as a county-level city under baodingshi.
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "中原区", "zyq", "zhongyuanqu"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "金水区", "jsq", "jinshuiqu"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "二七区", "eqq", "erqiqu"));
        // Five syllables give five letters: guan-cheng-hui-zu-qu gives gchzq.
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "管城回族区", "gchzq", "guanchenghuizuqu"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "上街区", "sjq", "shangjiequ"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "惠济区", "hjq", "huijiqu"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "巩义市", "gys", "gongyishi"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "新郑市", "xzs", "xinzhengshi"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "新密市", "xms", "xinmishi"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "登封市", "dfs", "dengfengshi"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "荥阳市", "xys", "xingyangshi"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "中牟县", "zmx", "zhongmuxian"));
        // chengdushi at index 139 is the first city row past index 127, so a query that already
        // matched 128 earlier rows never reaches it. 19 rows follow. Its initials "cds" are shared
        // with chengdeshi in 河北.
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "武侯区", "whq", "wuhouqu"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "青羊区", "qyq", "qingyangqu"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "锦江区", "jjq", "jinjiangqu"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "金牛区", "jnq", "jinniuqu"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "成华区", "chq", "chenghuaqu"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "龙泉驿区", "lqyq", "longquanyiqu"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "青白江区", "qbjq", "qingbaijiangqu"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "新都区", "xdq", "xinduqu"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "温江区", "wjq", "wenjiangqu"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "都江堰市", "djys", "dujiangyanshi"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "彭州市", "pzs", "pengzhoushi"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "邛崃市", "qls", "qionglaishi"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "崇州市", "czs", "chongzhoushi"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "金堂县", "jtx", "jintangxian"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "郫县", "px", "pixian"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "新津县", "xjx", "xinjinxian"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "双流县", "slx", "shuangliuxian"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "蒲江县", "pjx", "pujiangxian"));
        regions.add(new CityInfo("四川", "成都市", "cds", "chengdushi", "大邑县", "dyx", "dayixian"));
        // dongguanshi at index 159 has no district rows. Its 28 sub-rows are towns whose names end
        // in 镇 and whose pinyin ends in zhen, in the same seven-argument form.
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "石龙镇", "slz", "shilongzhen"));
        // "hmz" appears twice within dongguanshi, for humenzhen and hongmeizhen, and "hjz"
        // likewise for houjiezhen and huangjiangzhen.
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "虎门镇", "hmz", "humenzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "中堂镇", "ztz", "zhongtangzhen"));
        // 麻涌镇 is stored with the reading macongzhen, so its initials are mcz.
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "麻涌镇", "mcz", "macongzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "石碣镇", "sjz", "shijiezhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "高埗镇", "gbz", "gaobuzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "洪梅镇", "hmz", "hongmeizhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "望牛墩镇", "wndz", "wangniudunzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "道滘镇", "djz", "daojiaozhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "厚街镇", "hjz", "houjiezhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "沙田镇", "stz", "shatianzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "长安镇", "caz", "changanzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "寮步镇", "lbz", "liaobuzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "大朗镇", "dlz", "dalangzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "黄江镇", "hjz", "huangjiangzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "大岭山镇", "dlsz", "dalingshanzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "凤岗镇", "fgz", "fenggangzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "塘厦镇", "tsz", "tangshazhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "谢岗镇", "xgz", "xiegangzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "清溪镇", "qxz", "qingxizhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "常平镇", "cpz", "changpingzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "桥头镇", "qtz", "qiaotouzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "横沥镇", "hlz", "henglizhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "樟木头镇", "zmtz", "zhangmutouzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "东坑镇", "dkz", "dongkengzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "企石镇", "qsz", "qishizhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "石排镇", "spz", "shipaizhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "茶山镇", "csz", "chashanzhen"));
        // shenyangshi at index 188 with 13 rows. "sys" is also the city initials of songyuanshi
        // and shiyanshi, and of shangyushi as a county-level city under shaoxingshi.
        regions.add(new CityInfo("辽宁", "沈阳市", "sys", "shenyangshi"));
        regions.add(new CityInfo("辽宁", "沈阳市", "sys", "shenyangshi", "沈河区", "shq", "shenhequ"));
        regions.add(new CityInfo("辽宁", "沈阳市", "sys", "shenyangshi", "皇姑区", "hgq", "huangguqu"));
        regions.add(new CityInfo("辽宁", "沈阳市", "sys", "shenyangshi", "和平区", "hpq", "hepingqu"));
        regions.add(new CityInfo("辽宁", "沈阳市", "sys", "shenyangshi", "大东区", "ddq", "dadongqu"));
        regions.add(new CityInfo("辽宁", "沈阳市", "sys", "shenyangshi", "铁西区", "txq", "tiexiqu"));
        regions.add(new CityInfo("辽宁", "沈阳市", "sys", "shenyangshi", "苏家屯区", "sjtq", "sujiatunqu"));
        regions.add(new CityInfo("辽宁", "沈阳市", "sys", "shenyangshi", "东陵区", "dlq", "donglingqu"));
        regions.add(new CityInfo("辽宁", "沈阳市", "sys", "shenyangshi", "沈北新区", "sbxq", "shenbeixinqu"));
        regions.add(new CityInfo("辽宁", "沈阳市", "sys", "shenyangshi", "于洪区", "yhq", "yuhongqu"));
        regions.add(new CityInfo("辽宁", "沈阳市", "sys", "shenyangshi", "新民市", "xms", "xinminshi"));
        regions.add(new CityInfo("辽宁", "沈阳市", "sys", "shenyangshi", "法库县", "fkx", "fakuxian"));
        regions.add(new CityInfo("辽宁", "沈阳市", "sys", "shenyangshi", "辽中县", "lzx", "liaozhongxian"));
        regions.add(new CityInfo("辽宁", "沈阳市", "sys", "shenyangshi", "康平县", "kpx", "kangpingxian"));
        // haerbinshi at index 202, the first 黑龙江 city, with 18 rows. 哈尔滨 has three syllables,
        // ha-er-bin, so with shi the city initials are hebs.
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "松北区", "sbq", "songbeiqu"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "道里区", "dlq", "daoliqu"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "南岗区", "ngq", "nangangqu"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "平房区", "pfq", "pingfangqu"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "香坊区", "xfq", "xiangfangqu"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "道外区", "dwq", "daowaiqu"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "呼兰区", "hlq", "hulanqu"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "阿城区", "acq", "achengqu"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "双城市", "scs", "shuangchengshi"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "尚志市", "szs", "shangzhishi"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "五常市", "wcs", "wuchangshi"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "宾县", "bx", "binxian"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "方正县", "fzx", "fangzhengxian"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "通河县", "thx", "tonghexian"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "巴彦县", "byx", "bayanxian"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "延寿县", "ysx", "yanshouxian"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "木兰县", "mlx", "mulanxian"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "依兰县", "ylx", "yilanxian"));
        // suzhoushi in 江苏 at index 221 with 9 rows. Its initials "szs" match shenzhenshi,
        // shuozhoushi, suizhoushi and the 安徽 suzhoushi, and its pinyin matches the 安徽 one as well.
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "姑苏区", "gsq", "gusuqu"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "虎丘区", "hqq", "huqiuqu"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "吴中区", "wzq", "wuzhongqu"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "相城区", "xcq", "xiangchengqu"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "吴江区", "wjq", "wujiangqu"));
        // "css" here is changshushi, a county-level city, while changshashi uses the same initials
        // for its city row.
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "常熟市", "css", "changshushi"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "张家港市", "zjgs", "zhangjiagangshi"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "昆山市", "kss", "kunshanshi"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "太仓市", "tcs", "taicangshi"));
        // changshashi at index 231 with 9 rows.
        regions.add(new CityInfo("湖南", "长沙市", "css", "changshashi"));
        regions.add(new CityInfo("湖南", "长沙市", "css", "changshashi", "岳麓区", "ylq", "yueluqu"));
        regions.add(new CityInfo("湖南", "长沙市", "css", "changshashi", "芙蓉区", "frq", "furongqu"));
        regions.add(new CityInfo("湖南", "长沙市", "css", "changshashi", "天心区", "txq", "tianxinqu"));
        regions.add(new CityInfo("湖南", "长沙市", "css", "changshashi", "开福区", "kfq", "kaifuqu"));
        regions.add(new CityInfo("湖南", "长沙市", "css", "changshashi", "雨花区", "yhq", "yuhuaqu"));
        regions.add(new CityInfo("湖南", "长沙市", "css", "changshashi", "望城区", "wcq", "wangchengqu"));
        regions.add(new CityInfo("湖南", "长沙市", "css", "changshashi", "浏阳市", "lys", "liuyangshi"));
        regions.add(new CityInfo("湖南", "长沙市", "css", "changshashi", "长沙县", "csx", "changshaxian"));
        regions.add(new CityInfo("湖南", "长沙市", "css", "changshashi", "宁乡县", "nxx", "ningxiangxian"));
        // shijiazhuangshi at index 241 with 23 rows. Four syllables plus shi give sjzs.
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "长安区", "caq", "changanqu"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "桥东区", "qdq", "qiaodongqu"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "桥西区", "qxq", "qiaoxiqu"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "新华区", "xhq", "xinhuaqu"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "裕华区", "yhq", "yuhuaqu"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "井陉矿区", "jxkq", "jingxingkuangqu"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "鹿泉市", "lqs", "luquanshi"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "辛集市", "xjs", "xinjishi"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "藁城市", "gcs", "gaochengshi"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "晋州市", "jzs", "jinzhoushi"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "新乐市", "xls", "xinleshi"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "深泽县", "szx", "shenzexian"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "无极县", "wjx", "wujixian"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "赵县", "zx", "zhaoxian"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "灵寿县", "lsx", "lingshouxian"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "高邑县", "gyx", "gaoyixian"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "元氏县", "ysx", "yuanshixian"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "赞皇县", "zhx", "zanhuangxian"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "平山县", "psx", "pingshanxian"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "井陉县", "jxx", "jingxingxian"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "栾城县", "lcx", "luanchengxian"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "正定县", "zdx", "zhengdingxian"));
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "行唐县", "xtx", "xingtangxian"));
        // fuzhoushi in 福建 at index 265 with 13 rows. The pinyin "fuzhoushi" and initials "fzs" are
        // stored again for 抚州市 in 江西, so both fields repeat across provinces.
        regions.add(new CityInfo("福建", "福州市", "fzs", "fuzhoushi"));
        regions.add(new CityInfo("福建", "福州市", "fzs", "fuzhoushi", "鼓楼区", "glq", "gulouqu"));
        regions.add(new CityInfo("福建", "福州市", "fzs", "fuzhoushi", "台江区", "tjq", "taijiangqu"));
        regions.add(new CityInfo("福建", "福州市", "fzs", "fuzhoushi", "仓山区", "csq", "cangshanqu"));
        regions.add(new CityInfo("福建", "福州市", "fzs", "fuzhoushi", "马尾区", "mwq", "maweiqu"));
        regions.add(new CityInfo("福建", "福州市", "fzs", "fuzhoushi", "晋安区", "jaq", "jinanqu"));
        regions.add(new CityInfo("福建", "福州市", "fzs", "fuzhoushi", "福清市", "fqs", "fuqingshi"));
        regions.add(new CityInfo("福建", "福州市", "fzs", "fuzhoushi", "长乐市", "cls", "changleshi"));
        regions.add(new CityInfo("福建", "福州市", "fzs", "fuzhoushi", "闽侯县", "mhx", "minhouxian"));
        regions.add(new CityInfo("福建", "福州市", "fzs", "fuzhoushi", "闽清县", "mqx", "minqingxian"));
        regions.add(new CityInfo("福建", "福州市", "fzs", "fuzhoushi", "永泰县", "ytx", "yongtaixian"));
        regions.add(new CityInfo("福建", "福州市", "fzs", "fuzhoushi", "连江县", "ljx", "lianjiangxian"));
        regions.add(new CityInfo("福建", "福州市", "fzs", "fuzhoushi", "罗源县", "lyx", "luoyuanxian"));
        regions.add(new CityInfo("福建", "福州市", "fzs", "fuzhoushi", "平潭县", "ptx", "pingtanxian"));
        // chongqing at index 279, with 40 rows, the largest group in regions. Like beijing it has
        // an empty province and a city pinyin without shi.
        regions.add(new CityInfo("", "重庆", "cq", "chongqing"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "渝中区", "yzq", "yuzhongqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "大渡口区", "ddkq", "dadukouqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "江北区", "jbq", "jiangbeiqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "南岸区", "naq", "nananqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "北碚区", "bbq", "beibeiqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "渝北区", "ybq", "yubeiqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "巴南区", "bnq", "bananqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "长寿区", "csq", "changshouqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "沙坪坝区", "spbq", "shapingbaqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "万州区", "wzq", "wanzhouqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "涪陵区", "flq", "fulingqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "黔江区", "qjq", "qianjiangqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "永川区", "ycq", "yongchuanqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "合川区", "hcq", "hechuanqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "江津区", "jjq", "jiangjinqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "九龙坡区", "jlpq", "jiulongpoqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "南川区", "ncq", "nanchuanqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "綦江区", "qjq", "qijiangqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "大足区", "dzq", "dazuqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "潼南县", "tnx", "tongnanxian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "荣昌县", "rcx", "rongchangxian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "璧山县", "bsx", "bishanxian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "铜梁县", "tlx", "tongliangxian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "梁平县", "lpx", "liangpingxian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "开县", "kx", "kaixian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "忠县", "zx", "zhongxian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "城口县", "ckx", "chengkouxian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "垫江县", "djx", "dianjiangxian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "武隆县", "wlx", "wulongxian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "丰都县", "fdx", "fengduxian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "奉节县", "fjx", "fengjiexian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "云阳县", "yyx", "yunyangxian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "巫溪县", "wxx", "wuxixian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "巫山县", "wsx", "wushanxian"));
        // Autonomous-county names make long initials: eight syllables give sztjzzzx, so field
        // length does not follow the short district pattern.
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "石柱土家族自治县", "sztjzzzx", "shizhutujiazuzizhixian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "秀山土家族苗族自治县", "xstjzmzzzx", "xiushantujiazumiaozuzizhixian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "酉阳土家族苗族自治县", "yytjzmzzzx", "youyangtujiazumiaozuzizhixian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "彭水苗族土家族自治县", "psmztjzzzx", "pengshuimiaozutujiazuzizhixian"));
        // New areas sit at the end of the chongqing group rather than in any sorted position;
        // nothing in this class sorts regions, so list order is exactly the order of these calls.
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "北部新区", "bbxq", "beibuxinqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "两江新区", "ljxq", "liangjiangxinqu"));
        // wuxishi at index 320 with 8 rows.
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "崇安区", "caq", "chonganqu"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "南长区", "ncq", "nanchangqu"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "北塘区", "btq", "beitangqu"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "锡山区", "xsq", "xishanqu"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "惠山区", "hsq", "huishanqu"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "滨湖区", "bhq", "binhuqu"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "江阴市", "jys", "jiangyinshi"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "宜兴市", "yxs", "yixingshi"));
        // jinanshi at index 329 with 10 rows. "jns" is reused by jiningshi in the same province.
        regions.add(new CityInfo("山东", "济南市", "jns", "jinanshi"));
        regions.add(new CityInfo("山东", "济南市", "jns", "jinanshi", "市中区", "szq", "shizhongqu"));
        regions.add(new CityInfo("山东", "济南市", "jns", "jinanshi", "历下区", "lxq", "lixiaqu"));
        regions.add(new CityInfo("山东", "济南市", "jns", "jinanshi", "天桥区", "tqq", "tianqiaoqu"));
        regions.add(new CityInfo("山东", "济南市", "jns", "jinanshi", "槐荫区", "hyq", "huaiyinqu"));
        regions.add(new CityInfo("山东", "济南市", "jns", "jinanshi", "历城区", "lcq", "lichengqu"));
        regions.add(new CityInfo("山东", "济南市", "jns", "jinanshi", "长清区", "cqq", "changqingqu"));
        regions.add(new CityInfo("山东", "济南市", "jns", "jinanshi", "章丘市", "zqs", "zhangqiushi"));
        regions.add(new CityInfo("山东", "济南市", "jns", "jinanshi", "平阴县", "pyx", "pingyinxian"));
        regions.add(new CityInfo("山东", "济南市", "jns", "jinanshi", "济阳县", "jyx", "jiyangxian"));
        regions.add(new CityInfo("山东", "济南市", "jns", "jinanshi", "商河县", "shx", "shanghexian"));
        // dalianshi at index 340 with 10 rows.
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "西岗区", "xgq", "xigangqu"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "中山区", "zsq", "zhongshanqu"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "沙河口区", "shkq", "shahekouqu"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "甘井子区", "gjzq", "ganjingziqu"));
        // ü is written as v in these pinyin strings: 旅顺口区 becomes lvshunkouqu, and its initials
        // start with l.
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "旅顺口区", "lskq", "lvshunkouqu"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "金州区", "jzq", "jinzhouqu"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "瓦房店市", "wfds", "wafangdianshi"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "普兰店市", "plds", "pulandianshi"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "庄河市", "zhs", "zhuangheshi"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "长海县", "chx", "changhaixian"));
        // foshanshi at index 351 with 5 rows. "fss" is shared with fushunshi in 辽宁.
        regions.add(new CityInfo("广东", "佛山市", "fss", "foshanshi"));
        regions.add(new CityInfo("广东", "佛山市", "fss", "foshanshi", "禅城区", "ccq", "chanchengqu"));
        regions.add(new CityInfo("广东", "佛山市", "fss", "foshanshi", "南海区", "nhq", "nanhaiqu"));
        regions.add(new CityInfo("广东", "佛山市", "fss", "foshanshi", "顺德区", "sdq", "shundequ"));
        regions.add(new CityInfo("广东", "佛山市", "fss", "foshanshi", "三水区", "ssq", "sanshuiqu"));
        regions.add(new CityInfo("广东", "佛山市", "fss", "foshanshi", "高明区", "gmq", "gaomingqu"));
        // xiamenshi at index 357 with 6 rows. The initials "xms" also appear on xinmishi under
        // zhengzhoushi and xinminshi under shenyangshi.
        regions.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi"));
        regions.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi", "思明区", "smq", "simingqu"));
        regions.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi", "海沧区", "hcq", "haicangqu"));
        regions.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi", "湖里区", "hlq", "huliqu"));
        regions.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi", "集美区", "jmq", "jimeiqu"));
        regions.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi", "同安区", "taq", "tonganqu"));
        regions.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi", "翔安区", "xaq", "xianganqu"));
        // nanchangshi at index 364, the first 江西 city, with 9 rows.
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "东湖区", "dhq", "donghuqu"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "西湖区", "xhq", "xihuqu"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "青云谱区", "qypq", "qingyunpuqu"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "湾里区", "wlq", "wanliqu"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "青山湖区", "qshq", "qingshanhuqu"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "新建县", "xjx", "xinjianxian"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "南昌县", "ncx", "nanchangxian"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "进贤县", "jxx", "jinxianxian"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "安义县", "ayx", "anyixian"));
        // taiyuanshi at index 374, the first 山西 city, with 10 rows.
        regions.add(new CityInfo("山西", "太原市", "tys", "taiyuanshi"));
        regions.add(new CityInfo("山西", "太原市", "tys", "taiyuanshi", "杏花岭区", "xhlq", "xinghualingqu"));
        regions.add(new CityInfo("山西", "太原市", "tys", "taiyuanshi", "小店区", "xdq", "xiaodianqu"));
        regions.add(new CityInfo("山西", "太原市", "tys", "taiyuanshi", "迎泽区", "yzq", "yingzequ"));
        regions.add(new CityInfo("山西", "太原市", "tys", "taiyuanshi", "尖草坪区", "jcpq", "jiancaopingqu"));
        regions.add(new CityInfo("山西", "太原市", "tys", "taiyuanshi", "万柏林区", "wblq", "wanbailinqu"));
        regions.add(new CityInfo("山西", "太原市", "tys", "taiyuanshi", "晋源区", "jyq", "jinyuanqu"));
        regions.add(new CityInfo("山西", "太原市", "tys", "taiyuanshi", "古交市", "gjs", "gujiaoshi"));
        regions.add(new CityInfo("山西", "太原市", "tys", "taiyuanshi", "阳曲县", "yqx", "yangquxian"));
        regions.add(new CityInfo("山西", "太原市", "tys", "taiyuanshi", "清徐县", "qxx", "qingxuxian"));
        regions.add(new CityInfo("山西", "太原市", "tys", "taiyuanshi", "娄烦县", "lfx", "loufanxian"));
        // changchunshi at index 385, the first 吉林 city, with 10 rows. 长 is read chang here, as in
        // changshashi.
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "朝阳区", "cyq", "chaoyangqu"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "宽城区", "kcq", "kuanchengqu"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "二道区", "edq", "erdaoqu"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "南关区", "ngq", "nanguanqu"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "绿园区", "lyq", "lvyuanqu"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "双阳区", "syq", "shuangyangqu"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "九台市", "jts", "jiutaishi"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "榆树市", "yss", "yushushi"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "德惠市", "dhs", "dehuishi"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "农安县", "nax", "nonganxian"));
        // hefeishi at index 396, the first 安徽 city, with 9 rows.
        regions.add(new CityInfo("安徽", "合肥市", "hfs", "hefeishi"));
        regions.add(new CityInfo("安徽", "合肥市", "hfs", "hefeishi", "蜀山区", "ssq", "shushanqu"));
        regions.add(new CityInfo("安徽", "合肥市", "hfs", "hefeishi", "庐阳区", "lyq", "luyangqu"));
        regions.add(new CityInfo("安徽", "合肥市", "hfs", "hefeishi", "瑶海区", "yhq", "yaohaiqu"));
        regions.add(new CityInfo("安徽", "合肥市", "hfs", "hefeishi", "包河区", "bhq", "baohequ"));
        regions.add(new CityInfo("安徽", "合肥市", "hfs", "hefeishi", "巢湖市", "chs", "chaohushi"));
        regions.add(new CityInfo("安徽", "合肥市", "hfs", "hefeishi", "长丰县", "cfx", "changfengxian"));
        regions.add(new CityInfo("安徽", "合肥市", "hfs", "hefeishi", "肥东县", "fdx", "feidongxian"));
        regions.add(new CityInfo("安徽", "合肥市", "hfs", "hefeishi", "肥西县", "fxx", "feixixian"));
        regions.add(new CityInfo("安徽", "合肥市", "hfs", "hefeishi", "庐江县", "ljx", "lujiangxian"));
        // qingdaoshi at index 406 with 10 rows.
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "市南区", "snq", "shinanqu"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "市北区", "sbq", "shibeiqu"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "李沧区", "lcq", "licangqu"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "崂山区", "lsq", "laoshanqu"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "城阳区", "cyq", "chengyangqu"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "黄岛区", "hdq", "huangdaoqu"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "即墨市", "jms", "jimoshi"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "胶州市", "jzs", "jiaozhoushi"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "平度市", "pds", "pingdushi"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "莱西市", "lxs", "laixishi"));
        // shantoushi at index 417 with 7 rows.
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi"));
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi", "金平区", "jpq", "jinpingqu"));
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi", "濠江区", "hjq", "haojiangqu"));
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi", "龙湖区", "lhq", "longhuqu"));
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi", "潮阳区", "cyq", "chaoyangqu"));
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi", "潮南区", "cnq", "chaonanqu"));
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi", "澄海区", "chq", "chenghaiqu"));
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi", "南澳县", "nax", "nanaoxian"));
        // kunmingshi at index 425 with 14 rows, three of them autonomous counties whose initials
        // run to seven or nine letters.
        regions.add(new CityInfo("云南", "昆明市", "kms", "kunmingshi"));
        regions.add(new CityInfo("云南", "昆明市", "kms", "kunmingshi", "呈贡区", "cgq", "chenggongqu"));
        regions.add(new CityInfo("云南", "昆明市", "kms", "kunmingshi", "盘龙区", "plq", "panlongqu"));
        regions.add(new CityInfo("云南", "昆明市", "kms", "kunmingshi", "五华区", "whq", "wuhuaqu"));
        regions.add(new CityInfo("云南", "昆明市", "kms", "kunmingshi", "官渡区", "gdq", "guanduqu"));
        regions.add(new CityInfo("云南", "昆明市", "kms", "kunmingshi", "西山区", "xsq", "xishanqu"));
        regions.add(new CityInfo("云南", "昆明市", "kms", "kunmingshi", "东川区", "dcq", "dongchuanqu"));
        regions.add(new CityInfo("云南", "昆明市", "kms", "kunmingshi", "安宁市", "ans", "anningshi"));
        regions.add(new CityInfo("云南", "昆明市", "kms", "kunmingshi", "晋宁县", "jnx", "jinningxian"));
        regions.add(new CityInfo("云南", "昆明市", "kms", "kunmingshi", "富民县", "fmx", "fuminxian"));
        regions.add(new CityInfo("云南", "昆明市", "kms", "kunmingshi", "宜良县", "ylx", "yiliangxian"));
        regions.add(new CityInfo("云南", "昆明市", "kms", "kunmingshi", "嵩明县", "smx", "songmingxian"));
        regions.add(new CityInfo("云南", "昆明市", "kms", "kunmingshi", "石林彝族自治县", "slyzzzx", "shilinyizuzizhixian"));
        regions.add(new CityInfo("云南", "昆明市", "kms", "kunmingshi", "禄劝彝族苗族自治县", "lqyzmzzzx", "luquanyizumiaozuzizhixian"));
        regions.add(new CityInfo("云南", "昆明市", "kms", "kunmingshi", "寻甸回族彝族自治县", "xdhzyzzzx", "xundianhuizuyizuzizhixian"));
        // nanningshi at index 440 with 12 rows.
        regions.add(new CityInfo("广西", "南宁市", "nns", "nanningshi"));
        regions.add(new CityInfo("广西", "南宁市", "nns", "nanningshi", "青秀区", "qxq", "qingxiuqu"));
        regions.add(new CityInfo("广西", "南宁市", "nns", "nanningshi", "兴宁区", "xnq", "xingningqu"));
        regions.add(new CityInfo("广西", "南宁市", "nns", "nanningshi", "西乡塘区", "xxtq", "xixiangtangqu"));
        regions.add(new CityInfo("广西", "南宁市", "nns", "nanningshi", "良庆区", "lqq", "liangqingqu"));
        regions.add(new CityInfo("广西", "南宁市", "nns", "nanningshi", "江南区", "jnq", "jiangnanqu"));
        regions.add(new CityInfo("广西", "南宁市", "nns", "nanningshi", "邕宁区", "ynq", "yongningqu"));
        regions.add(new CityInfo("广西", "南宁市", "nns", "nanningshi", "武鸣县", "wmx", "wumingxian"));
        regions.add(new CityInfo("广西", "南宁市", "nns", "nanningshi", "隆安县", "lax", "longanxian"));
        regions.add(new CityInfo("广西", "南宁市", "nns", "nanningshi", "马山县", "msx", "mashanxian"));
        regions.add(new CityInfo("广西", "南宁市", "nns", "nanningshi", "上林县", "slx", "shanglinxian"));
        regions.add(new CityInfo("广西", "南宁市", "nns", "nanningshi", "宾阳县", "byx", "binyangxian"));
        regions.add(new CityInfo("广西", "南宁市", "nns", "nanningshi", "横县", "hx", "hengxian"));
        // tangshanshi at index 453 with 16 rows. The last two are a management area and a
        // development zone, held in the same district slot as ordinary districts.
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "路北区", "lbq", "lubeiqu"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "路南区", "lnq", "lunanqu"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "古冶区", "gyq", "guyequ"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "开平区", "kpq", "kaipingqu"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "丰南区", "fnq", "fengnanqu"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "丰润区", "frq", "fengrunqu"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "曹妃甸区", "cfdq", "caofeidianqu"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "遵化市", "zhs", "zunhuashi"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "迁安市", "qas", "qiananshi"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "迁西县", "qxx", "qianxixian"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "滦南县", "lnx", "luannanxian"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "玉田县", "ytx", "yutianxian"));
        // 乐亭县 is stored as laotingxian, following the local reading, which gives ltx.
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "乐亭县", "ltx", "laotingxian"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "滦县", "lx", "luanxian"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "汉沽管理区", "hgglq", "hanguguanliqu"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "芦台经济技术开发区", "ltjjjskfq", "lutaijingjijishukaifaqu"));
        // qinhuangdaoshi at index 470 with 7 rows.
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi"));
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi", "海港区", "hgq", "haigangqu"));
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi", "山海关区", "shgq", "shanhaiguanqu"));
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi", "北戴河区", "bdhq", "beidaihequ"));
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi", "昌黎县", "clx", "changlixian"));
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi", "抚宁县", "fnx", "funingxian"));
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi", "卢龙县", "llx", "lulongxian"));
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi", "青龙满族自治县", "qlmzzzx", "qinglongmanzuzizhixian"));
        // handanshi at index 478 with 19 rows.
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "邯山区", "hsq", "hanshanqu"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "丛台区", "ctq", "congtaiqu"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "复兴区", "fxq", "fuxingqu"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "峰峰矿区", "ffkq", "fengfengkuangqu"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "武安市", "was", "wuanshi"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "邱县", "qx", "qiuxian"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "大名县", "dmx", "damingxian"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "魏县", "wx", "weixian"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "曲周县", "qzx", "quzhouxian"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "鸡泽县", "jzx", "jizexian"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "肥乡县", "fxx", "feixiangxian"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "广平县", "gpx", "guangpingxian"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "成安县", "cax", "chenganxian"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "临漳县", "lzx", "linzhangxian"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "磁县", "cx", "cixian"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "涉县", "sx", "shexian"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "永年县", "ynx", "yongnianxian"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "馆陶县", "gtx", "guantaoxian"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "邯郸县", "hdx", "handanxian"));
        // xingtaishi at index 498 with 19 rows. "xts" is also the city initials of xiantaoshi and
        // xiangtanshi, and of xintaishi as a county-level city under taianshi.
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi"));
        // 桥东区 and 桥西区 occur under shijiazhuangshi, xingtaishi and zhangjiakoushi with identical
        // district fields each time.
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "桥东区", "qdq", "qiaodongqu"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "桥西区", "qxq", "qiaoxiqu"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "南宫市", "ngs", "nangongshi"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "沙河市", "shs", "shaheshi"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "临城县", "lcx", "linchengxian"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "内丘县", "nqx", "neiqiuxian"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "柏乡县", "bxx", "baixiangxian"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "隆尧县", "lyx", "longyaoxian"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "任县", "rx", "renxian"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "南和县", "nhx", "nanhexian"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "宁晋县", "njx", "ningjinxian"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "巨鹿县", "jlx", "juluxian"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "新河县", "xhx", "xinhexian"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "广宗县", "gzx", "guangzongxian"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "平乡县", "pxx", "pingxiangxian"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "威县", "wx", "weixian"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "清河县", "qhx", "qinghexian"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "临西县", "lxx", "linxixian"));
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi", "邢台县", "xtx", "xingtaixian"));
        // baodingshi at index 518 with 25 rows.
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "新市区", "xsq", "xinshiqu"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "北市区", "bsq", "beishiqu"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "南市区", "nsq", "nanshiqu"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "定州市", "dzs", "dingzhoushi"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "涿州市", "zzs", "zhuozhoushi"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "安国市", "ags", "anguoshi"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "高碑店市", "gbds", "gaobeidianshi"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "易县", "yx", "yixian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "徐水县", "xsx", "xushuixian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "涞源县", "lyx", "laiyuanxian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "顺平县", "spx", "shunpingxian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "唐县", "tx", "tangxian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "望都县", "wdx", "wangduxian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "涞水县", "lsx", "laishuixian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "高阳县", "gyx", "gaoyangxian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "安新县", "axx", "anxinxian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "雄县", "xx", "xiongxian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "容城县", "rcx", "rongchengxian"));
        // 蠡县 is stored as lixian with initials lx, the same two letters as 滦县 under tangshanshi.
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "蠡县", "lx", "lixian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "曲阳县", "qyx", "quyangxian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "阜平县", "fpx", "fupingxian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "博野县", "byx", "boyexian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "满城县", "mcx", "manchengxian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "清苑县", "qyx", "qingyuanxian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "定兴县", "dxx", "dingxingxian"));
        // zhangjiakoushi at index 544 with 20 rows.
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "桥东区", "qdq", "qiaodongqu"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "桥西区", "qxq", "qiaoxiqu"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "宣化区", "xhq", "xuanhuaqu"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "下花园区", "xhyq", "xiahuayuanqu"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "张北县", "zbx", "zhangbeixian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "康保县", "kbx", "kangbaoxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "沽源县", "gyx", "guyuanxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "尚义县", "syx", "shangyixian"));
        // 蔚县 is stored with the reading yuxian, so its initials are yx.
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "蔚县", "yx", "yuxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "阳原县", "yyx", "yangyuanxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "怀安县", "hax", "huaianxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "万全县", "wqx", "wanquanxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "怀来县", "hlx", "huailaixian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "赤城县", "ccx", "chichengxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "崇礼县", "clx", "chonglixian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "宣化县", "xhx", "xuanhuaxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "涿鹿县", "zlx", "zhuoluxian"));
        // The longest district values in the data: 13 syllables give 13-letter initials and a
        // 38-letter pinyin.
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "张家口市高新技术产业开发区", "zjksgxjscykfq", "zhangjiakoushigaoxinjishuchanyekaifaqu"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "察北管理区", "cbglq", "chabeiguanliqu"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "塞北管理区", "sbglq", "saibeiguanliqu"));
        // chengdeshi at index 565 with 11 rows. Its initials "cds" are also chengdushi's.
        regions.add(new CityInfo("河北", "承德市", "cds", "chengdeshi"));
        regions.add(new CityInfo("河北", "承德市", "cds", "chengdeshi", "双桥区", "sqq", "shuangqiaoqu"));
        regions.add(new CityInfo("河北", "承德市", "cds", "chengdeshi", "双滦区", "slq", "shuangluanqu"));
        regions.add(new CityInfo("河北", "承德市", "cds", "chengdeshi", "鹰手营子矿区", "ysyzkq", "yingshouyingzikuangqu"));
        regions.add(new CityInfo("河北", "承德市", "cds", "chengdeshi", "兴隆县", "xlx", "xinglongxian"));
        regions.add(new CityInfo("河北", "承德市", "cds", "chengdeshi", "平泉县", "pqx", "pingquanxian"));
        regions.add(new CityInfo("河北", "承德市", "cds", "chengdeshi", "滦平县", "lpx", "luanpingxian"));
        regions.add(new CityInfo("河北", "承德市", "cds", "chengdeshi", "隆化县", "lhx", "longhuaxian"));
        regions.add(new CityInfo("河北", "承德市", "cds", "chengdeshi", "承德县", "cdx", "chengdexian"));
        regions.add(new CityInfo("河北", "承德市", "cds", "chengdeshi", "丰宁满族自治县", "fnmzzzx", "fengningmanzuzizhixian"));
        regions.add(new CityInfo("河北", "承德市", "cds", "chengdeshi", "宽城满族自治县", "kcmzzzx", "kuanchengmanzuzizhixian"));
        regions.add(new CityInfo("河北", "承德市", "cds", "chengdeshi", "围场满族蒙古族自治县", "wcmzmgzzzx", "weichangmanzumengguzuzizhixian"));
        // cangzhoushi at index 577 with 18 rows.
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "新华区", "xhq", "xinhuaqu"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "运河区", "yhq", "yunhequ"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "泊头市", "bts", "botoushi"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "任丘市", "rqs", "renqiushi"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "黄骅市", "hhs", "huanghuashi"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "河间市", "hjs", "hejianshi"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "献县", "xx", "xianxian"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "吴桥县", "wqx", "wuqiaoxian"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "沧县", "cx", "cangxian"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "东光县", "dgx", "dongguangxian"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "肃宁县", "snx", "suningxian"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "南皮县", "npx", "nanpixian"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "盐山县", "ysx", "yanshanxian"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "青县", "qx", "qingxian"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "海兴县", "hxx", "haixingxian"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "孟村回族自治县", "mchzzzx", "mengcunhuizuzizhixian"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "沧州经济开发区", "czjjkfq", "cangzhoujingjikaifaqu"));
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi", "渤海新区", "bhxq", "bohaixinqu"));
        // langfangshi at index 596 with 10 rows. "lfs" is shared with linfenshi.
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "安次区", "acq", "anciqu"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "广阳区", "gyq", "guangyangqu"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "霸州市", "bzs", "bazhoushi"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "三河市", "shs", "sanheshi"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "香河县", "xhx", "xianghexian"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "永清县", "yqx", "yongqingxian"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "固安县", "gax", "guanxian"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "文安县", "wax", "wenanxian"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "大城县", "dcx", "daichengxian"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "大厂回族自治县", "dchzzzx", "dachanghuizuzizhixian"));
        // hengshuishi at index 607 with 11 rows. "hss" recurs for huangshanshi and huangshishi.
        regions.add(new CityInfo("河北", "衡水市", "hss", "hengshuishi"));
        regions.add(new CityInfo("河北", "衡水市", "hss", "hengshuishi", "桃城区", "tcq", "taochengqu"));
        regions.add(new CityInfo("河北", "衡水市", "hss", "hengshuishi", "冀州市", "jzs", "jizhoushi"));
        regions.add(new CityInfo("河北", "衡水市", "hss", "hengshuishi", "深州市", "szs", "shenzhoushi"));
        regions.add(new CityInfo("河北", "衡水市", "hss", "hengshuishi", "枣强县", "zqx", "zaoqiangxian"));
        regions.add(new CityInfo("河北", "衡水市", "hss", "hengshuishi", "武邑县", "wyx", "wuyixian"));
        regions.add(new CityInfo("河北", "衡水市", "hss", "hengshuishi", "武强县", "wqx", "wuqiangxian"));
        regions.add(new CityInfo("河北", "衡水市", "hss", "hengshuishi", "饶阳县", "ryx", "raoyangxian"));
        regions.add(new CityInfo("河北", "衡水市", "hss", "hengshuishi", "安平县", "apx", "anpingxian"));
        regions.add(new CityInfo("河北", "衡水市", "hss", "hengshuishi", "故城县", "gcx", "guchengxian"));
        regions.add(new CityInfo("河北", "衡水市", "hss", "hengshuishi", "景县", "jx", "jingxian"));
        regions.add(new CityInfo("河北", "衡水市", "hss", "hengshuishi", "阜城县", "fcx", "fuchengxian"));
        // datongshi at index 619 with 10 rows.
        regions.add(new CityInfo("山西", "大同市", "dts", "datongshi"));
        // 矿区 is a single syllable plus qu, which gives kq, and the identical district fields recur
        // under yangquanshi.
        regions.add(new CityInfo("山西", "大同市", "dts", "datongshi", "矿区", "kq", "kuangqu"));
        regions.add(new CityInfo("山西", "大同市", "dts", "datongshi", "南郊区", "njq", "nanjiaoqu"));
        regions.add(new CityInfo("山西", "大同市", "dts", "datongshi", "新荣区", "xrq", "xinrongqu"));
        regions.add(new CityInfo("山西", "大同市", "dts", "datongshi", "大同县", "dtx", "datongxian"));
        regions.add(new CityInfo("山西", "大同市", "dts", "datongshi", "天镇县", "tzx", "tianzhenxian"));
        regions.add(new CityInfo("山西", "大同市", "dts", "datongshi", "灵丘县", "lqx", "lingqiuxian"));
        regions.add(new CityInfo("山西", "大同市", "dts", "datongshi", "阳高县", "ygx", "yanggaoxian"));
        regions.add(new CityInfo("山西", "大同市", "dts", "datongshi", "左云县", "zyx", "zuoyunxian"));
        regions.add(new CityInfo("山西", "大同市", "dts", "datongshi", "广灵县", "glx", "guanglingxian"));
        regions.add(new CityInfo("山西", "大同市", "dts", "datongshi", "浑源县", "hyx", "hunyuanxian"));
        // yangquanshi at index 630 with 3 rows.
        regions.add(new CityInfo("山西", "阳泉市", "yqs", "yangquanshi"));
        regions.add(new CityInfo("山西", "阳泉市", "yqs", "yangquanshi", "矿区", "kq", "kuangqu"));
        regions.add(new CityInfo("山西", "阳泉市", "yqs", "yangquanshi", "平定县", "pdx", "pingdingxian"));
        regions.add(new CityInfo("山西", "阳泉市", "yqs", "yangquanshi", "盂县", "yx", "yuxian"));
        regions.add(new CityInfo("山西", "长治市", "cys", "changzhishi"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "潞城市", "lcs", "luchengshi"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "长治县", "czx", "changzhixian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "长子县", "zzx", "zhangzixian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "平顺县", "psx", "pingshunxian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "襄垣县", "xyx", "xiangyuanxian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "沁源县", "qyx", "qinyuanxian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "屯留县", "tlx", "tunliuxian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "黎城县", "lcx", "lichengxian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "武乡县", "wxx", "wuxiangxian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "沁县", "qx", "qinxian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "壶关县", "hgx", "huguanxian"));
        // jinchengshi at index 646 with 5 rows.
        regions.add(new CityInfo("山西", "晋城市", "jcs", "jinchengshi"));
        regions.add(new CityInfo("山西", "晋城市", "jcs", "jinchengshi", "高平市", "gps", "gaopingshi"));
        regions.add(new CityInfo("山西", "晋城市", "jcs", "jinchengshi", "泽州县", "zzx", "zezhouxian"));
        regions.add(new CityInfo("山西", "晋城市", "jcs", "jinchengshi", "陵川县", "lcx", "lingchuanxian"));
        regions.add(new CityInfo("山西", "晋城市", "jcs", "jinchengshi", "阳城县", "ycx", "yangchengxian"));
        regions.add(new CityInfo("山西", "晋城市", "jcs", "jinchengshi", "沁水县", "qsx", "qinshuixian"));
        // shuozhoushi at index 652 with 6 rows, another city whose initials are szs.
        regions.add(new CityInfo("山西", "朔州市", "szs", "shuozhoushi"));
        regions.add(new CityInfo("山西", "朔州市", "szs", "shuozhoushi", "朔城区", "scq", "shuochengqu"));
        regions.add(new CityInfo("山西", "朔州市", "szs", "shuozhoushi", "平鲁区", "plq", "pingluqu"));
        regions.add(new CityInfo("山西", "朔州市", "szs", "shuozhoushi", "山阴县", "syx", "shanyinxian"));
        regions.add(new CityInfo("山西", "朔州市", "szs", "shuozhoushi", "右玉县", "yyx", "youyuxian"));
        regions.add(new CityInfo("山西", "朔州市", "szs", "shuozhoushi", "应县", "yx", "yingxian"));
        regions.add(new CityInfo("山西", "朔州市", "szs", "shuozhoushi", "怀仁县", "hrx", "huairenxian"));
        // jinzhongshi at index 659 with 11 rows. "jzs" is also used by jinzhoushi, jiaozuoshi and
        // jingzhoushi.
        regions.add(new CityInfo("山西", "晋中市", "jzs", "jinzhongshi"));
        regions.add(new CityInfo("山西", "晋中市", "jzs", "jinzhongshi", "榆次区", "ycq", "yuciqu"));
        regions.add(new CityInfo("山西", "晋中市", "jzs", "jinzhongshi", "介休市", "jxs", "jiexiushi"));
        regions.add(new CityInfo("山西", "晋中市", "jzs", "jinzhongshi", "昔阳县", "xyx", "xiyangxian"));
        regions.add(new CityInfo("山西", "晋中市", "jzs", "jinzhongshi", "灵石县", "lsx", "lingshixian"));
        regions.add(new CityInfo("山西", "晋中市", "jzs", "jinzhongshi", "祁县", "qx", "qixian"));
        regions.add(new CityInfo("山西", "晋中市", "jzs", "jinzhongshi", "左权县", "zqx", "zuoquanxian"));
        regions.add(new CityInfo("山西", "晋中市", "jzs", "jinzhongshi", "寿阳县", "syx", "shouyangxian"));
        regions.add(new CityInfo("山西", "晋中市", "jzs", "jinzhongshi", "太谷县", "tgx", "taiguxian"));
        regions.add(new CityInfo("山西", "晋中市", "jzs", "jinzhongshi", "和顺县", "hsx", "heshunxian"));
        regions.add(new CityInfo("山西", "晋中市", "jzs", "jinzhongshi", "平遥县", "pyx", "pingyaoxian"));
        regions.add(new CityInfo("山西", "晋中市", "jzs", "jinzhongshi", "榆社县", "ysx", "yushexian"));
        // yunchengshi at index 671 with 13 rows.
        regions.add(new CityInfo("山西", "运城市", "ycs", "yunchengshi"));
        regions.add(new CityInfo("山西", "运城市", "ycs", "yunchengshi", "盐湖区", "yhq", "yanhuqu"));
        regions.add(new CityInfo("山西", "运城市", "ycs", "yunchengshi", "河津市", "hjs", "hejinshi"));
        regions.add(new CityInfo("山西", "运城市", "ycs", "yunchengshi", "永济市", "yjs", "yongjishi"));
        regions.add(new CityInfo("山西", "运城市", "ycs", "yunchengshi", "闻喜县", "wxx", "wenxixian"));
        regions.add(new CityInfo("山西", "运城市", "ycs", "yunchengshi", "新绛县", "xjx", "xinjiangxian"));
        regions.add(new CityInfo("山西", "运城市", "ycs", "yunchengshi", "平陆县", "plx", "pingluxian"));
        regions.add(new CityInfo("山西", "运城市", "ycs", "yunchengshi", "垣曲县", "yqx", "yuanquxian"));
        regions.add(new CityInfo("山西", "运城市", "ycs", "yunchengshi", "绛县", "jx", "jiangxian"));
        regions.add(new CityInfo("山西", "运城市", "ycs", "yunchengshi", "稷山县", "jsx", "jishanxian"));
        regions.add(new CityInfo("山西", "运城市", "ycs", "yunchengshi", "芮城县", "rcx", "ruichengxian"));
        regions.add(new CityInfo("山西", "运城市", "ycs", "yunchengshi", "夏县", "xx", "xiaxian"));
        regions.add(new CityInfo("山西", "运城市", "ycs", "yunchengshi", "万荣县", "wrx", "wanrongxian"));
        regions.add(new CityInfo("山西", "运城市", "ycs", "yunchengshi", "临猗县", "lyx", "linyixian"));
        // xinzhoushi at index 685 with 14 rows. "xzs" is also xuzhoushi's.
        regions.add(new CityInfo("山西", "忻州市", "xzs", "xinzhoushi"));
        regions.add(new CityInfo("山西", "忻州市", "xzs", "xinzhoushi", "忻府区", "xfq", "xinfuqu"));
        regions.add(new CityInfo("山西", "忻州市", "xzs", "xinzhoushi", "原平市", "yps", "yuanpingshi"));
        regions.add(new CityInfo("山西", "忻州市", "xzs", "xinzhoushi", "代县", "dx", "daixian"));
        regions.add(new CityInfo("山西", "忻州市", "xzs", "xinzhoushi", "神池县", "scx", "shenchixian"));
        regions.add(new CityInfo("山西", "忻州市", "xzs", "xinzhoushi", "五寨县", "wzx", "wuzhaixian"));
        regions.add(new CityInfo("山西", "忻州市", "xzs", "xinzhoushi", "五台县", "wtx", "wutaixian"));
        regions.add(new CityInfo("山西", "忻州市", "xzs", "xinzhoushi", "偏关县", "pgx", "pianguanxian"));
        regions.add(new CityInfo("山西", "忻州市", "xzs", "xinzhoushi", "宁武县", "nwx", "ningwuxian"));
        regions.add(new CityInfo("山西", "忻州市", "xzs", "xinzhoushi", "静乐县", "jlx", "jinglexian"));
        regions.add(new CityInfo("山西", "忻州市", "xzs", "xinzhoushi", "繁峙县", "fsx", "fanshixian"));
        regions.add(new CityInfo("山西", "忻州市", "xzs", "xinzhoushi", "河曲县", "hqx", "hequxian"));
        regions.add(new CityInfo("山西", "忻州市", "xzs", "xinzhoushi", "保德县", "bdx", "baodexian"));
        regions.add(new CityInfo("山西", "忻州市", "xzs", "xinzhoushi", "定襄县", "dxx", "dingxiangxian"));
        regions.add(new CityInfo("山西", "忻州市", "xzs", "xinzhoushi", "岢岚县", "klx", "kelanxian"));
        // linfenshi at index 700 with 17 rows.
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "尧都区", "ydq", "yaoduqu"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "侯马市", "hms", "houmashi"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "霍州市", "hzs", "huozhoushi"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "汾西县", "fxx", "fenxixian"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "吉县", "jx", "jixian"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "安泽县", "azx", "anzexian"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "大宁县", "dnx", "daningxian"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "浮山县", "fsx", "fushanxian"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "古县", "gx", "guxian"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "隰县", "xx", "xixian"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "襄汾县", "xfx", "xiangfenxian"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "翼城县", "ycx", "yichengxian"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "永和县", "yhx", "yonghexian"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "乡宁县", "xnx", "xiangningxian"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "曲沃县", "qwx", "quwoxian"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "洪洞县", "htx", "hongtongxian"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "蒲县", "px", "puxian"));
        // lvliangshi at index 718 with 13 rows. 吕 is written lv, so its initials are lls.
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "离石区", "lsq", "lishiqu"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "孝义市", "xys", "xiaoyishi"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "汾阳市", "fys", "fenyangshi"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "文水县", "wsx", "wenshuixian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "中阳县", "zyx", "zhongyangxian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "兴县", "xx", "xingxian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "临县", "lx", "linxian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "方山县", "fsx", "fangshanxian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "柳林县", "llx", "liulinxian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "岚县", "lx", "lanxian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "交口县", "jkx", "jiaokouxian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "交城县", "jcx", "jiaochengxian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "石楼县", "slx", "shilouxian"));
        // huhehaoteshi at index 732, the first 内蒙古 city, with 9 rows. Four syllables plus shi give
        // the five-letter initials hhhts.
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "回民区", "hmq", "huiminqu"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "玉泉区", "yqq", "yuquanqu"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "新城区", "xcq", "xinchengqu"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "赛罕区", "shq", "saihanqu"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "托克托县", "tktx", "tuoketuoxian"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "清水河县", "qshx", "qingshuihexian"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "武川县", "wcx", "wuchuanxian"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "和林格尔县", "hlgex", "helingeerxian"));
        // Banners (旗) use the suffix qi in place of qu or xian; the row shape does not change.
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "土默特左旗", "tmtzq", "tumotezuoqi"));
        // baotoushi at index 742 with 9 rows.
        regions.add(new CityInfo("内蒙古", "包头市", "bts", "baotoushi"));
        regions.add(new CityInfo("内蒙古", "包头市", "bts", "baotoushi", "昆都仑区", "kdlq", "kundulunqu"));
        regions.add(new CityInfo("内蒙古", "包头市", "bts", "baotoushi", "青山区", "qsq", "qingshanqu"));
        regions.add(new CityInfo("内蒙古", "包头市", "bts", "baotoushi", "东河区", "dhq", "donghequ"));
        regions.add(new CityInfo("内蒙古", "包头市", "bts", "baotoushi", "九原区", "jyq", "jiuyuanqu"));
        regions.add(new CityInfo("内蒙古", "包头市", "bts", "baotoushi", "石拐区", "sgq", "shiguaiqu"));
        regions.add(new CityInfo("内蒙古", "包头市", "bts", "baotoushi", "白云鄂博矿区", "byebkq", "baiyunebokuangqu"));
        regions.add(new CityInfo("内蒙古", "包头市", "bts", "baotoushi", "固阳县", "gyx", "guyangxian"));
        regions.add(new CityInfo("内蒙古", "包头市", "bts", "baotoushi", "土默特右旗", "tmtyq", "tumoteyouqi"));
        regions.add(new CityInfo("内蒙古", "包头市", "bts", "baotoushi", "达尔罕茂明安联合旗", "dehmmalhq", "daerhanmaominganlianheqi"));
        // wuhaishi at index 752 with 3 rows.
        regions.add(new CityInfo("内蒙古", "乌海市", "whs", "wuhaishi"));
        regions.add(new CityInfo("内蒙古", "乌海市", "whs", "wuhaishi", "海勃湾区", "hbwq", "haibowanqu"));
        regions.add(new CityInfo("内蒙古", "乌海市", "whs", "wuhaishi", "乌达区", "wdq", "wudaqu"));
        regions.add(new CityInfo("内蒙古", "乌海市", "whs", "wuhaishi", "海南区", "hnq", "hainanqu"));
        // chifengshi at index 756 with 12 rows.
        regions.add(new CityInfo("内蒙古", "赤峰市", "cfs", "chifengshi"));
        regions.add(new CityInfo("内蒙古", "赤峰市", "cfs", "chifengshi", "红山区", "hsq", "hongshanqu"));
        regions.add(new CityInfo("内蒙古", "赤峰市", "cfs", "chifengshi", "元宝山区", "ybsq", "yuanbaoshanqu"));
        regions.add(new CityInfo("内蒙古", "赤峰市", "cfs", "chifengshi", "松山区", "ssq", "songshanqu"));
        regions.add(new CityInfo("内蒙古", "赤峰市", "cfs", "chifengshi", "宁城县", "ncx", "ningchengxian"));
        regions.add(new CityInfo("内蒙古", "赤峰市", "cfs", "chifengshi", "林西县", "lxx", "linxixian"));
        regions.add(new CityInfo("内蒙古", "赤峰市", "cfs", "chifengshi", "喀喇沁旗", "klqq", "kalaqinqi"));
        regions.add(new CityInfo("内蒙古", "赤峰市", "cfs", "chifengshi", "巴林左旗", "blzq", "balinzuoqi"));
        regions.add(new CityInfo("内蒙古", "赤峰市", "cfs", "chifengshi", "敖汉旗", "ahq", "aohanqi"));
        regions.add(new CityInfo("内蒙古", "赤峰市", "cfs", "chifengshi", "阿鲁科尔沁旗", "alkeqq", "alukeerqinqi"));
        regions.add(new CityInfo("内蒙古", "赤峰市", "cfs", "chifengshi", "翁牛特旗", "wntq", "wengniuteqi"));
        regions.add(new CityInfo("内蒙古", "赤峰市", "cfs", "chifengshi", "克什克腾旗", "ksktq", "keshenketengqi"));
        regions.add(new CityInfo("内蒙古", "赤峰市", "cfs", "chifengshi", "巴林右旗", "blyq", "balinyouqi"));
        // tongliaoshi at index 769 with 8 rows. "tls" is also tielingshi's and tonglingshi's.
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "科尔沁区", "keqq", "keerqinqu"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "霍林郭勒市", "hlgls", "huolinguoleshi"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "开鲁县", "klx", "kailuxian"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "科尔沁左翼中旗", "keqzyzq", "keerqinzuoyizhongqi"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "科尔沁左翼后旗", "keqzyhq", "keerqinzuoyihouqi"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "库伦旗", "klq", "kulunqi"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "奈曼旗", "nmq", "naimanqi"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "扎鲁特旗", "zltq", "zhaluteqi"));
        // eerduosishi at index 778 with 8 rows.
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "东胜区", "dsq", "dongshengqu"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "准格尔旗", "zgeq", "zhungeerqi"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "乌审旗", "wsq", "wushenqi"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "伊金霍洛旗", "yjhlq", "yijinhuoluoqi"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "鄂托克旗", "etkq", "etuokeqi"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "鄂托克前旗", "etkqq", "etuokeqianqi"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "杭锦旗", "hjq", "hangjinqi"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "达拉特旗", "dltq", "dalateqi"));
        // hulunbeiershi at index 787 with 13 rows.
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi"));
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi", "海拉尔区", "hleq", "hailaerqu"));
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi", "满洲里市", "mzls", "manzhoulishi"));
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi", "牙克石市", "ykss", "yakeshishi"));
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi", "扎兰屯市", "zlts", "zhalantunshi"));
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi", "根河市", "ghs", "genheshi"));
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi", "额尔古纳市", "eegns", "eergunashi"));
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi", "陈巴尔虎旗", "cbehq", "chenbaerhuqi"));
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi", "阿荣旗", "arq", "arongqi"));
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi", "新巴尔虎左旗", "xbehzq", "xinbaerhuzuoqi"));
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi", "新巴尔虎右旗", "xbehyq", "xinbaerhuyouqi"));
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi", "鄂伦春自治旗", "elczzq", "elunchunzizhiqi"));
        // The longest banner initials: 11 syllables give 11 letters.
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi", "莫力达瓦达斡尔族自治旗", "mldwdwezzzq", "molidawadawoerzuzizhiqi"));
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi", "鄂温克族自治旗", "ewkzzzq", "ewenkezuzizhiqi"));
        // bayannaoershi at index 801 with 7 rows.
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi"));
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi", "临河区", "lhq", "linhequ"));
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi", "五原县", "wyx", "wuyuanxian"));
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi", "磴口县", "dkx", "dengkouxian"));
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi", "杭锦后旗", "hjhq", "hangjinhouqi"));
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi", "乌拉特中旗", "wltzq", "wulatezhongqi"));
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi", "乌拉特前旗", "wltqq", "wulateqianqi"));
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi", "乌拉特后旗", "wlthq", "wulatehouqi"));
        // wulanchabushi at index 809 with 11 rows.
        regions.add(new CityInfo("内蒙古", "乌兰察布市", "wlcbs", "wulanchabushi"));
        regions.add(new CityInfo("内蒙古", "乌兰察布市", "wlcbs", "wulanchabushi", "集宁区", "jnq", "jiningqu"));
        regions.add(new CityInfo("内蒙古", "乌兰察布市", "wlcbs", "wulanchabushi", "丰镇市", "fzs", "fengzhenshi"));
        regions.add(new CityInfo("内蒙古", "乌兰察布市", "wlcbs", "wulanchabushi", "兴和县", "xhx", "xinghexian"));
        regions.add(new CityInfo("内蒙古", "乌兰察布市", "wlcbs", "wulanchabushi", "卓资县", "zzx", "zhuozixian"));
        regions.add(new CityInfo("内蒙古", "乌兰察布市", "wlcbs", "wulanchabushi", "商都县", "sdx", "shangduxian"));
        regions.add(new CityInfo("内蒙古", "乌兰察布市", "wlcbs", "wulanchabushi", "凉城县", "lcx", "liangchengxian"));
        regions.add(new CityInfo("内蒙古", "乌兰察布市", "wlcbs", "wulanchabushi", "化德县", "hdx", "huadexian"));
        regions.add(new CityInfo("内蒙古", "乌兰察布市", "wlcbs", "wulanchabushi", "四子王旗", "szwq", "siziwangqi"));
        regions.add(new CityInfo("内蒙古", "乌兰察布市", "wlcbs", "wulanchabushi", "察哈尔右翼前旗", "cheyyqq", "chahaeryouyiqianqi"));
        regions.add(new CityInfo("内蒙古", "乌兰察布市", "wlcbs", "wulanchabushi", "察哈尔右翼中旗", "cheyyzq", "chahaeryouyizhongqi"));
        regions.add(new CityInfo("内蒙古", "乌兰察布市", "wlcbs", "wulanchabushi", "察哈尔右翼后旗", "cheyyhq", "chahaeryouyihouqi"));
        // The second field is not always a 市: 锡林郭勒盟 is a league, whose pinyin ends in meng. 12
        // rows follow.
        regions.add(new CityInfo("内蒙古", "锡林郭勒盟", "xlglm", "xilinguolemeng"));
        regions.add(new CityInfo("内蒙古", "锡林郭勒盟", "xlglm", "xilinguolemeng", "锡林浩特市", "xlhts", "xilinhaoteshi"));
        regions.add(new CityInfo("内蒙古", "锡林郭勒盟", "xlglm", "xilinguolemeng", "二连浩特市", "elhts", "erlianhaoteshi"));
        regions.add(new CityInfo("内蒙古", "锡林郭勒盟", "xlglm", "xilinguolemeng", "多伦县", "dlx", "duolunxian"));
        regions.add(new CityInfo("内蒙古", "锡林郭勒盟", "xlglm", "xilinguolemeng", "阿巴嘎旗", "abgq", "abagaqi"));
        regions.add(new CityInfo("内蒙古", "锡林郭勒盟", "xlglm", "xilinguolemeng", "西乌珠穆沁旗", "xwzmqq", "xiwuzhumuqinqi"));
        regions.add(new CityInfo("内蒙古", "锡林郭勒盟", "xlglm", "xilinguolemeng", "东乌珠穆沁旗", "dwzmqq", "dongwuzhumuqinqi"));
        regions.add(new CityInfo("内蒙古", "锡林郭勒盟", "xlglm", "xilinguolemeng", "苏尼特左旗", "sntzq", "sunitezuoqi"));
        regions.add(new CityInfo("内蒙古", "锡林郭勒盟", "xlglm", "xilinguolemeng", "苏尼特右旗", "sntyq", "suniteyouqi"));
        regions.add(new CityInfo("内蒙古", "锡林郭勒盟", "xlglm", "xilinguolemeng", "太仆寺旗", "tpsq", "taipusiqi"));
        regions.add(new CityInfo("内蒙古", "锡林郭勒盟", "xlglm", "xilinguolemeng", "正镶白旗", "zxbq", "zhengxiangbaiqi"));
        regions.add(new CityInfo("内蒙古", "锡林郭勒盟", "xlglm", "xilinguolemeng", "正蓝旗", "zlq", "zhenglanqi"));
        regions.add(new CityInfo("内蒙古", "锡林郭勒盟", "xlglm", "xilinguolemeng", "镶黄旗", "xhq", "xianghuangqi"));
        // xinganmeng at index 834, another league, with 6 rows.
        regions.add(new CityInfo("内蒙古", "兴安盟", "xam", "xinganmeng"));
        regions.add(new CityInfo("内蒙古", "兴安盟", "xam", "xinganmeng", "乌兰浩特市", "wlhts", "wulanhaoteshi"));
        regions.add(new CityInfo("内蒙古", "兴安盟", "xam", "xinganmeng", "阿尔山市", "aess", "aershanshi"));
        regions.add(new CityInfo("内蒙古", "兴安盟", "xam", "xinganmeng", "突泉县", "tqx", "tuquanxian"));
        regions.add(new CityInfo("内蒙古", "兴安盟", "xam", "xinganmeng", "扎赉特旗", "zltq", "zhalaiteqi"));
        regions.add(new CityInfo("内蒙古", "兴安盟", "xam", "xinganmeng", "科尔沁右翼前旗", "keqyyqq", "keerqinyouyiqianqi"));
        regions.add(new CityInfo("内蒙古", "兴安盟", "xam", "xinganmeng", "科尔沁右翼中旗", "keqyyzq", "keerqinyouyizhongqi"));
        // alashanmeng at index 841 with 3 rows, the last 内蒙古 group.
        regions.add(new CityInfo("内蒙古", "阿拉善盟", "alsm", "alashanmeng"));
        regions.add(new CityInfo("内蒙古", "阿拉善盟", "alsm", "alashanmeng", "阿拉善左旗", "alszq", "alashanzuoqi"));
        regions.add(new CityInfo("内蒙古", "阿拉善盟", "alsm", "alashanmeng", "阿拉善右旗", "alsyq", "alashanyouqi"));
        regions.add(new CityInfo("内蒙古", "阿拉善盟", "alsm", "alashanmeng", "额济纳旗", "ejnq", "ejinaqi"));
        // anshanshi at index 845 with 7 rows.
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi"));
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi", "铁东区", "tdq", "tiedongqu"));
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi", "铁西区", "txq", "tiexiqu"));
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi", "立山区", "lsq", "lishanqu"));
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi", "千山区", "qsq", "qianshanqu"));
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi", "海城市", "hcs", "haichengshi"));
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi", "台安县", "tax", "taianxian"));
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi", "岫岩满族自治县", "xymzzzx", "xiuyanmanzuzizhixian"));
        // fushunshi at index 853 with 8 rows.
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "顺城区", "scq", "shunchengqu"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "新抚区", "xfq", "xinfuqu"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "东洲区", "dzq", "dongzhouqu"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "望花区", "whq", "wanghuaqu"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "抚顺县", "fsx", "fushunxian"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "清原满族自治县", "qymzzzx", "qingyuanmanzuzizhixian"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "新宾满族自治县", "xbmzzzx", "xinbinmanzuzizhixian"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "抚顺经济开发区", "fsjjkfq", "fushunjingjikaifaqu"));
        // benxishi at index 862 with 6 rows.
        regions.add(new CityInfo("辽宁", "本溪市", "bxs", "benxishi"));
        regions.add(new CityInfo("辽宁", "本溪市", "bxs", "benxishi", "平山区", "psq", "pingshanqu"));
        regions.add(new CityInfo("辽宁", "本溪市", "bxs", "benxishi", "明山区", "msq", "mingshanqu"));
        regions.add(new CityInfo("辽宁", "本溪市", "bxs", "benxishi", "溪湖区", "xhq", "xihuqu"));
        regions.add(new CityInfo("辽宁", "本溪市", "bxs", "benxishi", "南芬区", "nfq", "nanfenqu"));
        regions.add(new CityInfo("辽宁", "本溪市", "bxs", "benxishi", "本溪满族自治县", "bxmzzzx", "benximanzuzizhixian"));
        regions.add(new CityInfo("辽宁", "本溪市", "bxs", "benxishi", "桓仁满族自治县", "hrmzzzx", "huanrenmanzuzizhixian"));
        // dandongshi at index 869 with 6 rows.
        regions.add(new CityInfo("辽宁", "丹东市", "dds", "dandongshi"));
        regions.add(new CityInfo("辽宁", "丹东市", "dds", "dandongshi", "振兴区", "zxq", "zhenxingqu"));
        regions.add(new CityInfo("辽宁", "丹东市", "dds", "dandongshi", "元宝区", "ybq", "yuanbaoqu"));
        regions.add(new CityInfo("辽宁", "丹东市", "dds", "dandongshi", "振安区", "zaq", "zhenanqu"));
        regions.add(new CityInfo("辽宁", "丹东市", "dds", "dandongshi", "东港市", "dgs", "donggangshi"));
        regions.add(new CityInfo("辽宁", "丹东市", "dds", "dandongshi", "凤城市", "fcs", "fengchengshi"));
        regions.add(new CityInfo("辽宁", "丹东市", "dds", "dandongshi", "宽甸满族自治县", "kdmzzzx", "kuandianmanzuzizhixian"));
        // jinzhoushi in 辽宁 at index 876 with 7 rows.
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi"));
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi", "太和区", "thq", "taihequ"));
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi", "古塔区", "gtq", "gutaqu"));
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi", "凌河区", "lhq", "linghequ"));
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi", "凌海市", "lhs", "linghaishi"));
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi", "北镇市", "bzs", "beizhenshi"));
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi", "黑山县", "hsx", "heishanxian"));
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi", "义县", "yx", "yixian"));
        // yingkoushi at index 884 with 6 rows.
        regions.add(new CityInfo("辽宁", "营口市", "yks", "yingkoushi"));
        regions.add(new CityInfo("辽宁", "营口市", "yks", "yingkoushi", "站前区", "zqq", "zhanqianqu"));
        regions.add(new CityInfo("辽宁", "营口市", "yks", "yingkoushi", "西市区", "xsq", "xishiqu"));
        regions.add(new CityInfo("辽宁", "营口市", "yks", "yingkoushi", "鲅鱼圈区", "byqq", "bayuquanqu"));
        regions.add(new CityInfo("辽宁", "营口市", "yks", "yingkoushi", "老边区", "lbq", "laobianqu"));
        regions.add(new CityInfo("辽宁", "营口市", "yks", "yingkoushi", "大石桥市", "dsqs", "dashiqiaoshi"));
        regions.add(new CityInfo("辽宁", "营口市", "yks", "yingkoushi", "盖州市", "gzs", "gaizhoushi"));
        // fuxinshi at index 891 with 7 rows.
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi"));
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi", "海州区", "hzq", "haizhouqu"));
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi", "新邱区", "xqq", "xinqiuqu"));
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi", "太平区", "tpq", "taipingqu"));
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi", "清河门区", "qhmq", "qinghemenqu"));
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi", "细河区", "xhq", "xihequ"));
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi", "彰武县", "zwx", "zhangwuxian"));
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi", "阜新蒙古族自治县", "fxmgzzzx", "fuxinmengguzuzizhixian"));
        // liaoyangshi at index 899 with 7 rows. "lys" is shared with liaoyuanshi, longyanshi,
        // luoyangshi and linyishi, and with the county-level cities liuyangshi, lingyuanshi,
        // liyangshi and laiyangshi.
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi"));
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi", "白塔区", "btq", "baitaqu"));
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi", "文圣区", "wsq", "wenshengqu"));
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi", "宏伟区", "hwq", "hongweiqu"));
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi", "太子河区", "tzhq", "taizihequ"));
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi", "弓长岭区", "gclq", "gongchanglingqu"));
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi", "灯塔市", "dts", "dengtashi"));
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi", "辽阳县", "lyx", "liaoyangxian"));
        // panjinshi at index 907 with 4 rows.
        regions.add(new CityInfo("辽宁", "盘锦市", "pjs", "panjinshi"));
        regions.add(new CityInfo("辽宁", "盘锦市", "pjs", "panjinshi", "双台子区", "stzq", "shuangtaiziqu"));
        regions.add(new CityInfo("辽宁", "盘锦市", "pjs", "panjinshi", "兴隆台区", "xltq", "xinglongtaiqu"));
        regions.add(new CityInfo("辽宁", "盘锦市", "pjs", "panjinshi", "盘山县", "psx", "panshanxian"));
        regions.add(new CityInfo("辽宁", "盘锦市", "pjs", "panjinshi", "大洼县", "dwx", "dawaxian"));
        // tielingshi at index 912 with 7 rows.
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi"));
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi", "银州区", "yzq", "yinzhouqu"));
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi", "清河区", "qhq", "qinghequ"));
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi", "调兵山市", "dbss", "diaobingshanshi"));
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi", "开原市", "kys", "kaiyuanshi"));
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi", "铁岭县", "tlx", "tielingxian"));
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi", "昌图县", "ctx", "changtuxian"));
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi", "西丰县", "xfx", "xifengxian"));
        // chaoyangshi at index 920, a city whose name also serves as a district name (朝阳区) under
        // beijing and changchunshi. 7 rows follow.
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi"));
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi", "双塔区", "stq", "shuangtaqu"));
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi", "龙城区", "lcq", "longchengqu"));
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi", "凌源市", "lys", "lingyuanshi"));
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi", "北票市", "bps", "beipiaoshi"));
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi", "朝阳县", "cyx", "chaoyangxian"));
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi", "建平县", "jpx", "jianpingxian"));
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi", "喀喇沁左翼蒙古族自治县", "klqzymgzzzx", "kalaqinzuoyimengguzuzizhixian"));
        // huludaoshi at index 928 with 6 rows.
        regions.add(new CityInfo("辽宁", "葫芦岛市", "hlds", "huludaoshi"));
        regions.add(new CityInfo("辽宁", "葫芦岛市", "hlds", "huludaoshi", "龙港区", "lgq", "longgangqu"));
        regions.add(new CityInfo("辽宁", "葫芦岛市", "hlds", "huludaoshi", "南票区", "npq", "nanpiaoqu"));
        regions.add(new CityInfo("辽宁", "葫芦岛市", "hlds", "huludaoshi", "连山区", "lsq", "lianshanqu"));
        regions.add(new CityInfo("辽宁", "葫芦岛市", "hlds", "huludaoshi", "兴城市", "xcs", "xingchengshi"));
        regions.add(new CityInfo("辽宁", "葫芦岛市", "hlds", "huludaoshi", "绥中县", "szx", "suizhongxian"));
        regions.add(new CityInfo("辽宁", "葫芦岛市", "hlds", "huludaoshi", "建昌县", "jcx", "jianchangxian"));
        // jilinshi at index 935 shares its name with its province, so both of the first two fields
        // start with 吉林 on these rows. 9 rows follow.
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi"));
        // "cyq" appears on two neighbouring rows here, for chuanyingqu and changyiqu, besides
        // chaoyangqu and others elsewhere.
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "船营区", "cyq", "chuanyingqu"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "昌邑区", "cyq", "changyiqu"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "龙潭区", "ltq", "longtanqu"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "丰满区", "fmq", "fengmanqu"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "舒兰市", "sls", "shulanshi"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "桦甸市", "hds", "huadianshi"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "蛟河市", "jhs", "jiaoheshi"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "磐石市", "pss", "panshishi"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "永吉县", "yjx", "yongjixian"));
        // sipingshi at index 945 with 6 rows.
        regions.add(new CityInfo("吉林", "四平市", "sps", "sipingshi"));
        regions.add(new CityInfo("吉林", "四平市", "sps", "sipingshi", "铁西区", "txq", "tiexiqu"));
        regions.add(new CityInfo("吉林", "四平市", "sps", "sipingshi", "铁东区", "tdq", "tiedongqu"));
        regions.add(new CityInfo("吉林", "四平市", "sps", "sipingshi", "公主岭市", "gzls", "gongzhulingshi"));
        regions.add(new CityInfo("吉林", "四平市", "sps", "sipingshi", "双辽市", "sls", "shuangliaoshi"));
        regions.add(new CityInfo("吉林", "四平市", "sps", "sipingshi", "梨树县", "lsx", "lishuxian"));
        regions.add(new CityInfo("吉林", "四平市", "sps", "sipingshi", "伊通满族自治县", "ytmzzzx", "yitongmanzuzizhixian"));
        // liaoyuanshi at index 952 with 4 rows.
        regions.add(new CityInfo("吉林", "辽源市", "lys", "liaoyuanshi"));
        regions.add(new CityInfo("吉林", "辽源市", "lys", "liaoyuanshi", "龙山区", "lsq", "longshanqu"));
        regions.add(new CityInfo("吉林", "辽源市", "lys", "liaoyuanshi", "西安区", "xaq", "xianqu"));
        regions.add(new CityInfo("吉林", "辽源市", "lys", "liaoyuanshi", "东辽县", "dlx", "dongliaoxian"));
        regions.add(new CityInfo("吉林", "辽源市", "lys", "liaoyuanshi", "东丰县", "dfx", "dongfengxian"));
        // tonghuashi at index 957 with 7 rows.
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi"));
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi", "东昌区", "dcq", "dongchangqu"));
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi", "二道江区", "edjq", "erdaojiangqu"));
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi", "梅河口市", "mhks", "meihekoushi"));
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi", "集安市", "jas", "jianshi"));
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi", "通化县", "thx", "tonghuaxian"));
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi", "辉南县", "hnx", "huinanxian"));
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi", "柳河县", "lhx", "liuhexian"));
        // baishanshi at index 965 with 6 rows.
        regions.add(new CityInfo("吉林", "白山市", "bss", "baishanshi"));
        regions.add(new CityInfo("吉林", "白山市", "bss", "baishanshi", "浑江区", "hjq", "hunjiangqu"));
        regions.add(new CityInfo("吉林", "白山市", "bss", "baishanshi", "江源区", "jyq", "jiangyuanqu"));
        regions.add(new CityInfo("吉林", "白山市", "bss", "baishanshi", "临江市", "ljs", "linjiangshi"));
        regions.add(new CityInfo("吉林", "白山市", "bss", "baishanshi", "靖宇县", "jyx", "jingyuxian"));
        regions.add(new CityInfo("吉林", "白山市", "bss", "baishanshi", "抚松县", "fsx", "fusongxian"));
        regions.add(new CityInfo("吉林", "白山市", "bss", "baishanshi", "长白朝鲜族自治县", "cbcxzzzx", "changbaichaoxianzuzizhixian"));
        // songyuanshi at index 972 with 5 rows.
        regions.add(new CityInfo("吉林", "松原市", "sys", "songyuanshi"));
        regions.add(new CityInfo("吉林", "松原市", "sys", "songyuanshi", "宁江区", "njq", "ningjiangqu"));
        regions.add(new CityInfo("吉林", "松原市", "sys", "songyuanshi", "扶余市", "fys", "fuyushi"));
        regions.add(new CityInfo("吉林", "松原市", "sys", "songyuanshi", "乾安县", "qax", "qiananxian"));
        regions.add(new CityInfo("吉林", "松原市", "sys", "songyuanshi", "长岭县", "clx", "changlingxian"));
        regions.add(new CityInfo("吉林", "松原市", "sys", "songyuanshi", "前郭尔罗斯蒙古族自治县", "qgelsmgzzzx", "qianguoerluosimengguzuzizhixian"));
        // baichengshi at index 978 with 5 rows.
        regions.add(new CityInfo("吉林", "白城市", "bcs", "baichengshi"));
        regions.add(new CityInfo("吉林", "白城市", "bcs", "baichengshi", "洮北区", "tbq", "taobeiqu"));
        regions.add(new CityInfo("吉林", "白城市", "bcs", "baichengshi", "大安市", "das", "daanshi"));
        regions.add(new CityInfo("吉林", "白城市", "bcs", "baichengshi", "洮南市", "tns", "taonanshi"));
        regions.add(new CityInfo("吉林", "白城市", "bcs", "baichengshi", "镇赉县", "zlx", "zhenlaixian"));
        regions.add(new CityInfo("吉林", "白城市", "bcs", "baichengshi", "通榆县", "tyx", "tongyuxian"));
        // An autonomous prefecture in the city slot: eight syllables give ybcxzzzz. 8 rows follow.
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "延吉市", "yjs", "yanjishi"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "图们市", "tms", "tumenshi"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "敦化市", "dhs", "dunhuashi"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "龙井市", "ljs", "longjingshi"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "珲春市", "hcs", "hunchunshi"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "和龙市", "hls", "helongshi"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "安图县", "atx", "antuxian"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "汪清县", "wqx", "wangqingxian"));
        // qiqihaershi at index 993. Six of its 16 district rows are added here and the other 10 at
        // the start of populateRegions(), so the two loaders must keep running in this order for
        // the group to stay together.
        regions.add(new CityInfo("黑龙江", "齐齐哈尔市", "qqhes", "qiqihaershi"));
        regions.add(new CityInfo("黑龙江", "齐齐哈尔市", "qqhes", "qiqihaershi", "龙沙区", "lsq", "longshaqu"));
        regions.add(new CityInfo("黑龙江", "齐齐哈尔市", "qqhes", "qiqihaershi", "建华区", "jhq", "jianhuaqu"));
        regions.add(new CityInfo("黑龙江", "齐齐哈尔市", "qqhes", "qiqihaershi", "铁锋区", "tfq", "tiefengqu"));
        regions.add(new CityInfo("黑龙江", "齐齐哈尔市", "qqhes", "qiqihaershi", "富拉尔基区", "flejq", "fulaerjiqu"));
        regions.add(new CityInfo("黑龙江", "齐齐哈尔市", "qqhes", "qiqihaershi", "昂昂溪区", "aaxq", "angangxiqu"));
        // Index 999, the last row added by loadRegions(); populateRegions() continues the same
        // city directly.
        regions.add(new CityInfo("黑龙江", "齐齐哈尔市", "qqhes", "qiqihaershi", "碾子山区", "nzsq", "nianzishanqu"));
    }



	/**
	 * Adds the remaining 978 rows in the same four- and seven-argument forms. It starts partway
	 * through the qiqihaershi group and ends with xiangtanshi, the last row of regions.
	 */
	private void populateRegions() {
		// Index 1000, continuing the qiqihaershi districts from the previous method.
		regions.add(new CityInfo("黑龙江","齐齐哈尔市","qqhes","qiqihaershi","梅里斯达斡尔族区","mlsdwezq","meilisidawoerzuqu"));
		regions.add(new CityInfo("黑龙江","齐齐哈尔市","qqhes","qiqihaershi","讷河市","nhs","neheshi"));
		regions.add(new CityInfo("黑龙江","齐齐哈尔市","qqhes","qiqihaershi","富裕县","fyx","fuyuxian"));
		regions.add(new CityInfo("黑龙江","齐齐哈尔市","qqhes","qiqihaershi","拜泉县","bqx","baiquanxian"));
		regions.add(new CityInfo("黑龙江","齐齐哈尔市","qqhes","qiqihaershi","甘南县","gnx","gannanxian"));
		regions.add(new CityInfo("黑龙江","齐齐哈尔市","qqhes","qiqihaershi","依安县","yax","yianxian"));
		regions.add(new CityInfo("黑龙江","齐齐哈尔市","qqhes","qiqihaershi","克山县","ksx","keshanxian"));
		regions.add(new CityInfo("黑龙江","齐齐哈尔市","qqhes","qiqihaershi","泰来县","tlx","tailaixian"));
		regions.add(new CityInfo("黑龙江","齐齐哈尔市","qqhes","qiqihaershi","克东县","kdx","kedongxian"));
		regions.add(new CityInfo("黑龙江","齐齐哈尔市","qqhes","qiqihaershi","龙江县","ljx","longjiangxian"));
		// mudanjiangshi at index 1010 with 10 rows.
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","爱民区","amq","aiminqu"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","东安区","daq","donganqu"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","阳明区","ymq","yangmingqu"));
		// 西安区 with xaq/xianqu also appears under liaoyuanshi with identical district fields.
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","西安区","xaq","xianqu"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","绥芬河市","sfhs","suifenheshi"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","宁安市","nas","ninganshi"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","海林市","hls","hailinshi"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","穆棱市","mls","mulingshi"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","林口县","lkx","linkouxian"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","东宁县","dnx","dongningxian"));
		// jiamusishi at index 1021 with 10 rows.
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","前进区","qjq","qianjinqu"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","向阳区","xyq","xiangyangqu"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","东风区","dfq","dongfengqu"));
		// 郊区 gives the two-letter initials jq, and the same district fields occur under
		// tonglingshi.
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","郊区","jq","jiaoqu"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","同江市","tjs","tongjiangshi"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","富锦市","fjs","fujinshi"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","桦川县","hcx","huachuanxian"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","抚远县","fyx","fuyuanxian"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","桦南县","hnx","huananxian"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","汤原县","tyx","tangyuanxian"));
		// daqingshi at index 1032 with 9 rows.
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","萨尔图区","setq","saertuqu"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","红岗区","hgq","honggangqu"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","龙凤区","lfq","longfengqu"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","让胡路区","rhlq","ranghuluqu"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","大同区","dtq","datongqu"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","林甸县","ldx","lindianxian"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","肇州县","zzx","zhaozhouxian"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","肇源县","zyx","zhaoyuanxian"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","杜尔伯特蒙古族自治县","debtmgzzzx","duerbotemengguzuzizhixian"));
		// jixishi at index 1042 with 9 rows. "jxs" is also jiaxingshi's.
		regions.add(new CityInfo("黑龙江","鸡西市","jxs","jixishi"));
		regions.add(new CityInfo("黑龙江","鸡西市","jxs","jixishi","鸡冠区","jgq","jiguanqu"));
		regions.add(new CityInfo("黑龙江","鸡西市","jxs","jixishi","恒山区","hsq","hengshanqu"));
		regions.add(new CityInfo("黑龙江","鸡西市","jxs","jixishi","城子河区","czhq","chengzihequ"));
		regions.add(new CityInfo("黑龙江","鸡西市","jxs","jixishi","滴道区","ddq","didaoqu"));
		regions.add(new CityInfo("黑龙江","鸡西市","jxs","jixishi","梨树区","lsq","lishuqu"));
		regions.add(new CityInfo("黑龙江","鸡西市","jxs","jixishi","麻山区","msq","mashanqu"));
		regions.add(new CityInfo("黑龙江","鸡西市","jxs","jixishi","密山市","mss","mishanshi"));
		regions.add(new CityInfo("黑龙江","鸡西市","jxs","jixishi","虎林市","hls","hulinshi"));
		regions.add(new CityInfo("黑龙江","鸡西市","jxs","jixishi","鸡东县","jdx","jidongxian"));
		// shuangyashanshi at index 1052 with 8 rows.
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","尖山区","jsq","jianshanqu"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","岭东区","ldq","lingdongqu"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","四方台区","sftq","sifangtaiqu"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","宝山区","bsq","baoshanqu"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","集贤县","jxx","jixianxian"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","宝清县","bqx","baoqingxian"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","友谊县","yyx","youyixian"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","饶河县","rhx","raohexian"));
		// yichunshi in 黑龙江 at index 1061 with 17 rows. 宜春市 in 江西 is stored with the same pinyin,
		// yichunshi, and the same initials, ycs.
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","伊春区","ycq","yichunqu"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","带岭区","dlq","dailingqu"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","南岔区","ncq","nanchaqu"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","金山屯区","jstq","jinshantunqu"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","西林区","xlq","xilinqu"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","美溪区","mxq","meixiqu"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","乌马河区","wmhq","wumahequ"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","翠峦区","clq","cuiluanqu"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","友好区","yhq","youhaoqu"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","上甘岭区","sglq","shangganlingqu"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","五营区","wyq","wuyingqu"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","红星区","hxq","hongxingqu"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","新青区","xqq","xinqingqu"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","汤旺河区","twhq","tangwanghequ"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","乌伊岭区","wylq","wuyilingqu"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","铁力市","tls","tielishi"));
		regions.add(new CityInfo("黑龙江","伊春市","ycs","yichunshi","嘉荫县","jyx","jiayinxian"));
		// qitaiheshi at index 1079 with 4 rows.
		regions.add(new CityInfo("黑龙江","七台河市","qths","qitaiheshi"));
		regions.add(new CityInfo("黑龙江","七台河市","qths","qitaiheshi","桃山区","tsq","taoshanqu"));
		regions.add(new CityInfo("黑龙江","七台河市","qths","qitaiheshi","新兴区","xxq","xinxingqu"));
		regions.add(new CityInfo("黑龙江","七台河市","qths","qitaiheshi","茄子河区","qzhq","qiezihequ"));
		regions.add(new CityInfo("黑龙江","七台河市","qths","qitaiheshi","勃利县","blx","bolixian"));
		// hegangshi at index 1084 with 8 rows. "hgs" is also huanggangshi's.
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","兴山区","xsq","xingshanqu"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","工农区","gnq","gongnongqu"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","南山区","nsq","nanshanqu"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","兴安区","xaq","xinganqu"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","向阳区","xyq","xiangyangqu"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","东山区","dsq","dongshanqu"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","萝北县","lbx","luobeixian"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","绥滨县","sbx","suibinxian"));
		// heiheshi at index 1093 with 6 rows.
		regions.add(new CityInfo("黑龙江","黑河市","hhs","heiheshi"));
		regions.add(new CityInfo("黑龙江","黑河市","hhs","heiheshi","爱辉区","ahq","aihuiqu"));
		regions.add(new CityInfo("黑龙江","黑河市","hhs","heiheshi","北安市","bas","beianshi"));
		regions.add(new CityInfo("黑龙江","黑河市","hhs","heiheshi","五大连池市","wdlcs","wudalianchishi"));
		regions.add(new CityInfo("黑龙江","黑河市","hhs","heiheshi","逊克县","xkx","xunkexian"));
		regions.add(new CityInfo("黑龙江","黑河市","hhs","heiheshi","嫩江县","njx","nenjiangxian"));
		regions.add(new CityInfo("黑龙江","黑河市","hhs","heiheshi","孙吴县","swx","sunwuxian"));
		// suihuashi at index 1100 with 10 rows.
		regions.add(new CityInfo("黑龙江","绥化市","shs","suihuashi"));
		regions.add(new CityInfo("黑龙江","绥化市","shs","suihuashi","北林区","blq","beilinqu"));
		regions.add(new CityInfo("黑龙江","绥化市","shs","suihuashi","安达市","ads","andashi"));
		regions.add(new CityInfo("黑龙江","绥化市","shs","suihuashi","肇东市","zds","zhaodongshi"));
		regions.add(new CityInfo("黑龙江","绥化市","shs","suihuashi","海伦市","hls","hailunshi"));
		regions.add(new CityInfo("黑龙江","绥化市","shs","suihuashi","绥棱县","slx","suilingxian"));
		regions.add(new CityInfo("黑龙江","绥化市","shs","suihuashi","兰西县","lxx","lanxixian"));
		regions.add(new CityInfo("黑龙江","绥化市","shs","suihuashi","明水县","msx","mingshuixian"));
		regions.add(new CityInfo("黑龙江","绥化市","shs","suihuashi","青冈县","qgx","qinggangxian"));
		regions.add(new CityInfo("黑龙江","绥化市","shs","suihuashi","庆安县","qax","qinganxian"));
		regions.add(new CityInfo("黑龙江","绥化市","shs","suihuashi","望奎县","wkx","wangkuixian"));
		// A prefecture named 地区 in the city slot: daxinganlingdiqu at index 1111 has 3 rows.
		regions.add(new CityInfo("黑龙江","大兴安岭地区","dxaldq","daxinganlingdiqu"));
		regions.add(new CityInfo("黑龙江","大兴安岭地区","dxaldq","daxinganlingdiqu","呼玛县","hmx","humaxian"));
		regions.add(new CityInfo("黑龙江","大兴安岭地区","dxaldq","daxinganlingdiqu","塔河县","thx","tahexian"));
		regions.add(new CityInfo("黑龙江","大兴安岭地区","dxaldq","daxinganlingdiqu","漠河县","mhx","mohexian"));
		// xuzhoushi at index 1115, the first 江苏 group in this method, with 10 rows.
		regions.add(new CityInfo("江苏","徐州市","xzs","xuzhoushi"));
		regions.add(new CityInfo("江苏","徐州市","xzs","xuzhoushi","鼓楼区","glq","gulouqu"));
		regions.add(new CityInfo("江苏","徐州市","xzs","xuzhoushi","云龙区","ylq","yunlongqu"));
		regions.add(new CityInfo("江苏","徐州市","xzs","xuzhoushi","贾汪区","jwq","jiawangqu"));
		regions.add(new CityInfo("江苏","徐州市","xzs","xuzhoushi","泉山区","qsq","quanshanqu"));
		regions.add(new CityInfo("江苏","徐州市","xzs","xuzhoushi","铜山区","tsq","tongshanqu"));
		regions.add(new CityInfo("江苏","徐州市","xzs","xuzhoushi","新沂市","xys","xinyishi"));
		regions.add(new CityInfo("江苏","徐州市","xzs","xuzhoushi","邳州市","pzs","pizhoushi"));
		regions.add(new CityInfo("江苏","徐州市","xzs","xuzhoushi","丰县","fx","fengxian"));
		regions.add(new CityInfo("江苏","徐州市","xzs","xuzhoushi","沛县","px","peixian"));
		regions.add(new CityInfo("江苏","徐州市","xzs","xuzhoushi","睢宁县","snx","suiningxian"));
		// lianyungangshi at index 1126 with 7 rows. Within it, "gyx" stands for both ganyuxian and
		// guanyunxian.
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi"));
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi","连云区","lyq","lianyunqu"));
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi","新浦区","xpq","xinpuqu"));
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi","海州区","hzq","haizhouqu"));
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi","赣榆县","gyx","ganyuxian"));
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi","东海县","dhx","donghaixian"));
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi","灌云县","gyx","guanyunxian"));
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi","灌南县","gnx","guannanxian"));
		// suqianshi at index 1134 with 5 rows. "syx" covers both shuyangxian and siyangxian.
		regions.add(new CityInfo("江苏","宿迁市","sqs","suqianshi"));
		regions.add(new CityInfo("江苏","宿迁市","sqs","suqianshi","宿城区","scq","suchengqu"));
		regions.add(new CityInfo("江苏","宿迁市","sqs","suqianshi","宿豫区","syq","suyuqu"));
		regions.add(new CityInfo("江苏","宿迁市","sqs","suqianshi","沭阳县","syx","shuyangxian"));
		regions.add(new CityInfo("江苏","宿迁市","sqs","suqianshi","泗阳县","syx","siyangxian"));
		regions.add(new CityInfo("江苏","宿迁市","sqs","suqianshi","泗洪县","shx","sihongxian"));
		// huaianshi at index 1140 with 8 rows.
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","清河区","qhq","qinghequ"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","淮安区","haq","huaianqu"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","淮阴区","hyq","huaiyinqu"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","清浦区","qpq","qingpuqu"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","涟水县","lsx","lianshuixian"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","洪泽县","hzx","hongzexian"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","盱眙县","xyx","xuyixian"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","金湖县","jhx","jinhuxian"));
		// yanchengshi at index 1149 with 9 rows.
		regions.add(new CityInfo("江苏","盐城市","ycs","yanchengshi"));
		regions.add(new CityInfo("江苏","盐城市","ycs","yanchengshi","亭湖区","thq","tinghuqu"));
		regions.add(new CityInfo("江苏","盐城市","ycs","yanchengshi","盐都区","ydq","yanduqu"));
		regions.add(new CityInfo("江苏","盐城市","ycs","yanchengshi","东台市","dts","dongtaishi"));
		regions.add(new CityInfo("江苏","盐城市","ycs","yanchengshi","大丰市","dfs","dafengshi"));
		regions.add(new CityInfo("江苏","盐城市","ycs","yanchengshi","响水县","xsx","xiangshuixian"));
		regions.add(new CityInfo("江苏","盐城市","ycs","yanchengshi","滨海县","bhx","binhaixian"));
		regions.add(new CityInfo("江苏","盐城市","ycs","yanchengshi","阜宁县","fnx","funingxian"));
		regions.add(new CityInfo("江苏","盐城市","ycs","yanchengshi","射阳县","syx","sheyangxian"));
		regions.add(new CityInfo("江苏","盐城市","ycs","yanchengshi","建湖县","jhx","jianhuxian"));
		// yangzhoushi at index 1159 with 6 rows. Its county-level city yizhengshi has the same
		// initials, yzs, as the city itself.
		regions.add(new CityInfo("江苏","扬州市","yzs","yangzhoushi"));
		regions.add(new CityInfo("江苏","扬州市","yzs","yangzhoushi","广陵区","glq","guanglingqu"));
		regions.add(new CityInfo("江苏","扬州市","yzs","yangzhoushi","邗江区","hjq","hanjiangqu"));
		regions.add(new CityInfo("江苏","扬州市","yzs","yangzhoushi","江都区","jdq","jiangduqu"));
		regions.add(new CityInfo("江苏","扬州市","yzs","yangzhoushi","仪征市","yzs","yizhengshi"));
		regions.add(new CityInfo("江苏","扬州市","yzs","yangzhoushi","高邮市","gys","gaoyoushi"));
		regions.add(new CityInfo("江苏","扬州市","yzs","yangzhoushi","宝应县","byx","baoyingxian"));
		// taizhoushi in 江苏 at index 1166 with 6 rows. taizhoushi in 浙江 uses the same pinyin and
		// initials.
		regions.add(new CityInfo("江苏","泰州市","tzs","taizhoushi"));
		regions.add(new CityInfo("江苏","泰州市","tzs","taizhoushi","海陵区","hlq","hailingqu"));
		regions.add(new CityInfo("江苏","泰州市","tzs","taizhoushi","高港区","ggq","gaogangqu"));
		regions.add(new CityInfo("江苏","泰州市","tzs","taizhoushi","姜堰区","jyq","jiangyanqu"));
		regions.add(new CityInfo("江苏","泰州市","tzs","taizhoushi","兴化市","xhs","xinghuashi"));
		regions.add(new CityInfo("江苏","泰州市","tzs","taizhoushi","靖江市","jjs","jingjiangshi"));
		regions.add(new CityInfo("江苏","泰州市","tzs","taizhoushi","泰兴市","txs","taixingshi"));
		// nantongshi at index 1173 with 8 rows.
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","崇川区","ccq","chongchuanqu"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","港闸区","gzq","gangzhaqu"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","通州区","tzq","tongzhouqu"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","启东市","qds","qidongshi"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","如皋市","rgs","rugaoshi"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","海门市","hms","haimenshi"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","海安县","hax","haianxian"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","如东县","rdx","rudongxian"));
		// zhenjiangshi at index 1182 with 6 rows.
		regions.add(new CityInfo("江苏","镇江市","zjs","zhenjiangshi"));
		regions.add(new CityInfo("江苏","镇江市","zjs","zhenjiangshi","京口区","jkq","jingkouqu"));
		regions.add(new CityInfo("江苏","镇江市","zjs","zhenjiangshi","润州区","rzq","runzhouqu"));
		regions.add(new CityInfo("江苏","镇江市","zjs","zhenjiangshi","丹徒区","dtq","dantuqu"));
		regions.add(new CityInfo("江苏","镇江市","zjs","zhenjiangshi","丹阳市","dys","danyangshi"));
		regions.add(new CityInfo("江苏","镇江市","zjs","zhenjiangshi","扬中市","yzs","yangzhongshi"));
		regions.add(new CityInfo("江苏","镇江市","zjs","zhenjiangshi","句容市","jrs","jurongshi"));
		// changzhoushi at index 1189 with 7 rows.
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi"));
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi","天宁区","tnq","tianningqu"));
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi","钟楼区","zlq","zhonglouqu"));
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi","戚墅堰区","qsyq","qishuyanqu"));
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi","新北区","xbq","xinbeiqu"));
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi","武进区","wjq","wujinqu"));
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi","溧阳市","lys","liyangshi"));
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi","金坛市","jts","jintanshi"));
		// ningboshi at index 1197, the first 浙江 group in this method, with 11 rows.
		regions.add(new CityInfo("浙江","宁波市","nbs","ningboshi"));
		regions.add(new CityInfo("浙江","宁波市","nbs","ningboshi","海曙区","hsq","haishuqu"));
		regions.add(new CityInfo("浙江","宁波市","nbs","ningboshi","江东区","jdq","jiangdongqu"));
		regions.add(new CityInfo("浙江","宁波市","nbs","ningboshi","江北区","jbq","jiangbeiqu"));
		regions.add(new CityInfo("浙江","宁波市","nbs","ningboshi","镇海区","zhq","zhenhaiqu"));
		regions.add(new CityInfo("浙江","宁波市","nbs","ningboshi","北仑区","blq","beilunqu"));
		regions.add(new CityInfo("浙江","宁波市","nbs","ningboshi","鄞州区","yzq","yinzhouqu"));
		regions.add(new CityInfo("浙江","宁波市","nbs","ningboshi","余姚市","yys","yuyaoshi"));
		regions.add(new CityInfo("浙江","宁波市","nbs","ningboshi","慈溪市","cxs","cixishi"));
		regions.add(new CityInfo("浙江","宁波市","nbs","ningboshi","奉化市","fhs","fenghuashi"));
		regions.add(new CityInfo("浙江","宁波市","nbs","ningboshi","宁海县","nhx","ninghaixian"));
		regions.add(new CityInfo("浙江","宁波市","nbs","ningboshi","象山县","xsx","xiangshanxian"));
		// wenzhoushi at index 1209 with 11 rows.
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","鹿城区","lcq","luchengqu"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","龙湾区","lwq","longwanqu"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","瓯海区","ohq","ouhaiqu"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","瑞安市","ras","ruianshi"));
		// 乐清市 is stored as yueqingshi, which gives yqs.
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","乐清市","yqs","yueqingshi"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","永嘉县","yjx","yongjiaxian"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","洞头县","dtx","dongtouxian"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","平阳县","pyx","pingyangxian"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","苍南县","cnx","cangnanxian"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","文成县","wcx","wenchengxian"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","泰顺县","tsx","taishunxian"));
		// shaoxingshi at index 1221 with 6 rows.
		regions.add(new CityInfo("浙江","绍兴市","sxs","shaoxingshi"));
		regions.add(new CityInfo("浙江","绍兴市","sxs","shaoxingshi","越城区","ycq","yuechengqu"));
		regions.add(new CityInfo("浙江","绍兴市","sxs","shaoxingshi","诸暨市","zjs","zhujishi"));
		regions.add(new CityInfo("浙江","绍兴市","sxs","shaoxingshi","上虞市","sys","shangyushi"));
		regions.add(new CityInfo("浙江","绍兴市","sxs","shaoxingshi","嵊州市","szs","shengzhoushi"));
		regions.add(new CityInfo("浙江","绍兴市","sxs","shaoxingshi","绍兴县","sxx","shaoxingxian"));
		regions.add(new CityInfo("浙江","绍兴市","sxs","shaoxingshi","新昌县","xcx","xinchangxian"));
		// huzhoushi at index 1228 with 5 rows.
		regions.add(new CityInfo("浙江","湖州市","hzs","huzhoushi"));
		regions.add(new CityInfo("浙江","湖州市","hzs","huzhoushi","吴兴区","wxq","wuxingqu"));
		regions.add(new CityInfo("浙江","湖州市","hzs","huzhoushi","南浔区","nxq","nanxunqu"));
		regions.add(new CityInfo("浙江","湖州市","hzs","huzhoushi","长兴县","cxx","changxingxian"));
		regions.add(new CityInfo("浙江","湖州市","hzs","huzhoushi","德清县","dqx","deqingxian"));
		regions.add(new CityInfo("浙江","湖州市","hzs","huzhoushi","安吉县","ajx","anjixian"));
		// jiaxingshi at index 1234 with 7 rows.
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi"));
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi","南湖区","nhq","nanhuqu"));
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi","秀洲区","xzq","xiuzhouqu"));
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi","海宁市","hns","hainingshi"));
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi","平湖市","phs","pinghushi"));
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi","桐乡市","txs","tongxiangshi"));
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi","嘉善县","jsx","jiashanxian"));
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi","海盐县","hyx","haiyanxian"));
		// jinhuashi at index 1242 with 9 rows.
		regions.add(new CityInfo("浙江","金华市","jhs","jinhuashi"));
		regions.add(new CityInfo("浙江","金华市","jhs","jinhuashi","婺城区","wcq","wuchengqu"));
		regions.add(new CityInfo("浙江","金华市","jhs","jinhuashi","金东区","jdq","jindongqu"));
		regions.add(new CityInfo("浙江","金华市","jhs","jinhuashi","兰溪市","lxs","lanxishi"));
		regions.add(new CityInfo("浙江","金华市","jhs","jinhuashi","义乌市","yws","yiwushi"));
		regions.add(new CityInfo("浙江","金华市","jhs","jinhuashi","东阳市","dys","dongyangshi"));
		regions.add(new CityInfo("浙江","金华市","jhs","jinhuashi","永康市","yks","yongkangshi"));
		regions.add(new CityInfo("浙江","金华市","jhs","jinhuashi","武义县","wyx","wuyixian"));
		regions.add(new CityInfo("浙江","金华市","jhs","jinhuashi","浦江县","pjx","pujiangxian"));
		regions.add(new CityInfo("浙江","金华市","jhs","jinhuashi","磐安县","pax","pananxian"));
		// quzhoushi at index 1252 with 6 rows. "qzs" is also quanzhoushi's.
		regions.add(new CityInfo("浙江","衢州市","qzs","quzhoushi"));
		regions.add(new CityInfo("浙江","衢州市","qzs","quzhoushi","柯城区","kcq","kechengqu"));
		regions.add(new CityInfo("浙江","衢州市","qzs","quzhoushi","衢江区","qjq","qujiangqu"));
		regions.add(new CityInfo("浙江","衢州市","qzs","quzhoushi","江山市","jss","jiangshanshi"));
		regions.add(new CityInfo("浙江","衢州市","qzs","quzhoushi","龙游县","lyx","longyouxian"));
		regions.add(new CityInfo("浙江","衢州市","qzs","quzhoushi","常山县","csx","changshanxian"));
		regions.add(new CityInfo("浙江","衢州市","qzs","quzhoushi","开化县","khx","kaihuaxian"));
		// taizhoushi in 浙江 at index 1259 with 9 rows.
		regions.add(new CityInfo("浙江","台州市","tzs","taizhoushi"));
		regions.add(new CityInfo("浙江","台州市","tzs","taizhoushi","椒江区","jjq","jiaojiangqu"));
		regions.add(new CityInfo("浙江","台州市","tzs","taizhoushi","黄岩区","hyq","huangyanqu"));
		regions.add(new CityInfo("浙江","台州市","tzs","taizhoushi","路桥区","lqq","luqiaoqu"));
		regions.add(new CityInfo("浙江","台州市","tzs","taizhoushi","临海市","lhs","linhaishi"));
		regions.add(new CityInfo("浙江","台州市","tzs","taizhoushi","温岭市","wls","wenlingshi"));
		regions.add(new CityInfo("浙江","台州市","tzs","taizhoushi","玉环县","yhx","yuhuanxian"));
		regions.add(new CityInfo("浙江","台州市","tzs","taizhoushi","天台县","ttx","tiantaixian"));
		regions.add(new CityInfo("浙江","台州市","tzs","taizhoushi","仙居县","xjx","xianjuxian"));
		regions.add(new CityInfo("浙江","台州市","tzs","taizhoushi","三门县","smx","sanmenxian"));
		// lishuishi at index 1269 with 9 rows.
		regions.add(new CityInfo("浙江","丽水市","lss","lishuishi"));
		regions.add(new CityInfo("浙江","丽水市","lss","lishuishi","莲都区","ldq","lianduqu"));
		regions.add(new CityInfo("浙江","丽水市","lss","lishuishi","龙泉市","lqs","longquanshi"));
		regions.add(new CityInfo("浙江","丽水市","lss","lishuishi","缙云县","jyx","jinyunxian"));
		regions.add(new CityInfo("浙江","丽水市","lss","lishuishi","青田县","qtx","qingtianxian"));
		regions.add(new CityInfo("浙江","丽水市","lss","lishuishi","云和县","yhx","yunhexian"));
		regions.add(new CityInfo("浙江","丽水市","lss","lishuishi","遂昌县","scx","suichangxian"));
		regions.add(new CityInfo("浙江","丽水市","lss","lishuishi","松阳县","syx","songyangxian"));
		regions.add(new CityInfo("浙江","丽水市","lss","lishuishi","庆元县","qyx","qingyuanxian"));
		regions.add(new CityInfo("浙江","丽水市","lss","lishuishi","景宁畲族自治县","jnszzzx","jingningshezuzizhixian"));
		// zhoushanshi at index 1279 with 4 rows.
		regions.add(new CityInfo("浙江","舟山市","zss","zhoushanshi"));
		regions.add(new CityInfo("浙江","舟山市","zss","zhoushanshi","定海区","dhq","dinghaiqu"));
		// 普陀区 with ptq/putuoqu repeats the shanghai district row's last three fields exactly.
		regions.add(new CityInfo("浙江","舟山市","zss","zhoushanshi","普陀区","ptq","putuoqu"));
		regions.add(new CityInfo("浙江","舟山市","zss","zhoushanshi","岱山县","dsx","daishanxian"));
		regions.add(new CityInfo("浙江","舟山市","zss","zhoushanshi","嵊泗县","ssx","shengsixian"));
		// wuhushi at index 1284, the first 安徽 group here, with 8 rows.
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","鸠江区","jjq","jiujiangqu"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","镜湖区","jhq","jinghuqu"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","弋江区","yjq","yijiangqu"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","三山区","ssq","sanshanqu"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","芜湖县","whx","wuhuxian"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","南陵县","nlx","nanlingxian"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","繁昌县","fcx","fanchangxian"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","无为县","wwx","wuweixian"));
		// bengbushi at index 1293 with 7 rows.
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi"));
		// 蚌 is read beng in the city pinyin but bang in this district pinyin, bangshanqu.
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi","蚌山区","bsq","bangshanqu"));
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi","龙子湖区","lzhq","longzihuqu"));
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi","禹会区","yhq","yuhuiqu"));
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi","淮上区","hsq","huaishangqu"));
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi","怀远县","hyx","huaiyuanxian"));
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi","固镇县","gzx","guzhenxian"));
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi","五河县","whx","wuhexian"));
		// huainanshi at index 1301 with 6 rows.
		regions.add(new CityInfo("安徽","淮南市","hns","huainanshi"));
		regions.add(new CityInfo("安徽","淮南市","hns","huainanshi","田家庵区","tjaq","tianjiaanqu"));
		regions.add(new CityInfo("安徽","淮南市","hns","huainanshi","大通区","dtq","datongqu"));
		regions.add(new CityInfo("安徽","淮南市","hns","huainanshi","谢家集区","xjjq","xiejiajiqu"));
		regions.add(new CityInfo("安徽","淮南市","hns","huainanshi","八公山区","bgsq","bagongshanqu"));
		regions.add(new CityInfo("安徽","淮南市","hns","huainanshi","潘集区","pjq","panjiqu"));
		regions.add(new CityInfo("安徽","淮南市","hns","huainanshi","凤台县","ftx","fengtaixian"));
		// maanshanshi at index 1308 with 6 rows. ma-an-shan-shi gives the four-letter initials
		// mass.
		regions.add(new CityInfo("安徽","马鞍山市","mass","maanshanshi"));
		regions.add(new CityInfo("安徽","马鞍山市","mass","maanshanshi","雨山区","ysq","yushanqu"));
		regions.add(new CityInfo("安徽","马鞍山市","mass","maanshanshi","花山区","hsq","huashanqu"));
		regions.add(new CityInfo("安徽","马鞍山市","mass","maanshanshi","博望区","bwq","bowangqu"));
		regions.add(new CityInfo("安徽","马鞍山市","mass","maanshanshi","当涂县","dtx","dangtuxian"));
		regions.add(new CityInfo("安徽","马鞍山市","mass","maanshanshi","含山县","hsx","hanshanxian"));
		regions.add(new CityInfo("安徽","马鞍山市","mass","maanshanshi","和县","hx","hexian"));
		// huaibeishi at index 1315 with 4 rows. "hbs" is also hebishi's.
		regions.add(new CityInfo("安徽","淮北市","hbs","huaibeishi"));
		regions.add(new CityInfo("安徽","淮北市","hbs","huaibeishi","相山区","xsq","xiangshanqu"));
		regions.add(new CityInfo("安徽","淮北市","hbs","huaibeishi","杜集区","djq","dujiqu"));
		regions.add(new CityInfo("安徽","淮北市","hbs","huaibeishi","烈山区","lsq","lieshanqu"));
		regions.add(new CityInfo("安徽","淮北市","hbs","huaibeishi","濉溪县","sxx","suixixian"));
		// tonglingshi at index 1320 with 4 rows.
		regions.add(new CityInfo("安徽","铜陵市","tls","tonglingshi"));
		regions.add(new CityInfo("安徽","铜陵市","tls","tonglingshi","铜官山区","tgsq","tongguanshanqu"));
		regions.add(new CityInfo("安徽","铜陵市","tls","tonglingshi","狮子山区","szsq","shizishanqu"));
		regions.add(new CityInfo("安徽","铜陵市","tls","tonglingshi","郊区","jq","jiaoqu"));
		regions.add(new CityInfo("安徽","铜陵市","tls","tonglingshi","铜陵县","tlx","tonglingxian"));
		// anqingshi at index 1325 with 11 rows.
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","迎江区","yjq","yingjiangqu"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","大观区","dgq","daguanqu"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","宜秀区","yxq","yixiuqu"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","桐城市","tcs","tongchengshi"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","宿松县","ssx","susongxian"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","枞阳县","zyx","zongyangxian"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","太湖县","thx","taihuxian"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","怀宁县","hnx","huainingxian"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","岳西县","yxx","yuexixian"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","望江县","wjx","wangjiangxian"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","潜山县","qsx","qianshanxian"));
		// huangshanshi at index 1337 with 7 rows.
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi"));
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi","屯溪区","txq","tunxiqu"));
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi","黄山区","hsq","huangshanqu"));
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi","徽州区","hzq","huizhouqu"));
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi","休宁县","xnx","xiuningxian"));
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi","歙县","sx","shexian"));
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi","祁门县","qmx","qimenxian"));
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi","黟县","yx","yixian"));
		// chuzhoushi at index 1345 with 8 rows.
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","琅琊区","lyq","langyaqu"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","南谯区","nqq","nanqiaoqu"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","天长市","tcs","tianchangshi"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","明光市","mgs","mingguangshi"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","全椒县","qjx","quanjiaoxian"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","来安县","lax","laianxian"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","定远县","dyx","dingyuanxian"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","凤阳县","fyx","fengyangxian"));
		// fuyangshi at index 1354 with 8 rows. The same pinyin, fuyangshi, and initials, fys, also
		// belong to a county-level city under hangzhoushi.
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","颍州区","yzq","yingzhouqu"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","颍东区","ydq","yingdongqu"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","颍泉区","yqq","yingquanqu"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","界首市","jss","jieshoushi"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","临泉县","lqx","linquanxian"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","颍上县","ysx","yingshangxian"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","阜南县","fnx","funanxian"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","太和县","thx","taihexian"));
		// suzhoushi in 安徽 at index 1363 with 5 rows. Its initials szs and pinyin suzhoushi are
		// identical to those of the 江苏 suzhoushi rows, so only the province and the Chinese name
		// tell these cities apart.
		regions.add(new CityInfo("安徽","宿州市","szs","suzhoushi"));
		regions.add(new CityInfo("安徽","宿州市","szs","suzhoushi","埇桥区","yqq","yongqiaoqu"));
		regions.add(new CityInfo("安徽","宿州市","szs","suzhoushi","萧县","xx","xiaoxian"));
		regions.add(new CityInfo("安徽","宿州市","szs","suzhoushi","泗县","sx","sixian"));
		regions.add(new CityInfo("安徽","宿州市","szs","suzhoushi","砀山县","dsx","dangshanxian"));
		regions.add(new CityInfo("安徽","宿州市","szs","suzhoushi","灵璧县","lbx","lingbixian"));
		// luanshi at index 1369 with 7 rows. 六 is read lu here, as in luhequ.
		regions.add(new CityInfo("安徽","六安市","las","luanshi"));
		regions.add(new CityInfo("安徽","六安市","las","luanshi","金安区","jaq","jinanqu"));
		regions.add(new CityInfo("安徽","六安市","las","luanshi","裕安区","yaq","yuanqu"));
		regions.add(new CityInfo("安徽","六安市","las","luanshi","寿县","sx","shouxian"));
		regions.add(new CityInfo("安徽","六安市","las","luanshi","霍山县","hsx","huoshanxian"));
		regions.add(new CityInfo("安徽","六安市","las","luanshi","霍邱县","hqx","huoqiuxian"));
		regions.add(new CityInfo("安徽","六安市","las","luanshi","舒城县","scx","shuchengxian"));
		regions.add(new CityInfo("安徽","六安市","las","luanshi","金寨县","jzx","jinzhaixian"));
		// bozhoushi at index 1377 with 4 rows.
		regions.add(new CityInfo("安徽","亳州市","bzs","bozhoushi"));
		regions.add(new CityInfo("安徽","亳州市","bzs","bozhoushi","谯城区","qcq","qiaochengqu"));
		regions.add(new CityInfo("安徽","亳州市","bzs","bozhoushi","利辛县","lxx","lixinxian"));
		regions.add(new CityInfo("安徽","亳州市","bzs","bozhoushi","涡阳县","wyx","woyangxian"));
		regions.add(new CityInfo("安徽","亳州市","bzs","bozhoushi","蒙城县","mcx","mengchengxian"));
		// chizhoushi at index 1382 with 4 rows.
		regions.add(new CityInfo("安徽","池州市","czs","chizhoushi"));
		regions.add(new CityInfo("安徽","池州市","czs","chizhoushi","贵池区","gcq","guichiqu"));
		regions.add(new CityInfo("安徽","池州市","czs","chizhoushi","东至县","dzx","dongzhixian"));
		regions.add(new CityInfo("安徽","池州市","czs","chizhoushi","石台县","stx","shitaixian"));
		regions.add(new CityInfo("安徽","池州市","czs","chizhoushi","青阳县","qyx","qingyangxian"));
		// xuanchengshi at index 1387 with 7 rows.
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi"));
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi","宣州区","xzq","xuanzhouqu"));
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi","宁国市","ngs","ningguoshi"));
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi","广德县","gdx","guangdexian"));
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi","郎溪县","lxx","langxixian"));
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi","泾县","jx","jingxian"));
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi","旌德县","jdx","jingdexian"));
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi","绩溪县","jxx","jixixian"));
		// nanpingshi at index 1395, the first 福建 group here, with 10 rows.
		regions.add(new CityInfo("福建","南平市","nps","nanpingshi"));
		regions.add(new CityInfo("福建","南平市","nps","nanpingshi","延平区","ypq","yanpingqu"));
		regions.add(new CityInfo("福建","南平市","nps","nanpingshi","建瓯市","jos","jianoushi"));
		regions.add(new CityInfo("福建","南平市","nps","nanpingshi","邵武市","sws","shaowushi"));
		regions.add(new CityInfo("福建","南平市","nps","nanpingshi","武夷山市","wyss","wuyishanshi"));
		regions.add(new CityInfo("福建","南平市","nps","nanpingshi","建阳市","jys","jianyangshi"));
		regions.add(new CityInfo("福建","南平市","nps","nanpingshi","松溪县","sxx","songxixian"));
		regions.add(new CityInfo("福建","南平市","nps","nanpingshi","光泽县","gzx","guangzexian"));
		regions.add(new CityInfo("福建","南平市","nps","nanpingshi","顺昌县","scx","shunchangxian"));
		regions.add(new CityInfo("福建","南平市","nps","nanpingshi","浦城县","pcx","puchengxian"));
		regions.add(new CityInfo("福建","南平市","nps","nanpingshi","政和县","zhx","zhenghexian"));
		// putianshi at index 1406 with 5 rows.
		regions.add(new CityInfo("福建","莆田市","pts","putianshi"));
		regions.add(new CityInfo("福建","莆田市","pts","putianshi","城厢区","cxq","chengxiangqu"));
		regions.add(new CityInfo("福建","莆田市","pts","putianshi","涵江区","hjq","hanjiangqu"));
		regions.add(new CityInfo("福建","莆田市","pts","putianshi","荔城区","lcq","lichengqu"));
		regions.add(new CityInfo("福建","莆田市","pts","putianshi","秀屿区","xyq","xiuyuqu"));
		regions.add(new CityInfo("福建","莆田市","pts","putianshi","仙游县","xyx","xianyouxian"));
		// sanmingshi at index 1412 with 12 rows.
		regions.add(new CityInfo("福建","三明市","sms","sanmingshi"));
		regions.add(new CityInfo("福建","三明市","sms","sanmingshi","梅列区","mlq","meiliequ"));
		regions.add(new CityInfo("福建","三明市","sms","sanmingshi","三元区","syq","sanyuanqu"));
		regions.add(new CityInfo("福建","三明市","sms","sanmingshi","永安市","yas","yonganshi"));
		regions.add(new CityInfo("福建","三明市","sms","sanmingshi","明溪县","mxx","mingxixian"));
		regions.add(new CityInfo("福建","三明市","sms","sanmingshi","将乐县","jlx","jianglexian"));
		regions.add(new CityInfo("福建","三明市","sms","sanmingshi","大田县","dtx","datianxian"));
		regions.add(new CityInfo("福建","三明市","sms","sanmingshi","宁化县","nhx","ninghuaxian"));
		regions.add(new CityInfo("福建","三明市","sms","sanmingshi","建宁县","jnx","jianningxian"));
		regions.add(new CityInfo("福建","三明市","sms","sanmingshi","沙县","sx","shaxian"));
		regions.add(new CityInfo("福建","三明市","sms","sanmingshi","尤溪县","yxx","youxixian"));
		regions.add(new CityInfo("福建","三明市","sms","sanmingshi","清流县","qlx","qingliuxian"));
		regions.add(new CityInfo("福建","三明市","sms","sanmingshi","泰宁县","tnx","tainingxian"));
		// quanzhoushi at index 1425 with 12 rows.
		regions.add(new CityInfo("福建","泉州市","qzs","quanzhoushi"));
		regions.add(new CityInfo("福建","泉州市","qzs","quanzhoushi","鲤城区","lcq","lichengqu"));
		regions.add(new CityInfo("福建","泉州市","qzs","quanzhoushi","丰泽区","fzq","fengzequ"));
		regions.add(new CityInfo("福建","泉州市","qzs","quanzhoushi","洛江区","ljq","luojiangqu"));
		regions.add(new CityInfo("福建","泉州市","qzs","quanzhoushi","泉港区","qgq","quangangqu"));
		regions.add(new CityInfo("福建","泉州市","qzs","quanzhoushi","石狮市","sss","shishishi"));
		regions.add(new CityInfo("福建","泉州市","qzs","quanzhoushi","晋江市","jjs","jinjiangshi"));
		regions.add(new CityInfo("福建","泉州市","qzs","quanzhoushi","南安市","nas","nananshi"));
		regions.add(new CityInfo("福建","泉州市","qzs","quanzhoushi","惠安县","hax","huianxian"));
		regions.add(new CityInfo("福建","泉州市","qzs","quanzhoushi","永春县","ycx","yongchunxian"));
		regions.add(new CityInfo("福建","泉州市","qzs","quanzhoushi","安溪县","axx","anxixian"));
		regions.add(new CityInfo("福建","泉州市","qzs","quanzhoushi","德化县","dhx","dehuaxian"));
		regions.add(new CityInfo("福建","泉州市","qzs","quanzhoushi","金门县","jmx","jinmenxian"));
		// zhangzhoushi at index 1438 with 11 rows.
		regions.add(new CityInfo("福建","漳州市","zzs","zhangzhoushi"));
		regions.add(new CityInfo("福建","漳州市","zzs","zhangzhoushi","龙文区","lwq","longwenqu"));
		regions.add(new CityInfo("福建","漳州市","zzs","zhangzhoushi","芗城区","xcq","xiangchengqu"));
		regions.add(new CityInfo("福建","漳州市","zzs","zhangzhoushi","龙海市","lhs","longhaishi"));
		regions.add(new CityInfo("福建","漳州市","zzs","zhangzhoushi","平和县","phx","pinghexian"));
		regions.add(new CityInfo("福建","漳州市","zzs","zhangzhoushi","南靖县","njx","nanjingxian"));
		regions.add(new CityInfo("福建","漳州市","zzs","zhangzhoushi","诏安县","zax","zhaoanxian"));
		regions.add(new CityInfo("福建","漳州市","zzs","zhangzhoushi","漳浦县","zpx","zhangpuxian"));
		regions.add(new CityInfo("福建","漳州市","zzs","zhangzhoushi","华安县","hax","huaanxian"));
		regions.add(new CityInfo("福建","漳州市","zzs","zhangzhoushi","东山县","dsx","dongshanxian"));
		regions.add(new CityInfo("福建","漳州市","zzs","zhangzhoushi","长泰县","ctx","changtaixian"));
		regions.add(new CityInfo("福建","漳州市","zzs","zhangzhoushi","云霄县","yxx","yunxiaoxian"));
		// longyanshi at index 1450 with 7 rows.
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi"));
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi","新罗区","xlq","xinluoqu"));
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi","漳平市","zps","zhangpingshi"));
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi","长汀县","ctx","changtingxian"));
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi","武平县","wpx","wupingxian"));
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi","上杭县","shx","shanghangxian"));
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi","永定县","ydx","yongdingxian"));
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi","连城县","lcx","lianchengxian"));
		// ningdeshi at index 1458 with 9 rows.
		regions.add(new CityInfo("福建","宁德市","nds","ningdeshi"));
		regions.add(new CityInfo("福建","宁德市","nds","ningdeshi","蕉城区","jcq","jiaochengqu"));
		regions.add(new CityInfo("福建","宁德市","nds","ningdeshi","福安市","fas","fuanshi"));
		regions.add(new CityInfo("福建","宁德市","nds","ningdeshi","福鼎市","fds","fudingshi"));
		regions.add(new CityInfo("福建","宁德市","nds","ningdeshi","寿宁县","snx","shouningxian"));
		regions.add(new CityInfo("福建","宁德市","nds","ningdeshi","霞浦县","xpx","xiapuxian"));
		regions.add(new CityInfo("福建","宁德市","nds","ningdeshi","柘荣县","zrx","zherongxian"));
		regions.add(new CityInfo("福建","宁德市","nds","ningdeshi","屏南县","pnx","pingnanxian"));
		regions.add(new CityInfo("福建","宁德市","nds","ningdeshi","古田县","gtx","gutianxian"));
		regions.add(new CityInfo("福建","宁德市","nds","ningdeshi","周宁县","znx","zhouningxian"));
		// jingdezhenshi at index 1468, the first 江西 group here, with 4 rows.
		regions.add(new CityInfo("江西","景德镇市","jdzs","jingdezhenshi"));
		regions.add(new CityInfo("江西","景德镇市","jdzs","jingdezhenshi","珠山区","zsq","zhushanqu"));
		regions.add(new CityInfo("江西","景德镇市","jdzs","jingdezhenshi","昌江区","cjq","changjiangqu"));
		regions.add(new CityInfo("江西","景德镇市","jdzs","jingdezhenshi","乐平市","lps","lepingshi"));
		regions.add(new CityInfo("江西","景德镇市","jdzs","jingdezhenshi","浮梁县","flx","fuliangxian"));
		// pingxiangshi at index 1473 with 5 rows.
		regions.add(new CityInfo("江西","萍乡市","pxs","pingxiangshi"));
		regions.add(new CityInfo("江西","萍乡市","pxs","pingxiangshi","安源区","ayq","anyuanqu"));
		regions.add(new CityInfo("江西","萍乡市","pxs","pingxiangshi","湘东区","xdq","xiangdongqu"));
		regions.add(new CityInfo("江西","萍乡市","pxs","pingxiangshi","莲花县","lhx","lianhuaxian"));
		regions.add(new CityInfo("江西","萍乡市","pxs","pingxiangshi","上栗县","slx","shanglixian"));
		regions.add(new CityInfo("江西","萍乡市","pxs","pingxiangshi","芦溪县","lxx","luxixian"));
		// jiujiangshi at index 1479 with 13 rows.
		regions.add(new CityInfo("江西","九江市","jjs","jiujiangshi"));
		regions.add(new CityInfo("江西","九江市","jjs","jiujiangshi","浔阳区","xyq","xunyangqu"));
		regions.add(new CityInfo("江西","九江市","jjs","jiujiangshi","庐山区","lsq","lushanqu"));
		regions.add(new CityInfo("江西","九江市","jjs","jiujiangshi","瑞昌市","rcs","ruichangshi"));
		regions.add(new CityInfo("江西","九江市","jjs","jiujiangshi","共青城市","gqcs","gongqingchengshi"));
		regions.add(new CityInfo("江西","九江市","jjs","jiujiangshi","九江县","jjx","jiujiangxian"));
		regions.add(new CityInfo("江西","九江市","jjs","jiujiangshi","星子县","xzx","xingzixian"));
		regions.add(new CityInfo("江西","九江市","jjs","jiujiangshi","武宁县","wnx","wuningxian"));
		regions.add(new CityInfo("江西","九江市","jjs","jiujiangshi","彭泽县","pzx","pengzexian"));
		regions.add(new CityInfo("江西","九江市","jjs","jiujiangshi","永修县","yxx","yongxiuxian"));
		regions.add(new CityInfo("江西","九江市","jjs","jiujiangshi","修水县","xsx","xiushuixian"));
		regions.add(new CityInfo("江西","九江市","jjs","jiujiangshi","湖口县","hkx","hukouxian"));
		regions.add(new CityInfo("江西","九江市","jjs","jiujiangshi","德安县","dax","deanxian"));
		regions.add(new CityInfo("江西","九江市","jjs","jiujiangshi","都昌县","dcx","duchangxian"));
		// xinyushi at index 1493 with 2 rows.
		regions.add(new CityInfo("江西","新余市","xys","xinyushi"));
		regions.add(new CityInfo("江西","新余市","xys","xinyushi","渝水区","ysq","yushuiqu"));
		regions.add(new CityInfo("江西","新余市","xys","xinyushi","分宜县","fyx","fenyixian"));
		// yingtanshi at index 1496 with 3 rows.
		regions.add(new CityInfo("江西","鹰潭市","yts","yingtanshi"));
		regions.add(new CityInfo("江西","鹰潭市","yts","yingtanshi","月湖区","yhq","yuehuqu"));
		regions.add(new CityInfo("江西","鹰潭市","yts","yingtanshi","贵溪市","gxs","guixishi"));
		regions.add(new CityInfo("江西","鹰潭市","yts","yingtanshi","余江县","yjx","yujiangxian"));
		// ganzhoushi at index 1500 with 18 rows. "gzs" is also guangzhoushi's.
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","章贡区","zgq","zhanggongqu"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","瑞金市","rjs","ruijinshi"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","南康市","nks","nankangshi"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","石城县","scx","shichengxian"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","安远县","ayx","anyuanxian"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","赣县","gx","ganxian"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","宁都县","ndx","ningduxian"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","寻乌县","xwx","xunwuxian"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","兴国县","xgx","xingguoxian"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","定南县","dnx","dingnanxian"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","上犹县","syx","shangyouxian"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","于都县","ydx","yuduxian"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","龙南县","lnx","longnanxian"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","崇义县","cyx","chongyixian"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","信丰县","xfx","xinfengxian"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","全南县","qnx","quannanxian"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","大余县","dyx","dayuxian"));
		regions.add(new CityInfo("江西","赣州市","gzs","ganzhoushi","会昌县","hcx","huichangxian"));
		// jianshi at index 1519 with 13 rows. Without apostrophes, ji-an and jian spell the same,
		// so the pinyin jianshi and initials jas are also used for 集安市 under tonghuashi.
		regions.add(new CityInfo("江西","吉安市","jas","jianshi"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","吉州区","jzq","jizhouqu"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","青原区","qyq","qingyuanqu"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","井冈山市","jgss","jinggangshanshi"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","吉安县","jax","jianxian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","永丰县","yfx","yongfengxian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","永新县","yxx","yongxinxian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","新干县","xgx","xinganxian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","泰和县","thx","taihexian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","峡江县","xjx","xiajiangxian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","遂川县","scx","suichuanxian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","安福县","afx","anfuxian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","吉水县","jsx","jishuixian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","万安县","wax","wananxian"));
		// yichunshi in 江西 at index 1533 with 10 rows.
		regions.add(new CityInfo("江西","宜春市","ycs","yichunshi"));
		regions.add(new CityInfo("江西","宜春市","ycs","yichunshi","袁州区","yzq","yuanzhouqu"));
		regions.add(new CityInfo("江西","宜春市","ycs","yichunshi","丰城市","fcs","fengchengshi"));
		regions.add(new CityInfo("江西","宜春市","ycs","yichunshi","樟树市","zss","zhangshushi"));
		regions.add(new CityInfo("江西","宜春市","ycs","yichunshi","高安市","gas","gaoanshi"));
		regions.add(new CityInfo("江西","宜春市","ycs","yichunshi","铜鼓县","tgx","tongguxian"));
		regions.add(new CityInfo("江西","宜春市","ycs","yichunshi","靖安县","jax","jinganxian"));
		regions.add(new CityInfo("江西","宜春市","ycs","yichunshi","宜丰县","yfx","yifengxian"));
		regions.add(new CityInfo("江西","宜春市","ycs","yichunshi","奉新县","fxx","fengxinxian"));
		regions.add(new CityInfo("江西","宜春市","ycs","yichunshi","万载县","wzx","wanzaixian"));
		regions.add(new CityInfo("江西","宜春市","ycs","yichunshi","上高县","sgx","shanggaoxian"));
		// fuzhoushi in 江西 at index 1544 with 11 rows.
		regions.add(new CityInfo("江西","抚州市","fzs","fuzhoushi"));
		regions.add(new CityInfo("江西","抚州市","fzs","fuzhoushi","临川区","lcq","linchuanqu"));
		regions.add(new CityInfo("江西","抚州市","fzs","fuzhoushi","南丰县","nfx","nanfengxian"));
		regions.add(new CityInfo("江西","抚州市","fzs","fuzhoushi","乐安县","lax","leanxian"));
		regions.add(new CityInfo("江西","抚州市","fzs","fuzhoushi","金溪县","jxx","jinxixian"));
		regions.add(new CityInfo("江西","抚州市","fzs","fuzhoushi","南城县","ncx","nanchengxian"));
		regions.add(new CityInfo("江西","抚州市","fzs","fuzhoushi","东乡县","dxx","dongxiangxian"));
		regions.add(new CityInfo("江西","抚州市","fzs","fuzhoushi","资溪县","zxx","zixixian"));
		regions.add(new CityInfo("江西","抚州市","fzs","fuzhoushi","宜黄县","yhx","yihuangxian"));
		regions.add(new CityInfo("江西","抚州市","fzs","fuzhoushi","广昌县","gcx","guangchangxian"));
		regions.add(new CityInfo("江西","抚州市","fzs","fuzhoushi","黎川县","lcx","lichuanxian"));
		regions.add(new CityInfo("江西","抚州市","fzs","fuzhoushi","崇仁县","crx","chongrenxian"));
		// shangraoshi at index 1556 with 12 rows.
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","信州区","xzq","xinzhouqu"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","德兴市","dxs","dexingshi"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","上饶县","srx","shangraoxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","广丰县","gfx","guangfengxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","鄱阳县","pyx","poyangxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","婺源县","wyx","wuyuanxian"));
		// 铅山县 is stored as yanshanxian with ysx, and 玉山县 in the same group also has ysx.
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","铅山县","ysx","yanshanxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","余干县","ygx","yuganxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","横峰县","hfx","hengfengxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","弋阳县","yyx","yiyangxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","玉山县","ysx","yushanxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","万年县","wnx","wannianxian"));
		// ziboshi at index 1569, the first 山东 group in this method, with 8 rows.
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","张店区","zdq","zhangdianqu"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","临淄区","lzq","linziqu"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","淄川区","zcq","zichuanqu"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","博山区","bsq","boshanqu"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","周村区","zcq","zhoucunqu"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","桓台县","htx","huantaixian"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","高青县","gqx","gaoqingxian"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","沂源县","yyx","yiyuanxian"));
		// zaozhuangshi at index 1578 with 6 rows.
		regions.add(new CityInfo("山东","枣庄市","zzs","zaozhuangshi"));
		regions.add(new CityInfo("山东","枣庄市","zzs","zaozhuangshi","市中区","szq","shizhongqu"));
		regions.add(new CityInfo("山东","枣庄市","zzs","zaozhuangshi","山亭区","stq","shantingqu"));
		regions.add(new CityInfo("山东","枣庄市","zzs","zaozhuangshi","峄城区","ycq","yichengqu"));
		regions.add(new CityInfo("山东","枣庄市","zzs","zaozhuangshi","台儿庄区","tezq","taierzhuangqu"));
		regions.add(new CityInfo("山东","枣庄市","zzs","zaozhuangshi","薛城区","xcq","xuechengqu"));
		regions.add(new CityInfo("山东","枣庄市","zzs","zaozhuangshi","滕州市","tzs","tengzhoushi"));
		// dongyingshi at index 1585 with 5 rows.
		regions.add(new CityInfo("山东","东营市","dys","dongyingshi"));
		regions.add(new CityInfo("山东","东营市","dys","dongyingshi","东营区","dyq","dongyingqu"));
		regions.add(new CityInfo("山东","东营市","dys","dongyingshi","河口区","hkq","hekouqu"));
		regions.add(new CityInfo("山东","东营市","dys","dongyingshi","垦利县","klx","kenlixian"));
		regions.add(new CityInfo("山东","东营市","dys","dongyingshi","广饶县","grx","guangraoxian"));
		regions.add(new CityInfo("山东","东营市","dys","dongyingshi","利津县","ljx","lijinxian"));
		// yantaishi at index 1591 with 12 rows.
		regions.add(new CityInfo("山东","烟台市","yts","yantaishi"));
		regions.add(new CityInfo("山东","烟台市","yts","yantaishi","芝罘区","zfq","zhifuqu"));
		regions.add(new CityInfo("山东","烟台市","yts","yantaishi","福山区","fsq","fushanqu"));
		regions.add(new CityInfo("山东","烟台市","yts","yantaishi","牟平区","mpq","mupingqu"));
		regions.add(new CityInfo("山东","烟台市","yts","yantaishi","莱山区","lsq","laishanqu"));
		regions.add(new CityInfo("山东","烟台市","yts","yantaishi","龙口市","lks","longkoushi"));
		regions.add(new CityInfo("山东","烟台市","yts","yantaishi","莱阳市","lys","laiyangshi"));
		regions.add(new CityInfo("山东","烟台市","yts","yantaishi","莱州市","lzs","laizhoushi"));
		regions.add(new CityInfo("山东","烟台市","yts","yantaishi","招远市","zys","zhaoyuanshi"));
		regions.add(new CityInfo("山东","烟台市","yts","yantaishi","蓬莱市","pls","penglaishi"));
		regions.add(new CityInfo("山东","烟台市","yts","yantaishi","栖霞市","qxs","qixiashi"));
		regions.add(new CityInfo("山东","烟台市","yts","yantaishi","海阳市","hys","haiyangshi"));
		regions.add(new CityInfo("山东","烟台市","yts","yantaishi","长岛县","cdx","changdaoxian"));
		// weifangshi at index 1604 with 12 rows.
		regions.add(new CityInfo("山东","潍坊市","wfs","weifangshi"));
		regions.add(new CityInfo("山东","潍坊市","wfs","weifangshi","潍城区","wcq","weichengqu"));
		regions.add(new CityInfo("山东","潍坊市","wfs","weifangshi","寒亭区","htq","hantingqu"));
		regions.add(new CityInfo("山东","潍坊市","wfs","weifangshi","坊子区","fzq","fangziqu"));
		regions.add(new CityInfo("山东","潍坊市","wfs","weifangshi","奎文区","kwq","kuiwenqu"));
		regions.add(new CityInfo("山东","潍坊市","wfs","weifangshi","青州市","qzs","qingzhoushi"));
		regions.add(new CityInfo("山东","潍坊市","wfs","weifangshi","诸城市","zcs","zhuchengshi"));
		regions.add(new CityInfo("山东","潍坊市","wfs","weifangshi","寿光市","sgs","shouguangshi"));
		regions.add(new CityInfo("山东","潍坊市","wfs","weifangshi","安丘市","aqs","anqiushi"));
		regions.add(new CityInfo("山东","潍坊市","wfs","weifangshi","高密市","gms","gaomishi"));
		regions.add(new CityInfo("山东","潍坊市","wfs","weifangshi","昌邑市","cys","changyishi"));
		regions.add(new CityInfo("山东","潍坊市","wfs","weifangshi","昌乐县","clx","changlexian"));
		regions.add(new CityInfo("山东","潍坊市","wfs","weifangshi","临朐县","lqx","linquxian"));
		// jiningshi at index 1617 with 12 rows. 市中区 with szq/shizhongqu repeats under jinanshi and
		// zaozhuangshi.
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","市中区","szq","shizhongqu"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","任城区","rcq","renchengqu"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","曲阜市","qfs","qufushi"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","兖州市","yzs","yanzhoushi"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","邹城市","zcs","zouchengshi"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","鱼台县","ytx","yutaixian"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","金乡县","jxx","jinxiangxian"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","嘉祥县","jxx","jiaxiangxian"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","微山县","wsx","weishanxian"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","汶上县","wsx","wenshangxian"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","泗水县","ssx","sishuixian"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","梁山县","lsx","liangshanxian"));
		// taianshi at index 1630 with 6 rows.
		regions.add(new CityInfo("山东","泰安市","tas","taianshi"));
		regions.add(new CityInfo("山东","泰安市","tas","taianshi","泰山区","tsq","taishanqu"));
		regions.add(new CityInfo("山东","泰安市","tas","taianshi","岱岳区","dyq","daiyuequ"));
		regions.add(new CityInfo("山东","泰安市","tas","taianshi","新泰市","xts","xintaishi"));
		regions.add(new CityInfo("山东","泰安市","tas","taianshi","肥城市","fcs","feichengshi"));
		regions.add(new CityInfo("山东","泰安市","tas","taianshi","宁阳县","nyx","ningyangxian"));
		regions.add(new CityInfo("山东","泰安市","tas","taianshi","东平县","dpx","dongpingxian"));
		// weihaishi at index 1637 with 4 rows.
		regions.add(new CityInfo("山东","威海市","whs","weihaishi"));
		regions.add(new CityInfo("山东","威海市","whs","weihaishi","环翠区","hcq","huancuiqu"));
		regions.add(new CityInfo("山东","威海市","whs","weihaishi","乳山市","rss","rushanshi"));
		regions.add(new CityInfo("山东","威海市","whs","weihaishi","文登市","wds","wendengshi"));
		regions.add(new CityInfo("山东","威海市","whs","weihaishi","荣成市","rcs","rongchengshi"));
		// rizhaoshi at index 1642 with 4 rows.
		regions.add(new CityInfo("山东","日照市","rzs","rizhaoshi"));
		regions.add(new CityInfo("山东","日照市","rzs","rizhaoshi","东港区","dgq","donggangqu"));
		regions.add(new CityInfo("山东","日照市","rzs","rizhaoshi","岚山区","lsq","lanshanqu"));
		regions.add(new CityInfo("山东","日照市","rzs","rizhaoshi","五莲县","wlx","wulianxian"));
		regions.add(new CityInfo("山东","日照市","rzs","rizhaoshi","莒县","jx","juxian"));
		// laiwushi at index 1647 with 2 rows.
		regions.add(new CityInfo("山东","莱芜市","lws","laiwushi"));
		regions.add(new CityInfo("山东","莱芜市","lws","laiwushi","莱城区","lcq","laichengqu"));
		regions.add(new CityInfo("山东","莱芜市","lws","laiwushi","钢城区","gcq","gangchengqu"));
		// linyishi at index 1650 with 12 rows.
		regions.add(new CityInfo("山东","临沂市","lys","linyishi"));
		regions.add(new CityInfo("山东","临沂市","lys","linyishi","兰山区","lsq","lanshanqu"));
		regions.add(new CityInfo("山东","临沂市","lys","linyishi","罗庄区","lzq","luozhuangqu"));
		regions.add(new CityInfo("山东","临沂市","lys","linyishi","河东区","hdq","hedongqu"));
		regions.add(new CityInfo("山东","临沂市","lys","linyishi","沂南县","ynx","yinanxian"));
		regions.add(new CityInfo("山东","临沂市","lys","linyishi","郯城县","tcx","tanchengxian"));
		regions.add(new CityInfo("山东","临沂市","lys","linyishi","沂水县","ysx","yishuixian"));
		regions.add(new CityInfo("山东","临沂市","lys","linyishi","苍山县","csx","cangshanxian"));
		regions.add(new CityInfo("山东","临沂市","lys","linyishi","费县","fx","feixian"));
		regions.add(new CityInfo("山东","临沂市","lys","linyishi","平邑县","pyx","pingyixian"));
		regions.add(new CityInfo("山东","临沂市","lys","linyishi","莒南县","jnx","junanxian"));
		regions.add(new CityInfo("山东","临沂市","lys","linyishi","蒙阴县","myx","mengyinxian"));
		regions.add(new CityInfo("山东","临沂市","lys","linyishi","临沭县","lsx","linshuxian"));
		// dezhoushi at index 1663 with 11 rows.
		regions.add(new CityInfo("山东","德州市","dzs","dezhoushi"));
		regions.add(new CityInfo("山东","德州市","dzs","dezhoushi","德城区","dcq","dechengqu"));
		regions.add(new CityInfo("山东","德州市","dzs","dezhoushi","乐陵市","lls","lelingshi"));
		regions.add(new CityInfo("山东","德州市","dzs","dezhoushi","禹城市","ycs","yuchengshi"));
		regions.add(new CityInfo("山东","德州市","dzs","dezhoushi","陵县","lx","lingxian"));
		regions.add(new CityInfo("山东","德州市","dzs","dezhoushi","宁津县","njx","ningjinxian"));
		regions.add(new CityInfo("山东","德州市","dzs","dezhoushi","齐河县","qhx","qihexian"));
		regions.add(new CityInfo("山东","德州市","dzs","dezhoushi","武城县","wcx","wuchengxian"));
		regions.add(new CityInfo("山东","德州市","dzs","dezhoushi","庆云县","qyx","qingyunxian"));
		regions.add(new CityInfo("山东","德州市","dzs","dezhoushi","平原县","pyx","pingyuanxian"));
		regions.add(new CityInfo("山东","德州市","dzs","dezhoushi","夏津县","xjx","xiajinxian"));
		regions.add(new CityInfo("山东","德州市","dzs","dezhoushi","临邑县","lyx","linyixian"));
		// liaochengshi at index 1675 with 8 rows.
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi"));
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","东昌府区","dcfq","dongchangfuqu"));
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","临清市","lqs","linqingshi"));
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","高唐县","gtx","gaotangxian"));
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","阳谷县","ygx","yangguxian"));
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","茌平县","cpx","chipingxian"));
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","莘县","xx","xinxian"));
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","东阿县","dax","dongaxian"));
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","冠县","gx","guanxian"));
		// binzhoushi at index 1684 with 7 rows.
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi"));
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi","滨城区","bcq","binchengqu"));
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi","邹平县","zpx","zoupingxian"));
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi","沾化县","zhx","zhanhuaxian"));
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi","惠民县","hmx","huiminxian"));
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi","博兴县","bxx","boxingxian"));
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi","阳信县","yxx","yangxinxian"));
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi","无棣县","wdx","wudixian"));
		// hezeshi at index 1692 with 9 rows.
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","牡丹区","mdq","mudanqu"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","鄄城县","jcx","juanchengxian"));
		// 单县 is stored as shanxian, and so is 陕县 under sanmenxiashi, both with sx.
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","单县","sx","shanxian"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","郓城县","ycx","yunchengxian"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","曹县","cx","caoxian"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","定陶县","dtx","dingtaoxian"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","巨野县","jyx","juyexian"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","东明县","dmx","dongmingxian"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","成武县","cwx","chengwuxian"));
		// kaifengshi at index 1702, the first 河南 group in this method, with 10 rows.
		regions.add(new CityInfo("河南","开封市","kfs","kaifengshi"));
		regions.add(new CityInfo("河南","开封市","kfs","kaifengshi","鼓楼区","glq","gulouqu"));
		regions.add(new CityInfo("河南","开封市","kfs","kaifengshi","龙亭区","ltq","longtingqu"));
		regions.add(new CityInfo("河南","开封市","kfs","kaifengshi","顺河回族区","shhzq","shunhehuizuqu"));
		regions.add(new CityInfo("河南","开封市","kfs","kaifengshi","禹王台区","ywtq","yuwangtaiqu"));
		regions.add(new CityInfo("河南","开封市","kfs","kaifengshi","金明区","jmq","jinmingqu"));
		regions.add(new CityInfo("河南","开封市","kfs","kaifengshi","开封县","kfx","kaifengxian"));
		regions.add(new CityInfo("河南","开封市","kfs","kaifengshi","尉氏县","wsx","weishixian"));
		regions.add(new CityInfo("河南","开封市","kfs","kaifengshi","兰考县","lkx","lankaoxian"));
		regions.add(new CityInfo("河南","开封市","kfs","kaifengshi","杞县","qx","qixian"));
		regions.add(new CityInfo("河南","开封市","kfs","kaifengshi","通许县","txx","tongxuxian"));
		// luoyangshi at index 1713 with 15 rows.
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi"));
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi","西工区","xgq","xigongqu"));
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi","老城区","lcq","laochengqu"));
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi","涧西区","jxq","jianxiqu"));
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi","瀍河回族区","chhzq","chanhehuizuqu"));
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi","洛龙区","llq","luolongqu"));
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi","吉利区","jlq","jiliqu"));
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi","偃师市","yss","yanshishi"));
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi","孟津县","mjx","mengjinxian"));
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi","汝阳县","ryx","ruyangxian"));
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi","伊川县","ycx","yichuanxian"));
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi","洛宁县","lnx","luoningxian"));
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi","嵩县","sx","songxian"));
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi","宜阳县","yyx","yiyangxian"));
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi","新安县","xax","xinanxian"));
		regions.add(new CityInfo("河南","洛阳市","lys","luoyangshi","栾川县","lcx","luanchuanxian"));
		// pingdingshanshi at index 1729 with 10 rows.
		regions.add(new CityInfo("河南","平顶山市","pdss","pingdingshanshi"));
		regions.add(new CityInfo("河南","平顶山市","pdss","pingdingshanshi","新华区","xhq","xinhuaqu"));
		regions.add(new CityInfo("河南","平顶山市","pdss","pingdingshanshi","卫东区","wdq","weidongqu"));
		regions.add(new CityInfo("河南","平顶山市","pdss","pingdingshanshi","湛河区","zhq","zhanhequ"));
		regions.add(new CityInfo("河南","平顶山市","pdss","pingdingshanshi","石龙区","slq","shilongqu"));
		regions.add(new CityInfo("河南","平顶山市","pdss","pingdingshanshi","汝州市","rzs","ruzhoushi"));
		regions.add(new CityInfo("河南","平顶山市","pdss","pingdingshanshi","舞钢市","wgs","wugangshi"));
		regions.add(new CityInfo("河南","平顶山市","pdss","pingdingshanshi","宝丰县","bfx","baofengxian"));
		regions.add(new CityInfo("河南","平顶山市","pdss","pingdingshanshi","叶县","yx","yexian"));
		regions.add(new CityInfo("河南","平顶山市","pdss","pingdingshanshi","郏县","jx","jiaxian"));
		regions.add(new CityInfo("河南","平顶山市","pdss","pingdingshanshi","鲁山县","lsx","lushanxian"));
		// anyangshi at index 1740 with 9 rows.
		regions.add(new CityInfo("河南","安阳市","ays","anyangshi"));
		regions.add(new CityInfo("河南","安阳市","ays","anyangshi","北关区","bgq","beiguanqu"));
		regions.add(new CityInfo("河南","安阳市","ays","anyangshi","文峰区","wfq","wenfengqu"));
		regions.add(new CityInfo("河南","安阳市","ays","anyangshi","殷都区","ydq","yinduqu"));
		regions.add(new CityInfo("河南","安阳市","ays","anyangshi","龙安区","laq","longanqu"));
		regions.add(new CityInfo("河南","安阳市","ays","anyangshi","林州市","lzs","linzhoushi"));
		regions.add(new CityInfo("河南","安阳市","ays","anyangshi","安阳县","ayx","anyangxian"));
		regions.add(new CityInfo("河南","安阳市","ays","anyangshi","滑县","hx","huaxian"));
		regions.add(new CityInfo("河南","安阳市","ays","anyangshi","内黄县","nhx","neihuangxian"));
		regions.add(new CityInfo("河南","安阳市","ays","anyangshi","汤阴县","tyx","tangyinxian"));
		// hebishi at index 1750 with 5 rows.
		regions.add(new CityInfo("河南","鹤壁市","hbs","hebishi"));
		regions.add(new CityInfo("河南","鹤壁市","hbs","hebishi","淇滨区","qbq","qibinqu"));
		regions.add(new CityInfo("河南","鹤壁市","hbs","hebishi","山城区","scq","shanchengqu"));
		regions.add(new CityInfo("河南","鹤壁市","hbs","hebishi","鹤山区","hsq","heshanqu"));
		// 浚县 is stored as xunxian with xx.
		regions.add(new CityInfo("河南","鹤壁市","hbs","hebishi","浚县","xx","xunxian"));
		regions.add(new CityInfo("河南","鹤壁市","hbs","hebishi","淇县","qx","qixian"));
		// xinxiangshi at index 1756 with 12 rows.
		regions.add(new CityInfo("河南","新乡市","xxs","xinxiangshi"));
		regions.add(new CityInfo("河南","新乡市","xxs","xinxiangshi","卫滨区","wbq","weibinqu"));
		regions.add(new CityInfo("河南","新乡市","xxs","xinxiangshi","红旗区","hqq","hongqiqu"));
		regions.add(new CityInfo("河南","新乡市","xxs","xinxiangshi","凤泉区","fqq","fengquanqu"));
		regions.add(new CityInfo("河南","新乡市","xxs","xinxiangshi","牧野区","myq","muyequ"));
		regions.add(new CityInfo("河南","新乡市","xxs","xinxiangshi","卫辉市","whs","weihuishi"));
		regions.add(new CityInfo("河南","新乡市","xxs","xinxiangshi","辉县市","hxs","huixianshi"));
		regions.add(new CityInfo("河南","新乡市","xxs","xinxiangshi","新乡县","xxx","xinxiangxian"));
		regions.add(new CityInfo("河南","新乡市","xxs","xinxiangshi","获嘉县","hjx","huojiaxian"));
		regions.add(new CityInfo("河南","新乡市","xxs","xinxiangshi","原阳县","yyx","yuanyangxian"));
		regions.add(new CityInfo("河南","新乡市","xxs","xinxiangshi","长垣县","cyx","changyuanxian"));
		regions.add(new CityInfo("河南","新乡市","xxs","xinxiangshi","封丘县","fqx","fengqiuxian"));
		regions.add(new CityInfo("河南","新乡市","xxs","xinxiangshi","延津县","yjx","yanjinxian"));
		// jiaozuoshi at index 1769 with 10 rows.
		regions.add(new CityInfo("河南","焦作市","jzs","jiaozuoshi"));
		regions.add(new CityInfo("河南","焦作市","jzs","jiaozuoshi","解放区","jfq","jiefangqu"));
		regions.add(new CityInfo("河南","焦作市","jzs","jiaozuoshi","中站区","zzq","zhongzhanqu"));
		regions.add(new CityInfo("河南","焦作市","jzs","jiaozuoshi","马村区","mcq","macunqu"));
		regions.add(new CityInfo("河南","焦作市","jzs","jiaozuoshi","山阳区","syq","shanyangqu"));
		regions.add(new CityInfo("河南","焦作市","jzs","jiaozuoshi","沁阳市","qys","qinyangshi"));
		regions.add(new CityInfo("河南","焦作市","jzs","jiaozuoshi","孟州市","mzs","mengzhoushi"));
		regions.add(new CityInfo("河南","焦作市","jzs","jiaozuoshi","修武县","xwx","xiuwuxian"));
		regions.add(new CityInfo("河南","焦作市","jzs","jiaozuoshi","温县","wx","wenxian"));
		regions.add(new CityInfo("河南","焦作市","jzs","jiaozuoshi","武陟县","wzx","wuzhixian"));
		regions.add(new CityInfo("河南","焦作市","jzs","jiaozuoshi","博爱县","bax","boaixian"));
		// puyangshi at index 1780 with 6 rows.
		regions.add(new CityInfo("河南","濮阳市","pys","puyangshi"));
		regions.add(new CityInfo("河南","濮阳市","pys","puyangshi","华龙区","hlq","hualongqu"));
		regions.add(new CityInfo("河南","濮阳市","pys","puyangshi","濮阳县","pyx","puyangxian"));
		regions.add(new CityInfo("河南","濮阳市","pys","puyangshi","南乐县","nlx","nanlexian"));
		regions.add(new CityInfo("河南","濮阳市","pys","puyangshi","台前县","tqx","taiqianxian"));
		regions.add(new CityInfo("河南","濮阳市","pys","puyangshi","清丰县","qfx","qingfengxian"));
		regions.add(new CityInfo("河南","濮阳市","pys","puyangshi","范县","fx","fanxian"));
		// xuchangshi at index 1787 with 6 rows. "xcx" is used twice inside it.
		regions.add(new CityInfo("河南","许昌市","xcs","xuchangshi"));
		regions.add(new CityInfo("河南","许昌市","xcs","xuchangshi","魏都区","wdq","weiduqu"));
		regions.add(new CityInfo("河南","许昌市","xcs","xuchangshi","禹州市","yzs","yuzhoushi"));
		regions.add(new CityInfo("河南","许昌市","xcs","xuchangshi","长葛市","cgs","changgeshi"));
		regions.add(new CityInfo("河南","许昌市","xcs","xuchangshi","许昌县","xcx","xuchangxian"));
		regions.add(new CityInfo("河南","许昌市","xcs","xuchangshi","鄢陵县","ylx","yanlingxian"));
		regions.add(new CityInfo("河南","许昌市","xcs","xuchangshi","襄城县","xcx","xiangchengxian"));
		// luoheshi at index 1794 with 5 rows.
		regions.add(new CityInfo("河南","漯河市","lhs","luoheshi"));
		regions.add(new CityInfo("河南","漯河市","lhs","luoheshi","源汇区","yhq","yuanhuiqu"));
		regions.add(new CityInfo("河南","漯河市","lhs","luoheshi","郾城区","ycq","yanchengqu"));
		regions.add(new CityInfo("河南","漯河市","lhs","luoheshi","召陵区","zlq","zhaolingqu"));
		regions.add(new CityInfo("河南","漯河市","lhs","luoheshi","临颍县","lyx","linyingxian"));
		regions.add(new CityInfo("河南","漯河市","lhs","luoheshi","舞阳县","wyx","wuyangxian"));
		// sanmenxiashi at index 1800 with 6 rows.
		regions.add(new CityInfo("河南","三门峡市","smxs","sanmenxiashi"));
		regions.add(new CityInfo("河南","三门峡市","smxs","sanmenxiashi","湖滨区","hbq","hubinqu"));
		regions.add(new CityInfo("河南","三门峡市","smxs","sanmenxiashi","义马市","yms","yimashi"));
		regions.add(new CityInfo("河南","三门峡市","smxs","sanmenxiashi","灵宝市","lbs","lingbaoshi"));
		regions.add(new CityInfo("河南","三门峡市","smxs","sanmenxiashi","渑池县","mcx","mianchixian"));
		regions.add(new CityInfo("河南","三门峡市","smxs","sanmenxiashi","卢氏县","lsx","lushixian"));
		regions.add(new CityInfo("河南","三门峡市","smxs","sanmenxiashi","陕县","sx","shanxian"));
		// nanyangshi at index 1807 with 13 rows.
		regions.add(new CityInfo("河南","南阳市","nys","nanyangshi"));
		regions.add(new CityInfo("河南","南阳市","nys","nanyangshi","卧龙区","wlq","wolongqu"));
		regions.add(new CityInfo("河南","南阳市","nys","nanyangshi","宛城区","wcq","wanchengqu"));
		regions.add(new CityInfo("河南","南阳市","nys","nanyangshi","邓州市","dzs","dengzhoushi"));
		regions.add(new CityInfo("河南","南阳市","nys","nanyangshi","镇平县","zpx","zhenpingxian"));
		regions.add(new CityInfo("河南","南阳市","nys","nanyangshi","内乡县","nxx","neixiangxian"));
		regions.add(new CityInfo("河南","南阳市","nys","nanyangshi","西峡县","xxx","xixiaxian"));
		regions.add(new CityInfo("河南","南阳市","nys","nanyangshi","淅川县","xcx","xichuanxian"));
		regions.add(new CityInfo("河南","南阳市","nys","nanyangshi","新野县","xyx","xinyexian"));
		regions.add(new CityInfo("河南","南阳市","nys","nanyangshi","桐柏县","tbx","tongbaixian"));
		regions.add(new CityInfo("河南","南阳市","nys","nanyangshi","方城县","fcx","fangchengxian"));
		regions.add(new CityInfo("河南","南阳市","nys","nanyangshi","唐河县","thx","tanghexian"));
		regions.add(new CityInfo("河南","南阳市","nys","nanyangshi","南召县","nzx","nanzhaoxian"));
		regions.add(new CityInfo("河南","南阳市","nys","nanyangshi","社旗县","sqx","sheqixian"));
		// shangqiushi at index 1821 with 9 rows.
		regions.add(new CityInfo("河南","商丘市","sqs","shangqiushi"));
		regions.add(new CityInfo("河南","商丘市","sqs","shangqiushi","梁园区","lyq","liangyuanqu"));
		regions.add(new CityInfo("河南","商丘市","sqs","shangqiushi","睢阳区","syq","suiyangqu"));
		regions.add(new CityInfo("河南","商丘市","sqs","shangqiushi","永城市","ycs","yongchengshi"));
		regions.add(new CityInfo("河南","商丘市","sqs","shangqiushi","宁陵县","nlx","ninglingxian"));
		regions.add(new CityInfo("河南","商丘市","sqs","shangqiushi","虞城县","ycx","yuchengxian"));
		regions.add(new CityInfo("河南","商丘市","sqs","shangqiushi","民权县","mqx","minquanxian"));
		regions.add(new CityInfo("河南","商丘市","sqs","shangqiushi","夏邑县","xyx","xiayixian"));
		regions.add(new CityInfo("河南","商丘市","sqs","shangqiushi","柘城县","zcx","zhechengxian"));
		regions.add(new CityInfo("河南","商丘市","sqs","shangqiushi","睢县","sx","suixian"));
		// xinyangshi at index 1831 with 10 rows. 息县 and 新县 both get xx.
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","浉河区","shq","shihequ"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","平桥区","pqq","pingqiaoqu"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","潢川县","hcx","huangchuanxian"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","淮滨县","hbx","huaibinxian"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","息县","xx","xixian"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","新县","xx","xinxian"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","商城县","scx","shangchengxian"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","固始县","gsx","gushixian"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","罗山县","lsx","luoshanxian"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","光山县","gsx","guangshanxian"));
		// zhoukoushi at index 1842 with 10 rows.
		regions.add(new CityInfo("河南","周口市","zks","zhoukoushi"));
		regions.add(new CityInfo("河南","周口市","zks","zhoukoushi","川汇区","chq","chuanhuiqu"));
		regions.add(new CityInfo("河南","周口市","zks","zhoukoushi","项城市","xcs","xiangchengshi"));
		regions.add(new CityInfo("河南","周口市","zks","zhoukoushi","商水县","ssx","shangshuixian"));
		regions.add(new CityInfo("河南","周口市","zks","zhoukoushi","淮阳县","hyx","huaiyangxian"));
		regions.add(new CityInfo("河南","周口市","zks","zhoukoushi","太康县","tkx","taikangxian"));
		regions.add(new CityInfo("河南","周口市","zks","zhoukoushi","鹿邑县","lyx","luyixian"));
		regions.add(new CityInfo("河南","周口市","zks","zhoukoushi","西华县","xhx","xihuaxian"));
		regions.add(new CityInfo("河南","周口市","zks","zhoukoushi","扶沟县","fgx","fugouxian"));
		regions.add(new CityInfo("河南","周口市","zks","zhoukoushi","沈丘县","sqx","shenqiuxian"));
		regions.add(new CityInfo("河南","周口市","zks","zhoukoushi","郸城县","dcx","danchengxian"));
		// zhumadianshi at index 1853 with 10 rows.
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","驿城区","ycq","yichengqu"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","确山县","qsx","queshanxian"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","新蔡县","xcx","xincaixian"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","上蔡县","scx","shangcaixian"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","西平县","xpx","xipingxian"));
		// 泌阳县 is stored as biyangxian, which gives byx.
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","泌阳县","byx","biyangxian"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","平舆县","pyx","pingyuxian"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","汝南县","rnx","runanxian"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","遂平县","spx","suipingxian"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","正阳县","zyx","zhengyangxian"));
		// jiyuanshi at index 1864 has only its city row and no district rows; search() treats it
		// like any other row.
		regions.add(new CityInfo("河南","济源市","jys","jiyuanshi"));
		// huangshishi at index 1865, the first 湖北 group in this method, with 6 rows.
		regions.add(new CityInfo("湖北","黄石市","hss","huangshishi"));
		regions.add(new CityInfo("湖北","黄石市","hss","huangshishi","黄石港区","hsgq","huangshigangqu"));
		regions.add(new CityInfo("湖北","黄石市","hss","huangshishi","西塞山区","xssq","xisaishanqu"));
		regions.add(new CityInfo("湖北","黄石市","hss","huangshishi","下陆区","xlq","xialuqu"));
		regions.add(new CityInfo("湖北","黄石市","hss","huangshishi","铁山区","tsq","tieshanqu"));
		regions.add(new CityInfo("湖北","黄石市","hss","huangshishi","大冶市","dys","dayeshi"));
		regions.add(new CityInfo("湖北","黄石市","hss","huangshishi","阳新县","yxx","yangxinxian"));
		// shiyanshi at index 1872 with 8 rows.
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","张湾区","zwq","zhangwanqu"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","茅箭区","mjq","maojianqu"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","丹江口市","djks","danjiangkoushi"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","郧县","yx","yunxian"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","竹山县","zsx","zhushanxian"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","房县","fx","fangxian"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","郧西县","yxx","yunxixian"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","竹溪县","zxx","zhuxixian"));
		// jingzhoushi at index 1881 with 8 rows. "jlx" stands for both jianlixian and
		// jianglingxian.
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","沙市区","ssq","shashiqu"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","荆州区","jzq","jingzhouqu"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","洪湖市","hhs","honghushi"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","石首市","sss","shishoushi"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","松滋市","szs","songzishi"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","监利县","jlx","jianlixian"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","公安县","gax","gonganxian"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","江陵县","jlx","jianglingxian"));
		// yichangshi at index 1890 with 13 rows, one more city row whose initials are ycs.
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi"));
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi","西陵区","xlq","xilingqu"));
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi","伍家岗区","wjgq","wujiagangqu"));
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi","点军区","djq","dianjunqu"));
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi","猇亭区","ytq","yaotingqu"));
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi","夷陵区","ylq","yilingqu"));
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi","宜都市","yds","yidushi"));
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi","当阳市","dys","dangyangshi"));
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi","枝江市","zjs","zhijiangshi"));
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi","秭归县","zgx","ziguixian"));
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi","远安县","yax","yuananxian"));
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi","兴山县","xsx","xingshanxian"));
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi","五峰土家族自治县","wftjzzzx","wufengtujiazuzizhixian"));
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi","长阳土家族自治县","cytjzzzx","changyangtujiazuzizhixian"));
		// xiangyangshi at index 1904 with 9 rows.
		regions.add(new CityInfo("湖北","襄阳市","xys","xiangyangshi"));
		regions.add(new CityInfo("湖北","襄阳市","xys","xiangyangshi","襄城区","xcq","xiangchengqu"));
		regions.add(new CityInfo("湖北","襄阳市","xys","xiangyangshi","樊城区","fcq","fanchengqu"));
		regions.add(new CityInfo("湖北","襄阳市","xys","xiangyangshi","襄州区","xzq","xiangzhouqu"));
		regions.add(new CityInfo("湖北","襄阳市","xys","xiangyangshi","老河口市","lhks","laohekoushi"));
		regions.add(new CityInfo("湖北","襄阳市","xys","xiangyangshi","枣阳市","zys","zaoyangshi"));
		regions.add(new CityInfo("湖北","襄阳市","xys","xiangyangshi","宜城市","ycs","yichengshi"));
		regions.add(new CityInfo("湖北","襄阳市","xys","xiangyangshi","南漳县","nzx","nanzhangxian"));
		regions.add(new CityInfo("湖北","襄阳市","xys","xiangyangshi","谷城县","gcx","guchengxian"));
		regions.add(new CityInfo("湖北","襄阳市","xys","xiangyangshi","保康县","bkx","baokangxian"));
		// ezhoushi at index 1914 with 3 rows.
		regions.add(new CityInfo("湖北","鄂州市","ezs","ezhoushi"));
		regions.add(new CityInfo("湖北","鄂州市","ezs","ezhoushi","鄂城区","ecq","echengqu"));
		regions.add(new CityInfo("湖北","鄂州市","ezs","ezhoushi","华容区","hrq","huarongqu"));
		regions.add(new CityInfo("湖北","鄂州市","ezs","ezhoushi","梁子湖区","lzhq","liangzihuqu"));
		// jingmenshi at index 1918 with 5 rows.
		regions.add(new CityInfo("湖北","荆门市","jms","jingmenshi"));
		regions.add(new CityInfo("湖北","荆门市","jms","jingmenshi","东宝区","dbq","dongbaoqu"));
		regions.add(new CityInfo("湖北","荆门市","jms","jingmenshi","掇刀区","ddq","duodaoqu"));
		regions.add(new CityInfo("湖北","荆门市","jms","jingmenshi","钟祥市","zxs","zhongxiangshi"));
		regions.add(new CityInfo("湖北","荆门市","jms","jingmenshi","京山县","jsx","jingshanxian"));
		regions.add(new CityInfo("湖北","荆门市","jms","jingmenshi","沙洋县","syx","shayangxian"));
		// xiaoganshi at index 1924 with 7 rows.
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi"));
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi","孝南区","xnq","xiaonanqu"));
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi","应城市","ycs","yingchengshi"));
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi","安陆市","als","anlushi"));
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi","汉川市","hcs","hanchuanshi"));
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi","云梦县","ymx","yunmengxian"));
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi","大悟县","dwx","dawuxian"));
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi","孝昌县","xcx","xiaochangxian"));
		// huanggangshi at index 1932 with 10 rows.
		regions.add(new CityInfo("湖北","黄冈市","hgs","huanggangshi"));
		regions.add(new CityInfo("湖北","黄冈市","hgs","huanggangshi","黄州区","hzq","huangzhouqu"));
		regions.add(new CityInfo("湖北","黄冈市","hgs","huanggangshi","麻城市","mcs","machengshi"));
		regions.add(new CityInfo("湖北","黄冈市","hgs","huanggangshi","武穴市","wxs","wuxueshi"));
		regions.add(new CityInfo("湖北","黄冈市","hgs","huanggangshi","红安县","hax","honganxian"));
		regions.add(new CityInfo("湖北","黄冈市","hgs","huanggangshi","罗田县","ltx","luotianxian"));
		regions.add(new CityInfo("湖北","黄冈市","hgs","huanggangshi","浠水县","xsx","xishuixian"));
		regions.add(new CityInfo("湖北","黄冈市","hgs","huanggangshi","蕲春县","qcx","qichunxian"));
		regions.add(new CityInfo("湖北","黄冈市","hgs","huanggangshi","黄梅县","hmx","huangmeixian"));
		regions.add(new CityInfo("湖北","黄冈市","hgs","huanggangshi","英山县","ysx","yingshanxian"));
		regions.add(new CityInfo("湖北","黄冈市","hgs","huanggangshi","团风县","tfx","tuanfengxian"));
		// xianningshi at index 1943 with 6 rows.
		regions.add(new CityInfo("湖北","咸宁市","xns","xianningshi"));
		regions.add(new CityInfo("湖北","咸宁市","xns","xianningshi","咸安区","xaq","xiananqu"));
		regions.add(new CityInfo("湖北","咸宁市","xns","xianningshi","赤壁市","cbs","chibishi"));
		regions.add(new CityInfo("湖北","咸宁市","xns","xianningshi","嘉鱼县","jyx","jiayuxian"));
		regions.add(new CityInfo("湖北","咸宁市","xns","xianningshi","通山县","tsx","tongshanxian"));
		regions.add(new CityInfo("湖北","咸宁市","xns","xianningshi","崇阳县","cyx","chongyangxian"));
		regions.add(new CityInfo("湖北","咸宁市","xns","xianningshi","通城县","tcx","tongchengxian"));
		// suizhoushi at index 1950 with 3 rows, the fifth city row in insertion order whose
		// initials are szs.
		regions.add(new CityInfo("湖北","随州市","szs","suizhoushi"));
		regions.add(new CityInfo("湖北","随州市","szs","suizhoushi","曾都区","cdq","cengduqu"));
		regions.add(new CityInfo("湖北","随州市","szs","suizhoushi","广水市","gss","guangshuishi"));
		regions.add(new CityInfo("湖北","随州市","szs","suizhoushi","随县","sx","suixian"));
		// The enshi prefecture at index 1954 with 8 rows. Ten syllables give the ten-letter
		// initials estjzmzzzz.
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","恩施市","ess","enshishi"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","利川市","lcs","lichuanshi"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","建始县","jsx","jianshixian"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","来凤县","lfx","laifengxian"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","巴东县","bdx","badongxian"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","鹤峰县","hfx","hefengxian"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","宣恩县","xex","xuanenxian"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","咸丰县","xfx","xianfengxian"));
		// Four city rows in a row with no district rows after them: xiantaoshi, tianmenshi,
		// qianjiangshi and shennongjialinqu.
		regions.add(new CityInfo("湖北","仙桃市","xts","xiantaoshi"));
		regions.add(new CityInfo("湖北","天门市","tms","tianmenshi"));
		regions.add(new CityInfo("湖北","潜江市","qjs","qianjiangshi"));
		// The city slot holds a 林区 here, whose pinyin ends in qu, so a "qu" suffix does not mark a
		// district row.
		regions.add(new CityInfo("湖北","神农架林区","snjlq","shennongjialinqu"));
		// zhuzhoushi at index 1967 with 9 rows, the only 湖南 group in this method apart from the
		// trailing city row.
		regions.add(new CityInfo("湖南","株洲市","zzs","zhuzhoushi"));
		regions.add(new CityInfo("湖南","株洲市","zzs","zhuzhoushi","天元区","tyq","tianyuanqu"));
		regions.add(new CityInfo("湖南","株洲市","zzs","zhuzhoushi","荷塘区","htq","hetangqu"));
		regions.add(new CityInfo("湖南","株洲市","zzs","zhuzhoushi","芦淞区","lsq","lusongqu"));
		regions.add(new CityInfo("湖南","株洲市","zzs","zhuzhoushi","石峰区","sfq","shifengqu"));
		regions.add(new CityInfo("湖南","株洲市","zzs","zhuzhoushi","醴陵市","lls","lilingshi"));
		regions.add(new CityInfo("湖南","株洲市","zzs","zhuzhoushi","株洲县","zzx","zhuzhouxian"));
		regions.add(new CityInfo("湖南","株洲市","zzs","zhuzhoushi","炎陵县","ylx","yanlingxian"));
		regions.add(new CityInfo("湖南","株洲市","zzs","zhuzhoushi","茶陵县","clx","chalingxian"));
		regions.add(new CityInfo("湖南","株洲市","zzs","zhuzhoushi","攸县","yx","youxian"));
		// Index 1977, the last row of regions: xiangtanshi, with no district rows. finish() runs
		// next and trims the list to its 1978 rows.
		regions.add(new CityInfo("湖南","湘潭市","xts","xiangtanshi"));
	}

	/** Gives back the room reserved for rows that were not added. */
	private void finish() {
		((ArrayList) regions).trimToSize();
	}
}
