/*
 * Shows a paged, filterable list of items fetched over HTTP, and opens the tapped item's URL in
 * NoticeContentActivity. Three popup lists and a department picker set the filters. Their choices
 * are read back from the button labels and currentCode each time requestBaseData builds the query.
 * requestDataStatus and page are shared state: each trigger (first load, pull-to-refresh,
 * load-more, filter change) sets them before calling requestBaseData. The response callbacks then
 * use them to decide whether to replace the list, append to it, or roll the page back.
 */
package com.ixnebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.adapter.Gzzb_adapter;
import com.ixnebex.bean.DepartMent;
import com.ixnebex.bean.Gzzb_bean;
import com.ixnebex.dialog.AreaSelectListener;
import com.ixnebex.dialog.DepartmentPickerDialog;
import com.ixnebex.dialog.ItemClickCallback;
import com.ixnebex.dialog.PopupManager;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.view.PullToRefreshLayout;
import com.ixnebex.view.PullToRefreshLayout.OnRefreshListener;
import com.ixnebex.view.PullableListView;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 工作专报
 */
public class GzzbMainActivity extends BaseActivity
		implements OnClickListener, AreaSelectListener, ItemClickCallback, OnRefreshListener {
	@ViewInject(R.id.txt_btn)
	private TextView txt_btn;
	@ViewInject(R.id.btn_xxlx)
	private TextView btn_xxlx;
	@ViewInject(R.id.xxlx_ico)
	private ImageView xxlx_ico;
	@ViewInject(R.id.btn_pxqk)
	private TextView btn_pxqk;
	@ViewInject(R.id.pxqk_ico)
	private ImageView pxqk_ico;
	@ViewInject(R.id.btn_tjfbqk)
	private TextView btn_tjfbqk;

	@ViewInject(R.id.listView)
	private PullableListView listView;

	@ViewInject(R.id.refreshView)
	PullToRefreshLayout refreshView;

	Gzzb_adapter mAdapter;
	@ViewInject(R.id.tjfbqk_ico)
	private ImageView tjfbqk_ico;

	/**
	 * Option lists for the three filter popups; requestBaseData passes the matching list along
	 * with the button's current label to Utility.GetCode when building the query.
	 */
	private static final String[] xxlxlist = new String[] { "全部", "工作动态", "工作交流", "调查研究" };
	private static final String[] pxqklist = new String[] { "全部", "发布时间降序", "发布时间升序", "推荐时间降序", "推荐时间升序" };
	private static final String[] tjfbqklist = new String[] { "全部", "已推荐", "未推荐", "已发布", "未发布" };

	private PopupManager pop;
	private DepartmentPickerDialog proDialog;
	/**
	 * One-based page index sent as pageindex; reset to 1 on refresh or filter change and raised by
	 * one on load-more.
	 */
	private int page = 1;
	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	/**
	 * Read by the async callbacks, so it must be set before requestBaseData is called; the
	 * callbacks use it to choose between clearing the list, appending to it, or just appending on
	 * the first load.
	 */
	int requestDataStatus = INIT;// 0 init request data;1 loadmore request data ;2 refreshing
									// request
	private String currentCode = "34";

	@Override
	public void requestBaseData() {
		// A refresh posts LOAD_REFRESH rather than LOAD_DATA to the base handler.
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(LOAD_REFRESH);
		} else
			mLoadHandler.sendEmptyMessage(LOAD_DATA);

		RequestParam mParam = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.10:8108/api/LdptApi.ashx?");
		// WebService_url,serivceID
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("190006");
		httpURL.setmGetParamPrefix("authtoken")
				.setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		// Each filter is re-read from its button's text on every request, so a label set in
		// ItemClick takes effect on the next call.
		httpURL.setmGetParamPrefix("xxlx").setmGetParamValus(Utility.GetCode(btn_xxlx.getText().toString(), xxlxlist, 6));
		httpURL.setmGetParamPrefix("pxqk").setmGetParamValus(Utility.GetCode(btn_pxqk.getText().toString(), pxqklist, 0));
		httpURL.setmGetParamPrefix("tjfb")
				.setmGetParamValus(Utility.GetCode(btn_tjfbqk.getText().toString(), tjfbqklist, 0));
		httpURL.setmGetParamPrefix("dwdm").setmGetParamValus(currentCode);
		httpURL.setmGetParamPrefix("pageindex").setmGetParamValus(page + "");
		mParam.setmHttpURL(httpURL);
		RequestManager.getRequestData(GzzbMainActivity.this, new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				// Removing any queued LOADING_SUCCESS before sending one leaves at most one
				// pending.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				ArrayList<Gzzb_bean> beans = new ArrayList<Gzzb_bean>();

				try {
					JSONObject mJSONObject = new JSONObject(response.toString());
					// Rows are parsed only when returncode is 0. A non-zero code, a missing
					// datalist or a JSONException all leave beans empty, and the code below treats
					// that the same as an empty page.
					if (mJSONObject.optInt("returncode") == 0) {
						JSONArray jsonArray = mJSONObject.optJSONArray("datalist");
						if (jsonArray != null) {
							if (jsonArray.length() > 0) {
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonobject = jsonArray.optJSONObject(i);
									Gzzb_bean bean = new Gson().fromJson(jsonobject.toString(), Gzzb_bean.class);
									beans.add(bean);
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(0);
					// A refresh reloads page 1, so the old rows are cleared before the new ones
					// are appended below; load-more keeps them and appends.
					arrayList.clear();
					if (beans == null || beans.size() == 0) {
						SmartToast.showText(GzzbMainActivity.this, R.string.loaded_nodata);
					}
				} else if (requestDataStatus == LOADMORE) {
					refreshView.loadmoreFinish(0);
					if (beans == null || beans.size() == 0) {
						SmartToast.showText(GzzbMainActivity.this, R.string.loaded_nodata);
					}
				}
				// On the first load, neither branch above runs, so the rows are appended and no
				// "no data" toast is shown.
				if (beans != null) {
					refreshView.setVisibility(View.VISIBLE);
					arrayList.addAll(beans);
					// arrayList is the list the adapter was built with, so it is passed back after
					// every change.
					mAdapter.refreshView(arrayList);
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(GzzbMainActivity.this, R.string.error_network);
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(1);
				} else if (requestDataStatus == LOADMORE) {
					refreshView.loadmoreFinish(1);
					// Undoes the increment from onLoadMore, so the next load-more asks for the
					// same page again. For example, page 3 fails, page returns to 2, and the next
					// pull requests 3 again.
					page--;
				}
			}
		}, mParam);

	}

	@OnClick({ R.id.rl_xxlx, R.id.rl_pxqk, R.id.rl_tjfbqk, R.id.txt_btn })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_xxlx:
			pop.showListPopup(R.id.rl_top, btn_xxlx, xxlx_ico, xxlxlist);
			break;
		case R.id.rl_pxqk:
			pop.showListPopup(R.id.rl_top, btn_pxqk, pxqk_ico, pxqklist);
			break;
		case R.id.rl_tjfbqk:
			pop.showListPopup(R.id.rl_top, btn_tjfbqk, tjfbqk_ico, tjfbqklist);
			break;
		case R.id.txt_btn:
			proDialog.show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gzzbmain);
		setTitleText("工作专报");
		txt_btn.setText("安徽省");
		proDialog = new DepartmentPickerDialog(this, R.style.WheelViewDialog);
		proDialog.setButtonClickListener(this);
		pop = new PopupManager(this);
		pop.setItemClickCallback(this);
		refreshView.setOnRefreshListener(this);
		mAdapter = new Gzzb_adapter(this, arrayList, 2);
		listView.setAdapter(mAdapter);
		requestBaseData();
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Gzzb_bean item = (Gzzb_bean) parent.getAdapter().getItem(position);
				startActivity(new Intent(GzzbMainActivity.this, NoticeContentActivity.class)
						.putExtra("Notice", item.getUrl()).putExtra("type", "工作专报"));
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open filter popup and consumes nothing else; only when no popup
		// shows does the base handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK && pop.isShowing()) {
			pop.dismiss();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void ItemClick(String str, int id) {
		switch (id) {
		case R.id.btn_xxlx:
			btn_xxlx.setText(str);
			break;
		case R.id.btn_pxqk:
			btn_pxqk.setText(str);
			break;
		case R.id.btn_tjfbqk:
			btn_tjfbqk.setText(str);
			break;
		default:
			break;
		}
		requestDataStatus = REFRESH;
		page = 1;
		requestBaseData();
	}

	@Override
	public void ButtonClick(String btn, String name, String code) {
		// Only a button string ending in OK applies the picked department; any other button leaves
		// the current filter and list untouched.
		if (btn.endsWith("OK")) {
			currentCode = code;
			txt_btn.setText(name);
			requestDataStatus = REFRESH;
			page = 1;
			requestBaseData();
		}
	}

	public void ProvinceChange(int id, DepartMent depatMent) {
	}

	ArrayList<Gzzb_bean> arrayList = new ArrayList<Gzzb_bean>();

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		page = 1;
		requestBaseData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// page is raised before the request, and the error callback lowers it again if the request
		// fails.
		requestDataStatus = LOADMORE;
		page++;
		requestBaseData();
	}

}
