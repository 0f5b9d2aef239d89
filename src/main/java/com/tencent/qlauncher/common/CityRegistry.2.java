package com.tencent.qlauncher.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the region rows built by loadRegions in one list. The class is final and the field is
 * private, so rows reach this list only through this class. Each element is one CityInfo: either a
 * city on its own, or a city together with one of its districts. Rows stay in the order they were
 * added. Nothing here sorts them or removes repeats.
 */
public final class CityRegistry {
    /**
     * The list is a raw List, so the compiler sees each element as Object. Reading a row needs a
     * cast to CityInfo, and the compiler will not reject an add of some other type. The starting
     * capacity of 3584 means the backing array is not regrown until the 3585th add. loadRegions
     * makes exactly 1000 adds, so filling it once never resizes the array. The field is final, so
     * the reference never changes, but the list it points to can still grow.
     */
    private final List regions = new ArrayList(3584);

    // Adds city and district entries: province, city, city initials, city pinyin,
    // then optionally district, district initials, district pinyin.
    private void loadRegions() {
        // Rows are grouped in blocks. Each block opens with a four-argument row for the city
        // alone, followed by seven-argument rows for its districts, and no block is split. Whether
        // a row is the city itself or one of its districts follows only from which constructor
        // built it. The method only appends and never clears, so a second call would add all 1000
        // rows again and every entry would appear twice. Here, and for 天津, 上海 and 重庆, the province
        // argument is an empty string. These four city names also leave off the 市 that other city
        // names carry, and their pinyin has no trailing "shi" (compare "beijing" with
        // "shenzhenshi"). Matching a typed name against these rows therefore cannot assume a 市/shi
        // ending.
        regions.add(new CityInfo("", "北京", "bj", "beijing"));
        // Each district row repeats its parent city's name, initials and pinyin word for word.
        // Respelling a city means editing its own row and every district row in its block, or the
        // rows will no longer agree. Initials take the first letter of each character's pinyin, in
        // order: 东城区 is dong+cheng+qu, giving "dcq". The last character (区, 县, 市, 镇, 旗) counts
        // like any other, which is why district initials end in q, x, s, z or q.
        regions.add(new CityInfo("", "北京", "bj", "beijing", "东城区", "dcq", "dongchengqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "西城区", "xcq", "xichengqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "朝阳区", "cyq", "chaoyangqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "丰台区", "ftq", "fengtaiqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "石景山区", "sjsq", "shijingshanqu"));
        // Initials are not unique. "hdq" is used here for 海淀区 and again for 天津's 河东区, 广州's 花都区 and
        // 青岛's 黄岛区. Looking a row up by initials alone can match several districts in different
        // cities, so a match has to be narrowed by city or shown as a list.
        regions.add(new CityInfo("", "北京", "bj", "beijing", "海淀区", "hdq", "haidianqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "门头沟区", "mtgq", "mentougouqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "房山区", "fsq", "fangshanqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "通州区", "tzq", "tongzhouqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "顺义区", "syq", "shunyiqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "昌平区", "cpq", "changpingqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "大兴区", "dxq", "daxingqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "怀柔区", "hrq", "huairouqu"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "平谷区", "pgq", "pingguqu"));
        // County rows end in 县 and their pinyin ends in "xian". Within one block, the suffix
        // varies from row to row according to each name's last character.
        regions.add(new CityInfo("", "北京", "bj", "beijing", "密云县", "myx", "miyunxian"));
        regions.add(new CityInfo("", "北京", "bj", "beijing", "延庆县", "yqx", "yanqingxian"));
        regions.add(new CityInfo("", "天津", "tj", "tianjin"));
        // District names repeat across cities as well. 和平区 is listed here under 天津 and again under
        // 沈阳, with the same initials and the same pinyin. Only the city fields tell the two rows
        // apart.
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
        // A one-character place name plus 县 gives two-letter initials. 蓟县 here and 吉县 under 临汾
        // share both "jx" and "jixian", even though the characters differ.
        regions.add(new CityInfo("", "天津", "tj", "tianjin", "蓟县", "jx", "jixian"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai"));
        // 黄浦区 here and 广州's 黄埔区 differ by one character but share both initials "hpq" and pinyin
        // "huangpuqu". Matching by pinyin or initials cannot tell them apart; only the Chinese
        // name or the city can.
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
        // A four-character name gives four-letter initials: pu+dong+xin+qu is "pdxq". The initials
        // always have one letter per character.
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "浦东新区", "pdxq", "pudongxinqu"));
        regions.add(new CityInfo("", "上海", "sh", "shanghai", "崇明县", "cmx", "chongmingxian"));
        // This is the first row with a province filled in. From here on, city names end in 市 and
        // city pinyin ends in "shi". "szs" is also the initials of 苏州市 and 朔州市, and of the
        // district 尚志市 under 哈尔滨. Searching for "szs" therefore reaches three cities and a
        // district.
        regions.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi"));
        regions.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi", "福田区", "ftq", "futianqu"));
        regions.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi", "罗湖区", "lhq", "luohuqu"));
        regions.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi", "南山区", "nsq", "nanshanqu"));
        regions.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi", "宝安区", "baq", "baoanqu"));
        regions.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi", "龙岗区", "lgq", "longgangqu"));
        regions.add(new CityInfo("广东", "深圳市", "szs", "shenzhenshi", "盐田区", "ytq", "yantianqu"));
        // Provinces are not contiguous in the list. 广东 appears here, and again at 东莞, 佛山 and 汕头
        // further down. Collecting all cities of one province takes a pass over the whole list,
        // not a single contiguous range.
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "越秀区", "yxq", "yuexiuqu"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "荔湾区", "lwq", "liwanqu"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "海珠区", "hzq", "haizhuqu"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "天河区", "thq", "tianhequ"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "白云区", "byq", "baiyunqu"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "黄埔区", "hpq", "huangpuqu"));
        // Pinyin follows the place name's own reading, not a per-character default. 番禺 is written
        // "panyu" and its initials start with p.
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "番禺区", "pyq", "panyuqu"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "花都区", "hdq", "huaduqu"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "南沙区", "nsq", "nanshaqu"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "萝岗区", "lgq", "luogangqu"));
        // County-level cities listed as districts also end in 市 and "shi", like the parent city. A
        // row ending in "shi" is not necessarily a city-only row; the constructor used is what
        // decides that.
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "增城市", "zcs", "zengchengshi"));
        regions.add(new CityInfo("广东", "广州市", "gzs", "guangzhoushi", "从化市", "chs", "conghuashi"));
        // "whs" is shared by 武汉市 and 乌海市 under 内蒙古. City initials alone do not identify a city.
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi"));
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "江岸区", "jaq", "jianganqu"));
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "武昌区", "wcq", "wuchangqu"));
        regions.add(new CityInfo("湖北", "武汉市", "whs", "wuhanshi", "江汉区", "jhq", "jianghanqu"));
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
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "玄武区", "xwq", "xuanwuqu"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "秦淮区", "qhq", "qinhuaiqu"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "建邺区", "jyq", "jianyequ"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "鼓楼区", "glq", "gulouqu"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "浦口区", "pkq", "pukouqu"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "栖霞区", "qxq", "qixiaqu"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "雨花台区", "yhtq", "yuhuataiqu"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "江宁区", "jnq", "jiangningqu"));
        // 六合区 is written "luhequ", so its initials are "lhq". Anything that rebuilds pinyin from
        // characters by a fixed lookup would give a different string for this row and fail to
        // match it.
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "六合区", "lhq", "luhequ"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "溧水区", "lsq", "lishuiqu"));
        regions.add(new CityInfo("江苏", "南京市", "njs", "nanjingshi", "高淳区", "gcq", "gaochunqu"));
        // Initials follow character order, so different cities can end up with reversed or
        // identical letters. "hzs" here matches the district 霍州市 under 临汾.
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi"));
        regions.add(new CityInfo("浙江", "杭州市", "hzs", "hangzhoushi", "拱墅区", "gsq", "gongshuqu"));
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
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi", "户县", "hx", "huxian"));
        regions.add(new CityInfo("陕西", "西安市", "xas", "xianshi", "周至县", "zzx", "zhouzhixian"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "中原区", "zyq", "zhongyuanqu"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "金水区", "jsq", "jinshuiqu"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "二七区", "eqq", "erqiqu"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "管城回族区", "gchzq", "guanchenghuizuqu"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "上街区", "sjq", "shangjiequ"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "惠济区", "hjq", "huijiqu"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "巩义市", "gys", "gongyishi"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "新郑市", "xzs", "xinzhengshi"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "新密市", "xms", "xinmishi"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "登封市", "dfs", "dengfengshi"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "荥阳市", "xys", "xingyangshi"));
        regions.add(new CityInfo("河南", "郑州市", "zzs", "zhengzhoushi", "中牟县", "zmx", "zhongmuxian"));
        // "cds" is shared with 承德市 under 河北. Both cities' district rows carry "cds" as their city
        // initials too.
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
        // This block lists towns (镇) as its districts. Their pinyin ends in "zhen" and their
        // initials end in z.
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "石龙镇", "slz", "shilongzhen"));
        // "hmz" is used for both 虎门镇 here and 洪梅镇 further down in this same block. Even city and
        // district initials together do not pick out one row.
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "虎门镇", "hmz", "humenzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "中堂镇", "ztz", "zhongtangzhen"));
        // Initials are built from the letters actually stored in the pinyin field of the same row.
        // Keep the two fields consistent when editing either.
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "麻涌镇", "mcz", "macongzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "石碣镇", "sjz", "shijiezhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "高埗镇", "gbz", "gaobuzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "洪梅镇", "hmz", "hongmeizhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "望牛墩镇", "wndz", "wangniudunzhen"));
        regions.add(new CityInfo("广东", "东莞市", "dgs", "dongguanshi", "道滘镇", "djz", "daojiaozhen"));
        // "hjz" is used for both 厚街镇 here and 黄江镇 in this same block. This is a second repeat of
        // initials within one city.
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
        // "sys" is shared with 松原市 under 吉林. The two cities' blocks are far apart in the list.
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
        // A syllable with no initial consonant adds its first vowel. 尔 is "er", so ha+er+bin+shi
        // gives "hebs".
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
        // 尚志市 uses "szs", the same initials as the cities 深圳市, 苏州市 and 朔州市.
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "尚志市", "szs", "shangzhishi"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "五常市", "wcs", "wuchangshi"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "宾县", "bx", "binxian"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "方正县", "fzx", "fangzhengxian"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "通河县", "thx", "tonghexian"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "巴彦县", "byx", "bayanxian"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "延寿县", "ysx", "yanshouxian"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "木兰县", "mlx", "mulanxian"));
        regions.add(new CityInfo("黑龙江", "哈尔滨市", "hebs", "haerbinshi", "依兰县", "ylx", "yilanxian"));
        // This is the second city row with initials "szs", after 深圳市.
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "姑苏区", "gsq", "gusuqu"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "虎丘区", "hqq", "huqiuqu"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "吴中区", "wzq", "wuzhongqu"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "相城区", "xcq", "xiangchengqu"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "吴江区", "wjq", "wujiangqu"));
        // 常熟市 uses "css", which is also the city initials of 长沙市 in the next block.
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "常熟市", "css", "changshushi"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "张家港市", "zjgs", "zhangjiagangshi"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "昆山市", "kss", "kunshanshi"));
        regions.add(new CityInfo("江苏", "苏州市", "szs", "suzhoushi", "太仓市", "tcs", "taicangshi"));
        // 长 is read "chang" here and in 长宁, 长安 and 长治, but "zhang" in 长子县 under 长治市. The pinyin
        // field holds the reading for that particular name.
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
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi"));
        // 长安区 also appears under 西安市, with the same initials and pinyin.
        regions.add(new CityInfo("河北", "石家庄市", "sjzs", "shijiazhuangshi", "长安区", "caq", "changanqu"));
        // 桥东区 and 桥西区 each appear under 石家庄, 邢台 and 张家口, with identical initials and pinyin in all
        // three.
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
        regions.add(new CityInfo("福建", "福州市", "fzs", "fuzhoushi"));
        // 鼓楼区 appears under both 南京 and 福州.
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
        // This is another municipality row with an empty province and no 市. It has the longest
        // district block in the list.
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
        // "qjq" is used for both 黔江区 here and 綦江区 in this same block.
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
        // Long ethnic-autonomous names give long initials. shi+zhu+tu+jia+zu+zi+zhi+xian gives the
        // eight letters "sztjzzzx". The initials field has no fixed length.
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "石柱土家族自治县", "sztjzzzx", "shizhutujiazuzizhixian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "秀山土家族苗族自治县", "xstjzmzzzx", "xiushantujiazumiaozuzizhixian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "酉阳土家族苗族自治县", "yytjzmzzzx", "youyangtujiazumiaozuzizhixian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "彭水苗族土家族自治县", "psmztjzzzx", "pengshuimiaozutujiazuzizhixian"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "北部新区", "bbxq", "beibuxinqu"));
        regions.add(new CityInfo("", "重庆", "cq", "chongqing", "两江新区", "ljxq", "liangjiangxinqu"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "崇安区", "caq", "chonganqu"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "南长区", "ncq", "nanchangqu"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "北塘区", "btq", "beitangqu"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "锡山区", "xsq", "xishanqu"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "惠山区", "hsq", "huishanqu"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "滨湖区", "bhq", "binhuqu"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "江阴市", "jys", "jiangyinshi"));
        regions.add(new CityInfo("江苏", "无锡市", "wxs", "wuxishi", "宜兴市", "yxs", "yixingshi"));
        // 济南 "jns" and 南京 "njs" use the same two letters in opposite order. Initials are matched
        // as whole strings, so the two do not collide.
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
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "西岗区", "xgq", "xigangqu"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "中山区", "zsq", "zhongshanqu"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "沙河口区", "shkq", "shahekouqu"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "甘井子区", "gjzq", "ganjingziqu"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "旅顺口区", "lskq", "lvshunkouqu"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "金州区", "jzq", "jinzhouqu"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "瓦房店市", "wfds", "wafangdianshi"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "普兰店市", "plds", "pulandianshi"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "庄河市", "zhs", "zhuangheshi"));
        regions.add(new CityInfo("辽宁", "大连市", "dls", "dalianshi", "长海县", "chx", "changhaixian"));
        regions.add(new CityInfo("广东", "佛山市", "fss", "foshanshi"));
        regions.add(new CityInfo("广东", "佛山市", "fss", "foshanshi", "禅城区", "ccq", "chanchengqu"));
        regions.add(new CityInfo("广东", "佛山市", "fss", "foshanshi", "南海区", "nhq", "nanhaiqu"));
        regions.add(new CityInfo("广东", "佛山市", "fss", "foshanshi", "顺德区", "sdq", "shundequ"));
        regions.add(new CityInfo("广东", "佛山市", "fss", "foshanshi", "三水区", "ssq", "sanshuiqu"));
        regions.add(new CityInfo("广东", "佛山市", "fss", "foshanshi", "高明区", "gmq", "gaomingqu"));
        // "xms" is shared with the districts 新密市 under 郑州 and 新民市 under 沈阳.
        regions.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi"));
        regions.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi", "思明区", "smq", "simingqu"));
        regions.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi", "海沧区", "hcq", "haicangqu"));
        regions.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi", "湖里区", "hlq", "huliqu"));
        regions.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi", "集美区", "jmq", "jimeiqu"));
        regions.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi", "同安区", "taq", "tonganqu"));
        regions.add(new CityInfo("福建", "厦门市", "xms", "xiamenshi", "翔安区", "xaq", "xianganqu"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "东湖区", "dhq", "donghuqu"));
        // 西湖区 appears under both 杭州 and 南昌.
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "西湖区", "xhq", "xihuqu"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "青云谱区", "qypq", "qingyunpuqu"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "湾里区", "wlq", "wanliqu"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "青山湖区", "qshq", "qingshanhuqu"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "新建县", "xjx", "xinjianxian"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "南昌县", "ncx", "nanchangxian"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "进贤县", "jxx", "jinxianxian"));
        regions.add(new CityInfo("江西", "南昌市", "ncs", "nanchangshi", "安义县", "ayx", "anyixian"));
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
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi"));
        // 朝阳区 appears under both 北京 and 长春.
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "朝阳区", "cyq", "chaoyangqu"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "宽城区", "kcq", "kuanchengqu"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "二道区", "edq", "erdaoqu"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "南关区", "ngq", "nanguanqu"));
        // ü is written as "v", so 绿 becomes "lv". The initials still use l, giving "lyq".
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "绿园区", "lyq", "lvyuanqu"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "双阳区", "syq", "shuangyangqu"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "九台市", "jts", "jiutaishi"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "榆树市", "yss", "yushushi"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "德惠市", "dhs", "dehuishi"));
        regions.add(new CityInfo("吉林", "长春市", "ccs", "changchunshi", "农安县", "nax", "nonganxian"));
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
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "市南区", "snq", "shinanqu"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "市北区", "sbq", "shibeiqu"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "李沧区", "lcq", "licangqu"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "崂山区", "lsq", "laoshanqu"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "城阳区", "cyq", "chengyangqu"));
        // 黄岛区 is the fourth "hdq" in the list.
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "黄岛区", "hdq", "huangdaoqu"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "即墨市", "jms", "jimoshi"));
        // 胶州市 uses "jzs", the same initials as 晋州市, 冀州市 and the cities 锦州市 and 晋中市.
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "胶州市", "jzs", "jiaozhoushi"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "平度市", "pds", "pingdushi"));
        regions.add(new CityInfo("山东", "青岛市", "qds", "qingdaoshi", "莱西市", "lxs", "laixishi"));
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi"));
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi", "金平区", "jpq", "jinpingqu"));
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi", "濠江区", "hjq", "haojiangqu"));
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi", "龙湖区", "lhq", "longhuqu"));
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi", "潮阳区", "cyq", "chaoyangqu"));
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi", "潮南区", "cnq", "chaonanqu"));
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi", "澄海区", "chq", "chenghaiqu"));
        regions.add(new CityInfo("广东", "汕头市", "sts", "shantoushi", "南澳县", "nax", "nanaoxian"));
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
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "乐亭县", "ltx", "laotingxian"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "滦县", "lx", "luanxian"));
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "汉沽管理区", "hgglq", "hanguguanliqu"));
        // This is one of the longest district names. Nine characters give nine initials,
        // "ltjjjskfq".
        regions.add(new CityInfo("河北", "唐山市", "tss", "tangshanshi", "芦台经济技术开发区", "ltjjjskfq", "lutaijingjijishukaifaqu"));
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi"));
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi", "海港区", "hgq", "haigangqu"));
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi", "山海关区", "shgq", "shanhaiguanqu"));
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi", "北戴河区", "bdhq", "beidaihequ"));
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi", "昌黎县", "clx", "changlixian"));
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi", "抚宁县", "fnx", "funingxian"));
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi", "卢龙县", "llx", "lulongxian"));
        regions.add(new CityInfo("河北", "秦皇岛市", "qhds", "qinhuangdaoshi", "青龙满族自治县", "qlmzzzx", "qinglongmanzuzizhixian"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "邯山区", "hsq", "hanshanqu"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "丛台区", "ctq", "congtaiqu"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "复兴区", "fxq", "fuxingqu"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "峰峰矿区", "ffkq", "fengfengkuangqu"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "武安市", "was", "wuanshi"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "邱县", "qx", "qiuxian"));
        regions.add(new CityInfo("河北", "邯郸市", "hds", "handanshi", "大名县", "dmx", "damingxian"));
        // 魏县 here and 威县 under 邢台 share "wx" and "weixian". They can only be told apart by their
        // characters or their city.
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
        regions.add(new CityInfo("河北", "邢台市", "xts", "xingtaishi"));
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
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "新市区", "xsq", "xinshiqu"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "北市区", "bsq", "beishiqu"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "南市区", "nsq", "nanshiqu"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "定州市", "dzs", "dingzhoushi"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "涿州市", "zzs", "zhuozhoushi"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "安国市", "ags", "anguoshi"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "高碑店市", "gbds", "gaobeidianshi"));
        // 易县 "yixian" matches 义县 under 锦州 in both fields.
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
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "蠡县", "lx", "lixian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "曲阳县", "qyx", "quyangxian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "阜平县", "fpx", "fupingxian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "博野县", "byx", "boyexian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "满城县", "mcx", "manchengxian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "清苑县", "qyx", "qingyuanxian"));
        regions.add(new CityInfo("河北", "保定市", "bds", "baodingshi", "定兴县", "dxx", "dingxingxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "桥东区", "qdq", "qiaodongqu"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "桥西区", "qxq", "qiaoxiqu"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "宣化区", "xhq", "xuanhuaqu"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "下花园区", "xhyq", "xiahuayuanqu"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "张北县", "zbx", "zhangbeixian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "康保县", "kbx", "kangbaoxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "沽源县", "gyx", "guyuanxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "尚义县", "syx", "shangyixian"));
        // 蔚县 is read "yu", so its fields are "yx" and "yuxian". These are the same as 盂县 under 阳泉.
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "蔚县", "yx", "yuxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "阳原县", "yyx", "yangyuanxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "怀安县", "hax", "huaianxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "万全县", "wqx", "wanquanxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "怀来县", "hlx", "huailaixian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "赤城县", "ccx", "chichengxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "崇礼县", "clx", "chonglixian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "宣化县", "xhx", "xuanhuaxian"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "涿鹿县", "zlx", "zhuoluxian"));
        // This is the longest name in the list. Thirteen characters give the thirteen-letter
        // initials "zjksgxjscykfq" and a 37-letter pinyin.
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "张家口市高新技术产业开发区", "zjksgxjscykfq", "zhangjiakoushigaoxinjishuchanyekaifaqu"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "察北管理区", "cbglq", "chabeiguanliqu"));
        regions.add(new CityInfo("河北", "张家口市", "zjks", "zhangjiakoushi", "塞北管理区", "sbglq", "saibeiguanliqu"));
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
        regions.add(new CityInfo("河北", "沧州市", "czs", "cangzhoushi"));
        // 新华区 appears under both 石家庄 and 沧州.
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
        // "lfs" is shared with 临汾市 under 山西.
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "安次区", "acq", "anciqu"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "广阳区", "gyq", "guangyangqu"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "霸州市", "bzs", "bazhoushi"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "三河市", "shs", "sanheshi"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "香河县", "xhx", "xianghexian"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "永清县", "yqx", "yongqingxian"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "固安县", "gax", "guanxian"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "文安县", "wax", "wenanxian"));
        // 大城县 is read "dai" here, so its pinyin starts "daicheng".
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "大城县", "dcx", "daichengxian"));
        regions.add(new CityInfo("河北", "廊坊市", "lfs", "langfangshi", "大厂回族自治县", "dchzzzx", "dachanghuizuzizhixian"));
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
        regions.add(new CityInfo("山西", "大同市", "dts", "datongshi"));
        // 矿区 is a two-character name, giving two-letter initials "kq". The same name appears under
        // 阳泉.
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
        regions.add(new CityInfo("山西", "阳泉市", "yqs", "yangquanshi"));
        // This is the second 矿区 row, with the same initials and pinyin as the one under 大同.
        regions.add(new CityInfo("山西", "阳泉市", "yqs", "yangquanshi", "矿区", "kq", "kuangqu"));
        regions.add(new CityInfo("山西", "阳泉市", "yqs", "yangquanshi", "平定县", "pdx", "pingdingxian"));
        regions.add(new CityInfo("山西", "阳泉市", "yqs", "yangquanshi", "盂县", "yx", "yuxian"));
        regions.add(new CityInfo("山西", "长治市", "cys", "changzhishi"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "潞城市", "lcs", "luchengshi"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "长治县", "czx", "changzhixian"));
        // 长子 is read "zhang", unlike the 长 in its parent city's name.
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "长子县", "zzx", "zhangzixian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "平顺县", "psx", "pingshunxian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "襄垣县", "xyx", "xiangyuanxian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "沁源县", "qyx", "qinyuanxian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "屯留县", "tlx", "tunliuxian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "黎城县", "lcx", "lichengxian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "武乡县", "wxx", "wuxiangxian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "沁县", "qx", "qinxian"));
        regions.add(new CityInfo("山西", "长治市", "czs", "changzhishi", "壶关县", "hgx", "huguanxian"));
        regions.add(new CityInfo("山西", "晋城市", "jcs", "jinchengshi"));
        regions.add(new CityInfo("山西", "晋城市", "jcs", "jinchengshi", "高平市", "gps", "gaopingshi"));
        regions.add(new CityInfo("山西", "晋城市", "jcs", "jinchengshi", "泽州县", "zzx", "zezhouxian"));
        regions.add(new CityInfo("山西", "晋城市", "jcs", "jinchengshi", "陵川县", "lcx", "lingchuanxian"));
        regions.add(new CityInfo("山西", "晋城市", "jcs", "jinchengshi", "阳城县", "ycx", "yangchengxian"));
        regions.add(new CityInfo("山西", "晋城市", "jcs", "jinchengshi", "沁水县", "qsx", "qinshuixian"));
        regions.add(new CityInfo("山西", "朔州市", "szs", "shuozhoushi"));
        regions.add(new CityInfo("山西", "朔州市", "szs", "shuozhoushi", "朔城区", "scq", "shuochengqu"));
        regions.add(new CityInfo("山西", "朔州市", "szs", "shuozhoushi", "平鲁区", "plq", "pingluqu"));
        regions.add(new CityInfo("山西", "朔州市", "szs", "shuozhoushi", "山阴县", "syx", "shanyinxian"));
        regions.add(new CityInfo("山西", "朔州市", "szs", "shuozhoushi", "右玉县", "yyx", "youyuxian"));
        regions.add(new CityInfo("山西", "朔州市", "szs", "shuozhoushi", "应县", "yx", "yingxian"));
        regions.add(new CityInfo("山西", "朔州市", "szs", "shuozhoushi", "怀仁县", "hrx", "huairenxian"));
        // "jzs" is shared with the city 锦州市 and with the districts 晋州市, 胶州市 and 冀州市.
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
        // This is the second city row with initials "lfs", after 廊坊市.
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "尧都区", "ydq", "yaoduqu"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "侯马市", "hms", "houmashi"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "霍州市", "hzs", "huozhoushi"));
        regions.add(new CityInfo("山西", "临汾市", "lfs", "linfenshi", "汾西县", "fxx", "fenxixian"));
        // 吉县 repeats the "jx"/"jixian" fields of 蓟县 under 天津.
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
        // 吕 uses the same "v" spelling for ü as 绿, giving "lvliangshi". The initials are "lls".
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "离石区", "lsq", "lishiqu"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "孝义市", "xys", "xiaoyishi"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "汾阳市", "fys", "fenyangshi"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "文水县", "wsx", "wenshuixian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "中阳县", "zyx", "zhongyangxian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "兴县", "xx", "xingxian"));
        // 临县 here and 岚县 below both take "lx" within this one block.
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "临县", "lx", "linxian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "方山县", "fsx", "fangshanxian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "柳林县", "llx", "liulinxian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "岚县", "lx", "lanxian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "交口县", "jkx", "jiaokouxian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "交城县", "jcx", "jiaochengxian"));
        regions.add(new CityInfo("山西", "吕梁市", "lls", "lvliangshi", "石楼县", "slx", "shilouxian"));
        // hu+he+hao+te+shi gives five-letter city initials, "hhhts".
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "回民区", "hmq", "huiminqu"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "玉泉区", "yqq", "yuquanqu"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "新城区", "xcq", "xinchengqu"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "赛罕区", "shq", "saihanqu"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "托克托县", "tktx", "tuoketuoxian"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "清水河县", "qshx", "qingshuihexian"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "武川县", "wcx", "wuchuanxian"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "和林格尔县", "hlgex", "helingeerxian"));
        regions.add(new CityInfo("内蒙古", "呼和浩特市", "hhhts", "huhehaoteshi", "土默特左旗", "tmtzq", "tumotezuoqi"));
        // "bts" matches the district 泊头市 under 沧州.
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
        // This is the second city row with initials "whs", after 武汉市.
        regions.add(new CityInfo("内蒙古", "乌海市", "whs", "wuhaishi"));
        regions.add(new CityInfo("内蒙古", "乌海市", "whs", "wuhaishi", "海勃湾区", "hbwq", "haibowanqu"));
        regions.add(new CityInfo("内蒙古", "乌海市", "whs", "wuhaishi", "乌达区", "wdq", "wudaqu"));
        regions.add(new CityInfo("内蒙古", "乌海市", "whs", "wuhaishi", "海南区", "hnq", "hainanqu"));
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
        // "tls" is shared with 铁岭市 under 辽宁.
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "科尔沁区", "keqq", "keerqinqu"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "霍林郭勒市", "hlgls", "huolinguoleshi"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "开鲁县", "klx", "kailuxian"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "科尔沁左翼中旗", "keqzyzq", "keerqinzuoyizhongqi"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "科尔沁左翼后旗", "keqzyhq", "keerqinzuoyihouqi"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "库伦旗", "klq", "kulunqi"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "奈曼旗", "nmq", "naimanqi"));
        regions.add(new CityInfo("内蒙古", "通辽市", "tls", "tongliaoshi", "扎鲁特旗", "zltq", "zhaluteqi"));
        // Both 鄂 and 尔 begin with a vowel and contribute "e", so the initials are "eedss".
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "东胜区", "dsq", "dongshengqu"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "准格尔旗", "zgeq", "zhungeerqi"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "乌审旗", "wsq", "wushenqi"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "伊金霍洛旗", "yjhlq", "yijinhuoluoqi"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "鄂托克旗", "etkq", "etuokeqi"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "鄂托克前旗", "etkqq", "etuokeqianqi"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "杭锦旗", "hjq", "hangjinqi"));
        regions.add(new CityInfo("内蒙古", "鄂尔多斯市", "eedss", "eerduosishi", "达拉特旗", "dltq", "dalateqi"));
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
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi", "莫力达瓦达斡尔族自治旗", "mldwdwezzzq", "molidawadawoerzuzizhiqi"));
        regions.add(new CityInfo("内蒙古", "呼伦贝尔市", "hlbes", "hulunbeiershi", "鄂温克族自治旗", "ewkzzzq", "ewenkezuzizhiqi"));
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi"));
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi", "临河区", "lhq", "linhequ"));
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi", "五原县", "wyx", "wuyuanxian"));
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi", "磴口县", "dkx", "dengkouxian"));
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi", "杭锦后旗", "hjhq", "hangjinhouqi"));
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi", "乌拉特中旗", "wltzq", "wulatezhongqi"));
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi", "乌拉特前旗", "wltqq", "wulateqianqi"));
        regions.add(new CityInfo("内蒙古", "巴彦淖尔市", "bynes", "bayannaoershi", "乌拉特后旗", "wlthq", "wulatehouqi"));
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
        // This city-level row is a 盟, not a 市. Its pinyin ends in "meng" and its initials end in
        // m.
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
        // This is another city-level 盟 row with its own block of districts.
        regions.add(new CityInfo("内蒙古", "兴安盟", "xam", "xinganmeng"));
        regions.add(new CityInfo("内蒙古", "兴安盟", "xam", "xinganmeng", "乌兰浩特市", "wlhts", "wulanhaoteshi"));
        regions.add(new CityInfo("内蒙古", "兴安盟", "xam", "xinganmeng", "阿尔山市", "aess", "aershanshi"));
        regions.add(new CityInfo("内蒙古", "兴安盟", "xam", "xinganmeng", "突泉县", "tqx", "tuquanxian"));
        regions.add(new CityInfo("内蒙古", "兴安盟", "xam", "xinganmeng", "扎赉特旗", "zltq", "zhalaiteqi"));
        regions.add(new CityInfo("内蒙古", "兴安盟", "xam", "xinganmeng", "科尔沁右翼前旗", "keqyyqq", "keerqinyouyiqianqi"));
        regions.add(new CityInfo("内蒙古", "兴安盟", "xam", "xinganmeng", "科尔沁右翼中旗", "keqyyzq", "keerqinyouyizhongqi"));
        regions.add(new CityInfo("内蒙古", "阿拉善盟", "alsm", "alashanmeng"));
        regions.add(new CityInfo("内蒙古", "阿拉善盟", "alsm", "alashanmeng", "阿拉善左旗", "alszq", "alashanzuoqi"));
        regions.add(new CityInfo("内蒙古", "阿拉善盟", "alsm", "alashanmeng", "阿拉善右旗", "alsyq", "alashanyouqi"));
        regions.add(new CityInfo("内蒙古", "阿拉善盟", "alsm", "alashanmeng", "额济纳旗", "ejnq", "ejinaqi"));
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi"));
        // 铁东区 appears under both 鞍山 and 四平. 铁西区 appears under 沈阳, 鞍山 and 四平.
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi", "铁东区", "tdq", "tiedongqu"));
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi", "铁西区", "txq", "tiexiqu"));
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi", "立山区", "lsq", "lishanqu"));
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi", "千山区", "qsq", "qianshanqu"));
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi", "海城市", "hcs", "haichengshi"));
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi", "台安县", "tax", "taianxian"));
        regions.add(new CityInfo("辽宁", "鞍山市", "ass", "anshanshi", "岫岩满族自治县", "xymzzzx", "xiuyanmanzuzizhixian"));
        // "fss" is shared with 佛山市 under 广东.
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "顺城区", "scq", "shunchengqu"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "新抚区", "xfq", "xinfuqu"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "东洲区", "dzq", "dongzhouqu"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "望花区", "whq", "wanghuaqu"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "抚顺县", "fsx", "fushunxian"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "清原满族自治县", "qymzzzx", "qingyuanmanzuzizhixian"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "新宾满族自治县", "xbmzzzx", "xinbinmanzuzizhixian"));
        regions.add(new CityInfo("辽宁", "抚顺市", "fss", "fushunshi", "抚顺经济开发区", "fsjjkfq", "fushunjingjikaifaqu"));
        regions.add(new CityInfo("辽宁", "本溪市", "bxs", "benxishi"));
        regions.add(new CityInfo("辽宁", "本溪市", "bxs", "benxishi", "平山区", "psq", "pingshanqu"));
        regions.add(new CityInfo("辽宁", "本溪市", "bxs", "benxishi", "明山区", "msq", "mingshanqu"));
        regions.add(new CityInfo("辽宁", "本溪市", "bxs", "benxishi", "溪湖区", "xhq", "xihuqu"));
        regions.add(new CityInfo("辽宁", "本溪市", "bxs", "benxishi", "南芬区", "nfq", "nanfenqu"));
        regions.add(new CityInfo("辽宁", "本溪市", "bxs", "benxishi", "本溪满族自治县", "bxmzzzx", "benximanzuzizhixian"));
        regions.add(new CityInfo("辽宁", "本溪市", "bxs", "benxishi", "桓仁满族自治县", "hrmzzzx", "huanrenmanzuzizhixian"));
        regions.add(new CityInfo("辽宁", "丹东市", "dds", "dandongshi"));
        regions.add(new CityInfo("辽宁", "丹东市", "dds", "dandongshi", "振兴区", "zxq", "zhenxingqu"));
        regions.add(new CityInfo("辽宁", "丹东市", "dds", "dandongshi", "元宝区", "ybq", "yuanbaoqu"));
        regions.add(new CityInfo("辽宁", "丹东市", "dds", "dandongshi", "振安区", "zaq", "zhenanqu"));
        regions.add(new CityInfo("辽宁", "丹东市", "dds", "dandongshi", "东港市", "dgs", "donggangshi"));
        regions.add(new CityInfo("辽宁", "丹东市", "dds", "dandongshi", "凤城市", "fcs", "fengchengshi"));
        regions.add(new CityInfo("辽宁", "丹东市", "dds", "dandongshi", "宽甸满族自治县", "kdmzzzx", "kuandianmanzuzizhixian"));
        // This is another city row with initials "jzs", alongside 晋中市.
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi"));
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi", "太和区", "thq", "taihequ"));
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi", "古塔区", "gtq", "gutaqu"));
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi", "凌河区", "lhq", "linghequ"));
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi", "凌海市", "lhs", "linghaishi"));
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi", "北镇市", "bzs", "beizhenshi"));
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi", "黑山县", "hsx", "heishanxian"));
        regions.add(new CityInfo("辽宁", "锦州市", "jzs", "jinzhoushi", "义县", "yx", "yixian"));
        regions.add(new CityInfo("辽宁", "营口市", "yks", "yingkoushi"));
        regions.add(new CityInfo("辽宁", "营口市", "yks", "yingkoushi", "站前区", "zqq", "zhanqianqu"));
        regions.add(new CityInfo("辽宁", "营口市", "yks", "yingkoushi", "西市区", "xsq", "xishiqu"));
        regions.add(new CityInfo("辽宁", "营口市", "yks", "yingkoushi", "鲅鱼圈区", "byqq", "bayuquanqu"));
        regions.add(new CityInfo("辽宁", "营口市", "yks", "yingkoushi", "老边区", "lbq", "laobianqu"));
        regions.add(new CityInfo("辽宁", "营口市", "yks", "yingkoushi", "大石桥市", "dsqs", "dashiqiaoshi"));
        regions.add(new CityInfo("辽宁", "营口市", "yks", "yingkoushi", "盖州市", "gzs", "gaizhoushi"));
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi"));
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi", "海州区", "hzq", "haizhouqu"));
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi", "新邱区", "xqq", "xinqiuqu"));
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi", "太平区", "tpq", "taipingqu"));
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi", "清河门区", "qhmq", "qinghemenqu"));
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi", "细河区", "xhq", "xihequ"));
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi", "彰武县", "zwx", "zhangwuxian"));
        regions.add(new CityInfo("辽宁", "阜新市", "fxs", "fuxinshi", "阜新蒙古族自治县", "fxmgzzzx", "fuxinmengguzuzizhixian"));
        // "lys" is shared with 辽源市 under 吉林, and with the districts 浏阳市 and 凌源市.
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi"));
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi", "白塔区", "btq", "baitaqu"));
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi", "文圣区", "wsq", "wenshengqu"));
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi", "宏伟区", "hwq", "hongweiqu"));
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi", "太子河区", "tzhq", "taizihequ"));
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi", "弓长岭区", "gclq", "gongchanglingqu"));
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi", "灯塔市", "dts", "dengtashi"));
        regions.add(new CityInfo("辽宁", "辽阳市", "lys", "liaoyangshi", "辽阳县", "lyx", "liaoyangxian"));
        regions.add(new CityInfo("辽宁", "盘锦市", "pjs", "panjinshi"));
        regions.add(new CityInfo("辽宁", "盘锦市", "pjs", "panjinshi", "双台子区", "stzq", "shuangtaiziqu"));
        regions.add(new CityInfo("辽宁", "盘锦市", "pjs", "panjinshi", "兴隆台区", "xltq", "xinglongtaiqu"));
        regions.add(new CityInfo("辽宁", "盘锦市", "pjs", "panjinshi", "盘山县", "psx", "panshanxian"));
        regions.add(new CityInfo("辽宁", "盘锦市", "pjs", "panjinshi", "大洼县", "dwx", "dawaxian"));
        // This is the second city row with initials "tls", after 通辽市.
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi"));
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi", "银州区", "yzq", "yinzhouqu"));
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi", "清河区", "qhq", "qinghequ"));
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi", "调兵山市", "dbss", "diaobingshanshi"));
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi", "开原市", "kys", "kaiyuanshi"));
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi", "铁岭县", "tlx", "tielingxian"));
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi", "昌图县", "ctx", "changtuxian"));
        regions.add(new CityInfo("辽宁", "铁岭市", "tls", "tielingshi", "西丰县", "xfx", "xifengxian"));
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi"));
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi", "双塔区", "stq", "shuangtaqu"));
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi", "龙城区", "lcq", "longchengqu"));
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi", "凌源市", "lys", "lingyuanshi"));
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi", "北票市", "bps", "beipiaoshi"));
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi", "朝阳县", "cyx", "chaoyangxian"));
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi", "建平县", "jpx", "jianpingxian"));
        regions.add(new CityInfo("辽宁", "朝阳市", "cys", "chaoyangshi", "喀喇沁左翼蒙古族自治县", "klqzymgzzzx", "kalaqinzuoyimengguzuzizhixian"));
        regions.add(new CityInfo("辽宁", "葫芦岛市", "hlds", "huludaoshi"));
        regions.add(new CityInfo("辽宁", "葫芦岛市", "hlds", "huludaoshi", "龙港区", "lgq", "longgangqu"));
        regions.add(new CityInfo("辽宁", "葫芦岛市", "hlds", "huludaoshi", "南票区", "npq", "nanpiaoqu"));
        regions.add(new CityInfo("辽宁", "葫芦岛市", "hlds", "huludaoshi", "连山区", "lsq", "lianshanqu"));
        regions.add(new CityInfo("辽宁", "葫芦岛市", "hlds", "huludaoshi", "兴城市", "xcs", "xingchengshi"));
        regions.add(new CityInfo("辽宁", "葫芦岛市", "hlds", "huludaoshi", "绥中县", "szx", "suizhongxian"));
        regions.add(new CityInfo("辽宁", "葫芦岛市", "hlds", "huludaoshi", "建昌县", "jcx", "jianchangxian"));
        // The province and the city share the stem 吉林. A row in this block cannot be told apart
        // from its province by the name text alone.
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi"));
        // 船营区 here and 昌邑区 on the next row both use "cyq".
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "船营区", "cyq", "chuanyingqu"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "昌邑区", "cyq", "changyiqu"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "龙潭区", "ltq", "longtanqu"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "丰满区", "fmq", "fengmanqu"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "舒兰市", "sls", "shulanshi"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "桦甸市", "hds", "huadianshi"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "蛟河市", "jhs", "jiaoheshi"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "磐石市", "pss", "panshishi"));
        regions.add(new CityInfo("吉林", "吉林市", "jls", "jilinshi", "永吉县", "yjx", "yongjixian"));
        regions.add(new CityInfo("吉林", "四平市", "sps", "sipingshi"));
        regions.add(new CityInfo("吉林", "四平市", "sps", "sipingshi", "铁西区", "txq", "tiexiqu"));
        regions.add(new CityInfo("吉林", "四平市", "sps", "sipingshi", "铁东区", "tdq", "tiedongqu"));
        regions.add(new CityInfo("吉林", "四平市", "sps", "sipingshi", "公主岭市", "gzls", "gongzhulingshi"));
        regions.add(new CityInfo("吉林", "四平市", "sps", "sipingshi", "双辽市", "sls", "shuangliaoshi"));
        regions.add(new CityInfo("吉林", "四平市", "sps", "sipingshi", "梨树县", "lsx", "lishuxian"));
        regions.add(new CityInfo("吉林", "四平市", "sps", "sipingshi", "伊通满族自治县", "ytmzzzx", "yitongmanzuzizhixian"));
        // This is the second city row with initials "lys", after 辽阳市.
        regions.add(new CityInfo("吉林", "辽源市", "lys", "liaoyuanshi"));
        regions.add(new CityInfo("吉林", "辽源市", "lys", "liaoyuanshi", "龙山区", "lsq", "longshanqu"));
        regions.add(new CityInfo("吉林", "辽源市", "lys", "liaoyuanshi", "西安区", "xaq", "xianqu"));
        regions.add(new CityInfo("吉林", "辽源市", "lys", "liaoyuanshi", "东辽县", "dlx", "dongliaoxian"));
        regions.add(new CityInfo("吉林", "辽源市", "lys", "liaoyuanshi", "东丰县", "dfx", "dongfengxian"));
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi"));
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi", "东昌区", "dcq", "dongchangqu"));
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi", "二道江区", "edjq", "erdaojiangqu"));
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi", "梅河口市", "mhks", "meihekoushi"));
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi", "集安市", "jas", "jianshi"));
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi", "通化县", "thx", "tonghuaxian"));
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi", "辉南县", "hnx", "huinanxian"));
        regions.add(new CityInfo("吉林", "通化市", "ths", "tonghuashi", "柳河县", "lhx", "liuhexian"));
        regions.add(new CityInfo("吉林", "白山市", "bss", "baishanshi"));
        regions.add(new CityInfo("吉林", "白山市", "bss", "baishanshi", "浑江区", "hjq", "hunjiangqu"));
        regions.add(new CityInfo("吉林", "白山市", "bss", "baishanshi", "江源区", "jyq", "jiangyuanqu"));
        regions.add(new CityInfo("吉林", "白山市", "bss", "baishanshi", "临江市", "ljs", "linjiangshi"));
        regions.add(new CityInfo("吉林", "白山市", "bss", "baishanshi", "靖宇县", "jyx", "jingyuxian"));
        regions.add(new CityInfo("吉林", "白山市", "bss", "baishanshi", "抚松县", "fsx", "fusongxian"));
        regions.add(new CityInfo("吉林", "白山市", "bss", "baishanshi", "长白朝鲜族自治县", "cbcxzzzx", "changbaichaoxianzuzizhixian"));
        // This is the second city row with initials "sys", after 沈阳市.
        regions.add(new CityInfo("吉林", "松原市", "sys", "songyuanshi"));
        regions.add(new CityInfo("吉林", "松原市", "sys", "songyuanshi", "宁江区", "njq", "ningjiangqu"));
        regions.add(new CityInfo("吉林", "松原市", "sys", "songyuanshi", "扶余市", "fys", "fuyushi"));
        regions.add(new CityInfo("吉林", "松原市", "sys", "songyuanshi", "乾安县", "qax", "qiananxian"));
        regions.add(new CityInfo("吉林", "松原市", "sys", "songyuanshi", "长岭县", "clx", "changlingxian"));
        regions.add(new CityInfo("吉林", "松原市", "sys", "songyuanshi", "前郭尔罗斯蒙古族自治县", "qgelsmgzzzx", "qianguoerluosimengguzuzizhixian"));
        regions.add(new CityInfo("吉林", "白城市", "bcs", "baichengshi"));
        regions.add(new CityInfo("吉林", "白城市", "bcs", "baichengshi", "洮北区", "tbq", "taobeiqu"));
        regions.add(new CityInfo("吉林", "白城市", "bcs", "baichengshi", "大安市", "das", "daanshi"));
        regions.add(new CityInfo("吉林", "白城市", "bcs", "baichengshi", "洮南市", "tns", "taonanshi"));
        regions.add(new CityInfo("吉林", "白城市", "bcs", "baichengshi", "镇赉县", "zlx", "zhenlaixian"));
        regions.add(new CityInfo("吉林", "白城市", "bcs", "baichengshi", "通榆县", "tyx", "tongyuxian"));
        // This city-level row is an autonomous prefecture (自治州). Its pinyin ends in "zhou", and
        // its eight-letter initials are the longest of any city row.
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "延吉市", "yjs", "yanjishi"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "图们市", "tms", "tumenshi"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "敦化市", "dhs", "dunhuashi"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "龙井市", "ljs", "longjingshi"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "珲春市", "hcs", "hunchunshi"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "和龙市", "hls", "helongshi"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "安图县", "atx", "antuxian"));
        regions.add(new CityInfo("吉林", "延边朝鲜族自治州", "ybcxzzzz", "yanbianchaoxianzuzizhizhou", "汪清县", "wqx", "wangqingxian"));
        // 齐齐哈尔 repeats 齐 and contains 尔, giving qi+qi+ha+er+shi, or "qqhes".
        regions.add(new CityInfo("黑龙江", "齐齐哈尔市", "qqhes", "qiqihaershi"));
        regions.add(new CityInfo("黑龙江", "齐齐哈尔市", "qqhes", "qiqihaershi", "龙沙区", "lsq", "longshaqu"));
        regions.add(new CityInfo("黑龙江", "齐齐哈尔市", "qqhes", "qiqihaershi", "建华区", "jhq", "jianhuaqu"));
        regions.add(new CityInfo("黑龙江", "齐齐哈尔市", "qqhes", "qiqihaershi", "铁锋区", "tfq", "tiefengqu"));
        regions.add(new CityInfo("黑龙江", "齐齐哈尔市", "qqhes", "qiqihaershi", "富拉尔基区", "flejq", "fulaerjiqu"));
        regions.add(new CityInfo("黑龙江", "齐齐哈尔市", "qqhes", "qiqihaershi", "昂昂溪区", "aaxq", "angangxiqu"));
        regions.add(new CityInfo("黑龙江", "齐齐哈尔市", "qqhes", "qiqihaershi", "碾子山区", "nzsq", "nianzishanqu"));
    }
}
