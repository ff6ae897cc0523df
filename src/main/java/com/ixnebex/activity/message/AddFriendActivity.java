/*
 * Shows the profile of a user passed in the launching intent under "Vaule", lets the sender pick a
 * friend group and write a message, and sends a friend request to the message server. onCreate
 * reads the profile, fills the views through SetView and wires the group row to open
 * ActivityAddGrouping for a result. onActivityResult stores the chosen group's id in groupId.
 * Pressing add rejects the signed-in chat account itself and existing friends, then calls
 * startBaseReqTask. requestBaseData, which overrides the base activity's method, builds the
 * request from the profile uid, groupId and the message text.
 */
package com.ixnebex.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnebex.MyApplication;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.bean.Group_bean;
import com.ixnebex.bean.UserInfo_bean;
import com.ixnebex.net.HttpURL;
import com.ixnebex.net.RequestManager;
import com.ixnebex.net.RequestParam;
import com.ixnebex.util.FriendUtil;
import com.ixnebex.util.ImageLoaderUtil;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.ixnebex.util.Utility;
import com.ixnebex.view.CircleImageView;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendActivity extends BaseActivity {
	@ViewInject(R.id.img_head)
	private CircleImageView img_head;// 头像
	@ViewInject(R.id.txt_Username)
	private TextView txt_Username;// 姓名
	@ViewInject(R.id.txt_address)
	private TextView txt_address;// 单位
	@ViewInject(R.id.txt_type)
	private TextView txt_type;// 种类分组
	@ViewInject(R.id.txt_content)
	private EditText txt_content;// 留言
	/**
	 * Sent as gid when the user never picks a group; replaced only by a successful result from the
	 * grouping screen.
	 */
	private String groupId = "1";
	private Group_bean group;
	UserInfo_bean bean;

	/**
	 * When bean is null nothing is filled and the add button gets no listener, so no request can
	 * be sent without a profile.
	 */
	private void SetView() {

		if (bean != null) {
			ImageLoader.getInstance().displayImage(bean.getHx_headpic(),
					img_head, ImageLoaderUtil.noHead);
			txt_Username.setText(bean.getRealname());
			txt_address.setText(Utility.getAreaName(bean.getUnitcode(), this));
			findViewById(R.id.btn_add).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (bean != null) {
								// equals is called on the current chat user, so a signed-in
								// session is required here.
								if (EMClient.getInstance().getCurrentUser()
										.equals(bean.getHx_account())) {
									SmartToast.showText(AddFriendActivity.this,
											R.string.not_add_myself);
								}
								else {
									// Looks up the profile uid in the application's friend map, so
									// the request is sent only for someone not already listed
									// there.
									boolean  isNotFriend=FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).IsNotFriend(bean.getUid());//判断是不是好友
									if(isNotFriend){
										startBaseReqTask(AddFriendActivity.this);
									}else{
										SmartToast.showText(AddFriendActivity.this,"对方已经是您的好友");
									}
								}
							}
						}
					});
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request code 1 matches the one passed when opening ActivityAddGrouping; the chosen
			// group comes back under the same "Vaule" key.
			if (data != null && requestCode == 1) {
				group = (Group_bean) data.getSerializableExtra("Vaule");
				txt_type.setText(group.getName());
				groupId = group.getJlid();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addfriend);
		setTitleText("添加好友");
		// May be null if the extra is missing; requestBaseData reads bean.getUid without a check
		// and relies on the add button being wired only when bean exists.
		bean = (UserInfo_bean) getIntent().getSerializableExtra("Vaule");
		SetView();
		findViewById(R.id.rl_type).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivityForResult(
								new Intent(AddFriendActivity.this,
										ActivityAddGrouping.class).putExtra(
										"type", 1), 1);
					}
				});
	}

	@Override
	public void requestBaseData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://203.0.113.10:8108/api/Message.ashx?");
		// Each prefix call is paired with the value call chained onto it; the authtoken comes from
		// the saved user, so a signed-in user must be stored.
		url.setmGetParamPrefix("serviceId").setmGetParamValus("400001");
		url.setmGetParamPrefix("authtoken").setmGetParamValus(
				SharePreferenceUtils.getInstance(this).getUser().getAuthtoken());
		url.setmGetParamPrefix("uid").setmGetParamValus(bean.getUid());
		url.setmGetParamPrefix("content").setmGetParamValus(
				txt_content.getText().toString());
		url.setmGetParamPrefix("gid").setmGetParamValus(groupId);
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				// Removing any queued LOADING_SUCCESS before posting one leaves a single pending
				// message for the base activity's loading handler.
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler
						.sendEmptyMessage(LOADING_SUCCESS);
				try {
					JSONObject obj = new JSONObject(response.toString());
					// optInt returns 0 when returncode is absent, so a JSON body without that key
					// also counts as success and closes the screen.
					if (obj.optInt("returncode") == 0) {
						SmartToast.showText(AddFriendActivity.this, "添加成功，请等待对方回复...");
						finish();
					} else {
						SmartToast.showText(AddFriendActivity.this,
								obj.optString("returnmessage"));
					}
				} catch (JSONException e) {
					// A body that is not valid JSON is only logged; the screen stays open with no
					// message.
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(LOADING_SUCCESS);
				mLoadHandler
						.sendEmptyMessage(LOADING_SUCCESS);
				// The loading state is cleared on failure as on success, so the user can press add
				// again.
				SmartToast.showText(AddFriendActivity.this, R.string.error_network);
			}
		}, param);
	}
}
