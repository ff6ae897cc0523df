/*
 * Lists friend invitations and notices fetched page by page from the message server, with
 * pull-to-refresh and load-more. onCreate builds the adapter over mList, requests page 1 and marks
 * the "admin" conversation as read. requestDataStatus and page are shared by every request:
 * onRefresh and Refresh reset to page 1 and replace the list, while onLoadMore advances the page
 * and appends. The adapter calls operation back; type "1" opens ActivityAddGrouping with the
 * record id, any other type rejects through Refuse, which reloads page 1 on success.
 */
package com.ixnebex.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.adapter.InviteInfoAdapter;
import com.ixnebex.db.ChatHistoryDao;
import com.ixnebex.bean.message.InviteInfo_bean;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.view.PullToRefreshLayout;
import com.ixnebex.view.PullToRefreshLayout.OnRefreshListener;
import com.ixnebex.view.PullableListView;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请与通知
 * 
 */
public class NewFriendsMsgActivity extends BaseActivity implements
		InviteInfoAdapter.Operate, OnRefreshListener {

	@ViewInject(R.id.listView)
	private PullableListView listView;
	@ViewInject(R.id.refreshView)
	PullToRefreshLayout refreshView;

	InviteInfoAdapter mAdapter;
	/**
	 * 1-based index sent as pageindex; only onLoadMore raises it.
	 */
	int page = 1;
	private final int LOADMORE = 1;// 加载更多
	private final int REFRESH = 2;// 刷新
	private final int INIT = 0;// 初始化
	/**
	 * INIT is the first load: its rows are appended without clearing and an empty result shows no
	 * toast.
	 */
	int requestDataStatus = INIT;// 请求的状态做根据不同的状态去处理
	ArrayList<InviteInfo_bean> mList = new ArrayList<InviteInfo_bean>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.em_activity_new_friends_msg);
		setTitleText("申请与通知");
		new ChatHistoryDao(this).setMode(0);
		mAdapter = new InviteInfoAdapter(this, mList, this);
		listView.setAdapter(mAdapter);
		// 从服务器获取消息
		requestBaseData();
		refreshView.setOnRefreshListener(this);

		EMConversation conversation = EMClient.getInstance().chatManager()
				.getConversation("admin");
		// set unread count to 0
		if (conversation != null)
		{
			if (conversation.getUnreadMsgCount() > 0)
			{
				conversation.markAllMessagesAsRead();
			}
		}
	}

	/**
	 * 上拉加载.
	 * */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		// Raised before the request; the error listener lowers it again, so a failed load-more
		// retries the same page next time.
		page++;
		requestBaseData();
	}

	/***
	 * 下拉刷新.
	 * */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		page=1;
		requestBaseData();
	}

	@Override
	public void operation(String id, String type) {
		if (type.equals("1")) {
			startActivity(new Intent(NewFriendsMsgActivity.this,
					ActivityAddGrouping.class).putExtra("type", 2).putExtra(
					"Vaule", id));
		} else {
			Refuse(id);
		}

	}

	/**
	 * Sends the record id as jlid with a fixed type of 0, using the same service as the list but a
	 * different service id.
	 */
	private void Refuse(final String id) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Message.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("400003");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(
						NewFriendsMsgActivity.this).getUser().getAuthtoken());
		url.setmGetParamPrefix("jlid").setmGetParamValus(id);
		url.setmGetParamPrefix("type").setmGetParamValus("0");
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				try {
					JSONObject obj = new JSONObject(response.toString());
					if (obj.optInt("returncode") == 0) {
						SmartToast
								.showText(NewFriendsMsgActivity.this, "处理成功");
						// Reloads from page 1 so the handled record's new state replaces the old
						// rows.
						requestDataStatus = REFRESH;
						page = 1;
						requestBaseData();
					}
					else{
						SmartToast
								.showText(NewFriendsMsgActivity.this, obj.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(NewFriendsMsgActivity.this,R.string.error_network );
			}
		}, param);
	}

	@Override
	public void requestBaseData() {
		// The status chooses which loading message the base handler receives, so a pull refresh
		// and a first load are shown differently.
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(LOAD_REFRESH);
		} else {
			mLoadHandler.sendEmptyMessage(LOAD_DATA);
		}
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Message.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("400102");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(
						NewFriendsMsgActivity.this).getUser().getAuthtoken());
		url.setmGetParamPrefix("pageindex").setmGetParamValus(page + "");
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				// Starts empty, so a nonzero returncode or a missing datalist is handled like an
				// empty page.
				ArrayList<InviteInfo_bean> beans = new ArrayList<InviteInfo_bean>();
				mLoadHandler
						.removeMessages(LOADING_SUCCESS);
				mLoadHandler
						.sendEmptyMessage(LOADING_SUCCESS);// 取消loading
				try {
					JSONObject obj = new JSONObject(response.toString());
					if (obj.optInt("returncode") == 0) {
						InviteInfo_bean bean = null;
						JSONArray array = obj.optJSONArray("datalist");
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								bean = new Gson().fromJson(array.optJSONObject(
										i).toString(), InviteInfo_bean.class);
								beans.add(bean);
							}
						}
					} 
					// mList is cleared only once a refresh response has parsed, so old rows stay
					// visible while it loads.
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(0);
						mList.clear();
						if (beans == null || beans.size() == 0) {
							SmartToast.showText(NewFriendsMsgActivity.this,
									R.string.loaded_nodata);
						}
					}

					else if (requestDataStatus == LOADMORE) {
						// An empty load-more page keeps the raised page number; only a network
						// error lowers it.
						refreshView.loadmoreFinish(0);
						if (beans == null || beans.size() == 0) {
							SmartToast.showText(NewFriendsMsgActivity.this,
									R.string.loaded_nodata);
						}
					}
					// Rows are appended and the adapter notified only when this page brought
					// items, e.g. page 2 with three entries grows mList by three.
					if (beans != null && beans.size() > 0) {
						refreshView.setVisibility(View.VISIBLE);
						mList.addAll(beans);
						mAdapter.refreshView(mList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler
						.removeMessages(LOADING_SUCCESS);
				mLoadHandler
						.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(NewFriendsMsgActivity.this,R.string.error_network );
				// Finish code 1 marks failure where the success path passes 0; a failure during
				// the first load touches neither refresh state nor page.
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(1);
				} else if (requestDataStatus == LOADMORE) {
					refreshView.loadmoreFinish(1);
					page--;
				}
			}
		}, param);
	}

	/**
	 * Set in onCreate to the last created instance and never cleared here.
	 */
	public static NewFriendsMsgActivity mActivity;

	/**
	 * Same reset as onRefresh but callable without the pull layout, for example through mActivity.
	 */
	public void Refresh() {
		// 刷新新列表
		requestDataStatus = REFRESH;
		page =1;
		requestBaseData();
	}
}
