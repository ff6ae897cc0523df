/*
 * Shows the report rows for the report id, unit code, period and type passed from the query
 * screen, and reloads them when the user picks another unit. onCreate reads those extras, sets up
 * the unit picker and starts the load. requestBaseData sends the values as query parameters and
 * turns each datalist element into a row with Gson behind a new adapter. Choosing a unit clears
 * the shared row list, empties the adapter and requests again with the new code.
 */
package com.ixnebex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.adapter.ReportFormsResult_adapter;
import com.ixnebex.bean.DepartMent;
import com.ixnebex.bean.ReportFormsResult_bean;
import com.ixnebex.dialog.AreaSelectListener;
import com.ixnebex.dialog.DepartmentPickerDialog;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ReportFormsResultActivity extends BaseActivity implements AreaSelectListener {
	@ViewInject(R.id.listview)
	ListView listview;
	@ViewInject(R.id.txt_title)
	private TextView txt_title;
	@ViewInject(R.id.btn_commpany)
	private TextView btn_commpany;
	// 区域选择弹出框
	DepartmentPickerDialog proDialog;
	/** 列表adapter */
	ReportFormsResult_adapter mAdapter;
	/** 报表type */
	private String bbid, currentTime;
	/**
	 * The adapter shows this list and the response appends to it, so it is cleared before each
	 * reload.
	 */
	ArrayList<ReportFormsResult_bean> arrayList = new ArrayList<ReportFormsResult_bean>();
	String currentCode;
	/**
	 * Read from the bblx extra, and 0 when that extra is absent.
	 */
	private int Report_type;

	public void ProvinceChange(int select, DepartMent area) {
	}

	@Override
	public void ButtonClick(String tag, String text, String code) {
		// The list is emptied and shown empty before the new request, so old rows never mix with
		// the new unit's rows.
		if (tag.endsWith("OK")) {
			currentCode = code;
			btn_commpany.setText(text);
			arrayList.clear();
			if (mAdapter != null) {
				mAdapter.RefreView(arrayList);
			}
			startBaseReqTask(ReportFormsResultActivity.this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reportformsresult);
		// bbid may be null when no report was selected on the query screen.
		bbid = getIntent().getStringExtra("bbid");
		currentCode = getIntent().getStringExtra("dm");
		currentTime = getIntent().getStringExtra("date");
		Report_type = getIntent().getIntExtra("bblx", 0);
		txt_title.setText("报表查询结果");
		// 初始化选择区域
		proDialog = new DepartmentPickerDialog(this, R.style.WheelViewDialog);
		proDialog.setButtonClickListener(this);
		btn_commpany.setVisibility(View.VISIBLE);
		btn_commpany.setText(Utility.getAreaName(currentCode, this));
		btn_commpany.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens preselected on the unit now shown.
				proDialog.show();
				proDialog.selectByCode(currentCode);
			}
		});
		startBaseReqTask(this);
	}

	@Override
	public void requestBaseData() {
		RequestParam mRequestParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl("http://203.0.113.10:8108/api/Report.ashx?");
		mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("700002");
		mHttpURL.setmGetParamPrefix("authtoken")
				.setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		// All four values are sent on every request; only currentCode changes, through
		// ButtonClick.
		mHttpURL.setmGetParamPrefix("bbid").setmGetParamValus(bbid);
		mHttpURL.setmGetParamPrefix("dm").setmGetParamValus(currentCode);
		mHttpURL.setmGetParamPrefix("date").setmGetParamValus(currentTime);
		// The int is sent as text, so type 2 goes out as "2".
		mHttpURL.setmGetParamPrefix("bblx").setmGetParamValus(Report_type + "");
		mRequestParam.setmHttpURL(mHttpURL);
		RequestManager.getRequestData(this, new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					JSONObject jsonObject = new JSONObject(response.toString());
					if (jsonObject.optInt("returncode") == 0) {
						// 解析数据
						JSONArray array = jsonObject.optJSONArray("datalist");
						// An empty or missing datalist leaves the adapter untouched, so after a
						// unit change the cleared list stays shown.
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								// Gson maps each element's fields onto ReportFormsResult_bean.
								ReportFormsResult_bean bean = new Gson().fromJson(
										array.optJSONObject(i).toString(),
										ReportFormsResult_bean.class);
								arrayList.add(bean);
							}
							// A new adapter is built over the shared list on every successful
							// load.
							mAdapter = new ReportFormsResult_adapter(
									ReportFormsResultActivity.this, arrayList);
							listview.setAdapter(mAdapter);
						}
					} else {
						SmartToast.showText(ReportFormsResultActivity.this,
								jsonObject.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error the loading ends and a toast shows, and the list keeps
				// whatever it held.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(ReportFormsResultActivity.this, R.string.error_network);
			}
		}, mRequestParam);
	}
}
