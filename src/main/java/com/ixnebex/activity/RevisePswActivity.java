/*
 * Changes the signed-in user's password. A click first checks the three fields on the device, and
 * only then calls startBaseReqTask. requestBaseData sends MD5 digests of the old, new and
 * confirmation fields together with the stored authtoken. Success closes every activity, clears
 * the saved login and opens Login; a server refusal shows the server's message.
 */
package com.ixnebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.ActivityManager;
import com.ixnebex.util.Md5;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.ViewUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

public class RevisePswActivity extends BaseActivity implements OnClickListener{

	@ViewInject(R.id.tv) private TextView tv;
	@ViewInject(R.id.tv1) private TextView tv1;
	@ViewInject(R.id.txt_oldpsw) private EditText txt_oldpsw;
	@ViewInject(R.id.txt_newpsw) private EditText txt_newpsw;
	@ViewInject(R.id.tv2) private TextView tv2;
	@ViewInject(R.id.txt_newpswagain) private EditText txt_newpswagain;
	 /**
	  * Checks run in order: each field is non-empty, the new password matches the confirmation,
	  * and the new one differs from the old. The first failure shows a toast and returns. For old
	  * "abc", new "abc" and confirmation "abc", the match check passes, then the sameness check
	  * clears both new fields while keeping the old one.
	  */
	 @Override
	 @OnClick({R.id.btn_revisepsw}) 
	 public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.btn_revisepsw:
			String str_oldpsw = txt_oldpsw.getText().toString();
			String str_newpsw = txt_newpsw.getText().toString();
			String str_newpswagain = txt_newpswagain.getText().toString();
			if (str_oldpsw.equals("") || str_oldpsw == null) {
				SmartToast.showText(this, "请输入原密码");
				return;
			}
			if (str_newpsw.equals("") || str_newpsw == null) {
				SmartToast.showText(this, "请输入新密码");
				return;
			}
			if (str_newpswagain.equals("") || str_newpswagain == null) {
				SmartToast.showText(this, "请在再次输入新密码");
				return;
			}
			if (!str_newpsw.equals(str_newpswagain)) {
				txt_newpsw.setText("");
				txt_newpswagain.setText("");
				SmartToast.showText(this, "两次输入的密码不一致，请重新输入");
				return;
			}
			if (str_oldpsw.equals(str_newpswagain)) {
				txt_newpsw.setText("");
				txt_newpswagain.setText("");
				SmartToast.showText(this, "新密码不能与旧密码相同");
				return;
			}
			startBaseReqTask(RevisePswActivity.this);
			break;
		}
		 
	 }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revisepsw);
		setTitleText("修改密码");
		SetView();
		
	}
	/**
	 * Gives the three field labels their left-hand drawables through ViewUtil.
	 */
	private void SetView() {
		ViewUtil viewUtil = new ViewUtil(this);
		viewUtil.setDrawableLeft(tv);
		viewUtil.setDrawableLeft(tv1);
		viewUtil.setDrawableLeft(tv2);
	}
	@Override
	public void requestBaseData() {
		RequestParam param = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.10:8108/api/User.ashx?");
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("600004"); 
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		// The fields are read again when the request is built, and each is hashed with
		// Md5.GetMD5Code before it goes into the query string.
		httpURL.setmGetParamPrefix("ysmm").setmGetParamValus(
				Md5.GetMD5Code(txt_oldpsw.getText().toString()));
		httpURL.setmGetParamPrefix("xmm").setmGetParamValus(
				Md5.GetMD5Code(txt_newpsw.getText().toString()));
		httpURL.setmGetParamPrefix("qrmm").setmGetParamValus(
				Md5.GetMD5Code(txt_newpswagain.getText().toString()));
		param.setmHttpURL(httpURL);
		RequestManager.getRequestData(RevisePswActivity.this, new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				// message code handled by mLoadHandler
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					JSONObject json = new JSONObject(response.toString());
					if (json.optInt("returncode") == 0) {
						SmartToast.showText(RevisePswActivity.this, "修改成功");
						// All activities are closed and the stored login is cleared before Login
						// starts, so the user has to sign in again with the new password.
						ActivityManager.getScreenManager().killAllActivity();
						SharePreferenceUtils.getInstance(RevisePswActivity.this).clearLogin();
			    		Intent intent = new Intent(RevisePswActivity.this,   
								Login.class); 
			    		startActivity(intent);
			    		finish();
					} else {
						// On a nonzero returncode the server's returnmessage is shown and the
						// fields keep their text, so the user can correct them and resubmit.
						SmartToast.showText(RevisePswActivity.this, json.optString("returnmessage"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure only clears the loading state and shows a generic error;
				// nothing is reset.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				SmartToast.showText(RevisePswActivity.this, R.string.error_network);
			}
		}, param);
	}

}
