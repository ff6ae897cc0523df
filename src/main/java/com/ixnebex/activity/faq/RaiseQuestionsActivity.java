/*
 * Screen for posting a question with a title, content, optional category and up to nine images.
 * Categories come from the intent or are fetched from the server. Images arrive through a
 * broadcast receiver into mDataList, which the grid adapter shares. Sending posts the text first.
 * If images exist, the returned qid is handed to an upload thread whose result reaches the
 * handler, and every path then ends in Finish.
 */
package com.ixnebex.activity.faq;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.activity.ImageBucketChooseActivity;
import com.ixnebex.activity.ListviewActivity;
import com.ixnebex.adapter.ImagePublishAdapter;
import com.ixnebex.bean.ImageItem;
import com.ixnebex.bean.ReportSystem_bean;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.MultiUploadThread;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.view.MyGridView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问：标题、内容、问题分类和最多九张图片。
 */
public class RaiseQuestionsActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.txt_title) private EditText txt_title;
	@ViewInject(R.id.txt_content) private EditText txt_content;
	@ViewInject(R.id.txt_type) private TextView txt_type;
	@ViewInject(R.id.gridview) private MyGridView gridview;
	/**
	 * Passed whole to ListviewActivity as the choice list. The same instance is filled later by
	 * GetCategories when the intent had none.
	 */
	ArrayList<ReportSystem_bean> categories;
	/**
	 * Null until the user picks one, in which case an empty qcategory is sent.
	 */
	ReportSystem_bean category;
	/**
	 * The list shared with mAdapter. Its size sets how many more images the picker may add, out of
	 * nine.
	 */
	List<ImageItem> mDataList = new ArrayList<ImageItem>();
	ImagePublishAdapter mAdapter;

	/** ImageChooseActivity 选好的图片 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mDataList.addAll(JSON.parseArray(intent.getStringExtra("image_list"), ImageItem.class));
			mAdapter.notifyDataSetChanged();
		}
	};

	/** 图片上传完成 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if ("000".equals(msg.getData().getString("result"))) {
				Finish("提问成功");
			} else {
				Finish("提问成功，图片上传失败");
			}
		}
	};

	@Override
	@OnClick({R.id.ll_type, R.id.btn_send})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_type:
			// The picked item returns in onActivityResult under the "Vaule" extra.
			startActivityForResult(new Intent(this, ListviewActivity.class).putExtra("type", 8)
					.putExtra("Reoportfrom", categories), 1);
			break;
		case R.id.btn_send:
			// The title is checked before the content. The category and images are optional.
			if (txt_title.getText().toString().trim().equals("")) {
				SmartToast.showText(this, "请输入标题");
				return;
			}
			if (txt_content.getText().toString().trim().equals("")) {
				SmartToast.showText(this, "请输入内容");
				return;
			}
			startBaseReqTask(RaiseQuestionsActivity.this);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_raisequestions);
		setTitleText("提问");
		// "Reoportfrom" is the key callers use for the category list.
		categories = (ArrayList<ReportSystem_bean>) getIntent().getSerializableExtra("Reoportfrom");
		if (categories == null || categories.size() == 0) {
			// A fresh list is made before the fetch, so the fetch adds into the same object that
			// ll_type later passes on.
			categories = new ArrayList<ReportSystem_bean>();
			GetCategories();
		}
		mAdapter = new ImagePublishAdapter(this, mDataList);
		gridview.setAdapter(mAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 最后一格是加号
				if (position == mDataList.size()) {
					startActivity(new Intent(RaiseQuestionsActivity.this, ImageBucketChooseActivity.class)
							.putExtra("can_add_image_size", 9 - mDataList.size()));
				}
			}
		});
		registerReceiver(receiver, new IntentFilter("com.add.image"));
	}

	@Override
	public void onDestroy() {
		// Unregistering and dropping pending handler messages keeps a late broadcast or upload
		// result from touching a destroyed screen.
		unregisterReceiver(receiver);
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any RESULT_OK reply is read as a category and must
		// carry "Vaule".
		if (resultCode == RESULT_OK) {
			category = (ReportSystem_bean) data.getSerializableExtra("Vaule");
			txt_type.setText(category.getXtmc());
		}
	}

	/**
	 * 获取问题分类
	 */
	private void GetCategories() {
		RequestParam request = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Question.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("300001");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		request.setmHttpURL(url);
		RequestManager.getRequestData(RaiseQuestionsActivity.this, new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					JSONObject mjson = new JSONObject(response.toString());
					if (mjson.optInt("returncode") == 0) {
						JSONArray mdatalist = mjson.optJSONArray("datalist");
						if (mdatalist != null) {
							for (int i = 0; i < mdatalist.length(); i++) {
								ReportSystem_bean mfrom = new ReportSystem_bean();
								// Each item's "jlid" becomes the id sent as qcategory, and its
								// "name" becomes the text shown in txt_type.
								mfrom.setXtid(mdatalist.optJSONObject(i).optString("jlid"));
								mfrom.setXtmc(mdatalist.optJSONObject(i).optString("name"));
								categories.add(mfrom);
							}
						}
					} else {
						SmartToast.showText(RaiseQuestionsActivity.this, mjson.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(RaiseQuestionsActivity.this, R.string.error_network);
			}
		}, request);
	}

	/**
	 * 提交问题，有图片时再上传图片
	 */
	@Override
	public void requestBaseData() {
		// Final so the same token reaches both the question request and the image upload thread.
		final String authtoken = SharePreferenceUtils.getInstance(this).getUser().getAuthtoken();
		RequestParam request = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Question.ashx?");
		url.setmGetParamPrefix("serviceId").setmGetParamValus("300002");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(authtoken);
		url.setmGetParamPrefix("title").setmGetParamValus(txt_title.getText().toString());
		url.setmGetParamPrefix("content").setmGetParamValus(txt_content.getText().toString());
		url.setmGetParamPrefix("qcategory").setmGetParamValus(category == null ? "" : category.getXtid());
		request.setmHttpURL(url);
		RequestManager.getRequestData(RaiseQuestionsActivity.this, new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				try {
					JSONObject json = new JSONObject(response.toString());
					if (json.optInt("returncode") == 0) {
						// The loading indicator stays up while images upload and is dismissed only
						// when the handler's message reaches Finish.
						if (mDataList.size() > 0) {
							new Thread(new MultiUploadThread(mDataList, handler, authtoken,
									json.optString("qid"), "309901")).start();
						} else {
							Finish("提问成功");
						}
					} else {
						// Only the failure branch dismisses the indicator here, because success
						// always ends in Finish, which does it.
						mLoadHandler.removeMessages(LOADING_SUCCESS);
						mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
						SmartToast.showText(RaiseQuestionsActivity.this, json.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(RaiseQuestionsActivity.this, R.string.error_network);
			}
		}, request);
	}

	/**
	 * Shared end of a successful post: it dismisses the indicator, shows the text, asks the FAQ
	 * list to refresh if that screen is alive, and closes.
	 */
	private void Finish(String text) {
		mLoadHandler.removeMessages(LOADING_SUCCESS);
		mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
		SmartToast.showText(this, text);
		if (FAQMainActivity.mActivity != null) {
			FAQMainActivity.mActivity.Refresh();
		}
		finish();
	}
}
