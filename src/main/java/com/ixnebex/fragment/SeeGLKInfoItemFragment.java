/*
 * Fetches one category of archive record for the key passed in the fragment arguments and shows it
 * in a list, or a no-data layout when nothing comes back. onCreateView reads "Key" and "arg", and
 * onViewCreated picks the adapter that matches "arg". lazyLoad starts a request through
 * startReqTask only once the view is prepared and visible and no request has yet succeeded.
 * requestData builds the query, and its callback parses "datalist" into the list field backing the
 * chosen adapter. For the paged service type, the scroll listener and both callbacks share page
 * and hasMorePages to fetch further pages when the user reaches the end.
 */
package com.ixnebex.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.adapter.BrithInfoAdapter;
import com.ixnebex.adapter.ContraceptionInfoAdapter;
import com.ixnebex.adapter.GestationInfoAdapter;
import com.ixnebex.adapter.ReportFormsResult_adapter;
import com.ixnebex.adapter.ServiceInfoAdapter;
import com.ixnebex.bean.BrithInfo_bean;
import com.ixnebex.bean.ContraceptionInfo_bean;
import com.ixnebex.bean.GestationInfo_bean;
import com.ixnebex.bean.ReportFormsResult_bean;
import com.ixnebex.bean.ServiceInfo_bean;
import com.ixnebex.code.FormFieldLabels;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.ViewUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看档案详情
 * 
 * */
public class SeeGLKInfoItemFragment extends LazyFragment {

	/**
	 * Once a request has succeeded, this only re-applies the empty state, because the list fields
	 * keep their data while the fragment is hidden and shown again. For example, an empty birth
	 * list shows no_notice again rather than refetching.
	 */
	@Override
	protected void lazyLoad() {
		if (isPrepared && isVisible) {
			// notLoaded becomes false only when a response has returncode 0, so a failed or error
			// response lets the next visible call retry.
			if(notLoaded){
				startReqTask(this);
			}else {
				if (type.equals("出生信息")) {
					if (birthInfoList.size() == 0) {
						listview.setVisibility(View.GONE);
						no_notice.setVisibility(View.VISIBLE);
					}
				}else if (type.equals("妊娠信息")) {
					if (gestationInfoList.size() == 0) {
						listview.setVisibility(View.GONE);
						no_notice.setVisibility(View.VISIBLE);
					}
				}else if (type.equals("避孕信息")) {
					if (contraceptionInfoList.size() == 0) {
						listview.setVisibility(View.GONE);
						no_notice.setVisibility(View.VISIBLE);
					}
				}else if (type.equals("服务信息")) {
					if (serviceInfoList.size() == 0) {
						listview.setVisibility(View.GONE);
						no_notice.setVisibility(View.VISIBLE);
					}
				}else {
					// The fallback form type always shows the list here, even if arrayList is
					// empty.
					listview.setVisibility(View.VISIBLE);
					no_notice.setVisibility(View.GONE);
				}
				
				
			}

		}

	}
	ListView listview;
	private String str_Key;
	private RelativeLayout top;
	LinearLayout no_notice;
	private TextView no_notices;
	/**
	 * Cleared in the response callback on success; lazyLoad reads it to decide between fetching
	 * and just updating visibility.
	 */
	boolean notLoaded = true;
	ReportFormsResult_adapter mAdapter;//登记表
	BrithInfoAdapter birthInfoAdapter;//出生
	GestationInfoAdapter gestationInfoAdapter;//怀孕
	ContraceptionInfoAdapter contraceptionInfoAdapter;//避孕
	ServiceInfoAdapter serviceInfoAdapter;//服务
	/**
	 * Selects the adapter, the serviceId sent, the parsing branch and whether paging is enabled,
	 * so every branch compares against the same literal strings.
	 */
	String type ;
	/**
	 * Rows for the fallback form type, built from the label map rather than parsed as beans.
	 */
	ArrayList<ReportFormsResult_bean> arrayList = new ArrayList<>();
	ArrayList<BrithInfo_bean> birthInfoList = new ArrayList<>();
	ArrayList<GestationInfo_bean> gestationInfoList = new ArrayList<>();
	ArrayList<ContraceptionInfo_bean> contraceptionInfoList = new ArrayList<>();
	ArrayList<ServiceInfo_bean> serviceInfoList = new ArrayList<>();
	private boolean isPrepared;
	/**
	 * Only sent for the paged service type; starts at 1 and is raised before each next-page
	 * request.
	 */
	int page = 1;
	/**
	 * Set to false when a later page comes back empty, after which reaching the end only shows a
	 * toast.
	 */
	boolean hasMorePages = true;
	Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_reportformsresult, container, false);
		listview = (ListView) view.findViewById(R.id.listview);
		no_notices = (TextView) view.findViewById(R.id.no_notices);
		no_notice = (LinearLayout) view.findViewById(R.id.no_notice);
		new ViewUtil(getActivity()).setDrawabletop(no_notices, 200, 200);
		top = (RelativeLayout) view.findViewById(R.id.top);
		top.setVisibility(View.GONE);
		// Marks the view as ready so lazyLoad's guard can pass; it must be set before the lazyLoad
		// call below.
		isPrepared = true;
		str_Key = this.getArguments().getString("Key");
		type = this.getArguments().getString("arg");	
		// Called here so a fragment that is already visible starts its request as soon as its
		// views exist.
		lazyLoad();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only the service type pages, so only it gets a scroll listener and a Handler created on
		// the current thread.
		if(type.equals("服务信息")){
			handler = new Handler();
			listview.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// Fires when scrolling stops with the last row visible, e.g. with 10 rows the
					// last visible position is 9.
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
						if(hasMorePages){
						// Posting defers the increment and request until after the scroll callback
						// has returned.
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Raised before the request because requestData reads page when it
								// builds the URL; the error callback lowers it again.
								page++;
								startReqTask(SeeGLKInfoItemFragment.this);
							}
						});
						}else {
							SmartToast.showText(getActivity(),R.string.loaded_nodata);
						}
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
				}
			});
		}
		// The four bean-based types get transparent 20-pixel gaps between rows instead of the
		// default divider.
		if(type.equals("出生信息") || type.equals("妊娠信息") || type.equals("避孕信息") || type.equals("服务信息") ){
			listview.setDivider(new ColorDrawable(Color.TRANSPARENT));//去除系统的分割线
			listview.setDividerHeight(20);//设置分割线的高度
		}
		
		// Each adapter wraps the same list field that the response callback appends to, so
		// refreshView reflects the new items.
		if (type.equals("出生信息")) {
			birthInfoAdapter = new BrithInfoAdapter(birthInfoList, getActivity());
			listview.setAdapter(birthInfoAdapter);
		}else if (type.equals("妊娠信息")) {
			gestationInfoAdapter = new GestationInfoAdapter(gestationInfoList, getActivity());
			listview.setAdapter(gestationInfoAdapter);
		}else if (type.equals("避孕信息")) {
			contraceptionInfoAdapter = new ContraceptionInfoAdapter(contraceptionInfoList, getActivity());
			listview.setAdapter(contraceptionInfoAdapter);
		}else if (type.equals("服务信息")) {
			serviceInfoAdapter = new ServiceInfoAdapter(serviceInfoList, getActivity());
			listview.setAdapter(serviceInfoAdapter);
		}else {
			mAdapter = new ReportFormsResult_adapter(getActivity(),arrayList);
			listview.setAdapter(mAdapter);
		}
	}

	/**
	 * Every request carries the stored user's authtoken, a serviceId chosen by type and the key
	 * from the arguments as "wisbm".
	 */
	@Override
	public void requestData() {
		RequestParam param=new RequestParam();
		HttpURL url=new HttpURL();
		url.setmBaseUrl("http://203.0.113.75:8108/api/Search.ashx?");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(getActivity()).getUser().getAuthtoken());
		if (type.equals("出生信息")) {
			url.setmGetParamPrefix("serviceId").setmGetParamValus("101101");
		}else if (type.equals("妊娠信息")) {
			url.setmGetParamPrefix("serviceId").setmGetParamValus("101102");
		}else if (type.equals("避孕信息")) {
			url.setmGetParamPrefix("serviceId").setmGetParamValus("101103");
		}else if (type.equals("服务信息")) {
			url.setmGetParamPrefix("serviceId").setmGetParamValus("101104");
			// Only the service type sends pageindex; the other types get their whole result in one
			// response.
			url.setmGetParamPrefix("pageindex").setmGetParamValus(page+"");
		}else {
			url.setmGetParamPrefix("serviceId").setmGetParamValus("101109");
		}
		url.setmGetParamPrefix("wisbm").setmGetParamValus(str_Key);
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(), new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// Removing before sending leaves exactly one LAZY_LOADING_OVER message queued,
				// whatever the response turns out to be.
				mLoadHandler.removeMessages(LAZY_LOADING_OVER);
				mLoadHandler.sendEmptyMessage(LAZY_LOADING_OVER);
				try {
					// Collects only the current service page; it is then appended so earlier pages
					// stay in serviceInfoList.
					ArrayList<ServiceInfo_bean> list = new ArrayList<>();
					JSONObject jsonResult = new JSONObject(response.toString());
					// Any other returncode shows the server's returnmessage and leaves notLoaded
					// true.
					if (jsonResult.optInt("returncode") == 0) {
						notLoaded = false;
						JSONArray json_rootArray = jsonResult.optJSONArray("datalist");
						// A null or empty datalist falls through to the empty-result handling
						// below.
						if(json_rootArray!=null&&json_rootArray.length() > 0){
							listview.setVisibility(View.VISIBLE);
							no_notice.setVisibility(View.GONE);
							if (type.equals("出生信息")) {
								for (int i = 0; i < json_rootArray.length(); i++) {
									BrithInfo_bean brithInfo_bean = new Gson().fromJson(json_rootArray.optJSONObject(i).toString(),BrithInfo_bean.class);
									birthInfoList.add(brithInfo_bean);
								}
								birthInfoAdapter.refreshView(birthInfoList);
							}else if (type.equals("妊娠信息")) {
								for (int i = 0; i < json_rootArray.length(); i++) {
									GestationInfo_bean gestationInfo_bean = new Gson().fromJson(json_rootArray.optJSONObject(i).toString(),GestationInfo_bean.class);
									gestationInfoList.add(gestationInfo_bean);
								}
								gestationInfoAdapter.refreshView(gestationInfoList);
							}else if (type.equals("避孕信息")) {
								for (int i = 0; i < json_rootArray.length(); i++) {
									ContraceptionInfo_bean contraceptionInfo_bean = new Gson().fromJson(json_rootArray.optJSONObject(i).toString(),ContraceptionInfo_bean.class);
									contraceptionInfoList.add(contraceptionInfo_bean);
								}
								contraceptionInfoAdapter.refreshView(contraceptionInfoList);
							}else if (type.equals("服务信息")) {
								for (int i = 0; i < json_rootArray.length(); i++) {
									ServiceInfo_bean serviceInfo_bean = new Gson().fromJson(json_rootArray.optJSONObject(i).toString(),ServiceInfo_bean.class);
									list.add(serviceInfo_bean);
								}
								serviceInfoList.addAll(list);
								serviceInfoAdapter.refreshView(serviceInfoList);
							}else {
								// Only the first object in datalist is read: each key in
								// familyPlanningRecord becomes one row, labelled with the map's
								// value and filled with that object's field of the same name. A
								// map of 3 keys gives 3 rows, in the key set's iteration order.
								Map<String, String> myHashMapValues = FormFieldLabels.familyPlanningRecord;
								Set<String> keys = myHashMapValues.keySet();  
								for (String key : keys) {
									ReportFormsResult_bean reportFormsResult_bean = new ReportFormsResult_bean();
									reportFormsResult_bean.setTjmc(myHashMapValues.get(key));
									reportFormsResult_bean.setTjjg(json_rootArray.optJSONObject(0).optString(key));
									arrayList.add(reportFormsResult_bean);
								}
								mAdapter.RefreView(arrayList);
							}
							
						}else {
							// For the service type, an empty page after the first means the end of
							// the data, so the rows already loaded stay visible; an empty first
							// page shows no_notice.
							if(type.equals("服务信息")){
								if(page>1){
									hasMorePages = false;
								}else{
									listview.setVisibility(View.GONE);
									no_notice.setVisibility(View.VISIBLE);
								}
							}else{
								listview.setVisibility(View.GONE);
								no_notice.setVisibility(View.VISIBLE);
							}
						}
					} else {
						SmartToast.showText(getActivity(),jsonResult.optString("returnmessage"));
					}
				} catch (JSONException e) {
					// A malformed response is only logged, so the list keeps whatever it already
					// showed.
					e.printStackTrace();
				}
			}
		},new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LAZY_LOADING_OVER);
				mLoadHandler.sendEmptyMessage(LAZY_LOADING_OVER);
				SmartToast.showText(getActivity(),R.string.error_network);
				// Undoes the increment made before a next-page request, so the next scroll to the
				// end asks for the same page again; page 1 is never lowered.
				if(page>1){
					page--;
				}
			}}, param);
	}
}
