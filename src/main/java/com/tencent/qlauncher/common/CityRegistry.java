package com.tencent.qlauncher.common;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CityRegistry {
    public final List cities = new ArrayList(9);
    private final List regions = new ArrayList(3584);

    public CityRegistry() {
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
        int MAX_RESULT_COUNT = 128;

        List result = new ArrayList(128);
        // A null or whitespace-only query skips the scan and returns the empty list, never null.
        if (query != null) {
            query = query.trim();
        }
        if (!TextUtils.isEmpty(query)) {
            // The query is lower-cased once here rather than once per region.
            String lowcase = query.toLowerCase();
            for (Iterator iterator = regions.iterator(); iterator.hasNext();) {
                CityInfo cityInfo = (CityInfo) iterator.next();
                if (cityInfo.matches(lowcase)) {
                    result.add(cityInfo);
                    // The scan stops at the 128th match, so regions later in the list are left out
                    // of the result once that many earlier ones match.
                    if (result.size() >= MAX_RESULT_COUNT) {
                        break;
                    }
                }
            }
        }
        return result;
    }

    private void init() {
            addCities();
            loadRegions();
            populateRegions();
            finish();
    }

    /**
     * The first field is empty for the four municipalities. The third value repeats ("szs" for
     * both 深圳市 and 苏州市), so it cannot serve as a unique key.
     */
    private void addCities() {
        cities.add(new CityInfo("", "北京", "bj", "beijing"));
        cities.add(new CityInfo("", "上海", "sh", "shanghai"));
        cities.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi"));
        cities.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi"));
        cities.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi"));
        cities.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi"));
        cities.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi"));
        cities.add(new CityInfo("陕西", "西安市", "xas", "xianshi"));
        cities.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi"));
        cities.add(new CityInfo("四川", "成都市", "cds", "chengdushi"));
        cities.add(new CityInfo("", "天津", "tj", "tianjin"));
        cities.add(new CityInfo("湖南", "长沙市", "css", "changshashi"));
        cities.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi"));
        cities.add(new CityInfo("", "重庆", "cq", "chongqing"));
        cities.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi"));
        cities.add(new CityInfo("山东", "济南市", "jns", "jinanshi"));
        cities.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi"));
        cities.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi"));

    }

}
