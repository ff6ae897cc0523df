/*
 * Shows the signed-in user's recharge records in a pull-to-refresh list, paged by a server-side
 * page index. Every list load goes through requestBaseData, which reads the shared page and
 * requestDataStatus fields and merges parsed rows into mList, the list backing the adapter. Row
 * actions from the adapter come back through del and pay. Each of them shows a blocking progress
 * dialog, sends its own request, and either reloads page 1 or hands the server's pay string to
 * Pay.
 */
package com.ixnebex.activity.recharge;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.adapter.RechargeRecord_adapter;
import com.ixnebex.bean.RechargeRecord_bean;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.Pay;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;
import com.ixnebex.view.PullToRefreshLayout;
import com.ixnebex.view.PullableListView;
import com.ixnebex.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own refresh listener and as the adapter's row-action callback, so the adapter calls
 * del and pay on this activity.
 */
public class RechargeRecordActivity extends BaseActivity implements
		PullToRefreshLayout.OnRefreshListener, RechargeRecord_adapter.Onclick {
	@ViewInject(R.id.listView) private PullableListView listView;
	@ViewInject(R.id.txt_btn) private TextView txt_btn;
	@ViewInject(R.id.refreshView) PullToRefreshLayout refreshView;
	@ViewInject(R.id.no_notice) LinearLayout no_notice;
	@ViewInject(R.id.no_notices) TextView no_notices;
	@ViewInject(R.id.ll_refreshView) LinearLayout ll_refreshView;
	RechargeRecord_adapter mAdapter;
	ProgressDialog progressDialog;
	/**
	 * Holds the last created instance statically, so other code can reach refresh() without a
	 * reference.
	 */
	public static RechargeRecordActivity mActivity;
	int page = 1;
	/**
	 * requestDataStatus is only changed by onLoadMore and onRefresh, so a reload started by
	 * refresh() or by a delete runs in whichever mode was set last.
	 */
	private final int LOADMORE = 1,REFRESH=2,INIT=0;
	int requestDataStatus=INIT;
	ArrayList<RechargeRecord_bean> mList =  new ArrayList<>();
	/**
	 * Set from the order-details response in Getorderno before payment starts, so it stays
	 * readable after this screen launches the result activity.
	 */
	public static String orderno;
	Pay pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargerecord);
		setTitleText("充值记录");
		txt_btn.setText("充值");
		mActivity=this;
		txt_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RechargeRecordActivity.this,
						RechargeActivity.class));
			}
		});
		// The activity is passed twice: once as the context and once as the Onclick receiver for
		// row actions.
		mAdapter = new RechargeRecord_adapter(mList,RechargeRecordActivity.this,
				RechargeRecordActivity.this);
		listView.setAdapter(mAdapter);
		// The first load runs with status INIT, so neither refreshFinish nor loadmoreFinish is
		// called; only the rows or the empty view are updated.
		requestBaseData();
		refreshView.setOnRefreshListener(this);
		progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			page = 1;
			mList.clear();
			requestBaseData();
		}
	};

	public void refresh() {
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 加载操作
		requestDataStatus=LOADMORE;
		// The page is advanced before the request. If the request returns nothing, page stays
		// advanced, so the next load-more asks for the page after it.
		page = page + 1;
		requestBaseData();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 刷新操作

		requestDataStatus=REFRESH;
		page = 1;
		requestBaseData();

	}

	@Override
	public void requestBaseData() {
		// LOAD_REFRESH / LOAD_DATA / LOADING_SUCCESS: loading-state messages handled by BaseActivity
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(LOAD_REFRESH);
		} else {
			mLoadHandler.sendEmptyMessage(LOAD_DATA);
		}
		final ArrayList<RechargeRecord_bean> list = new ArrayList<RechargeRecord_bean>();
		RequestParam param = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.1:8108/api/Business.ashx?");
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("220003");
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		httpURL.setmGetParamPrefix("pageindex").setmGetParamValus(page + "");
		param.setmHttpURL(httpURL);
		RequestManager.getRequestData(RechargeRecordActivity.this,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						// Removing any pending LOADING_SUCCESS before sending one leaves at most
						// one queued in mLoadHandler.
						mLoadHandler.removeMessages(LOADING_SUCCESS);
						mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
						try {
							JSONObject obj = new JSONObject(response.toString());
							// A nonzero returncode, a missing datalist or a parse failure all
							// leave list empty, so each is treated the same as a page with no
							// data.
							if (obj.optInt("returncode") == 0) {
								JSONArray jsonArray = obj.optJSONArray("datalist");
								if (jsonArray != null && jsonArray.length() > 0) {
									for (int i = 0; i < jsonArray.length(); i++) {
										RechargeRecord_bean bean = new Gson().fromJson(jsonArray.optJSONObject(i).toString(), RechargeRecord_bean.class);
										list.add(bean);
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// On refresh, mList is cleared only now, so the old rows stay visible
						// until the new page arrives. If the refresh brings nothing, the list
						// stays cleared.
						if (requestDataStatus == REFRESH) {
							refreshView.refreshFinish(0);
							mList.clear();
							if (list == null || list.size() == 0) {
								SmartToast.showText(RechargeRecordActivity.this,
										R.string.loaded_nodata);
							}
						} else if (requestDataStatus == LOADMORE) {
							refreshView.loadmoreFinish(0);
							if (list == null || list.size() == 0) {
								SmartToast.showText(RechargeRecordActivity.this,
										R.string.loaded_nodata);
							}
						}
						if (list != null && list.size() > 0) {
							no_notice.setVisibility(View.GONE);
							ll_refreshView.setVisibility(View.VISIBLE);
							mList.addAll(list);
							mAdapter.refreshView(mList);
						} else {
							// The empty placeholder appears only when page 1 is empty. For
							// example, a load-more that sets page to 3 and gets 0 rows shows a
							// toast, keeps the existing rows and leaves the list visible.
							if(page<=1){
								ViewUtil mViewUtil=new ViewUtil(RechargeRecordActivity.this);
								mViewUtil.setDrawabletop(no_notices, 190, 190);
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
						SmartToast.showText(RechargeRecordActivity.this,
								R.string.error_network);
					}
				}, param);
	}

	@Override
	public void del(String orderno) {
		progressDialog.setMessage("正在删除，请稍等...");
		progressDialog.show();
		Deldoder(orderno);
	}

	/**
	 * Sends the delete request for one order number. On returncode 0 it resets page and mList and
	 * reloads from page 1; otherwise it shows the server's returnmessage.
	 */
	private void Deldoder(String orderno){
		RequestParam param = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.1:8108/api/Business.ashx?");
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("220005");
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		httpURL.setmGetParamPrefix("orderno").setmGetParamValus(orderno);
		param.setmHttpURL(httpURL);
		RequestManager.getRequestData(RechargeRecordActivity.this,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						progressDialog.dismiss();
						try {
							JSONObject obj = new JSONObject(response.toString());
							if (obj.optInt("returncode") == 0) {
								page=1;
								mList.clear();
								requestBaseData();
								SmartToast.showText(RechargeRecordActivity.this,"删除成功");
							}else{
								SmartToast.showText(RechargeRecordActivity.this,obj.optString("returnmessage"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progressDialog.dismiss();
						SmartToast.showText(RechargeRecordActivity.this,
								R.string.error_network);
					}
				}, param);
	}

	@Override
	public void pay(RechargeRecord_bean bean) {
		progressDialog.setMessage("正在获取订单，请稍等...");
		progressDialog.show();
		Getorderno(bean);
	}

	/**
	 * Asks the server for payment details of the record's pay_orderno. Payment starts only when
	 * both orderno and paystr are non-empty; otherwise the dialog is simply dismissed with no
	 * message.
	 */
	private void Getorderno(final RechargeRecord_bean bean){
		RequestParam param = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.1:8108/api/Business.ashx?");
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("220004");
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		httpURL.setmGetParamPrefix("orderno").setmGetParamValus(bean.getPay_orderno());
		param.setmHttpURL(httpURL);
		RequestManager.getRequestData(RechargeRecordActivity.this,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object response) {
						progressDialog.dismiss();
						try {
							JSONObject obj = new JSONObject(response.toString());
							if (obj.optInt("returncode") == 0) {
								orderno = obj.optString("orderno");
								String paystr=obj.optString("paystr");
								if(Utility.isNotEmpty(orderno)&&Utility.isNotEmpty(paystr)){
									// The record's pay type and the returned paystr go to Pay.
									// Success opens WXPayEntryActivity with type 0, and failure
									// opens it with type 1.
									pay=new Pay(paystr, bean.getPay_type(), new Pay.Paycall() {
										@Override
										public void success() {
											startActivity(new Intent(RechargeRecordActivity.this,WXPayEntryActivity.class).putExtra("type",0));
										}

										@Override
										public void fail() {
											startActivity(new Intent(RechargeRecordActivity.this,WXPayEntryActivity.class).putExtra("type",1));
										}
									},RechargeRecordActivity.this);
									pay.pay();
								}
							}else{
								SmartToast.showText(RechargeRecordActivity.this,obj.optString("returnmessage"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progressDialog.dismiss();
						SmartToast.showText(RechargeRecordActivity.this,
								R.string.error_network);
					}
				}, param);
	}

}
