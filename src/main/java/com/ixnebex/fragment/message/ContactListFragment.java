/*
 * Shows the user's friends as expandable groups, each group heading a list of friends. The map
 * field feeds the adapter and is filled from two places: the handler copies the friend map cached
 * in MyApplication, and when that cache is null or empty it calls startReqTask. requestData then
 * fetches groups from the server, fills the same map, stores it back in the cache and rebuilds the
 * adapter. Tapping a friend opens ChatActivity, and long-pressing a group row opens
 * ActivityAddGrouping.
 */
package com.ixnebex.fragment.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.MyApplication;
import com.ixnebex.R;
import com.ixnebex.activity.message.ActivityAddGrouping;
import com.ixnebex.activity.message.ChatActivity;
import com.ixnebex.adapter.ContactListAdapter;
import com.ixnebex.bean.Friend_bean;
import com.ixnebex.bean.Group_bean;
import com.ixnebex.fragment.BaseFragment;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联系人列表页
 */
public class ContactListFragment extends BaseFragment {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive; other
	 * code can reach the live instance through it, for example to call Refresh.
	 */
	public static ContactListFragment mFragment;

	ExpandableListView main_expandablelistview;

	/**
	 * Both the handler and requestData fill this map and hand it straight to a new adapter, so it
	 * is the adapter's backing data.
	 */
	Map<Group_bean, ArrayList<Friend_bean>> map = new HashMap<>();

	ContactListAdapter mAdapter;

	/**
	 * Stays true until the handler has run once, so onResume reloads only the first time; after
	 * that a reload needs an explicit Refresh.
	 */
	boolean IsFirst = true;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			// Cleared first so groups from an earlier load do not survive when the cached copy is
			// poured in.
			map.clear();
			// 获取好友列表
			Map<Group_bean, ArrayList<Friend_bean>> mapcache = MyApplication
					.getInstance().getFriendMap();

			if (mapcache != null && mapcache.size() > 0) {
				map.putAll(mapcache);

				mAdapter = new ContactListAdapter(getActivity(), map);

				main_expandablelistview.setAdapter(mAdapter);

			} else {
				// 请求数据
				startReqTask(ContactListFragment.this);
			}

			// Set even when the fallback request later fails, so a failed first load is not
			// retried by onResume.
			IsFirst = false;
		}

	};

	// 刷新好友列表
	public void Refresh() {
		// Posts to the handler rather than reloading inline, so the reload runs on the thread
		// whose looper the handler was built with.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFragment = this;
	}

	/**
	 * 初始化布局
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_conactlist, container,
				false);

		main_expandablelistview = (ExpandableListView) v
				.findViewById(R.id.main_expandablelistview);
		// 去除列表默认的箭头
		main_expandablelistview.setGroupIndicator(null);

		main_expandablelistview
				.setOnChildClickListener(new OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {

						// 点击子项触发事件--进入该好友聊天页
						if (mAdapter != null) {
							// Only reached when an adapter exists, which happens only after a load
							// has produced data.
							Friend_bean bean = mAdapter.getChild(groupPosition,
									childPosition);

							startActivity(new Intent(getActivity(),
									ChatActivity.class).putExtra("userId",
									bean.getHxaccount()).putExtra("name",
									bean.getName()));

						}

						// Returning true marks the click as consumed.
						return true;
					}
				});

		// 长按事件
		main_expandablelistview
				.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {

						boolean result = false;

						Object tag = view.getTag();

						// Rows are told apart by their view holder's class name, so only group
						// rows open the grouping page; other rows return false and the long press
						// is not consumed.
						if (tag.getClass().getSimpleName()
								.equals("ContactListGroupHolder")) {

							startActivity(new Intent(getActivity(),
									ActivityAddGrouping.class));

							result = true;
						}

						return result;
					}
				});

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		mFragment = null;

		// Drops queued refresh messages so the handler does not touch the view after the fragment
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (IsFirst) {
			Refresh();
		}
	}

	@Override
	public void requestData() {

		// 获取账户列表群组报文
		RequestParam requestParam = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.10:8108/api/Message.ashx?");
		// Query pairs are added in call order; the auth token comes from the user saved in
		// preferences.
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("400103");
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(getActivity()).getUser()
						.getAuthtoken());
		requestParam.setmHttpURL(httpURL);
		RequestManager.getRequestData(getActivity(), new Listener<Object>() {

			@Override
			public void onResponse(Object response) {

				// Removing before sending keeps at most one 2307 message queued, on both the
				// success and error paths.
				mLoadHandler
						.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);

				 try {
					 JSONObject json=new JSONObject(response.toString());
					 // Only returncode 0 is parsed; any other code leaves the map and list
					 // unchanged.
					 if(json.optInt("returncode")==0){
						 JSONArray dataArray=json.optJSONArray("datalist");
						 if(dataArray!=null&&dataArray.length()>0){
						
								for(int i=0;i<dataArray.length();i++){
									Group_bean group=new Group_bean();
									group.setJlid(dataArray.optJSONObject(i).optString("jlid"));
									group.setName(dataArray.optJSONObject(i).optString("name"));
									JSONArray data2Array=dataArray.optJSONObject(i).optJSONArray("friendlist");
									ArrayList<Friend_bean> friendlist=new ArrayList<Friend_bean>();
									if(data2Array!=null&&data2Array.length()>0){
										for(int j=0;j<data2Array.length();j++){
											Gson gson = new Gson();

											// Gson maps each friend's JSON fields onto Friend_bean
											// by name.
											Friend_bean bean=gson.fromJson(data2Array.optJSONObject(j).toString(), Friend_bean.class);
											friendlist.add(bean);
										}
									}
									// The map is not cleared here, so these groups are added to
									// whatever the handler left in it.
									map.put(group, friendlist);
									
									MyApplication.getInstance().setFriendMap(map);
								}
								
							// The adapter is rebuilt only when datalist had at least one group.
							mAdapter = new ContactListAdapter(getActivity(), map);

							main_expandablelistview.setAdapter(mAdapter);
								
						 }
					 }  			 
				 }  catch (Exception e) {

					 // A parse failure is only logged, and the list keeps whatever it showed
					 // before.
					 e.printStackTrace();
				 } 

			}// /onResponse
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {

				mLoadHandler
						.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);

				SmartToast.showText(getActivity(), R.string.error_network);

			}
		}, requestParam);
	}


}
