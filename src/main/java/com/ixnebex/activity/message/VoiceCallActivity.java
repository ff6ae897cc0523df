/*
 * Call screen. It shows the partner's display name and a title supplied by getCallTitle, adds "
 * 来电" for incoming calls, and ends the call through the chat client when hang-up is pressed.
 */
package com.ixnebex.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/*
 * 语音通话界面：extra "username" 为对方账号，"isComingCall" 为是否来电
 */
public class VoiceCallActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.txt_name)
	private TextView txt_name;

	/**
	 * Override point for subclasses. It is read once in onCreate to set the title.
	 */
	protected String getCallTitle() {
		return "语音通话";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call);
		setTitleText(getCallTitle());
		String name = ChatActivity.getDisplayName(this, getIntent().getStringExtra("username"));
		// "isComingCall" defaults to false, so a missing extra shows the plain name.
		txt_name.setText(getIntent().getBooleanExtra("isComingCall", false) ? name + " 来电" : name);
	}

	@Override
	public void requestBaseData() {
	}

	@OnClick(R.id.btn_hangup)
	@Override
	public void onClick(View v) {
		// The call is ended before the screen closes.
		EMClient.getInstance().callManager().endCall();
		finish();
	}
}
