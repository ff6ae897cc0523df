/*
 * Shows one category of records for a key passed in the fragment arguments. The "arg" string
 * chooses between four list types, each with its own bean list and adapter, and a fallback that
 * shows the first record as label/value rows. onCreateView reads the arguments and sets
 * isPrepared, onViewCreated attaches the matching adapter (and, for the paged type, a scroll
 * listener), and lazyLoad starts a request through the parent's startReqTask while notLoaded is
 * set. requestData builds the query from the stored auth token, a fixed serviceId per type and the
 * key, then parses the JSON reply into the list the attached adapter shares. Only the "孕 环 检" type
 * is paged, tracked by page and hasMorePages.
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

import com.android.volley.Response;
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
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeeFlowInfoItemFragment extends LazyFragment {

	Handler handler;
	ReportFormsResult_adapter mAdapter;
	BrithInfoAdapter birthInfoAdapter;
	GestationInfoAdapter gestationInfoAdapter;
	ContraceptionInfoAdapter contraceptionInfoAdapter;
	ServiceInfoAdapter serviceInfoAdapter;
	ListView listview;
	/**
	 * Value of the "Key" argument, sent as the ldbm query parameter on every request.
	 */
	private String str_Key;
	/**
	 * Value of the "arg" argument; every branch compares it by exact string, so anything matching
	 * none of the four list types falls through to the label/value table.
	 */
	String type;
	LinearLayout no_notice;
	private TextView no_notices;
	private RelativeLayout top;
	/**
	 * Set once the views exist; lazyLoad returns early before that, since it touches listview and
	 * no_notice.
	 */
	private boolean isPrepared;
	/**
	 * Cleared only when a reply has returncode 0, so a failed or rejected request is tried again
	 * the next time lazyLoad passes its guard.
	 */
	boolean notLoaded = true;
	/**
	 * Each list is handed to its adapter in onViewCreated and only appended to afterwards, so the
	 * fragment and the adapter hold the same list object.
	 */
	ArrayList<ReportFormsResult_bean> arrayList = new ArrayList<ReportFormsResult_bean>();
	ArrayList<BrithInfo_bean> birthInfoList = new ArrayList<BrithInfo_bean>();
	ArrayList<GestationInfo_bean> gestationInfoList = new ArrayList<GestationInfo_bean>();
	ArrayList<ContraceptionInfo_bean> contraceptionInfoList = new ArrayList<ContraceptionInfo_bean>();
	ArrayList<ServiceInfo_bean> serviceInfoList = new ArrayList<ServiceInfo_bean>();
	/**
	 * Page sent as pageindex for the paged type; starts at 1, is raised before each
	 * scroll-triggered fetch and lowered again on a network error.
	 */
	int page = 1;
	/**
	 * Turned off when a page after the first comes back empty; nothing in this class sets it back
	 * to true.
	 */
	boolean hasMorePages = true;

	@Override
	protected void lazyLoad() {
		// lazyLoad is also called from onCreateView, so this guard lets that call through only if
		// the fragment is already visible.
		if (!isPrepared || !isVisible) {
			return;
		}
		if (notLoaded) {
			startReqTask(this);
		} else {
			if (type.equals("出生信息")) {
				if (birthInfoList.size() == 0) {
					listview.setVisibility(View.GONE);
					no_notice.setVisibility(View.VISIBLE);
				}
			} else if (type.equals("妊娠信息")) {
				if (gestationInfoList.size() == 0) {
					listview.setVisibility(View.GONE);
					no_notice.setVisibility(View.VISIBLE);
				}
			} else if (type.equals("避孕信息")) {
				if (contraceptionInfoList.size() == 0) {
					listview.setVisibility(View.GONE);
					no_notice.setVisibility(View.VISIBLE);
				}
			} else if (type.equals("孕 环 检")) {
				if (serviceInfoList.size() == 0) {
					listview.setVisibility(View.GONE);
					no_notice.setVisibility(View.VISIBLE);
				}
			} else {
				// The label/value table is shown here whatever arrayList holds.
				listview.setVisibility(View.VISIBLE);
				no_notice.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.activity_reportformsresult,
				container, false);
		listview = (ListView) root.findViewById(R.id.listview);
		no_notices = (TextView) root.findViewById(R.id.no_notices);
		no_notice = (LinearLayout) root.findViewById(R.id.no_notice);
		ViewUtil viewutil = new ViewUtil(getActivity());
		// Sizes the placeholder text's top drawable to 200 by 200.
		viewutil.setDrawabletop(no_notices, 200, 200);
		top = (RelativeLayout) root.findViewById(R.id.top);
		top.setVisibility(View.GONE);
		isPrepared = true;
		// Both argument strings are required; type is used without a null check in every later
		// method.
		str_Key = getArguments().getString("Key");
		type = getArguments().getString("arg");
		// Tries the load now that isPrepared is true and the views it changes exist.
		lazyLoad();
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (type.equals("孕 环 检")) {
			handler = new Handler();
			listview.setOnScrollListener(new OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// Fires only when scrolling stops with the last row visible; with 10 rows
					// loaded getCount() is 10, so the last visible position must be 9.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& (view.getLastVisiblePosition() == (view
									.getCount() - 1))) {
						if (hasMorePages) {
							// Posted to the handler created on this thread, so the page change and
							// the request run after the scroll callback returns.
							handler.post(new Runnable() {
								@Override
								public void run() {
									// Incremented before the request so requestData sends the next
									// page index.
									page++;
									startReqTask(SeeFlowInfoItemFragment.this);
								}
							});
						} else {
							SmartToast.showText(getActivity(),
									R.string.loaded_nodata);
						}
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}
			});
		}
		if (type.equals("出生信息") || type.equals("妊娠信息") || type.equals("避孕信息")
				|| type.equals("孕 环 检")) {
			// Transparent 20-pixel gaps separate rows for the four list types; the table keeps the
			// default divider.
			listview.setDivider(new ColorDrawable(Color.TRANSPARENT));
			listview.setDividerHeight(20);
		}
		if (type.equals("出生信息")) {
			birthInfoAdapter = new BrithInfoAdapter(birthInfoList, getActivity());
			listview.setAdapter(birthInfoAdapter);
		} else if (type.equals("妊娠信息")) {
			gestationInfoAdapter = new GestationInfoAdapter(gestationInfoList, getActivity());
			listview.setAdapter(gestationInfoAdapter);
		} else if (type.equals("避孕信息")) {
			contraceptionInfoAdapter = new ContraceptionInfoAdapter(contraceptionInfoList, getActivity());
			listview.setAdapter(contraceptionInfoAdapter);
		} else if (type.equals("孕 环 检")) {
			serviceInfoAdapter = new ServiceInfoAdapter(serviceInfoList, getActivity());
			listview.setAdapter(serviceInfoAdapter);
		} else {
			mAdapter = new ReportFormsResult_adapter(getActivity(), arrayList);
			listview.setAdapter(mAdapter);
		}
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Search.ashx?");

		url.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(getActivity()).getUser()
						.getAuthtoken());
		if (type.equals("出生信息")) {
			url.setmGetParamPrefix("serviceId").setmGetParamValus("101201");
		} else if (type.equals("妊娠信息")) {
			url.setmGetParamPrefix("serviceId").setmGetParamValus("101202");
		} else if (type.equals("避孕信息")) {
			url.setmGetParamPrefix("serviceId").setmGetParamValus("101203");
		} else if (type.equals("孕 环 检")) {
			url.setmGetParamPrefix("serviceId").setmGetParamValus("101204");
			// Only this type sends pageindex, taken from the current page.
			url.setmGetParamPrefix("pageindex").setmGetParamValus(page + "");
		} else {
			url.setmGetParamPrefix("serviceId").setmGetParamValus("101209");
		}
		url.setmGetParamPrefix("ldbm").setmGetParamValus(str_Key);
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(),
				new Response.Listener<Object>() {

					@Override
					public void onResponse(Object arg0) {
						// Any pending LAZY_LOADING_OVER is removed before one is sent, so the
						// parent's handler gets a single message; the error path does the same.
						mLoadHandler.removeMessages(LAZY_LOADING_OVER);
						mLoadHandler.sendEmptyMessage(LAZY_LOADING_OVER);
						// Collects this page's rows first, so serviceInfoList grows by exactly one
						// page.
						ArrayList<ServiceInfo_bean> list = new ArrayList<ServiceInfo_bean>();
						try {
							JSONObject respon = new JSONObject(arg0.toString());
							int returncode = respon.optInt("returncode");
							if (returncode == 0) {
								notLoaded = false;
								JSONArray datalist = respon
										.optJSONArray("datalist");
								// A missing or empty datalist: for the paged type an empty first
								// page shows the placeholder, while an empty later page only ends
								// paging and keeps the rows already shown.
								if (datalist == null || datalist.length() <= 0) {
									if (type.equals("孕 环 检")) {
										if (page <= 1) {
											listview.setVisibility(View.GONE);
											no_notice
													.setVisibility(View.VISIBLE);
										} else {
											hasMorePages = false;
										}
									} else {
										listview.setVisibility(View.GONE);
										no_notice.setVisibility(View.VISIBLE);
									}
								} else {
									listview.setVisibility(View.VISIBLE);
									no_notice.setVisibility(View.GONE);
									if (type.equals("出生信息")) {
										BrithInfo_bean brithInfo_bean;
										for (int i = 0; i < datalist.length(); i++) {
											// Each JSON object in datalist becomes one bean
											// appended to the list the adapter already holds.
											Gson gson = new Gson();
											brithInfo_bean = gson.fromJson(
													datalist.optJSONObject(i)
															.toString(),
													BrithInfo_bean.class);
											birthInfoList.add(brithInfo_bean);
										}
										birthInfoAdapter.refreshView(birthInfoList);
									} else if (type.equals("妊娠信息")) {
										GestationInfo_bean gestationInfo_bean;
										for (int i = 0; i < datalist.length(); i++) {
											Gson gson = new Gson();
											gestationInfo_bean = gson
													.fromJson(datalist
															.optJSONObject(i)
															.toString(),
															GestationInfo_bean.class);
											gestationInfoList
													.add(gestationInfo_bean);
										}
										gestationInfoAdapter.refreshView(gestationInfoList);
									} else if (type.equals("避孕信息")) {
										ContraceptionInfo_bean contraceptionInfo_bean;
										for (int i = 0; i < datalist.length(); i++) {
											Gson gson = new Gson();
											contraceptionInfo_bean = gson
													.fromJson(datalist
															.optJSONObject(i)
															.toString(),
															ContraceptionInfo_bean.class);
											contraceptionInfoList
													.add(contraceptionInfo_bean);
										}
										contraceptionInfoAdapter.refreshView(contraceptionInfoList);
									} else if (type.equals("孕 环 检")) {
										ServiceInfo_bean mServiceInfo_bean;
										for (int i = 0; i < datalist.length(); i++) {
											Gson gson = new Gson();
											mServiceInfo_bean = gson
													.fromJson(datalist
															.optJSONObject(i)
															.toString(),
															ServiceInfo_bean.class);
											list.add(mServiceInfo_bean);
										}
										serviceInfoList.addAll(list);
										serviceInfoAdapter.refreshView(serviceInfoList);
									} else {
										// one result row per labelled field of the first record
										Map<String, String> map = FormFieldLabels.floatingPopulation;
										// Each map key is a field name looked up in the first
										// datalist object and each value is its label; a key with
										// label L gives a row of L and that field's text, or an
										// empty string if the field is absent.
										Set<String> keySet = map.keySet();
										for (Iterator<String> it = keySet
												.iterator(); it.hasNext();) {
											String key = it.next();
											ReportFormsResult_bean reportFormsResult_bean = new ReportFormsResult_bean();
											reportFormsResult_bean
													.setTjmc(map
															.get(key));
											reportFormsResult_bean
													.setTjjg(datalist
															.optJSONObject(0)
															.optString(key));
											arrayList
													.add(reportFormsResult_bean);
										}
										// Hands the filled list to the table adapter to redraw.
										mAdapter.RefreView(arrayList);
									}
								}
							} else {
								// A nonzero returncode shows the server's returnmessage and leaves
								// notLoaded set.
								SmartToast.showText(getActivity(),
										respon.optString("returnmessage"));
							}
						} catch (JSONException e) {
							// Malformed JSON is only logged; the lists and views stay as they
							// were.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						mLoadHandler.removeMessages(LAZY_LOADING_OVER);
						mLoadHandler.sendEmptyMessage(LAZY_LOADING_OVER);
						SmartToast.showText(getActivity(),
								R.string.error_network);
						// Undoes the increment made before a scroll fetch so the same page is
						// asked for next time; page never goes below 1.
						if (page > 1) {
							page--;
						}
					}
				}, param);
	}
}
