/*
 * Holds static, ordered code-to-label tables for fertility, contraception, institution, health,
 * marital and record-status fields. Each table is filled by a static initializer when the class
 * loads. The maps are public and mutable, so callers may read them directly. translate looks up a
 * label from a code, or a code from a label, by scanning a map in insertion order. valueList
 * copies a map's labels in that same order. Because every table is a LinkedHashMap, the order of
 * the put calls is the order in which the labels come back.
 */
package com.ixnebex.code;

import com.ixnebex.util.Utility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

//生育状态、避孕节育措施状态、终止措施状态等编码翻译
public class CodeDictionary {
    //生育状态
	public static LinkedHashMap<String,String> policyScopes = new LinkedHashMap<String,String>();
		static {
			// Keys are strings, not numbers, so callers must pass "1" rather than 1.
			policyScopes.put("1", "政策内");
			policyScopes.put("2", "政策外");
            policyScopes.put("9", "未说明");
		}

    public static LinkedHashMap<String,String> parentageTypes = new LinkedHashMap<String,String>();
		static {
			// Codes run from 1 to 7 and then jump to 9; there is no 8.
			parentageTypes.put("1", "育妇与丈夫亲生");
            // The doubled backslash in the source stores a single backslash in the label,
            // separating the mother part from the husband part.
            parentageTypes.put("2", "育妇亲生\\非丈夫亲生");
            parentageTypes.put("3", "非育妇亲生\\丈夫亲生");
            parentageTypes.put("4", "非育妇亲生\\非丈夫亲生");
            parentageTypes.put("5", "单亲(与亲母同住)");
            parentageTypes.put("6", "单亲(与亲父同住)");
            parentageTypes.put("7", "收养或抱养或领养");
            parentageTypes.put("9", "其他");
		}

    public static LinkedHashMap<String,String> deliveryTypes = new LinkedHashMap<String,String>();
		static {
			deliveryTypes.put("1", "自然分娩");
			deliveryTypes.put("2", "会阴切口助产");
            deliveryTypes.put("3", "胎头吸引助产");
            deliveryTypes.put("4", "臀位牵引助产");
            deliveryTypes.put("5", "剖腹产");
            deliveryTypes.put("6", "早产");
            deliveryTypes.put("9", "其他");
		}

    //避孕节育措施状态

    public static LinkedHashMap<String,String> contraceptiveMethods = new LinkedHashMap<String,String>();
		static {
			// Three-digit codes group by hundreds: 1xx oral pills, 6xx barrier devices, 7xx
			// intrauterine devices and 8xx sterilization, with x90 as the other-in-group entry.
			contraceptiveMethods.put("110", "短效口服避孕药");
			contraceptiveMethods.put("120", "长效口服避孕药");
            contraceptiveMethods.put("130", "紧急避孕药");
            contraceptiveMethods.put("140", "探亲避孕药");
            contraceptiveMethods.put("190", "其他口服避孕药");

			contraceptiveMethods.put("200", "注射避孕针");

            contraceptiveMethods.put("300", "皮下埋植避孕剂");

            contraceptiveMethods.put("400", "阴道环");
			contraceptiveMethods.put("500", "外用避孕药\u2014\u2014杀精剂");

            contraceptiveMethods.put("610", "男用避孕套");
            contraceptiveMethods.put("620", "女用避孕套");
            contraceptiveMethods.put("630", "阴道隔膜");
            contraceptiveMethods.put("690", "其他屏障避孕器具");

            contraceptiveMethods.put("710", "带铜宫内节育器");
            contraceptiveMethods.put("720", "带药带铜宫内节育器");
            contraceptiveMethods.put("730", "带孕激素节育器");
            contraceptiveMethods.put("790", "其他宫内节育器");
            contraceptiveMethods.put("810", "女性绝育术");
            contraceptiveMethods.put("820", "男性绝育术");
            contraceptiveMethods.put("910", "自然避孕法");
		}
    //服务机构类型编码
    public static LinkedHashMap<String,String> serviceInstitutions = new LinkedHashMap<String,String>();
		static {
			// The tens digit is the category: an x0 code names the category itself and x1 to x9
			// its subtypes, e.g. 30 hospital with 31 to 33; 90 is any other institution.
			serviceInstitutions.put("10", "计生服务机构");
            serviceInstitutions.put("11", "国家级计生服务机构");
            serviceInstitutions.put("12", "省级计生服务机构");
            serviceInstitutions.put("13", "地级计生服务机构");
            serviceInstitutions.put("14", "县级计生服务站");
            serviceInstitutions.put("15", "乡级计生服务所");
            serviceInstitutions.put("16", "村级计生服务室");
            serviceInstitutions.put("19", "其他计生服务机构");
            serviceInstitutions.put("30", "医院");
            serviceInstitutions.put("31", "综合医院");
            serviceInstitutions.put("32", "专科医院");
            serviceInstitutions.put("33", "妇产(科)医院");
            serviceInstitutions.put("40", "社区卫生服务(站)");
            serviceInstitutions.put("41", "社区卫生服务中心");
            serviceInstitutions.put("42", "社区卫生服务站");
            serviceInstitutions.put("50", "卫生院");
            serviceInstitutions.put("51", "街道卫生院");
            serviceInstitutions.put("52", "乡镇卫生院");
            serviceInstitutions.put("60", "妇幼保健院(所、站)");
            serviceInstitutions.put("61", "妇幼保健院");
            serviceInstitutions.put("62", "妇幼保健所");
            serviceInstitutions.put("63", "妇幼保健站");
            serviceInstitutions.put("64", "生殖保健中心");
            serviceInstitutions.put("90", "其他服务机构");
		}
    //节育措施终止状态 编码
    public static LinkedHashMap<String,String> terminationMeasures = new LinkedHashMap<String,String>();
		static {
			// Keys carry a Y prefix, so they are not numeric and keep only their insertion order.
			terminationMeasures.put("Y10", "取环");
			terminationMeasures.put("Y20", "取皮埋");
            terminationMeasures.put("Y30", "复通");
            terminationMeasures.put("Y40", "其他终止节育措施");
		}

    //节育措施终止原因
    public static LinkedHashMap<String,String> terminationReasons = new LinkedHashMap<String,String>();
		static {
			// Codes 3, 4 and 9 share one label, so a reverse translate of that label returns "3",
			// the first of them inserted.
			terminationReasons.put("1", "到期更换");
			terminationReasons.put("2", "措施失败");
            terminationReasons.put("3", "其他终止节育措施");
            terminationReasons.put("4", "其他终止节育措施");
            terminationReasons.put("9", "其他终止节育措施");
		}
    //妊娠结局编码
    public static LinkedHashMap<String,String> pregnancyOutcomes = new LinkedHashMap<String,String>();
		static {
			// The tens digit groups outcomes: 1x births, 2x miscarriage or induced abortion split
			// at 12 weeks, then stillbirth kinds.
			pregnancyOutcomes.put("11", "阴道分娩");
			pregnancyOutcomes.put("12", "剖宫产");
            pregnancyOutcomes.put("21", "自然流产");
            pregnancyOutcomes.put("22", "12周以内人工流产");
            pregnancyOutcomes.put("23", "12周以上人工流产");
            pregnancyOutcomes.put("30", "死胎");
            pregnancyOutcomes.put("40", "死产");
            pregnancyOutcomes.put("90", "其他");
		}

    //婚姻状况编码
    public static LinkedHashMap<String,String> maritalStatuses = new LinkedHashMap<String,String>();
		static {
			maritalStatuses.put("10", "未婚");
			// The 2x codes are the married variants: first marriage, remarriage and reunion.
			maritalStatuses.put("21", "初婚");
            maritalStatuses.put("22", "再婚");
            maritalStatuses.put("23", "复婚");
            maritalStatuses.put("30", "丧偶");
            maritalStatuses.put("40", "离婚");
            maritalStatuses.put("90", "其他");
		}
    //居住地 分为五类
    public static LinkedHashMap<String,String> residenceRegions = new LinkedHashMap<String,String>();
		static {
			residenceRegions.put("1", "本县内");
			residenceRegions.put("2", "本市县外");
            residenceRegions.put("3", "省内市外");
            residenceRegions.put("4", "省外");
            residenceRegions.put("9", "其他");
		}
	//健康状况编码
	public static LinkedHashMap<String,String> healthConditions = new LinkedHashMap<String,String>();
		static {
			// Codes 3x, 41 and 49 are chronic illnesses; 60 is disability in general, with 61 to
			// 69 its kinds.
			healthConditions.put("10", "健康或良好");
			healthConditions.put("20", "一般或较弱");
            healthConditions.put("31", "心血管病");
            healthConditions.put("32", "脑血管病");
            healthConditions.put("33", "慢性呼吸系统病");
            healthConditions.put("34", "慢性消化系统病");
            healthConditions.put("35", "慢性肾炎");
            healthConditions.put("36", "结核病");
            healthConditions.put("37", "糖尿病");
            healthConditions.put("38", "神经或精神疾病");
            healthConditions.put("41", "癌症");
            healthConditions.put("49", "其他慢性病");
            healthConditions.put("60", "残疾");
            healthConditions.put("61", "视力残疾");
            healthConditions.put("62", "听力残疾");
            healthConditions.put("63", "言语残疾");
            healthConditions.put("64", "肢体残疾");
            healthConditions.put("65", "智力残疾");
            healthConditions.put("66", "精神残疾");
            healthConditions.put("67", "多重残疾");
            healthConditions.put("69", "其他残疾");
		}
        //存活状况
    public static LinkedHashMap<String,String> survivalStatuses = new LinkedHashMap<String,String>();
		static {
			// There are only two states; any other code translates to the empty string.
			survivalStatuses.put("1", "存活");
			survivalStatuses.put("2", "死亡");
		}
    //反馈状态
    public static LinkedHashMap<String,String> feedbackStatuses = new LinkedHashMap<String, String>();
        static {
            // The empty key labelled "全部" (all) sits first, so valueList puts it at the head of a
            // filter list; a reverse translate of "全部" returns the empty key, which looks the same
            // as no match.
            feedbackStatuses.put("", "全部");
            feedbackStatuses.put("0", "未反馈");
            feedbackStatuses.put("1", "已反馈");
        }
    //记录类型编码
    public static LinkedHashMap<String,String> recordTypes = new LinkedHashMap<String,String>();
	static {
        // The empty all entry comes first, as in the other filter tables; 1 to 5 are record kinds,
        // 15 to 20 smart prompts, 80 to 84 assistance requests and 85 to 89 certificates.
        recordTypes.put("", "全部");
		recordTypes.put("1", "孕环检信息");
		recordTypes.put("2", "流动信息");
        recordTypes.put("3", "出生信息");
        recordTypes.put("4", "妊娠信息");
        recordTypes.put("5", "避孕信息");

        recordTypes.put("15", "流动信息变更提示");
        recordTypes.put("16", "怀孕信息智能提示");
        recordTypes.put("17", "出生信息智能提示");
        recordTypes.put("18", "避孕信息智能提示");
		recordTypes.put("19", "孕环检信息智能提示");
		recordTypes.put("20", "基础信息智能提示");


        recordTypes.put("80", "一孩生殖保健服务证协办");
        recordTypes.put("81", "政策外怀孕协办");
        recordTypes.put("82", "政策外生育协办");
        recordTypes.put("83", "避孕节育措施落实协办");
        recordTypes.put("84", "社会抚养费征收协办");
        recordTypes.put("85", "一孩生殖保健服务证");
        recordTypes.put("86", "生育证");
        recordTypes.put("87", "独生子女证");
        recordTypes.put("88", "流动人口婚育证明");
        recordTypes.put("89", "二孩生殖保健服务证");
        recordTypes.put("90", "个人空间");
        recordTypes.put("99", "其他信息通报");

	}

    /**
     * 核实情况
     */
    public static LinkedHashMap<String,String> verificationResults = new LinkedHashMap<String,String>();
        static {
            verificationResults.put("1", "核实信息一致");
            verificationResults.put("2", "核实信息不一致");
            verificationResults.put("3", "查无此人");
            verificationResults.put("4", "其它");
            // Code 5 records that the woman has married out, separate from the generic code 4.
            verificationResults.put("5", "女方已嫁出");
        }
    /**
     * 信息处理结果
     */
    public static LinkedHashMap<String,String> issuanceResults = new LinkedHashMap<String,String>();
        static {
            // Codes 1 and 2 mean the information matched, 3 and 4 that it did not or that issuing
            // conditions failed, and 5 that nothing was handled yet.
            issuanceResults.put("1", "信息一致，已发证");
            issuanceResults.put("2", "信息一致，需补充个人资料");
            issuanceResults.put("3", "信息不一致，继续核实");
            issuanceResults.put("4", "不符合发证条件");
            issuanceResults.put("5", "尚未处理");
        }
    /**
     * 问询情况
     */
    public static LinkedHashMap<String,String> inquiryResults = new LinkedHashMap<String,String>();
        static {
            inquiryResults.put("1", "信息不符");
            inquiryResults.put("2", "查无此人");
            inquiryResults.put("3", "婚嫁外出");
            inquiryResults.put("4", "其它");
        }
    /**
     * 查看操作时间（剩余未处理时间）
     */
    public static LinkedHashMap<String,String> expiryStatuses = new LinkedHashMap<String,String>();
        static {
            // Codes 1 to 3 are windows of 1, 3 and 5 days before expiry, 4 is not yet expired and
            // 5 is already expired.
            expiryStatuses.put("", "全部");
            expiryStatuses.put("1", "1天内过期");
            expiryStatuses.put("2", "3天内过期");
            expiryStatuses.put("3", "5天内过期");
            expiryStatuses.put("4", "未过期");
            expiryStatuses.put("5", "已过期");
        }
    //按编码取名称，或按名称取编码
    public static synchronized  String translate(LinkedHashMap<String, String> codeMap, String code){
        // The empty string is the result for a null map, for a code rejected by Utility.isNotEmpty
        // and for no match alike, so callers cannot tell these cases apart.
        String desc = "";
        if (codeMap == null || !Utility.isNotEmpty(code))
            return desc;
        // This is a linear scan in insertion order; for each entry the key is tested before the
        // value, and the first entry matching either way ends the search. Example:
        // translate(policyScopes, "2") returns "政策外", and translate(policyScopes, "政策外") returns
        // "2".
        Iterator i = codeMap.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            if (code.equals(entry.getKey())) {
                desc = (String) entry.getValue();
                break;
            } else if (code.equals(entry.getValue())) {
                desc = (String) entry.getKey();
                break;
            }
        }
        return desc;

    }

    /**
     * Copies every label of the map into a new list in insertion order; for example, policyScopes
     * gives its three labels in key order 1, 2, 9. Unlike translate, this method does not
     * null-check the map, so a null map throws NullPointerException. The synchronized modifier on
     * both methods locks CodeDictionary.class, which does not cover direct reads or writes of the
     * public maps.
     */
    public static synchronized ArrayList<String> valueList(LinkedHashMap<String, String> map){
        ArrayList<String> list = new ArrayList<String>();
        Iterator i = map.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            list.add((String) entry.getValue());
        }
        return list;
    }

}
