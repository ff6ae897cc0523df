/*
 * Maps short field keys to the Chinese labels shown for them, with one public static LinkedHashMap
 * per form type, each filled by the static block right after its declaration when the class is
 * first loaded. Callers look a label up with get(key) on the map for their form, which returns
 * null for a key that map lacks, or iterate the map to get fields in the order they were put. Each
 * map is a separate instance, and any put made at runtime changes the labels every caller sees.
 * The same key can carry different labels in different maps, so the label depends on which map is
 * used.
 */
package com.ixnebex.code;

import java.util.LinkedHashMap;

/**
 * 表单字段中文标签映射类
 * 
 * 用于将字段名转换为中文标签
 * 每种表单类型都有对应的字段映射表
 */
public class FormFieldLabels {
    
    /**
     * Has 32 entries, so iterating it yields 全员编码 first and 退档日期 last. The ID is split into zjlx
     * and zjhm rather than a single sfz key. Putting an existing key again, for example xm,
     * replaces its label but keeps it in second place, because LinkedHashMap keeps the first
     * insertion position.
     */
    public static LinkedHashMap<String, String> personArchive = new LinkedHashMap<>();
    static {
        personArchive.put("qybm", "全员编码");
        personArchive.put("xm", "姓名");
        personArchive.put("xb", "性别");
        personArchive.put("gj", "国籍");
        personArchive.put("mz", "民族");
        personArchive.put("csrq", "出生日期");
        personArchive.put("zjlx", "证件类型");
        personArchive.put("zjhm", "证件号码");
        personArchive.put("hyzk", "婚姻状况");
        personArchive.put("jhrq", "结婚日期");
        personArchive.put("hkxz", "户口性质");
        personArchive.put("whcd", "文化程度");
        personArchive.put("zzmm", "政治面貌");
        personArchive.put("zflx", "住房类型");
        personArchive.put("fwcs", "服务处所");
        personArchive.put("fwcsdm", "服务处所代码");
        personArchive.put("poxm", "配偶姓名");
        personArchive.put("fqxm", "父亲姓名");
        personArchive.put("mqxm", "母亲姓名");
        personArchive.put("hh", "户号");
        personArchive.put("hzxm", "户主姓名");
        personArchive.put("yhzgx", "与户主关系");
        personArchive.put("gddh", "固定电话");
        personArchive.put("sjhm", "手机号码");
        personArchive.put("hjdxxdz", "户籍所在地");
        personArchive.put("bz", "备注");
        personArchive.put("jdsj", "建档时间");
        personArchive.put("jdr", "建档人");
        personArchive.put("gxsj", "更新时间");
        personArchive.put("gxr", "更新人");
        personArchive.put("tdyy", "退档原因");
        personArchive.put("tdrq", "退档日期");
    }
    
    /**
     * Has 26 entries. Spouse fields carry a po prefix, such as pocsrq and posfz. Audit fields use
     * cjrq and gxrq, where personArchive uses jdsj and gxsj. Closing fields are zxyy and zxrq
     * rather than the tdyy and tdrq used by the archive maps.
     */
    public static LinkedHashMap<String, String> familyPlanningRecord = new LinkedHashMap<>();
    static {
        familyPlanningRecord.put("xm", "姓名");
        familyPlanningRecord.put("xb", "性别");
        familyPlanningRecord.put("csrq", "出生日期");
        familyPlanningRecord.put("sfz", "身份证");
        familyPlanningRecord.put("hyzk", "婚姻状况");
        familyPlanningRecord.put("poxm", "配偶姓名");
        familyPlanningRecord.put("pocsrq", "配偶出生日期");
        familyPlanningRecord.put("posfz", "配偶身份证");
        familyPlanningRecord.put("pohyzk", "配偶婚姻状况");
        familyPlanningRecord.put("jhrq", "结婚日期");
        familyPlanningRecord.put("gllx", "管理类型");
        familyPlanningRecord.put("glddz", "管理地地址");
        familyPlanningRecord.put("xxdz", "详细地址");
        familyPlanningRecord.put("nanhs", "现有男孩数");
        familyPlanningRecord.put("nvhs", "现有女孩数");
        familyPlanningRecord.put("mzxb", "末子性别");
        familyPlanningRecord.put("mzcsrq", "末子出生日期");
        familyPlanningRecord.put("dqbyzk", "当前避孕状况");
        familyPlanningRecord.put("dqbyrq", "当前避孕日期");
        familyPlanningRecord.put("bz", "备注");
        familyPlanningRecord.put("cjrq", "创建日期");
        familyPlanningRecord.put("cjr", "创建人");
        familyPlanningRecord.put("gxrq", "更新日期");
        familyPlanningRecord.put("gxr", "更新人");
        familyPlanningRecord.put("zxyy", "注销原因");
        familyPlanningRecord.put("zxrq", "注销日期");
    }
    
    /**
     * Has 31 entries. Child counts use the keys boys and girls, so get("nanhs") on this map
     * returns null even though familyPlanningRecord has that key. Its mzxb and mzcsrq appear after
     * dqbyrq, which is a different order from familyPlanningRecord, and iteration follows this
     * order.
     */
    public static LinkedHashMap<String, String> floatingPopulation = new LinkedHashMap<>();
    static {
        floatingPopulation.put("xm", "姓名");
        floatingPopulation.put("xb", "性别");
        floatingPopulation.put("csrq", "出生日期");
        floatingPopulation.put("sfz", "身份证");
        floatingPopulation.put("hyzk", "婚姻状况");
        floatingPopulation.put("lxdh", "联系电话");
        floatingPopulation.put("poxm", "配偶姓名");
        floatingPopulation.put("posfz", "配偶身份证");
        floatingPopulation.put("boys", "男孩数");
        floatingPopulation.put("girls", "女孩数");
        floatingPopulation.put("dqbyzk", "当前避孕状况");
        floatingPopulation.put("dqbyrq", "当前避孕日期");
        floatingPopulation.put("mzxb", "末子性别");
        floatingPopulation.put("mzcsrq", "末子出生日期");
        floatingPopulation.put("sfyjdx", "是否孕检对象");
        floatingPopulation.put("ldzt", "流动状态");
        floatingPopulation.put("ldlx", "流动类型");
        floatingPopulation.put("ldrq", "流动日期");
        floatingPopulation.put("xjddz", "居住地地址");
        floatingPopulation.put("xjdmph", "现居地门牌号");
        floatingPopulation.put("ldyy", "流动原因");
        floatingPopulation.put("jthlx", "家庭户类型");
        floatingPopulation.put("gzxz", "工作性质");
        floatingPopulation.put("glddz", "管理地地址");
        floatingPopulation.put("bz", "备注");
        floatingPopulation.put("cjrq", "创建日期");
        floatingPopulation.put("cjr", "创建人");
        floatingPopulation.put("gxrq", "更新日期");
        floatingPopulation.put("gxr", "更新人");
        floatingPopulation.put("tdyy", "退档原因");
        floatingPopulation.put("tdrq", "退档日期");
    }
    
    /**
     * Has 8 entries. Its first four keys (sqrxm, sqrsfz, sqrsjhm, sqfs), followed by zjbld, also
     * open pregnancyApplication and eligibilityApplication with the same labels.
     */
    public static LinkedHashMap<String, String> applicationRequest = new LinkedHashMap<>();
    static {
        applicationRequest.put("sqrxm", "申请人姓名");
        applicationRequest.put("sqrsfz", "申请人身份证");
        applicationRequest.put("sqrsjhm", "申请人手机号码");
        applicationRequest.put("sqfs", "申请方式");
        applicationRequest.put("zjbld", "证件办理地");
        applicationRequest.put("bzlx", "办证类型");
        applicationRequest.put("tsrqlx", "特殊人群类型");
        applicationRequest.put("bz", "备注");
    }
    
    /**
     * Has the same 10 keys, labels and order as employmentSummary, but it is a distinct map, so a
     * put on one leaves the other unchanged.
     */
    public static LinkedHashMap<String, String> employmentRecord = new LinkedHashMap<>();
    static {
        employmentRecord.put("xm", "姓名");
        employmentRecord.put("zjlx", "证件类型");
        employmentRecord.put("zjhm", "证件号码");
        employmentRecord.put("hyzk", "婚姻状况");
        employmentRecord.put("hkxz", "户口性质");
        employmentRecord.put("lxdh", "联系电话");
        employmentRecord.put("gzdw", "工作单位");
        employmentRecord.put("zy", "职业");
        employmentRecord.put("hjddz", "户籍所在地");
        employmentRecord.put("xjddz", "居住地地址");
    }
    
    /**
     * Duplicates employmentRecord entry for entry. Both must be edited to keep the two forms
     * showing the same labels.
     */
    public static LinkedHashMap<String, String> employmentSummary = new LinkedHashMap<>();
    static {
        employmentSummary.put("xm", "姓名");
        employmentSummary.put("zjlx", "证件类型");
        employmentSummary.put("zjhm", "证件号码");
        employmentSummary.put("hyzk", "婚姻状况");
        employmentSummary.put("hkxz", "户口性质");
        employmentSummary.put("lxdh", "联系电话");
        employmentSummary.put("gzdw", "工作单位");
        employmentSummary.put("zy", "职业");
        employmentSummary.put("hjddz", "户籍所在地");
        employmentSummary.put("xjddz", "居住地地址");
    }
    
    /**
     * Has only 6 entries. Here sfz is labelled 身份证号码 and hjddz is labelled 户籍地地址, whereas other
     * maps use 身份证 and 户籍所在地, so the same key renders differently depending on which map is used.
     */
    public static LinkedHashMap<String, String> basicIdentity = new LinkedHashMap<>();
    static {
        basicIdentity.put("xm", "姓名");
        basicIdentity.put("xb", "性别");
        basicIdentity.put("mz", "民族");
        basicIdentity.put("csrq", "出生日期");
        basicIdentity.put("sfz", "身份证号码");
        basicIdentity.put("hjddz", "户籍地地址");
    }
    
    /**
     * Has 5 entries describing the certificate itself (number, issuing unit, date, handler,
     * remark) and no personal fields.
     */
    public static LinkedHashMap<String, String> honorCertificate = new LinkedHashMap<>();
    static {
        honorCertificate.put("grzbh", "光荣证编号");
        honorCertificate.put("jbdw", "经办单位");
        honorCertificate.put("fzrq", "发证日期");
        honorCertificate.put("jbr", "经办人");
        honorCertificate.put("bz", "备注");
    }
    
    /**
     * Has 9 entries. yyslsj is put between sqfs and zjbld, so when the map is iterated it is
     * listed there, ahead of the shared zjbld field.
     */
    public static LinkedHashMap<String, String> pregnancyApplication = new LinkedHashMap<>();
    static {
        pregnancyApplication.put("sqrxm", "申请人姓名");
        pregnancyApplication.put("sqrsfz", "申请人身份证");
        pregnancyApplication.put("sqrsjhm", "申请人手机号码");
        pregnancyApplication.put("sqfs", "申请方式");
        pregnancyApplication.put("yyslsj", "预约受理时间");
        pregnancyApplication.put("zjbld", "证件办理地");
        pregnancyApplication.put("hyqk", "怀孕情况");
        pregnancyApplication.put("hyrq", "怀孕日期");
        pregnancyApplication.put("bz", "备注");
    }
    
    /**
     * Has 14 entries. Its first 11 match fertilityStatus in key, label and order, and the last
     * three describe the marriage certificate. fzrq is labelled 结婚证发证日期 here, while
     * honorCertificate, prenatalCheckRecord and birthPermit label the same key 发证日期.
     */
    public static LinkedHashMap<String, String> marriageCertificate = new LinkedHashMap<>();
    static {
        marriageCertificate.put("xm", "姓名");
        marriageCertificate.put("zjlx", "证件类型");
        marriageCertificate.put("zjhm", "证件号码");
        marriageCertificate.put("mz", "民族");
        marriageCertificate.put("whcd", "文化程度");
        marriageCertificate.put("lxdh", "联系电话");
        marriageCertificate.put("gzdw", "工作单位");
        marriageCertificate.put("hjddz", "户籍所在地");
        marriageCertificate.put("xjddz", "居住地地址");
        marriageCertificate.put("hyzk", "婚姻状况");
        marriageCertificate.put("csyqk", "曾生育情况");
        marriageCertificate.put("jhzbh", "结婚证编号");
        marriageCertificate.put("fzrq", "结婚证发证日期");
        marriageCertificate.put("fzjg", "结婚证发证机构");
    }
    
    /**
     * Equals the first 11 entries of marriageCertificate and has none of its three certificate
     * fields (jhzbh, fzrq, fzjg).
     */
    public static LinkedHashMap<String, String> fertilityStatus = new LinkedHashMap<>();
    static {
        fertilityStatus.put("xm", "姓名");
        fertilityStatus.put("zjlx", "证件类型");
        fertilityStatus.put("zjhm", "证件号码");
        fertilityStatus.put("mz", "民族");
        fertilityStatus.put("whcd", "文化程度");
        fertilityStatus.put("lxdh", "联系电话");
        fertilityStatus.put("gzdw", "工作单位");
        fertilityStatus.put("hjddz", "户籍所在地");
        fertilityStatus.put("xjddz", "居住地地址");
        fertilityStatus.put("hyzk", "婚姻状况");
        fertilityStatus.put("csyqk", "曾生育情况");
    }
    
    /**
     * Has 8 entries. jbr and bz are shared with honorCertificate and birthPermit under the same
     * labels.
     */
    public static LinkedHashMap<String, String> prenatalCheckRecord = new LinkedHashMap<>();
    static {
        prenatalCheckRecord.put("zjbh", "证件编号");
        prenatalCheckRecord.put("dah", "档案号");
        prenatalCheckRecord.put("ysyjbh", "优生优检编号");
        prenatalCheckRecord.put("fzdw", "发证单位");
        prenatalCheckRecord.put("fzrq", "发证日期");
        prenatalCheckRecord.put("lxdh", "联系电话");
        prenatalCheckRecord.put("jbr", "经办人");
        prenatalCheckRecord.put("bz", "备注");
    }
    
    /**
     * Has 9 entries. After the five keys shared with applicationRequest come sqqk, fhtl and sqly,
     * so iteration shows the eligibility details before bz.
     */
    public static LinkedHashMap<String, String> eligibilityApplication = new LinkedHashMap<>();
    static {
        eligibilityApplication.put("sqrxm", "申请人姓名");
        eligibilityApplication.put("sqrsfz", "申请人身份证");
        eligibilityApplication.put("sqrsjhm", "申请人手机号码");
        eligibilityApplication.put("sqfs", "申请方式");
        eligibilityApplication.put("zjbld", "证件办理地");
        eligibilityApplication.put("sqqk", "申请情况");
        eligibilityApplication.put("fhtl", "符合条例");
        eligibilityApplication.put("sqly", "申请理由");
        eligibilityApplication.put("bz", "备注");
    }
    
    /**
     * Has 12 entries. Compared with employmentRecord it adds csrq and mz, which are inserted after
     * zjhm and after hyzk respectively, so the two maps do not list fields in the same order.
     */
    public static LinkedHashMap<String, String> residentProfile = new LinkedHashMap<>();
    static {
        residentProfile.put("xm", "姓名");
        residentProfile.put("zjlx", "证件类型");
        residentProfile.put("zjhm", "证件号码");
        residentProfile.put("csrq", "出生日期");
        residentProfile.put("hyzk", "婚姻状况");
        residentProfile.put("mz", "民族");
        residentProfile.put("hkxz", "户口性质");
        residentProfile.put("lxdh", "联系电话");
        residentProfile.put("gzdw", "工作单位");
        residentProfile.put("zy", "职业");
        residentProfile.put("hjddz", "户籍所在地");
        residentProfile.put("xjddz", "居住地地址");
    }
    
    /**
     * Matches residentProfile in every key, label and position, and is kept as its own instance.
     */
    public static LinkedHashMap<String, String> residentDetails = new LinkedHashMap<>();
    static {
        residentDetails.put("xm", "姓名");
        residentDetails.put("zjlx", "证件类型");
        residentDetails.put("zjhm", "证件号码");
        residentDetails.put("csrq", "出生日期");
        residentDetails.put("hyzk", "婚姻状况");
        residentDetails.put("mz", "民族");
        residentDetails.put("hkxz", "户口性质");
        residentDetails.put("lxdh", "联系电话");
        residentDetails.put("gzdw", "工作单位");
        residentDetails.put("zy", "职业");
        residentDetails.put("hjddz", "户籍所在地");
        residentDetails.put("xjddz", "居住地地址");
    }
    
    /**
     * Has 11 entries. Only the first and second child have separate fields (yh and eh prefixes);
     * the ycszn keys hold the born child's date and sex as a single field each. mzcsrq also
     * appears in familyPlanningRecord and floatingPopulation with the same label.
     */
    public static LinkedHashMap<String, String> childbirthRecord = new LinkedHashMap<>();
    static {
        childbirthRecord.put("jhzbh", "结婚证编号");
        childbirthRecord.put("jhrq", "结婚日期");
        childbirthRecord.put("xyzns", "现有子女数");
        childbirthRecord.put("yhcsrq", "一孩出生日期");
        childbirthRecord.put("yhxb", "一孩性别");
        childbirthRecord.put("ehcsrq", "二孩出生日期");
        childbirthRecord.put("ehxb", "二孩性别");
        childbirthRecord.put("mzcsrq", "末子出生日期");
        childbirthRecord.put("hyrq", "怀孕日期");
        childbirthRecord.put("ycszncsrq", "已出生子女出生日期");
        childbirthRecord.put("ycsznxb", "已出生子女性别");
    }
    
    /**
     * Has 7 entries. fhtk is labelled 符合条款, while eligibilityApplication uses the different key
     * fhtl for 符合条例, so the two keys cannot be used in place of each other.
     */
    public static LinkedHashMap<String, String> birthPermit = new LinkedHashMap<>();
    static {
        birthPermit.put("syzh", "生育证号码");
        birthPermit.put("fzrq", "发证日期");
        birthPermit.put("fhtk", "符合条款");
        birthPermit.put("tysy", "同意生育");
        birthPermit.put("ysjczh", "优生检查证号");
        birthPermit.put("jbr", "经办人");
        birthPermit.put("bz", "备注");
    }
}
