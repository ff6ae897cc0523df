/*
 * Shows one tab of an advanced query result, chosen by the "arg" argument, as a list loaded on
 * demand. When the tab becomes visible for the first time, lazyLoad starts a request. requestData
 * picks the service from the type and calls the server. On success it stores the JSON in info and
 * posts a numbered message to handler. The handler parses that JSON into the list matching the
 * type and refreshes the adapter that onViewCreated bound. The case-information branch saves an
 * "hh" value to shared preferences, and the family-members request later reads it back.
 */
package com.ixnebex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.SeeAdvancedQueryResultActivity;
import com.ixnebex.activity.SeeCertificatesInfoActivity;
import com.ixnebex.activity.SeeFlowInfoActivity;
import com.ixnebex.activity.SeeGLKInfoActivity;
import com.ixnebex.adapter.AdvancedQueryResultFlow_adapter;
import com.ixnebex.adapter.AdvancedQueryResultResident_adapter;
import com.ixnebex.adapter.FamilyMembersAdapter;
import com.ixnebex.adapter.MarryInfoAdapter;
import com.ixnebex.adapter.MigrationRecordAdapter;
import com.ixnebex.adapter.PapersInfoAdapter;
import com.ixnebex.adapter.ReportFormsResult_adapter;
import com.ixnebex.bean.FamilyMembers_bean;
import com.ixnebex.bean.FlowMan_bean;
import com.ixnebex.bean.MarryInfo_bean;
import com.ixnebex.bean.MigrationRecord_bean;
import com.ixnebex.bean.PapersInfo_bean;
import com.ixnebex.bean.ReportFormsResult_bean;
import com.ixnebex.bean.ResidentPeople_bean;
import com.ixnebex.code.FormFieldLabels;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.ViewUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on LazyFragment for isVisible, mLoadHandler, LAZY_LOADING_OVER and startReqTask;
 * requestData overrides its request hook.
 */
public class SeeAdvancedQueryResultItemFragment extends LazyFragment {

	/**
	 * Last parsed response: written on the network callback and read by handler when the posted
	 * message runs.
	 */
	JSONObject info;
	ListView listview;
	private RelativeLayout top;
	@ViewInject(R.id.no_notices)
	private TextView no_notices;
	@ViewInject(R.id.no_notice)
	LinearLayout no_notice;
	/**
	 * One list per tab type; only the list matching type is ever filled or bound, and each parse
	 * appends to it.
	 */
	ArrayList<ReportFormsResult_bean> arrayList = new ArrayList<ReportFormsResult_bean>();
	ArrayList<FamilyMembers_bean> familyMemberList = new ArrayList<FamilyMembers_bean>();
	ArrayList<MarryInfo_bean> marryInfoList = new ArrayList<MarryInfo_bean>();
	ArrayList<MigrationRecord_bean> migrationRecordList = new ArrayList<MigrationRecord_bean>();
	ArrayList<ResidentPeople_bean> residentList = new ArrayList<ResidentPeople_bean>();
	ArrayList<FlowMan_bean> flowRecordList = new ArrayList<FlowMan_bean>();
	ArrayList<PapersInfo_bean> papersInfoList = new ArrayList<PapersInfo_bean>();
	ReportFormsResult_adapter mAdapter;
	FamilyMembersAdapter familyMemberAdapter;
	MarryInfoAdapter marryInfoAdapter;
	MigrationRecordAdapter migrationRecordAdapter;
	AdvancedQueryResultResident_adapter residentAdapter;
	AdvancedQueryResultFlow_adapter flowRecordAdapter;
	PapersInfoAdapter papersInfoAdapter;
	/**
	 * Tab label taken from the "arg" argument; every branch in this class compares against it by
	 * exact string equality, so a label matching none of them leaves no adapter bound and sends no
	 * parse message.
	 */
	String type;
	/**
	 * Cleared only on a response with returncode 0, so after a failed or error response the next
	 * lazyLoad requests again.
	 */
	boolean notLoaded = true;
	/**
	 * Set once the views exist, so lazyLoad does nothing if the base class calls it before
	 * onCreateView.
	 */
	private boolean isPrepared;
	/**
	 * Area code passed as the "qybm" query parameter for every type except family members.
	 */
	private String str_Qybm;

	@Override
	protected void lazyLoad() {
		// Both conditions are needed: the views must be inflated and the tab must be on screen.
		if (!isPrepared || !isVisible) {
			return;
		}
		if (notLoaded) {
			startReqTask(this);
		} else {
			if (type.equals("个案信息")) {
				if (arrayList.size() == 0) {
					listview.setVisibility(View.GONE);
					no_notice.setVisibility(View.VISIBLE);
				}
			} else if (type.equals("家庭成员")) {
				if (familyMemberList.size() == 0) {
					listview.setVisibility(View.GONE);
					no_notice.setVisibility(View.VISIBLE);
				}
			} else if (type.equals("婚姻信息")) {
				if (marryInfoList.size() == 0) {
					listview.setVisibility(View.GONE);
					no_notice.setVisibility(View.VISIBLE);
				}
			} else if (type.equals("管理卡")) {
				if (residentList.size() == 0) {
					listview.setVisibility(View.GONE);
					no_notice.setVisibility(View.VISIBLE);
				}
			} else if (type.equals("流动记录")) {
				if (flowRecordList.size() == 0) {
					listview.setVisibility(View.GONE);
					no_notice.setVisibility(View.VISIBLE);
				}
			} else if (type.equals("迁移记录")) {
				if (migrationRecordList.size() == 0) {
					listview.setVisibility(View.GONE);
					no_notice.setVisibility(View.VISIBLE);
				}
			} else if (type.equals("办证信息")) {
				if (papersInfoList.size() == 0) {
					listview.setVisibility(View.GONE);
					no_notice.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_reportformsresult,
				container, false);
		listview = (ListView) v.findViewById(R.id.listview);
		no_notices = (TextView) v.findViewById(R.id.no_notices);
		no_notice = (LinearLayout) v.findViewById(R.id.no_notice);

		// Gives the empty-notice TextView a 200 by 200 top drawable through ViewUtil.
		new ViewUtil(getActivity())
				.setDrawabletop(no_notices, 200, 200);
		top = (RelativeLayout) v.findViewById(R.id.top);
		// The header bar of the shared layout is hidden because this fragment lives inside another
		// screen.
		top.setVisibility(View.GONE);
		isPrepared = true;
		// getArguments() must be non-null with "Qybm" and "arg" set; a missing "arg" makes type
		// null and the later type.equals calls throw.
		str_Qybm = getArguments().getString("Qybm");
		type = getArguments().getString("arg");
		// Calling lazyLoad here covers a tab that is already visible when its view is created.
		lazyLoad();
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued parse messages so handleMessage does not touch views after the fragment is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Every type except case information gets a 20-pixel transparent gap between its
		// card-style rows.
		if (!type.equals("个案信息")) {
			listview.setDivider(new ColorDrawable(Color.TRANSPARENT));
			listview.setDividerHeight(20);
		}

		// The adapter must wrap the same list instance that handler appends to, because handler
		// refreshes the adapter with that list.
		if (type.equals("个案信息")) {
			mAdapter = new ReportFormsResult_adapter(getActivity(), arrayList);
			listview.setAdapter(mAdapter);
		} else if (type.equals("家庭成员")) {
			familyMemberAdapter = new FamilyMembersAdapter(familyMemberList, getActivity());
			listview.setAdapter(familyMemberAdapter);
		} else if (type.equals("婚姻信息")) {
			marryInfoAdapter = new MarryInfoAdapter(marryInfoList, getActivity());
			listview.setAdapter(marryInfoAdapter);
		} else if (type.equals("管理卡")) {
			residentAdapter = new AdvancedQueryResultResident_adapter(getActivity(),
					residentList);
			listview.setAdapter(residentAdapter);
		} else if (type.equals("流动记录")) {
			flowRecordAdapter = new AdvancedQueryResultFlow_adapter(getActivity(),
					flowRecordList);
			listview.setAdapter(flowRecordAdapter);
		} else if (type.equals("迁移记录")) {
			migrationRecordAdapter = new MigrationRecordAdapter(migrationRecordList, getActivity());
			listview.setAdapter(migrationRecordAdapter);
		} else if (type.equals("办证信息")) {
			papersInfoAdapter = new PapersInfoAdapter(papersInfoList, getActivity());
			listview.setAdapter(papersInfoAdapter);
		}

		// Only family members, management cards, flow records and certificates open a detail
		// screen; taps on the other types do nothing.
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A family member opens this result screen again, keyed by that member's name and
				// area code, so the query can be followed from person to person.
				if (type.equals("家庭成员")) {
					FamilyMembers_bean itemAtPosition = (FamilyMembers_bean) parent
							.getAdapter().getItem(position);
					startActivity(new Intent(getActivity(),
							SeeAdvancedQueryResultActivity.class).putExtra("XM",
							itemAtPosition.getXm()).putExtra("Qybm",
							itemAtPosition.getQybm()));
				} else if (type.equals("管理卡")) {
					ResidentPeople_bean itemAtPosition = (ResidentPeople_bean) parent
							.getAdapter().getItem(position);
					startActivity(new Intent(getActivity(),
							SeeGLKInfoActivity.class)
							.putExtra("Title", "管理卡").putExtra("Key",
									itemAtPosition.getWisbm()));
				} else if (type.equals("流动记录")) {
					FlowMan_bean itemAtPosition = (FlowMan_bean) parent
							.getAdapter().getItem(position);
					startActivity(new Intent(getActivity(),
							SeeFlowInfoActivity.class)
							.putExtra("Title", "流动").putExtra("Key",
									itemAtPosition.getLdbm()));
				} else if (type.equals("办证信息")) {
					PapersInfo_bean itemAtPosition = (PapersInfo_bean) parent
							.getAdapter().getItem(position);
					// The certificate type becomes the detail screen's title, and the holder's ID
					// number is passed as "Sfz".
					startActivity(new Intent(getActivity(),
							SeeCertificatesInfoActivity.class)
							.putExtra("Title", itemAtPosition.getZjlx()).putExtra(
									"Sfz", itemAtPosition.getCzrsfz()));
				}
			}
		});
	}

	/**
	 * Runs on the main thread and turns the stored response into list rows; msg.what, set in
	 * requestData, picks the branch for each type.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			// Messages are only sent after info is assigned, so this mainly guards against a
			// cleared or failed parse.
			if (info != null) {

				switch (msg.what) {
				case 1:
					// Builds one label/value row per field in FormFieldLabels.personArchive, with
					// the label from the map and the value read from datainfo under the same key.
					// For example, a map entry for "xm" yields a row whose value is datainfo's
					// "xm" string, or an empty string if that key is absent. Row order follows the
					// map's key iteration order.
					Map<String, String> personArchive = FormFieldLabels.personArchive;
					Set<String> keys = personArchive.keySet();
					for (String key : keys) {
						// The "qybm" field is left out of the displayed rows.
						if (!key.equals("qybm")) {
							ReportFormsResult_bean reportFormsResult_bean = new ReportFormsResult_bean();
							reportFormsResult_bean.setTjmc(personArchive
									.get(key));
							reportFormsResult_bean.setTjjg(info.optJSONObject(
									"datainfo").optString(key));
							arrayList.add(reportFormsResult_bean);
						}
					}
					// Stores the household number so a later family-members request can send it as
					// "hh".
					SharePreferenceUtils.getInstance(getActivity()).saveHh(
							info.optJSONObject("datainfo").optString("hh"));
					mAdapter.RefreView(arrayList);

					break;
				case 2:
					// Deserialises each element of datalist into a bean with Gson; a missing or
					// empty array leaves the list unchanged here.
					JSONArray optJSONArray = info.optJSONArray("datalist");
					if (optJSONArray != null) {
						if (optJSONArray.length() > 0) {
							for (int i = 0; i < optJSONArray.length(); i++) {
								FamilyMembers_bean resultuser = new Gson()
										.fromJson(optJSONArray.optJSONObject(i)
												.toString(),
												FamilyMembers_bean.class);
								familyMemberList.add(resultuser);

							}
							familyMemberAdapter.refreshView(familyMemberList);
						}
					}
					break;
				case 3:
					JSONArray optJSONArray2 = info.optJSONArray("datalist");
					if (optJSONArray2 != null) {
						if (optJSONArray2.length() > 0) {
							// Types 3 to 7 share one pattern: a non-empty datalist shows the list,
							// while a missing or empty one shows no_notice. For example, a
							// datalist of two objects appends two beans and then refreshes the
							// adapter.
							listview.setVisibility(View.VISIBLE);
							no_notice.setVisibility(View.GONE);
							for (int i = 0; i < optJSONArray2.length(); i++) {
								MarryInfo_bean resultuser = new Gson()
										.fromJson(optJSONArray2
												.optJSONObject(i).toString(),
												MarryInfo_bean.class);
								marryInfoList.add(resultuser);

							}
							marryInfoAdapter.refreshView(marryInfoList);
						} else {
							listview.setVisibility(View.GONE);
							no_notice.setVisibility(View.VISIBLE);
						}
					} else {
						listview.setVisibility(View.GONE);
						no_notice.setVisibility(View.VISIBLE);
					}
					break;
				case 4:
					JSONArray optJSONArray3 = info.optJSONArray("datalist");
					if (optJSONArray3 != null) {
						if (optJSONArray3.length() > 0) {
							listview.setVisibility(View.VISIBLE);
							no_notice.setVisibility(View.GONE);
							for (int i = 0; i < optJSONArray3.length(); i++) {
								ResidentPeople_bean resultuser = new Gson()
										.fromJson(optJSONArray3
												.optJSONObject(i).toString(),
												ResidentPeople_bean.class);
								residentList.add(resultuser);
							}
							residentAdapter.refreshView(residentList);
						} else {
							listview.setVisibility(View.GONE);
							no_notice.setVisibility(View.VISIBLE);
						}
					} else {
						listview.setVisibility(View.GONE);
						no_notice.setVisibility(View.VISIBLE);
					}
					break;
				case 5:
					JSONArray optJSONArray4 = info.optJSONArray("datalist");
					if (optJSONArray4 != null) {
						if (optJSONArray4.length() > 0) {
							listview.setVisibility(View.VISIBLE);
							no_notice.setVisibility(View.GONE);
							for (int i = 0; i < optJSONArray4.length(); i++) {
								FlowMan_bean resultuser = new Gson().fromJson(
										optJSONArray4.optJSONObject(i)
												.toString(), FlowMan_bean.class);
								flowRecordList.add(resultuser);
							}
							flowRecordAdapter.refreshView(flowRecordList);
						} else {
							listview.setVisibility(View.GONE);
							no_notice.setVisibility(View.VISIBLE);
						}
					} else {
						listview.setVisibility(View.GONE);
						no_notice.setVisibility(View.VISIBLE);
					}
					break;
				case 6:
					JSONArray optJSONArray5 = info.optJSONArray("datalist");
					if (optJSONArray5 != null) {
						if (optJSONArray5.length() > 0) {
							listview.setVisibility(View.VISIBLE);
							no_notice.setVisibility(View.GONE);
							for (int i = 0; i < optJSONArray5.length(); i++) {
								MigrationRecord_bean resultuser = new Gson()
										.fromJson(optJSONArray5
												.optJSONObject(i).toString(),
												MigrationRecord_bean.class);
								migrationRecordList.add(resultuser);

							}
							migrationRecordAdapter.refreshView(migrationRecordList);
						} else {
							listview.setVisibility(View.GONE);
							no_notice.setVisibility(View.VISIBLE);
						}
					} else {
						listview.setVisibility(View.GONE);
						no_notice.setVisibility(View.VISIBLE);
					}
					break;
				case 7:
					JSONArray optJSONArray6 = info.optJSONArray("datalist");
					if (optJSONArray6 != null) {
						if (optJSONArray6.length() > 0) {
							listview.setVisibility(View.VISIBLE);
							no_notice.setVisibility(View.GONE);
							for (int i = 0; i < optJSONArray6.length(); i++) {
								PapersInfo_bean resultuser = new Gson()
										.fromJson(optJSONArray6
												.optJSONObject(i).toString(),
												PapersInfo_bean.class);
								papersInfoList.add(resultuser);
							}
							papersInfoAdapter.refreshView(papersInfoList);
						} else {
							listview.setVisibility(View.GONE);
							no_notice.setVisibility(View.VISIBLE);
						}
					} else {
						listview.setVisibility(View.GONE);
						no_notice.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}
			}
		}
	};
	@Override
	public void requestData() {
		// Builds the query from an auth token and a service ID chosen by type. Query parameters
		// are supplied as name/value pairs through chained calls.
		RequestParam mRequestParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl("http://203.0.113.10:8108/api/Search.ashx?");
		// The auth token comes from the user saved in shared preferences, so a user must already
		// be stored there.
		mHttpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(getActivity()).getUser()
						.getAuthtoken());
		// Family members are queried by the household number saved by a previous case-information
		// load, not by the area code.
		if (type.equals("家庭成员")) {
			mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("101002");
			mHttpURL.setmGetParamPrefix("hh").setmGetParamValus(
					SharePreferenceUtils.getInstance(getActivity()).getHh());
		} else {
			if (type.equals("个案信息")) {
				mHttpURL.setmGetParamPrefix("serviceId")
						.setmGetParamValus("101001");
			} else if (type.equals("婚姻信息")) {
				mHttpURL.setmGetParamPrefix("serviceId")
						.setmGetParamValus("101003");
			} else if (type.equals("管理卡")) {
				mHttpURL.setmGetParamPrefix("serviceId")
						.setmGetParamValus("101004");
			} else if (type.equals("流动记录")) {
				mHttpURL.setmGetParamPrefix("serviceId")
						.setmGetParamValus("101005");
			} else if (type.equals("迁移记录")) {
				mHttpURL.setmGetParamPrefix("serviceId")
						.setmGetParamValus("101006");
			} else if (type.equals("办证信息")) {
				mHttpURL.setmGetParamPrefix("serviceId")
						.setmGetParamValus("101007");
			}
			// Every type except family members uses the area code from the fragment arguments.
			mHttpURL.setmGetParamPrefix("qybm").setmGetParamValus(
					str_Qybm);
		}

		mRequestParam.setmHttpURL(mHttpURL);

		RequestManager.getRequestData(getActivity(), new Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				// Removing the pending message first keeps at most one loading-finished signal
				// queued, on success or on error.
				mLoadHandler.removeMessages(LAZY_LOADING_OVER);
				mLoadHandler.sendEmptyMessage(LAZY_LOADING_OVER);
				try {
					info = new JSONObject(response.toString());
					// A returncode of 0 means success; any other value only shows the server's
					// returnmessage and leaves notLoaded true.
					if (info.optInt("returncode") == 0) {
						Message message = handler.obtainMessage();
						// Marked loaded before the parse runs, so lazyLoad will not request again
						// even if the parsed list turns out empty.
						notLoaded = false;
						// Maps the type to the handler case that parses it; for example, "流动记录"
						// becomes 5, which fills flowRecordList.
						if (type.equals("个案信息")) {
							message.what = 1;
						} else if (type.equals("家庭成员")) {
							message.what = 2;
						} else if (type.equals("婚姻信息")) {
							message.what = 3;
						} else if (type.equals("管理卡")) {
							message.what = 4;
						} else if (type.equals("流动记录")) {
							message.what = 5;
						} else if (type.equals("迁移记录")) {
							message.what = 6;
						} else if (type.equals("办证信息")) {
							message.what = 7;
						}
						handler.sendMessage(message);
					} else {
						SmartToast.showText(getActivity(),
								info.optString("returnmessage"));
					}
				} catch (JSONException e) {
					// A body that is not valid JSON is only logged, so the list stays as it was.
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LAZY_LOADING_OVER);
				mLoadHandler.sendEmptyMessage(LAZY_LOADING_OVER);
				// Network or server errors show a fixed toast; notLoaded stays true so the next
				// visible lazyLoad retries.
				SmartToast.showText(getActivity(), "加载失败，请稍后再试");
			}
		}, mRequestParam);
	}
}
