/*
 * Shows the settings screen, whose rows open notification settings, open area management, or
 * delete every chat conversation through the Hyphenate client after a confirmation dialog. The
 * xUtils OnClick annotation routes clicks on the three rows to onClick. onCreate sets whether the
 * area row is visible from the stored user's unit code.
 */
package com.ixnebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnebex.R;
import com.ixnebex.dialog.AlertDialogBuilder;
import com.ixnebex.util.SharePreferenceUtils;
import com.ixnebex.util.SmartToast;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Map;

/*
 * 我的设置界面
 */
public class MySettingActivity extends BaseActivity  implements View.OnClickListener {

	@ViewInject(R.id.rl_xqglxq)
    private LinearLayout rl_xqglxq;

	@OnClick({R.id.rl_clean,R.id.rl_message,R.id.rl_xqglxq})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_message:

			Intent intent = new Intent(this, NotificationSettingActivity.class);
			startActivity(intent);
			break;
			
		case R.id.rl_clean:
			new AlertDialogBuilder(this).create().setTitle("提示").setMessage("是否删除聊天记录")
					.setPositiveButton("继续", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							del();
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
						}
					}).show();
			break;
			
		case R.id.rl_xqglxq:
			startActivity(new Intent(this, AreaManagementActivity.class));
			break;
			
		default:
			break;
		}
		
	}

	/**
	 * Deletes each conversation by its map key, passing true so the SDK removes its messages as
	 * well. With no conversations, or a null map, the loop is skipped but the success toast is
	 * still shown.
	 */
	final void del() {
		Map<String, EMConversation> conversations = EMClient.getInstance()
				.chatManager().getAllConversations();
		if (conversations != null && conversations.size() > 0) {
			for (Map.Entry<String, EMConversation> item : conversations.entrySet()) {
				EMClient.getInstance().chatManager()
						.deleteConversation(item.getKey(), true);
			}
		}
		SmartToast.showText(this,"清除成功");
	}

	@Override
	public void requestBaseData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysetting);
		setTitleText("设置");
		// The row is visible only when the unit code has at least ten characters: "1234567890"
		// shows it, while a nine-character code or a null code hides it.
		String unitcode = SharePreferenceUtils.getInstance(this).getUser().getUnitcode();
		// 设置单位区域管理是否可见
		if (unitcode != null && unitcode.length() >= 10) {
			rl_xqglxq.setVisibility(View.VISIBLE);
		} else {
			rl_xqglxq.setVisibility(View.GONE);
		}
	}
}
