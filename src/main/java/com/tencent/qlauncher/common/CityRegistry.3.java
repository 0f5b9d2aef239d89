package com.tencent.qlauncher.common;

import java.util.ArrayList;
import java.util.List;

/**
 * A flat list of place rows for ten provinces, built in one method. The hierarchy is province,
 * then city or prefecture, then district, county-level city or county. It exists only as repeated
 * strings: a district row carries its province and city as text and holds no reference to a parent
 * row. To find a row's parent, match its first four arguments against a four-argument row.
 */
public final class CityRegistry {

	/**
	 * The 3584 is only the starting capacity of the ArrayList, not a size or a limit. The list
	 * starts empty and grows on its own when more rows are added. populateRegions adds 978 rows,
	 * so that method alone stays under the capacity. The list is declared without an element type,
	 * so reads return Object and need a cast to CityInfo, and nothing at compile time limits adds
	 * to CityInfo. Final fixes which list the field holds, not what is in it.
	 */
	private final List regions = new ArrayList<>(3584);

	/**
	 * Appends every row with add, in source order, so list order is exactly the order of the lines
	 * below. Nothing is cleared first and ArrayList keeps duplicates, so a second call appends all
	 * 978 rows again and every place then appears twice. Rows are grouped by province and then by
	 * city. Within most cities, districts (区) come first, then county-level cities (市), then
	 * counties (县), but no code here sorts or checks this.
	 */
	private void populateRegions() {
		// Seven-argument rows hold the province short name, the city's Chinese name, the city's
		// initials and the city's full spelling, then the same three values for one district or
		// county. Initials take the first letter of each syllable of the full spelling, including
		// the final 市, 区 or 县. Example: 齐齐哈尔市 is qi-qi-ha-er-shi, giving "qqhes". 梅里斯达斡尔族区 is
		// eight characters, so "mlsdwezq" has eight letters. The province is given without 省, so
		// comparing it with a full province name that ends in 省 finds no match.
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
		// Four-argument rows describe a city alone, with no district part. Here the city row comes
		// right before that city's district rows, and the district rows repeat its four values
		// exactly. If a city string is changed in one row but not in the others, its districts no
		// longer match their city row.
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","爱民区","amq","aiminqu"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","东安区","daq","donganqu"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","阳明区","ymq","yangmingqu"));
		// Syllables run together without separators, so 西安区 is "xianqu". The boundary between
		// xi-an and xian cannot be recovered from this field, which is why the Chinese name stays
		// the identifying value.
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","西安区","xaq","xianqu"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","绥芬河市","sfhs","suifenheshi"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","宁安市","nas","ninganshi"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","海林市","hls","hailinshi"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","穆棱市","mls","mulingshi"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","林口县","lkx","linkouxian"));
		regions.add(new CityInfo("黑龙江","牡丹江市","mdjs","mudanjiangshi","东宁县","dnx","dongningxian"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","前进区","qjq","qianjinqu"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","向阳区","xyq","xiangyangqu"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","东风区","dfq","dongfengqu"));
		// 郊区 appears again under 铜陵市 in 安徽 with the same "jq" and "jiaoqu". 向阳区 is likewise
		// repeated under 鹤岗市 in this same province, so even the province does not single out a
		// district name.
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","郊区","jq","jiaoqu"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","同江市","tjs","tongjiangshi"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","富锦市","fjs","fujinshi"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","桦川县","hcx","huachuanxian"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","抚远县","fyx","fuyuanxian"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","桦南县","hnx","huananxian"));
		regions.add(new CityInfo("黑龙江","佳木斯市","jmss","jiamusishi","汤原县","tyx","tangyuanxian"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","萨尔图区","setq","saertuqu"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","红岗区","hgq","honggangqu"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","龙凤区","lfq","longfengqu"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","让胡路区","rhlq","ranghuluqu"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","大同区","dtq","datongqu"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","林甸县","ldx","lindianxian"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","肇州县","zzx","zhaozhouxian"));
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","肇源县","zyx","zhaoyuanxian"));
		// The longest names give the longest initials: ten characters give "debtmgzzzx".
		// Autonomous county names such as this, 景宁畲族自治县 and the two in 宜昌市 make the initials field
		// far longer than the usual three letters.
		regions.add(new CityInfo("黑龙江","大庆市","dqs","daqingshi","杜尔伯特蒙古族自治县","debtmgzzzx","duerbotemengguzuzizhixian"));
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
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","尖山区","jsq","jianshanqu"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","岭东区","ldq","lingdongqu"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","四方台区","sftq","sifangtaiqu"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","宝山区","bsq","baoshanqu"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","集贤县","jxx","jixianxian"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","宝清县","bqx","baoqingxian"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","友谊县","yyx","youyixian"));
		regions.add(new CityInfo("黑龙江","双鸭山市","syss","shuangyashanshi","饶河县","rhx","raohexian"));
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
		regions.add(new CityInfo("黑龙江","七台河市","qths","qitaiheshi"));
		regions.add(new CityInfo("黑龙江","七台河市","qths","qitaiheshi","桃山区","tsq","taoshanqu"));
		regions.add(new CityInfo("黑龙江","七台河市","qths","qitaiheshi","新兴区","xxq","xinxingqu"));
		regions.add(new CityInfo("黑龙江","七台河市","qths","qitaiheshi","茄子河区","qzhq","qiezihequ"));
		regions.add(new CityInfo("黑龙江","七台河市","qths","qitaiheshi","勃利县","blx","bolixian"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","兴山区","xsq","xingshanqu"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","工农区","gnq","gongnongqu"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","南山区","nsq","nanshanqu"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","兴安区","xaq","xinganqu"));
		// 向阳区 is also a district of 佳木斯市 in this province, with the same "xyq" and "xiangyangqu".
		// Province plus district is not enough to identify this row; the city is needed too.
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","向阳区","xyq","xiangyangqu"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","东山区","dsq","dongshanqu"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","萝北县","lbx","luobeixian"));
		regions.add(new CityInfo("黑龙江","鹤岗市","hgs","hegangshi","绥滨县","sbx","suibinxian"));
		regions.add(new CityInfo("黑龙江","黑河市","hhs","heiheshi"));
		regions.add(new CityInfo("黑龙江","黑河市","hhs","heiheshi","爱辉区","ahq","aihuiqu"));
		regions.add(new CityInfo("黑龙江","黑河市","hhs","heiheshi","北安市","bas","beianshi"));
		regions.add(new CityInfo("黑龙江","黑河市","hhs","heiheshi","五大连池市","wdlcs","wudalianchishi"));
		regions.add(new CityInfo("黑龙江","黑河市","hhs","heiheshi","逊克县","xkx","xunkexian"));
		regions.add(new CityInfo("黑龙江","黑河市","hhs","heiheshi","嫩江县","njx","nenjiangxian"));
		regions.add(new CityInfo("黑龙江","黑河市","hhs","heiheshi","孙吴县","swx","sunwuxian"));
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
		// The city slot holds a 地区 here. Initials take one letter per character, including 地区 as
		// "dq", giving "dxaldq".
		regions.add(new CityInfo("黑龙江","大兴安岭地区","dxaldq","daxinganlingdiqu"));
		regions.add(new CityInfo("黑龙江","大兴安岭地区","dxaldq","daxinganlingdiqu","呼玛县","hmx","humaxian"));
		regions.add(new CityInfo("黑龙江","大兴安岭地区","dxaldq","daxinganlingdiqu","塔河县","thx","tahexian"));
		regions.add(new CityInfo("黑龙江","大兴安岭地区","dxaldq","daxinganlingdiqu","漠河县","mhx","mohexian"));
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
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi"));
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi","连云区","lyq","lianyunqu"));
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi","新浦区","xpq","xinpuqu"));
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi","海州区","hzq","haizhouqu"));
		// 赣榆县 and 灌云县 in this city share the initials "gyx". The spellings "ganyuxian" and
		// "guanyunxian" differ.
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi","赣榆县","gyx","ganyuxian"));
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi","东海县","dhx","donghaixian"));
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi","灌云县","gyx","guanyunxian"));
		regions.add(new CityInfo("江苏","连云港市","lygs","lianyungangshi","灌南县","gnx","guannanxian"));
		regions.add(new CityInfo("江苏","宿迁市","sqs","suqianshi"));
		regions.add(new CityInfo("江苏","宿迁市","sqs","suqianshi","宿城区","scq","suchengqu"));
		regions.add(new CityInfo("江苏","宿迁市","sqs","suqianshi","宿豫区","syq","suyuqu"));
		// 沭阳县 here and 泗阳县 on the next row both have initials "syx", and both belong to 宿迁市.
		// Initials are not unique even inside one city. Their full spellings, "shuyangxian" and
		// "siyangxian", do differ.
		regions.add(new CityInfo("江苏","宿迁市","sqs","suqianshi","沭阳县","syx","shuyangxian"));
		regions.add(new CityInfo("江苏","宿迁市","sqs","suqianshi","泗阳县","syx","siyangxian"));
		regions.add(new CityInfo("江苏","宿迁市","sqs","suqianshi","泗洪县","shx","sihongxian"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","清河区","qhq","qinghequ"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","淮安区","haq","huaianqu"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","淮阴区","hyq","huaiyinqu"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","清浦区","qpq","qingpuqu"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","涟水县","lsx","lianshuixian"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","洪泽县","hzx","hongzexian"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","盱眙县","xyx","xuyixian"));
		regions.add(new CityInfo("江苏","淮安市","has","huaianshi","金湖县","jhx","jinhuxian"));
		// City initials are not unique. "ycs" is used by 伊春市, 盐城市, 宜春市 and 宜昌市 as cities, and by
		// 禹城市, 宜城市, 应城市 and 永城市 as county-level rows. A lookup by initials can return many cities
		// and needs the province, or better the Chinese name, to narrow it down.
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
		regions.add(new CityInfo("江苏","扬州市","yzs","yangzhoushi"));
		regions.add(new CityInfo("江苏","扬州市","yzs","yangzhoushi","广陵区","glq","guanglingqu"));
		regions.add(new CityInfo("江苏","扬州市","yzs","yangzhoushi","邗江区","hjq","hanjiangqu"));
		regions.add(new CityInfo("江苏","扬州市","yzs","yangzhoushi","江都区","jdq","jiangduqu"));
		// The district initials "yzs" equal the city initials of 扬州市 on the same row. 扬中市 in 镇江市
		// has "yzs" too. Code that tells city rows from district rows must count arguments, not
		// compare initials.
		regions.add(new CityInfo("江苏","扬州市","yzs","yangzhoushi","仪征市","yzs","yizhengshi"));
		regions.add(new CityInfo("江苏","扬州市","yzs","yangzhoushi","高邮市","gys","gaoyoushi"));
		regions.add(new CityInfo("江苏","扬州市","yzs","yangzhoushi","宝应县","byx","baoyingxian"));
		regions.add(new CityInfo("江苏","泰州市","tzs","taizhoushi"));
		// Rows from here belong to 泰州市, whose city fields "tzs" and "taizhoushi" are repeated
		// exactly under 台州市 in 浙江. Each group of rows must be told apart by the province field.
		regions.add(new CityInfo("江苏","泰州市","tzs","taizhoushi","海陵区","hlq","hailingqu"));
		regions.add(new CityInfo("江苏","泰州市","tzs","taizhoushi","高港区","ggq","gaogangqu"));
		regions.add(new CityInfo("江苏","泰州市","tzs","taizhoushi","姜堰区","jyq","jiangyanqu"));
		regions.add(new CityInfo("江苏","泰州市","tzs","taizhoushi","兴化市","xhs","xinghuashi"));
		regions.add(new CityInfo("江苏","泰州市","tzs","taizhoushi","靖江市","jjs","jingjiangshi"));
		regions.add(new CityInfo("江苏","泰州市","tzs","taizhoushi","泰兴市","txs","taixingshi"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","崇川区","ccq","chongchuanqu"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","港闸区","gzq","gangzhaqu"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","通州区","tzq","tongzhouqu"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","启东市","qds","qidongshi"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","如皋市","rgs","rugaoshi"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","海门市","hms","haimenshi"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","海安县","hax","haianxian"));
		regions.add(new CityInfo("江苏","南通市","nts","nantongshi","如东县","rdx","rudongxian"));
		regions.add(new CityInfo("江苏","镇江市","zjs","zhenjiangshi"));
		regions.add(new CityInfo("江苏","镇江市","zjs","zhenjiangshi","京口区","jkq","jingkouqu"));
		regions.add(new CityInfo("江苏","镇江市","zjs","zhenjiangshi","润州区","rzq","runzhouqu"));
		regions.add(new CityInfo("江苏","镇江市","zjs","zhenjiangshi","丹徒区","dtq","dantuqu"));
		regions.add(new CityInfo("江苏","镇江市","zjs","zhenjiangshi","丹阳市","dys","danyangshi"));
		regions.add(new CityInfo("江苏","镇江市","zjs","zhenjiangshi","扬中市","yzs","yangzhongshi"));
		regions.add(new CityInfo("江苏","镇江市","zjs","zhenjiangshi","句容市","jrs","jurongshi"));
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi"));
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi","天宁区","tnq","tianningqu"));
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi","钟楼区","zlq","zhonglouqu"));
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi","戚墅堰区","qsyq","qishuyanqu"));
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi","新北区","xbq","xinbeiqu"));
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi","武进区","wjq","wujinqu"));
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi","溧阳市","lys","liyangshi"));
		regions.add(new CityInfo("江苏","常州市","czs","changzhoushi","金坛市","jts","jintanshi"));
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
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","鹿城区","lcq","luchengqu"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","龙湾区","lwq","longwanqu"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","瓯海区","ohq","ouhaiqu"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","瑞安市","ras","ruianshi"));
		// 乐 is read yue here, so the initials are "yqs" and not "lqs". See 乐平市 in 景德镇市, where the
		// same character gives "l".
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","乐清市","yqs","yueqingshi"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","永嘉县","yjx","yongjiaxian"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","洞头县","dtx","dongtouxian"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","平阳县","pyx","pingyangxian"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","苍南县","cnx","cangnanxian"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","文成县","wcx","wenchengxian"));
		regions.add(new CityInfo("浙江","温州市","wzs","wenzhoushi","泰顺县","tsx","taishunxian"));
		regions.add(new CityInfo("浙江","绍兴市","sxs","shaoxingshi"));
		regions.add(new CityInfo("浙江","绍兴市","sxs","shaoxingshi","越城区","ycq","yuechengqu"));
		regions.add(new CityInfo("浙江","绍兴市","sxs","shaoxingshi","诸暨市","zjs","zhujishi"));
		regions.add(new CityInfo("浙江","绍兴市","sxs","shaoxingshi","上虞市","sys","shangyushi"));
		regions.add(new CityInfo("浙江","绍兴市","sxs","shaoxingshi","嵊州市","szs","shengzhoushi"));
		regions.add(new CityInfo("浙江","绍兴市","sxs","shaoxingshi","绍兴县","sxx","shaoxingxian"));
		regions.add(new CityInfo("浙江","绍兴市","sxs","shaoxingshi","新昌县","xcx","xinchangxian"));
		regions.add(new CityInfo("浙江","湖州市","hzs","huzhoushi"));
		regions.add(new CityInfo("浙江","湖州市","hzs","huzhoushi","吴兴区","wxq","wuxingqu"));
		regions.add(new CityInfo("浙江","湖州市","hzs","huzhoushi","南浔区","nxq","nanxunqu"));
		regions.add(new CityInfo("浙江","湖州市","hzs","huzhoushi","长兴县","cxx","changxingxian"));
		regions.add(new CityInfo("浙江","湖州市","hzs","huzhoushi","德清县","dqx","deqingxian"));
		regions.add(new CityInfo("浙江","湖州市","hzs","huzhoushi","安吉县","ajx","anjixian"));
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi"));
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi","南湖区","nhq","nanhuqu"));
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi","秀洲区","xzq","xiuzhouqu"));
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi","海宁市","hns","hainingshi"));
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi","平湖市","phs","pinghushi"));
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi","桐乡市","txs","tongxiangshi"));
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi","嘉善县","jsx","jiashanxian"));
		regions.add(new CityInfo("浙江","嘉兴市","jxs","jiaxingshi","海盐县","hyx","haiyanxian"));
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
		regions.add(new CityInfo("浙江","衢州市","qzs","quzhoushi"));
		regions.add(new CityInfo("浙江","衢州市","qzs","quzhoushi","柯城区","kcq","kechengqu"));
		regions.add(new CityInfo("浙江","衢州市","qzs","quzhoushi","衢江区","qjq","qujiangqu"));
		regions.add(new CityInfo("浙江","衢州市","qzs","quzhoushi","江山市","jss","jiangshanshi"));
		regions.add(new CityInfo("浙江","衢州市","qzs","quzhoushi","龙游县","lyx","longyouxian"));
		regions.add(new CityInfo("浙江","衢州市","qzs","quzhoushi","常山县","csx","changshanxian"));
		regions.add(new CityInfo("浙江","衢州市","qzs","quzhoushi","开化县","khx","kaihuaxian"));
		// "taizhoushi" and "tzs" are the same values 泰州市 uses in 江苏. Both fields collide, and only
		// the Chinese name and the province differ.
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
		regions.add(new CityInfo("浙江","舟山市","zss","zhoushanshi"));
		regions.add(new CityInfo("浙江","舟山市","zss","zhoushanshi","定海区","dhq","dinghaiqu"));
		regions.add(new CityInfo("浙江","舟山市","zss","zhoushanshi","普陀区","ptq","putuoqu"));
		regions.add(new CityInfo("浙江","舟山市","zss","zhoushanshi","岱山县","dsx","daishanxian"));
		regions.add(new CityInfo("浙江","舟山市","zss","zhoushanshi","嵊泗县","ssx","shengsixian"));
		// From here the province field is 安徽. The province value changes only at a block boundary
		// like this one, so each province's rows are contiguous in the list.
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","鸠江区","jjq","jiujiangqu"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","镜湖区","jhq","jinghuqu"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","弋江区","yjq","yijiangqu"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","三山区","ssq","sanshanqu"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","芜湖县","whx","wuhuxian"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","南陵县","nlx","nanlingxian"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","繁昌县","fcx","fanchangxian"));
		regions.add(new CityInfo("安徽","芜湖市","whs","wuhushi","无为县","wwx","wuweixian"));
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi"));
		// 蚌 is spelled bang in this district but beng in the city 蚌埠市 ("bengbushi", "bbs"). The
		// two spellings of one character within one city are both intended by the data, not a
		// typing slip to align.
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi","蚌山区","bsq","bangshanqu"));
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi","龙子湖区","lzhq","longzihuqu"));
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi","禹会区","yhq","yuhuiqu"));
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi","淮上区","hsq","huaishangqu"));
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi","怀远县","hyx","huaiyuanxian"));
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi","固镇县","gzx","guzhenxian"));
		regions.add(new CityInfo("安徽","蚌埠市","bbs","bengbushi","五河县","whx","wuhexian"));
		regions.add(new CityInfo("安徽","淮南市","hns","huainanshi"));
		regions.add(new CityInfo("安徽","淮南市","hns","huainanshi","田家庵区","tjaq","tianjiaanqu"));
		regions.add(new CityInfo("安徽","淮南市","hns","huainanshi","大通区","dtq","datongqu"));
		regions.add(new CityInfo("安徽","淮南市","hns","huainanshi","谢家集区","xjjq","xiejiajiqu"));
		regions.add(new CityInfo("安徽","淮南市","hns","huainanshi","八公山区","bgsq","bagongshanqu"));
		regions.add(new CityInfo("安徽","淮南市","hns","huainanshi","潘集区","pjq","panjiqu"));
		regions.add(new CityInfo("安徽","淮南市","hns","huainanshi","凤台县","ftx","fengtaixian"));
		regions.add(new CityInfo("安徽","马鞍山市","mass","maanshanshi"));
		regions.add(new CityInfo("安徽","马鞍山市","mass","maanshanshi","雨山区","ysq","yushanqu"));
		regions.add(new CityInfo("安徽","马鞍山市","mass","maanshanshi","花山区","hsq","huashanqu"));
		regions.add(new CityInfo("安徽","马鞍山市","mass","maanshanshi","博望区","bwq","bowangqu"));
		regions.add(new CityInfo("安徽","马鞍山市","mass","maanshanshi","当涂县","dtx","dangtuxian"));
		regions.add(new CityInfo("安徽","马鞍山市","mass","maanshanshi","含山县","hsx","hanshanxian"));
		regions.add(new CityInfo("安徽","马鞍山市","mass","maanshanshi","和县","hx","hexian"));
		regions.add(new CityInfo("安徽","淮北市","hbs","huaibeishi"));
		regions.add(new CityInfo("安徽","淮北市","hbs","huaibeishi","相山区","xsq","xiangshanqu"));
		regions.add(new CityInfo("安徽","淮北市","hbs","huaibeishi","杜集区","djq","dujiqu"));
		regions.add(new CityInfo("安徽","淮北市","hbs","huaibeishi","烈山区","lsq","lieshanqu"));
		regions.add(new CityInfo("安徽","淮北市","hbs","huaibeishi","濉溪县","sxx","suixixian"));
		regions.add(new CityInfo("安徽","铜陵市","tls","tonglingshi"));
		regions.add(new CityInfo("安徽","铜陵市","tls","tonglingshi","铜官山区","tgsq","tongguanshanqu"));
		regions.add(new CityInfo("安徽","铜陵市","tls","tonglingshi","狮子山区","szsq","shizishanqu"));
		regions.add(new CityInfo("安徽","铜陵市","tls","tonglingshi","郊区","jq","jiaoqu"));
		regions.add(new CityInfo("安徽","铜陵市","tls","tonglingshi","铜陵县","tlx","tonglingxian"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","迎江区","yjq","yingjiangqu"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","大观区","dgq","daguanqu"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","宜秀区","yxq","yixiuqu"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","桐城市","tcs","tongchengshi"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","宿松县","ssx","susongxian"));
		// 枞 is read zong here, so the initials are "zyx". Like the other polyphonic cases, this
		// comes from the place name and not from a default reading of the character.
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","枞阳县","zyx","zongyangxian"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","太湖县","thx","taihuxian"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","怀宁县","hnx","huainingxian"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","岳西县","yxx","yuexixian"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","望江县","wjx","wangjiangxian"));
		regions.add(new CityInfo("安徽","安庆市","aqs","anqingshi","潜山县","qsx","qianshanxian"));
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi"));
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi","屯溪区","txq","tunxiqu"));
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi","黄山区","hsq","huangshanqu"));
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi","徽州区","hzq","huizhouqu"));
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi","休宁县","xnx","xiuningxian"));
		// 歙 is read she. With only one character before 县, the initials are two letters, "sx". The
		// same "sx" appears for 泗县, 寿县, 沙县, 嵩县, 睢县, 随县 and others, so two-letter initials match
		// many rows across provinces.
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi","歙县","sx","shexian"));
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi","祁门县","qmx","qimenxian"));
		regions.add(new CityInfo("安徽","黄山市","hss","huangshanshi","黟县","yx","yixian"));
		// "czs" is shared by 常州市 in 江苏 and by 池州市 below in this same province. For 滁州市 and 池州市,
		// even province and initials together do not single out a city, but the spellings
		// "chuzhoushi" and "chizhoushi" do.
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","琅琊区","lyq","langyaqu"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","南谯区","nqq","nanqiaoqu"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","天长市","tcs","tianchangshi"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","明光市","mgs","mingguangshi"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","全椒县","qjx","quanjiaoxian"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","来安县","lax","laianxian"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","定远县","dyx","dingyuanxian"));
		regions.add(new CityInfo("安徽","滁州市","czs","chuzhoushi","凤阳县","fyx","fengyangxian"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","颍州区","yzq","yingzhouqu"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","颍东区","ydq","yingdongqu"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","颍泉区","yqq","yingquanqu"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","界首市","jss","jieshoushi"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","临泉县","lqx","linquanxian"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","颍上县","ysx","yingshangxian"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","阜南县","fnx","funanxian"));
		regions.add(new CityInfo("安徽","阜阳市","fys","fuyangshi","太和县","thx","taihexian"));
		regions.add(new CityInfo("安徽","宿州市","szs","suzhoushi"));
		regions.add(new CityInfo("安徽","宿州市","szs","suzhoushi","埇桥区","yqq","yongqiaoqu"));
		regions.add(new CityInfo("安徽","宿州市","szs","suzhoushi","萧县","xx","xiaoxian"));
		regions.add(new CityInfo("安徽","宿州市","szs","suzhoushi","泗县","sx","sixian"));
		regions.add(new CityInfo("安徽","宿州市","szs","suzhoushi","砀山县","dsx","dangshanxian"));
		regions.add(new CityInfo("安徽","宿州市","szs","suzhoushi","灵璧县","lbx","lingbixian"));
		// 六 is spelled lu, not liu, in this city, so the full spelling is "luanshi" and the
		// initials are "las". A search built on the liu reading finds none of these eight rows.
		regions.add(new CityInfo("安徽","六安市","las","luanshi"));
		regions.add(new CityInfo("安徽","六安市","las","luanshi","金安区","jaq","jinanqu"));
		regions.add(new CityInfo("安徽","六安市","las","luanshi","裕安区","yaq","yuanqu"));
		regions.add(new CityInfo("安徽","六安市","las","luanshi","寿县","sx","shouxian"));
		regions.add(new CityInfo("安徽","六安市","las","luanshi","霍山县","hsx","huoshanxian"));
		regions.add(new CityInfo("安徽","六安市","las","luanshi","霍邱县","hqx","huoqiuxian"));
		regions.add(new CityInfo("安徽","六安市","las","luanshi","舒城县","scx","shuchengxian"));
		regions.add(new CityInfo("安徽","六安市","las","luanshi","金寨县","jzx","jinzhaixian"));
		regions.add(new CityInfo("安徽","亳州市","bzs","bozhoushi"));
		regions.add(new CityInfo("安徽","亳州市","bzs","bozhoushi","谯城区","qcq","qiaochengqu"));
		regions.add(new CityInfo("安徽","亳州市","bzs","bozhoushi","利辛县","lxx","lixinxian"));
		regions.add(new CityInfo("安徽","亳州市","bzs","bozhoushi","涡阳县","wyx","woyangxian"));
		regions.add(new CityInfo("安徽","亳州市","bzs","bozhoushi","蒙城县","mcx","mengchengxian"));
		regions.add(new CityInfo("安徽","池州市","czs","chizhoushi"));
		regions.add(new CityInfo("安徽","池州市","czs","chizhoushi","贵池区","gcq","guichiqu"));
		regions.add(new CityInfo("安徽","池州市","czs","chizhoushi","东至县","dzx","dongzhixian"));
		regions.add(new CityInfo("安徽","池州市","czs","chizhoushi","石台县","stx","shitaixian"));
		regions.add(new CityInfo("安徽","池州市","czs","chizhoushi","青阳县","qyx","qingyangxian"));
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi"));
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi","宣州区","xzq","xuanzhouqu"));
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi","宁国市","ngs","ningguoshi"));
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi","广德县","gdx","guangdexian"));
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi","郎溪县","lxx","langxixian"));
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi","泾县","jx","jingxian"));
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi","旌德县","jdx","jingdexian"));
		regions.add(new CityInfo("安徽","宣城市","xcs","xuanchengshi","绩溪县","jxx","jixixian"));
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
		regions.add(new CityInfo("福建","莆田市","pts","putianshi"));
		regions.add(new CityInfo("福建","莆田市","pts","putianshi","城厢区","cxq","chengxiangqu"));
		regions.add(new CityInfo("福建","莆田市","pts","putianshi","涵江区","hjq","hanjiangqu"));
		regions.add(new CityInfo("福建","莆田市","pts","putianshi","荔城区","lcq","lichengqu"));
		regions.add(new CityInfo("福建","莆田市","pts","putianshi","秀屿区","xyq","xiuyuqu"));
		regions.add(new CityInfo("福建","莆田市","pts","putianshi","仙游县","xyx","xianyouxian"));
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
		// 金门县 is listed as a county of 泉州市 with the usual seven arguments. It is handled like any
		// other county row here.
		regions.add(new CityInfo("福建","泉州市","qzs","quanzhoushi","金门县","jmx","jinmenxian"));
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
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi"));
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi","新罗区","xlq","xinluoqu"));
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi","漳平市","zps","zhangpingshi"));
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi","长汀县","ctx","changtingxian"));
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi","武平县","wpx","wupingxian"));
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi","上杭县","shx","shanghangxian"));
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi","永定县","ydx","yongdingxian"));
		regions.add(new CityInfo("福建","龙岩市","lys","longyanshi","连城县","lcx","lianchengxian"));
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
		regions.add(new CityInfo("江西","景德镇市","jdzs","jingdezhenshi"));
		regions.add(new CityInfo("江西","景德镇市","jdzs","jingdezhenshi","珠山区","zsq","zhushanqu"));
		regions.add(new CityInfo("江西","景德镇市","jdzs","jingdezhenshi","昌江区","cjq","changjiangqu"));
		// The same character 乐 gives "l" here (lepingshi) but "y" in 乐清市 (yueqingshi, "yqs").
		// Readings are chosen per place name, so rebuilding these fields with a per-character
		// converter that uses one default reading would change some rows.
		regions.add(new CityInfo("江西","景德镇市","jdzs","jingdezhenshi","乐平市","lps","lepingshi"));
		regions.add(new CityInfo("江西","景德镇市","jdzs","jingdezhenshi","浮梁县","flx","fuliangxian"));
		regions.add(new CityInfo("江西","萍乡市","pxs","pingxiangshi"));
		regions.add(new CityInfo("江西","萍乡市","pxs","pingxiangshi","安源区","ayq","anyuanqu"));
		regions.add(new CityInfo("江西","萍乡市","pxs","pingxiangshi","湘东区","xdq","xiangdongqu"));
		regions.add(new CityInfo("江西","萍乡市","pxs","pingxiangshi","莲花县","lhx","lianhuaxian"));
		regions.add(new CityInfo("江西","萍乡市","pxs","pingxiangshi","上栗县","slx","shanglixian"));
		regions.add(new CityInfo("江西","萍乡市","pxs","pingxiangshi","芦溪县","lxx","luxixian"));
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
		regions.add(new CityInfo("江西","新余市","xys","xinyushi"));
		regions.add(new CityInfo("江西","新余市","xys","xinyushi","渝水区","ysq","yushuiqu"));
		regions.add(new CityInfo("江西","新余市","xys","xinyushi","分宜县","fyx","fenyixian"));
		regions.add(new CityInfo("江西","鹰潭市","yts","yingtanshi"));
		regions.add(new CityInfo("江西","鹰潭市","yts","yingtanshi","月湖区","yhq","yuehuqu"));
		regions.add(new CityInfo("江西","鹰潭市","yts","yingtanshi","贵溪市","gxs","guixishi"));
		regions.add(new CityInfo("江西","鹰潭市","yts","yingtanshi","余江县","yjx","yujiangxian"));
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
		// The spelling has no syllable separators, so 吉安市 becomes "jianshi". That string is also
		// the start of 建始县's "jianshixian" in 恩施土家族苗族自治州. A prefix test on "jianshi" therefore
		// matches rows in two different cities, and 吉安县 below likewise becomes "jianxian".
		regions.add(new CityInfo("江西","吉安市","jas","jianshi"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","吉州区","jzq","jizhouqu"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","青原区","qyq","qingyuanqu"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","井冈山市","jgss","jinggangshanshi"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","吉安县","jax","jianxian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","永丰县","yfx","yongfengxian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","永新县","yxx","yongxinxian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","新干县","xgx","xinganxian"));
		// 泰和县 and 太和县 in 阜阳市 share both "thx" and "taihexian". Only the Chinese name, the city and
		// the province separate them.
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","泰和县","thx","taihexian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","峡江县","xjx","xiajiangxian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","遂川县","scx","suichuanxian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","安福县","afx","anfuxian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","吉水县","jsx","jishuixian"));
		regions.add(new CityInfo("江西","吉安市","jas","jianshi","万安县","wax","wananxian"));
		// The full spelling "yichunshi" is also used by 伊春市 in 黑龙江. City spellings therefore do
		// not identify a city either, and only the province field tells these two apart.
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
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","信州区","xzq","xinzhouqu"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","德兴市","dxs","dexingshi"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","上饶县","srx","shangraoxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","广丰县","gfx","guangfengxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","鄱阳县","pyx","poyangxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","婺源县","wyx","wuyuanxian"));
		// 铅 is read yan here, so the initials are "ysx". 玉山县 in the same city also has "ysx", so
		// the initials alone cannot tell these two counties apart.
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","铅山县","ysx","yanshanxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","余干县","ygx","yuganxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","横峰县","hfx","hengfengxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","弋阳县","yyx","yiyangxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","玉山县","ysx","yushanxian"));
		regions.add(new CityInfo("江西","上饶市","srs","shangraoshi","万年县","wnx","wannianxian"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","张店区","zdq","zhangdianqu"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","临淄区","lzq","linziqu"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","淄川区","zcq","zichuanqu"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","博山区","bsq","boshanqu"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","周村区","zcq","zhoucunqu"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","桓台县","htx","huantaixian"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","高青县","gqx","gaoqingxian"));
		regions.add(new CityInfo("山东","淄博市","zbs","ziboshi","沂源县","yyx","yiyuanxian"));
		regions.add(new CityInfo("山东","枣庄市","zzs","zaozhuangshi"));
		// 市中区 appears in both 枣庄市 and 济宁市 with identical name, initials and spelling. A district
		// row is identified by the pair of city and district, not by the district alone.
		regions.add(new CityInfo("山东","枣庄市","zzs","zaozhuangshi","市中区","szq","shizhongqu"));
		regions.add(new CityInfo("山东","枣庄市","zzs","zaozhuangshi","山亭区","stq","shantingqu"));
		regions.add(new CityInfo("山东","枣庄市","zzs","zaozhuangshi","峄城区","ycq","yichengqu"));
		regions.add(new CityInfo("山东","枣庄市","zzs","zaozhuangshi","台儿庄区","tezq","taierzhuangqu"));
		regions.add(new CityInfo("山东","枣庄市","zzs","zaozhuangshi","薛城区","xcq","xuechengqu"));
		regions.add(new CityInfo("山东","枣庄市","zzs","zaozhuangshi","滕州市","tzs","tengzhoushi"));
		regions.add(new CityInfo("山东","东营市","dys","dongyingshi"));
		regions.add(new CityInfo("山东","东营市","dys","dongyingshi","东营区","dyq","dongyingqu"));
		regions.add(new CityInfo("山东","东营市","dys","dongyingshi","河口区","hkq","hekouqu"));
		regions.add(new CityInfo("山东","东营市","dys","dongyingshi","垦利县","klx","kenlixian"));
		regions.add(new CityInfo("山东","东营市","dys","dongyingshi","广饶县","grx","guangraoxian"));
		regions.add(new CityInfo("山东","东营市","dys","dongyingshi","利津县","ljx","lijinxian"));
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
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","市中区","szq","shizhongqu"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","任城区","rcq","renchengqu"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","曲阜市","qfs","qufushi"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","兖州市","yzs","yanzhoushi"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","邹城市","zcs","zouchengshi"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","鱼台县","ytx","yutaixian"));
		// 金乡县 and 嘉祥县 in this city both have initials "jxx". 微山县 and 汶上县 below also share "wsx".
		// These are separated only by their spellings and Chinese names.
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","金乡县","jxx","jinxiangxian"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","嘉祥县","jxx","jiaxiangxian"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","微山县","wsx","weishanxian"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","汶上县","wsx","wenshangxian"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","泗水县","ssx","sishuixian"));
		regions.add(new CityInfo("山东","济宁市","jns","jiningshi","梁山县","lsx","liangshanxian"));
		regions.add(new CityInfo("山东","泰安市","tas","taianshi"));
		regions.add(new CityInfo("山东","泰安市","tas","taianshi","泰山区","tsq","taishanqu"));
		regions.add(new CityInfo("山东","泰安市","tas","taianshi","岱岳区","dyq","daiyuequ"));
		regions.add(new CityInfo("山东","泰安市","tas","taianshi","新泰市","xts","xintaishi"));
		regions.add(new CityInfo("山东","泰安市","tas","taianshi","肥城市","fcs","feichengshi"));
		regions.add(new CityInfo("山东","泰安市","tas","taianshi","宁阳县","nyx","ningyangxian"));
		regions.add(new CityInfo("山东","泰安市","tas","taianshi","东平县","dpx","dongpingxian"));
		regions.add(new CityInfo("山东","威海市","whs","weihaishi"));
		regions.add(new CityInfo("山东","威海市","whs","weihaishi","环翠区","hcq","huancuiqu"));
		regions.add(new CityInfo("山东","威海市","whs","weihaishi","乳山市","rss","rushanshi"));
		regions.add(new CityInfo("山东","威海市","whs","weihaishi","文登市","wds","wendengshi"));
		regions.add(new CityInfo("山东","威海市","whs","weihaishi","荣成市","rcs","rongchengshi"));
		regions.add(new CityInfo("山东","日照市","rzs","rizhaoshi"));
		regions.add(new CityInfo("山东","日照市","rzs","rizhaoshi","东港区","dgq","donggangqu"));
		regions.add(new CityInfo("山东","日照市","rzs","rizhaoshi","岚山区","lsq","lanshanqu"));
		regions.add(new CityInfo("山东","日照市","rzs","rizhaoshi","五莲县","wlx","wulianxian"));
		regions.add(new CityInfo("山东","日照市","rzs","rizhaoshi","莒县","jx","juxian"));
		regions.add(new CityInfo("山东","莱芜市","lws","laiwushi"));
		regions.add(new CityInfo("山东","莱芜市","lws","laiwushi","莱城区","lcq","laichengqu"));
		regions.add(new CityInfo("山东","莱芜市","lws","laiwushi","钢城区","gcq","gangchengqu"));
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
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi"));
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","东昌府区","dcfq","dongchangfuqu"));
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","临清市","lqs","linqingshi"));
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","高唐县","gtx","gaotangxian"));
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","阳谷县","ygx","yangguxian"));
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","茌平县","cpx","chipingxian"));
		// 莘 is read xin here, giving "xx" and "xinxian". These are the same two values as 新县 in
		// 信阳市, so matching on the spelling alone returns both rows.
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","莘县","xx","xinxian"));
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","东阿县","dax","dongaxian"));
		regions.add(new CityInfo("山东","聊城市","lcs","liaochengshi","冠县","gx","guanxian"));
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi"));
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi","滨城区","bcq","binchengqu"));
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi","邹平县","zpx","zoupingxian"));
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi","沾化县","zhx","zhanhuaxian"));
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi","惠民县","hmx","huiminxian"));
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi","博兴县","bxx","boxingxian"));
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi","阳信县","yxx","yangxinxian"));
		regions.add(new CityInfo("山东","滨州市","bzs","binzhoushi","无棣县","wdx","wudixian"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","牡丹区","mdq","mudanqu"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","鄄城县","jcx","juanchengxian"));
		// 单 is read shan here, so the initials are "sx" and the spelling is "shanxian". 陕县 in 三门峡市
		// has the same "sx" and "shanxian", so only the Chinese name and the city tell them apart.
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","单县","sx","shanxian"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","郓城县","ycx","yunchengxian"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","曹县","cx","caoxian"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","定陶县","dtx","dingtaoxian"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","巨野县","jyx","juyexian"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","东明县","dmx","dongmingxian"));
		regions.add(new CityInfo("山东","菏泽市","hzs","hezeshi","成武县","cwx","chengwuxian"));
		regions.add(new CityInfo("河南","开封市","kfs","kaifengshi"));
		// 鼓楼区 also appears under 徐州市 in 江苏 with the same "glq" and "gulouqu". Only the province
		// and city fields differ.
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
		// "lys" is also the city initials of 龙岩市 and 临沂市, and the district initials of 溧阳市 and
		// 莱阳市. Five different places share it here.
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
		regions.add(new CityInfo("河南","鹤壁市","hbs","hebishi"));
		regions.add(new CityInfo("河南","鹤壁市","hbs","hebishi","淇滨区","qbq","qibinqu"));
		regions.add(new CityInfo("河南","鹤壁市","hbs","hebishi","山城区","scq","shanchengqu"));
		regions.add(new CityInfo("河南","鹤壁市","hbs","hebishi","鹤山区","hsq","heshanqu"));
		// 浚 is read xun here, giving "xx" and "xunxian". The initials "xx" are shared with other
		// one-character counties such as 息县 and 新县.
		regions.add(new CityInfo("河南","鹤壁市","hbs","hebishi","浚县","xx","xunxian"));
		// 淇县 has the spelling "qixian", as does 杞县 in 开封市, while their Chinese names differ.
		// Matching by spelling returns both.
		regions.add(new CityInfo("河南","鹤壁市","hbs","hebishi","淇县","qx","qixian"));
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
		regions.add(new CityInfo("河南","濮阳市","pys","puyangshi"));
		regions.add(new CityInfo("河南","濮阳市","pys","puyangshi","华龙区","hlq","hualongqu"));
		regions.add(new CityInfo("河南","濮阳市","pys","puyangshi","濮阳县","pyx","puyangxian"));
		regions.add(new CityInfo("河南","濮阳市","pys","puyangshi","南乐县","nlx","nanlexian"));
		regions.add(new CityInfo("河南","濮阳市","pys","puyangshi","台前县","tqx","taiqianxian"));
		regions.add(new CityInfo("河南","濮阳市","pys","puyangshi","清丰县","qfx","qingfengxian"));
		regions.add(new CityInfo("河南","濮阳市","pys","puyangshi","范县","fx","fanxian"));
		regions.add(new CityInfo("河南","许昌市","xcs","xuchangshi"));
		regions.add(new CityInfo("河南","许昌市","xcs","xuchangshi","魏都区","wdq","weiduqu"));
		regions.add(new CityInfo("河南","许昌市","xcs","xuchangshi","禹州市","yzs","yuzhoushi"));
		regions.add(new CityInfo("河南","许昌市","xcs","xuchangshi","长葛市","cgs","changgeshi"));
		regions.add(new CityInfo("河南","许昌市","xcs","xuchangshi","许昌县","xcx","xuchangxian"));
		regions.add(new CityInfo("河南","许昌市","xcs","xuchangshi","鄢陵县","ylx","yanlingxian"));
		regions.add(new CityInfo("河南","许昌市","xcs","xuchangshi","襄城县","xcx","xiangchengxian"));
		regions.add(new CityInfo("河南","漯河市","lhs","luoheshi"));
		regions.add(new CityInfo("河南","漯河市","lhs","luoheshi","源汇区","yhq","yuanhuiqu"));
		regions.add(new CityInfo("河南","漯河市","lhs","luoheshi","郾城区","ycq","yanchengqu"));
		regions.add(new CityInfo("河南","漯河市","lhs","luoheshi","召陵区","zlq","zhaolingqu"));
		regions.add(new CityInfo("河南","漯河市","lhs","luoheshi","临颍县","lyx","linyingxian"));
		regions.add(new CityInfo("河南","漯河市","lhs","luoheshi","舞阳县","wyx","wuyangxian"));
		regions.add(new CityInfo("河南","三门峡市","smxs","sanmenxiashi"));
		regions.add(new CityInfo("河南","三门峡市","smxs","sanmenxiashi","湖滨区","hbq","hubinqu"));
		regions.add(new CityInfo("河南","三门峡市","smxs","sanmenxiashi","义马市","yms","yimashi"));
		regions.add(new CityInfo("河南","三门峡市","smxs","sanmenxiashi","灵宝市","lbs","lingbaoshi"));
		regions.add(new CityInfo("河南","三门峡市","smxs","sanmenxiashi","渑池县","mcx","mianchixian"));
		regions.add(new CityInfo("河南","三门峡市","smxs","sanmenxiashi","卢氏县","lsx","lushixian"));
		regions.add(new CityInfo("河南","三门峡市","smxs","sanmenxiashi","陕县","sx","shanxian"));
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
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","浉河区","shq","shihequ"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","平桥区","pqq","pingqiaoqu"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","潢川县","hcx","huangchuanxian"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","淮滨县","hbx","huaibinxian"));
		// 息县 and 新县 on the next row both have initials "xx", and 固始县 and 光山县 in this city share
		// "gsx". The full spelling tells 息县 from 新县, but "xinxian" is also used by 莘县 in 聊城市.
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","息县","xx","xixian"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","新县","xx","xinxian"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","商城县","scx","shangchengxian"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","固始县","gsx","gushixian"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","罗山县","lsx","luoshanxian"));
		regions.add(new CityInfo("河南","信阳市","xys","xinyangshi","光山县","gsx","guangshanxian"));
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
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","驿城区","ycq","yichengqu"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","确山县","qsx","queshanxian"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","新蔡县","xcx","xincaixian"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","上蔡县","scx","shangcaixian"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","西平县","xpx","xipingxian"));
		// 泌 is read bi here, so the initials are "byx" and not "myx".
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","泌阳县","byx","biyangxian"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","平舆县","pyx","pingyuxian"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","汝南县","rnx","runanxian"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","遂平县","spx","suipingxian"));
		regions.add(new CityInfo("河南","驻马店市","zmds","zhumadianshi","正阳县","zyx","zhengyangxian"));
		// 济源市 has only its city row and no district rows. It is also the last 河南 row before the 湖北
		// rows begin.
		regions.add(new CityInfo("河南","济源市","jys","jiyuanshi"));
		// "hss" is also the city initials of 黄山市 in 安徽. Province is needed to choose between them.
		regions.add(new CityInfo("湖北","黄石市","hss","huangshishi"));
		regions.add(new CityInfo("湖北","黄石市","hss","huangshishi","黄石港区","hsgq","huangshigangqu"));
		regions.add(new CityInfo("湖北","黄石市","hss","huangshishi","西塞山区","xssq","xisaishanqu"));
		regions.add(new CityInfo("湖北","黄石市","hss","huangshishi","下陆区","xlq","xialuqu"));
		regions.add(new CityInfo("湖北","黄石市","hss","huangshishi","铁山区","tsq","tieshanqu"));
		regions.add(new CityInfo("湖北","黄石市","hss","huangshishi","大冶市","dys","dayeshi"));
		regions.add(new CityInfo("湖北","黄石市","hss","huangshishi","阳新县","yxx","yangxinxian"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","张湾区","zwq","zhangwanqu"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","茅箭区","mjq","maojianqu"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","丹江口市","djks","danjiangkoushi"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","郧县","yx","yunxian"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","竹山县","zsx","zhushanxian"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","房县","fx","fangxian"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","郧西县","yxx","yunxixian"));
		regions.add(new CityInfo("湖北","十堰市","sys","shiyanshi","竹溪县","zxx","zhuxixian"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","沙市区","ssq","shashiqu"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","荆州区","jzq","jingzhouqu"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","洪湖市","hhs","honghushi"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","石首市","sss","shishoushi"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","松滋市","szs","songzishi"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","监利县","jlx","jianlixian"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","公安县","gax","gonganxian"));
		regions.add(new CityInfo("湖北","荆州市","jzs","jingzhoushi","江陵县","jlx","jianglingxian"));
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
		// Both this row and the next end in 土家族自治县. Their initials share the ending "tjzzzx", and
		// only the first letter differs: "wftjzzzx" and "cytjzzzx".
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi","五峰土家族自治县","wftjzzzx","wufengtujiazuzizhixian"));
		regions.add(new CityInfo("湖北","宜昌市","ycs","yichangshi","长阳土家族自治县","cytjzzzx","changyangtujiazuzizhixian"));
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
		regions.add(new CityInfo("湖北","鄂州市","ezs","ezhoushi"));
		regions.add(new CityInfo("湖北","鄂州市","ezs","ezhoushi","鄂城区","ecq","echengqu"));
		regions.add(new CityInfo("湖北","鄂州市","ezs","ezhoushi","华容区","hrq","huarongqu"));
		regions.add(new CityInfo("湖北","鄂州市","ezs","ezhoushi","梁子湖区","lzhq","liangzihuqu"));
		regions.add(new CityInfo("湖北","荆门市","jms","jingmenshi"));
		regions.add(new CityInfo("湖北","荆门市","jms","jingmenshi","东宝区","dbq","dongbaoqu"));
		regions.add(new CityInfo("湖北","荆门市","jms","jingmenshi","掇刀区","ddq","duodaoqu"));
		regions.add(new CityInfo("湖北","荆门市","jms","jingmenshi","钟祥市","zxs","zhongxiangshi"));
		regions.add(new CityInfo("湖北","荆门市","jms","jingmenshi","京山县","jsx","jingshanxian"));
		regions.add(new CityInfo("湖北","荆门市","jms","jingmenshi","沙洋县","syx","shayangxian"));
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi"));
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi","孝南区","xnq","xiaonanqu"));
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi","应城市","ycs","yingchengshi"));
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi","安陆市","als","anlushi"));
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi","汉川市","hcs","hanchuanshi"));
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi","云梦县","ymx","yunmengxian"));
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi","大悟县","dwx","dawuxian"));
		regions.add(new CityInfo("湖北","孝感市","xgs","xiaoganshi","孝昌县","xcx","xiaochangxian"));
		// "hgs" is also the city initials of 鹤岗市 in 黑龙江.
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
		regions.add(new CityInfo("湖北","咸宁市","xns","xianningshi"));
		regions.add(new CityInfo("湖北","咸宁市","xns","xianningshi","咸安区","xaq","xiananqu"));
		regions.add(new CityInfo("湖北","咸宁市","xns","xianningshi","赤壁市","cbs","chibishi"));
		regions.add(new CityInfo("湖北","咸宁市","xns","xianningshi","嘉鱼县","jyx","jiayuxian"));
		regions.add(new CityInfo("湖北","咸宁市","xns","xianningshi","通山县","tsx","tongshanxian"));
		regions.add(new CityInfo("湖北","咸宁市","xns","xianningshi","崇阳县","cyx","chongyangxian"));
		regions.add(new CityInfo("湖北","咸宁市","xns","xianningshi","通城县","tcx","tongchengxian"));
		regions.add(new CityInfo("湖北","随州市","szs","suizhoushi"));
		regions.add(new CityInfo("湖北","随州市","szs","suizhoushi","曾都区","cdq","cengduqu"));
		regions.add(new CityInfo("湖北","随州市","szs","suizhoushi","广水市","gss","guangshuishi"));
		regions.add(new CityInfo("湖北","随州市","szs","suizhoushi","随县","sx","suixian"));
		// The city slot holds an autonomous prefecture here, not a 市. Its initials cover the whole
		// ten-character name, so "estjzmzzzz" has ten letters. Code that expects city names to end
		// in 市 does not hold for this row or for 大兴安岭地区.
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","恩施市","ess","enshishi"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","利川市","lcs","lichuanshi"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","建始县","jsx","jianshixian"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","来凤县","lfx","laifengxian"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","巴东县","bdx","badongxian"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","鹤峰县","hfx","hefengxian"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","宣恩县","xex","xuanenxian"));
		regions.add(new CityInfo("湖北","恩施土家族苗族自治州","estjzmzzzz","enshitujiazumiaozuzizhizhou","咸丰县","xfx","xianfengxian"));
		// 仙桃市, 天门市, 潜江市 and 神农架林区 each appear only as a four-argument row, with no district rows
		// after them. Any code that expects at least one district row per city gets none for these
		// four.
		regions.add(new CityInfo("湖北","仙桃市","xts","xiantaoshi"));
		regions.add(new CityInfo("湖北","天门市","tms","tianmenshi"));
		regions.add(new CityInfo("湖北","潜江市","qjs","qianjiangshi"));
		regions.add(new CityInfo("湖北","神农架林区","snjlq","shennongjialinqu"));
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
		// 湘潭市 is the last row added and has no district rows after it. Its initials "xts" are also
		// those of 仙桃市 a few rows above and of 新泰市 in 泰安市.
		regions.add(new CityInfo("湖南","湘潭市","xts","xiangtanshi"));
	}
}
