/*
 * Searches records by a typed key and hands the tapped row back to the caller as the activity
 * result. The intent extra "type" picks the mode: 2 and 3 search by ID number and list marriage
 * beans, and every other value searches by a free key and lists plain beans. The query button
 * resets paging, builds a fresh list and adapter, then calls requestBaseData. Pull-to-refresh and
 * load-more reuse that list; they set requestDataStatus and adjust page before making the same
 * call. The shared callbacks parse each page with Gson, then clear or append rows and finish the
 * refresh layout according to that status.
 */
package com.ixnebex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.adapter.ReportQuery_adapter;
import com.ixnebex.adapter.ReportQueryMarriage_adapter;
import com.ixnebex.bean.ReportQuery_bean;
import com.ixnebex.bean.ReportQueryMarriage_bean;
import com.ixnebex.code.CodeDictionary;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;
import com.ixnebex.view.PullToRefreshLayout;
import com.ixnebex.view.PullToRefreshLayout.OnRefreshListener;
import com.ixnebex.view.PullableListView;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportQueryActivity extends BaseActivity implements
		OnRefreshListener {
	@ViewInject(R.id.txt_key)
	EditText txt_key;
	@ViewInject(R.id.ll_noresult)
	LinearLayout ll_noresult;
	@ViewInject(R.id.noresult) private TextView noresult;
	@ViewInject(R.id.listView)
	PullableListView listView;
	@ViewInject(R.id.refreshView)
	PullToRefreshLayout refreshView;
	@ViewInject(R.id.ll_result) LinearLayout ll_result;
	ReportQuery_adapter mAdapter;
	ReportQueryMarriage_adapter mAdapter1;
	/**
	 * Read once in onCreate; 2 and 3 select the ID-number search with its own service ID, bean
	 * type and selection rule, and any other value selects the key search.
	 */
	int type = 0;
	/**
	 * One-based page index sent as "pageindex". Load-more raises it before the request, and a
	 * failed load-more lowers it again, so a retry asks for the same page.
	 */
	int page = 1;

	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;

	/**
	 * Records which action started the current request, so the shared callbacks know whether to
	 * clear the list and which refreshView finish call to make. INIT marks a fresh search from the
	 * button.
	 */
	int requestDataStatus = INIT;

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// On page 2 this sends pageindex 3, and any rows it returns are added after the rows
		// already shown.
		requestDataStatus = LOADMORE;
		page++;
		requestBaseData();
	}

	Handler handler = new Handler();
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Restarts at page 1. The old rows are cleared only when the response arrives, so they
		// stay visible until then.
		requestDataStatus = REFRESH;
		page = 1;
		requestBaseData();
	}

	/**
	 * 隐藏输入法
	 */
	final void CloseInput() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(
						ReportQueryActivity.this.getCurrentFocus()
								.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Only the list that matches type is used; the query button replaces it on every search, so
	 * rows from an earlier key never mix with new ones.
	 */
	ArrayList<ReportQuery_bean> mList;
	ArrayList<ReportQueryMarriage_bean> mList1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reportquery);
		setTitleText("查找");
		// Defaults to 0 when the caller passes no extra, which takes the key-search path.
		type = getIntent().getIntExtra("type", 0);
		if (type == 2 || type == 3) {
			txt_key.setHint("请输入身份证号码");
		}
		new ViewUtil(this).setDrawabletop(noresult, 200, 200);
		refreshView.setOnRefreshListener(this);
		findViewById(R.id.btn_query).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// An empty key stops here with a prompt worded for the current mode, and
						// no request is sent.
						if (!Utility.isNotEmpty(txt_key.getText().toString())) {
							if (type == 2 || type == 3) {
								SmartToast.showText(ReportQueryActivity.this,
										"请输入身份证");
							} else {
								SmartToast.showText(ReportQueryActivity.this,
										"请输入身份证、姓名、拼音");
							}
							return;
						}
						// The search runs 50 ms later on handler. onDestroy removes pending
						// callbacks, so a search still queued when the screen closes is dropped.
						handler.postDelayed(new Runnable() {
							

							@Override
							public void run() {
								CloseInput();
								page = 1;
								requestDataStatus = INIT;
								if (type == 2 || type == 3) {
									mList1 = new ArrayList<ReportQueryMarriage_bean>();
									mAdapter1 = new ReportQueryMarriage_adapter(ReportQueryActivity.this, mList1);
									listView.setAdapter(mAdapter1);
								} else {
									mList = new ArrayList<ReportQuery_bean>();
									mAdapter = new ReportQuery_adapter(ReportQueryActivity.this, mList);
									listView.setAdapter(mAdapter);
								}
								requestBaseData();
							}
						}, 50);

					}
				});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Type 2 accepts only rows whose hyzk contains no "2", and type 3 accepts only
				// rows whose hyzk does contain one. A rejected row shows its translated status in
				// a toast and the screen stays open.
				if (type == 2) {
					ReportQueryMarriage_bean info = (ReportQueryMarriage_bean) parent
							.getAdapter().getItem(position);
					if (info.getHyzk().contains("2")) {
						SmartToast.showText(ReportQueryActivity.this, "当前婚姻状态为"
								+ CodeDictionary.translate(
										CodeDictionary.maritalStatuses, info.getHyzk())+",无法选择");
					} else {
						// The chosen bean is returned under the key "result". putExtra accepts an
						// object like this only as Serializable or Parcelable.
						ReportQueryActivity
								.this.setResult(
										RESULT_OK,
										new Intent().putExtra("result", info));
						finish();
					}
				} else if (type == 3) {
					ReportQueryMarriage_bean info = (ReportQueryMarriage_bean) parent
							.getAdapter().getItem(position);
					if (!info.getHyzk().contains("2")) {
						SmartToast.showText(ReportQueryActivity.this, "当前婚姻状态为"
								+ CodeDictionary.translate(
										CodeDictionary.maritalStatuses, info.getHyzk())+",无法选择");
					}else {
						ReportQueryActivity
								.this.setResult(
										RESULT_OK,
										new Intent().putExtra("result", info));
						finish();
					}
				} else {
					// For the key search, any tapped row is returned without a check.
					ReportQuery_bean info = (ReportQuery_bean) parent
							.getAdapter().getItem(position);
					ReportQueryActivity
							.this.setResult(RESULT_OK,
									new Intent().putExtra("result", info));
					finish();
				}

			}
		});
	}

	/**
	 * 执行网络请求
	 */
	@Override
	public void requestBaseData() {
		// message codes handled by mLoadHandler
		if (requestDataStatus == REFRESH) {
			// A refresh shows the LOAD_REFRESH state and every other status shows LOAD_DATA; both
			// callbacks later replace it with LOADING_SUCCESS.
			mLoadHandler.sendEmptyMessage(LOAD_REFRESH);
		} else {
			mLoadHandler.sendEmptyMessage(LOAD_DATA);
		}
		RequestParam param = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.10:8108/api/Business.ashx?");

		// The ID-number modes send the text as "sfz" and the others send it as "key". Both also
		// send the stored authtoken and the current page.
		if (type == 2 || type == 3) {
			httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("209902");
			httpURL.setmGetParamPrefix("sfz").setmGetParamValus(
					txt_key.getText().toString());
		} else {
			httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("209901");
			httpURL.setmGetParamPrefix("key").setmGetParamValus(
					txt_key.getText().toString());
		}
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		httpURL.setmGetParamPrefix("pageindex").setmGetParamValus(
				page + "");
		param.setmHttpURL(httpURL);
		RequestManager.getRequestData(ReportQueryActivity.this, new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				ArrayList<ReportQuery_bean> list = new ArrayList<ReportQuery_bean>();
				ArrayList<ReportQueryMarriage_bean> list1 = new ArrayList<ReportQueryMarriage_bean>();
				// Removing first leaves at most one LOADING_SUCCESS message queued.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					JSONObject json = new JSONObject(response.toString());
					// A nonzero returncode, a missing or empty datalist, or a JSONException all
					// leave both temporary lists empty. The code below handles that like an empty
					// page.
					if (json.optInt("returncode") == 0) {
						JSONArray mJson = json.optJSONArray("datalist");
						if (mJson != null && mJson.length() > 0) {
							for (int i = 0; i < mJson.length(); i++) {
								Gson gson = new Gson();
								if (type == 2 || type == 3) {
									ReportQueryMarriage_bean b = gson
											.fromJson(
													mJson.optJSONObject(i)
															.toString(),
													ReportQueryMarriage_bean.class);
									list1.add(b);
								} else {
									ReportQuery_bean b = gson.fromJson(mJson
											.optJSONObject(i).toString(),
											ReportQuery_bean.class);
									list.add(b);
								}
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A refresh clears the shown rows before appending the new page, and warns when
				// nothing came back. A load-more keeps the existing rows.
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(0);
					if (type == 2 || type == 3) {
						mList1.clear();
						if (list1 == null || list1.size() == 0) {// 没有更多数据
							SmartToast.showText(ReportQueryActivity.this, R.string.loaded_nodata);
						}
					} else {
						mList.clear();
						if (list == null || list.size() == 0) {// 没有更多数据
							SmartToast.showText(ReportQueryActivity.this, R.string.loaded_nodata);
						}
					}

				} else if (requestDataStatus == LOADMORE) {

					refreshView.loadmoreFinish(0);
					if (type == 2 || type == 3) {
						if (list1 == null || list1.size() == 0) {// 没有更多数据
							SmartToast.showText(ReportQueryActivity.this, R.string.loaded_nodata);
						}
					} else {
						if (list == null || list.size() == 0) {// 没有更多数据
							SmartToast.showText(ReportQueryActivity.this, R.string.loaded_nodata);
						}
					}

				}
				// An empty result switches to the no-result panel only on page 1. For example, if
				// page 3 comes back empty, the rows from pages 1 and 2 stay and page is not rolled
				// back, so the next load-more asks for page 4.
				if (type == 2 || type == 3) {
					if (list1 != null && list1.size() > 0) {
						ll_noresult.setVisibility(View.GONE);
						ll_result.setVisibility(View.VISIBLE);
						mList1.addAll(list1);
						mAdapter1.refreshView(mList1);
					} else {
						if (page <= 1) {
							ll_noresult.setVisibility(View.VISIBLE);
							ll_result.setVisibility(View.GONE);
						}
					}

				} else {
					if (list != null && list.size() > 0) {
						ll_result.setVisibility(View.VISIBLE);
						ll_noresult.setVisibility(View.GONE);
						mList.addAll(list);
						mAdapter.refreshView(mList);
					} else {
						if (page <= 1) {
							ll_noresult.setVisibility(View.VISIBLE);
							ll_result.setVisibility(View.GONE);
						}

					}
				}

			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(ReportQueryActivity.this, R.string.error_network);
				// The finish calls get 1 here instead of 0. A failed search started by the button
				// leaves the list and both panels unchanged.
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(1);
				} else if (requestDataStatus == LOADMORE) {
					refreshView.loadmoreFinish(1);
					page--;
				}
			}
		}, param);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any delayed search still queued from the query button.
		handler.removeCallbacksAndMessages(null);
		
	}
}
