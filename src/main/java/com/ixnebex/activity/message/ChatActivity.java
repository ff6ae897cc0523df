/*
 * Chat screen for one partner. It lists the conversation as "sender：digest" lines, marking them
 * read, and sends text or a picked video. Every send rebuilds the whole list from the chat client.
 * It also exposes static helpers for message digests and partner display names, which the call
 * screens use.
 */
package com.ixnebex.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.ixnebex.MyApplication;
import com.ixnebex.R;
import com.ixnebex.activity.BaseActivity;
import com.ixnebex.bean.Friend_bean;
import com.ixnebex.db.CallRecordManager;
import com.ixnebex.util.FriendUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * 聊天界面：extra "userId" 为对方的聊天账号，"name" 为对方姓名（可选）
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The chat screen on show, so a screen that deletes the friend can close it.
	 */
	public static Activity activityInstance;

	/**
	 * Request code for ImageGridActivity, matched in onActivityResult so that other results are
	 * ignored.
	 */
	private static final int REQUEST_VIDEO = 1;

	@ViewInject(R.id.listView)
	private ListView listView;
	@ViewInject(R.id.txt_content)
	private EditText txt_content;

	private String userId;
	private String name;
	/**
	 * Rebuilt from scratch on every requestBaseData, so it never holds stale or duplicate lines.
	 */
	private final List<String> mList = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;

	/**
	 * 消息摘要：文字消息为其内容，视频消息为“[视频]”加文件名和时长
	 */
	public static String getDigest(EMMessage message) {
		if (message.getType() == EMMessage.Type.VIDEO) {
			// A local file "/x/clip.mp4" with length 12 gives "[视频] clip.mp4 12秒".
			return "[视频] " + new File(message.getLocalUrl()).getName() + " " + message.getVideoLength() + "秒";
		}
		return message.getMessage();
	}

	/**
	 * 对方的显示名：先取保存过的好友姓名，再取已载入的好友列表中的姓名，否则为聊天账号
	 */
	public static String getDisplayName(Context context, String hxaccount) {
		// The saved record wins over the in-memory friend map. If neither has the account, the raw
		// chat account is shown.
		Friend_bean friend = CallRecordManager.getInstance(context).getFriend(hxaccount);
		if (friend == null) {
			friend = FriendUtil.getInstance(MyApplication.getInstance().getFriendMap()).SerchFriend(hxaccount);
		}
		return friend != null ? friend.getName() : hxaccount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else, so a screen that deletes the friend can close this one as soon
		// as it exists.
		activityInstance = this;
		setContentView(R.layout.activity_chat);
		userId = getIntent().getStringExtra("userId");
		name = getIntent().getStringExtra("name");
		// The "name" extra is optional. Without it the name is looked up, which also fixes the
		// label used for the partner's lines.
		if (name == null) {
			name = getDisplayName(this, userId);
		}
		setTitleText(name);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mList);
		listView.setAdapter(mAdapter);
		// Called directly rather than through startBaseReqTask, so the history shows at once
		// without the loading flow.
		requestBaseData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points here, so a newer chat screen created before this one is
		// destroyed keeps its reference.
		if (activityInstance == this) {
			activityInstance = null;
		}
	}

	/**
	 * 读出会话消息并标为已读
	 */
	@Override
	public void requestBaseData() {
		mList.clear();
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
		if (conversation != null) {
			// Opening or refreshing the list marks every message in the conversation read.
			conversation.markAllMessagesAsRead();
			for (EMMessage message : conversation.getAllMessages()) {
				// Outgoing messages are labelled "我", and all others carry the partner's name.
				mList.add((message.direct() == EMMessage.Direct.SEND ? "我" : name) + "：" + getDigest(message));
			}
		}
		mAdapter.notifyDataSetChanged();
		// Scrolls to the newest line.
		listView.setSelection(mList.size() - 1);
	}

	@OnClick({R.id.btn_send, R.id.btn_video})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			String content = txt_content.getText().toString().trim();
			// Blank or whitespace-only input sends nothing and keeps the field as it is.
			if (content.length() > 0) {
				send(EMMessage.createTxtSendMessage(content, userId));
				txt_content.setText("");
			}
			break;
		case R.id.btn_video:
			startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_VIDEO);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null) {
			// "dur" is in milliseconds and integer division drops the remainder, so 2500 becomes 2
			// seconds. A missing extra gives 0.
			send(EMMessage.createVideoSendMessage(data.getStringExtra("path"),
					data.getIntExtra("dur", 0) / 1000, userId));
		}
	}

	private void send(EMMessage message) {
		EMClient.getInstance().chatManager().sendMessage(message);
		// Reloads the conversation so the list reflects the message just sent.
		requestBaseData();
	}
}
