/*
 * Profile screen. It fills the form from the stored user, sends every editable field on save, and
 * on success writes the same values into the stored user before closing. The account and unit are
 * only displayed and are never sent or changed.
 */
package com.ixnebex.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.ixnebex.R;
import com.ixnebex.bean.UserInfo_bean;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料：显示并修改当前用户的资料，账号和单位只读。
 */
public class MyInfoActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.txt_account) private TextView txt_account;
	@ViewInject(R.id.txt_unit) private TextView txt_unit;
	@ViewInject(R.id.txt_name) private EditText txt_name;
	@ViewInject(R.id.rb_man) private RadioButton rb_man;
	@ViewInject(R.id.rb_woman) private RadioButton rb_woman;
	@ViewInject(R.id.txt_idcard) private EditText txt_idcard;
	@ViewInject(R.id.txt_mobile) private EditText txt_mobile;
	@ViewInject(R.id.txt_telephone) private EditText txt_telephone;
	@ViewInject(R.id.txt_email) private EditText txt_email;
	@ViewInject(R.id.txt_qq) private EditText txt_qq;
	@ViewInject(R.id.txt_post) private EditText txt_post;
	/**
	 * The stored user read in onCreate. It supplies the authtoken, and on success it is edited and
	 * saved back as the same object.
	 */
	private UserInfo_bean user;

	@Override
	@OnClick({R.id.btn_save})
	public void onClick(View v) {
		// Save applies no validation, so empty fields are sent as empty values.
		startBaseReqTask(MyInfoActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		setTitleText("个人资料");
		user = SharePreferenceUtils.getInstance(this).getUser();
		txt_account.setText(user.getAccount());
		txt_unit.setText(user.getUnitname());
		txt_name.setText(user.getRealname());
		// Any other value, including null, selects the woman button, so exactly one of the two is
		// always checked.
		if ("男".equals(user.getXb())) {
			rb_man.setChecked(true);
		} else {
			rb_woman.setChecked(true);
		}
		txt_idcard.setText(user.getIdcard());
		txt_mobile.setText(user.getMobile());
		txt_telephone.setText(user.getTelephone());
		txt_email.setText(user.getEmail());
		txt_qq.setText(user.getQq());
		txt_post.setText(user.getYhzw());
	}

	@Override
	public void requestBaseData() {
		// Read once and held final, so the reply handler stores the same gender that was sent even
		// if the radio changes while the request is in flight.
		final String xb = rb_man.isChecked() ? "男" : "女";
		RequestParam param = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://203.0.113.10:8108/api/User.ashx?");
		httpURL.setmGetParamPrefix("serviceId").setmGetParamValus("600009");
		httpURL.setmGetParamPrefix("authtoken").setmGetParamValus(user.getAuthtoken());
		// Fields are sent exactly as typed, without trimming.
		httpURL.setmGetParamPrefix("realname").setmGetParamValus(txt_name.getText().toString());
		httpURL.setmGetParamPrefix("xb").setmGetParamValus(xb);
		httpURL.setmGetParamPrefix("idcard").setmGetParamValus(txt_idcard.getText().toString());
		httpURL.setmGetParamPrefix("mobile").setmGetParamValus(txt_mobile.getText().toString());
		httpURL.setmGetParamPrefix("telephone").setmGetParamValus(txt_telephone.getText().toString());
		httpURL.setmGetParamPrefix("email").setmGetParamValus(txt_email.getText().toString());
		httpURL.setmGetParamPrefix("qq").setmGetParamValus(txt_qq.getText().toString());
		httpURL.setmGetParamPrefix("yhzw").setmGetParamValus(txt_post.getText().toString());
		param.setmHttpURL(httpURL);
		RequestManager.getRequestData(MyInfoActivity.this, new Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler.sendEmptyMessage(LOADING_SUCCESS);
				try {
					JSONObject json = new JSONObject(response.toString());
					if (json.optInt("returncode") == 0) {
						// The local copy is updated from the text views as they read when the
						// reply arrives.
						user.setRealname(txt_name.getText().toString());
						user.setXb(xb);
						user.setIdcard(txt_idcard.getText().toString());
						user.setMobile(txt_mobile.getText().toString());
						user.setTelephone(txt_telephone.getText().toString());
						user.setEmail(txt_email.getText().toString());
						user.setQq(txt_qq.getText().toString());
						user.setYhzw(txt_post.getText().toString());
						// Persisting here is what lets screens that read the user through
						// SharePreferenceUtils, such as Login's account prefill, see the new
						// values.
						SharePreferenceUtils.getInstance(MyInfoActivity.this).saveUser(user);
						SmartToast.showText(MyInfoActivity.this, "保存成功");
						finish();
					} else {
						// On failure the screen stays open with the edits still in the form, so
						// the user can retry.
						SmartToast.showText(MyInfoActivity.this, json.optString("returnmessage"));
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
				SmartToast.showText(MyInfoActivity.this, R.string.error_network);
			}
		}, param);
	}
}
