/*
 * Lists the current user's submitted reports page by page, filtered by information type and audit
 * state, and lets the user open, edit or delete one. requestBaseData fetches one page for the
 * current filters and page number. Depending on requestDataStatus, it either replaces arrayList
 * (refresh) or appends to it (initial load, load more), then pushes the list into
 * MyReport_adapter. The pull-to-refresh callbacks and the filter popups only set page and
 * requestDataStatus and then call requestBaseData, so those two fields must be set before every
 * request. Edit fetches the full record and opens the matching report screen; Del asks the server
 * to delete the record and removes the row locally on success.
 */
package com.ixnebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.report.ReportBornAcivity;
import com.ixnebex.activity.report.ReportContraceptionAcivity;
import com.ixnebex.activity.report.ReportGestationAcivity;
import com.ixnebex.activity.report.ReportMarriageChangesAcivity;
import com.ixnebex.activity.report.ReportNewlyMarriedAcivity;
import com.ixnebex.activity.report.ReportResultsPreviewActivity;
import com.ixnebex.adapter.MyReport_adapter;
import com.ixnebex.adapter.MyReport_adapter.Click;
import com.ixnebex.bean.BornInfo_bean;
import com.ixnebex.bean.ContraceptionReport_bean;
import com.ixnebex.bean.GestationReport_bean;
import com.ixnebex.bean.MarriageChanges_bean;
import com.ixnebex.bean.MyReport_bean;
import com.ixnebex.bean.NewlyMarried_bean;
import com.ixnebex.code.CodeDictionary;
import com.ixnebex.code.FieldLabels;
import com.ixnebex.dialog.ItemClickCallback;
import com.ixnebex.dialog.PopupManager;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.view.PullToRefreshLayout;
import com.ixnebex.view.PullToRefreshLayout.OnRefreshListener;
import com.ixnebex.view.PullableListView;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReportActivity extends BaseActivity implements View.OnClickListener,Click,ItemClickCallback,OnRefreshListener{
	@ViewInject(R.id.btn_type)
	private TextView btn_type;
	@ViewInject(R.id.btn_isExamine)
	private TextView btn_isExamine;
	@ViewInject(R.id.type_ico)
	private ImageView type_ico;
	@ViewInject(R.id.isExamine_ico)
	private ImageView isExamine_ico;
	@ViewInject(R.id.refreshView)
	PullToRefreshLayout refreshView;
	@ViewInject(R.id.listView)
	private PullableListView listView;
	private PopupManager pop;
	/**
	 * Server page index, starting at 1; it is raised before a load-more and stepped back if that
	 * request fails.
	 */
	private int page=1;
	/**
	 * Modes of the next request; INIT is neither refresh nor load-more, so its response is only
	 * appended and never finishes the pull layout.
	 */
	private final int LOADMORE=1,REFRESH=2,INIT=0;
	int requestDataStatus=INIT;//加载状态
	/**
	 * Backing list shared with mAdapter; every change from a response goes through it and then
	 * through refreshView.
	 */
	ArrayList<MyReport_bean> arrayList =new ArrayList<MyReport_bean>();
	MyReport_adapter mAdapter;
	/**
	 * Filter values sent as xxlx and shqk; they stay empty until a popup choice is made.
	 */
	private String str_type="",str_shqk="";
	/**
	 * Labels shown in the type popup opened from rl_type.
	 */
	private final static String[] InfoTypelist={
    	"全部","出生","避孕","妊娠","新婚","婚姻终止"
    };
    /**
     * Labels shown in the audit-state popup opened from rl_isExamine.
     */
    private final static String[] Examinelist={
    	"全部","已审核","未审核"
    };
	@Override
	public void requestBaseData() {
		// Picks the loading message by mode; both callbacks later replace it with LOADING_SUCCESS.
		if(requestDataStatus==REFRESH)
			mLoadHandler.sendEmptyMessage(LOAD_REFRESH);
		else
			mLoadHandler.sendEmptyMessage(LOAD_DATA);
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Business.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("210001");
		// Authtoken and unit code are read from the stored user, so a logged-in user must exist
		// before this runs.
		url.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(MyReportActivity.this).getUser().getAuthtoken());
		url.setmGetParamPrefix("sdwdm").setmGetParamValus(SharePreferenceUtils.getInstance(MyReportActivity.this).getUser().getUnitcode());
		url.setmGetParamPrefix("xxlx").setmGetParamValus(str_type);
		url.setmGetParamPrefix("shqk").setmGetParamValus(str_shqk);
		url.setmGetParamPrefix("smy").setmGetParamValus("1");
		// The page number is sent as text, so page 3 goes out as "3".
		url.setmGetParamPrefix("pageindex").setmGetParamValus(page+"");
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new com.android.volley.Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// Removing first leaves at most one pending LOADING_SUCCESS in the handler queue.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				ArrayList<MyReport_bean> arrays =new ArrayList<MyReport_bean>();
				try {
					JSONObject object = new JSONObject(response.toString());
					// A nonzero returncode or a parse failure leaves arrays empty, which the code
					// below treats like an empty page.
					if(object.optInt("returncode")==0){
						JSONArray array = object.optJSONArray("datalist");
						if(array!=null&&array.length()>0){
							for(int i=0;i<array.length();i++){
								arrays.add(new Gson().fromJson(array.optJSONObject(i).toString(), MyReport_bean.class));
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A refresh clears the old rows only once the response arrives, so the list stays
				// visible while loading; an empty result then leaves the list empty and shows the
				// no-data toast.
				if(requestDataStatus==REFRESH){
					refreshView.refreshFinish(0);
					arrayList.clear();
					if(arrays==null||arrays.size()==0){
						SmartToast.showText(MyReportActivity.this, R.string.loaded_nodata);
					}
				}else if(requestDataStatus==LOADMORE){
					// An empty load-more page leaves page raised: after page 2 comes back empty,
					// the next load-more asks for page 3.
					refreshView.loadmoreFinish(0);
					if(arrays==null||arrays.size()==0){
						SmartToast.showText(MyReportActivity.this, R.string.loaded_nodata);
					}
				}
				if(arrays!=null&&arrays.size()>0){
					refreshView.setVisibility(View.VISIBLE);
					arrayList.addAll(arrays);
				}
				// This runs in every mode, so after an empty refresh the adapter is handed the
				// cleared list.
				mAdapter.refreshView(arrayList);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(MyReportActivity.this, R.string.error_network);
				// A failed refresh keeps the old rows. A failed load-more steps page back, for
				// example from 3 to 2, so the retry asks for page 3 again.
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
	 * Fetches the full record for bean and opens the edit screen for its type. xxlx "1" to "4"
	 * each pick their own service id, bean class and screen, and any other value takes the last
	 * branch.
	 */
	private void GetData(final MyReport_bean bean){
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Business.ashx?");
		if(bean.getXxlx().equals("1")){
			url.setmGetParamPrefix("serviceId").setmGetParamValus("210102");
		}else if(bean.getXxlx().equals("2")){
			url.setmGetParamPrefix("serviceId").setmGetParamValus("210202");
		}else if(bean.getXxlx().equals("3")){
			url.setmGetParamPrefix("serviceId").setmGetParamValus("210302");
		}else if(bean.getXxlx().equals("4")){
			url.setmGetParamPrefix("serviceId").setmGetParamValus("210402");
		}else{
			url.setmGetParamPrefix("serviceId").setmGetParamValus("210502");
		}
		url.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(MyReportActivity.this).getUser().getAuthtoken());
		url.setmGetParamPrefix("jlid").setmGetParamValus(bean.getJlid());
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new com.android.volley.Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					JSONObject object = new JSONObject(response.toString());
					if(object.optInt("returncode")==0){
						Gson gson = new Gson();
						if(bean.getXxlx().equals("1")){
							BornInfo_bean info_bean = gson.fromJson(object.optJSONObject("datainfo").toString(), BornInfo_bean.class);
							startActivity(new Intent(MyReportActivity.this,ReportBornAcivity.class).putExtra("bean", info_bean));
						}else if(bean.getXxlx().equals("2")){
							ContraceptionReport_bean info_bean = gson.fromJson(object.optJSONObject("datainfo").toString(), ContraceptionReport_bean.class);
							startActivity(new Intent(MyReportActivity.this,ReportContraceptionAcivity.class).putExtra("bean", info_bean));
						}else if(bean.getXxlx().equals("3")){
							GestationReport_bean info_bean = gson.fromJson(object.optJSONObject("datainfo").toString(), GestationReport_bean.class);
							startActivity(new Intent(MyReportActivity.this,ReportGestationAcivity.class).putExtra("bean", info_bean));
						}else if(bean.getXxlx().equals("4")){
							NewlyMarried_bean info_bean = gson.fromJson(object.optJSONObject("datainfo").toString(), NewlyMarried_bean.class);
							startActivity(new Intent(MyReportActivity.this,ReportNewlyMarriedAcivity.class).putExtra("bean", info_bean));
						}else{
							MarriageChanges_bean info_bean = gson.fromJson(object.optJSONObject("datainfo").toString(), MarriageChanges_bean.class);
							startActivity(new Intent(MyReportActivity.this,ReportMarriageChangesAcivity.class).putExtra("bean", info_bean));
						}
					}else{
						SmartToast.showText(MyReportActivity.this, object.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(MyReportActivity.this, R.string.error_network);
			}
		}, param);
	}
	/**
	 * Deletes the record on the server, choosing the service id from xxlx the same way as GetData,
	 * then drops the row from the local list.
	 */
	private void del(final MyReport_bean bean){
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Business.ashx?");
		if(bean.getXxlx().equals("1")){
			url.setmGetParamPrefix("serviceId").setmGetParamValus("210104");
		}else if(bean.getXxlx().equals("2")){
			url.setmGetParamPrefix("serviceId").setmGetParamValus("210204");
		}else if(bean.getXxlx().equals("3")){
			url.setmGetParamPrefix("serviceId").setmGetParamValus("210304");
		}else if(bean.getXxlx().equals("4")){
			url.setmGetParamPrefix("serviceId").setmGetParamValus("210404");
		}else{
			url.setmGetParamPrefix("serviceId").setmGetParamValus("210504");
		}
		url.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(MyReportActivity.this).getUser().getAuthtoken());
		url.setmGetParamPrefix("jlid").setmGetParamValus(bean.getJlid());
		param.setmHttpURL(url);
		// This request sends no loading messages, so neither callback touches mLoadHandler.
		RequestManager.getRequestData(this, new com.android.volley.Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					JSONObject object = new JSONObject(response.toString());
					if(object.optInt("returncode")==0){
						SmartToast.showText(MyReportActivity.this, "删除成功");
						// indexOf relies on bean being the instance held in arrayList, or one
						// equal to it.
						arrayList.remove(arrayList.indexOf(bean));
						mAdapter.refreshView(arrayList);
					}else{
						SmartToast.showText(MyReportActivity.this, object.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(MyReportActivity.this, R.string.error_network);
			}
		}, param);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myreport);
		setTitleText("我的上报");
		pop = new PopupManager(MyReportActivity.this);
		// The popup reports choices back through ItemClick, which this activity implements.
		pop.setItemClickCallback(this);
		refreshView.setOnRefreshListener(this);
		// The adapter receives this activity as its Click callback, which routes row actions to
		// Edit and Del.
		mAdapter = new MyReport_adapter(MyReportActivity.this, arrayList, this);
		listView.setAdapter(mAdapter);
		// The first load runs with requestDataStatus INIT and page 1.
		requestBaseData();
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyReport_bean bean = (MyReport_bean) parent.getAdapter().getItem(position);
				// Opens the preview with the record id and the type as an int, so xxlx "2" is sent
				// as 2.
				Intent intent = new Intent(MyReportActivity.this,ReportResultsPreviewActivity.class);
				intent.putExtra("jlid", bean.getJlid());
				intent.putExtra("type", Integer.parseInt(bean.getXxlx()));
				startActivity(intent);
			}
		});
	}
	@Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
    	// Back closes an open popup and returns false without calling super, so the activity stays
    	// open; any other key gets default handling.
    	if(keyCode == KeyEvent.KEYCODE_BACK && pop.isShowing()){
    		pop.dismiss();
    	}else{
    		return super.onKeyDown(keyCode, event);
    	}
    	return false;
    }
	@Override
	@OnClick({R.id.rl_type,R.id.rl_isExamine})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_type:
			// The tapped filter's TextView and icon are handed to the popup along with its label
			// list.
			pop.showListPopup(R.id.rl_top, btn_type,type_ico,InfoTypelist);
			break;
		case R.id.rl_isExamine:
			pop.showListPopup(R.id.rl_top, btn_isExamine,isExamine_ico,Examinelist);
			break;
		default:
			break;
		}
	}

	@Override
	public void Del(final MyReport_bean bean) {
		del(bean);
	}

	@Override
	public void Edit(MyReport_bean bean) {
		GetData(bean);
	}

	@Override
	public void ItemClick(String code, int id) {
		switch (id) {
		case R.id.btn_type:
			str_type = CodeDictionary.translate(FieldLabels.serviceTypeLabels, code);
			break;
		case R.id.btn_isExamine:
			str_shqk = CodeDictionary.translate(FieldLabels.auditStatusLabels, code);
			break;
		default:
			break;
		}
		requestDataStatus=REFRESH;
		page=1;
		requestBaseData();
	}
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus=LOADMORE;
		page+=1;
		requestBaseData();
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus=REFRESH;
		page=1;
		requestBaseData();
	}

}
