/*
 * Keyword search across three result groups: ga, FAQ and area. Three category buttons open
 * ComprehensiveSearchChildActivity with type 1, 2 or 3. The search button sends a single request
 * whose response fills up to three list sections, hides the category row and shows the scroll
 * view. The "more" buttons reopen the child screen for one group with the current query. Emptying
 * the query field brings the category row back.
 */
package com.ixnebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.adapter.AdvancedQueryResult_adapter;
import com.ixnebex.adapter.ComprehensiveSearchAdapter;
import com.ixnebex.adapter.QuestionInfo_adapter;
import com.ixnebex.activity.faq.DiscussDetailActivity;
import com.ixnebex.activity.faq.QuestionsDetailActivity;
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
import com.ixnebex.view.MyListView;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class ComprehensiveSearchActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.txt_query)
	EditText txt_query;
	@ViewInject(R.id.btn_ga)
	private TextView btn_ga;
	@ViewInject(R.id.btn_FAQ)
	private TextView btn_FAQ;
	@ViewInject(R.id.btn_Area)
	private TextView btn_Area;
	@ViewInject(R.id.ll_type)
	LinearLayout ll_type;

	// 进行查询展示的
	@ViewInject(R.id.MyScrollView)
	ScrollView MyScrollView;
	@ViewInject(R.id.ll_Ga)
	LinearLayout ll_Ga;
	@ViewInject(R.id.listview_Ga)
	MyListView listview_Ga;
	/**
	 * A new adapter is built on every successful search that returns ga results; the previous one
	 * is dropped.
	 */
	AdvancedQueryResult_adapter gaAdapter;

	@ViewInject(R.id.ll_FAQ)
	LinearLayout ll_FAQ;
	@ViewInject(R.id.listview_FAQ)
	MyListView listview_FAQ;
	QuestionInfo_adapter faqAdapter;

	@ViewInject(R.id.ll_Area)
	LinearLayout ll_Area;
	@ViewInject(R.id.listview_Area)
	MyListView listview_Area;
	ComprehensiveSearchAdapter areaAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comprehensivesearch);
		SetView();
	}

	/**
	 * Must run after setContentView, because it uses the fields that injection fills.
	 */
	private void SetView() {
		ViewUtil viewUtil = new ViewUtil(this);
		viewUtil.setDrawabletop(btn_ga);
		viewUtil.setDrawabletop(btn_FAQ);
		viewUtil.setDrawabletop(btn_Area);
		txt_query.addTextChangedListener(new TextWatcher() {//输入框内容回到空或者什么也不输的时候回到首页

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Only the visibility changes here; the lists keep their last results
						// until the next search replaces them.
						if (txt_query.getText().toString() == null
								|| txt_query.equals("")
								|| txt_query.length() == 0) {
							ll_type.setVisibility(View.VISIBLE);
							MyScrollView.setVisibility(View.GONE);
						}
					}
				});
		listview_Ga.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Ga items are BasicInfo_bean objects; their Xm and Qybm values are passed on
				// under the keys "XM" and "Qybm".
				BasicInfo_bean bean = (BasicInfo_bean) parent.getAdapter()
						.getItem(position);
				startActivity(new Intent(ComprehensiveSearchActivity.this,
						SeeAdvancedQueryResultActivity.class)
						.putExtra("XM", bean.getXm()).putExtra("Qybm",
								bean.getQybm()));
			}
		});
		// 常见问题的跳转界面
		listview_FAQ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				QuestionListInfo_bean bean = (QuestionListInfo_bean) parent
						.getAdapter().getItem(position);
				// Qtype 1 opens the question detail screen and 2 opens the discussion detail
				// screen, both given the record's Jlid as "Id"; any other qtype opens nothing.
				if (bean.getQtype() == 1) {
					startActivity(new Intent(ComprehensiveSearchActivity.this,
							QuestionsDetailActivity.class).putExtra("Id",
							bean.getJlid()));
				} else if (bean.getQtype() == 2) {
					startActivity(new Intent(ComprehensiveSearchActivity.this,
							DiscussDetailActivity.class).putExtra("Id",
							bean.getJlid()));
				}

			}
		});
	}

	/**
	 * Callback method defined in OnClickListener.
	 * 
	 * @param v
	 *            the view that was clicked
	 */
	@Override
	@OnClick({ R.id.btn_back, R.id.btn_report, R.id.btn_ga, R.id.btn_FAQ,
			R.id.btn_Area, R.id.btn_morega, R.id.btn_morefaq, R.id.btn_morearea })
	public void onClick(View v) {
		// Clicks arrive through the xUtils @OnClick binding for the listed ids.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// The three category buttons map ga to 1, FAQ to 2 and area to 3; the "more" buttons below
		// use the same mapping.
		case R.id.btn_ga:
			startActivity(new Intent(
					ComprehensiveSearchActivity.this,
					ComprehensiveSearchChildActivity.class).putExtra("type", 1));
			break;
		case R.id.btn_FAQ:
			startActivity(new Intent(
					ComprehensiveSearchActivity.this,
					ComprehensiveSearchChildActivity.class).putExtra("type", 2));
			break;
		case R.id.btn_Area:
			startActivity(new Intent(
					ComprehensiveSearchActivity.this,
					ComprehensiveSearchChildActivity.class).putExtra("type", 3));
			break;
		case R.id.btn_report:
			// The search runs only when Utility.isNotEmpty reports true for the query. The keyboard
			// is closed before the loading dialog shows.
			if (Utility.isNotEmpty(txt_query.getText().toString())) {
				Utility.closeBoard(ComprehensiveSearchActivity.this);
				startBaseReqTask(ComprehensiveSearchActivity.this);
			} else {
				SmartToast.showText(ComprehensiveSearchActivity.this, "请输入关键字");
			}
			break;
		// Same type as the matching category button, plus the current query text under the key
		// "Vaule", spelled as the child screen reads it.
		case R.id.btn_morega:
			startActivity(new Intent(
					ComprehensiveSearchActivity.this,
					ComprehensiveSearchChildActivity.class).putExtra("type", 1)
					.putExtra("Vaule", txt_query.getText().toString()));
			break;
		case R.id.btn_morefaq:
			startActivity(new Intent(
					ComprehensiveSearchActivity.this,
					ComprehensiveSearchChildActivity.class).putExtra("type", 2)
					.putExtra("Vaule", txt_query.getText().toString()));
			break;
		case R.id.btn_morearea:
			startActivity(new Intent(
					ComprehensiveSearchActivity.this,
					ComprehensiveSearchChildActivity.class).putExtra("type", 3)
					.putExtra("Vaule", txt_query.getText().toString()));
			break;
		}
	}

	@Override
	public void requestBaseData() {
		// The query carries serviceId, the stored user's authtoken, and the field's text under
		// "key", read when the request is built.
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Search.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("110099");
		url.setmGetParamPrefix("authtoken")
				.setmGetParamValus(
						SharePreferenceUtils
								.getInstance(ComprehensiveSearchActivity.this)
								.getUser().getAuthtoken());
		url.setmGetParamPrefix("key").setmGetParamValus(
				txt_query.getText().toString());
		param.setmHttpURL(url);
		RequestManager.getRequestData(ComprehensiveSearchActivity.this,
				new Response.Listener<Object>() {
					@Override
					public void onResponse(Object result) {
						mLoadHandler.removeMessages(LOADING_SUCCESS);
						mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
						try {
							JSONObject returnjson = new JSONObject(result
									.toString());
							if (returnjson.optInt("returncode") == 0) {
								// On success the category row is hidden whatever the lists hold.
								ll_type.setVisibility(View.GONE);
								// Gson maps the whole response object onto the bean that holds the
								// three lists.
								ComprehensiveSearch_bean mbean = new Gson()
										.fromJson(returnjson.toString(),
												ComprehensiveSearch_bean.class);
								// A section is shown only when its list is non-null and has at
								// least one item; otherwise it is set to GONE. Each adapter also
								// receives the query text.
								if (mbean.getGaxxlist() != null
										&& mbean.getGaxxlist().size() > 0) {
									ll_Ga.setVisibility(View.VISIBLE);
									gaAdapter = new AdvancedQueryResult_adapter(
											ComprehensiveSearchActivity.this,
											mbean.getGaxxlist(), txt_query
													.getText().toString());
									listview_Ga.setAdapter(gaAdapter);
								} else {
									ll_Ga.setVisibility(View.GONE);
								}
								if (mbean.getWtxxlist() != null
										&& mbean.getWtxxlist().size() > 0) {
									ll_FAQ.setVisibility(View.VISIBLE);
									faqAdapter = new QuestionInfo_adapter(
											ComprehensiveSearchActivity.this,
											mbean.getWtxxlist(), 1, txt_query
													.getText().toString(), null);
									listview_FAQ.setAdapter(faqAdapter);
								} else {
									ll_FAQ.setVisibility(View.GONE);
								}
								if (mbean.getXqxxlist() != null
										&& mbean.getXqxxlist().size() > 0) {
									ll_Area.setVisibility(View.VISIBLE);
									areaAdapter = new ComprehensiveSearchAdapter(
											ComprehensiveSearchActivity.this,
											mbean.getXqxxlist(), txt_query
													.getText().toString());
									listview_Area.setAdapter(areaAdapter);
								} else {
									ll_Area.setVisibility(View.GONE);
								}
								// These checks rely on the visibilities set just above. For
								// example, if gaxxlist is empty and wtxxlist has 3 items, ll_Ga is
								// GONE, so ll_FAQ gets zero margins; if only xqxxlist has items,
								// ll_Area gets zero margins.
								if (ll_Ga.getVisibility() == View.GONE) {
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.WRAP_CONTENT);
									params.setMargins(0, 0, 0, 0);
									ll_FAQ.setLayoutParams(params);
								}
								if (ll_Ga.getVisibility() == View.GONE
										&& ll_FAQ.getVisibility() == View.GONE) {
									LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.WRAP_CONTENT);
									params.setMargins(0, 0, 0, 0);
									ll_Area.setLayoutParams(params);
								}
								// The scroll view is shown even when all three lists came back
								// empty, and in that case every section inside it is hidden.
								MyScrollView.setVisibility(View.VISIBLE);
							} else {
								SmartToast.showText(
										ComprehensiveSearchActivity.this,
										returnjson.optString("returnmessage"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The error path also dismisses the loading dialog, then shows the
						// network-error toast; the current views are left unchanged.
						mLoadHandler.removeMessages(LOADING_SUCCESS);
						mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
						SmartToast.showText(ComprehensiveSearchActivity.this,
								R.string.error_network);
					}
				}, param);
	}
}
