/*
 * Holds fixed lookup tables that turn short field keys and code values into Chinese display
 * labels. The static initializer fills every map once, when the class is first used, so readers
 * only see complete maps. Each map is a LinkedHashMap, so iteration returns entries in the order
 * they were put, giving a stable order for listing fields or filter choices. The first five maps
 * cover record types and share a common tail of remark, report and audit keys. The last three map
 * option codes to labels, each led by a 全部 entry.
 */
package com.ixnebex.code;

import java.util.LinkedHashMap;

/**
 * 字段名称对应中文参数
 *  
*/
public class FieldLabels {
	/**
	 * Twenty-six entries, running from both parents' names and ID numbers through the child's
	 * details to the report and audit fields.
	 */
	public static LinkedHashMap<String, String> childRecordLabels = new LinkedHashMap<String, String>();
	/**
	 * Twenty entries: the same four parent keys as childRecordLabels, then contraception start,
	 * measure, institution and termination fields, then the shared tail.
	 */
	public static LinkedHashMap<String, String> contraceptionLabels = new LinkedHashMap<String, String>();
	/**
	 * Nineteen entries; rsc has the same label here as in childRecordLabels, while hc appears only
	 * in this map.
	 */
	public static LinkedHashMap<String, String> pregnancyLabels = new LinkedHashMap<String, String>();
	/**
	 * Fourteen entries keyed on xm and sfz for the person, instead of the parent keys used by the
	 * first three maps.
	 */
	public static LinkedHashMap<String, String> marriageLabels = new LinkedHashMap<String, String>();
	/**
	 * Fifteen entries, the same as marriageLabels except that jhrq is replaced by hyzzrq and
	 * zzhyzk.
	 */
	public static LinkedHashMap<String, String> marriageEndLabels = new LinkedHashMap<String, String>();
	/**
	 * Codes 1 to 5 are labelled 出生 through 婚姻终止, in the same order as the five record maps above.
	 */
	public static LinkedHashMap<String, String> serviceTypeLabels = new LinkedHashMap<String, String>();
	/**
	 * 1 is 已审核 and 0 is 未审核; both follow 全部, so 1 comes before 0 in iteration.
	 */
	public static LinkedHashMap<String, String> auditStatusLabels = new LinkedHashMap<String, String>();
	/**
	 * Same layout as auditStatusLabels, with 已解决 and 未解决.
	 */
	public static LinkedHashMap<String, String> resolveStatusLabels = new LinkedHashMap<String, String>();
	
	static{
		childRecordLabels.put("yfxm","育妇姓名");
		childRecordLabels.put("yfsfz","育妇身份证");
		childRecordLabels.put("poxm","配偶姓名");
		childRecordLabels.put("posfz","配偶身份证");
		childRecordLabels.put("znxm","子女姓名");
		childRecordLabels.put("znxb","子女性别");
		childRecordLabels.put("znhc","子女孩次");
		childRecordLabels.put("rsc","妊娠次");
		childRecordLabels.put("zncsrq","子女出生日期");
		childRecordLabels.put("cszcsx","政策属性");
		childRecordLabels.put("xygx","血缘关系");
		childRecordLabels.put("fmfs","分娩方式");
		childRecordLabels.put("rsjg","妊娠结果");
		childRecordLabels.put("rszzjg","妊娠终止机构");
		childRecordLabels.put("rszzd","妊娠终止地");
		childRecordLabels.put("csdfw","出生地范围");
		childRecordLabels.put("dqjkzk","健康状况");
		childRecordLabels.put("chqk","存活情况");
		childRecordLabels.put("syzhm","生育证号码");
		// bz, sbr, sbsj, shr, shsj, shjg and shbz close every record map, with the same labels and
		// in the same order.
		childRecordLabels.put("bz","备注");
		childRecordLabels.put("sbr","上报人");
		childRecordLabels.put("sbsj","上报时间");
		childRecordLabels.put("shr","审核人");
		childRecordLabels.put("shsj","审核时间");
		childRecordLabels.put("shjg","审核结果");
		childRecordLabels.put("shbz","审核备注");
		
		contraceptionLabels.put("yfxm","育妇姓名");
		contraceptionLabels.put("yfsfz","育妇身份证");
		contraceptionLabels.put("poxm","配偶姓名");
		contraceptionLabels.put("posfz","配偶身份证");
		contraceptionLabels.put("byksrq","避孕开始时间");
		contraceptionLabels.put("jycs","节育措施");
		contraceptionLabels.put("ssjglx","实施机构类型");
		contraceptionLabels.put("ssjgmc","实施机构名称");
		contraceptionLabels.put("byzzrq","避孕终止日期");
		contraceptionLabels.put("byzzcs","避孕终止措施");
		contraceptionLabels.put("zzssjglx","终止实施机构类型");
		contraceptionLabels.put("zzssjgmc","终止实施机构名称");
		contraceptionLabels.put("sszzyy","避孕终止原因");
		contraceptionLabels.put("bz","备注");
		contraceptionLabels.put("sbr","上报人");
		contraceptionLabels.put("sbsj","上报时间");
		contraceptionLabels.put("shr","审核人");
		contraceptionLabels.put("shsj","审核时间");
		contraceptionLabels.put("shjg","审核结果");
		contraceptionLabels.put("shbz","审核备注");
		
		pregnancyLabels.put("yfxm","育妇姓名");
		pregnancyLabels.put("yfsfz","育妇身份证");
		pregnancyLabels.put("poxm","配偶姓名");
		pregnancyLabels.put("posfz","配偶身份证");
		pregnancyLabels.put("rsc","妊娠次");
		pregnancyLabels.put("hc","孩次");
		pregnancyLabels.put("hysj","怀孕时间");
		pregnancyLabels.put("hyzcsx","怀孕政策属性");
		pregnancyLabels.put("hyzzrq","怀孕终止时间");
		pregnancyLabels.put("hyjg","怀孕结果");
		pregnancyLabels.put("hyzzjg","怀孕终止机构");
		pregnancyLabels.put("hyzzd","怀孕终止地");
		pregnancyLabels.put("bz","备注");
		pregnancyLabels.put("sbr","上报人");
		pregnancyLabels.put("sbsj","上报时间");
		pregnancyLabels.put("shr","审核人");
		pregnancyLabels.put("shsj","审核时间");
		pregnancyLabels.put("shjg","审核结果");
		pregnancyLabels.put("shbz","审核备注");
		
		marriageLabels.put("xm","姓名");
		marriageLabels.put("sfz","身份证");
		marriageLabels.put("hyzk","婚姻状况");
		marriageLabels.put("poxm","配偶姓名");
		marriageLabels.put("posfz","配偶身份证");
		marriageLabels.put("pohyzk","配偶婚姻状况");
		marriageLabels.put("jhrq","结婚日期");
		marriageLabels.put("bz","备注");
		marriageLabels.put("sbr","上报人");
		marriageLabels.put("sbsj","上报时间");
		marriageLabels.put("shr","审核人");
		marriageLabels.put("shsj","审核时间");
		marriageLabels.put("shjg","审核结果");
		marriageLabels.put("shbz","审核备注");
		
		marriageEndLabels.put("xm","姓名");
		marriageEndLabels.put("sfz","身份证");
		marriageEndLabels.put("hyzk","婚姻状况");
		marriageEndLabels.put("poxm","配偶姓名");
		marriageEndLabels.put("posfz","配偶身份证");
		marriageEndLabels.put("pohyzk","配偶婚姻状况");
		marriageEndLabels.put("hyzzrq","婚姻终止日期");
		marriageEndLabels.put("zzhyzk","终止婚姻状况");
		marriageEndLabels.put("bz","备注");
		marriageEndLabels.put("sbr","上报人");
		marriageEndLabels.put("sbsj","上报时间");
		marriageEndLabels.put("shr","审核人");
		marriageEndLabels.put("shsj","审核时间");
		marriageEndLabels.put("shjg","审核结果");
		marriageEndLabels.put("shbz","审核备注");
		
		serviceTypeLabels.put("","全部");
		serviceTypeLabels.put("1","出生");
		serviceTypeLabels.put("2","避孕");
		serviceTypeLabels.put("3","妊娠");
		serviceTypeLabels.put("4","新婚");
		serviceTypeLabels.put("5","婚姻终止");
		
		auditStatusLabels.put("","全部");	
		auditStatusLabels.put("1","已审核");	
		auditStatusLabels.put("0","未审核");	
		
		resolveStatusLabels.put("","全部");	
		resolveStatusLabels.put("1","已解决");	
		resolveStatusLabels.put("0","未解决");		
	}
}
