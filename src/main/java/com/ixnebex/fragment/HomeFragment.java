package com.ixnebex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.ComprehensiveSearchActivity;
import com.ixnebex.activity.GzzbMainActivity;
import com.ixnebex.activity.InfoTipsActivity;
import com.ixnebex.activity.NoticeContentActivity;
import com.ixnebex.activity.NoticelistActivity;
import com.ixnebex.activity.ReportFormsActivity;
import com.ixnebex.activity.ReportMangerActivity;
import com.ixnebex.activity.advancedquery.AdvancedQueryActivity;
import com.ixnebex.activity.advancedquery.QueryChildActivity1;
import com.ixnebex.activity.faq.FAQMainActivity;
import com.ixnebex.adapter.Gzzb_adapter;
import com.ixnebex.bean.Gzzb_bean;
import com.ixnebex.bean.BannerCount;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.ViewUtil;
import com.ixnebex.view.MyListView;
import com.ixnebex.view.adbanner.CircleFlowIndicator;
import com.ixnebex.view.adbanner.ImagePagerAdapter;
import com.ixnebex.view.adbanner.ViewFlow;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements OnClickListener {
	public static HomeFragment mFragment;
	private TextView btn_search;// 搜索
	private TextView home_notice;// 通知公告
	private TextView home_msg;// 信息提示
	private TextView home_advancedquery;// 高级查询
	private TextView home_reportform;// 报表查询
	private TextView home_reportmannger;
	private TextView home_dbsy;
	TextView noticecount;// 通知公告数字
	TextView msgcount;// 信息提示数字

	private TextView txt_FAQ;
	private TextView home_faq;
	private ViewFlow mViewFlow;
	private CircleFlowIndicator mFlowIndicator;
	MyListView listview;
	private Handler handler = new Handler();

	ArrayList<String> imageUrlList = new ArrayList<String>();
	ArrayList<String> linkUrlArray = new ArrayList<String>();
	ArrayList<String> titleList=new ArrayList<>();
	/**
	 * 工作播报更多
	 */
	private RelativeLayout rl_moreInfo;
	SwipeRefreshLayout main;

	/**
	 * 获取轮播图
	 */
	private void Getpic() {
		RequestParam mRequestParam = new RequestParam();
		HttpURL mUrl = new HttpURL();
		mUrl.setmBaseUrl("http://203.0.113.10:8108/api/Common.ashx?");
		mUrl.setmGetParamPrefix("serviceId").setmGetParamValus(
				"800016");
		mUrl.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(getActivity()).getUser()
						.getAuthtoken());
		mRequestParam.setmHttpURL(mUrl);
		RequestManager.getRequestData(getActivity(), new Listener<Object>() {
			@Override
			public void onResponse(Object arg0) {
				try {
					JSONObject object = new JSONObject(arg0.toString());
					if (object.optInt("returncode") == 0) {
						JSONArray array = object.optJSONArray("datalist");
						if (array != null && array.length() > 0) {
							imageUrlList.clear();
							linkUrlArray.clear();
							titleList.clear();
							for (int i = 0; i < array.length(); i++) {
								imageUrlList.add(array.optJSONObject(i)
										.optString("npicurl"));
								String linkUrl = array.optJSONObject(i)
										.optString("nurl");
								linkUrlArray.add(linkUrl);
								titleList.add(array.optJSONObject(i).optString("ntitle"));
							}
							BannerCount.getInstance().setCount(imageUrlList.size());
							initBanner(imageUrlList);
						}
					} else {
						SmartToast.showText(getActivity(),
								object.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				SmartToast.showText(getActivity(), R.string.error_network);
			}
		}, mRequestParam);
	}

	/**
	 * 设置图标和监听器
	 */
	private void SetView() {
		ViewUtil util=new ViewUtil(getActivity());
		util.setDrawableLeft(btn_search, R.dimen.d_18);
		util.setDrawableLeft(txt_FAQ);
		util.setDrawabletop(home_notice);
		util.setDrawabletop(home_msg);
		util.setDrawabletop(home_advancedquery);
		util.setDrawabletop(home_reportform);
		util.setDrawabletop(home_reportmannger);
		util.setDrawabletop(home_faq);
		util.setDrawabletop(home_dbsy);

		home_notice.setOnClickListener(this);
		home_msg.setOnClickListener(this);
		home_advancedquery.setOnClickListener(this);
		home_reportform.setOnClickListener(this);
		rl_moreInfo.setOnClickListener(this);
		home_reportmannger.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		home_faq.setOnClickListener(this);
		home_dbsy.setOnClickListener(this);
	}

	/**
	 * 初始化轮播图
	 * 
	 * @param alist
	 */
	final void initBanner(ArrayList<String> alist) {
		mFlowIndicator.requestLayout();
		mViewFlow.setAdapter(new ImagePagerAdapter(getActivity(), alist,
				linkUrlArray,titleList).setInfiniteLoop(true));
		mViewFlow.setmSideBuffer(alist.size());
		mViewFlow.setFlowIndicator(mFlowIndicator);
		mViewFlow.setTimeSpan(4500L);
		mViewFlow.setSelection(alist.size() * 1000);
		mViewFlow.startAutoFlowTimer();
	}

	/***
	 * 获取首页上边信息提示和通知公告的数字
	 * 
	 * @param type
	 *            1信息提示2通知公告
	 */
	public void GetNum(final int type) {
		RequestParam mRequestParam = new RequestParam();
		HttpURL mUrl = new HttpURL();
		mUrl.setmBaseUrl("http://203.0.113.10:8108/api/Common.ashx?");
		mUrl.setmGetParamPrefix("serviceId").setmGetParamValus(
				"800012");
		mUrl.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(getActivity()).getUser()
						.getAuthtoken());
		mUrl.setmGetParamPrefix("mtype").setmGetParamValus(type + "");

		mRequestParam.setmHttpURL(mUrl);
		RequestManager.getRequestData(getActivity(), new Listener<Object>() {
			@Override
			public void onResponse(Object arg0) {
				try {
					JSONObject object = new JSONObject(arg0.toString());
					if (object.optInt("returncode") == 0) {
						int num = object.optInt("num");
						if (type == 1) {
							// 信息提示
							if (num > 0) {
								msgcount.setVisibility(View.VISIBLE);
								if (num > 99) {
									msgcount.setText("99+");
								} else {
									msgcount.setText(num + "");
								}
							} else {
								msgcount.setVisibility(View.GONE);
							}
						} else {
							if (num > 0) {

								noticecount.setVisibility(View.VISIBLE);
								if (num > 99) {
									noticecount.setText("99+");
								} else {
									noticecount.setText(num + "");
								}
							} else {
								noticecount.setVisibility(View.GONE);
							}
						}
					} else {
						SmartToast.showText(getActivity(),
								object.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				SmartToast.showText(getActivity(), R.string.error_network);
			}
		}, mRequestParam);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mFragment = this;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_search:// 跳转综合搜索界面
			startActivity(new Intent(getActivity(),
					ComprehensiveSearchActivity.class));
			break;
		case R.id.home_notice:// 通知公告
			startActivity(new Intent(getActivity(), NoticelistActivity.class));
			break;
		case R.id.home_msg:// 信息提示
			startActivity(new Intent(getActivity(), InfoTipsActivity.class));
			break;
		case R.id.home_advancedquery:// 高级查询
			startActivity(new Intent(getActivity(),
					AdvancedQueryActivity.class));
			break;
		case R.id.home_reportform:// 报表查询
			startActivity(new Intent(getActivity(), ReportFormsActivity.class));
			break;
		case R.id.home_reportmannger:
			startActivity(new Intent(getActivity(), ReportMangerActivity.class));
			break;
		case R.id.home_dbsy:
			startActivity(new Intent(getActivity(), QueryChildActivity1.class)
					.putExtra("type", 2));
			break;
		case R.id.home_faq:// 常见问题
			startActivity(new Intent(getActivity(), FAQMainActivity.class));
			break;
		case R.id.rl_moreInfo:// 更多工作播报
			startActivity(new Intent(getActivity(), GzzbMainActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.homefragment, container, false);
		btn_search = (TextView) view.findViewById(R.id.btn_search);
		home_notice = (TextView) view.findViewById(R.id.home_notice);
		home_msg = (TextView) view.findViewById(R.id.home_msg);

		home_advancedquery = (TextView) view
				.findViewById(R.id.home_advancedquery);
		home_reportform = (TextView) view.findViewById(R.id.home_reportform);
		home_reportmannger = (TextView) view
				.findViewById(R.id.home_reportmannger);
		noticecount = (TextView) view.findViewById(R.id.noticecount);
		msgcount = (TextView) view.findViewById(R.id.msgcount);
		txt_FAQ = (TextView) view.findViewById(R.id.txt_FAQ);
		home_faq = (TextView) view.findViewById(R.id.home_faq);
		home_dbsy = (TextView) view.findViewById(R.id.home_dbsy);
		listview = (MyListView) view.findViewById(R.id.listview);
		listview.setFocusable(false);

		rl_moreInfo = (RelativeLayout) view.findViewById(R.id.rl_moreInfo);
		mViewFlow = (ViewFlow) view.findViewById(R.id.viewflow);
		mFlowIndicator = (CircleFlowIndicator) view.findViewById(R.id.viewflowindic);
		main = (SwipeRefreshLayout) view.findViewById(R.id.main);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SetView();
		Getpic();
		GetNum(1);
		GetNum(2);
		startReqTask(this);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Gzzb_bean bean = (Gzzb_bean) parent.getAdapter().getItem(
						position);
				startActivity(new Intent(getActivity(),
						NoticeContentActivity.class).putExtra("Notice",
						bean.getUrl()).putExtra("type", "工作专报"));// 内容
			}
		});

		main.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						GetNum(1);
						GetNum(2);
						startReqTask(mFragment);
						main.setRefreshing(false);
					}
				});
				
			}
		});
	}

	@Override
	public void requestData() {
		RequestParam mRequestParam = new RequestParam();
		HttpURL mUrl = new HttpURL();
		mUrl.setmBaseUrl("http://203.0.113.10:8108/api/LdptApi.ashx?");
		mUrl.setmGetParamPrefix("serviceId").setmGetParamValus(
				"190005");
		mUrl.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(getActivity()).getUser()
						.getAuthtoken());
		mRequestParam.setmHttpURL(mUrl);
		RequestManager.getRequestData(getActivity(), new Listener<Object>() {
			@Override
			public void onResponse(Object arg0) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				try {
					JSONObject object = new JSONObject(arg0.toString());
					if (object.optInt("returncode") == 0) {
						JSONArray array = object.optJSONArray("datalist");
						if (array != null && array.length() > 0) {
							ArrayList<Gzzb_bean> mlist = new ArrayList<Gzzb_bean>();
							for (int i = 0; i < array.length(); i++) {
								mlist.add(new Gson().fromJson(array.optJSONObject(i).toString(), Gzzb_bean.class));
							}
							listview.setAdapter(new Gzzb_adapter(getActivity(),mlist,1));
						}
					} else {
						SmartToast.showText(getActivity(),
								object.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				mLoadHandler.removeMessages(2307);
				mLoadHandler.sendEmptyMessage(2307);
				SmartToast.showText(getActivity(), R.string.error_network);
			}
		}, mRequestParam);
	}
}
