/*
 * Fetches one info-tip record, identified by the "Info_id" extra, and fills the detail views with
 * it. onCreate sets the title, hides the action button and sizes the left drawables of the label
 * views. requestBaseData sends a request carrying a service id, the stored user's auth token and
 * the record id. On success it fills the text fields from "datainfo" and makes the main layout
 * visible. When a "jlid" value is present, it also shows a button that opens Ldptdetail_Activity
 * with that value. Last, it posts message 11 to its handler, which calls GetNum(1) on
 * HomeFragment.mFragment when that reference is set.
 */
package com.ixnebex.activity;

import android.annotation.SuppressLint;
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
import com.ixnebex.activity.advancedquery.Ldptdetail_Activity;
import com.ixnebex.fragment.HomeFragment;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.util.ViewUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *信息提示详情
 */
public class InfoTipsDetailsActivity extends BaseActivity {
	   @ViewInject(R.id.main)
	   LinearLayout main;
       @ViewInject(R.id.txtInfoTitle)
       TextView txtInfoTitle;
	   @ViewInject(R.id.txtinfoTime)
       TextView txtinfoTime;
       @ViewInject(R.id.txtInfoContent)
       TextView txtInfoContent;
       @ViewInject(R.id.txtinfogqsj)
       TextView txtinfogqsj;
       @ViewInject(R.id.txtinfojsdw)
       TextView txtinfojsdw;
       @ViewInject(R.id.txtinfotbdw)
       TextView txtinfotbdw;
       @ViewInject(R.id.txtinfotype)
       TextView txtinfotype;
       @ViewInject(R.id.txt_btn)
       TextView txt_btn;

	   /**
	    * These label views get a left drawable sized by d_18 in onCreate; no text is set on them
	    * in this class.
	    */
	   @ViewInject(R.id.txtinfogqsj1)
	   private TextView txtinfogqsj1;
	   @ViewInject(R.id.txtinfojsdw1)
	   private TextView txtinfojsdw1;
	   @ViewInject(R.id.txtinfotbdw1)
	   private TextView txtinfotbdw1;
	   @ViewInject(R.id.txtinfotype1)
	   private TextView txtinfotype1;
	   @ViewInject(R.id.txtinfoTime1)
	   private TextView txtinfoTime1;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infotipsdetails);
		 startBaseReqTask(this);
		 setTitleText("信息详情");
		 ViewUtil viewUtil=new ViewUtil(this);
		 // The button stays hidden until a successful response carries a non-empty jlid.
		 txt_btn.setVisibility(View.GONE);
		 txt_btn.setText("查看详情");
		 viewUtil.setDrawableLeft(txtinfoTime1, R.dimen.d_18);
		 viewUtil.setDrawableLeft(txtinfotype1, R.dimen.d_18);
		 viewUtil.setDrawableLeft(txtinfotbdw1, R.dimen.d_18);
		 viewUtil.setDrawableLeft(txtinfojsdw1, R.dimen.d_18);
		 viewUtil.setDrawableLeft(txtinfogqsj1, R.dimen.d_18);
   }

   /**
    * Created with the default constructor while the activity is built, so messages run on the
    * looper of the thread that constructs the activity. Only what == 11 does anything; other codes
    * are ignored. The static fragment reference is checked for null, because no home fragment may
    * exist.
    */
   @SuppressLint("HandlerLeak")
   private Handler handler = new Handler() {
	   @Override
	   public void handleMessage(Message msg) {
		   switch (msg.what) {
			   case 11:
				   if(HomeFragment.mFragment!=null){
					   HomeFragment.mFragment.GetNum(1);
				   }
				   break;
			   default:
				   break;
		   }
	   }
   };

   @Override
   public void onDestroy() {
	   super.onDestroy();
	   // A null token removes every pending message and callback, so a queued 11 cannot run after
	   // the activity is gone.
	   handler.removeCallbacksAndMessages(null);
   }

   @Override
	public void requestBaseData() {
		RequestParam mReqParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl("http://203.0.113.10:8108/api/Common.ashx?");
		// Each prefix/value pair names one request parameter and gives its value.
		mHttpURL.setmGetParamPrefix("serviceId").setmGetParamValus("800007"); //服务号
		mHttpURL.setmGetParamPrefix("authtoken").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getAuthtoken()); //身份验证
		// getStringExtra returns null when the caller passed no "Info_id".
		mHttpURL.setmGetParamPrefix("id").setmGetParamValus(getIntent().getStringExtra("Info_id"));
		mReqParam.setmHttpURL(mHttpURL);
		RequestManager.getRequestData(this,new Response.Listener<Object>() {
				@Override
				public void onResponse(Object response) {
					// Both the success and the error path drop any queued LOADING_SUCCESS before
					// sending one, so at most one is pending.
					mLoadHandler.removeMessages(LOADING_SUCCESS);
					mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
					try {
						JSONObject object = new JSONObject(response.toString());
						// optInt yields 0 for a missing key, so only a non-zero returncode takes
						// the toast branch showing "returnmessage".
						if (object.optInt("returncode") == 0) {
							// optString returns an empty string for a missing key, so absent
							// fields show blank text.
							txtInfoTitle.setText(object.optJSONObject("datainfo").optString("title"));
							txtinfoTime.setText(object.optJSONObject("datainfo").optString("sendtime"));
							txtinfotype.setText(object.optJSONObject("datainfo").optString("cate"));
							txtinfotbdw.setText(object.optJSONObject("datainfo").optString("senddw"));
							txtinfojsdw.setText(object.optJSONObject("datainfo").optString("recevieddw"));
							txtinfogqsj.setText(object.optJSONObject("datainfo").optString("expiretime"));
							txtInfoContent.setText(object.optJSONObject("datainfo").optString("content"));
							// Declared final so the click listener below can capture it.
							final String jlid =object.optJSONObject("datainfo").optString("jlid");
							if(Utility.isNotEmpty(jlid)){
								 txt_btn.setVisibility(View.VISIBLE);
								 txt_btn.setOnClickListener(new View.OnClickListener() {
									 @Override
									 public void onClick(View v) {
										 startActivity(new Intent(InfoTipsDetailsActivity.this,Ldptdetail_Activity.class).putExtra("jlid",jlid));
									 }
								 });
							}else{
							     txt_btn.setVisibility(View.GONE);
							}
							// The main layout is made visible here, only after a successful load.
							main.setVisibility(View.VISIBLE);
							handler.sendEmptyMessage(11);
						}else{
							SmartToast.showText(InfoTipsDetailsActivity.this, object.optString("returnmessage"));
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
					SmartToast.showText(InfoTipsDetailsActivity.this, R.string.error_network);
				}
			}, mReqParam);
	  }
}
