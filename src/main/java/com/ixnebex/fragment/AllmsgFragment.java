/*
 * Shows a paged list of notices fetched from a remote service and lets the user pull down to
 * refresh or pull up to load more. Every load goes through requestData, which reads the shared
 * page and requestDataStatus fields to build the query. The Volley response listener reads the
 * same fields to decide whether to clear the list, append to it or roll the page back. Results are
 * appended to mList, which the adapter also holds, and the empty-state panel is shown only when
 * page one returns nothing. Tapping an unread item opens its details and reloads the list from
 * page one after a short delay.
 */
package com.ixnebex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.InfoTipsDetailsActivity;
import com.ixnebex.adapter.InfoTips_adapter;
import com.ixnebex.bean.Infotips_bean;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.ViewUtil;
import com.ixnebex.view.PullToRefreshLayout;
import com.ixnebex.view.PullableListView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 全部消息
 */
public class AllmsgFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener{

	PullToRefreshLayout refreshView;
	private PullableListView listView;
	private TextView btn_allread;
	LinearLayout no_notice, ll_havedata, main;//ll_havedata:有数据时展示的布局
	private TextView no_notices;

	InfoTips_adapter mAdapter;

	/**
	 * One-based page index sent as pageindex; load-more increments it, refresh and the unread-item
	 * reload reset it to 1, and a failed load-more decrements it again.
	 */
	int page = 1;

	private final int LOADMORE = 1; // 加载更多
	private final int REFRESH = 2; // 刷新
	private final int INIT = 0; // 初始化
	/**
	 * Mode of the latest pull gesture, which the response listener reads to choose refreshFinish
	 * or loadmoreFinish; nothing sets it back to INIT after the first gesture.
	 */
	int requestDataStatus = INIT;
	String vread = "0";
	/**
	 * Backing list shared with mAdapter; responses append to it in place, and only a refresh
	 * response or the item-tap reload clears it.
	 */
	ArrayList<Infotips_bean> mList = new ArrayList<Infotips_bean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_listview, container, false);
		btn_allread = (TextView) view.findViewById(R.id.btn_allread);
		no_notice = (LinearLayout) view.findViewById(R.id.no_notice);
		no_notices = (TextView) view.findViewById(R.id.no_notices);
		ll_havedata = (LinearLayout) view.findViewById(R.id.ll_havedata);
		refreshView = (PullToRefreshLayout)view.findViewById(R.id.refreshView);
		listView = (PullableListView)view.findViewById(R.id.listView);
		main = (LinearLayout) view.findViewById(R.id.main);
		//调整图标的位置
		ViewUtil viewUtil = new ViewUtil(getActivity());
		viewUtil.setDrawabletop(no_notices, 190, 190);
		return view;
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		// Example: on page 2 a pull-up asks for page 3, and if that request fails the error
		// listener moves page back to 2.
		page++;
		requestData();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		page = 1;
		requestData();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		btn_allread.setText("全部消息");
		btn_allread.setCompoundDrawables(null, null, null, null);
		refreshView.setOnRefreshListener(this);
		mAdapter = new InfoTips_adapter(getActivity(), mList);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Infotips_bean mInfotips_bean = (Infotips_bean) parent.getAdapter().getItem(position);
				startActivity(new Intent(getActivity(), InfoTipsDetailsActivity.class)
				.putExtra("Info_id", mInfotips_bean.getId()));
				if (mInfotips_bean.getIsread() == 0) {
					// After 100 ms the list is cleared and page one is fetched again, replacing
					// every loaded page; requestDataStatus is left unchanged, so the response
					// handling follows whichever gesture ran last.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							mList.clear();
							page = 1;
							requestData();
						}
					}, 100);
				}
			}
		});
		//请求数据
		requestData();
	}

	@Override
	public void requestData() {
		// A refresh shows the refreshing dialog, while the first load and load-more show the
		// loading dialog; both listeners dismiss it with message 2307.
		if(requestDataStatus == REFRESH){
			mLoadHandler.sendEmptyMessage(2311);
		}else{
			mLoadHandler.sendEmptyMessage(2308);
		}
		RequestParam mRequestParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl("http://203.0.113.10:8108/api/Common.ashx?");
		mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("800006");
		mHttpURL.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(getActivity()).getUser().getAuthtoken());
		mHttpURL.setmGetParamPrefix("category").setmGetParamValus("");
		mHttpURL.setmGetParamPrefix("vread").setmGetParamValus(vread);
		mHttpURL.setmGetParamPrefix("vcode").setmGetParamValus("");
		// Only pageindex changes between calls; the other values are fixed or read from the stored
		// user.
		mHttpURL.setmGetParamPrefix("pageindex").setmGetParamValus(page + "");
		mRequestParam.setmHttpURL(mHttpURL);
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {

			@Override
			public void onResponse(Object mObject) {
				// Removing any pending 2307 before sending one leaves at most one dismiss message
				// queued.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				ArrayList<Infotips_bean> mResultList = new ArrayList<Infotips_bean>();
				JSONObject mJsonObject;
				try {
					mJsonObject = new JSONObject(mObject.toString());
					// Only returncode 0 with a non-empty datalist yields items. Any other code, a
					// missing array or a JSONException leaves mResultList empty, which is then
					// handled exactly like an empty page.
					if(mJsonObject.optInt("returncode") == 0){
						JSONArray mJsonArray = mJsonObject.optJSONArray("datalist");
						if(mJsonArray != null && mJsonArray.length() > 0){
							for(int i = 0; i < mJsonArray.length(); i ++){
								JSONObject mJsonObject2 = mJsonArray.optJSONObject(i);
								Infotips_bean mInfotips_bean = new Gson().fromJson(mJsonObject2.toString(), Infotips_bean.class);
								mResultList.add(mInfotips_bean);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if(requestDataStatus == REFRESH){//刷新
					refreshView.refreshFinish(0);//刷新完成
					// mList is cleared only once a response arrives, so a failed refresh keeps the
					// old items on screen.
					mList.clear();
					if(mResultList == null || mResultList.size() == 0){
						SmartToast.showText(getActivity(), R.string.loaded_nodata);
					}
				}else if(requestDataStatus == LOADMORE){//加载更多
					refreshView.loadmoreFinish(0);//加载更多完成
					// An empty load-more page keeps page at its incremented value; for example,
					// after an empty page 4 the next pull-up asks for page 5.
					if(mResultList == null || mResultList.size() == 0){
						SmartToast.showText(getActivity(), R.string.loaded_nodata);
					}
				}

				if(mResultList != null && mResultList.size() > 0){
					no_notice.setVisibility(View.GONE);
					ll_havedata.setVisibility(View.VISIBLE);
					mList.addAll(mResultList);
					mAdapter.refreshView(mList);
				}else if (page <= 1) {
					no_notice.setVisibility(View.VISIBLE);
					ll_havedata.setVisibility(View.GONE);
				}
				//显示内容
				main.setVisibility(View.VISIBLE);
			}
		}
		, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(
					VolleyError mVolleyError) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				SmartToast.showText(getContext(), "加载失败，请稍后再试");
				if(requestDataStatus == REFRESH){
					refreshView.refreshFinish(1);
				}else if(requestDataStatus == LOADMORE){
					refreshView.loadmoreFinish(1);
					// Rolling the page back lets the next pull-up retry the same page number.
					page--;
				}
			};
		}
		, mRequestParam);
	}
}
