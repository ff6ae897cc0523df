/*
 * Searches contacts by a typed key within a chosen unit code and shows the matching users in a
 * pull-to-refresh list; tapping a user opens their profile screen. The query button, the picker's
 * OK callback, pull-down refresh and pull-up load more each reset or advance page and then call
 * requestBaseData. requestBaseData builds the request from the key, currentCode and page. Its
 * response callback turns datalist into UserInfo_bean objects and either replaces or extends
 * mList, which the adapter displays. requestDataStatus, set before a request, decides which finish
 * call the callbacks make and whether old rows are cleared.
 */
package com.ixnebex.activity.message;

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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.activity.PeopleInfoActivity;
import com.ixnebex.adapter.FriendAdapter;
import com.ixnebex.bean.DepartMent;
import com.ixnebex.bean.UserInfo_bean;
import com.ixnebex.dialog.AreaSelectListener;
import com.ixnebex.dialog.DepartmentPickerDialog;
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

public class SerchFriendActivity extends BaseActivity implements AreaSelectListener, OnRefreshListener {
	@ViewInject(R.id.btn_commpany)
	private TextView		btn_commpany;
	/**
	 * Page index sent as pageindex; set to 1 by a new query, a picker change or a refresh, and
	 * raised by load more.
	 */
	int						page						= 1;
	@ViewInject(R.id.listView)
	private PullableListView listView;
	@ViewInject(R.id.ll_noresult)
	private LinearLayout	ll_noresult;
	@ViewInject(R.id.ll_result)
	LinearLayout			ll_result;

	/**
	 * Created once here and only cleared or added to afterwards, never reassigned, so the instance
	 * handed to FriendAdapter in onCreate stays the one being filled.
	 */
	ArrayList<UserInfo_bean> mList;
	FriendAdapter			 mAdapter;
	@ViewInject(R.id.no_notice)
	LinearLayout			 no_notice;
	@ViewInject(R.id.no_notices)
	private TextView		 no_notices;
	@ViewInject(R.id.refreshView)
	PullToRefreshLayout		 refreshView;
	@ViewInject(R.id.txt_key)
	EditText				 txt_key;
	/**
	 * 加载更多
	 */
	private final int		 LOADMORE					= 0x001;
	/**
	 * 刷新
	 */
	private final int		 REFRESH					= 0x002;
	/**
	 * 初始化
	 */
	private final int		 INIT						= 0x000;
	/**
	 * Mode read by both request callbacks; only onLoadMore and onRefresh change it, so a query or
	 * picker request runs with whichever mode was set last.
	 */
	int						 requestDataStatus			= INIT;
	/**
	 * 选择公司部门
	 */
	DepartmentPickerDialog	 proDialog;
	@ViewInject(R.id.txt_title)
	private TextView		 txt_title;
	Handler					 handler;

	public SerchFriendActivity() {
		mList = new ArrayList<UserInfo_bean>();
	}

	/**
	 * Hides the soft keyboard using the window token of the focused view, so getCurrentFocus must
	 * return a view when this runs.
	 */
	final void CloseInput() {
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(SerchFriendActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Callback from DepartmentPickerDialog; only a type ending in "OK" applies the pick: the unit
	 * code becomes the search scope, the button shows the short name, and results restart from
	 * page 1.
	 */
	@Override
	public void ButtonClick(String type, String shortName, String unitcode) {
		if (type.endsWith("OK")) {
			currentCode = unitcode;
			btn_commpany.setText(shortName);
			mList.clear();
			page = 1;
			requestBaseData();
		}

	}

	public void ProvinceChange(int index, DepartMent department) {
	}

	/**
	 * Unit code sent as dwdm; starts as the stored user's unitcode and is replaced by picker
	 * selections.
	 */
	String	currentCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serchfriend);
		txt_title.setText("添加联系人");
		refreshView.setOnRefreshListener(SerchFriendActivity.this);
		mAdapter = new FriendAdapter(this, mList);
		listView.setAdapter(mAdapter);
		findViewById(R.id.btn_query).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty key is rejected with a toast and no request is made.
				if (!Utility.isNotEmpty(txt_key.getText().toString())) {
					SmartToast.showText(SerchFriendActivity.this, "请输入姓名/手机号/电话");
					return;
				}
				// Kept in a field so onDestroy can remove the pending run if the screen closes
				// within the 50 ms delay.
				handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						// 加载用户信息之前先清空数组并关闭键盘
						CloseInput();
						mList.clear();
						page = 1;
						requestBaseData();
					}
				}, 50);//延迟50毫秒加载用户信息
			}
		});
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		proDialog = new DepartmentPickerDialog(this, R.style.WheelViewDialog);
		proDialog.setButtonClickListener(SerchFriendActivity.this);
		// Default scope is the stored user's unit code; the button shows the area name Utility
		// derives from it.
		currentCode = SharePreferenceUtils.getInstance(SerchFriendActivity.this).getUser().getUnitcode();
		btn_commpany.setText(Utility.getAreaName(currentCode, SerchFriendActivity.this));
		btn_commpany.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// selectByCode after show positions the picker on the current scope.
				proDialog.show();
				proDialog.selectByCode(currentCode);
			}
		});
		btn_commpany.setVisibility(View.VISIBLE);

		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read through the adapter; its uid is passed to PeopleInfoActivity as
				// the "Id" extra.
				UserInfo_bean bean = (UserInfo_bean) parent.getAdapter().getItem(position);
				startActivity(new Intent(SerchFriendActivity.this, PeopleInfoActivity.class).putExtra("Id", bean.getUid()));
			}
		});
		ViewUtil viewUtil = new ViewUtil(this);
		viewUtil.setDrawabletop(no_notices, Utility.dp2px(100, this), Utility.dp2px(100, this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// For example, with page 1 shown, pulling up requests page 2; if that fails, the error
		// callback steps page back to 1 so the next pull asks for page 2 again.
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
		// Tells the base class's mLoadHandler which loading state to show: LOAD_REFRESH for
		// refresh, LOAD_DATA for every other mode.
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(LOAD_REFRESH);
		} else {
			mLoadHandler.sendEmptyMessage(LOAD_DATA);
		}
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// Each setmGetParamPrefix call followed by setmGetParamValus pairs a query name with its
		// value; key, dwdm and pageindex are read at the moment of the call.
		url.setmBaseUrl("http://203.0.113.10:8108/api/Message.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("400104");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(SerchFriendActivity.this).getUser().getAuthtoken());
		url.setmGetParamPrefix("key").setmGetParamValus(txt_key.getText().toString());
		url.setmGetParamPrefix("dwdm").setmGetParamValus(currentCode);
		url.setmGetParamPrefix("pageindex").setmGetParamValus(page + "");

		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// temp is filled only when returncode is 0 and datalist is non-empty; a JSON
				// failure or a non-zero code leaves it empty, which is then handled as no data.
				ArrayList<UserInfo_bean> temp = new ArrayList<UserInfo_bean>();
				// Removing before sending leaves a single pending LOADING_SUCCESS message.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					JSONObject json = new JSONObject(response.toString());
					int returncode = json.optInt("returncode");
					if (returncode == 0) {
						JSONArray list = json.optJSONArray("datalist");
						if (list != null && list.length() > 0) {
							for (int i = 0; i < list.length(); i++) {
								UserInfo_bean obj = new Gson().fromJson(list.optJSONObject(i).toString(), UserInfo_bean.class);
								temp.add(obj);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Refresh clears the old rows before the new page is appended; load more keeps
				// them, so its rows go after the existing ones.
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(0);
					mList.clear();
					if (temp == null || temp.size() == 0) {
						SmartToast.showText(SerchFriendActivity.this, R.string.loaded_nodata);
					}
				} else if (requestDataStatus == LOADMORE) {
					refreshView.loadmoreFinish(0);
					if (temp == null || temp.size() == 0) {
						SmartToast.showText(SerchFriendActivity.this, R.string.loaded_nodata);
					}
				}
				if (temp != null && temp.size() > 0) {
					refreshView.setVisibility(View.VISIBLE);
					no_notice.setVisibility(View.GONE);
					mList.addAll(temp);
					mAdapter.refreshView(mList);
				} else {
					// An empty result switches to the empty-state view only on page 1; an empty
					// later page keeps the rows already shown.
					if (page <= 1) {
						refreshView.setVisibility(View.GONE);
						no_notice.setVisibility(View.VISIBLE);
					}
				}
				ll_result.setVisibility(View.VISIBLE);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(SerchFriendActivity.this, R.string.error_network);
				// Failures finish the refresh or load-more gesture with code 1; in INIT mode only
				// the toast is shown.
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(1);
				} else if (requestDataStatus == LOADMORE) {
					refreshView.loadmoreFinish(1);
					page--;
				}
			}
		}, param);
	}
}
