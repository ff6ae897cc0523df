/*
 * Runs a keyword search in one category, chosen by the "type" intent extra (1 case info, 2 common
 * questions, 3 area), and shows paged results in a pull-to-refresh list. There are four triggers:
 * the search button, an initial "Vaule" key, pull-down refresh and pull-up load-more. Each sets
 * page and requestDataStatus before it calls requestBaseData, and the response callback reads both
 * fields later. The response is parsed into ComprehensiveSearch_bean, and only the list that
 * matches type is kept. That list is appended to the shared item list and handed to the single
 * adapter that SetView created for that type. Tapping an item opens a detail screen chosen by
 * type.
 */
package com.ixnebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.faq.DiscussDetailActivity;
import com.ixnebex.activity.faq.QuestionsDetailActivity;
import com.ixnebex.adapter.AdvancedQueryResult_adapter;
import com.ixnebex.adapter.ComprehensiveSearchAdapter;
import com.ixnebex.adapter.QuestionInfo_adapter;
import com.ixnebex.bean.Area_bean;
import com.ixnebex.bean.BasicInfo_bean;
import com.ixnebex.bean.ComprehensiveSearch_bean;
import com.ixnebex.bean.QuestionListInfo_bean;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ComprehensiveSearchChildActivity extends BaseActivity implements OnClickListener, OnRefreshListener {

	@ViewInject(R.id.ll_type)
	LinearLayout ll_type;
	@ViewInject(R.id.txt_query)
	EditText txt_query;
	@ViewInject(R.id.btn_ga)
	private TextView btn_ga;
	@ViewInject(R.id.btn_FAQ)
	private TextView btn_FAQ;
	@ViewInject(R.id.btn_Area)
	private TextView btn_Area;
	@ViewInject(R.id.listView)
	private PullableListView listView;
	@ViewInject(R.id.refreshView)
	PullToRefreshLayout refreshView;
	@ViewInject(R.id.MyScrollView)
	ScrollView MyScrollView;
	/**
	 * Category code: 1, 2 or 3 selects the adapter, the request's cate value and the click target.
	 * It falls back to 0 when the extra is missing, and then no adapter is set and no cate or
	 * pageindex is sent.
	 */
	int type;
	private String key;
	AdvancedQueryResult_adapter gaAdapter;
	QuestionInfo_adapter faqAdapter;
	ComprehensiveSearchAdapter areaAdapter;
	/**
	 * One-based page index sent as pageindex; reset to 1 by a new search or a refresh, raised by
	 * load-more.
	 */
	private int page = 1;
	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
	/**
	 * Tells the response callback which finish to run: REFRESH clears old items and ends the
	 * pull-down, LOADMORE keeps them and ends the pull-up, and INIT does neither.
	 */
	int requestDataStatus = INIT;

	@Override
	@OnClick({ R.id.btn_back, R.id.btn_report, R.id.btn_ga, R.id.btn_FAQ, R.id.btn_Area })
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_report:
			// A new search needs non-empty text. It empties all three lists and restarts at page 1
			// in INIT state, so the results replace earlier ones instead of being appended.
			if (Utility.isNotEmpty(txt_query.getText().toString())) {

				gaItems.clear();
				faqItems.clear();
				areaItems.clear();
				page = 1;
				requestDataStatus = INIT;
				Utility.closeBoard(this);
				requestBaseData();
			} else {
				SmartToast.showText(this, "请输入关键字");
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comprehensivesearch);

		type = getIntent().getIntExtra("type", 0);
		// Optional preset keyword. When it is non-empty, SetView puts it in the query box and
		// starts the search at once.
		key = getIntent().getStringExtra("Vaule");
		SetView();
	}

	@SuppressWarnings("unchecked")
	private void SetView() {
		ViewUtil viewUtil = new ViewUtil(this);
		viewUtil.setDrawabletop(btn_ga);
		viewUtil.setDrawabletop(btn_FAQ);
		viewUtil.setDrawabletop(btn_Area);
		ll_type.setVisibility(View.GONE);
		MyScrollView.setVisibility(View.GONE);
		// Only the adapter for the current type is created; the other two stay null. This holds
		// because a response only ever fills the list for the current type.
		switch (type) {
		case 1:
			// 个案信息
			txt_query.setHint("搜索个案信息");
			gaAdapter = new AdvancedQueryResult_adapter(this, gaItems, txt_query.getText().toString());
			listView.setAdapter(gaAdapter);
			break;
		case 2:
			// 常见问题
			txt_query.setHint("搜索常见问题");
			faqAdapter = new QuestionInfo_adapter(this, faqItems, 1, txt_query.getText().toString(), null);
			listView.setAdapter(faqAdapter);

			break;
		case 3:
			// 所属辖区
			txt_query.setHint("搜索所属辖区");
			areaAdapter = new ComprehensiveSearchAdapter(this, areaItems, txt_query.getText().toString());
			listView.setAdapter(areaAdapter);

			break;
		}
		refreshView.setOnRefreshListener(this);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = null;
				switch (type) {
				case 1:
					// 个案信息
					BasicInfo_bean info = (BasicInfo_bean) parent.getAdapter().getItem(position);
					intent = new Intent(ComprehensiveSearchChildActivity.this, SeeAdvancedQueryResultActivity.class)
							.putExtra("XM", info.getXm()).putExtra("Qybm", info.getQybm());
					startActivity(intent);

					break;
				case 2:
					// 常见问题
					QuestionListInfo_bean questionListInfo_bean = (QuestionListInfo_bean) parent.getAdapter().getItem(
							position);
					// Qtype 1 opens the question detail and 2 opens the discussion detail, both
					// passing Jlid as "Id"; any other qtype does nothing.
					if (questionListInfo_bean.getQtype() == 1) {
						intent = new Intent(ComprehensiveSearchChildActivity.this, QuestionsDetailActivity.class)
								.putExtra("Id", questionListInfo_bean.getJlid());
						startActivity(intent);
					} else if (questionListInfo_bean.getQtype() == 2) {
						intent = new Intent(ComprehensiveSearchChildActivity.this, DiscussDetailActivity.class)
								.putExtra("Id", questionListInfo_bean.getJlid());
						startActivity(intent);

					}
					break;
				}
			}
		});

		// The text must be set before the request, because requestBaseData reads the keyword from
		// txt_query rather than from key.
		if (Utility.isNotEmpty(key)) {
			txt_query.setText(key);
			requestBaseData();
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = LOADMORE;
		// Moves to the next page before the request; the error listener steps it back if the
		// request fails.
		page++;
		requestBaseData();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		requestDataStatus = REFRESH;
		// Old items are not cleared here but only when the response arrives, so the current list
		// stays visible while loading.
		page = 1;
		requestBaseData();
	}

	/**
	 * These lists are the ones passed to the adapters, so the response callback changes them in
	 * place and then tells the adapter to redraw.
	 */
	ArrayList<BasicInfo_bean> gaItems = new ArrayList<BasicInfo_bean>();
	ArrayList<QuestionListInfo_bean> faqItems = new ArrayList<QuestionListInfo_bean>();
	ArrayList<Area_bean> areaItems = new ArrayList<Area_bean>();

	@Override
	public void requestBaseData() {
		if (type > 0) {
			// A pull-down shows the refresh form of the loading state; every other request shows
			// the plain loading form.
			if (requestDataStatus == REFRESH) {
				mLoadHandler.sendEmptyMessage(LOAD_REFRESH);
			} else {
				mLoadHandler.sendEmptyMessage(LOAD_DATA);
			}
		}

		RequestParam param = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.10:8108/api/Search.ashx?");
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("110099");
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		httpURL.setmGetParamPrefix("key").setmGetParamValus(txt_query.getText().toString());
		// Paging and category are only sent for a real category; with type 0 just the keyword goes
		// out.
		if (type > 0) {
			httpURL.setmGetParamPrefix("cate").setmGetParamValus(type + "");
			httpURL.setmGetParamPrefix("pageindex").setmGetParamValus(page + "");
		}
		param.setmHttpURL(httpURL);
		RequestManager.getRequestData(this, new Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// Fresh per-response lists. They stay empty unless returncode is 0 and the server
				// list for the current type has entries, and everything below tests them for
				// emptiness.
				ArrayList<BasicInfo_bean> galist = new ArrayList<BasicInfo_bean>();
				ArrayList<QuestionListInfo_bean> wtlist = new ArrayList<QuestionListInfo_bean>();
				ArrayList<Area_bean> xqlist = new ArrayList<Area_bean>();
				ComprehensiveSearch_bean search_bean = null;

				// Removing any queued LOADING_SUCCESS first leaves only one pending, even when
				// responses overlap.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				JSONObject jsonobject;
				try {
					jsonobject = new JSONObject(object.toString());
					// A returncode other than 0 shows the server's returnmessage and leaves the
					// lists empty, but the refresh or load-more finish below still runs.
					if (jsonobject.optInt("returncode") == 0) {
						ll_type.setVisibility(View.GONE);
						search_bean = new Gson().fromJson(jsonobject.toString(), ComprehensiveSearch_bean.class);
						refreshView.setVisibility(View.VISIBLE);
						MyScrollView.setVisibility(View.GONE);
						switch (type) {
						case 1:
							// 个案信息
							if (search_bean.getGaxxlist() != null && search_bean.getGaxxlist().size() > 0) {
								galist.addAll(search_bean.getGaxxlist());
							}
							break;
						case 2:
							// 常见问题
							if (search_bean.getWtxxlist() != null && search_bean.getWtxxlist().size() > 0) {
								wtlist.addAll(search_bean.getWtxxlist());
							}
							break;
						case 3:
							// 所属辖区
							if (search_bean.getXqxxlist() != null && search_bean.getXqxxlist().size() > 0) {
								xqlist.addAll(search_bean.getXqxxlist());
							}
							break;
						}
					} else {
						SmartToast.showText(ComprehensiveSearchChildActivity.this,
								jsonobject.optString("returnmessage"));
					}
					// On refresh the old items are dropped before the new page is appended. For
					// example, with 20 items shown and an empty page 1 returned, the list ends up
					// empty and a no-data toast appears.
					if (requestDataStatus == REFRESH) {
						refreshView.refreshFinish(0);
						switch (type) {
						case 1:
							gaItems.clear();
							if (galist == null || galist.size() == 0) {
								SmartToast.showText(ComprehensiveSearchChildActivity.this,
										R.string.loaded_nodata);
							}
							break;
						case 2:
							faqItems.clear();
							if (wtlist == null || wtlist.size() == 0) {
								SmartToast.showText(ComprehensiveSearchChildActivity.this,
										R.string.loaded_nodata);
							}
							break;
						case 3:
							areaItems.clear();
							if (xqlist == null || xqlist.size() == 0) {
								SmartToast.showText(ComprehensiveSearchChildActivity.this,
										R.string.loaded_nodata);
							}
							break;
						}
					} else if (requestDataStatus == LOADMORE) {
						refreshView.loadmoreFinish(0);
						switch (type) {
						case 1:
							if (galist == null || galist.size() == 0) {
								SmartToast.showText(ComprehensiveSearchChildActivity.this,
										R.string.loaded_nodata);
							}
							break;
						case 2:
							if (wtlist == null || wtlist.size() == 0) {
								SmartToast.showText(ComprehensiveSearchChildActivity.this,
										R.string.loaded_nodata);
							}
							break;
						case 3:
							if (xqlist == null || xqlist.size() == 0) {
								SmartToast.showText(ComprehensiveSearchChildActivity.this,
										R.string.loaded_nodata);
							}
							break;
						}
					}
					// Because only the list for the current type can be non-empty, only its
					// adapter is used here, so the null adapters of the other types are never
					// reached.
					if (galist != null && galist.size() > 0) {
						refreshView.setVisibility(View.VISIBLE);
						gaItems.addAll(galist);
						gaAdapter.refreshView(gaItems, txt_query.getText().toString());
					}

					if (wtlist != null && wtlist.size() > 0) {
						refreshView.setVisibility(View.VISIBLE);
						faqItems.addAll(wtlist);
						faqAdapter.refresh(faqItems, txt_query.getText().toString());
					}
					if (xqlist != null && xqlist.size() > 0) {
						refreshView.setVisibility(View.VISIBLE);
						areaItems.addAll(xqlist);
						areaAdapter.refreshView(areaItems, txt_query.getText().toString());
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request also ends the loading state and shows a network error; the
				// finish calls get 1 instead of the 0 used on success.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(ComprehensiveSearchChildActivity.this, R.string.error_network);
				if (requestDataStatus == REFRESH) {
					refreshView.refreshFinish(1);
				} else if (requestDataStatus == LOADMORE) {
					refreshView.loadmoreFinish(1);
					// Undoes the increment from onLoadMore so the next pull-up retries the same
					// page; for example, a failed request for page 3 sets page back to 2, and the
					// next load-more asks for 3 again.
					page--;
				}
			}
		}, param);
	}

}
