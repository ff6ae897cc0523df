/*
 * Shows a pageable, pull-to-refresh list of contacts from the server, filtered either by a unit
 * code or by a typed keyword, beside a locally stored dialing history. Pull gestures and the
 * keyboard's Go action all lead to requestData. It builds the query from the shared fields type,
 * page and txt_key. Its response then replaces or appends to mList, depending on
 * requestDataStatus. A contact's call action goes through the adapters' Call callback to Call,
 * which checks with the server before saving a history record and dialing; tapping a row opens the
 * contact's details. onCreateView must run before onViewCreated and Refresh, since both use the
 * views it looks up.
 */
package com.ixnebex.fragment.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.PeopleInfoActivity;
import com.ixnebex.adapter.MaillistInfoAdapter;
import com.ixnebex.adapter.MaillistInfoAdapter.Call;
import com.ixnebex.db.CallRecordManager;
import com.ixnebex.bean.MaillistInfo_bean;
import com.ixnebex.fragment.BaseFragment;
import com.ixnebex.fragment.MessageMainFragment;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.DateUtils;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.view.ClearEditText;
import com.ixnebex.view.ClearEditText.OnClearListener;
import com.ixnebex.view.PullToRefreshLayout;
import com.ixnebex.view.PullToRefreshLayout.OnRefreshListener;
import com.ixnebex.view.PullableListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaillistFragment extends BaseFragment implements Call,OnRefreshListener {
	/**
	 * 人名库列表
	 */
	private PullableListView listView;
	private PullToRefreshLayout refreshView;
	/**
	 * 搜索关键字
	 */
	ClearEditText txt_key;
	/**
	 * 电话记录listview
	 */
	ListView history_listView;
	/**
	 * 电话记录适配器
	 */
	MaillistInfoAdapter adapter;

	/**
	 * 人名库适配器
	 */
	MaillistInfoAdapter mAdapter;

	/**
	 * 搜索
	 */
	LinearLayout ll_serch;
	/**
	 * 电话记录
	 */
	ImageView btn_bhjl;
	TextView txt_name;
	/**
	 * Page index sent as pageindex. It starts at 1, is reset to 1 by Refresh and onRefresh, is
	 * incremented by onLoadMore, and is rolled back when a load-more request fails.
	 */
	int page = 1;
	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	/**
	 * Which pull action started the current request. requestData reads it to pick the loading
	 * message, and the response reads it to decide whether to replace or append results. INIT
	 * falls into the non-refresh branches.
	 */
	int requestDataStatus = INIT;
	/**
	 * Backing list of mAdapter; responses add to it and then hand it back through
	 * mAdapter.Refresh.
	 */
	List<MaillistInfo_bean> mList = new ArrayList<MaillistInfo_bean>();

	/**
	 * Public entry that starts a new query from page 1 with the given type; clearing mList here
	 * makes the next response replace earlier results. Type 1 also empties the keyword box and
	 * switches the screen back to the dialing-history view, after the request has already been
	 * sent.
	 */
	public void Refresh(int type) {
		this.type = type;
		mList.clear();
		page = 1;
		requestData();
		if (type == 1) {
			txt_key.setText("");
			txt_name.setText("拨号记录");
			history_listView.setVisibility(View.VISIBLE);
			ll_serch.setVisibility(View.GONE);
			btn_bhjl.setVisibility(View.GONE);
		}

	}

	/**
	 * 类型：2按关键字搜索，其他按单位代码查询
	 */
	private int type;

	/**
	 * Adapter callback for a contact's call action; it only forwards to Call.
	 */
	@Override
	public void call(MaillistInfo_bean info_bean) {
		Call(info_bean);
	}

	/**
	 * Asks the server about the contact by uid before dialing. Only a returncode of 0 continues.
	 * If the contact has a phone number, it is stamped with the current time and saved as a call
	 * record, the history list is reloaded from storage, and the dialer starts with ACTION_CALL. A
	 * failed save shows a retry toast and a missing number shows a no-number toast. Any other
	 * returncode, or unparsable JSON, ends with no feedback.
	 */
	private void Call(final MaillistInfo_bean info_bean) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.75:8108/api/User.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("600001");
		url.setmGetParamPrefix("authtoken")
				.setmGetParamValus(
						SharePreferenceUtils.getInstance(getActivity())
								.getUser().getAuthtoken());
		url.setmGetParamPrefix("uid").setmGetParamValus(info_bean.getUid());
		param.setmHttpURL(url);
		Response.Listener<Object> listener = new Response.Listener<Object>() {

			@Override
			public void onResponse(Object result) {
				try {
					JSONObject object = new JSONObject(result.toString());
					int returncode = object.optInt("returncode");
					if (returncode == 0) {
						if (Utility.isNotEmpty(info_bean.getSjhm())) {
							info_bean.setTime(DateUtils
									.GetCurrentTime("yyyy-MM-dd HH:mm:ss"));
							if (CallRecordManager.getInstance(getActivity())
									.saveRecord(info_bean)) {
								adapter.Refresh(CallRecordManager.getInstance(
										getActivity()).getRecords());
								Intent intent = new Intent(
										Intent.ACTION_CALL, Uri.parse("tel:"
												+ info_bean.getSjhm()));
								startActivity(intent);
							} else {
								SmartToast.showText(getActivity(),
										"请稍后在试...");
							}
						} else {
							SmartToast.showText(getActivity(), "暂无此联系人号码");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		// A network failure only shows a toast; nothing is saved or dialed.
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(getActivity(), R.string.error_network);

			}
		};
		RequestManager.getRequestData(getActivity(), listener, errorListener,
				param);
	}

	/**
	 * Inflates the layout and keeps references to its views; listeners and adapters are attached
	 * later in onViewCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_maillist, container,
				false);
		listView = (PullableListView) view.findViewById(R.id.listView);
		refreshView = (PullToRefreshLayout) view
				.findViewById(R.id.refreshView);
		txt_key = (ClearEditText) view.findViewById(R.id.txt_key);
		history_listView = (ListView) view.findViewById(R.id.history_listView);
		ll_serch = (LinearLayout) view.findViewById(R.id.ll_serch);
		txt_name = (TextView) view.findViewById(R.id.txt_name);
		btn_bhjl = (ImageView) view.findViewById(R.id.btn_bhjl);
		return view;
	}

	/**
	 * Pull-up loads the next page, and the response appends it to mList.
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		page += 1;
		requestData();
	}

	/**
	 * Pull-down reloads from page 1, and the response clears mList before adding.
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		page = 1;
		requestData();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshView.setOnRefreshListener(this);
		// Search results stay hidden until a response returns data.
		ll_serch.setVisibility(View.GONE);
		mAdapter = new MaillistInfoAdapter(getActivity(), mList, this);
		listView.setAdapter(mAdapter);
		// Both adapters use this fragment as their Call callback, so a call from either list goes
		// through Call. The history adapter starts with the records already stored.
		adapter = new MaillistInfoAdapter(getActivity(), CallRecordManager.getInstance(getActivity()).getRecords(), this);
		history_listView.setAdapter(adapter);
		// Clearing the keyword returns to the history view without sending a request.
		txt_key.setOnClearListener(new OnClearListener() {

			@Override
			public void onClear() {
				txt_name.setText("拨号记录");
				history_listView.setVisibility(View.VISIBLE);
				ll_serch.setVisibility(View.GONE);
			}
		});
		txt_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_GO) { // 修改回车键功能
					// 先隐藏键盘
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
								0);
					}
					// 搜索
					if (Utility.isNotEmpty(txt_key.getText().toString())){
						Refresh(2);	
					}
					// Returning true for Go stops the default editor action, even when the keyword
					// was empty and no search ran.
					handled = true;
				}

				return handled;
			}
		});
		// Switches back to the dialing-history view; the search results in mList are kept and only
		// hidden.
		btn_bhjl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				txt_name.setText("拨号记录");
				history_listView.setVisibility(View.VISIBLE);
				ll_serch.setVisibility(View.GONE);
				btn_bhjl.setVisibility(View.GONE);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Takes the item from the adapter the list actually holds and opens its details,
				// passing the uid under the Id extra.
				MaillistInfo_bean info_bean = (MaillistInfo_bean) parent
						.getAdapter().getItem(position);
				startActivity(new Intent(getActivity(),
						PeopleInfoActivity.class).putExtra("Id",
						info_bean.getUid()));
			}
		});
	}

	/**
	 * Queues one loading message for a pull-down refresh and a different one otherwise, then
	 * requests one page. Type 2 sends the keyword text as key; any other type sends
	 * MessageMainFragment.currentCode as dm. page goes out as pageindex.
	 */
	@Override
	public void requestData() {
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(2311);
		} else {
			mLoadHandler.sendEmptyMessage(2308);
		}
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.75:8108/api/User.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus(
				"600001");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(getActivity()).getUser()
						.getAuthtoken());
		if (type == 2) {
			url.setmGetParamPrefix("key").setmGetParamValus(
					txt_key.getText().toString());
		} else {
			url.setmGetParamPrefix("dm").setmGetParamValus(
					MessageMainFragment.currentCode);
		}
		url.setmGetParamPrefix("pageindex").setmGetParamValus(
				page + "");
		param.setmHttpURL(url);
		Response.Listener<Object> listener = new Response.Listener<Object>() {

			@Override
			public void onResponse(Object result) {
				List<MaillistInfo_bean> list = new ArrayList<MaillistInfo_bean>();
				// Removing before sending leaves a single such message queued; the error path does
				// the same.
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				try {
					JSONObject object = new JSONObject(result.toString());
					int returncode = object.optInt("returncode");
					if (returncode == 0) {
						JSONArray array = object.optJSONArray("datalist");
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								// Each datalist entry becomes a bean through Gson. A missing or
								// empty datalist, a non-zero returncode or bad JSON all leave list
								// empty.
								MaillistInfo_bean info_bean = new Gson()
										.fromJson(array.optJSONObject(i)
												.toString(),
												MaillistInfo_bean.class);
								list.add(info_bean);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// On refresh the old results are dropped here, before the new page is added below.
				// On load-more they are kept, so page 2 lands after page 1.
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(0);
					mList.clear();
					if (list == null || list.size() == 0) {
						SmartToast.showText(getActivity(),
								R.string.loaded_nodata);
					}
				} else {
					if (requestDataStatus == LOADMORE) {
						refreshView.loadmoreFinish(0);
						if (list == null || list.size() == 0) {
							SmartToast.showText(getActivity(),
									R.string.loaded_nodata);
						}
					}
				}
				// Any data switches the screen to the result view. With no data on page 1, a
				// no-data toast is shown.
				if (list != null && list.size() > 0) {
					history_listView.setVisibility(View.GONE);
					ll_serch.setVisibility(View.VISIBLE);
					btn_bhjl.setVisibility(View.VISIBLE);
					txt_name.setText("查询结果");
					refreshView.setVisibility(View.VISIBLE);
					mList.addAll(list);
					mAdapter.Refresh(mList);
				} else if (page <= 1) {
					SmartToast.showText(getActivity(), R.string.loaded_nodata);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				SmartToast.showText(getActivity(), R.string.error_network);
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(1);
				} else if (requestDataStatus == LOADMORE) {
					refreshView.loadmoreFinish(1);
					// Undoes the increment made in onLoadMore. For example, if page 2 fails, page
					// returns to 1 and the next pull-up asks for page 2 again.
					page--;
				}
			}
		};
		RequestManager.getRequestData(getActivity(), listener, errorListener,
				param);

	}
}
