/*
 * Shows a read-only preview of a submitted report record as a list of label and value rows. It can
 * also offer a button that opens the matching report form. onCreate reads the record id and two
 * integers from the Intent, connects the adapter to the shared arrayList and sets up the button.
 * requestBaseData sends a request whose serviceId depends on type; on success it turns each field
 * of the returned datainfo object into one row. The same type value picks the service code, the
 * label map and the form the button opens, so the three switches must stay in step for the values
 * 1 to 5.
 */
package com.ixnebex.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.adapter.ReportFormsResult_adapter;
import com.ixnebex.bean.ReportFormsResult_bean;
import com.ixnebex.code.CodeDictionary;
import com.ixnebex.code.FieldLabels;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**************************************************
 * @文件描述 报表填表结果预览    types :主要是区分这个页面有没有上传按钮
 *            types == 0   有上传按钮   types >0  不显示上传按钮
 ***************************************************/
public class ReportResultsPreviewActivity extends BaseActivity {

	/**
	 * Filled by annotation injection and only used after setContentView, which inflates the layout
	 * that holds this id.
	 */
	@ViewInject(R.id.listview)
	private ListView listview;// 列表视图
	ReportFormsResult_adapter mAdapter;// 报表适配器
	/**
	 * A click opens the report form chosen by type; when types is above zero the button is hidden
	 * entirely.
	 */
	@ViewInject(R.id.btn_commpany)
	private TextView btn_commpany;// 上传按钮

	private String jlid;// 对应的登记id
	/**
	 * Defaults to 0 when the Intent has no "type" extra. A value of 0, or any value outside 1 to
	 * 5, adds no serviceId to the request, builds no rows and makes a button click do nothing.
	 */
	int type; //所选服务类型
	/**
	 * Also defaults to 0, so a caller that leaves out the extra gets the visible button.
	 */
	private int types; // 大于0时隐藏上传按钮
	
	//报表结果
	ArrayList<ReportFormsResult_bean> arrayList = new ArrayList<ReportFormsResult_bean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Is null when the extra is missing; it is still passed as-is as the jlid query parameter
		// in requestBaseData.
		jlid = getIntent().getStringExtra("jlid");
		type = getIntent().getIntExtra("type", 0);
		types = getIntent().getIntExtra("types", 0);
		// Must run before the injected views below are touched, because listview and btn_commpany
		// come from this layout.
		setContentView(R.layout.activity_reportresultspreview);
		// The adapter gets the same arrayList instance that the response handler appends rows to,
		// and RefreView later receives that instance again.
		mAdapter = new ReportFormsResult_adapter(ReportResultsPreviewActivity.this, arrayList);
		listview.setAdapter(mAdapter);
		// The fetch starts whatever types holds; only the upload button depends on it.
		startBaseReqTask(ReportResultsPreviewActivity.this);
		// Example: types = 2 hides the button, while types = 0 (or no extra) shows it and attaches
		// the click handler.
		if (types>0) {// 隐藏上传按钮
			btn_commpany.setVisibility(View.GONE);
			
		}else {
			
			btn_commpany.setVisibility(View.VISIBLE);
			btn_commpany.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Each case opens a new form activity with no extras, and a type with no case
					// makes the click have no effect.
					switch (type) {
					case 1:// 生育
						startActivity(new Intent(ReportResultsPreviewActivity.this, ReportBornAcivity.class));
						break;
					case 2:// 避孕节育
						startActivity(new Intent(ReportResultsPreviewActivity.this, ReportContraceptionAcivity.class));
						break;
					case 3:// 孕情
						startActivity(new Intent(ReportResultsPreviewActivity.this, ReportGestationAcivity.class));
						break;
					case 4:// 新婚
						startActivity(new Intent(ReportResultsPreviewActivity.this, ReportNewlyMarriedAcivity.class));
						break;
					case 5:// 婚姻变动
						startActivity(new Intent(ReportResultsPreviewActivity.this, ReportMarriageChangesAcivity.class));
						break;
					}
					
				}
			});
			
			
		}
	

	}

	/**
	 * Builds a GET URL from a fixed base, a serviceId picked by type, the stored user's authtoken
	 * and jlid, then sends it through RequestManager. Success and failure both end the loading
	 * state through mLoadHandler.
	 */
	@Override
	public void requestBaseData() {

		RequestParam param = new RequestParam();
		HttpURL hl = new HttpURL();
		hl.setmBaseUrl("http://203.0.113.10:8108/api/Business.ashx?");
		// Each serviceId value belongs to exactly one type. For a type outside 1 to 5 no serviceId
		// pair is added, and the request goes out with only authtoken and jlid.
		switch (type) {
		case 1:// 生育
			hl.setmGetParamPrefix("serviceId").setmGetParamValus("210102");
			break;
		case 2:// 避孕节育
			hl.setmGetParamPrefix("serviceId").setmGetParamValus("210202");
			break;
		case 3:// 孕情
			hl.setmGetParamPrefix("serviceId").setmGetParamValus("210302");
			break;
		case 4:// 新婚
			hl.setmGetParamPrefix("serviceId").setmGetParamValus("210402");
			break;

		case 5:// 婚姻变动
			hl.setmGetParamPrefix("serviceId").setmGetParamValus("210502");
			
			break;

		}

		// Each setmGetParamPrefix call is followed by its setmGetParamValus, so a name and its
		// value are always set as a pair. getUser() is used directly, so a stored user must exist
		// before this screen loads.
		hl.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(ReportResultsPreviewActivity.this).getUser().getAuthtoken());
		hl.setmGetParamPrefix("jlid").setmGetParamValus(jlid);
		// The URL travels inside param, which is passed as the last argument of getRequestData.
		param.setmHttpURL(hl);
		RequestManager.getRequestData(ReportResultsPreviewActivity.this, new Response.Listener<Object>() {

			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object response) {
				
				// Removing any queued LOADING_SUCCESS before sending one keeps at most one such
				// message pending. It is sent before parsing, so the loading state ends even if
				// parsing then fails.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					// The response object is turned into text and parsed. If that text is not a
					// JSON object, the JSONException is caught below and the list stays as it was.
					JSONObject js = new JSONObject(response.toString());
					// optInt returns 0 when returncode is absent or not numeric, so such a
					// response also takes the success branch.
					switch (js.optInt("returncode")) {
					case 0:

						// jsData and the repeated js.optJSONObject("datainfo") calls read the same
						// object. Keys that are missing there come back from optString as an empty
						// string.
						JSONObject jsData = js.optJSONObject("datainfo");
						// The five cases differ in which FieldLabels map supplies the keys and
						// labels. A row is added for every key in that map, in the map's iteration
						// order, whether or not datainfo holds a value for it.
						switch (type) {// 按服务类型取字段标签
						case 1:// 生育
							// For each key the label comes from the map. The value is either a
							// gender word, a code translated through a CodeDictionary table, or
							// the raw string.
							for (String m : FieldLabels.childRecordLabels.keySet()) {
								
									ReportFormsResult_bean mBean = new ReportFormsResult_bean();
									mBean.setTjmc(FieldLabels.childRecordLabels.get(m));
									// Only the exact string "1" gives 男; any other value,
									// including an empty or missing one, gives 女. For example "1"
									// gives 男, while "2" or an absent key gives 女.
									if (m.equals("znxb")) {
										if (jsData.optString(m).equals("1")) {
											mBean.setTjjg("男");
										}else {
											mBean.setTjjg("女");
										}
										
									}else if(m.equals("cszcsx") || m.equals("hyzcsx")){
										// Codes are looked up in the CodeDictionary table named in
										// each branch, and several keys share one table; cszcsx
										// and hyzcsx, for example, both use policyScopes.
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.policyScopes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("xygx")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.parentageTypes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("fmfs") ){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.deliveryTypes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("jycs")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.contraceptiveMethods, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("ssjglx") || m.equals("hyzzjg") ||m.equals("zzssjglx")|| m.equals("rszzjg")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.serviceInstitutions, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("byzzcs")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.terminationMeasures, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("sszzyy")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.terminationReasons, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("hyjg") ||m.equals("rsjg")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.pregnancyOutcomes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("pohyzk") || m.equals("hyzk") ||m.equals("zzhyzk")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.maritalStatuses, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("csdfw")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.residenceRegions, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("dqjkzk")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.healthConditions, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("chqk")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.survivalStatuses, js.optJSONObject("datainfo").optString(m)));
									}else {
										// Keys not matched by any branch above are shown exactly
										// as the server sent them.
										mBean.setTjjg(js.optJSONObject("datainfo").optString(m));
									}
									// Each row is appended to the shared arrayList that the
									// adapter was built with.
									arrayList.add(mBean);
								
								
								
							}
							

							break;
						case 2:// 避孕节育
							// Same per-key mapping as the 生育 case, with keys and labels taken from
							// contraceptionLabels.
							for (String m : FieldLabels.contraceptionLabels.keySet()) {
								
									ReportFormsResult_bean mBean = new ReportFormsResult_bean();
									mBean.setTjmc(FieldLabels.contraceptionLabels.get(m));
									if (m.equals("znxb")) {
										if (jsData.optString(m).equals("1")) {
											mBean.setTjjg("男");
										}else {
											mBean.setTjjg("女");
										}
										
									} else if(m.equals("cszcsx") || m.equals("hyzcsx")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.policyScopes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("xygx")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.parentageTypes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("fmfs") ){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.deliveryTypes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("jycs")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.contraceptiveMethods, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("ssjglx") || m.equals("hyzzjg") || m.equals("zzssjglx")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.serviceInstitutions, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("byzzcs")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.terminationMeasures, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("sszzyy")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.terminationReasons, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("hyjg") || m.equals("rsjg")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.pregnancyOutcomes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("pohyzk") || m.equals("hyzk") ||m.equals("zzhyzk") || m.equals("rszzjg")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.maritalStatuses, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("csdfw")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.residenceRegions, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("dqjkzk")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.healthConditions, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("chqk")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.survivalStatuses, js.optJSONObject("datainfo").optString(m)));
									}else {
										mBean.setTjjg(js.optJSONObject("datainfo").optString(m));
									}
									arrayList.add(mBean);
								
								
							}
							
							break;

						case 3:// 孕情
							// Same per-key mapping, with keys and labels taken from
							// pregnancyLabels.
							for (String m : FieldLabels.pregnancyLabels.keySet()) {
								
									
									ReportFormsResult_bean mBean = new ReportFormsResult_bean();
									mBean.setTjmc(FieldLabels.pregnancyLabels.get(m));
									if (m.equals("znxb")) {
										if (jsData.optString(m).equals("1")) {
											mBean.setTjjg("男");
										}else {
											mBean.setTjjg("女");
										}
										
									} else if(m.equals("cszcsx") || m.equals("hyzcsx")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.policyScopes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("xygx")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.parentageTypes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("fmfs") ){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.deliveryTypes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("jycs")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.contraceptiveMethods, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("ssjglx") || m.equals("hyzzjg") || m.equals("zzssjglx") ){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.serviceInstitutions, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("byzzcs")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.terminationMeasures, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("sszzyy")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.terminationReasons, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("hyjg") || m.equals("rsjg")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.pregnancyOutcomes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("pohyzk") || m.equals("hyzk") ||m.equals("zzhyzk")|| m.equals("rszzjg")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.maritalStatuses, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("csdfw")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.residenceRegions, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("dqjkzk")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.healthConditions, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("chqk")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.survivalStatuses, js.optJSONObject("datainfo").optString(m)));
									}else {
										mBean.setTjjg(js.optJSONObject("datainfo").optString(m));
									}
									arrayList.add(mBean);
								
								
							}
							
							break;
						case 4:// 新婚
							// Same per-key mapping, with keys and labels taken from
							// marriageLabels.
							for (String m : FieldLabels.marriageLabels.keySet()) {
								
									
									ReportFormsResult_bean mBean = new ReportFormsResult_bean();
									mBean.setTjmc(FieldLabels.marriageLabels.get(m));
									if (m.equals("znxb")) {
										if (jsData.optString(m).equals("1")) {
											mBean.setTjjg("男");
										}else {
											mBean.setTjjg("女");
										}
										
									} else if(m.equals("cszcsx") || m.equals("hyzcsx")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.policyScopes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("xygx")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.parentageTypes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("fmfs") ){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.deliveryTypes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("jycs")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.contraceptiveMethods, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("ssjglx") || m.equals("hyzzjg") || m.equals("zzssjglx") ){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.serviceInstitutions, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("byzzcs")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.terminationMeasures, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("sszzyy")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.terminationReasons, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("hyjg") || m.equals("rsjg")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.pregnancyOutcomes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("pohyzk") || m.equals("hyzk") ||m.equals("zzhyzk")|| m.equals("rszzjg")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.maritalStatuses, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("csdfw")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.residenceRegions, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("dqjkzk")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.healthConditions, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("chqk")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.survivalStatuses, js.optJSONObject("datainfo").optString(m)));
									}else {
										mBean.setTjjg(js.optJSONObject("datainfo").optString(m));
									}
									arrayList.add(mBean);
								
								
							}
							
							
							
							break;

						case 5:// 婚姻变动
							// Same per-key mapping, with keys and labels taken from
							// marriageEndLabels.
							for (String m : FieldLabels.marriageEndLabels.keySet()) {
								
									
									
									ReportFormsResult_bean mBean = new ReportFormsResult_bean();
									mBean.setTjmc(FieldLabels.marriageEndLabels.get(m));
									if (m.equals("znxb")) {
										if (jsData.optString(m).equals("1")) {
											mBean.setTjjg("男");
										}else {
											mBean.setTjjg("女");
										}
										
									} else if(m.equals("cszcsx") || m.equals("hyzcsx")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.policyScopes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("xygx")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.parentageTypes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("fmfs") ){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.deliveryTypes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("jycs")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.contraceptiveMethods, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("ssjglx") || m.equals("hyzzjg") || m.equals("zzssjglx") ){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.serviceInstitutions, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("byzzcs")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.terminationMeasures, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("sszzyy")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.terminationReasons, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("hyjg") ||m.equals("rsjg")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.pregnancyOutcomes, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("pohyzk") || m.equals("hyzk") || m.equals("zzhyzk") || m.equals("rszzjg")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.maritalStatuses, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("csdfw")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.residenceRegions, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("dqjkzk")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.healthConditions, js.optJSONObject("datainfo").optString(m)));
									}else if(m.equals("chqk")){
										mBean.setTjjg(CodeDictionary.translate(CodeDictionary.survivalStatuses, js.optJSONObject("datainfo").optString(m)));
									}else {
										mBean.setTjjg(js.optJSONObject("datainfo").optString(m));
									}
									arrayList.add(mBean);
								
								
							}

							break;
						}
						
							
						// Runs once after the type switch for any type; for a type outside 1 to 5
						// it receives the list with nothing added.
						mAdapter.RefreView(arrayList);
						break;
					default:
						// Any nonzero returncode shows the server's returnmessage and leaves the
						// list and adapter untouched.
						SmartToast.showText(ReportResultsPreviewActivity.this, js.optString("returnmessage"));

						break;
					}
				} catch (JSONException e) {
					// A parse failure is only logged, and no message is shown to the user.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or server errors end the loading state the same way a success does, then
				// show the error_network string.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(ReportResultsPreviewActivity.this, R.string.error_network);
			}
		}, param);

	}

}
