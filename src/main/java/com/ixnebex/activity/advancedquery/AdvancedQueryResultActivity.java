/*
 * Runs one paged search against an HTTP service and lists the results. The integer "type" extra,
 * read in onCreate, fixes the kind of search. onCreate binds the adapter for that type.
 * requestBaseData then builds the GET URL from the caller's intent extras, the stored auth token
 * and the current page, and the response handler parses "datalist" into the matching bean list
 * with Gson. Pull-to-refresh resets page to 1 and replaces the list, while load-more raises page
 * and appends. Every request and response reads the shared fields page, requestDataStatus and
 * type.
 */
package com.ixnebex.activity.advancedquery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.SeeAdvancedQueryResultActivity;
import com.ixnebex.activity.SeeFlowInfoActivity;
import com.ixnebex.activity.SeeGLKInfoActivity;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.adapter.AdvancedQueryResultFlow_adapter;
import com.ixnebex.adapter.AdvancedQueryResultResident_adapter;
import com.ixnebex.adapter.AdvancedQueryResult_adapter;
import com.ixnebex.adapter.LdjlqueryAdapter;
import com.ixnebex.bean.BasicInfo_bean;
import com.ixnebex.bean.FlowMan_bean;
import com.ixnebex.bean.Ldjlquery_bean;
import com.ixnebex.bean.ResidentPeople_bean;
import com.ixnebex.code.CodeDictionary;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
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

/**
 * 高级查询 结果 显示 1 常住业务 2 流动业务 3 基础信息业务
 * 
 */
public class AdvancedQueryResultActivity extends BaseActivity implements OnRefreshListener {

	@ViewInject(R.id.refreshView)
	PullToRefreshLayout refreshView;

	@ViewInject(R.id.listView)
	private PullableListView listView;

	@ViewInject(R.id.no_notice)
	LinearLayout no_notice;

	@ViewInject(R.id.no_notices)
	private TextView no_notices;

	/**
	 * Page number sent as pageindex: it starts at 1, is reset to 1 by refresh and by onResume, is
	 * raised by load-more and is lowered again if that load fails.
	 */
	private int page = 1; // 當前的界面
	private final int LOADMORE = 1; // 加载更多
	private final int REFRESH = 2; // 刷新
	private final int INIT = 0; // 默认
	/**
	 * Records which gesture started the current request. It picks the loading message sent at the
	 * start of requestBaseData, and whether the response finishes a refresh, a load-more or
	 * neither. Only onResume for type 5 sets it back to INIT; otherwise it keeps the last
	 * gesture's value.
	 */
	int requestDataStatus = INIT;
	/**
	 * Read from the intent in onCreate: 1 to 3 as in the class comment, 4 and 5 for the
	 * linked-record queries. It selects the URL, the bean class, the list and the adapter.
	 */
	int type = 0;
	ArrayList<BasicInfo_bean> basicInfoList = new ArrayList<BasicInfo_bean>(); // 基础信息
	AdvancedQueryResult_adapter basicInfoAdapter;
	AdvancedQueryResultResident_adapter residentAdapter;
	ArrayList<ResidentPeople_bean> residentList = new ArrayList<ResidentPeople_bean>(); // 常住人口
	AdvancedQueryResultFlow_adapter flowAdapter;
	ArrayList<FlowMan_bean> flowList = new ArrayList<FlowMan_bean>(); // 流动人口

	/**
	 * Filled only for type 4, while pendingList below is filled only for type 5; each list has its
	 * own LdjlqueryAdapter built in onCreate.
	 */
	ArrayList<Ldjlquery_bean> exchangeList = new ArrayList<Ldjlquery_bean>();// 联动 指派
	LdjlqueryAdapter exchangeAdapter;

	ArrayList<Ldjlquery_bean> pendingList = new ArrayList<Ldjlquery_bean>();// 联动 待办
	LdjlqueryAdapter pendingAdapter;

	@Override
	public void requestBaseData() {
		// A refresh sends LOAD_REFRESH to the base-class handler and every other request sends
		// LOAD_DATA; the response or error callback later sends LOADING_SUCCESS.
		if (requestDataStatus == REFRESH) {
			mLoadHandler.sendEmptyMessage(LOAD_REFRESH);
		} else {
			mLoadHandler.sendEmptyMessage(LOAD_DATA);
		}
		RequestParam params = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		// Types 4 and 5 call LdptApi with their own service ids, and CodeDictionary turns the
		// human-readable labels from the intent into request codes before they are sent.
		if (type == 5) {
			String gqsj = getIntent().getStringExtra("gqsj");
			String xxlx = getIntent().getStringExtra("xxlx");
			mHttpURL.setmBaseUrl("http://203.0.113.10:8108/api/LdptApi.ashx?");
			mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("190004");
			mHttpURL.setmGetParamPrefix("xm").setmGetParamValus(getIntent().getStringExtra("xm"));
			mHttpURL.setmGetParamPrefix("xxlx").setmGetParamValus(CodeDictionary.translate(CodeDictionary.recordTypes, xxlx));// 信息类型
			mHttpURL.setmGetParamPrefix("gqsj").setmGetParamValus(CodeDictionary.translate(CodeDictionary.expiryStatuses, gqsj));// 过期时间
			mHttpURL.setmGetParamPrefix("dwdm").setmGetParamValus(getIntent().getStringExtra("dwdm"));// 单位代码
		} else if (type == 4) {
			mHttpURL.setmBaseUrl("http://203.0.113.10:8108/api/LdptApi.ashx?");
			mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("190001");
			// xjlx defaults to 1 when the caller did not set it. Its value decides below whether
			// the unit code goes out as sxdwdm (value 1) or fxdwdm (any other value).
			int xjlx = getIntent().getIntExtra("xjlx", 1);
			String fkqk = getIntent().getStringExtra("fkqk");
			String xxlx = getIntent().getStringExtra("xxlx");
			mHttpURL.setmGetParamPrefix("xjlx").setmGetParamValus(xjlx + "");
			mHttpURL.setmGetParamPrefix("fkqk").setmGetParamValus(CodeDictionary.translate(CodeDictionary.feedbackStatuses, fkqk));// 状态
			mHttpURL.setmGetParamPrefix("xxlx").setmGetParamValus(CodeDictionary.translate(CodeDictionary.recordTypes, xxlx));// 信息类型

			mHttpURL.setmGetParamPrefix("xm").setmGetParamValus(getIntent().getStringExtra("xm"));
			mHttpURL.setmGetParamPrefix("sfz").setmGetParamValus(getIntent().getStringExtra("sfz"));

			mHttpURL.setmGetParamPrefix("fxkssj").setmGetParamValus(getIntent().getStringExtra("fxkssj"));
			mHttpURL.setmGetParamPrefix("fxjssj").setmGetParamValus(getIntent().getStringExtra("fxjssj"));

			mHttpURL.setmGetParamPrefix("scfkkssj").setmGetParamValus(getIntent().getStringExtra("scfkkssj"));
			mHttpURL.setmGetParamPrefix("scfkjssj").setmGetParamValus(getIntent().getStringExtra("scfkjssj"));

			if (xjlx == 1) {
				mHttpURL.setmGetParamPrefix("sxdwdm").setmGetParamValus(getIntent().getStringExtra("sxdwdm"));
			} else {
				mHttpURL.setmGetParamPrefix("fxdwdm").setmGetParamValus(getIntent().getStringExtra("fxdwdm"));
			}
		} else if (type == 3) {
			// The basic-info search sends only the area code and the name keyword.
			mHttpURL.setmBaseUrl("http://203.0.113.10:8108/api/Search.ashx?");
			mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("100000");
			mHttpURL.setmGetParamPrefix("dm").setmGetParamValus(getIntent().getStringExtra("currentCode"));
			mHttpURL.setmGetParamPrefix("key").setmGetParamValus(getIntent().getStringExtra("name"));
		} else {
			mHttpURL.setmBaseUrl("http://203.0.113.10:8108/api/Search.ashx?");
			// The service id is built by appending the type, so type 1 sends 110001 and type 2
			// sends 110002; a missing type of 0 also lands in this branch and sends 110000.
			mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("11000" + type);
			mHttpURL.setmGetParamPrefix("glddm").setmGetParamValus(getIntent().getStringExtra("currentCode"));
			mHttpURL.setmGetParamPrefix("pokey").setmGetParamValus(getIntent().getStringExtra("wifename"));
			// Resident searches filter by logout cause (zxyy), while floating-population searches
			// filter by flow type and logout state instead.
			if (type == 1) {
				mHttpURL.setmGetParamPrefix("zxyy").setmGetParamValus(getIntent().getStringExtra("LogoutCause"));
			} else {
				mHttpURL.setmGetParamPrefix("ldlx").setmGetParamValus(getIntent().getStringExtra("FlowType"));
				mHttpURL.setmGetParamPrefix("zxqk").setmGetParamValus(getIntent().getStringExtra("Islogout"));
			}
			mHttpURL.setmGetParamPrefix("key").setmGetParamValus(getIntent().getStringExtra("name"));
		}

		// Every branch ends with the auth token from saved preferences and the page number, so
		// paging works the same way for all types.
		mHttpURL.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken()); // 请求参数 authtoken
		mHttpURL.setmGetParamPrefix("pageindex").setmGetParamValus(page + ""); // 请求参数

		params.setmHttpURL(mHttpURL);

		RequestManager.getRequestData(this, new Listener<Object>() {

			@Override
			public void onResponse(Object response) {

				// Removing any queued LOADING_SUCCESS first leaves only one of them pending.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);// 请求数据结束
				// Results go into fresh per-call lists and are merged into the adapter-backed
				// lists only after the refresh branch below has cleared those, so a refresh
				// replaces rows instead of appending them.
				ArrayList<BasicInfo_bean> basicInfos = new ArrayList<BasicInfo_bean>();
				ArrayList<ResidentPeople_bean> residents = new ArrayList<ResidentPeople_bean>();
				ArrayList<FlowMan_bean> flows = new ArrayList<FlowMan_bean>();
				ArrayList<Ldjlquery_bean> records = new ArrayList<Ldjlquery_bean>();

				try {
					JSONObject json = new JSONObject(response.toString());
					// optInt yields 0 when returncode is absent, so a reply without that key is
					// handled as a success.
					if (json.optInt("returncode") == 0) {
						JSONArray mArray = json.optJSONArray("datalist");
						// A null or empty datalist leaves the per-call lists empty, which later
						// leads to the no-data toast and SetVisibility.
						if (mArray != null && mArray.length() > 0) {
							for (int i = 0; i < mArray.length(); i++) {
								Gson mGson = new Gson();
								if (type == 1) {
									residents.add(mGson.fromJson(mArray.optJSONObject(i).toString(), ResidentPeople_bean.class));
								} else if (type == 2) {
									flows.add(mGson.fromJson(mArray.optJSONObject(i).toString(), FlowMan_bean.class));
								} else if (type == 3) {
									basicInfos.add(mGson.fromJson(mArray.optJSONObject(i).toString(), BasicInfo_bean.class));
								} else if (type == 4 || type == 5) {
									records.add(mGson.fromJson(mArray.optJSONObject(i).toString(), Ldjlquery_bean.class));
								}
							}
						}
					} else {
						// A non-zero returncode hides the list, shows the empty notice and toasts
						// the server's returnmessage. Processing then carries on, so any pull
						// gesture is still finished below.
						refreshView.setVisibility(View.GONE);
						no_notice.setVisibility(View.VISIBLE);
						SmartToast.showText(AdvancedQueryResultActivity.this, json.optString("returnmessage"));
					}

					// On refresh, the pull animation ends with 0 and the stored list for this type
					// is cleared; types 4 and 5 clear both linked-record lists.
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(0);
						switch (type) {
						case 1:
							residentList.clear();
							if (residents == null || residents.size() == 0) {
								SmartToast.showText(AdvancedQueryResultActivity.this, R.string.loaded_nodata);
							}
							break;
						case 2:
							flowList.clear();
							if (flows == null || flows.size() == 0) {
								SmartToast.showText(AdvancedQueryResultActivity.this, R.string.loaded_nodata);
							}
							break;
						case 3:
							basicInfoList.clear();
							if (basicInfos == null || basicInfos.size() == 0) {
								SmartToast.showText(AdvancedQueryResultActivity.this, R.string.loaded_nodata);
							}

							break;
						case 4:
						case 5:
							exchangeList.clear();
							pendingList.clear();
							if (records == null || records.size() == 0) {
								SmartToast.showText(AdvancedQueryResultActivity.this, R.string.loaded_nodata);
							}
							break;

						default:
							break;
						}

					} else if (requestDataStatus == LOADMORE) {
						// Load-more only toasts when the new page came back empty and then ends
						// the load animation. Nothing is cleared, so new rows are appended.
						switch (type) {
						case 1:
							if (residents == null || residents.size() == 0) {
								SmartToast.showText(AdvancedQueryResultActivity.this, R.string.loaded_nodata);
							}
							break;
						case 2:
							if (flows == null || flows.size() == 0) {
								SmartToast.showText(AdvancedQueryResultActivity.this, R.string.loaded_nodata);
							}
							break;
						case 3:
							if (basicInfos == null || basicInfos.size() == 0) {
								SmartToast.showText(AdvancedQueryResultActivity.this, R.string.loaded_nodata);
							}
							break;
						case 4:
						case 5:
							if (records == null || records.size() == 0) {
								SmartToast.showText(AdvancedQueryResultActivity.this, R.string.loaded_nodata);
							}
							break;
						default:
							break;
						}
						refreshView.loadmoreFinish(0);
					}
					// Non-empty results are appended and pushed to the adapter, and the list is
					// shown again in case an earlier empty reply hid it. An empty result goes to
					// SetVisibility.
					switch (type) {
					case 1:
						if (residents != null && residents.size() > 0) {
							residentList.addAll(residents);
							residentAdapter.refreshView(residentList);
							refreshView.setVisibility(View.VISIBLE);
							no_notice.setVisibility(View.GONE);
						} else {
							SetVisibility();
						}
						break;
					case 2:
						if (flows != null && flows.size() > 0) {
							flowList.addAll(flows);
							flowAdapter.refreshView(flowList);
							refreshView.setVisibility(View.VISIBLE);
							no_notice.setVisibility(View.GONE);
						} else {
							SetVisibility();
						}
						break;
					case 3:
						if (basicInfos != null && basicInfos.size() > 0) {
							basicInfoList.addAll(basicInfos);
							basicInfoAdapter.refreshView(basicInfoList);
							refreshView.setVisibility(View.VISIBLE);
							no_notice.setVisibility(View.GONE);
						} else {
							SetVisibility();
						}
						break;
					case 4:
						if (records != null && records.size() > 0) {
							exchangeList.addAll(records);
							exchangeAdapter.refreshView(exchangeList);
							refreshView.setVisibility(View.VISIBLE);
							no_notice.setVisibility(View.GONE);
						} else {
							SetVisibility();
						}
						break;

					// Type 5 uses the same bean as type 4 but appends to pendingList, which
					// onResume clears before each reload.
					case 5:
						if (records != null && records.size() > 0) {
							pendingList.addAll(records);
							pendingAdapter.refreshView(pendingList);
							refreshView.setVisibility(View.VISIBLE);
							no_notice.setVisibility(View.GONE);
						} else {
							SetVisibility();
						}
						break;
					}
				} catch (JSONException e) {
					// A body that is not valid JSON is only logged with its stack trace.
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);// 请求数据结束
				SmartToast.showText(AdvancedQueryResultActivity.this, R.string.error_network);
				// On failure the animation ends with 1. For load-more, page is decremented so the
				// next pull asks for the same page again, while a failed refresh leaves page at 1.
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(1);
				} else if (requestDataStatus == LOADMORE) {
					refreshView.loadmoreFinish(1);
					page--;
				}
			}
		}, params);

	}

	/**
	 * 设置 初始 UI
	 */
	final void SetVisibility() {
		// The empty notice replaces the list only on the first page, so an empty later page keeps
		// the rows already on screen. For example, if a load-more raises page to 3 and returns
		// nothing, the list stays visible.
		if (page <= 1) {
			refreshView.setVisibility(View.GONE);
			no_notice.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advancedqueryresult);
		setTitleText("查询结果");
		// type defaults to 0 when the extra is missing, and then no adapter is set.
		type = getIntent().getIntExtra("type", 0);
		switch (type) {
		case 1:
			residentAdapter = new AdvancedQueryResultResident_adapter(this, residentList);
			listView.setAdapter(residentAdapter);
			break;
		case 2:
			flowAdapter = new AdvancedQueryResultFlow_adapter(this, flowList);
			listView.setAdapter(flowAdapter);
			break;
		case 3:
			basicInfoAdapter = new AdvancedQueryResult_adapter(this, basicInfoList);
			listView.setAdapter(basicInfoAdapter);
			break;
		case 4:
			exchangeAdapter = new LdjlqueryAdapter(this, exchangeList, 1);
			listView.setAdapter(exchangeAdapter);
			break;
		case 5:
			pendingAdapter = new LdjlqueryAdapter(this, pendingList, 2);
			listView.setAdapter(pendingAdapter);
			break;
		}
		new ViewUtil(this).setDrawabletop(no_notices, 200, 200);
		// Type 5 skips the request here because onResume always follows onCreate and loads the
		// data there; fetching in both places would send two requests.
		if (type != 5)
			requestBaseData();
		refreshView.setOnRefreshListener(AdvancedQueryResultActivity.this);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (type) {
				case 1:
					// Each row opens the details screen for its type and passes key fields of the
					// tapped bean.
					ResidentPeople_bean resbean = (ResidentPeople_bean) parent.getAdapter().getItem(position);
					startActivity(new Intent(AdvancedQueryResultActivity.this, SeeGLKInfoActivity.class).putExtra("Title", "常住业务").putExtra("Key", resbean.getWisbm()).putExtra("XM", resbean.getXm()).putExtra("Qybm", resbean.getQybm()));
					break;
				case 2:
					FlowMan_bean bean = (FlowMan_bean) parent.getAdapter().getItem(position);
					startActivity(new Intent(AdvancedQueryResultActivity.this, SeeFlowInfoActivity.class).putExtra("Title", "流动人口").putExtra("Key", bean.getLdbm()).putExtra("XM", bean.getXm()).putExtra("Qybm", bean.getQybm()));
					break;
				case 3:
					BasicInfo_bean childbean = (BasicInfo_bean) parent.getAdapter().getItem(position);
					startActivity(new Intent(AdvancedQueryResultActivity.this, SeeAdvancedQueryResultActivity.class).putExtra("XM", childbean.getXm()).putExtra("Qybm", childbean.getQybm()));
					break;
				case 4:
				case 5:
					Ldjlquery_bean lbean = (Ldjlquery_bean) parent.getAdapter().getItem(position);
					// Both linked-record types open the same detail screen and forward type along
					// with jlid.
					startActivity(new Intent(AdvancedQueryResultActivity.this, Ldptdetail_Activity.class).putExtra("jlid", lbean.getJlid()).putExtra("type", type));
					break;
				}

			}
		});
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE; // 数据加载状态：加载更多
		// page is raised before the request so that pageindex carries the next page; the error
		// callback undoes this on failure.
		page++; // 页码 加1
		requestBaseData(); // 请求数据
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH; // 数据加载状态：刷新
		// The stored list is cleared only when the response arrives, so the old rows stay visible
		// until then.
		page = 1; // 重置页码
		requestBaseData(); // 请求数据
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Type 5 reloads from page 1 each time the screen returns to the front, hiding the list
		// and clearing pendingList first. With requestDataStatus at INIT, the response appends
		// without the refresh-time clearing.
		if (type == 5) {
			refreshView.setVisibility(View.GONE);
			requestDataStatus = INIT;
			page = 1;
			pendingList.clear();
			requestBaseData();
		}
	}

}
