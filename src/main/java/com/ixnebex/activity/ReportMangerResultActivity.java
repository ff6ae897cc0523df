/*
 * Loads a paged list of reports through RequestManager and shows it with MyReport_adapter. The
 * query filters are the extras from the launching intent. Pull-to-refresh reloads page 1 and
 * load-more asks for the next page. requestDataStatus records which gesture started the request,
 * so the response handler can finish that gesture and decide whether to clear or append. Tapping a
 * row opens ReportResultsPreviewActivity for that record.
 */
package com.ixnebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.report.ReportResultsPreviewActivity;
import com.ixnebex.adapter.MyReport_adapter;
import com.ixnebex.bean.MyReport_bean;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.view.PullToRefreshLayout;
import com.ixnebex.view.PullableListView;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportMangerResultActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener{
	 
	@ViewInject(R.id.listView)
	private PullableListView listView;
	MyReport_adapter mAdapter;
	@ViewInject(R.id.refreshView)
	PullToRefreshLayout refreshView;

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus=LOADMORE;
		// The page advances before the request; the error handler steps it back so a failed page
		// is asked for again.
		page=page+1;
		requestBaseData();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

		requestDataStatus=REFRESH;
		// The list is cleared only when the response arrives, so old rows stay visible while
		// loading.
		page=1;
		requestBaseData();

	}

	private int page=1;
	private final int LOADMORE=1;
	private final int REFRESH=2;
	private final int INIT=0;
	/**
	 * INIT marks the first load from onCreate, which neither finishes a refresh gesture nor clears
	 * the list.
	 */
	int requestDataStatus=INIT;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advancedqueryresult);
		setTitleText("查询结果");
		// The adapter gets the same arrayList that responses append to, so each response ends with
		// mAdapter.refreshView(arrayList).
		mAdapter = new MyReport_adapter(this,arrayList,10);
		listView.setAdapter(mAdapter);
		requestBaseData();
		// Registered after the first request is sent, so that load runs with INIT status.
		refreshView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyReport_bean mMyReport_bean=(MyReport_bean) parent.getAdapter().getItem(position);
				Intent intent=new Intent(ReportMangerResultActivity.this,ReportResultsPreviewActivity.class);
				intent.putExtra("jlid",mMyReport_bean.getJlid());
				// The stored xxlx must be a numeric string, because Integer.parseInt throws
				// NumberFormatException on anything else.
				intent.putExtra("type",Integer.parseInt(mMyReport_bean.getXxlx()));
				intent.putExtra("types",10);
				ReportMangerResultActivity.this.startActivity(intent);
			}
		});

	}



	@Override
	public void requestBaseData() { 
		// A refresh posts LOAD_REFRESH; the first load and load-more post LOAD_DATA.
		if(requestDataStatus==REFRESH)
			//加载时提示
			mLoadHandler.sendEmptyMessage(LOAD_REFRESH);
		else
			mLoadHandler.sendEmptyMessage(LOAD_DATA);
		RequestParam requestParam=new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Business.ashx?");
		// Each prefix/value pair becomes one query parameter. The filter values are the extras set
		// by ReportMangerActivity, and pageindex comes from page.
		url.setmGetParamPrefix("serviceId").setmGetParamValus("210001");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		url.setmGetParamPrefix("sdwdm").setmGetParamValus(getIntent().getStringExtra("currentCode"));
		url.setmGetParamPrefix("xxlx").setmGetParamValus(getIntent().getStringExtra("xxlx"));
		url.setmGetParamPrefix("smy").setmGetParamValus(getIntent().getStringExtra("smy"));
		url.setmGetParamPrefix("shqk").setmGetParamValus(getIntent().getStringExtra("shqk"));
		url.setmGetParamPrefix("ssbsj").setmGetParamValus(getIntent().getStringExtra("ssbsj"));
		url.setmGetParamPrefix("esbsj").setmGetParamValus(getIntent().getStringExtra("esbsj"));
		url.setmGetParamPrefix("xm").setmGetParamValus(getIntent().getStringExtra("xm"));
		url.setmGetParamPrefix("pageindex").setmGetParamValus(page+""); 
		requestParam.setmHttpURL(url); 
		RequestManager.getRequestData(ReportMangerResultActivity.this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// The message is removed before sending so only one is pending; both the success
				// and error paths send it.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				ArrayList<MyReport_bean> dataList = new ArrayList<MyReport_bean>();
				try {
					JSONObject jSONObject = new JSONObject(response.toString());
					// A nonzero returncode, a missing or empty datalist, or a JSONException all
					// leave dataList empty or partial; the code below still runs.
					if (jSONObject.optInt("returncode") == 0) {
						JSONArray data =  jSONObject
								.optJSONArray("datalist");
						if(null!=data&&data.length()>0){
							for (int i=0;i<data.length();i++) {
								JSONObject json=data.optJSONObject(i);
								Gson gson=new Gson();
								MyReport_bean myReport_bean=gson.fromJson(json.toString(), MyReport_bean.class);
								dataList.add(myReport_bean);

							}
						}
					};

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Example: a refresh that returns 0 rows clears the list and shows the no-data
				// toast. The first load with 0 rows shows no toast and leaves the list empty.
				if(requestDataStatus==REFRESH){
					refreshView.refreshFinish(0);
					arrayList.clear();
					if(dataList==null||dataList.size()==0){
						SmartToast.showText(ReportMangerResultActivity.this, R.string.loaded_nodata); 
					}
				}else if(requestDataStatus==LOADMORE){
					refreshView.loadmoreFinish(0);
					if(dataList==null||dataList.size()==0){
						SmartToast.showText(ReportMangerResultActivity.this, R.string.loaded_nodata); 
					}
				}
				// refreshView is made visible only when rows arrive, and they are appended after
				// any rows already held.
				if(dataList==null||dataList.size()==0){

				}else{
					refreshView.setVisibility(View.VISIBLE);
					arrayList.addAll(dataList);
				}
				mAdapter.refreshView(arrayList);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(ReportMangerResultActivity.this, R.string.error_network); 
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(1);
				} else if (requestDataStatus == LOADMORE) {
					refreshView.loadmoreFinish(1);
					// Undoes the increment from onLoadMore. A failed refresh keeps page at 1.
					page--;
				}
			}
		}, requestParam);
	}

	ArrayList<MyReport_bean> arrayList=new ArrayList<MyReport_bean>();

}
