/*
 * Shows a paged list of notices, fetched from serviceId 800004 one page at a time, with pull-down
 * refresh and pull-up load-more. The page counter and requestDataStatus are shared between the
 * refresh callbacks and the response handlers. A callback first sets the mode and page, and
 * requestBaseData then sends a loading message and the request. The handlers use the mode to
 * finish the right gesture, to clear mList or append to it, and to roll back a failed page.
 * Tapping an item opens NoticeContentActivity with the bean and type "通知公告".
 */
package com.ixnebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.adapter.Notice_adapter;
import com.ixnebex.bean.Notice_bean;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.ViewUtil;
import com.ixnebex.view.PullToRefreshLayout;
import com.ixnebex.view.PullableListView;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticelistActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener{

	@ViewInject(R.id.listView)
	private PullableListView listView;

	@ViewInject(R.id.refreshView)
	PullToRefreshLayout refreshView;

	@ViewInject(R.id.no_notice)
	LinearLayout no_notice;

	@ViewInject(R.id.no_notices)
	TextView no_notices;
	@ViewInject(R.id.ll_refreshView)
	LinearLayout ll_refreshView;
	
	Notice_adapter mAdapter;
	
	/**
	 * One-based page index, sent as pageindex. onRefresh resets it to 1 and onLoadMore increments
	 * it before the request.
	 */
	int page = 1;

	private final int LOADMORE = 1;  //加载更多
	private final int REFRESH = 2;   //下拉刷新
	private final int INIT = 0;
	
	/**
	 * Mode of the request in flight. It decides which loading message is sent and which finish
	 * callback the handlers call, and it stays INIT until the first gesture.
	 */
	int requestDataStatus = INIT;

	/**
	 * Backing list handed to the adapter. Responses append to it, and a refresh clears it first.
	 */
	ArrayList<Notice_bean> mList = new ArrayList<Notice_bean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticelist);
		setTitleText("通知公告");
		mAdapter = new Notice_adapter(this, mList);
		listView.setAdapter(mAdapter);
		// The first load runs in INIT mode, so neither finish callback is called and LOAD_DATA is
		// sent rather than LOAD_REFRESH.
		requestBaseData();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 Notice_bean item  =(Notice_bean) parent.getAdapter().getItem(position);
				 startActivity(new Intent(NoticelistActivity.this, NoticeContentActivity.class)
				 .putExtra("Notice", item).putExtra("type","通知公告"));
			}
		});
		refreshView.setOnRefreshListener(this);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		page++;
		requestBaseData();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		page = 1;
		requestBaseData();
	}

	@Override
	public void requestBaseData() {

		// A pull-down refresh sends LOAD_REFRESH. Initial and load-more requests send LOAD_DATA.
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(LOAD_REFRESH);
		} else {
			mLoadHandler.sendEmptyMessage(LOAD_DATA);
		}
		RequestParam param = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl("http://203.0.113.10:8108/api/Common.ashx?");
		mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("800004");
		mHttpURL.setmGetParamPrefix("authtoken")
				.setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		mHttpURL.setmGetParamPrefix("pageindex").setmGetParamValus(page+"");
		param.setmHttpURL(mHttpURL);
		RequestManager.getRequestData(this,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						// The list stays empty when returncode is not 0, when datalist is missing
						// or empty, or when parsing fails. Each of those cases reaches the no-data
						// branches below.
						ArrayList<Notice_bean> list = new ArrayList<Notice_bean>();
						mLoadHandler.removeMessages(LOADING_SUCCESS);
						mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
						try {
							JSONObject js = new JSONObject(response.toString());
							if (js.optInt("returncode") == 0) {
								JSONArray ar = js.optJSONArray("datalist");
								if(ar!=null &&ar.length() > 0){
									for (int a = 0; a< ar.length();a++) {
										// Each array element is turned back into a JSON string and
										// mapped to a Notice_bean by Gson.
										Notice_bean item = new Gson().fromJson(ar.optJSONObject(a).toString(),Notice_bean.class);
										list.add(item);
									}	
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (requestDataStatus == REFRESH) {
							// Finish callbacks receive 0 from this success path and 1 from the
							// error path.
							refreshView.refreshFinish(0);
							mList.clear();
							if (list == null || list.size() == 0) {
								SmartToast.showText(NoticelistActivity.this,R.string.loaded_nodata);
							}
						} else if (requestDataStatus == LOADMORE) {
							refreshView.loadmoreFinish(0);
							if (list == null || list.size() == 0) {
								SmartToast.showText(NoticelistActivity.this,R.string.loaded_nodata);
							}
						}
						if(list != null && list.size() > 0) {
							no_notice.setVisibility(View.GONE);
							ll_refreshView.setVisibility(View.VISIBLE);
							mList.addAll(list);
							mAdapter.refreshView(mList);
						}else {
							// The empty view replaces the list only on the first page. For
							// example, a load-more for page 3 that returns nothing keeps the list
							// and only shows the no-data toast.
							if(page <=1) {
								new ViewUtil(NoticelistActivity.this).setDrawabletop(no_notices,190,190);
								no_notice.setVisibility(View.VISIBLE);
								ll_refreshView.setVisibility(View.GONE);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mLoadHandler.removeMessages(LOADING_SUCCESS);
						mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
						SmartToast.showText(NoticelistActivity.this,R.string.error_network);
						if (requestDataStatus == REFRESH) {
							refreshView.refreshFinish(1);
						} else if (requestDataStatus == LOADMORE) {
							refreshView.loadmoreFinish(1);
							// Rolling back the page makes the next load-more ask for the same page
							// again. From page 1, a failed load-more sends page 2 and returns to
							// 1, so the retry sends page 2 again.
							page--;
						}
					}
				}, param);
	}
}
