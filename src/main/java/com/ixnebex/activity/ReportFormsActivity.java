/*
 * Lets the user choose a report category, period, report system, single report and unit, then
 * opens the result screen with those choices. onCreate seeds the unit from the stored user and the
 * period from the current time, then requestBaseData loads the report systems and their reports.
 * The response fills arrayList and map (system id to its reports) and preselects the first system
 * and its first report. Category, system and report picks return through onActivityResult under
 * request codes 1 to 3. The period comes from the wheel dialog's Click, the unit from the picker's
 * ButtonClick, and the query button forwards bbid, dm, date and bblx as extras.
 */
package com.ixnebex.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.bean.DepartMent;
import com.ixnebex.bean.ReportSystem_bean;
import com.ixnebex.bean.ReportType_bean;
import com.ixnebex.dialog.AreaSelectListener;
import com.ixnebex.dialog.DepartmentPickerDialog;
import com.ixnebex.dialog.SelectionCallback;
import com.ixnebex.dialog.WheelDatePickerDialog;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.DateUtils;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ReportFormsActivity extends BaseActivity implements View.OnClickListener, SelectionCallback, AreaSelectListener {
	@ViewInject(R.id.txt_ReoportType)
	private TextView txt_ReoportType;
	@ViewInject(R.id.txt_ReoportTime)
	private TextView txt_ReoportTime;
	private WheelDatePickerDialog monthDialog;
	// 区域选择弹出框
	private DepartmentPickerDialog proDialog;
	@ViewInject(R.id.txt_company)
	private TextView txt_company;
	@ViewInject(R.id.txt_ReoportSystem)
	TextView txt_ReoportSystem;
	@ViewInject(R.id.txt_Reoportfrom)
	TextView txt_Reoportfrom;
	/**
	 * Sent as bblx: 1 month table (the default, matching the "月表" dialog built in onCreate), 2
	 * quarter, 3 half year, 4 statistical year, 5 any other label.
	 */
	private int Report_type = 1;

	@SuppressLint("SimpleDateFormat")
	private void setTime(String s) {
		Date date = new Date();
		String year = (new SimpleDateFormat("yyyy")).format(date);
		String month = (new SimpleDateFormat("MM")).format(date);
		if (s.equals("月表")) {
			txt_ReoportTime.setText(year + month);
			currentTime = year + month;
			Report_type = 1;
		} else if (s.equals("季表")) {
			int i = DateUtils.getSeason(date);
			txt_ReoportTime.setText(year + i + "季度");
			// The label shows the plain quarter number while the code zero-pads it, so quarter 3
			// shows year + "3季度" but sends year + "03".
			currentTime = year + "0" + i;
			Report_type = 2;
		} else if (s.equals("半年表")) {
			int i = DateUtils.getSeason(date);
			// Quarters 1 and 2 map to the first-half code "01"; quarters 3 and 4 map to "02".
			if (i == 1 || i == 2) {
				txt_ReoportTime.setText(year + "上半年");
				currentTime = year + "01";
			} else {
				txt_ReoportTime.setText(year + "下半年");
				currentTime = year + "02";
			}
			Report_type = 3;
		} else if (s.equals("统计年表")) {
			Report_type = 4;
			txt_ReoportTime.setText(year + month);
			currentTime = year + month;
		} else {
			Report_type = 5;
			txt_ReoportTime.setText(year + month);
			currentTime = year + month;
		}
	}

	public void ProvinceChange(int select, DepartMent area) {
	}

	@Override
	public void ButtonClick(String tag, String text, String code) {
		// Only a tag ending in "OK" commits the unit; any other tag leaves currentCode and the
		// label unchanged.
		if (tag.endsWith("OK")) {
			currentCode = code;
			txt_company.setText(text);
		}
	}

	@Override
	public void Click(String tag, String text, String code) {
		// The wheel dialog's code becomes currentTime, which the query sends as date; the shown
		// text is display only.
		txt_ReoportTime.setText(text);
		txt_ReoportTime.setTag(code);
		currentTime = code;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or data-less results change nothing.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case 1:
				String str = data.getStringExtra("Vaule");
				txt_ReoportType.setText(str);
				// The dialog is rebuilt with the new label before setTime runs, so its wheel fits
				// the category and any earlier period pick is replaced by the present one.
				monthDialog = new WheelDatePickerDialog(this, R.style.WheelViewDialog, str);
				monthDialog.setCallback(this);
				setTime(str);
				break;
			case 2:
				// Picking a system selects that system's first report when map has any; otherwise
				// bean keeps the previously selected report.
				mBean = (ReportSystem_bean) data.getSerializableExtra("Vaule");
				txt_Reoportfrom.setText(mBean.getXtmc());
				if (Utility.isNotEmpty(mBean.getXtid())) {
					ArrayList<ReportType_bean> types = map.get(mBean.getXtid());
					if (types != null && types.size() > 0) {
						bean = types.get(0);
						txt_ReoportSystem.setText(types.get(0).getBbmc());
					}
				}

				break;
			case 3:
				// The report comes from the list that the ll_ReoportSystem branch passed for the
				// current system.
				bean = (ReportType_bean) data.getSerializableExtra("Vaule");
				txt_ReoportSystem.setText(bean.getBbmc());
				break;
			}
		}
	}

	@OnClick({ R.id.ll_ReoportType, R.id.ll_ReoportTime, R.id.ll_Reoportfrom, R.id.ll_ReoportSystem, R.id.ll_company,
			R.id.btn_query })
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.ll_company:
			// The unit picker opens only once currentCode is set, and it opens preselected on that
			// code.
			if (Utility.isNotEmpty(currentCode)) {
				proDialog.show();
				proDialog.selectByCode(currentCode);
			}
			break;
		case R.id.ll_ReoportType:
			intent = new Intent(this, ListviewActivity.class);
			// The type extra tells ListviewActivity which list to show, and the request code picks
			// the onActivityResult branch that handles the answer.
			intent.putExtra("type", 3);
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_ReoportTime:
			monthDialog.show();
			break;
		case R.id.ll_Reoportfrom:
			intent = new Intent(this, ListviewActivity.class);
			intent.putExtra("type", 4);
			// This list stays empty until requestBaseData has succeeded.
			intent.putExtra("Reoportfrom", arrayList);
			startActivityForResult(intent, 2);
			break;
		case R.id.ll_ReoportSystem:
			// The report list opens only when a system is selected and map holds at least one
			// report for it.
			if (mBean != null && Utility.isNotEmpty(mBean.getXtid())) {
				ArrayList<ReportType_bean> al = map.get(mBean.getXtid());
				if (al != null && al.size() > 0) {
					intent = new Intent(this, ListviewActivity.class);
					intent.putExtra("type", 5);
					intent.putExtra("Reoportfrom", al);
					startActivityForResult(intent, 3);
				}
			}
			break;
		case R.id.btn_query:
			intent = new Intent(this, ReportFormsResultActivity.class);
			// The bbid extra is left out when no report is selected, so the result screen reads
			// null for it.
			if (bean != null && Utility.isNotEmpty(bean.getBbid())) {
				intent.putExtra("bbid", bean.getBbid());
			}
			intent.putExtra("dm", currentCode);
			intent.putExtra("date", currentTime);
			intent.putExtra("bblx", this.Report_type);
			this.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@ViewInject(R.id.main)
	LinearLayout main;
	/**
	 * arrayList keeps systems in response order; map only has entries for systems whose repdatas
	 * were non-empty.
	 */
	ReportSystem_bean mBean;
	/** 报表系统 */
	ArrayList<ReportSystem_bean> arrayList = new ArrayList<ReportSystem_bean>();
	/** 报表type */
	ReportType_bean bean;
	/** 报表type */
	Map<String, ArrayList<ReportType_bean>> map = new HashMap<String, ArrayList<ReportType_bean>>();
	/** 选中编号 */
	private String currentCode, currentTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reportforms);
		setTitleText("报表查询");
		// The unit starts as the stored user's unit code, and the period starts from
		// DateUtils.GetCurrentTime while Report_type stays 1.
		currentCode = SharePreferenceUtils.getInstance(this).getUser().getUnitcode();
		txt_company.setText(Utility.getAreaName(currentCode, this));
		currentTime = DateUtils.GetCurrentTime();
		txt_ReoportTime.setText(currentTime);
		monthDialog = new WheelDatePickerDialog(this, R.style.WheelViewDialog, "月表");
		monthDialog.setCallback(this);
		// 初始化选择区域
		proDialog = new DepartmentPickerDialog(this, R.style.WheelViewDialog);
		proDialog.setButtonClickListener(this);
		// The response of requestBaseData fills the system and report selections.
		startBaseReqTask(this);
	}

	@Override
	public void requestBaseData() {
		RequestParam mRequestParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		// The request carries serviceId and the stored user's authtoken as query parameters.
		mHttpURL.setmBaseUrl("http://203.0.113.10:8108/api/Report.ashx?");
		mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("700001");
		mHttpURL.setmGetParamPrefix("authtoken")
				.setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		mRequestParam.setmHttpURL(mHttpURL);
		RequestManager.getRequestData(this, new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				// Any pending loading message is removed before one is sent, so exactly one is
				// queued; the error path does the same.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					JSONObject jsonObject = new JSONObject(response.toString());
					// A missing returncode reads as 0 through optInt and is treated as success; a
					// nonzero code shows the server's returnmessage.
					if (jsonObject.optInt("returncode") == 0) {
						// 解析数据
						JSONArray array = jsonObject.optJSONArray("datalist");
						if (array != null && array.length() > 0) {
							// Each entry adds one system and, when it has reports, files them in
							// map under its xtid.
							for (int i = 0; i < array.length(); i++) {
								ReportSystem_bean bean = new ReportSystem_bean();
								bean.setXtid(array.optJSONObject(i).optString("xtid"));
								bean.setXtmc(array.optJSONObject(i).optString("xtmc"));
								arrayList.add(bean);
								JSONArray repdatas = array.optJSONObject(i).optJSONArray("repdatas");
								if (repdatas != null && repdatas.length() > 0) {
									ArrayList<ReportType_bean> al = new ArrayList<ReportType_bean>();
									for (int j = 0; j < repdatas.length(); j++) {
										ReportType_bean t_bean = new ReportType_bean();
										t_bean.setBbid(repdatas.optJSONObject(j).optString("bbid"));
										t_bean.setBbmc(repdatas.optJSONObject(j).optString("bbmc"));
										al.add(t_bean);
									}
									map.put(bean.getXtid(), al);
								}
							}
							// The first system and its first report become the defaults, so the
							// query works without any picks.
							if (arrayList.size() > 0) {
								mBean = arrayList.get(0);
								txt_Reoportfrom.setText(mBean.getXtmc());
								ArrayList<ReportType_bean> types = map.get(arrayList.get(0).getXtid());
								if (types != null) {
									bean = types.get(0);
									txt_ReoportSystem.setText(bean.getBbmc());
								}
							}
							// The form layout is shown only when datalist is non-empty.
							main.setVisibility(View.VISIBLE);
						}
					} else {
						SmartToast.showText(ReportFormsActivity.this, jsonObject.optString("returnmessage"));
					}
				} catch (JSONException e) {
					// Malformed JSON is only logged, and the screen stays as it was.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(ReportFormsActivity.this, R.string.error_network);
			}
		}, mRequestParam);
	}
}
